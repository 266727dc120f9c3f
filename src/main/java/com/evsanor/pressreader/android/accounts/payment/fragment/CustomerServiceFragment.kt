package com.evsanor.pressreader.android.accounts.payment.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.di2.AppContainer
import com.evsanor.pressreader.android.fragment.BaseFragment
import com.hola.ipad.stdviewer.R

/**
 * The customer service screen: the configured support e-mail address (tapped, it opens a new
 * mail to it) and support web page (tapped, it opens in the browser), each only when configured.
 * The argument "hideToolbar" hides the toolbar (the More screen's master-detail layout).
 */
class CustomerServiceFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val account = AppContainer.getInstance().appConfiguration.account
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        if (arguments?.getBoolean("hideToolbar") != true) {
            root.addView(Toolbar(context).apply { setTitle(R.string.customer_service) })
        }
        account.supportEmail?.takeIf { it.isNotEmpty() }?.let { email ->
            root.addView(TextView(context).apply {
                text = email
                setPadding(padding, padding, padding, padding)
                setOnClickListener { open(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))) }
            })
        }
        account.supportUrl?.takeIf { it.isNotEmpty() }?.let { url ->
            root.addView(TextView(context).apply {
                text = url
                setPadding(padding, padding, padding, padding)
                setOnClickListener { open(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
            })
        }
        return root
    }

    /** Starts the intent; nothing happens when no app can take it. */
    private fun open(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            timber.log.Timber.e(e)
        }
    }
}
