/*
 * Stores the signed-in user's identity, the sign-in credentials, the push token, the notification
 * and etiquette settings and the board list in one private SharedPreferences file, each under a
 * fixed key. Every public accessor is a one-line pair over the typed private get and put helpers,
 * so a new setting needs only a new key and a new pair. The singleton keeps no fields. Each call
 * looks the file up through the Context it is given, so any Context of the app reaches the same
 * data. Writes go through apply, so a value reads back at once even before it reaches disk.
 */
package com.zentetec.community.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zentetec.community.network.api.model.Board;

import java.util.ArrayList;

/**
 * The signed-in user, the sign-in data, the notification and etiquette settings and the boards,
 * kept in SharedPreferences. Strings default to null; etiquette times are "H:mm".
 */
public class UserPreferences {

    /**
     * Built when the class loads, and the private constructor below keeps it the only instance.
     */
    private static final UserPreferences INSTANCE = new UserPreferences();

    private UserPreferences() {
    }

    public static UserPreferences instance() {
        return INSTANCE;
    }

    /**
     * Same file name and mode on every call. Android caches the object per name, so the repeated
     * lookups in every accessor return one shared instance.
     */
    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
    }

    private String get(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    /**
     * apply updates memory at once and writes to disk in the background without reporting failure,
     * unlike commit.
     */
    private void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    private boolean get(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    private void put(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * The long overload takes no default and always falls back to 0L, so an id or timestamp that
     * was never stored reads as 0.
     */
    private long get(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    private void put(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public String getSessionId(Context context) { return get(context, "session_id", null); }

    public void setSessionId(Context context, String sessionId) { put(context, "session_id", sessionId); }

    /**
     * Returns 0 until setUserId has run.
     */
    public long getUserId(Context context) { return get(context, "user_id"); }

    public void setUserId(Context context, long userId) { put(context, "user_id", userId); }

    public String getUserName(Context context) { return get(context, "user_name", null); }

    public void setUserName(Context context, String userName) { put(context, "user_name", userName); }

    public void setUserStatus(Context context, String userStatus) { put(context, "user_status", userStatus); }

    public long getUserCreatedAt(Context context) { return get(context, "user_created_at"); }

    public void setUserCreatedAt(Context context, long createdAt) { put(context, "user_created_at", createdAt); }

    public String getPushToken(Context context) { return get(context, "push_token", null); }

    public void setPushToken(Context context, String pushToken) { put(context, "push_token", pushToken); }

    public String getUserPhotoUrl(Context context) { return get(context, "user_photo_url", null); }

    public void setUserPhotoUrl(Context context, String userPhotoUrl) { put(context, "user_photo_url", userPhotoUrl); }

    public boolean isAdmin(Context context) { return get(context, "admin", false); }

    public void setAdmin(Context context, boolean admin) { put(context, "admin", admin); }

    public String getLevelName(Context context) { return get(context, "level_name", null); }

    public void setLevelName(Context context, String levelName) { put(context, "level_name", levelName); }

    public String getLevelImageUrl(Context context) { return get(context, "level_image_url", null); }

    public void setLevelImageUrl(Context context, String levelImageUrl) { put(context, "level_image_url", levelImageUrl); }

    public String getAccessToken(Context context) { return get(context, "access_token", null); }

    public void setAccessToken(Context context, String accessToken) { put(context, "access_token", accessToken); }

    public String getSocialType(Context context) { return get(context, "social_type", null); }

    public void setSocialType(Context context, String socialType) { put(context, "social_type", socialType); }

    public String getSocialUserId(Context context) { return get(context, "social_user_id", null); }

    public void setSocialUserId(Context context, String socialUserId) { put(context, "social_user_id", socialUserId); }

    /**
     * On until the user turns it off.
     */
    public boolean isEnabledNotification(Context context) { return get(context, "enabled_notification", true); }

    public void setEnabledNotification(Context context, boolean enabled) { put(context, "enabled_notification", enabled); }

    /**
     * Off until the user turns it on.
     */
    public boolean isEnabledEtiquette(Context context) { return get(context, "enabled_etiquette", false); }

    public void setEnabledEtiquette(Context context, boolean enabled) { put(context, "enabled_etiquette", enabled); }

    /**
     * Defaults apply until a time is stored: start 22:00, end 8:00, with no leading zero on a
     * one-digit hour, as in the H:mm pattern.
     */
    public String getEtiquetteStartTime(Context context) { return get(context, "etiquette_start_time", "22:00"); }

    public void setEtiquetteStartTime(Context context, String time) { put(context, "etiquette_start_time", time); }

    public String getEtiquetteEndTime(Context context) { return get(context, "etiquette_end_time", "8:00"); }

    public void setEtiquetteEndTime(Context context, String time) { put(context, "etiquette_end_time", time); }

    /**
     * The stored boards in tab order, or an empty list before any were stored.
     */
    public ArrayList<Board> getBoards(Context context) {
        // The anonymous TypeToken keeps the generic type, so Gson builds Board objects rather than
        // maps. A missing key passes null to Gson, which then returns null.
        ArrayList<Board> boards = new Gson().fromJson(get(context, "boards", null), new TypeToken<ArrayList<Board>>() {}.getType());
        return boards == null ? new ArrayList<>() : boards;
    }

    /**
     * A null list is written as the JSON text null, which getBoards reads back as null and turns
     * into an empty list.
     */
    public void setBoards(Context context, ArrayList<Board> boards) { put(context, "boards", new Gson().toJson(boards)); }
}
