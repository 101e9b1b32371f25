/*
 * Notice data in public fields; expanded starts false on each new object unless a caller sets it.
 */
package com.zentetec.community.network.api.model;

/**
 * A notice; expanded is the list's local expanded state.
 */
public class Notice {
    public long id;
    public String title;
    public String content;
    public long createdAt;
    public boolean expanded;
}
