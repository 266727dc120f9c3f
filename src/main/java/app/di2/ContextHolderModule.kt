/*
 * Holds only the Context it was made with, as a Java field.
 */
package app.di2

import android.content.Context

class ContextHolderModule (@JvmField val context: Context )
