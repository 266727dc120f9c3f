/*
 * Starts an avatar upload through the fragment's presenter on each click.
 */
package app.more.handlers

import android.view.View
import com.evsanor.pressreader.android.oem.fragment.more.MoreFragment

class AvatarUploadClickListener(val fragment: MoreFragment) : View.OnClickListener{
    override fun onClick(v: View?) = fragment.avatarUploadPresenter.uploadAvatar()
}
