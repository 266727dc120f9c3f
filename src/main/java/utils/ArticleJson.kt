/*
 * Builds the JSON description of an article: ids, vote and bookmark fields, page and issue data,
 * the text blocks of the article and its related articles, image metadata, tags and, when remote
 * configuration enables it, custom analytics profiles. The main part runs in one try block. A
 * JSONException there is logged and the fields added so far are returned. Profiles are added
 * afterwards in a separate try, so a failure there leaves the rest of the object intact. Two
 * blockingGet calls wait on the calling thread. The file also holds a subscription access check
 * and the serializer used for each profile.
 */
@file:JvmName("ArticleJson")

package utils

import android.annotation.SuppressLint
import android.text.TextUtils
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.analytics.customprofiles.CustomProfile
import app.di2.AppContainer
import model.Article
import issue.LocalIssue
import app.dialogs.NetworkUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.api.ServiceImageRepository
import timber.log.Timber
import java.util.Calendar

@SuppressLint("StringFormatInvalid")
fun Article.toJson(): JSONObject {
    val jObj = JSONObject()
    try {
        jObj.put("Uid", uid)
        jObj.put("Id", id)
        jObj.put("ArticleId", articleId)
        byline?.text?.let { jObj.put("Byline", it) }
        subtitle?.text?.let { jObj.put("Subtitle", it) }
        copyright?.text?.let { jObj.put("Copyright", it) }
        annotation?.text?.let { jObj.put("Annotation", it) }
        jObj.put("Rate", rate)
        jObj.put("PostsCount", postsCount)
        jObj.put("LikeItVotes", likeItVotes)
        jObj.put("HateItVotes", hateItVotes)
        jObj.put("CurrentUserVote", currentUserVote)
        jObj.put("BookmarkId", bookmarkId)
        jObj.put("Page", documentPage.number)
        jObj.put("PageName", documentPage.name)
        jObj.put("Section", documentPage.section)
        jObj.put("Language", issue.language)
        // OriginalLanguage gets the same issue language as Language.
        jObj.put("OriginalLanguage", issue.language)
        jObj.put("isDetailed", 1)
        jObj.put("Issue", JSONObject().apply {
            put("Id", issue.id)
            // The radio flag is written as 1 or 0, not as a boolean.
            put("isRadioAvailable", if (issue.publication.isRadioSupported) 1 else 0)
            put("mid", issue.publication.mid)
            put("Title", issue.title)
        })
        // The elvis branch writes an empty Title when the title or its text is null, so the key is
        // always present.
        title(true)?.text?.let {
            jObj.put("Title", it)
        } ?: jObj.put("Title", "")

        // All related articles' blocks go into one flat array; startBlockIdx marks where the
        // current article begins in it, and the length counter sums only the current article's
        // blocks.
        val blocksArray = JSONArray()
        var startBlockIdx = 0
        var blockIdx = 0
        var currentArticleTextLength = 0
        for (ra in relatedArticles(true, true)) {
            // Example: related articles A with 3 blocks, then the current one with 2 blocks, gives
            // startBlockIdx 3. If the current article comes first, the index stays 0.
            if (ra.id == id && startBlockIdx == 0) {
                startBlockIdx = blockIdx
            }
            for (s in ra.textBlocks(false, false, true)) {
                blocksArray.put(s)
                if (ra.id == id) {
                    currentArticleTextLength += s.length
                }
                blockIdx++
            }
        }
        if (AppContainer.instance.appConfiguration.edition.showRssCopyright) {
            blocksArray.put(String.format(
                AppContainer.instance.appContext.resources.getString(R.string.rss_copyright),
                Calendar.getInstance().get(Calendar.YEAR)
            ))
        }
        jObj.put("Blocks", blocksArray)
        // Totals below 10 are reported as 0: a total of 7 gives 0, and 10 gives 10.
        jObj.put("CurrentTextLength", if (currentArticleTextLength < 10) 0 else currentArticleTextLength)
        jObj.put("StartBlockIdx", startBlockIdx)
        continuedFrom?.source()?.page?.let {
            jObj.put("ContinuedFromPage", it.number)
            jObj.put("ContinuedFromPageName", it.name)
        }
        // rtUrls is null when there is no current service. Any error from blockingGet is not a
        // JSONException, so it propagates to the caller.
        val rtUrls = AppContainer.instance.accountManager.currentService?.let {
            ServiceImageRepository.getThumbnailUrls(it)
                .blockingGet()
        }
        val imgArray = JSONArray()
        val docImages = images()
        for (index in docImages.indices) {
            val image = docImages[index]
            // Images with no size are skipped entirely.
            val size = image.size ?: continue
            val imgObj = JSONObject()
            // When the device is offline, images are hidden, or rtUrls is null or empty, Images
            // ends up an empty array. rtUrls only gates this and is never written.
            if (NetworkUtils.isConnected() &&
                !AppContainer.instance.appConfiguration.edition.imagesHidden &&
                !TextUtils.isEmpty(rtUrls)
            ) {
                imgObj.put("Url", image.url())

                // Id is the 1-based position in images(), skipped images included, so ids can have
                // gaps: if image 0 has no size, image 1 still gets Id 2.
                imgObj.put("Id", index + 1)
                imgObj.put("Width", size.width)
                imgObj.put("Height", size.height)
                imgObj.put("Text", if (image.text != null) image.text!!.text else "")
                imgObj.put("Byline", if (image.byline != null) image.byline!!.text else "")
                imgArray.put(imgObj)
            }
        }

        jObj.put("Images", imgArray)
        val tagsArray = JSONArray()
        val tags = tags
        for (index in tags.indices) {
            val tag = tags[index]
            val tagObj = JSONObject()
            tagObj.put("id", tag.id)
            tagObj.put("displayName", tag.displayName)
            tagObj.put("weight", tag.weight)
            tagsArray.put(tagObj)
        }
        // Tags are nested as Classification.Tags.
        val classObj = JSONObject()
        classObj.put("Tags", tagsArray)
        jObj.put("Classification", classObj)

    } catch (e: JSONException) {
        Timber.e(e)
        return jObj
    }
    // Any exception while loading profiles is logged here, and the object is returned without
    // AnalyticProfiles.
    try {
        if (AppContainer.instance.remoteConfig.isCustomProfilesEnabled) {
            val analytics = AppContainer.instance.accountManagerProvider.get()
            val issue = issue
            val itemsSingle = analytics.profileTrackerFactory.getProfiles(issue)
            val items = itemsSingle.blockingGet()
            if (items.isNotEmpty()) {
                val progArray = JSONArray()
                for (i in items) {
                    val o = i.toJson()
                    progArray.put(o)
                }
                if (progArray.length() > 0) {
                    jObj.put("AnalyticProfiles", progArray)
                }
            }
        }
    } catch (e: Exception) {
        Timber.e(e)
    }

    return jObj
}

/**
 * && binds tighter than ||, so access is granted when the service is non-null and subscribed, or
 * when either configuration flag is set. A null service gives false only if both flags are false.
 */
fun isAccessAllowed(service: Service?): Boolean {
    val config = AppContainer.instance.appConfiguration
    return service != null && service.isSubscribed ||
        config.subscription.unrestricted ||
        config.edition.allowAllAccess
}

/**
 * Holds four profile fields; on a JSONException it logs and returns whatever was put before the
 * failure.
 */
fun CustomProfile.toJson(): JSONObject {
    val jObj = JSONObject()
    try {
        jObj.put("Id", id)
        jObj.put("Type", type)
        jObj.put("TrackerId", trackerID)
        jObj.put("Version", version)
    } catch (e: JSONException) {
        Timber.e(e)
    }

    return jObj
}

/** The queue id of an issue opened from a device folder (issue.LocalIssue); library issues have none. */
private val app.library.MyLibraryItem.mid: Long?
    get() = (this as? LocalIssue)?.mid
