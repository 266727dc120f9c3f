/*
 * Asks the activation service for ad plastic bags for a list of library items. The XML body opens
 * with a screenSize element for the display, followed by one item element per MyLibraryItem.
 * CatalogItemParser turns each item element in the response into a CatalogItemData, filling the
 * list during execute. The list is returned after execute finishes.
 */
package app.api;

import android.util.Pair;

import app.library.MyLibraryItem;

import com.evsanor.pressreader.android.core.Service;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public final class AdPlasticBagRequests {
    public static ArrayList getAdPlasticBags(Service service, ArrayList items) {
        ActivationRequest activationRequest = new ActivationRequest("get-ad-plastic-bag", false);
        ArrayList arrayList = new ArrayList();
        StringBuilder sb = new StringBuilder();
        Object[] objArr = new Object[2];
        Pair displaySize = app.ui.ViewUtils.getDisplaySize();
        objArr[0] = displaySize.first;
        objArr[1] = displaySize.second;
        // Scale is always 1. Width and height come from the first and second values of
        // getDisplaySize.
        sb.append(String.format("<screenSize width=\"%1$s\" height=\"%2$s\" scale=\"1\"/>", objArr));
        Iterator it = items.iterator();
        while (it.hasNext()) {
            Object[] objArr2 = new Object[2];
            MyLibraryItem myLibraryItem = (MyLibraryItem) it.next();
            objArr2[0] = myLibraryItem.getCid();
            Date issueDate = myLibraryItem.getIssueDate();
            // Dates are written as US-locale MM/dd/yyyy with zero-padded month and day, the same
            // pattern CatalogItemParser reads. A new formatter is created for each item.
            objArr2[1] = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(issueDate);
            sb.append(String.format("<item cid=\"%1$s\" date=\"%2$s\"/>", objArr2));
        }
        activationRequest.body = sb.toString();
        activationRequest.root.getChild("item").setStartElementListener(new CatalogItemParser(arrayList));
        activationRequest.execute(service, null);
        return arrayList;
    }
}
