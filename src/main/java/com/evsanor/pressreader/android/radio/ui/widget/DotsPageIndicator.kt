package com.evsanor.pressreader.android.radio.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/** A row of dots, one per article of the section read; the current article's dot is selected. */
class DotsPageIndicator(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    var dotList: ArrayList<View> = ArrayList()

    fun setCurrentItem(index: Int) {
        dotList.forEachIndexed { i, dot -> dot.isSelected = i == index }
    }
}
