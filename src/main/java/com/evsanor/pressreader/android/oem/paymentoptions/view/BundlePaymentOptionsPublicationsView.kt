/*
 * Shows a bundle's publications on the payment options screen as a full-height recycler with
 * fixed-size thumbnails. The section base class lays items out using the size and spacing
 * overrides and gets its adapter from createAdapter. That call passes on the section's
 * subscription, so adapter work can be disposed along with the section. The nested adapter hides
 * each thumbnail's control panel and, after the base binding, gives publication items their own
 * click listener.
 */
package com.evsanor.pressreader.android.oem.paymentoptions.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.ViewGroup
import app.listeners.PublicationClickListener
import app.publications.ui.ActionDialog
import display.DisplayUtils
import com.hola.ipad.stdviewer.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.adapter.HubItemsAdapter
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.view.PublicationsSectionView
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView

class BundlePaymentOptionsPublicationsView(context: Context, attrs: AttributeSet?)
    : PublicationsSectionView(context, attrs) {

    init {
        // Only the height is changed; the width keeps whatever the base layout set.
        itemsRecycler.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        val historyPadding = context.resources.getDimensionPixelOffset(R.dimen.oem_bundle_payment_options_padding)
        // Both sides get the dimension's horizontal padding, and the existing top and bottom
        // padding is kept.
        itemsRecycler.setPadding(historyPadding, itemsRecycler.paddingTop, historyPadding, itemsRecycler.paddingBottom)
    }

    override fun getPublicationWidth() = context.resources.getDimensionPixelOffset(R.dimen.oem_bundle_payment_options_publication_width)
    override fun getPublicationHeight() = context.resources.getDimensionPixelOffset(R.dimen.oem_bundle_payment_options_publication_height)
    override fun getItemSpacing() = DisplayUtils.dp(12)

    override fun createAdapter(baseUrl: String, pageSize: Point, mode: NewspaperFilter.Mode): ActionDialog {
        return PublicationsAdapter(baseUrl, pageSize, true, subscription, mode)
    }

    class PublicationsAdapter(baseUrl: String, pageSize: Point, clickable: Boolean, compositeDisposable: io.reactivex.disposables.CompositeDisposable, mode: NewspaperFilter.Mode) : ActionDialog(baseUrl, pageSize, clickable, compositeDisposable, mode) {

        override fun createViewHolder(parent: ViewGroup): ThumbnailView {
            return super.createViewHolder(parent).apply {
                setShowControlPanel(false)
            }
        }

        override fun onBindViewHolder(holder: HubItemsAdapter.ItemViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            val item = getItem(position)
            if (item is HubItemView.Publication) {
                // This is set after the base binding, so it replaces any listener the base set;
                // items of other kinds keep the base listener.
                holder.itemView.setOnClickListener(PublicationClickListener())
            }
        }
    }
}
