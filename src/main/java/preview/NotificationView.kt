package preview

/** A notification view that the app graph injects (CatalogItemView.injectNotificationView); it takes nothing from the graph in this build. */
interface NotificationView
