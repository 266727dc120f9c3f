package download;

import io.reactivex.functions.Consumer;

/**
 * Error consumer of the download service's subscription to item download events (the
 * notification updates): the failure is logged.
 */
public final class DownloadItemErrorConsumer implements Consumer<Throwable> {

    @Override
    public void accept(final Throwable throwable) {
        timber.log.Timber.tag("DownloadService").e(throwable, "Item notification");
    }
}
