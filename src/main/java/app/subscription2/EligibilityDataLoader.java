/*
 * Turns a trial eligibility answer into one combined result. apply() requests the subscription
 * products, parses the JSON array into Subscription objects, indexes them by position and zips
 * four sources into ResultCombiner: the indexed offers, the answer, the plain list and the premium
 * flag. Missing or null JSON fields fall back to null, false or 0 rather than failing.
 */
package app.subscription2;

import android.util.SparseArray;

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.registration.PromoCampaign;
import com.evsanor.pressreader.android.registration.Subscription;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * The second step of the trial check: with the eligibility answer in hand, the subscriptions the
 * service offers are loaded ("subscriptions/products": price, trial, promo campaign) and combined
 * with it by ResultCombiner - the offers by position, the answer, the offers as a list and
 * whether the account already has unlimited (premium) access.
 */
public final class EligibilityDataLoader implements Function<TrialEligibilityResponse, SingleSource<Object>> {
    public final TrialPresenter presenter;
    public final Service service;

    public EligibilityDataLoader(final TrialPresenter presenter, final Service service) {
        this.presenter = presenter;
        this.service = service;
    }

    @Override
    public SingleSource<Object> apply(final TrialEligibilityResponse response) {
        // zip subscribes to offers twice, once directly and once through byPosition, so this map
        // runs for each of those subscriptions.
        final Single<List<Subscription>> offers = new ApiRequest(service, "subscriptions/products").get()
                .map(EligibilityDataLoader::parseOffers);
        // Keys are list positions. Offers [A, B] give 0→A and 1→B; an empty list gives an empty
        // array.
        final Single<SparseArray<Subscription>> byPosition = offers.map(list -> {
            final SparseArray<Subscription> array = new SparseArray<>();
            for (int i = 0; i < list.size(); i++) {
                array.put(i, list.get(i));
            }
            return array;
        });
        // Read once when apply() runs, not when the zip completes. A null service counts as not
        // premium.
        final boolean unlimited = service != null && service.isPremium;
        // If any source fails, the zipped Single fails and ResultCombiner is not called.
        return Single.zip(byPosition, Single.just(response), offers, Single.just(unlimited), new ResultCombiner());
    }

    private static List<Subscription> parseOffers(final JsonElement answer) {
        final List<Subscription> list = new ArrayList<>();
        // A null or non-array answer gives an empty list rather than an error, so the combiner
        // still runs with no offers.
        if (answer == null || !answer.isJsonArray()) {
            return list;
        }
        final JsonArray items = answer.getAsJsonArray();
        for (JsonElement element : items) {
            // An element that is not a JSON object makes getAsJsonObject throw, which fails the
            // offers Single.
            final JsonObject item = element.getAsJsonObject();
            PromoCampaign campaign = null;
            final JsonElement promo = item.get("PromoCampaign");
            if (promo != null && promo.isJsonObject()) {
                final JsonObject p = promo.getAsJsonObject();
                // A missing or null DurationDays gives 0 and a missing Id gives null; for example,
                // {"Id":"x"} makes a campaign with id "x" and 0 days.
                campaign = new PromoCampaign(text(p, "Id"),
                        p.has("DurationDays") && !p.get("DurationDays").isJsonNull() ? p.get("DurationDays").getAsInt() : 0);
            }
            // A missing or JSON-null IsTrial reads as false; only a present value is parsed as a
            // boolean.
            final boolean trial = item.has("IsTrial") && !item.get("IsTrial").isJsonNull() && item.get("IsTrial").getAsBoolean();
            list.add(new Subscription(text(item, "Price"), trial, campaign));
        }
        return list;
    }

    private static String text(final JsonObject json, final String name) {
        final JsonElement value = json.get(name);
        // Null for a missing key or a JSON null. Other primitives come back through getAsString,
        // so a numeric 4.99 becomes "4.99".
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
