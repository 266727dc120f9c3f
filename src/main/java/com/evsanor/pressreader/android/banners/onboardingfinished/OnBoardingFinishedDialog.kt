/*
 * Shows the onboarding-finished banner as a dialog fragment. The layout is inflated in
 * onCreateView, and once the view exists, the toolbar's close icon and the "got it" button get
 * click listeners that are handed this dialog.
 */
package com.evsanor.pressreader.android.banners.onboardingfinished

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.hola.ipad.stdviewer.R
import onboarding.CloseClickListener
import onboarding.GotItClickListener

class OnBoardingFinishedDialog : DialogFragment() {

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View = inflater.inflate(
		R.layout.onboarding_finished_banner,
		container,
		false
	)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		with(view.findViewById<Toolbar>(R.id.toolbar)) {
			setNavigationIcon(R.drawable.ic_close)
			// The qualified this is needed because, inside with, plain this is the Toolbar.
			setNavigationOnClickListener(CloseClickListener(this@OnBoardingFinishedDialog))
		}
		view.findViewById<Button>(R.id.got_it_button)
			.setOnClickListener(GotItClickListener(this))
	}
}
