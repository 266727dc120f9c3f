package fq;

/**
 * An image attached to a comment: the uploaded file's id, its URL and its size. Previews ask the
 * server for a thumbnail no larger than maxSize on either side.
 */
public class ActionItem {

    /** The largest thumbnail side, in pixels, asked for an attachment preview. */
    public static final int maxSize = 600;

    public String fileId;
    public String url;
    public int width;
    public int height;
}
