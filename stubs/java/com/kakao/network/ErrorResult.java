// Stand-in for the Kakao SDK (com.kakao.network).
package com.kakao.network;

/** A failed request's reason. */
public class ErrorResult {

    private final String message;

    public ErrorResult(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ErrorResult{" + message + "}";
    }
}
