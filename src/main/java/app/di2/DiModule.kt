package app.di2

/** The app's module of outside services (the Braze instance's provider is made from it). */
class DiModule
