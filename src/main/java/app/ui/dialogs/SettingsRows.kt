package app.ui.dialogs

import android.view.ViewGroup
import android.widget.TextView
import com.evsanor.pressreader.android.settings.databinding.FragmentSettinsAllBinding

/** The rows of the settings list: the layout inside its scroll view. */
internal val FragmentSettinsAllBinding.content: SettingsRows
    get() = SettingsRows(rootView.getChildAt(0) as ViewGroup)

class SettingsRows(private val list: ViewGroup) {
    /** The row naming the selected service: a line at the end of the list, added on first use. */
    val serviceItem: ServiceRow
        get() = ServiceRow(list.findViewWithTag(SERVICE_TAG) ?: TextView(list.context).also {
            it.tag = SERVICE_TAG
            list.addView(it)
        })

    class ServiceRow(private val view: TextView) {
        fun setDescription(text: CharSequence?) {
            view.text = text
        }
    }

    companion object {
        const val SERVICE_TAG = "settings_service_item"
    }
}
