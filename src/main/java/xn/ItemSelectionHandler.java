package xn;

import items.ListItem;

/** Takes the item of a list row the user picked. */
public interface ItemSelectionHandler {
    void onItemSelected(ListItem item);
}
