/*
 * One public-field user model covers every user the app handles, and its nested Level carries the
 * level's name and image. toString serialises the whole user, level included, as JSON with a new
 * Gson on each call. Fields set only for one kind of user, such as the session id, stay at their
 * defaults on the other objects.
 */
package com.zentetec.community.network.api.model;

import com.google.gson.Gson;

/**
 * A user as the server returns it: the signed-in user (with its session id) and every writer,
 * sender, receiver and ranked user.
 */
public class LoginResponse {
    public long id;
    public String name;
    public String status;
    public long createdAt;
    public String pushToken;
    public String socialPhotoUrl;
    public String xsessionId;
    public boolean admin;
    public Level level;

    /**
     * The user's level: its name and the URL of its image.
     */
    public static class Level {
        public String name;
        public String image;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
