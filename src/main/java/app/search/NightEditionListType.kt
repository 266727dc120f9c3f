/*
 * Gives Gson the generic list-of-Publication type that erasure would otherwise hide.
 */
package app.search

import com.google.gson.reflect.TypeToken

class NightEditionListType : TypeToken<List<CustomCategoryLoader.Publication>>()
