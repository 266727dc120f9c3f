package app.search;

/**
 * A country of the catalog: the service it belongs to, its ISO code and display name (the
 * countries table's columns), and the priority the catalog filter sorts it by.
 */
public class Country {
    public long serviceId;
    public String isoCode;
    public String name;
    public int priority;
}
