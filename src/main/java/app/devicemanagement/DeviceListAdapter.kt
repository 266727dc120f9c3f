/*
 * Shows account devices in a RecyclerView, with DiffUtil working out updates by matching devices
 * on activation number and comparing whole values. Each row shows the client name and either a
 * "this device" label or the formatted last-active date. Its primary text is hidden for the
 * current device and gets a DeviceClickListener built from the adapter and that row's device.
 * Layout lookups in onCreateViewHolder throw when a required child view is absent.
 */
package app.devicemanagement

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import app.account.ui.UiAccountDevice
import app.binding.StatusViewBinding
import com.hola.ipad.stdviewer.R
import java.text.SimpleDateFormat
import java.util.Locale

class DeviceListAdapter : ListAdapter<UiAccountDevice, DeviceListAdapter.DeviceViewHolder>(DeviceListAdapter.DeviceDiffCallback) {

    /**
     * A fixed month.day.year pattern in the US locale, so the digits and their order don't change
     * with the device locale.
     */
    val dateFormat = SimpleDateFormat("MM.dd.yyyy", Locale.US)

    /**
     * Defaults to an object that does nothing, so callers can invoke it without a null check.
     */
    var onItemClick: (UiAccountDevice) -> Unit = NoOpDeviceListener

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val data = getItem(position)

        holder.binding.apply {
            // For the current device the primary text is hidden, so the user can't click it.
            primaryText.visibility = if (!data.isCurrentDevice) View.VISIBLE else View.GONE
            secondaryText.text = if (data.isCurrentDevice) {
                holder.itemView.context.getString(R.string.device_management_this_device)
            } else {
                // The device_management_date string is a format pattern, and the formatted
                // last-active time fills it.
                holder.itemView.context.getString(R.string.device_management_date).format(dateFormat.format(data.lastActiveAt))
            }
            tertiaryText.text = data.clientName

            // A new listener on every bind captures this position's device, so a recycled holder
            // acts on the device it was last bound to.
            primaryText.setOnClickListener(DeviceClickListener(this@DeviceListAdapter, data))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(com.hola.ipad.stdviewer.R.layout.device_management_view_holder, parent, false)
        // Looks up each required child view; the id of the first missing one is reported.
        var missingId = R.id.deauthorize
        val deauthorize = ViewBindings.findChildViewById<View>(view, R.id.deauthorize) as TextView?
        if (deauthorize != null) {
            missingId = R.id.last_active
            val lastActive = ViewBindings.findChildViewById<View>(view, R.id.last_active) as TextView?
            if (lastActive != null) {
                missingId = R.id.name
                val name = ViewBindings.findChildViewById<View>(view, R.id.name) as TextView?
                if (name != null) {
                    // Reached only when all three views were found. The cast expects the layout's
                    // root to be a ConstraintLayout.
                    return DeviceViewHolder(StatusViewBinding(view as ConstraintLayout, deauthorize, lastActive, name))
                }
            }
        }
        // missingId names the first lookup that returned null. For example, if last_active is
        // absent the message names last_active, even when name is also absent.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    inner class DeviceViewHolder(val binding: StatusViewBinding) : RecyclerView.ViewHolder(binding.root)

    object DeviceDiffCallback : DiffUtil.ItemCallback<UiAccountDevice>() {
        /**
         * Activation number is the identity, so a device whose other fields change is updated in
         * place instead of being removed and added again.
         */
        override fun areItemsTheSame(oldItem: UiAccountDevice, newItem: UiAccountDevice) = oldItem.activationNumber == newItem.activationNumber
        /**
         * Compares all fields, so two devices with equal ids differ here when any other field
         * differs.
         */
        override fun areContentsTheSame(oldItem: UiAccountDevice, newItem: UiAccountDevice) = oldItem == newItem
    }

    object NoOpDeviceListener : (UiAccountDevice) -> Unit {
        override fun invoke(p1: UiAccountDevice) = Unit
    }
}
