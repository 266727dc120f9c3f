package com.google.android.gms.internal.ads

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/** The address of a filter's logo image (R8 kept the builder under this name). */
class of_2 {
    fun e(logo: NewspaperFilter.Logo): String = logo.url
}
