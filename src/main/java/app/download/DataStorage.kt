package app.download

/** Where the app keeps its downloaded data; the container holds the one given to setDataStorage. */
interface DataStorage
