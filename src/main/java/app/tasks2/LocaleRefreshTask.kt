/*
 * Runs one of three jobs chosen by action. Action 0 syncs app locales with the platform on API 33
 * and later, then marks AppLocaleManager ready; action 1 loads a bitmap for an image task, cache
 * first, then stores it or recycles it if the loader was cancelled meanwhile; any other value
 * makes a search fragment's view model apply its pending query.
 */
package app.tasks2

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import app.image.ImageLoader
import androidx.core.os.LocaleListCompat
import app.locale.LocaleSupport
import app.logging.Logger
import app.search.RenderViewHolder
import androidx.collection.ArraySet
import com.evsanor.pressreader.android.newspaperview.BaseRenderView
import com.evsanor.pressreader.android.publications.fragment.SearchFragment
import java.lang.ref.WeakReference

class LocaleRefreshTask(
    @JvmField val action: Int,
    @JvmField val target: Any
) : Runnable {
  override fun run() {
    when (action) {
      0 -> {
        val context = target as Context
        if (Build.VERSION.SDK_INT >= 33) {
          val component =
              ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService")
          // The component is enabled at the end of this block, so once it has run, later runs skip
          // the sync.
          if (context.packageManager.getComponentEnabledSetting(component) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            val locales = if (LocaleSupport.isPlatformLocaleList()) {
              var platformLocales: Any? = null
              // Takes the locale service of the first manager that is still alive and has a
              // non-null context; cleared weak references are skipped.
              val contexts: ArraySet<WeakReference<AppLocaleManager>> = AppLocaleManager.instances
              val iterator = contexts.iterator()
              while (iterator.hasNext()) {
                val manager = iterator.next().get() ?: continue
                val currentContext = manager.currentContext()
                if (currentContext != null) {
                  platformLocales = currentContext.getSystemService("locale")
                  break
                }
              }
              val platformLocaleList = platformLocales
              if (platformLocaleList != null) {
                LocaleListCompat.wrap(AppLocaleManager.AppLocaleService.localesOf(platformLocaleList))
              } else {
                LocaleListCompat.getEmptyLocaleList()
              }
            } else {
              AppLocaleManager.fallbackLocales ?: LocaleListCompat.getEmptyLocaleList()
            }
            // The tag from LocaleUtils is pushed to the platform only when it holds no locales, so
            // a list already set there is kept.
            if (locales.isEmpty()) {
              val appTag = LocaleUtils.getAppLocaleTag(context)
              val manager = context.getSystemService("locale")
              if (manager != null) {
                AppLocaleManager.AppLocaleService.setLocales(manager, AppLocaleManager.AppLocaleCodec.parse(appTag))
              }
            }
            context.packageManager.setComponentEnabledSetting(
                component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP
            )
          }
        }
        // Set on every run of action 0, including below API 33 where nothing is synced.
        AppLocaleManager.ready = true
      }
      1 -> {
        val task = target as ImageLoader.ImageLoadTask
        val loader = task.loader
        var result: Bitmap? = null
        if (!loader.cancelled) {
          try {
            result = task.loadFromCache()
            if (result == null) {
              result = task.loadFromNetwork()
            }
          } catch (e: OutOfMemoryError) {
            Logger.logError(e)
          }

          // Cancellation is read again after loading; a bitmap loaded for a cancelled loader is
          // recycled instead of stored.
          val loaderCancelled = loader.cancelled
          if (!loaderCancelled) {
            task.running = false
            if (result != null) {
              task.result = result
              val callback = loader.listener
              if (callback != null && !loaderCancelled) {
                val renderView = (callback as RenderViewHolder).view as BaseRenderView
                // postInvalidate may be called off the main thread, so the render view redraws
                // with the new bitmap.
                renderView.postInvalidate()
              }
            }
          } else {
            if (result != null) {
              result.recycle()
            }
          }
        }
      }
      else -> {
        val fragment = target as SearchFragment
        val viewModel = fragment.viewModel
        viewModel.applyPendingQuery()
      }
    }
  }
}
