package app.model

import campaign.CampaignInfo
import com.google.gson.JsonObject

/** A gift's campaign as the gift loaders of app/api read it (v1/gifts/{key}). */
class GiftSample(json: JsonObject) : CampaignInfo(json)
