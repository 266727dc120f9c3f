/*
 * Abstract base for in-process map engine binder objects; VERSION is always 0.
 */
package maps.marker.ipc;

public abstract class MapEngineStub extends RemoteStub implements MapEngine {

    public static final int VERSION;

    static {
        VERSION = 0;
    }

    protected MapEngineStub() {
        super(null);
    }
}
