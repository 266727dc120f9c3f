/*
 * A dialog with an image, a title, a description, a continue button and a borderless cancel
 * button, built in code and placed inside the inflated FragmentGeofencingPermissionBinding.
 * viewBindingInflater gives the base class the binding's inflate function. setupContent runs as an
 * extension on that binding and reads appConfiguration, so it depends on onAttach having set that
 * field first. onAttach also sets mirovikController and makes one call with the download manager's
 * preferences.
 */
package com.evsanor.pressreader.android.accounts.authorization.fragments

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.ui.callbacks.DialogButtonListener
import app.ui.callbacks.GeofenceDismissListener
import com.google.android.gms.internal.measurement.m8_2
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.accounts.databinding.FragmentGeofencingPermissionBinding
import com.evsanor.pressreader.android.fragment.BaseDialogBindingFragment
import app.provider.AppConfiguration
import app.injection.AppComponentFactory
import injection.AppComponentHolder
import app.mirovik.MirovikController
import app.ui.SettingsLayoutBuilder
import utils.dp

class GeofencingPermissionFragment : BaseDialogBindingFragment<FragmentGeofencingPermissionBinding>() {

    /**
     * Public and lateinit; it is set in onAttach from the component's imageLoader.
     */
    lateinit var mirovikController: MirovikController
    private lateinit var appConfiguration: AppConfiguration

    override val viewBindingInflater: Function3<LayoutInflater, ViewGroup?, Boolean, FragmentGeofencingPermissionBinding>
        get() = FragmentGeofencingPermissionBinding::inflate

    override fun FragmentGeofencingPermissionBinding.setupContent() {
        // Dark mode picks colorOnSecondary and light mode picks colorOnPrimary; the color applies
        // to the title and description only, not to the buttons.
        val textColor: Int = if (appConfiguration.settings.isDarkMode) {
            ContextCompat.getColor(requireContext(), R.color.colorOnSecondary)
        } else {
            ContextCompat.getColor(requireContext(), R.color.colorOnPrimary)
        }

        val builder = SettingsLayoutBuilder(requireContext(), 14)
        builder.addImage(R.drawable.img_map_geofencing)
        builder.addTitleText(R.string.geofencing_permissions_title, topMargin = 16.dp, color = textColor)
        builder.addText(
            R.string.geofencing_permissions_description,
            topMargin = 16.dp,
            color = textColor
        )

        // generateViewId gives each button a fresh id every time setupContent runs, so each button
        // is reached through its listener object, not through a fixed id.
        builder.addButton(
            R.string.onboarding_continue,
            topMargin = 16.dp,
            onClickListener = DialogButtonListener(this@GeofencingPermissionFragment, 0),
            id = ViewCompat.generateViewId()
        )
        builder.addBorderlessButton(R.string.btn_cancel, GeofenceDismissListener(this@GeofencingPermissionFragment), ViewCompat.generateViewId())

        val layout = builder.container
        layout.gravity = Gravity.CENTER_VERTICAL

        // The built layout is added as a child of the binding's flContent view.
        flContent.addView(layout)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the holder contains any other component
        // implementation.
        val component = (AppComponentHolder.component as AppComponentFactory.AppComponentImpl).component
        mirovikController = component.imageLoader
        appConfiguration = component.appConfiguration
        m8_2.b(component.downloadManager.preferences, "show_notifications_request", false)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
