package com.evsanor.pressreader.android.oem.collections.view

import android.content.Context
import android.widget.TextView
import app.account.details.MultiClickListener
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection

/** One collection of the collections picker: its title; a tap tells the listener which one was chosen. */
class CollectionItemView(context: Context) : TextView(context) {

    /** Told the collection tapped, with the profile whose collections the picker shows. */
    interface Listener {
        fun onCollectionClick(collection: Collection, profileId: String)
    }

    fun bind(collection: Collection, profileId: String, listener: Listener?) {
        text = collection.title ?: collection.name
        setOnClickListener(MultiClickListener(listener, collection, profileId, 1))
    }
}
