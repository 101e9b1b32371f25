// Stand-in for the Kakao SDK (com.kakao.util.exception).
package com.kakao.util.exception;

/** A Kakao failure. */
public class KakaoException extends RuntimeException {
}
