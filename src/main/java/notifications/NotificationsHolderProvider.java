package notifications;

/** Makes a new NotificationsViewModel on each get(); one shared provider (NotificationsHolder.INSTANCE). */
public final class NotificationsHolderProvider implements inject.Provider<NotificationsViewModel> {

    @Override
    public NotificationsViewModel get() {
        return new NotificationsViewModel();
    }

    public static final class NotificationsHolder {
        public static final NotificationsHolderProvider INSTANCE = new NotificationsHolderProvider();
    }
}
