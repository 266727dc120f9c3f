package app.publications.ui2

import android.content.DialogInterface
import android.os.Bundle
import androidx.core.os.bundleOf
import app.permissions.PermissionType
import com.evsanor.pressreader.android.publications.fragment.PublicationsHubFragment

/** Yes on the trial's "not eligible" question: the subscription offer. */
class PositiveClickListener(private val fragment: PublicationsHubFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.navigationController.showProductOffer(fragment.dialogRouter, bundleOf(Pair("is_long", true)))
    }
}

/** No: the question closes. */
class NegativeClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}

/** The push permission's screen answered: the location one follows when it was asked for too. */
class PermissionsResultListener(
    private val permissions: Set<PermissionType>,
    private val fragment: PublicationsHubFragment,
) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, result: Bundle) {
        if (permissions.contains(PermissionType.PUSH) && permissions.contains(PermissionType.LOCATION)) {
            fragment.navigationController.showLocationPermission(fragment.dialogRouter)
        }
    }
}
