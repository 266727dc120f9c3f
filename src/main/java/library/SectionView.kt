package library

/** A view of a library section that the app graph injects (CatalogItemView.injectSectionView); it takes nothing from the graph in this build. */
interface SectionView
