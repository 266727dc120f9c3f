/*
 * A HashMap of string request parameters, built by SearchFeed.createParams.
 */
package app.feed3

import java.util.HashMap

class ParamMap : HashMap<String, String>()
