package platform;

/** Told when the platform layer is created and how far its start-up has got (0 to 1). */
public interface PlatformListener {
    void onCreate();

    void onProgress(float progress);
}
