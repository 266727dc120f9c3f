/*
 * Item type whose files sit under issues/<createdTime>/ below the base directory returned by
 * getBaseDir(true): the pdn file and the layout and pages folders. Its issue Single runs
 * LoadCallable on RxJava's computation scheduler.
 */
package app.library;

import java.io.File;

final class IssueModel extends MyLibraryItem
{

    @Override
    public File getPdfDir()
    {
        // The id appears twice, as folder and as file name. For example, createdTime 42 gives
        // issues/42/42.pdn.
        return new File(getBaseDir(true),
                "issues/" + createdTime + "/" + createdTime + ".pdn");
    }

    @Override
    public File getLayoutDir()
    {
        return new File(getBaseDir(true),
                "issues/" + createdTime + "/layout");
    }

    @Override
    public File getPagesDir()
    {
        return new File(getBaseDir(true),
                "issues/" + createdTime + "/pages");
    }

    @Override
    public io.reactivex.Single createIssueObservable(boolean nearestArticleId)
    {
        return new io.reactivex.internal.operators.single.SingleFromCallable<>(new LoadCallable(this, nearestArticleId)).subscribeOn(io.reactivex.schedulers.Schedulers.computation());
    }
}
