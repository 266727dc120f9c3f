package app.provider

/** The configuration of the edition being run, as AppContainer.getEditionConfiguration() hands it out. */
class EditionConfiguration
