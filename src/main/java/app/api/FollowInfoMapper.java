/*
 * Rx function that turns the response's "info" object into a FollowInfo. IsFollowing becomes a
 * boolean, and the Followers and Follows arrays each become a list of UserProfile, one per
 * element.
 */
package app.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.profile.FollowInfo;
import app.profile.UserProfile;
import common.SizedArrayList;
import json.JsonUtils;

import java.util.ArrayList;

public final class FollowInfoMapper implements io.reactivex.functions.Function {

    @Override
    public final Object apply(Object in) {
        // A response whose root is not a JSON object makes getAsJsonObject throw.
        JsonElement info = ((JsonElement) in).getAsJsonObject().get("info");
        FollowInfo followInfo = new FollowInfo();

        followInfo.isFollowing = JsonUtils.getBoolean(info, "IsFollowing");

        JsonArray arr = JsonUtils.getArray("Followers", info);
        // When getArray returns null, the matching FollowInfo list is not assigned and keeps the
        // value FollowInfo's constructor gave it.
        if (arr != null) {
            ArrayList<UserProfile> list = new SizedArrayList<>(arr.size());
            for (JsonElement profileInfo : arr) {
                list.add(new UserProfile(profileInfo));
            }
            followInfo.followers = list;
        }

        arr = JsonUtils.getArray("Follows", info);
        if (arr != null) {
            ArrayList<UserProfile> list = new SizedArrayList<>(arr.size());
            for (JsonElement profileInfo : arr) {
                list.add(new UserProfile(profileInfo));
            }
            followInfo.follows = list;
        }
        return followInfo;
    }
}
