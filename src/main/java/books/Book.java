package books;

import app.dialogs.PublicationSettings;

import java.util.Date;

/**
 * A book of the catalog, read from the server's JSON (and kept in a library item's saved JSON).
 * Books are opened and downloaded like issues, so a book answers the issue questions too: it is
 * one edition with no schedule, smart layout, supplements or radio, and version 0.
 */
public class Book implements PublicationSettings {
    public String cid;

    public Book() {
    }

    /** A book known only by its id (null for the empty book an error gives). */
    public Book(String id) {
        this.id = id;
    }

    public String title;
    public String authorName;
    public String description;
    public String previewUrl;
    public String serviceName;
    /** The day the book was published. */
    public Date issueDate;
    public boolean free;
    public boolean sponsored;
    /** The book's id in the books catalog (the "book_id" its details screen loads). */
    public String id;
    /** Where the book's free sample is read; null when the book has none. */
    public String sample;
    /** The book's authors (its details link each to his books); null when the answer names none. */
    public java.util.List<app.books.model.Author> authors;
    /** The book catalog's categories the book is in (its details link each to its books). */
    public java.util.List<app.search.Category> categories;
    /** The book's product id the store sells it under (its products are asked by it). */
    public String prn;
    /** The book's readable content and the retailer's edition of it; null when the answer names none. */
    public ContentLink contentLink;
    public ContentLink retailContentLink;

    /** Where a book's content is: the content's id. */
    public static class ContentLink {
        public String contentId;
    }

    public String getId() {
        return id;
    }

    @Override
    public String getCid() {
        return cid;
    }

    @Override
    public boolean isFree() {
        return free;
    }

    @Override
    public boolean isSponsored() {
        return sponsored;
    }

    @Override
    public Date getIssueDate() {
        return issueDate;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String getAuthorName() {
        return authorName;
    }

    @Override
    public boolean getEnableSmart() {
        return false;
    }

    @Override
    public String getExpungeVersion() {
        return "";
    }

    @Override
    public int getIssueVersion() {
        return 0;
    }

    @Override
    public String getPreviewUrl() {
        return previewUrl;
    }

    @Override
    public String getSchedule() {
        return "";
    }

    @Override
    public String getServiceName() {
        return serviceName;
    }

    @Override
    public boolean hasSupplements() {
        return false;
    }

    @Override
    public boolean isRadioSupported() {
        return false;
    }
}
