/*
 * Shows a dialog asking the user to allow push notifications. onAttach fills the three
 * dependencies from the accounts component's core component, so they are set before onCreateView
 * reads appConfiguration. The view is built in code by SettingsLayoutBuilder: an image, a title, a
 * description, an allow button and a "maybe later" button. Every dismiss, including the one that
 * follows a permission result, sets an empty "permissions" result on routerFragment so that its
 * listener can continue.
 */
package com.evsanor.pressreader.android.accounts.authorization.fragments

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

import com.google.android.gms.internal.ads.iv0
import com.google.android.gms.internal.measurement.m8_2
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.fragment.BaseDialogFragment

import app.ui.callbacks.DialogBackClickListener
import app.ui.callbacks.PermissionOrCollectionClickListener
import injection.AccountsComponent
import injection.DaggerAccountsComponent
import app.ui.SettingsLayoutBuilder
import app.navigation.NavigationController
import app.provider.AppConfiguration
import app.provider.UserSettings
import units.dpPx

class PushNotificationsFragment : BaseDialogFragment() {
    companion object {
        const val NO_REQUEST = 0
    }

    /**
     * Set in onAttach; reading any of them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var navigationController: NavigationController
    lateinit var appConfiguration: AppConfiguration
    lateinit var userSettings: UserSettings

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the component is any other implementation.
        val coreComponent =
            (AccountsComponent.component as DaggerAccountsComponent.AccountsComponentImpl).coreComponent

        val navigationController = coreComponent.navigationController()
        iv0.e(navigationController)
        this.navigationController = navigationController

        val appConfiguration = coreComponent.appConfiguration()
        iv0.e(appConfiguration)
        this.appConfiguration = appConfiguration

        val userSettings = coreComponent.userSettings()
        iv0.e(userSettings)
        this.userSettings = userSettings
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Text uses colorOnSecondary when the application flag is enabled and colorOnPrimary
        // otherwise.
        val popupTextColor =
            if (appConfiguration.application.isEnabled) {
                ContextCompat.getColor(requireContext(), R.color.colorOnSecondary)
            } else {
                ContextCompat.getColor(requireContext(), R.color.colorOnPrimary)
            }
        val popup = SettingsLayoutBuilder(requireContext())
        popup.image(
            res = R.drawable.background_push_notifications_request
        )

        val titleMargin = 16.dpPx
        popup.title(
            textRes = R.string.push_notifications_request_title,
            topMargin = titleMargin,
            textColor = popupTextColor
        )

        val descriptionMargin = 16.dpPx
        popup.description(
            textRes = R.string.push_notifications_request_description,
            horizontalMargin = descriptionMargin,
            textColor = popupTextColor
        )

        val allowMargin = 16.dpPx
        popup.actionButton(
            textRes = R.string.push_notifications_request_allow,
            topMargin = allowMargin,
            onClick = PermissionOrCollectionClickListener(
                0,
                this
            )
        )

        popup.secondaryButton(
            textRes = R.string.maybe_later,
            onClick = DialogBackClickListener(0, this)
        )

        // The layout fills its parent, is at least the dialog's minimum height, and centers its
        // children vertically.
        val layout: LinearLayout = popup.layout
        layout.minimumHeight = layout.resources.getDimensionPixelSize(R.dimen.authorization_dialog_min_height)
        layout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        layout.background = ContextCompat.getDrawable(layout.context, R.drawable.banner_bg)
        layout.gravity = Gravity.CENTER_VERTICAL
        return layout
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Closes for any result, granted or denied; grantResults is not read.
        dismiss()
    }

    override fun dismiss() {
        super.dismiss()
        // Runs after the dialog is dismissed; with no routerFragment, nothing is set. The bundle
        // is empty, so the listener learns only that the dialog ended.
        routerFragment?.setFragmentResult("permissions", bundleOf())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        m8_2.b(userSettings.preferences, "show_notifications_request", false)
    }
}
