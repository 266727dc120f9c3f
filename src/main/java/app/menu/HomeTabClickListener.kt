/*
 * A click opens home through MainNavigation's navigation, passing the stored router fragment,
 * which may be null.
 */
package app.menu

import android.view.View
import com.evsanor.pressreader.android.core.RouterFragment

/*
    관련 Navigation 액션을 진행합니다.
 */
class HomeTabClickListener constructor(val navigation: MainNavigation,val fragment: RouterFragment?)
    :View.OnClickListener{
    override fun onClick(v: View) {
        navigation.navigation.openHome(fragment)
    }
}
