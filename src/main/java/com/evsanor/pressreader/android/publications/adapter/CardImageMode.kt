package com.evsanor.pressreader.android.publications.adapter

/** How an article card shows its picture: as large as its layout gives, or compact beside the text. */
enum class CardImageMode {
    FULL,
    COMPACT
}
