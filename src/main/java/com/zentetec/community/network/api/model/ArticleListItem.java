/*
 * Flat holder with public fields, no logic and no toString. Fields that a given rowType does not
 * use keep their Java defaults (null or 0) unless a caller sets them.
 */
package com.zentetec.community.network.api.model;

/**
 * One row of the article detail list; rowType says which of the fields it shows. The counts are
 * display strings.
 */
public class ArticleListItem {
    public int rowType;
    public LoginResponse user;
    public String content;
    public long createdAt;
    public long updatedAt;
    public ArticleFile file;
    public ArticleComment comment;
    public String likeCount;
    public String commentCount;
    public String readCount;
}
