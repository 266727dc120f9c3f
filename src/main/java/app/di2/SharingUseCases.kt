/*
 * Maps each Store to its ServiceFactory; with no arguments, only Store.PressReader is mapped, to a
 * DefaultServiceFactory.
 */
package app.di2

import app.rx.mappers.DefaultServiceFactory
import app.rx.mappers.ServiceFactory

class SharingUseCases(val sharingUseCase: Map<Store, ServiceFactory>) {
    constructor() : this(mapOf(Pair(Store.PressReader, DefaultServiceFactory())))
}
