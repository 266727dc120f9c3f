package delivery;

/**
 * A local delivery-queue server that XML calls can be routed through
 * (ActivationRequest.deliveryQueue): while it is enabled, a call goes to getUrl(server path).
 */
public interface DeliveryQueueServer {
    boolean isEnabled();

    boolean isRunning();

    /** The address of the queue for the given server path. */
    String getUrl(String path);
}
