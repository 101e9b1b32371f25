// Stand-in for the Kakao SDK (com.kakao.auth).
package com.kakao.auth;

/** App approval types. */
public enum ApprovalType {
    /**
     * Only INDIVIDUAL is defined; the SDK also has PROJECT.
     */
    INDIVIDUAL
}
