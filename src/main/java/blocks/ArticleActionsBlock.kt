package blocks

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.hola.ipad.stdviewer.R

/** The share and close actions over an article's details: a tap tells the [Listener] (the details view's). */
class ArticleActionsBlock @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface Listener {
        fun onShareClick()
        fun onCloseClick()
    }

    var listener: Listener? = null

    init {
        orientation = HORIZONTAL
        addView(ImageView(context).apply {
            setImageResource(R.drawable.ic_share_black_24dp)
            setOnClickListener { listener?.onShareClick() }
        })
        addView(ImageView(context).apply {
            setImageResource(R.drawable.ic_close)
            setOnClickListener { listener?.onCloseClick() }
        })
    }
}
