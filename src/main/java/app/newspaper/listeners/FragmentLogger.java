/*
 * Kotlin Function1 callback that passes the given FragmentTransaction to FragmentUtils.log and
 * returns null instead of a value.
 */
package app.newspaper.listeners;

import com.evsanor.pressreader.android.NewspaperView;

import utils.FragmentUtils;

public final class FragmentLogger implements kotlin.jvm.functions.Function1 {
    @Override
    public final Object invoke(Object obj) {
        androidx.fragment.app.FragmentTransaction fragment = (androidx.fragment.app.FragmentTransaction)obj;
        String str = NewspaperView.pendingArticleId;
        FragmentUtils.log(fragment);
        return null;
    }
}
