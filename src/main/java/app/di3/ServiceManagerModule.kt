package app.di3

/**
 * The app graph's module of the trial eligibility binding: ServiceManagerFactory takes it. Its
 * provider method was folded into that factory, so it holds no state.
 */
class ServiceManagerModule
