/*
 * Models one catalog entry (a publication issue, a supplement carried by a parent issue, or a
 * document) as a mutable record of public fields, with accessors that serve the CatalogItem and
 * PublicationSettings contracts. Static factories build entries from library items, feed documents
 * and featured documents. Other methods derive values from the fields: search and sort titles, a
 * Period2 frequency parsed from a schedule string, the highest version and latest date over the
 * children list, and the distinct services across supplements. Service name and services are
 * looked up by serviceId through AppContainer's account manager on each call. Two entries are
 * equal when cid and issueDate match.
 */
package com.evsanor.pressreader.android.core.catalog;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;

import dates.DateUtils;

import app.di2.AppContainer;

import documents.DocumentFeed;

import app.search.CatalogItem;
import app.search.Country;
import search.IssueMetadata;
import app.search.Language;
import app.search.Mastheads;
import content.FeaturedItem;

import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

import app.dialogs.PublicationSettings;
import app.dialogs.Period2;

import app.library.MyLibraryItem;

import logging.Logger;

public final class CatalogIssue extends CatalogItem implements Cloneable, PublicationSettings {
    /**
     * Matches runs of Unicode combining marks. NFKD splits an accented letter into its base letter
     * plus marks, so removing these matches afterwards strips the accents, as getSearchTitle does.
     */
    public static final Pattern DIACRITICS_PATTERN = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
    /**
     * Matches a string whose first seven characters follow the letters S M T W T F S, each
     * position being that letter in either case or '-'. Flag 32 is Pattern.DOTALL, so the trailing
     * '.*' also spans line breaks; parseFrequency tests only a seven-character prefix with it.
     */
    public static final Pattern WEEKDAY_CODE_PATTERN = Pattern.compile("[Ss-][Mm-][Tt-][Ww-][Tt-][Ff-][Ss-].*", 32);
    public String schedule;
    public int versionCode;
    public int issueVersion;
    public String cid;
    public String edition;
    public int pageCount;
    public int downloadedPages;
    public long fileSize;
    public boolean isEnabled = true;
    /**
     * Set only for a supplement; isSupplement and getParentCid read it, so a null parent means a
     * standalone entry.
     */
    public CatalogIssue parent;
    public String expungeVersion = "";
    public String thumbnailUrl;
    /** The size of the publication's thumbnail (its first page); a page's 3:4 until the catalog gives one. */
    public int thumbnailWidth = 600, thumbnailHeight = 800;
    public String alternateCid;
    public int audioCount;
    public boolean radioEnabled;
    public boolean enableSmart;
    /**
     * The count the catalog reports; hasSupplements reads this count and not the supplements list.
     */
    public int supplementCount;
    public String documentId;
    /**
     * Created lazily by getSupplements; getServices walks it recursively and skips it while null
     * or empty.
     */
    public List<CatalogIssue> supplements;
    public boolean isSelected;
    public boolean free;
    public boolean isPublic;
    public boolean isPinned;
    public String sectionName;
    public boolean isRightToLeft;
    public String description;
    public ArrayList articleList;
    public ArrayList sections;
    public ArrayList thumbnails;
    public ArrayList bookmarks;
    public Integer sortOrder;
    public String sortTitle;
    public ContentType contentType = ContentType.Newspaper;
    public String title;
    public Date lastModified;
    public String originalCid;
    public int pageIndex;
    public int layoutType;
    public boolean isSubscribed;
    public boolean isLocked;
    public String region;
    public Date issueDate;
    public String language;
    public String subtitle;
    public Country imageSource;
    public boolean isNew;
    public Language cacheInfo;
    public String summary;
    public IssueMetadata metadata;
    public boolean isArchived;
    public DocumentFeed.Document sourceDocument;
    /**
     * Child entries; getMaxVersion and getLatestIssueDate look at its direct members only. Since
     * clone copies fields shallowly, a clone shares this same list with the original.
     */
    public final ArrayList children = new ArrayList<>();
    /** The id of the service (account) whose catalog lists this issue. */
    public long serviceId;

    /** The name the catalog shows for the publication: its title. */
    public final String getDisplayName() {
        return this.title;
    }

