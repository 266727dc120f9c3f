/*
 * Produces a Single string from an activity, service, article, share target, page-set arguments
 * and a set of page ids.
 */
package app.rx.mappers;

import android.app.Activity;

import model.Article;
import model.ShareTarget;
import content.PageSetArgs;
import io.reactivex.Single;

import com.evsanor.pressreader.android.core.Service;

import java.util.Set;

public interface ServiceFactory {

    Single<String> createService(Activity activity, Service service, Article article, ShareTarget shareTarget, PageSetArgs pageSetArgs, Set<Integer> pageIds);
}
