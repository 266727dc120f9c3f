package preview;

/** Names one previewed page: the issue it belongs to and its number in that issue. */
public final class PreviewKey {
    public final String issueId;
    public final int pageNumber;

    public PreviewKey(String issueId, int pageNumber) {
        this.issueId = issueId;
        this.pageNumber = pageNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PreviewKey)) {
            return false;
        }
        PreviewKey other = (PreviewKey) o;
        return pageNumber == other.pageNumber
                && (issueId == null ? other.issueId == null : issueId.equals(other.issueId));
    }

    @Override
    public int hashCode() {
        return (issueId == null ? 0 : issueId.hashCode()) * 31 + pageNumber;
    }
}
