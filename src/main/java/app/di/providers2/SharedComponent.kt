package app.di.providers2

/** The component SingletonProvider makes, a new one per get(); no caller reads a member of it. */
class SharedComponent
