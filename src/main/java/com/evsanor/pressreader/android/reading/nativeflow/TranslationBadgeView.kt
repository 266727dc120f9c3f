/*
 * A compound view that inflates the translation badge layout and reflects translation progress.
 * updateTranslationState maps a Resource<Boolean> to one of three results: a spinner with a
 * "translating" label, a "translated" label, or a hidden badge. mode decides whether the image is
 * toggled with the state. In DEFAULT mode the image keeps the hidden state set in the constructor.
 * Click listeners go to the inner badge container.
 */
package com.evsanor.pressreader.android.reading.nativeflow

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.hola.ipad.stdviewer.R
import app.dialogs.Resource

class TranslationBadgeView : ConstraintLayout {

    private val badgeContainer: View

    private val textView: AppCompatTextView

    private val imageView: ImageView

    private val progressBar: ProgressBar

    /**
     * Must be set before states arrive. Only AUTO_TRANSLATION touches imageView.
     */
    var mode: TranslationMode = TranslationMode.DEFAULT

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_translation_badge, this, true)
        badgeContainer = view.findViewById(R.id.badge_container)
        textView = view.findViewById(R.id.text_view)
        imageView = view.findViewById(R.id.image_view)
        // Both the image and the spinner start hidden, so only the text layout shows until a state
        // is applied.
        imageView.visibility = View.GONE
        progressBar = view.findViewById(com.facebook.login.R.id.progress_bar)
        progressBar.visibility = View.GONE
        imageView.visibility = View.GONE
        progressBar.visibility = View.GONE
    }

    fun updateTranslationState(resource: Resource<Boolean>) {
        when (resource) {
            is Resource.Loading -> {
                if (mode == TranslationMode.AUTO_TRANSLATION) imageView.visibility = View.GONE
                progressBar.visibility = View.VISIBLE
                textView.text = context.getString(R.string.translation_badge_translating)
                visibility = View.VISIBLE
            }
            is Resource.Success -> {
                // A Success of false hides the whole badge. A Success of true shows the translated
                // label, stops the spinner, and shows the image in AUTO_TRANSLATION.
                if (resource.data) {
                    if (mode == TranslationMode.AUTO_TRANSLATION) imageView.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                    textView.text = context.getString(R.string.translation_badge_translated)
                    this.visibility = View.VISIBLE
                } else {
                    this.visibility = View.GONE
                }
            }
            else -> this.visibility = View.GONE
        }
    }

    /**
     * Taps are delivered to the badge container, and the outer layout never gets a listener of its
     * own.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        badgeContainer.setOnClickListener(l)
    }

    enum class TranslationMode {
        AUTO_TRANSLATION, DEFAULT
    }
}
