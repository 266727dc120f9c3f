package vm

import app.di2.AppContainer
import com.evsanor.pressreader.android.fragment.BaseFragment
import io.reactivex.functions.Action
import model.Article

/** Opens the article's menu in the screen's dialog router, once what the menu shows is loaded. */
class ActionItem(private val article: Article, private val fragment: BaseFragment) : Action {
    override fun run() {
        // A screen that went away in the meantime shows nothing.
        if (fragment.isFinishing) return
        AppContainer.getInstance().notificationsRepository.showMenu(fragment.dialogRouter, false, false, article)
    }
}
