package com.evsanor.pressreader.android.oem.collections.view

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import app.account.details.FragmentClickListener
import com.evsanor.pressreader.android.fragment.BaseFragment
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.hola.ipad.stdviewer.R

/**
 * The collections picker (NavigationController.openCollectionsPicker): the collections of args
 * ("COLLECTIONS", of the profile "COLLECTIONS_PROFILE_ID" and cid "COLLECTIONS_CID"), one row each;
 * the one tapped goes back as its router's "collections" result and the picker closes.
 */
class CollectionsFragment : BaseFragment(), CollectionItemView.Listener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
        }
        list.addView(Button(context).apply {
            setText(R.string.close)
            setOnClickListener(FragmentClickListener(this@CollectionsFragment, 1))
        })
        val profileId = args.getString("COLLECTIONS_PROFILE_ID") ?: ""
        @Suppress("DEPRECATION")
        args.getParcelableArrayList<Collection>("COLLECTIONS")?.forEach { collection ->
            list.addView(CollectionItemView(context).apply { bind(collection, profileId, this@CollectionsFragment) })
        }
        return ScrollView(context).apply {
            setBackgroundColor(Color.WHITE)
            isClickable = true
            addView(list)
        }
    }

    /** The picker closes first, so the collection the result opens goes over the screen below it. */
    override fun onCollectionClick(collection: Collection, profileId: String) {
        val router = routerFragment
        val cid = args.getString("COLLECTIONS_CID")
        finish()
        router?.parentFragmentManager?.setFragmentResult("collections", Bundle().apply {
            putString("COLLECTIONS_CID", cid)
            putParcelable("SELECTED_COLLECTION", collection)
            putString("SELECTED_COLLECTION_PROFILE_ID", profileId)
        })
    }
}
