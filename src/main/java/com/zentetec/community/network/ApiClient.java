/*
 * Wraps the app's REST service behind one lazily built client whose public methods each map to one
 * route of the Retrofit interface Api. A method turns its arguments into path and query values, or
 * into a JSON body built by body. It then passes the resulting Observable through async, so
 * nothing is sent until a subscriber arrives. An interceptor adds the stored session id to every
 * request, so calls made after sign-in carry that session without passing it around. Paged lists
 * take the id of the last item already shown plus a count.
 */
package com.zentetec.community.network;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import com.zentetec.community.CommunityApplication;
import com.zentetec.community.auth.UserPreferences;
import com.zentetec.community.network.api.model.Article;
import com.zentetec.community.network.api.model.ArticleComment;
import com.zentetec.community.network.api.model.ArticleFile;
import com.zentetec.community.network.api.model.ArticleSummary;
import com.zentetec.community.network.api.model.Board;
import com.zentetec.community.network.api.model.ChatMessage;
import com.zentetec.community.network.api.model.LoginResponse;
import com.zentetec.community.network.api.model.Notice;
import com.zentetec.traham.R;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The community API. Every call runs on Schedulers.io() and delivers on the main thread; the
 * stored session id goes in the X-Session-Id header.
 */
public class ApiClient {

    /**
     * Built on the first getInstance call and then kept for the life of the process.
     */
    private static ApiClient instance;

    /**
     * One Retrofit proxy, created in the constructor and shared by every request method along with
     * its OkHttp client.
     */
    private final Api api;

