package app.download

/** The app's data storage as the container is given it (AppContainer.setDataStorage). */
class DataStorageImpl : DataStorage
