package download;

import io.reactivex.functions.Consumer;

/**
 * Error consumer of the download service's subscriptions to the library events: the failure is
 * logged under the download service's tag and the subscription ends.
 */
public final class DownloadErrorConsumer implements Consumer<Throwable> {
    public final int kind;

    public DownloadErrorConsumer(final int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(final Throwable throwable) {
        timber.log.Timber.tag("DownloadService").e(throwable);
    }
}
