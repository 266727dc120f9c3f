/*
 * Observes profile updates and keeps the follow state of the author profile shown in an
 * ArticleDetailsView up to date.
 */
package app.reading.actions;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import events.ProfileUpdatedEvent;
import app.profile.UserProfile;

public final class SelectionObserver implements androidx.lifecycle.Observer {

    public final ArticleDetailsView view;

    public SelectionObserver(ArticleDetailsView articleDetailsView) {
        view = articleDetailsView;
    }

    @Override
    public final void onChanged(Object obj) {
        ProfileUpdatedEvent event = (ProfileUpdatedEvent) obj;
        ArticleDetailsView view = this.view;
        UserProfile userProfile = view.authorSocProfile;
        // Events for other profiles are ignored, as are views without an author profile. Only
        // followedByCurrentUser is copied, and then the follow button is redrawn.
        if (userProfile != null && event.profileId.equals(userProfile.profileId)) {
            view.authorSocProfile.followedByCurrentUser = event.profile.followedByCurrentUser;
            view.updateFollowButton();
        }
    }
}