    private ApiClient() {
        // Used only for the base URL string. The interceptor fetches the application context
        // itself on each request.
        Context context = CommunityApplication.getCommunityApplicationContext();
        // The session id is read on every request, so a sign-in or sign-out applies at once.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            // Runs on the request's worker thread, since async subscribes on Schedulers.io().
            String sessionId = UserPreferences.instance().getSessionId(CommunityApplication.getCommunityApplicationContext());
            Request.Builder request = chain.request().newBuilder();
            // isEmpty covers both null and an empty string, so with no stored id the request goes
            // out without the header. header replaces any value already set under that name.
            if (!TextUtils.isEmpty(sessionId)) request.header("X-Session-Id", sessionId);
            return chain.proceed(request.build());
        }).build();
        // Retrofit needs the base URL to end in a slash, and each relative route in Api is
        // resolved against it; for example, a base ending in /v1/ plus boards gives /v1/boards.
        // create() makes synchronous call observables that run on the subscribing thread, which is
        // why async adds subscribeOn. The Gson converter both parses responses and writes the Map
        // bodies.
        api = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api.class);
    }

    public static synchronized ApiClient getInstance() {
        // synchronized keeps two threads from each building a client on first use.
        if (instance == null) instance = new ApiClient();
        return instance;
    }

    /**
     * subscribeOn moves the blocking network call off the caller's thread, and observeOn brings
     * results and errors back to the main thread so subscribers may update views. The observable
     * is cold: each subscription sends the request again.
     */
    private static <T> Observable<T> async(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static Map<String, Object> body(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        // Reads the arguments in key, value pairs: body("title", "A", "content", "B") gives
        // {title=A, content=B}. An odd count throws ArrayIndexOutOfBoundsException on the last
        // key, a non-String key throws ClassCastException, and a repeated key keeps its last
        // value.
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    public Observable<ArrayList<Board>> requestBoards(String appType) {
        // Retrofit leaves a null appType out of the query string.
        return async(api.getBoards(appType));
    }

    /**
     * Signs in with what the social sign-in stored; the answer carries the session id.
     */
    public Observable<LoginResponse> requestLogin(Context context) {
        // The preferences are read when this method is called, not on subscribe, so values changed
        // in between are not sent.
        UserPreferences preferences = UserPreferences.instance();
        return async(api.login(body("socialType", preferences.getSocialType(context),
                "socialUserId", preferences.getSocialUserId(context),
                "accessToken", preferences.getAccessToken(context),
                "name", preferences.getUserName(context),
                "socialPhotoUrl", preferences.getUserPhotoUrl(context),
                "pushToken", preferences.getPushToken(context))));
    }

    public Observable<ResponseBody> requestLogout() {
        // POST with no body argument, so Retrofit sends an empty body. Nothing here clears the
        // stored session id, so the header keeps going out until that id is replaced.
        return async(api.logout());
    }

    public Observable<ResponseBody> requestWithdraw() {
        return async(api.withdraw());
    }

    /**
     * Fails with HTTP 409 when another user has the nickname.
     */
    public Observable<LoginResponse> requestChangeProfile(String nickname, String pushToken, String photoUrl) {
        // An error status such as 409 arrives as onError with Retrofit's HttpException, whose code
        // tells the cases apart.
        return async(api.changeProfile(body("name", nickname, "pushToken", pushToken, "socialPhotoUrl", photoUrl)));
    }

    /**
     * One page of a board's articles, newest first, older than lastArticleId (0 for the first page).
     */
    public Observable<ArrayList<Article>> requestGetArticles(long boardId, long lastArticleId, int count) {
        // For the next page, pass the id of the last article already shown; for example, after a
        // page ending at article 120, pass 120.
        return async(api.getArticles(boardId, lastArticleId, count));
    }

    public Observable<Article> requestGetArticle(long boardId, long articleId) {
        return async(api.getArticle(boardId, articleId));
    }

    /**
     * Counts a read; fails with HTTP 403 once the article is deleted.
     */
    public Observable<Article> requestGetArticleDetail(long boardId, long articleId) {
        // Same route as requestGetArticle with /detail added.
        return async(api.getArticleDetail(boardId, articleId));
    }

    public Observable<ResponseBody> requestSaveArticle(long boardId, String title, String content, ArrayList<ArticleFile> files) {
        // files goes into the body as a JSON array of ArticleFile, written by Gson.
        return async(api.saveArticle(boardId, body("title", title, "content", content, "files", files)));
    }

    public Observable<ResponseBody> requestUpdateArticle(long boardId, long articleId, String title, String content, ArrayList<ArticleFile> files) {
        // Same body keys as requestSaveArticle, sent with PUT to the article's own path.
        return async(api.updateArticle(boardId, articleId, body("title", title, "content", content, "files", files)));
    }

    public Observable<ResponseBody> requestDeleteArticle(long boardId, long articleId) {
        return async(api.deleteArticle(boardId, articleId));
    }

    public Observable<ResponseBody> requestArticleLike(long boardId, long articleId) {
        return async(api.like(boardId, articleId));
    }

    public Observable<ResponseBody> requestArticleUnlike(long boardId, long articleId) {
        // Unlike uses the like route with DELETE instead of POST.
        return async(api.unlike(boardId, articleId));
    }

    /**
     * A second report of one article by the same user fails (HTTP 409).
     */
    public Observable<ResponseBody> requestReportArticle(long boardId, long articleId) {
        // The report carries no body; only the path and the session header go out.
        return async(api.report(boardId, articleId));
    }

    public Observable<ResponseBody> requestBlockArticle(long boardId, long articleId) {
        return async(api.block(boardId, articleId));
    }

    /**
     * Comments oldest first, newer than lastCommentId (0 for the first page).
     */
    public Observable<ArrayList<ArticleComment>> requestGetArticleComments(long boardId, long articleId, long lastCommentId, int count) {
        // lastCommentId works as a cursor over comment ids within this one article.
        return async(api.getComments(boardId, articleId, lastCommentId, count));
    }

    public Observable<ResponseBody> requestSaveComment(long boardId, long articleId, String content) {
        return async(api.saveComment(boardId, articleId, body("content", content)));
    }

    public Observable<ResponseBody> requestDeleteComment(long boardId, long articleId, long commentId) {
        return async(api.deleteComment(boardId, articleId, commentId));
    }

    /**
     * Matching articles of all boards, newest first, grouped by board.
     */
    public Observable<ArrayList<ArticleSummary>> requestSearchArticles(String keyword, long lastArticleId, int count) {
        // Retrofit URL-encodes the keyword as a query value.
        return async(api.search(keyword, lastArticleId, count));
    }

    public Observable<ArrayList<Article>> requestGetWrittenArticles(long userId, long lastArticleId, int count) {
        return async(api.getWrittenArticles(userId, lastArticleId, count));
    }

    /**
     * The articles the user commented on.
     */
    public Observable<ArrayList<Article>> requestGetWrittenComments(long userId, long lastArticleId, int count) {
        // The cursor is an article id here, since the results are articles, not comments.
        return async(api.getCommentedArticles(userId, lastArticleId, count));
    }

    /**
     * The signed-in user's sent and received messages, newest first.
     */
    public Observable<ArrayList<ChatMessage>> requestGetMessages(long lastMessageId, int count) {
        // No user id is sent; the only identity in the request is the session header.
        return async(api.getMessages(lastMessageId, count));
    }

    public Observable<ResponseBody> requestSendMessage(long receiverId, String message) {
        // receiverId is boxed into a Long in the map and written by Gson as a JSON number.
        return async(api.sendMessage(body("receiverId", receiverId, "message", message)));
    }

    public Observable<ResponseBody> requestDeleteMessage(long messageId) {
        return async(api.deleteMessage(messageId));
    }

    public Observable<ResponseBody> requestReadMessage(long messageId) {
        // PUT with no body argument, so Retrofit sends an empty body.
        return async(api.readMessage(messageId));
    }

    public Observable<ArrayList<Notice>> requestGetNotices() {
        return async(api.getNotices());
    }

    public Observable<ResponseBody> requestSaveNotice(String title, String content) {
        return async(api.saveNotice(body("title", title, "content", content)));
    }

    public Observable<ResponseBody> requestUpdateNotice(long noticeId, String title, String content) {
        // Same title and content keys as requestSaveNotice, sent with PUT to the notice's path.
        return async(api.updateNotice(noticeId, body("title", title, "content", content)));
    }

    public Observable<ArrayList<LoginResponse>> requestGetRanking() {
        // Each ranked user comes back in the same LoginResponse shape that sign-in returns.
        return async(api.getRanking());
    }

    /**
     * The REST routes.
     */
    interface Api {
        @GET("boards") Observable<ArrayList<Board>> getBoards(@Query("appType") String appType);

        @POST("users/login") Observable<LoginResponse> login(@Body Map<String, Object> body);

        @POST("users/logout") Observable<ResponseBody> logout();

        @DELETE("users/me") Observable<ResponseBody> withdraw();

        @PUT("users/me") Observable<LoginResponse> changeProfile(@Body Map<String, Object> body);

        @GET("users/ranking") Observable<ArrayList<LoginResponse>> getRanking();

        /**
         * Cursor and count are always sent, since primitives cannot be null.
         */
        @GET("boards/{boardId}/articles") Observable<ArrayList<Article>> getArticles(@Path("boardId") long boardId, @Query("lastArticleId") long lastArticleId, @Query("count") int count);

        @GET("boards/{boardId}/articles/{articleId}") Observable<Article> getArticle(@Path("boardId") long boardId, @Path("articleId") long articleId);

        @GET("boards/{boardId}/articles/{articleId}/detail") Observable<Article> getArticleDetail(@Path("boardId") long boardId, @Path("articleId") long articleId);

        @POST("boards/{boardId}/articles") Observable<ResponseBody> saveArticle(@Path("boardId") long boardId, @Body Map<String, Object> body);

        @PUT("boards/{boardId}/articles/{articleId}") Observable<ResponseBody> updateArticle(@Path("boardId") long boardId, @Path("articleId") long articleId, @Body Map<String, Object> body);

        @DELETE("boards/{boardId}/articles/{articleId}") Observable<ResponseBody> deleteArticle(@Path("boardId") long boardId, @Path("articleId") long articleId);

        @POST("boards/{boardId}/articles/{articleId}/like") Observable<ResponseBody> like(@Path("boardId") long boardId, @Path("articleId") long articleId);

        @DELETE("boards/{boardId}/articles/{articleId}/like") Observable<ResponseBody> unlike(@Path("boardId") long boardId, @Path("articleId") long articleId);

        @POST("boards/{boardId}/articles/{articleId}/report") Observable<ResponseBody> report(@Path("boardId") long boardId, @Path("articleId") long articleId);

        @POST("boards/{boardId}/articles/{articleId}/block") Observable<ResponseBody> block(@Path("boardId") long boardId, @Path("articleId") long articleId);

        @GET("boards/{boardId}/articles/{articleId}/comments") Observable<ArrayList<ArticleComment>> getComments(@Path("boardId") long boardId, @Path("articleId") long articleId, @Query("lastCommentId") long lastCommentId, @Query("count") int count);

        @POST("boards/{boardId}/articles/{articleId}/comments") Observable<ResponseBody> saveComment(@Path("boardId") long boardId, @Path("articleId") long articleId, @Body Map<String, Object> body);

        @DELETE("boards/{boardId}/articles/{articleId}/comments/{commentId}") Observable<ResponseBody> deleteComment(@Path("boardId") long boardId, @Path("articleId") long articleId, @Path("commentId") long commentId);

        @GET("articles/search") Observable<ArrayList<ArticleSummary>> search(@Query("keyword") String keyword, @Query("lastArticleId") long lastArticleId, @Query("count") int count);

        @GET("users/{userId}/articles") Observable<ArrayList<Article>> getWrittenArticles(@Path("userId") long userId, @Query("lastArticleId") long lastArticleId, @Query("count") int count);

        @GET("users/{userId}/commented-articles") Observable<ArrayList<Article>> getCommentedArticles(@Path("userId") long userId, @Query("lastArticleId") long lastArticleId, @Query("count") int count);

        @GET("messages") Observable<ArrayList<ChatMessage>> getMessages(@Query("lastMessageId") long lastMessageId, @Query("count") int count);

        @POST("messages") Observable<ResponseBody> sendMessage(@Body Map<String, Object> body);

        @DELETE("messages/{messageId}") Observable<ResponseBody> deleteMessage(@Path("messageId") long messageId);

        @PUT("messages/{messageId}/read") Observable<ResponseBody> readMessage(@Path("messageId") long messageId);

        @GET("notices") Observable<ArrayList<Notice>> getNotices();

        @POST("notices") Observable<ResponseBody> saveNotice(@Body Map<String, Object> body);

        @PUT("notices/{noticeId}") Observable<ResponseBody> updateNotice(@Path("noticeId") long noticeId, @Body Map<String, Object> body);
    }
}
