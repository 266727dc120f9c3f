/*
 * Carries the same ArrayList<Any?> type as ObjectListTypeToken; Gson reads the type through this
 * subclass.
 */
package obderel

import com.google.gson.reflect.TypeToken

class ObjectListTypeTokenAlt: TypeToken<ArrayList<Any?>>()
