/*
 * Rx function that reads Vote, LikeItVotes and HateItVotes from the response object into a
 * three-element int array, in that order. If any member is missing, get returns null and the
 * following getAsInt call throws.
 */
package app.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class VoteCountsMapper implements io.reactivex.functions.Function {

    @Override
    public final Object apply(Object in) {
        int[] counts = new int[3];
        JsonObject root = ((JsonElement) in).getAsJsonObject();
        counts[0] = root.get("Vote").getAsInt();
        counts[1] = root.get("LikeItVotes").getAsInt();
        counts[2] = root.get("HateItVotes").getAsInt();
        return counts;
    }
}
