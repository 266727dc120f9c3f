package app.document

import model.DocumentPage

/**
 * One section of an issue as its section list shows it: the run of pages from first to last, and
 * whether the page the reader is on lies in it.
 */
class AnimationState(val first: DocumentPage) {
    var last: DocumentPage = first
    var inRange = false
}
