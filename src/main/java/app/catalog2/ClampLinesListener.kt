/*
 * Runs once after the summary view lays out, to size the expand text beneath it and then schedule
 * a refresh. It reads how many lines the summary used and gives the expand button the lines left
 * under maxLines. It sets the button's text from the article's teaser and fits it. Both branches
 * then post a ViewRefresher for the summary, button, action and icon views.
 */
package app.catalog2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import model.Article
import textutil.TextHelper

class ClampLinesListener(
    private val summaryView: TextView,
    private val expandButton: TextView?,
    private val footerView: View,
    private val actionView: View,
    private val iconView: ImageView,
    private val contentModel: Article,
    private val maxLines: Int
) : View.OnLayoutChangeListener {
    private val expanded: Boolean = true

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Unregisters from summaryView first, so this runs once per registration there and is not
        // called again by the layout passes the text changes below cause.
        summaryView.removeOnLayoutChangeListener(this)

            if (expanded&&expandButton!=null) {
                expandButton.visibility=View.VISIBLE
                // The expand text gets the lines the summary leaves free
                val linesFree = maxLines - summaryView.lineCount

                val moreText = contentModel.teaserText()

                expandButton.text=moreText
                // With maxLines 4 and a 3-line summary, the expand text gets 1 line.
                expandButton.maxLines=linesFree
                // Runs after text and maxLines are set, so fitting works on the final values.
                TextHelper.fitText(expandButton)
                // Posted with a 1 ms delay, so the refresh runs after the current layout pass.
                summaryView.postDelayed(
                    ViewRefresher(summaryView, expandButton, actionView, iconView),
                    1
                )
            } else {
                expandButton?.visibility = View.GONE
                summaryView.postDelayed(
                    ViewRefresher(summaryView, expandButton, actionView, iconView),
                    1
                )
            }
        }

    }
