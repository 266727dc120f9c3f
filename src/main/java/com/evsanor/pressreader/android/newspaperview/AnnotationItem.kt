package com.evsanor.pressreader.android.newspaperview

/** The page overlay's items (HighlightRegion...) as AnnotationOverlayRenderer names them. */
typealias AnnotationItem = OverlayItem
