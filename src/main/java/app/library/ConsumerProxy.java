package app.library;

final class ConsumerProxy implements bv.v_2
{
    private final MyLibraryItemDownloader parent;

    ConsumerProxy(MyLibraryItemDownloader paramProduct1)
    {
        this.parent = paramProduct1;
    }

    @Override
    public void c(ov.b_2.a_2 emitter)
    {
        // Passes the downloader's fetchResult() to the emitter on every call.
        emitter.b(parent.fetchResult());
    }
}
