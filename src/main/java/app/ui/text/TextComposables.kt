/*
 * Draws a plain string in Compose by building one text modifier element and attaching it to a
 * Layout with no children. The simplest string element is used when there is neither a selection
 * registrar nor a layout callback, an annotated string element when only a callback is given, and
 * a selectable element when a registrar is present. With a registrar, a selectable id is kept
 * across recreation and a SelectionController is built from it and the current selection
 * background color.
 */
package app.ui.text

import androidx.compose.foundation.text.modifiers.SelectableTextAnnotatedStringElement
import androidx.compose.foundation.text.modifiers.SelectionController
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringElement
import androidx.compose.foundation.text.modifiers.TextStringSimpleElement
import androidx.compose.foundation.text.selection.LocalSelectionRegistrar
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

@Composable
fun composeText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    color: ColorProducer? = null
) {
    // Both checks throw IllegalArgumentException, so minLines 3 with maxLines 2, or any count of
    // zero, fails before anything is composed.
    require(minLines > 0 && maxLines > 0) { "both minLines $minLines and maxLines $maxLines must be greater than zero" }
    require(minLines <= maxLines) { "minLines $minLines must be less than or equal to maxLines $maxLines" }
    val fontFamilyResolver = LocalFontFamilyResolver.current
    val selectionRegistrar = LocalSelectionRegistrar.current
    // The selectable id is saved only while it still holds a selection.
    val selectionController = if (selectionRegistrar != null) {
        val backgroundSelectionColor = LocalTextSelectionColors.current.backgroundColor
        // On restore the saved number is turned back into a Long; when nothing was saved, a new id
        // comes from nextSelectableId.
        val selectableId = rememberSaveable(
            selectionRegistrar,
            saver = Saver(
                save = TextSourceLambda(selectionRegistrar),
                restore = LongConverterLambda.LONG_CONVERTER
            )
        ) {
            selectionRegistrar.nextSelectableId()
        }
        // A new controller is made only when the id, the registrar or the background color
        // changes.
        remember(selectableId, selectionRegistrar, backgroundSelectionColor) {
            SelectionController(selectableId, selectionRegistrar, backgroundSelectionColor)
        }
    } else {
        null
    }
    val textElement = when {
        selectionController == null && onTextLayout == null -> modifier.graphicsLayer().then(
            TextStringSimpleElement(
                text,
                style,
                fontFamilyResolver,
                overflow,
                softWrap,
                maxLines,
                minLines,
                color,
            )
        )

        // Reached when a layout callback is given without a selection registrar, so the string is
        // wrapped as an AnnotatedString.
        selectionController == null -> modifier.graphicsLayer().then(Modifier).then(
            TextAnnotatedStringElement(
                AnnotatedString(text),
                style,
                fontFamilyResolver,
                onTextLayout,
                overflow,
                softWrap,
                maxLines,
                minLines,
                color,
            )
        )

        else -> modifier.graphicsLayer().then(selectionController.modifier).then(
            SelectableTextAnnotatedStringElement(
                AnnotatedString(text),
                style,
                fontFamilyResolver,
                onTextLayout,
                overflow,
                softWrap,
                maxLines,
                minLines,
                selectionController,
                color
            )
        )
    }
    // Measuring and drawing come from the modifier chain, since TextMeasurePolicy lays out no
    // children.
    Layout(
        modifier = textElement,
        measurePolicy = TextMeasurePolicy,
    )
}
