/*
 * Signs in, opens the onboarding screen and checks that tapping the "Le Courrier du Soir" cell
 * adds an auto-delivery subscription for cid "cd02", and that a second tap removes it. The cell
 * helper searches the view tree for the cell, and the ordered helper reads the current
 * subscriptions from the sync. The test first makes sure the cell starts unselected, so the first
 * tap always follows the title.
 */
package com.evsanor.pressreader.android.oem.onboarding;

import static app.mylibrary.OrderIssueTest.await;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.accounts.authorization.fragments.AuthorizationFragmentTest;
import app.di2.AppContainer;
import app.subscription.AutoDeliverySubscription;
import app.subscriptions.SubscriptionSync;
import com.evsanor.pressreader.android.core.autodelivery.ui.AutoDeliveryFragmentTest;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.oem.onboarding.fragment.OemOnboardingFragment;
import com.evsanor.pressreader.android.onboarding.PublicationCell;
import com.hola.ipad.stdviewer.R;

import contentserver.ContentServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Onboarding (showOnboarding): the publications to follow; a tap follows or unfollows one. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    static PublicationCell cell(View view, String title) {
        // Depth-first search over the view tree that returns the first cell whose title text
        // equals the given title.
        if (view instanceof PublicationCell && title.contentEquals(((PublicationCell) view).getTitleView().getText())) return (PublicationCell) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PublicationCell found = cell(((ViewGroup) view).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        // Returning null when no cell matches lets the await lambdas keep polling until the grid
        // has bound the cell.
        return null;
    }

    public static boolean ordered(String cid) {
        // blockingGet holds the test thread until the refresh emits, and each element is cast to
        // AutoDeliverySubscription before its cid is compared.
        for (Object s : (List<?>) SubscriptionSync.startRefresh().blockingGet()) {
            if (cid.equals(((AutoDeliverySubscription) s).cid)) return true;
        }
        return false;
    }

    @Test
    public void aTapFollowsAPublicationAndAnotherUnfollowsIt() throws Exception {
        // The server is stopped in the finally block even when an assertion fails, so the port is
        // released for later tests.
        ContentServer server = contentserver.SharedPort.start();
        try {
            // Sign-in starts from no stored account.
            AuthorizationFragmentTest.forgetAccounts();
            Main main = AutoDeliveryFragmentTest.signedIn();
            AppContainer.getInstance().getNavigationController().showOnboarding(main.getMainRouter(), null);
            // The lambda returns null until the router's top fragment is the onboarding screen.
            OemOnboardingFragment onboarding = await(() -> main.getMainRouter().getTopFragment() instanceof OemOnboardingFragment
                    ? (OemOnboardingFragment) main.getMainRouter().getTopFragment() : null);
            RecyclerView grid = onboarding.requireView().findViewById(R.id.oem_onboarding_grid);
            PublicationCell courrier = await(() -> cell(grid, "Le Courrier du Soir"));
            // a title the screen shows as followed is left out first
            if (courrier.isSelected()) {
                courrier.performClick();
                // The cell is looked up again and only accepted once it shows as deselected, so
                // the next tap starts from the unfollowed state.
                courrier = await(() -> { PublicationCell c = cell(grid, "Le Courrier du Soir"); return c != null && !c.isSelected() ? c : null; });
            }
            // following it orders its delivery (create-order2)
            courrier.performClick();
            // Each poll runs a full subscription refresh.
            assertTrue(await(() -> ordered("cd02")) != null);
            courrier = await(() -> { PublicationCell c = cell(grid, "Le Courrier du Soir"); return c != null && c.isSelected() ? c : null; });
            // unfollowing deletes the order (delete-order)
            courrier.performClick();
            assertTrue(await(() -> !ordered("cd02")) != null);
        } finally {
            // Clearing the accounts again leaves later tests signed out.
            AuthorizationFragmentTest.forgetAccounts();
            server.stop();
        }
    }
}
