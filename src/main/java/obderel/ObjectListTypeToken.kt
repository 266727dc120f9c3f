/*
 * Gson type token that carries the generic type ArrayList<Any?>, for reading a JSON array into a
 * list.
 */
package obderel

import com.google.gson.reflect.TypeToken

class ObjectListTypeToken: TypeToken<ArrayList<Any?>>()
