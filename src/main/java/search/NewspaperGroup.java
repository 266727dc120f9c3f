package search;

import java.util.List;

/**
 * A named group of publications of a service (a row of table newspaper_group): the publication
 * cids it holds and the fewest of them that have to be present for the group to be shown.
 */
public class NewspaperGroup {
    public long serviceId;
    public int minItems;
    public String name;
    public List cids;
}
