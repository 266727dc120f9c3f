package extensions

import androidx.viewpager.widget.ViewPager

/** Tells onSelected the position of each page the pager settles on. */
class PageSelectedListener(private val onSelected: (Int) -> Unit) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        onSelected(position)
    }
}
