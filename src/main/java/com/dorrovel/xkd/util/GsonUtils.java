/*
 * Converts objects to JSON and JSON back to objects with Gson, building a new Gson on each call
 * with a date pattern that defaults to yyyy-MM-dd HH:mm:ss. The short overloads pass null for the
 * missing type or date format and so end in one of four full methods. Writing keeps null fields
 * and turns a failure into an empty object, or an empty array for collections, iterators,
 * enumerations and arrays. Reading returns null for null or empty input and for any Gson failure,
 * which it logs.
 */
package com.dorrovel.xkd.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Gson数据处理工具类
 */
public class GsonUtils {
    private static final String DEFAULT_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String EMPTY_JSON = "{}";
    private static final String EMPTY_JSON_ARRAY = "[]";

    /**
     * 将对象转为Json
     *
     * @param object
     * @return String
     */
    public static String toJson(Object object) {
        return toJson(object, null, null);
    }

    /**
     * 将对象转为Json
     *
     * @param object
     * @param type
     * @return String
     */
    public static String toJson(Object object, Type type) {
        return toJson(object, type, null);
    }

    /**
     * 将对象转为Json
     *
     * @param object
     * @param type
     * @param dateFormat json中时间类型数据格式化
     * @return String
     */
    public static String toJson(Object object, Type type, String dateFormat) {
        // A null object gives "{}", where Gson itself would write "null".
        if (object == null) {
            return EMPTY_JSON;
        }
        // serializeNulls writes null fields as explicit null entries instead of dropping them.
        GsonBuilder builder = new GsonBuilder().serializeNulls();
        // A null or empty pattern means the default; passing "dd/MM/yyyy" formats every Date with
        // that pattern instead.
        builder.setDateFormat(dateFormat == null || dateFormat.length() < 1 ? DEFAULT_DATE_PATTERN
                : dateFormat);
        Gson gson = builder.create();
        String reslut = EMPTY_JSON;
        try {
            // With no type Gson uses the runtime class, so generic element types are not known;
            // pass a Type to keep them.
            if (type == null) {
                reslut = gson.toJson(object);
            } else {
                reslut = gson.toJson(object, type);
            }
        } catch (Exception e) {
            // Only sequence-like objects turn a failure into "[]"; any other failure keeps "{}".
            if (object instanceof Collection || object instanceof Iterator || object instanceof Enumeration
                    || object.getClass().isArray()) {
                reslut = EMPTY_JSON_ARRAY;
            }
        }
        return reslut;
    }

    /**
     * 将Json转为实体JAVA对象
     *
     * @param jsonString
     * @param type
     * @param dateFormat json中时间类型数据格式化
     * @return
     */
    public static Object fromJson(String jsonString, Type type, String dateFormat) {
        // Null or zero-length input returns null before any Gson is built.
        if (jsonString == null || jsonString.length() < 1) {
            return null;
        }

        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat(dateFormat == null || dateFormat.length() < 1 ? DEFAULT_DATE_PATTERN
                : dateFormat);
        Gson gson = builder.create();

        try {
            // Returns a plain Object; the generic Type overload below casts it to T.
            return gson.fromJson(jsonString, type);
        } catch (Exception e) {
            Log.d("gsonUtil", jsonString + " 无法转换为  对象!", e);
        }
        return null;
    }

    /**
     * 将Json转为实体JAVA对象
     *
     * @param json
     * @param type usage: <code>
     *             <br>
     *             Type listType = new TypeToken<List<YourBean>>(){}.getType();<br>
     *             and then call the method. <br>
     *             </code>
     * @return
     */
    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, Type type) {
        // The cast is unchecked, so a mismatch surfaces as ClassCastException only where the
        // caller assigns the result.
        return (T) fromJson(json, type, null);
    }

    /**
     * 将Json转为实体JAVA对象
     *
     * @param json
     * @param typeToken
     * @return
     */
    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return fromJson(json, typeToken, null);
    }

    /**
     * 将Json转为实体JAVA对象
     *
     * @param jsonString
     * @param typeToken
     * @param dateFormat json中时间类型数据格式化
     * @return
     */
    public static <T> T fromJson(String jsonString, TypeToken<T> typeToken, String dateFormat) {
        if (jsonString == null || jsonString.length() < 1) {
            return null;
        }
        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat(dateFormat == null || dateFormat.length() < 1 ? DEFAULT_DATE_PATTERN
                : dateFormat);
        Gson gson = builder.create();
        try {
            // getType keeps the full generic type, so a List<Bean> token parses elements as Bean
            // rather than as maps.
            return gson.fromJson(jsonString, typeToken.getType());
        } catch (Exception e) {
            Log.d("gosnUtil", jsonString + "" + typeToken.getRawType().getName() + "", e);
        }
        return null;
    }

    /**
     * Json转为实体JAVA对象
     *
     * @param jsonString
     * @param clazz
     * @return
     */
    public static <T> T fromJson(String jsonString, Class<T> clazz) {
        return fromJson(jsonString, clazz, null);
    }

    /**
     * Json转为实体JAVA对象
     *
     * @param jsonString
     * @param clazz
     * @param dateFormat json中时间类型数据格式化
     * @return
     */
    public static <T> T fromJson(String jsonString, Class<T> clazz, String dateFormat) {
        if (jsonString == null || jsonString.length() < 1) {
            return null;
        }
        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat(dateFormat == null || dateFormat.length() < 1 ? DEFAULT_DATE_PATTERN
                : dateFormat);
        Gson gson = builder.create();
        try {
            // Suits non-generic targets; fields declared with generic types inside the class still
            // resolve from their declarations.
            return gson.fromJson(jsonString, clazz);
        } catch (Exception e) {
            Log.d("gsonUtil", jsonString + "" + clazz.getName() + "", e);
            return null;
        }
    }
}
