package com.evsanor.pressreader.android.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * The list of the article flow screens (R.id.list in their layouts). The screens use it as a plain
 * RecyclerView: they set its layout manager, adapter, scroll listeners and item decorations.
 */
class RecyclerViewEx @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr)
