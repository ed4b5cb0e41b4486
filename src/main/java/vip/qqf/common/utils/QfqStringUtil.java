/*
 * Wraps a single shared Gson instance for JSON conversion. Errors come back as null instead of
 * exceptions, except in prettyFormatJson. convertTo maps one object to another type by serializing
 * it with toJson and parsing the result with fromJson.
 */
package vip.qqf.common.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class QfqStringUtil {

    /**
     * One Gson with default settings serves every method; prettyFormatJson copies its
     * configuration and adds pretty printing.
     */
    private static final Gson gson = new GsonBuilder().create();

    @Nullable
    public static <T> T convertTo(Object object, Class<T> classOfT) {
        if (object != null && classOfT != null) {
            // If toJson fails it returns null, and fromJson then treats that as empty and also
            // returns null.
            return fromJson(toJson(object), classOfT);
        }
        return null;
    }

    @Nullable
    public static <T> T fromJson(String json, Class<T> classOfT) {
        if (TextUtils.isEmpty(json) || classOfT == null) {
            return null;
        }
        try {
            return gson.fromJson(json, classOfT);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @return true if {@link String parameter}is null
     * or is the empty string(内容为空)
     * or is made solely of whitespace(空格) as defined
     * by {@link Character#isWhitespace}.
     */
    public static boolean isStringEmpty(String string) {
        // trim strips leading and trailing characters up to the space character, so "  \t " counts
        // as empty while " a " does not.
        return string == null || string.trim().length() == 0;
    }

    /**
     * 格式化美化JSON Object（不限于String，对象）
     */
    public static String prettyFormatJson(final Object object) {
        String resultStr = null;
        if (object == null) {
            return resultStr;
        }
        // Unlike toJson, this call has no try/catch, so serialization exceptions reach the caller.
        Gson gsonx = gson.newBuilder().setPrettyPrinting().create();
        resultStr = gsonx.toJson(object);
        return resultStr;
    }

    /**
     * 到JSON
     */
    @Nullable
    public static String toJson(Object object) {
        if (object != null) {
            try {
                return gson.toJson(object);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    @Nullable
    public static <T> T fromJson(String json, Type typeOfT) {
        if (TextUtils.isEmpty(json) || typeOfT == null) {
            return null;
        }

        try {
            return gson.fromJson(json, typeOfT);
        } catch (Exception e) {
            return null;
        }

    }

}
