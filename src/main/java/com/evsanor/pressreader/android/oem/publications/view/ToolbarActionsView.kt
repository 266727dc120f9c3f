/*
 * Selection-mode toolbar: bind subscribes to the model's selection stream to show the selected
 * count and total file size, and to tint and enable the delete, lock and unlock icons. It then
 * wires each button to a model action. The subscription is kept in a disposable group that is
 * cleared when the view is detached from the window.
 */
package com.evsanor.pressreader.android.oem.publications.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import app.articles.ui.MultiActionClickListener
import app.articles.ui.PageStepOrClearClickListener
import app.ui.handlers.ClearSelectionClickListener
import app.ui.handlers.DeleteConfirmClickListener

import com.hola.ipad.stdviewer.R

import formatting.FileSizeFormatter

import io.reactivex.internal.functions.Functions as Callbacks

import io.reactivex.internal.observers.LambdaObserver as CallbackObserver

import adapters.FunctionConsumer

import io.reactivex.disposables.CompositeDisposable as DisposableGroup

import library.issues.MyLibraryViewModel

import androidx.core.content.ContextCompat

import app.library.MyLibraryItem

internal class ToolbarActionsView(context: Context, attrs: AttributeSet?): FrameLayout(context, attrs) {

    private val disposables = DisposableGroup()

    init {
        LayoutInflater.from(context).inflate(R.layout.mylibrary_toolbar, this)
    }

    fun bind(model: MyLibraryViewModel) {
        // Refreshes the selection size and the enabled state of the actions on every selection change
        val onSelection: (Set<MyLibraryItem>) -> Unit = { selection ->
            val size = selection.sumOf {
                // Sums only the entries listed directly in the item's base directory; a null
                // directory or a failed listing counts as 0 bytes.
                val size = it.getBaseDir(true)?.listFiles()?.sumOf { it.length() } ?: 0L
                size
            }
            findViewById<TextView>(R.id.selection_size).text = when (selection.isEmpty()) {
                // An empty selection blanks the label; otherwise the label shows the count and
                // then the size, so two items give "2 / " followed by the formatted byte total.
                true -> ""
                false -> String.format("%d / %s", selection.size, FileSizeFormatter.formatSize(size))
            }
            val hasUnlocked = selection.any { !it.isLocked }
            val hasLocked = selection.any { it.isLocked }
            val primaryTextColor = ContextCompat.getColor(context, R.color.colorControlNormal)
            val colorActive = ContextCompat.getColor(context, R.color.colorOnSecondary)
            val colorFakeDelete = if (hasUnlocked) colorActive else primaryTextColor
            val colorFakeUnlock = if (hasLocked) colorActive else primaryTextColor
            findViewById<ImageView>(R.id.delete).colorFilter =
                PorterDuffColorFilter(colorFakeDelete, PorterDuff.Mode.SRC_IN)
            findViewById<ImageView>(R.id.lock).colorFilter =
                PorterDuffColorFilter(colorFakeDelete, PorterDuff.Mode.SRC_IN)
            findViewById<ImageView>(R.id.delete).isEnabled = hasUnlocked
            findViewById<ImageView>(R.id.lock).isEnabled = hasUnlocked
            findViewById<ImageView>(R.id.unlock).colorFilter =
                PorterDuffColorFilter(colorFakeUnlock, PorterDuff.Mode.SRC_IN)
            findViewById<ImageView>(R.id.unlock).isEnabled = hasLocked
        }
        val observer = CallbackObserver(
            FunctionConsumer(2, onSelection), Callbacks.ON_ERROR_MISSING, Callbacks.EMPTY_ACTION, Callbacks.emptyConsumer())
        model.selectionSubject.subscribe(observer)
        // Registering the observer lets onDetachedFromWindow dispose it, which stops updates to
        // this view.
        disposables.add(observer)

        // bind leaves the toolbar hidden, and this class never shows it.
        visibility = View.GONE

        findViewById<View>(R.id.cancel_edit_mode).setOnClickListener(ClearSelectionClickListener(model))
        findViewById<View>(R.id.select_all).setOnClickListener(MultiActionClickListener(1, model))
        findViewById<View>(R.id.unselect_all).setOnClickListener(PageStepOrClearClickListener(1, model))
        // Lock and unlock only pass true or false to updatePreventCleanup; which items change is
        // decided by the model.
        findViewById<View>(R.id.lock).setOnClickListener { model.updatePreventCleanup(true) }
        findViewById<View>(R.id.unlock).setOnClickListener { model.updatePreventCleanup(false) }
        findViewById<View>(R.id.delete).setOnClickListener(DeleteConfirmClickListener(this, model))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // clear disposes the selection subscription but keeps the group reusable, so a later bind
        // can add a fresh one.
        disposables.clear()
    }

}
