package language

import java.io.Serializable

/** The languages of an issue's text: the one it is written in and the one it is translated into. */
object LanguageInfo {

    /** A language: its code (e.g. "en") and the name the reader sees. */
    data class Entry(val code: String, val name: String) : Serializable
}
