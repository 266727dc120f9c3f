/*
 * Produces a GiftSample without a network call, from a JSON document held in this class. It
 * follows the same sanitize-then-construct steps that GiftMapper applies to a server response. As
 * a Callable it runs on whatever executor or Rx source wraps it. Each call parses the text again,
 * so every call returns a new, independent GiftSample.
 */
package app.api;

import json.JsonUtils;
import app.model.GiftSample;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.Callable;

public final class GiftSampleLoader implements Callable {
    @Override
    public final Object call() {
        // The literal fills the same sections a gift response carries: gift item, owner, user
        // flags, offer, theme, claims, status, video ad and placement. The parsed root must be a
        // JSON object, or getAsJsonObject throws.
        JsonObject asJsonObject = new JsonParser().parse("{\n    \"campaignId\": 16815165,\n    \"giftItem\": {\n        \"giftType\": 1,\n        \"key\": \"9d16:20180501\",\n        \"claimKey\": \"9d16:20180501\",\n        \"cid\": \"9d16\",\n        \"issueKey\": \"9d162018050100000000001001\",\n        \"issueDate\": \"2018-05-01T00:00:00\",\n        \"firstPage\": {\n            \"width\": 567,\n            \"height\": 774\n        }\n    },\n    \"owner\": {\n        \"profileId\": \"SampleUser\",\n        \"nickname\": \"SampleUser\",\n        \"photoUrl\": \"social/photo?photoid=SAMPLE_PHOTO_ID\",\n        \"enAccountNumber\": \"ACCOUNT_NUMBER_PLACEHOLDER\"\n    },\n    \"user\": {\n        \"claimed\": false,\n        \"hasAccess\": false,\n        \"following\": false,\n        \"canManage\": false,\n        \"canShare\": true\n    },\n    \"offer\": {\n        \"logoImageId\": \"gifts-images/517214ea-2d4a-4637-a8a4-197301566692\",\n        \"text\": \"Please follow us on NewsApp and receive a gift\",\n        \"motto\": null\n    },\n    \"theme\": {\n        \"cover\": {\n            \"fileId\": null\n        },\n        \"colors\": {\n            \"background\": \"#ecb29c\",\n            \"text\": null,\n            \"buttons\": \"#7814df\"\n        }\n    },\n    \"claims\": {\n        \"remaining\": 9\n    },\n    \"status\": 40,\n    \"videoAd\": {\n        \"provider\": \"YouTube\",\n        \"parameters\": {\n            \"videoId\": \"Wdnk8F7nXIc\"\n        },\n        \"minWatchingTime\": 10\n    },\n    \"placement\": {\n        \"homeFeed\": true,\n        \"articleLanding\": true,\n        \"ownerChannel\": true\n    }\n}").getAsJsonObject();
        // Sanitized before use, as GiftMapper does, so both paths give GiftSample the same kind of
        // input.
        JsonUtils.sanitize(asJsonObject);
        return new GiftSample(asJsonObject);
    }
}
