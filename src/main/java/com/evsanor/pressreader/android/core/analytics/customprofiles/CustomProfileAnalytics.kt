/*
 * Reports reader activity to the trackers of the custom profiles tied to an article or issue. Each
 * method builds an Observable of ProfileTracker, either from the article's categories or from its
 * ShareTarget via profileTrackerFactory. It then subscribes so that every emitted tracker sends
 * one named event with a placeholder such as {articleId} or {page}. Errors only go to Timber, and
 * no subscription is kept for later disposal.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles

import android.annotation.SuppressLint
import android.content.Context
import model.Article
import model.ShareTarget

/**
 * Suppressed because the subscribe calls below drop their result.
 */
@SuppressLint("CheckResult")
class CustomProfileAnalytics(context: Context) {
    val profileTrackerFactory: ProfileTrackerFactory = ProfileTrackerFactory(context)

    /**
     * LambdaObserver takes onNext, onError, onComplete and onSubscribe; only the first two act
     * here, sending article.detailed to each tracker and logging failures.
     */
    fun logArticleDetailed(article: Article) {
        getProfileTrackers(article)
            .subscribe(
                io.reactivex.internal.observers.LambdaObserver(
                    ImageUploadConsumer(0) { tracker: Any -> (tracker as ProfileTracker).trackEvent("article.detailed", article.shareTarget, "{articleId}" to article.id()) },
                    SimpleFunctionConsumer(0) { error -> timber.log.Timber.Forest.e(error as Throwable) },
                    io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer(),
                ),
            )
    }

    /**
     * Same flow as logArticleDetailed, with the article.preview event.
     */
    fun logArticlePreview(article: Article) {
        getProfileTrackers(article)
            .subscribe(
                io.reactivex.internal.observers.LambdaObserver(
                    TrackerFunctionConsumer(0) { tracker -> (tracker as ProfileTracker).trackEvent("article.preview", article.shareTarget, "{articleId}" to article.id()) },
                    ThreeCaseFunctionConsumer(0) { error -> timber.log.Timber.Forest.e(error as Throwable) },
                    io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer(),
                ),
            )
    }

    fun getProfileTrackers(article: Article): io.reactivex.Observable<ProfileTracker> {
        val shareTarget = article.shareTarget
        val categories = article.categories
        // Categories win whenever present: each is flatMapped through Category with the factory,
        // and the ShareTarget is not consulted. Without categories, a missing ShareTarget or
        // profileId yields an empty stream and no event.
        return if (categories != null) {
            io.reactivex.Observable.fromIterable(categories).flatMap(Category(0, profileTrackerFactory))
        } else if (shareTarget == null || shareTarget.profileId() == null) {
            io.reactivex.Observable.empty()
        } else {
            getProfileTrackerForIssue(shareTarget)
        }
    }

    /**
     * Wraps the factory's lookup for the issue as an Observable and flatMaps it through
     * OptionalUnwrap, then ProfileTrackerMapper; if a step emits nothing, no event is sent.
     */
    fun getProfileTrackerForIssue(singleIssue: ShareTarget): io.reactivex.Observable<ProfileTracker> =
        profileTrackerFactory.getProfileTrackerForCid(singleIssue)
            .toObservable()
            .flatMap(OptionalUnwrap())
            .flatMap(ProfileTrackerMapper(0, profileTrackerFactory))

    /**
     * Page numbers go in as text, so page 7 fills {page} with 7.
     */
    fun logPagePreview(pageNumber: Int, singleIssue: ShareTarget) {
        getProfileTrackerForIssue(singleIssue)
            .subscribe(
                io.reactivex.internal.observers.LambdaObserver(
                    DownloadConsumer(0) { tracker: Any -> (tracker as ProfileTracker).trackEvent("pageview.preview", singleIssue, "{page}" to pageNumber.toString()) },
                    ReadyTrackerConsumer(0) { error: Any -> timber.log.Timber.Forest.e(error as Throwable) },
                    io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer(),
                ),
            )
    }

    /** The article was read (stayed open long enough): its profiles' "article.read" event. */
    fun trackRead(article: Article) {
        // Lambda form of subscribe with the same effect as the log methods: one event per tracker,
        // with errors logged.
        getProfileTrackers(article)
            .subscribe(
                { tracker -> tracker.trackEvent("article.read", article.shareTarget, "{articleId}" to article.id()) },
                { error -> timber.log.Timber.Forest.e(error) }
            )
    }

    /** A page of the issue was shown in the page reader: its profiles' "pageview" event. */
    fun trackPage(pageNumber: Int, singleIssue: ShareTarget) {
        getProfileTrackerForIssue(singleIssue)
            .subscribe(
                { tracker -> tracker.trackEvent("pageview", singleIssue, "{page}" to pageNumber.toString()) },
                { error -> timber.log.Timber.Forest.e(error) }
            )
    }

    /** The trackers of the profiles of an issue given by its code (ordering reports a download to them). */
    fun getProfiles(issue: ShareTarget): io.reactivex.Observable<ProfileTracker> = getProfileTrackerForIssue(issue)
}
