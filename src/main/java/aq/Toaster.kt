package aq

/**
 * Shows short messages for the media previews; the app graph keeps one.
 */
class Toaster
