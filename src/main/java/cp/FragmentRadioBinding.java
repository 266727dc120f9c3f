/*
 * Holds direct references to the views of the radio player layout, so the screen reaches each
 * control without looking it up again. Callers either build the layout through inflate, which
 * hands the new view on to bind, or call bind on a view that is already inflated. bind finds every
 * child by its id through require and passes all of them, with the root, to the constructor. The
 * object keeps no other state: each field is final and set once, and getRoot returns the root the
 * binding was made from.
 */
package cp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.Toolbar;

import com.hola.ipad.stdviewer.R;

import app.viewbinding.BindingViewHolder;
import com.evsanor.pressreader.android.radio.ui.widget.DotsPageIndicator;
import app.viewbinding.ViewFinder;

/** Binding of layout fragment_radio (the radio player screen). */
public final class FragmentRadioBinding implements BindingViewHolder
{
    /**
     * The top-level view of the layout; bind casts the view it is given to LinearLayout, so
     * binding a layout with any other root type fails with ClassCastException before any field is
     * set.
     */
    public final LinearLayout rootView;
    public final ViewSwitcher articlePreviewSwitcher;
    public final DotsPageIndicator dpPageIndex;
    public final ImageView playbackControlNext;
    public final ImageView playbackControlPlay;
    public final ImageView playbackControlPrev;
    public final ImageView playbackControlRewind15;
    public final ImageView playbackControlSkip15;
    public final ImageView playbackControlSpeed;
    public final ProgressBar playbackControlStatus;
    public final FrameLayout radioContainer;
    public final ProgressBar radioLoading;
    public final TextView radioPageTitle;
    public final TextView radioPlaybackPlayed;
    public final SeekBar radioPlaybackProgress;
    public final Toolbar radioToolbar;
    public final ImageView radioToolbarClose;
    public final ImageView radioToolbarToc;

    /**
     * Only stores its arguments and checks none of them; the null checks live in bind, so code
     * that calls this constructor directly gets no protection against a missing view.
     */
    public FragmentRadioBinding(final LinearLayout rootView, final ViewSwitcher articlePreviewSwitcher, final DotsPageIndicator dpPageIndex, final ImageView playbackControlNext, final ImageView playbackControlPlay, final ImageView playbackControlPrev, final ImageView playbackControlRewind15, final ImageView playbackControlSkip15, final ImageView playbackControlSpeed, final ProgressBar playbackControlStatus, final FrameLayout radioContainer, final ProgressBar radioLoading, final TextView radioPageTitle, final TextView radioPlaybackPlayed, final SeekBar radioPlaybackProgress, final Toolbar radioToolbar, final ImageView radioToolbarClose, final ImageView radioToolbarToc) {
        this.rootView = rootView;
        this.articlePreviewSwitcher = articlePreviewSwitcher;
        this.dpPageIndex = dpPageIndex;
        this.playbackControlNext = playbackControlNext;
        this.playbackControlPlay = playbackControlPlay;
        this.playbackControlPrev = playbackControlPrev;
        this.playbackControlRewind15 = playbackControlRewind15;
        this.playbackControlSkip15 = playbackControlSkip15;
        this.playbackControlSpeed = playbackControlSpeed;
        this.playbackControlStatus = playbackControlStatus;
        this.radioContainer = radioContainer;
        this.radioLoading = radioLoading;
        this.radioPageTitle = radioPageTitle;
        this.radioPlaybackPlayed = radioPlaybackPlayed;
        this.radioPlaybackProgress = radioPlaybackProgress;
        this.radioToolbar = radioToolbar;
        this.radioToolbarClose = radioToolbarClose;
        this.radioToolbarToc = radioToolbarToc;
    }

    public static FragmentRadioBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // Passing parent while keeping attach false lets the inflater take layout parameters for
        // the root from parent, while the add is left to the next step; when attachToParent is
        // true, parent must be non-null or addView throws.
        final View view = inflater.inflate(R.layout.fragment_radio, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The binding is made after the add, so when attachToParent is true its root is the same
        // view that now sits in parent.
        return bind(view);
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    public static FragmentRadioBinding bind(final View view) {
        // The lookups run in this order, so when several ids are absent the exception names the
        // one that comes first in this list. A view that exists but has another class fails its
        // cast with ClassCastException instead.
        final ViewSwitcher articlePreviewSwitcher = (ViewSwitcher) require(R.id.article_preview_switcher, view);
        final DotsPageIndicator dpPageIndex = (DotsPageIndicator) require(R.id.dp_page_index, view);
        final ImageView playbackControlNext = (ImageView) require(R.id.playback_control_next, view);
        final ImageView playbackControlPlay = (ImageView) require(R.id.playback_control_play, view);
        final ImageView playbackControlPrev = (ImageView) require(R.id.playback_control_prev, view);
        final ImageView playbackControlRewind15 = (ImageView) require(R.id.playback_control_rewind15, view);
        final ImageView playbackControlSkip15 = (ImageView) require(R.id.playback_control_skip15, view);
        final ImageView playbackControlSpeed = (ImageView) require(R.id.playback_control_speed, view);
        final ProgressBar playbackControlStatus = (ProgressBar) require(R.id.playback_control_status, view);
        final FrameLayout radioContainer = (FrameLayout) require(R.id.radio_container, view);
        final ProgressBar radioLoading = (ProgressBar) require(R.id.radio_loading, view);
        final TextView radioPageTitle = (TextView) require(R.id.radio_page_title, view);
        final TextView radioPlaybackPlayed = (TextView) require(R.id.radio_playback_played, view);
        final SeekBar radioPlaybackProgress = (SeekBar) require(R.id.radio_playback_progress, view);
        final Toolbar radioToolbar = (Toolbar) require(R.id.radio_toolbar, view);
        final ImageView radioToolbarClose = (ImageView) require(R.id.radio_toolbar_close, view);
        final ImageView radioToolbarToc = (ImageView) require(R.id.radio_toolbar_toc, view);
        return new FragmentRadioBinding((LinearLayout) view, articlePreviewSwitcher, dpPageIndex, playbackControlNext, playbackControlPlay, playbackControlPrev, playbackControlRewind15, playbackControlSkip15, playbackControlSpeed, playbackControlStatus, radioContainer, radioLoading, radioPageTitle, radioPlaybackPlayed, radioPlaybackProgress, radioToolbar, radioToolbarClose, radioToolbarToc);
    }

    /**
     * Turns a null lookup into a NullPointerException whose message carries the id's resource
     * name, taken from the resources of the root view, rather than its bare number; a view that is
     * found is returned unchanged.
     */
    private static View require(final int id, final View view) {
        final View found = ViewFinder.findRequiredView(id, view);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return found;
    }

    @Override
    public final View getRoot() {
        // Gives the root LinearLayout back as a plain View, which is the type BindingViewHolder
        // declares for getRoot.
        return (View) this.rootView;
    }
}
