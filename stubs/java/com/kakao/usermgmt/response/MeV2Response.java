// Stand-in for the Kakao SDK (com.kakao.usermgmt.response).
package com.kakao.usermgmt.response;

/** A Kakao account's profile. */
public class MeV2Response {

    /**
     * Holds only these three fields; the SDK class carries more account data.
     */
    private final long id;
    private final String nickname;
    private final String thumbnailImagePath;

    public MeV2Response(long id, String nickname, String thumbnailImagePath) {
        this.id = id;
        this.nickname = nickname;
        this.thumbnailImagePath = thumbnailImagePath;
    }

    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getThumbnailImagePath() {
        return thumbnailImagePath;
    }

    @Override
    public String toString() {
        return "MeV2Response{id=" + id + ", nickname=" + nickname + "}";
    }
}
