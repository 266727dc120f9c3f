package app.services

/** A Retrofit service of the app graph (SecondServiceFactory makes it); no caller names an endpoint. */
interface SecondService
