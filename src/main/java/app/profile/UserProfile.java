/*
 * Builds a user profile from JSON that uses one of two key spellings, or from a plain user name
 * and picture. Capitalized keys are read when Nickname is present, camel-case keys otherwise. In
 * both cases profileId comes from the id key, falling back to the name key. currentUser comes from
 * the explicit flag, or else from comparing the account number with kr_2.a().id when that is
 * non-null.
 */
package app.profile;

import com.google.android.gms.internal.ads.kr_2;
import com.google.gson.JsonElement;

import json.JsonUtils;

public final class UserProfile {
    public boolean profilePrivate;
    public String nickname;
    public String profileId;
    public String photoUrl;
    public boolean followedByCurrentUser;
    public boolean currentUser;

    public UserProfile() { }
    public UserProfile(JsonElement json) {
        this();

        // The key style is chosen by Nickname alone: {"nickname":"x"} lacks it and is read with
        // camel-case keys.
        if (json.getAsJsonObject().has("Nickname")) {

            profilePrivate = JsonUtils.getBoolean(json, "IsProfilePrivate");
            nickname = JsonUtils.getString(json, "Nickname", "");
            // When neither key is present, profileId stays null.
            if (json.getAsJsonObject().has("ProfileId")) {

                profileId = JsonUtils.getString(json, "ProfileId", "");
            } else if (json.getAsJsonObject().has("ProfileName")) {

                profileId = JsonUtils.getString(json, "ProfileName", "");
            }
            photoUrl = JsonUtils.getString(json, "PhotoUrl", "");
            JsonUtils.getString(json, "Location", "");
            followedByCurrentUser = JsonUtils.getBoolean(json, "FollowedByCurrentUser");
            if (json.getAsJsonObject().has("IsCurrentUser")) {

                // If neither the flag nor an account number is usable, currentUser stays false.
                currentUser = JsonUtils.getBoolean(json, "IsCurrentUser");
            } else if (json.getAsJsonObject().has("AccountNumber") &&
                    kr_2.a() != null) {

                long account = JsonUtils.getLong(json, "AccountNumber", 0L);
                // Reached only when AccountNumber exists, so the 0 default applies only if its
                // value cannot be read as a number.
                currentUser = account == kr_2.a().id;
            }
        } else {
            profilePrivate = JsonUtils.getBoolean(json, "isProfilePrivate");
            nickname = JsonUtils.getString(json, "nickname", "");
            if (json.getAsJsonObject().has("profileId")) {

                profileId = JsonUtils.getString(json, "profileId", "");
            } else if (json.getAsJsonObject().has("profileName")) {

                profileId = JsonUtils.getString(json, "profileName", "");
            }
            photoUrl = JsonUtils.getString(json, "photoUrl", "");
            JsonUtils.getString(json, "location", "");
            followedByCurrentUser = JsonUtils.getBoolean(json, "followedByCurrentUser");
            if (json.getAsJsonObject().has("isCurrentUser")) {

                currentUser = JsonUtils.getBoolean(json, "isCurrentUser");
            } else if (json.getAsJsonObject().has("accountNumber") &&
                    kr_2.a() != null) {

                long account = JsonUtils.getLong(json, "accountNumber", 0L);
                currentUser = account == kr_2.a().id;
            }
        }
    }
    /**
     * The user name serves as both profile id and nickname; every other field keeps its default.
     */
    public UserProfile(String userName, String pictureUrl) {
        profileId = userName;
        nickname = userName;
        photoUrl = pictureUrl;
    }
}
