package model;

import java.util.List;

import fq.ActionItem;

/**
 * One comment of an article's comment thread: its ids, author, text, the anchor its direct link
 * points at, and the images attached to it.
 */
public class Comment {

    /** Id of the comment, sent when it is reported or deleted. */
    public String id;
    /** Id of its post in the thread, sent when voting and as the parent of a reply. */
    public String postId;
    /** Key of the comment, sent when sharing it by e-mail. */
    public String commentKey;
    public long authorId;
    public String text;
    /** Where the comment's direct link points inside the article page. */
    public String anchor;
    public List<ActionItem> attachments;
    /** Votes for the comment, as the server counted them after the last vote. */
    public int positiveRating;
    /** Votes against the comment. */
    public int negativeRating;
    /** The reader's own vote: 1 for, -1 against, 0 none. */
    public int userRating;
}
