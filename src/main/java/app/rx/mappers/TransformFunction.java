/*
 * Rx function chosen by kind. Kinds 0 and 1 run the stored Kotlin function and expect an
 * ActionDialog, and kind 2 expects a List. Any other kind joins the url of the incoming JSON
 * object with the stored string.
 */
package app.rx.mappers;

import android.util.SparseArray;

import app.api.NewsReleaseFilterMapper;
import app.logging.Logger;
import app.rx.ActionDialog;
import io.reactivex.functions.Function;

import com.google.gson.JsonElement;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class TransformFunction implements Function {

    public final int kind;

    public final Object argument;

    public TransformFunction(int i, Serializable serializable) {
        this.kind = i;
        this.argument = serializable;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.kind;
        Object arg = this.argument;
        switch (i) {
            default:
                // For this kind, the Serializable passed to the constructor must be a String, or
                // the cast fails before the try block.
                String str = (String) arg;
                JsonElement jsonElement = (JsonElement) obj;
                String fallback = "";
                // Ensures NewsReleaseFilterMapper is initialised.
                SparseArray<String> sparseArray = NewsReleaseFilterMapper.NAMES;
                try {
                    // Example: url "base" and argument "x" give "base/x". A non-object element, a
                    // missing url or a non-string url throws here.
                    return jsonElement.getAsJsonObject().get("url").getAsString() + "/" + str;
                } catch (Exception e) {
                    Logger.log(e);
                    // Every such failure is logged and turned into an empty string, so downstream
                    // receives a value and no error.
                    return fallback;
                }
            case 0:
                return (ActionDialog) ((Function1) arg).invoke(obj);
            case 1:
                return (ActionDialog) ((Function1) arg).invoke(obj);
            case 2:
                return (List) ((Function1) arg).invoke(obj);
        }
    }
}
