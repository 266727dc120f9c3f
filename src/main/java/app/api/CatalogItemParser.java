/*
 * Turns each item element start in a SAX response into a CatalogItemData and appends it to the
 * list passed to the constructor. Every field comes from the element's attributes. Absent url-type
 * attributes come back from getValue as null and are stored as null. The date, stretchingNewstand
 * and positionNewstand attributes each go through their own handling. The caller shares the list
 * and reads it once parsing has finished.
 */
package app.api;

import android.sax.StartElementListener;

import app.catalog.CatalogItemData;
import app.logging.Logger;
import app.newsstand.NewstandPosition;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xml.sax.Attributes;

public final class CatalogItemParser implements StartElementListener {
    /**
     * Owned by the caller. The parser only appends to it, one entry per element, in document
     * order.
     */
    public final List items;

    public CatalogItemParser(ArrayList arrayList) {
        this.items = arrayList;
    }

    @Override
    public final void start(Attributes attributes) {
        CatalogItemData catalogItemData = new CatalogItemData();
        catalogItemData.cid = attributes.getValue("cid");
        try {
            String value = attributes.getValue("date");
            // A missing date or the "1/1/0001" placeholder means the item has no date.
            if (value == null || value.startsWith("1/1/0001")) {
                catalogItemData.noDate = true;
            } else {
                // A new US-locale formatter parses month/day/year text. Text that does not match
                // throws ParseException, which is handled below.
                catalogItemData.date = new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(value);
            }
        } catch (ParseException e) {
            Logger.error(e);
            // An unparsable date is logged and replaced by the current time, so date is not left
            // null on this path and noDate is not set.
            catalogItemData.date = new Date();
        }
        catalogItemData.url = attributes.getValue("url");
        catalogItemData.unreadUrl = attributes.getValue("unreadUrl");
        catalogItemData.adviseUrl = attributes.getValue("adviseUrl");
        catalogItemData.stretchingNewstand = CatalogItemData.StretchParser.parse(attributes.getValue("stretchingNewstand"));
        catalogItemData.positionNewstand = NewstandPosition.fromValue(-1, attributes.getValue("positionNewstand"));
        catalogItemData.urlNewstand = attributes.getValue("urlNewstand");
        catalogItemData.unreadUrlNewstand = attributes.getValue("unreadUrlNewstand");
        catalogItemData.adviceUrlNewstand = attributes.getValue("adviceUrlNewstand");
        this.items.add(catalogItemData);
    }
}
