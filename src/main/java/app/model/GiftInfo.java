package app.model;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

/**
 * An issue gift shown in the feed: who gives it, how its card looks (custom image, colours), the
 * issue it gives, and where the reader is with it (claimed, shared, redeemed, opened).
 */
public final class GiftInfo {
    /** Status of a gift that can still be taken. */
    public static final int STATUS_ACTIVE = 40;

    public String id;
    /** The key the gift is redeemed by. */
    public String giftKey;
    public String title;
    public String description;
    /** A server status; STATUS_ACTIVE while the gift can be taken. */
    public int status;
    /** How many copies are left to take. */
    public int copiesLeft;

    /** The giver's name and avatar picture. */
    public String userName;
    public String userAvatar;

    /** The custom card's picture; empty for the default card. */
    public String customImageUrl;
    /** The card's colour ("#RRGGBB"); empty for white. */
    public String background;
    public int textColor;
    /** The buttons' colour ("#RRGGBB"); empty for the app's own. */
    public String buttonColor;

    /** 1 when the card shows the thumbnail, of thumbWidth by thumbHeight when known. */
    public int thumbnailType;
    public int thumbWidth;
    public int thumbHeight;

    public boolean canClaim;
    public boolean claimed;
    public boolean shared;
    public boolean redeemed;
    public boolean opened;

    /** The issue the gift gives. */
    public NewspaperInfo newspaper;

    /** The given issue, as the open action reads it. */
    public NewspaperInfo getNewspaperInfo() {
        return newspaper;
    }

    /** The card's picture (customImageUrl), under the name the gift row's image loader uses. */
    public String getImageUrl() {
        return customImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.customImageUrl = imageUrl;
    }
}
