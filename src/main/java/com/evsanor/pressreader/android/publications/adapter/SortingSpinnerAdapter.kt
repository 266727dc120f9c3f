package com.evsanor.pressreader.android.publications.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import kotlin.jvm.internal.Ref

/** The sorting header's choices: the chosen one (selected.element) in activeColor, the others in inactiveColor. */
class SortingSpinnerAdapter<T>(
    private val activeColor: Int,
    private val inactiveColor: Int,
    context: Context,
    options: List<T>,
    private val selected: Ref.IntRef
) : ArrayAdapter<T>(context, android.R.layout.simple_spinner_item, options) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        super.getView(position, convertView, parent).also { (it as? TextView)?.setTextColor(activeColor) }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        super.getDropDownView(position, convertView, parent).also {
            (it as? TextView)?.setTextColor(if (position == selected.element) activeColor else inactiveColor)
        }
}

/** The same adapter under the name the Articles page's sorting row uses. */
typealias SortSpinnerAdapter<T> = SortingSpinnerAdapter<T>
