/*
 * SAX start-element listener. It turns each subscription element's attributes into an
 * AutoDeliverySubscription, tagged with the service's name, and appends it to the list the refresh
 * later saves.
 */
package app.subscriptions;

import android.sax.StartElementListener;

import app.subscription.AutoDeliverySubscription;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public final class SubscriptionListener implements StartElementListener {
    public final Service service;
    public final List subscriptions;

    public SubscriptionListener(Service service, ArrayList arrayList) {
        this.service = service;
        this.subscriptions = arrayList;
    }

    @Override
    public final void start(Attributes attributes) {
        // Long.parseLong throws NumberFormatException when item-id is missing or not a decimal
        // long. Other absent attributes come back null from Attributes.getValue.
        this.subscriptions.add(new AutoDeliverySubscription(Long.parseLong(attributes.getValue("item-id")), this.service.name, attributes.getValue("cid"), attributes.getValue("title"), attributes.getValue("country"), attributes.getValue("language")));
    }
}
