package models

/** The view model behind a publications toolbar's filter buttons: the live data they post to. */
typealias PublicationsToolbarModel = app.publications.ViewModelSource
