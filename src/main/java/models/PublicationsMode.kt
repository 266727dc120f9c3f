package models

/** The onboarding screen's page: the publications or the search over them. */
typealias PublicationsMode = browse.Screen
