package app.services

import app.di2.AppContainer

/** Hands out the app container's services to code the graph does not reach. */
class ServiceLocator(val container: AppContainer)
