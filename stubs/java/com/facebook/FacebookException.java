// Stand-in for the Facebook SDK (com.facebook).
package com.facebook;

/** A Facebook failure. */
public class FacebookException extends RuntimeException {
}
