package campaign

import android.graphics.Color
import android.text.TextUtils
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A campaign (a gift of issues a publisher offers) as the server tells it (v1/gifts/{key}): the
 * offered issue, its colours, image and texts, its status (40: issues can still be claimed) and
 * how many claims remain. The screen reads the fields; imageUrl is made absolute once the session's
 * base address is known.
 */
open class CampaignInfo(json: JsonObject) {
    /** The campaign's video provider, activated when the app registered one under its id. */
    class Provider(@JvmField val id: String?)

    @JvmField
    val key: String? = json.path("giftItem")?.text("key")
    @JvmField
    val issue = NewspaperInfo().apply {
        cid = json.path("giftItem")?.text("cid")
        json.path("giftItem")?.text("issueDate")?.let { date = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(it.take(10)) }
        // the account the campaign was asked for (the signed-in one): the claimed issue opens for it
        serviceName = com.google.android.gms.internal.ads.kr_2.a()?.name
    }
    @JvmField
    val provider = Provider(json.path("videoAd")?.text("provider"))
    @JvmField
    var imageUrl: String = json.path("offer")?.text("logoImageId") ?: ""
    @JvmField
    val title: String? = json.path("offer")?.text("text")
    @JvmField
    val subtitle: String? = json.path("offer")?.text("motto")
    @JvmField
    val backgroundColor: String? = json.path("theme", "colors")?.text("background")
    @JvmField
    val buttonColor: String? = json.path("theme", "colors")?.text("buttons")
    /** White unless the campaign names its text colour. */
    @JvmField
    val textColor: Int = json.path("theme", "colors")?.text("text").let { if (TextUtils.isEmpty(it)) Color.WHITE else Color.parseColor(it) }
    @JvmField
    val status: Int = json.get("status")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
    @JvmField
    val availableCount: Int = json.path("claims")?.get("remaining")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0

    private fun JsonObject.path(vararg names: String): JsonObject? =
        names.fold(this as JsonObject?) { o, n -> o?.get(n)?.takeIf { it.isJsonObject }?.asJsonObject }

    private fun JsonObject.text(name: String): String? = get(name)?.takeIf { it.isJsonPrimitive }?.asString
}