    /** The issue's editions: the edition field's names, comma-separated. */
    public final List<String> getEditions() {
        List<String> editions = new java.util.ArrayList<>();
        // A null edition yields an empty list, and blank pieces are dropped: " a, ,b " gives [a,
        // b].
        if (edition != null) {
            for (String name : edition.split(",")) {
                if (!name.trim().isEmpty()) editions.add(name.trim());
            }
        }
        return editions;
    }

    /** The editions as one text (comma-separated); null without any. */
    public static String toEditionInfo(List<String> editions) {
        // Joins with a bare comma, so passing getEditions' list rebuilds a trimmed edition text:
        // [a, b] gives "a,b"; an empty list gives null rather than an empty string.
        return editions == null || editions.isEmpty() ? null : android.text.TextUtils.join(",", editions);
    }

    @Override
    public final String getCid() {
        return this.cid;
    }

    @Override
    public final boolean getEnableSmart() {
        return this.enableSmart;
    }

    @Override
    public final String getExpungeVersion() {
        return this.expungeVersion;
    }

    @Override
    public final Date getIssueDate() {
        return this.issueDate;
    }

    @Override
    public final int getIssueVersion() {
        return this.issueVersion;
    }

    @Override
    public final String getSchedule() {
        return this.schedule;
    }

