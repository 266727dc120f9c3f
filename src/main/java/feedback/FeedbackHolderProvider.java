package feedback;

/** Makes a new FeedbackViewModel on each get(); one shared provider (FeedbackHolder.INSTANCE). */
public final class FeedbackHolderProvider implements inject.Provider<FeedbackViewModel> {

    @Override
    public FeedbackViewModel get() {
        return new FeedbackViewModel();
    }

    public static final class FeedbackHolder {
        public static final FeedbackHolderProvider INSTANCE = new FeedbackHolderProvider();
    }
}
