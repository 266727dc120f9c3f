package modules

/**
 * The service component's module: the provider of the component's event source takes it. Its
 * provider methods were folded into that provider, so it holds no state; ServiceComponentFactory
 * makes one when none is set.
 */
class ServiceModule
