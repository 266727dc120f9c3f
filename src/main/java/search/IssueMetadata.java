package search;

/**
 * What the catalog keeps of a publication's mastheads once loaded: the image-server ids of its
 * colour logo and of the white one drawn on dark backgrounds.
 */
public class IssueMetadata {
    public String colorImageId;
    public String whiteImageId;

    public IssueMetadata(String colorImageId, String whiteImageId) {
        this.colorImageId = colorImageId;
        this.whiteImageId = whiteImageId;
    }
}
