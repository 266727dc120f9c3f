/*
 * Helpers for fragment transactions: debug logging of a transaction and three enter and exit
 * animation presets. Every preset passes 0 for the pop animations, so popping runs no custom
 * animation. Also opens the system details settings screen for this app's package.
 */
@file:JvmName("FragmentUtils")

package utils

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.hola.ipad.stdviewer.R
import display.DisplayUtils

/** Writes the transaction (its back-stack name and id) to the debug log. */
fun log(transaction: FragmentTransaction) {
    timber.log.Timber.d("fragment transaction %s", transaction)
}

fun FragmentTransaction.setFadeAnimations() = setCustomAnimations(
		R.anim.fade_in,
		R.anim.fade_out,
		0,
		0
)

/**
 * Tablets get scale and fade; other devices get the slide-down preset.
 */
fun FragmentTransaction.setAdaptiveAnimations() = if (DisplayUtils.isTablet()) {
	setCustomAnimations(R.anim.scale_fade_in, R.anim.scale_fade_out, 0, 0)
} else {
	setSlideDownAnimations()
}

fun FragmentTransaction.setSlideDownAnimations() = setCustomAnimations(
		R.anim.slide_down_in,
		R.anim.slide_down_out,
		0,
		0
)

fun FragmentActivity.openAppSettings() {
	val packageName = packageName
	val intent = Intent().apply {
		action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
		// Builds a "package:" URI with the app's package name.
		data = Uri.fromParts("package", packageName, null)
	}
	startActivity(intent)
}
