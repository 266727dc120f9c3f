/*
 * Adapts the downloader's fetchResult to an RxJava Single. Each subscription calls fetchResult on
 * the subscribing thread and emits what it returns as the success value.
 */
package app.library;

final class ConsumerProxy implements io.reactivex.SingleOnSubscribe
{
    private final MyLibraryItemDownloader parent;

    ConsumerProxy(MyLibraryItemDownloader paramProduct1)
    {
        this.parent = paramProduct1;
    }

    @Override
    public void subscribe(io.reactivex.SingleEmitter emitter)
    {
        emitter.onSuccess(parent.fetchResult());
    }
}
