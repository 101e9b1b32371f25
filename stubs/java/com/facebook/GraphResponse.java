// Stand-in for the Facebook SDK (com.facebook).
package com.facebook;

/** A Graph response; the stand-in's never fail. */
public class GraphResponse {

    public FacebookException getError() {
        return null;
    }
}
