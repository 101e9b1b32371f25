/*
 * Two public string fields with no behaviour; nothing here checks or fills them.
 */
package com.zentetec.community.network.api.model;

/**
 * A file attached to an article: its storage key and its extension.
 */
public class ArticleFile {
    public String name;
    public String contentType;
}
