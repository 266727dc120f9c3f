package app.rx.mappers;

import android.app.Activity;

import model.Article;
import app.model.ShareTarget;
import app.pagesets.PageSetArgs;
import app.rx.RxSingle;

import com.evsanor.pressreader.android.core.Service;

import java.util.Set;

public interface ServiceFactory {

    /**
     * Produces a single String result from the activity, service and share inputs given.
     */
    RxSingle<String> createService(Activity activity, Service service, Article article, ShareTarget shareTarget, PageSetArgs pageSetArgs, Set<Integer> pageIds);
}
