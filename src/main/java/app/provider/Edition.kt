package app.provider

/** The edition of the app being run, as the container's editionProvider hands it out. */
class Edition
