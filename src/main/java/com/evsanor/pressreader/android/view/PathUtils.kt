package com.evsanor.pressreader.android.view

/** How rounded outlines are given. */
object PathUtils {
    /** A corner radius in pixels (ABSOLUTE). */
    enum class RadiusType {
        ABSOLUTE
    }
}