    @Override
    public final String getServiceName() {
        // Looked up on every call, so the name follows the account manager's current services; an
        // id it returns no service for gives null.
        Service service = AppContainer.getInstance().getAccountManager().getServiceById(this.serviceId);
        return service != null ? service.getName() : null;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    /**
     * The issue shown ahead of the dated ones of a latest-issues list (a special edition), if the
     * catalog has one; the list takes it once and clears it.
     */
    public CatalogIssue leadingIssue;

    /**
     * The night (late) edition of this issue, when the catalog has one: the download prompt shows
     * it instead of the issue, except in the latest-issue-dates list.
     */
    public CatalogIssue nightEdition;

    /** The issue's revision on the server (a re-published issue gets a new one). */
    public int revision;

    /** The issue's version, as the latest-issues answers name issueVersion. */
    public final int getVersion() {
        return this.issueVersion;
    }

    public final void setVersion(int version) {
        this.issueVersion = version;
    }

    /** A featured document of a hotspot, as a catalog entry (its id becomes the cid). */
    public static CatalogIssue fromDocument(FeaturedItem.Document document) {
        CatalogIssue catalogIssue = new CatalogIssue();
        catalogIssue.cid = document.getId();
        catalogIssue.title = document.getTitle();
        catalogIssue.contentType = ContentType.Document;
        catalogIssue.thumbnailUrl = document.getThumbnailUrl();
        return catalogIssue;
    }

    /** The id the server knows the entry by: a document's document id, else the publication's cid. */
    public final String getId() {
        // A Document entry without a documentId falls back to cid, as do all other content types.
        return this.contentType == ContentType.Document && this.documentId != null ? this.documentId : this.cid;
    }

    /** Whether the reader marked the publication a favourite. */
    public boolean isFavorite;

    /** A supplement is an issue carried by a parent issue (its parent is set). */
    public final boolean isSupplement() {
        return this.parent != null;
    }

    /** The cid of the issue a supplement belongs to; null for an issue that is no supplement. */
    public final String getParentCid() {
        return this.parent != null ? this.parent.cid : null;
    }

    /** The publication's mastheads, as metadata keeps them; null until loaded. */
    public final Mastheads getMasthead() {
        // Builds a new Mastheads on each call, so changes to the returned object are not kept;
        // setMasthead stores them.
        if (this.metadata == null) {
            return null;
        }
        Mastheads mastheads = new Mastheads();
        mastheads.setColorImageId(this.metadata.colorImageId);
        mastheads.setWhiteImageId(this.metadata.whiteImageId);
        return mastheads;
    }

    /** Keeps the loaded mastheads' image ids in metadata; null clears them. */
    public final void setMasthead(Mastheads masthead) {
        // Replaces the whole metadata object with one built from the two image ids.
        this.metadata = masthead == null ? null : new IssueMetadata(masthead.getColorImageId(), masthead.getWhiteImageId());
    }

    @Override
    public final boolean hasSupplements() {
        return this.supplementCount > 0;
    }

    @Override
    public final boolean isFree() {
        return this.free;
    }

    @Override
    public final boolean isRadioSupported() {
        // Needs all three: a layoutType other than 1, radio enabled and at least one audio track.
        return this.layoutType != 1 && this.radioEnabled && this.audioCount > 0;
    }

    /**
     * Builds a minimal entry from a library item: cid, title and issue date; serviceId from the
     * service whose name matches the item's, left 0 when the item has no service name or no
     * service matches; and isEnabled false for a free issue.
     */
    public static CatalogIssue fromDownloadItem(MyLibraryItem myLibraryItem) {
        CatalogIssue catalogIssue = new CatalogIssue();
        String serviceName = myLibraryItem.getServiceName();
        Service service = null;
        if (serviceName != null) {
            service = AppContainer.getInstance().getAccountManager().getServiceByName(serviceName);
        }
        if (service != null) {
            catalogIssue.serviceId = service.id;
        }
        catalogIssue.cid = myLibraryItem.getCid();
        catalogIssue.title = myLibraryItem.getTitle();
        catalogIssue.issueDate = myLibraryItem.getIssueDate();
        catalogIssue.isEnabled = !myLibraryItem.isFreeIssue;
        return catalogIssue;
    }

    /** The catalog entry of a library item (fromDownloadItem); null for no item. */
    public static CatalogIssue from(MyLibraryItem myLibraryItem) {
        return myLibraryItem == null ? null : fromDownloadItem(myLibraryItem);
    }

    /**
     * Builds a Document entry from a feed document: cid is the feed id as text while documentId
     * comes from its details, so getId returns the latter when it is non-null. The document itself
     * is kept in sourceDocument.
     */
    public static CatalogIssue fromDocument(DocumentFeed.Document document) {
        CatalogIssue catalogIssue = new CatalogIssue();
        catalogIssue.cid = String.valueOf(document.id);
        catalogIssue.title = document.title;
        catalogIssue.contentType = ContentType.Document;
        catalogIssue.documentId = document.details.documentId;
        catalogIssue.sourceDocument = document;
        return catalogIssue;
    }

    public final List<CatalogIssue> getSupplements() {
        // Created on first access, so callers can add supplements to the returned list.
        if (this.supplements == null) {
            this.supplements = new ArrayList();
        }
        return this.supplements;
    }

    /**
     * Collects the services of this entry and, recursively, of every supplement, keyed by service
     * name in a Hashtable: a later service with the same name replaces the earlier, and the
     * result's order is the Hashtable's, not the supplements'. Hashtable rejects null keys, so
     * each service found must have a name.
     */
    public final ArrayList getServices() {
        Hashtable hashtable = new Hashtable();
        Service service = AppContainer.getInstance().getAccountManager().getServiceById(this.serviceId);
        if (service != null) {
            hashtable.put(service.getName(), service);
        }
        if (this.supplements != null && !this.supplements.isEmpty()) {
            for (CatalogIssue services : this.supplements) {
                Iterator it = services.getServices().iterator();
                while (it.hasNext()) {
                    Service service2 = (Service) it.next();
                    hashtable.put(service2.getName(), service2);
                }
            }
        }
        return new ArrayList(hashtable.values());
    }

    @Override
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            Logger.error(e);
            return null;
        }
    }

    @Override
    public final String getPreviewUrl() {
        return null;
    }

    public final String getDisplayCid() {
        // alternateCid, when set, is the cid shown; otherwise the real cid.
        String str = this.alternateCid;
        return str == null ? this.cid : str;
    }

    /**
     * Text for searching beyond the plain title. The title must be non-null, as Normalizer rejects
     * null. The title adds only its accent-stripped form, and only when it has accents; a subtitle
     * adds itself plus its stripped form when that differs. Title "Le Monde" with subtitle
     * "Édition" gives "Édition Edition"; title "Café" alone gives "Cafe"; an unaccented title
     * without subtitle gives "".
     */
    public final String getSearchTitle() {
        StringBuilder stringBuilder = new StringBuilder();
        String normalize = Normalizer.normalize(this.title, Normalizer.Form.NFKD);
        if (!this.title.equals(normalize)) {
            stringBuilder.append(DIACRITICS_PATTERN.matcher(normalize).replaceAll(""));
        }
        if (!TextUtils.isEmpty(this.subtitle)) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(" ");
            }
            stringBuilder.append(this.subtitle);
            normalize = Normalizer.normalize(this.subtitle, Normalizer.Form.NFKD);
            if (!this.subtitle.equals(normalize)) {
                stringBuilder.append(" ");
                stringBuilder.append(DIACRITICS_PATTERN.matcher(normalize).replaceAll(""));
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Computed once and cached: only a leading, case-sensitive "The " is removed, so "The Times"
     * becomes "Times" while "the times" stays. A later title change doesn't update the cache; with
     * an empty title nothing is cached and null is returned.
     */
    public final String getSortTitle() {
        if (this.sortTitle == null && !TextUtils.isEmpty(this.title)) {
            this.sortTitle = this.title.replaceFirst("^The ", "").trim();
        }
        return this.sortTitle;
    }

    /**
     * Maps a schedule string to a Period2, or null when nothing fits. The listed words are
     * compared after lower-casing; anything else of seven or more characters is read as a weekday
     * mask, possibly followed by a word.
     */
    public static Period2 parseFrequency(String str) {
        if (str == null || str.length() <= 0) {
            return null;
        }
        String lowerCase = str.toLowerCase(Locale.US);
        Period2 period2 = null;
        if ("daily".equals(lowerCase) || "smtwsfs".equals(lowerCase)) {
            return Period2.Daily;
        }
        if ("weekly".equals(lowerCase)) {
            return Period2.Weekly;
        }
        if ("biweekly".equals(lowerCase) || "bi-weekly".equals(lowerCase) || "fortnightly".equals(lowerCase) || "smtwtfsbiweekly".equals(lowerCase)) {
            return Period2.BiWeekly;
        }
        if ("monthly".equals(lowerCase)) {
            return Period2.Monthly;
        }
        if ("bimonthly".equals(lowerCase) || "bi-monthly".equals(lowerCase)) {
            return Period2.BiMonthly;
        }
        if ("quarterly".equals(lowerCase)) {
            return Period2.Quarterly;
        }
        if ("semiannual".equals(lowerCase) || "semi annual".equals(lowerCase) || "semi-annual".equals(lowerCase)) {
            return Period2.HalfYearly;
        }
        if ("annual".equals(lowerCase)) {
            return Period2.Yearly;
        }
        if ("biannual".equals(lowerCase) || "bi-annual".equals(lowerCase)) {
            return Period2.BiYearly;
        }
        if ("irregular".equals(lowerCase)) {
            return Period2.Irregular;
        }
        if ("oneoff".equals(lowerCase) || "one-off".equals(lowerCase)) {
            return Period2.OneOff;
        }
        // A leading seven-character weekday mask (e.g. "SMTWTFS" or "-M-W-F-"), optionally followed by a frequency word
        if (str.length() >= 7) {
            String substring = str.substring(0, 7);
            // replace removes every occurrence of the seven characters, not just the leading one,
            // then the rest is parsed again; each recursion gets a shorter string, so it ends.
            // "SMTWTFS" leaves "", which gives null.
            Period2 parseFrequency = parseFrequency(str.replace(substring, "").trim());
            // A remaining word whose Period2 comes after Weekly in the enum's order wins over the
            // mask; any other result falls through to counting the mask's days.
            if (parseFrequency != null && parseFrequency.ordinal() > Period2.Weekly.ordinal()) {
                return parseFrequency;
            }
            // Days are the positions not holding '-': one day gives Weekly, five to seven give
            // Daily, two to four leave null. "SMTWTFS" counts 7, giving Daily; "-M-W-F-" counts 3,
            // giving null; "--T----" counts 1, giving Weekly. A prefix that doesn't match the
            // pattern gives null.
            if (WEEKDAY_CODE_PATTERN.matcher(substring).matches()) {
                int i = 0;
                int min = Math.min(7, substring.length());
                int dayCount = 0;
                while (i < min) {
                    if (substring.charAt(i) != '-') {
                        dayCount++;
                    }
                    i++;
                }
                if (dayCount == 1) {
                    period2 = Period2.Weekly;
                } else if (dayCount >= 5) {
                    period2 = Period2.Daily;
                }
            }
        }
        return period2;
    }

    public final int getMaxVersion() {
        // Highest versionCode of this entry and its direct children: own 3 with children 5 and 2
        // gives 5.
        int i = this.versionCode;
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            i = Math.max(i, ((CatalogIssue) it.next()).versionCode);
        }
        return i;
    }

    public final Date getLatestIssueDate() {
        // Latest issueDate of this entry and its direct children. While the running value is null
        // any child's date is taken, so own null, then a child without a date, then one with date
        // D gives D. A later child date replaces an earlier one; a null child date never replaces
        // a set one.
        Date date;
        Date date2 = this.issueDate;
        Iterator it = this.children.iterator();
        while (true) {
            date = date2;
            if (!it.hasNext()) {
                break;
            }
            CatalogIssue catalogIssue = (CatalogIssue) it.next();
            if (date == null || (catalogIssue.issueDate != null && catalogIssue.issueDate.compareTo(date) > 0)) {
                date2 = catalogIssue.issueDate;
            } else {
                date2 = date;
            }
        }
        return date;
    }

    public final boolean isCidChanged() {
        // An entry without an originalCid counts as unchanged; otherwise cid must be non-null, as
        // equals is called on it.
        if (TextUtils.isEmpty(this.originalCid)) {
            return false;
        }
        // XOR with true negates the comparison: true when cid differs from originalCid.
        return this.cid.equals(this.originalCid) ^ true;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(this.title)) {
            // A non-empty title is returned with a trailing space; with no title the superclass's
            // toString is used.
            stringBuilder.append(this.title + " ");
        }
        if (stringBuilder.length() > 0) {
            return stringBuilder.toString();
        }
        return super.toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The classes must match exactly, so a subclass instance never equals a CatalogIssue.
        // Entries are equal when both cid and issueDate match, null matching null, whatever their
        // other fields.
        if (o != null && CatalogIssue.class == o.getClass()) {
            CatalogIssue other = (CatalogIssue) o;
            SimpleDateFormat dateFormat = DateUtils.DATE_FORMAT;
            return Objects.equals(this.issueDate, other.issueDate) && Objects.equals(this.cid, other.cid);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String cid = this.cid;
        // Uses the same two fields as equals, so equal entries hash alike: (cid hash + 31) * 31 +
        // date hash, with 0 for a null field.
        int result = ((cid == null ? 0 : cid.hashCode()) + 31) * 31;
        Date issueDate = this.issueDate;
        return result + (issueDate != null ? issueDate.hashCode() : 0);
    }

    @Override
    public final boolean isSponsored() {
        return false;
    }

    public enum ContentType {
        Newspaper,
        Magazine,
        Book,
        Document;

        public static ContentType parse(String s) {
            // Case-insensitive; any other text, null included, parses as Newspaper.
            if ("Magazine".equalsIgnoreCase(s)) {
                return Magazine;
            }
            if ("Book".equalsIgnoreCase(s)) {
                return Book;
            }
            if ("Document".equalsIgnoreCase(s)) {
                return Document;
            }
            return Newspaper;
        }

        /**
         * Lower-case names for analytics; with four cases for four constants, the default branch
         * is never taken.
         */
        public String getAnalyticsName() {
            switch (this) {
                case Magazine:
                    return "magazine";
                case Book:
                    return "book";
                case Document:
                    return "document";
                case Newspaper:
                    return "newspaper";
                default:
                    return "";
            }
        }

        public String getLocalizedName() {
            switch (this) {
                case Magazine:
                    // Reads string resources through the context held by AppContainer, so that
                    // context must be set; Newspaper falls to the default branch and gets the
                    // newspapers string.
                    return AppContainer.getInstance().context.getResources().getString(com.hola.ipad.stdviewer.R.string.magazines);
                case Book:
                    return AppContainer.getInstance().context.getResources().getString(com.hola.ipad.stdviewer.R.string.books);
                case Document:
                    return AppContainer.getInstance().context.getResources().getString(com.hola.ipad.stdviewer.R.string.documents);
                default:
                    return AppContainer.getInstance().context.getResources().getString(com.hola.ipad.stdviewer.R.string.newspapers);
            }
        }
    }
}
