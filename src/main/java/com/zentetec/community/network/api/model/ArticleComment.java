/*
 * Comment data in public fields; toString renders it as JSON, nested user included, with a new
 * Gson on each call.
 */
package com.zentetec.community.network.api.model;

import com.google.gson.Gson;

/**
 * A comment on an article.
 */
public class ArticleComment {
    public long id;
    public LoginResponse user;
    public String content;
    public long updatedAt;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
