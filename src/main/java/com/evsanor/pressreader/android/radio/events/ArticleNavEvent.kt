package com.evsanor.pressreader.android.radio.events

import model.Article

/** The radio moved to article (the one read aloud now). */
class ArticleNavEvent(val article: Article)
