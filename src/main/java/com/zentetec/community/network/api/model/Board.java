/*
 * Board id, name and writable flag in public fields; toString dumps them as JSON through a new
 * Gson on each call.
 */
package com.zentetec.community.network.api.model;

import com.google.gson.Gson;

/**
 * One board (tab) of the community.
 */
public class Board {
    public long id;
    public String name;
    public boolean writable;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
