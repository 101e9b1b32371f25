/*
 * Mutable getter and setter bean that starts at Java defaults until a setter runs: ids 0, flags
 * false, counts 0 and content null. Nothing here checks values or ties fields together, so a
 * sender fills only the fields its event needs, and the receiver must know which ones those are.
 * It has no equals, hashCode or toString, so two instances compare by identity.
 */
package com.zentetec.community.network.api.model;

/**
 * Bean carried by bus events about an article: which article, where it sits in a list, and its
 * fresh counts or upload progress.
 */
public class ArticleRequest {
    private long boardId;
    private long articleId;
    /**
     * A list index as the sender knew it, not an id; nothing here ties it to articleId, so the two
     * can disagree if either is set wrongly.
     */
    private int articlePosition;
    private boolean mySearchArticle;
    private boolean liked;
    private int likeCount;
    private int commentCount;
    private int readCount;
    /**
     * Upload progress is an index plus a total, for example 2 and 5. No check keeps the index
     * within the total or the total above zero, so a reader that computes a ratio must guard a
     * total of 0 itself.
     */
    private int uploadFileIndex;
    private int uploadFileTotalCount;
    private String content;
    private boolean updateArticle;

    public long getBoardId() { return boardId; }

    public void setBoardId(long boardId) { this.boardId = boardId; }

    public long getArticleId() { return articleId; }

    public void setArticleId(long articleId) { this.articleId = articleId; }

    public int getArticlePosition() { return articlePosition; }

    public void setArticlePosition(int articlePosition) { this.articlePosition = articlePosition; }

    public boolean isMySearchArticle() { return mySearchArticle; }

    public void setMySearchArticle(boolean mySearchArticle) { this.mySearchArticle = mySearchArticle; }

    public boolean isLiked() { return liked; }

    public void setLiked(boolean liked) { this.liked = liked; }

    public int getLikeCount() { return likeCount; }

    public void setLikeCount(int likeCount) { this.likeCount = likeCount; }

    public int getCommentCount() { return commentCount; }

    public void setCommentCount(int commentCount) { this.commentCount = commentCount; }

    public int getReadCount() { return readCount; }

    public void setReadCount(int readCount) { this.readCount = readCount; }

    public int getUploadFileIndex() { return uploadFileIndex; }

    public void setUploadFileIndex(int uploadFileIndex) { this.uploadFileIndex = uploadFileIndex; }

    public int getUploadFileTotalCount() { return uploadFileTotalCount; }

    public void setUploadFileTotalCount(int uploadFileTotalCount) { this.uploadFileTotalCount = uploadFileTotalCount; }

    public void setContent(String content) { this.content = content; }

    public boolean isUpdateArticle() { return updateArticle; }

    public void setUpdateArticle(boolean updateArticle) { this.updateArticle = updateArticle; }
}
