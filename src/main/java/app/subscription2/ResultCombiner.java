/*
 * Packs four values into one EligibilityResult in a fixed order: sparse array, eligibility
 * response, subscription list and unlimited flag. EligibilityResultConsumer reads them back by
 * field.
 */
package app.subscription2;

import android.util.SparseArray;

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;

import io.reactivex.functions.Function4;

import java.util.List;

import util.EligibilityResult;

public final class ResultCombiner implements Function4 {

    @Override
    public final Object apply(Object sparseArray, Object trialEligibilityResponse, Object subscriptions, Object unlimited) {
        return new EligibilityResult<>((SparseArray) sparseArray, (TrialEligibilityResponse) trialEligibilityResponse, (List) subscriptions, (Boolean) unlimited);
    }
}
