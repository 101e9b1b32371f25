/*
 * Wraps one list of articles; toString serialises it through Gson, which leaves a null list out of
 * the JSON.
 */
package com.zentetec.community.network.api.model;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Search hits of one board.
 */
public class ArticleSummary {
    public ArrayList<Article> articles;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
