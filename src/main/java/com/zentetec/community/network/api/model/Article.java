/*
 * Holds one article's data in public fields with no logic of its own. toString serialises the
 * whole object as JSON with a fresh Gson on each call, so the nested board, user and file list are
 * included.
 */
package com.zentetec.community.network.api.model;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * An article of a board. liked and editable are seen from the signed-in user.
 */
public class Article {
    public long id;
    public Board board;
    public LoginResponse user;
    public String title;
    public String content;
    public ArrayList<ArticleFile> files;
    public boolean liked;
    public boolean editable;
    public int likeCount;
    public int commentCount;
    public int readCount;
    public long createdAt;
    public long updatedAt;

    @Override
    public String toString() {
        // A new Gson per call keeps no shared state between calls.
        return new Gson().toJson(this);
    }
}
