/*
 * Rx function that builds a UserProfile from the response's "SocialInfo" object. It sets
 * followedByCurrentUser from the "UserFollowers.IsFollowing" value that JsonUtils.getBoolean reads
 * from the root.
 */
package app.api;

import com.google.gson.JsonElement;

import app.profile.UserProfile;
import json.JsonUtils;

public final class SocialInfoMapper implements io.reactivex.functions.Function {

    @Override
    public final Object apply(Object in) {
        JsonElement root = (JsonElement) in;
        UserProfile profile = new UserProfile(root.getAsJsonObject().get("SocialInfo"));

        profile.followedByCurrentUser = JsonUtils.getBoolean(root,
                "UserFollowers.IsFollowing");

        return profile;
    }
}
