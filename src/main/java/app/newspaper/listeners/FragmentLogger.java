package app.newspaper.listeners;

import com.evsanor.pressreader.android.NewspaperView;

import utils.FragmentUtils;

/**
 * Logs each fragment passed in and always returns null.
 */
public final class FragmentLogger implements ow.l_2 {
    @Override
    public final Object invoke(Object obj) {
        androidx.fragment.app.o0_2 fragment = (androidx.fragment.app.o0_2)obj;
        String str = NewspaperView.pendingArticleId;
        FragmentUtils.log(fragment);
        return null;
    }
}
