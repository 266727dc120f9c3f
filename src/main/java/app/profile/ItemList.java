/*
 * Holds an untyped list of items that starts empty.
 */
package app.profile;

import java.util.ArrayList;

public final class ItemList {
    public ArrayList items = new ArrayList();
}
