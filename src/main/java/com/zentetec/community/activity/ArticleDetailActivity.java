/*
 * Shows one article and its comments in a RecyclerView, and handles liking, commenting, reporting,
 * editing and deleting it. onCreate reads the board and article ids from the Intent and asks the
 * presenter for the article. responseGetArticleDetail rebuilds the row list (content, images, ad,
 * counts) and then requests comments, and responseGetArticleComments replaces only the comment
 * rows. articleItems is the list given to ArticleDetailAdapter, and each change to it is followed
 * by a notify call. Changes are announced to other screens through RxBus, and RxBus events from
 * elsewhere update the counts row or close this screen.
 */
package com.zentetec.community.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.ResponseBody;

import com.zentetec.community.adapter.ArticleDetailAdapter;
import com.zentetec.community.auth.UserPreferences;
import com.zentetec.community.dialog.CommentDeleteDialog;
import com.zentetec.community.dialog.ReportDialog;
import com.zentetec.community.network.api.model.Article;
import com.zentetec.community.network.api.model.ArticleComment;
import com.zentetec.community.network.api.model.ArticleFile;
import com.zentetec.community.network.api.model.ArticleListItem;
import com.zentetec.community.network.api.model.ArticleRequest;
import com.zentetec.community.presenter.ArticlePresenter;
import com.zentetec.community.presenter.ArticlePresenterImpl;
import com.zentetec.community.util.AppUtils;
import com.zentetec.community.util.Constants;
import com.zentetec.community.util.SnackbarUtil;
import com.zentetec.community.event.ErrorHandler;
import com.zentetec.community.event.EventMessage;
import com.zentetec.community.event.EventType;
import com.zentetec.community.event.RxBus;
import com.zentetec.community.view.CommunitySpinner;
import com.zentetec.traham.R;

import retrofit2.HttpException;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * ArticleDetailActivity입니다.
 * 상세 게시물 정보를 표시하는 화면입니다.
 */
public class ArticleDetailActivity extends BaseActivity implements ArticlePresenter.ArticleView {
  /**
   * othersOption is hidden when the loaded article is editable; see responseGetArticleDetail.
   */
  @BindView(R.id.my_option) CommunitySpinner myOption;
  @BindView(R.id.others_option) CommunitySpinner othersOption;
  @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.recycler_view) RecyclerView recyclerView;
  @BindView(R.id.like_icon) ImageView likeIcon;
  @BindView(R.id.comment_editor) EditText commentEditor;

  private ArticlePresenter presenter;
  private ArticleDetailAdapter adapter;
  /**
   * Row list passed to ArticleDetailAdapter. It is changed in place and never reassigned, and
   * positions emitted by the adapter are used as indexes into it.
   */
  private ArrayList<ArticleListItem> articleItems = new ArrayList<>();

  private long boardId;
  private long articleId;
  /**
   * Not used for lookups here; it is only passed on, with mySearchArticle, in ArticleRequest
   * events and the edit Intent.
   */
  private int articlePosition;
  /**
   * Kept from the last detail response so that the edit screen opens with the current text.
   */
  private String articleContent;
  /**
   * True for at most one comment load, because responseGetArticleComments clears it the first
   * time.
   */
  private boolean goToComment;
  private boolean mySearchArticle;
  /**
   * Decides both the heart drawn by updateLikeIcon and whether like() sends a like or an unlike.
   */
  private boolean liked;

  private CommentDeleteDialog commentDeleteDialog;
  private ReportDialog reportDialog;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_article_detail);
    ButterKnife.bind(this);
    this.presenter = new ArticlePresenterImpl(this, getTerminateObservable());
    // Missing extras default to 0 or false, and the ids go to the presenter unchecked.
    this.boardId = getIntent().getLongExtra("key_board_id", 0);
    this.articleId = getIntent().getLongExtra("key_article_id", 0);
    this.articlePosition = getIntent().getIntExtra("key_article_position", 0);
    this.goToComment = getIntent().getBooleanExtra("key_is_go_article_comment", false);
    this.mySearchArticle = getIntent().getBooleanExtra("key_is_my_search_article", false);
    // Views and the adapter must exist before the first request, because the response handlers use
    // them.
    setUpViews();
    setUpSwipeRefresh();
    presenter.requestGetArticleDetail(boardId, articleId);

    // When UPDATE_DETAIL_ARTICLE carries an ArticleRequest, the like state and the first counts
    // row are updated in place; takeUntil ends the subscription when the terminate observable
    // emits.
    RxBus.getInstance()
        .asObservable()
        .takeUntil(getTerminateObservable())
        .filter(EventType.UPDATE_DETAIL_ARTICLE.asFilter())
        .subscribe(eventMessage -> {
          ArticleRequest articleRequest = (ArticleRequest) eventMessage.obj;
          liked = articleRequest.isLiked();
          updateLikeIcon();
          // If no detail has loaded yet, no row matches and only the icon changes.
          for (int i = 0; i < articleItems.size(); i++) {
            if (articleItems.get(i).rowType == Constants.ARTICLE_DETAIL_LIKE_COMMENT_READ_INFO_ROW) {
              articleItems.get(i).likeCount = getString(R.string.like) + " " + articleRequest.getLikeCount();
              articleItems.get(i).commentCount = getString(R.string.comment) + " " + articleRequest.getCommentCount();
              articleItems.get(i).readCount = getString(R.string.read_count) + " " + articleRequest.getReadCount();
              adapter.notifyItemChanged(i);
              break;
            }
          }
        });

    // Lets other screens close this one by posting FINISH_ARTICLE_DETAIL_ACTIVITY.
    RxBus.getInstance()
        .asObservable()
        .takeUntil(getTerminateObservable())
        .filter(EventType.FINISH_ARTICLE_DETAIL_ACTIVITY.asFilter())
        .subscribe(eventMessage -> finish());
  }

  @Override protected void onDestroy() {
    // The null check covers the case where setUpViews never assigned the adapter.
    if (adapter != null) adapter.destroy();
    super.onDestroy();
  }

  /**
   * validCode tells why the comments were loaded: the calls in this class pass 0 after a detail
   * load, 1 after saving and 2 after deleting a comment.
   */
  @Override public void responseGetArticleComments(ArrayList<ArticleComment> comments, int validCode) {
    timber.log.Timber.d("responseGetArticleComments - comments : " + comments);
    // Rows that are not comments keep their order, and all comment rows are rebuilt after them, so
    // a reload replaces the comments instead of adding duplicates. For example, content, two
    // images, ad and counts plus 3 old comments make 8 rows; a reply with 4 comments gives 5 + 4 =
    // 9.
    ArrayList<ArticleListItem> itemsToKeep = new ArrayList<>();
    for (int i = 0; i < articleItems.size(); i++) {
      ArticleListItem item = articleItems.get(i);
      if (item.rowType != Constants.ARTICLE_DETAIL_COMMENT_ROW) {
        itemsToKeep.add(item);
      }
    }
    articleItems.clear();
    articleItems.addAll(itemsToKeep);
    for (ArticleComment comment : comments) {
      ArticleListItem listItem = new ArticleListItem();
      listItem.rowType = Constants.ARTICLE_DETAIL_COMMENT_ROW;
      listItem.comment = comment;
      articleItems.add(listItem);
    }
    adapter.notifyDataSetChanged();
    if (goToComment) {
      // The 100 ms delay, observed on the main thread, gives the list time to take in the new rows
      // before it scrolls to the last one and focuses the editor.
      io.reactivex.Observable.timer(100L, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(aLong -> {
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        commentEditor.requestFocus();
        showVirtualKeyboard(commentEditor);
      });
      // Cleared so that reloads after a save or delete take the else branch.
      goToComment = false;
    } else {
      // After a save (1) the list jumps to its last row. After a save or delete (1 or 2) other
      // screens get UPDATE_ARTICLE, while the first load (0) sends nothing.
      if (validCode == 1) recyclerView.scrollToPosition(adapter.getItemCount() - 1);
      if (validCode != 0) {
        ArticleRequest articleRequest = new ArticleRequest();
        articleRequest.setBoardId(boardId);
        articleRequest.setArticleId(articleId);
        articleRequest.setArticlePosition(articlePosition);
        articleRequest.setMySearchArticle(mySearchArticle);
        RxBus.getInstance().send(new EventMessage(EventType.UPDATE_ARTICLE, articleRequest));
      }
    }
  }

  /**
   * Connection and host-lookup failures get the network message, and code 403 on HttpException is shown as a
   * deleted article. Every other failure gets the generic message.
   */
  @Override public void errorArticleDetail(Throwable throwable) {
    timber.log.Timber.d(throwable.getMessage());
    if (throwable instanceof ConnectException || throwable instanceof UnknownHostException) {
      showCommonDialog(getString(R.string.network_error_please_check_network_status), null, getString(R.string.confirm), null);
    } else if (throwable instanceof HttpException && ((HttpException) throwable).code() == Constants.NETWORK_ERROR_CODE_DELETED_ARTICLE) {
      showCommonDialog(getString(R.string.deleted_article), null, getString(R.string.confirm), null);
    } else {
      showCommonDialog(getString(R.string.server_or_network_error_occurred), null, getString(R.string.confirm), null);
    }
  }

  /**
   * liked is not flipped here; it changes only on a detail response or an UPDATE_DETAIL_ARTICLE
   * event. This handler only tells other screens that the article changed.
   */
  @Override public void responseArticleLike(ResponseBody response) {
    ArticleRequest articleRequest = new ArticleRequest();
    articleRequest.setBoardId(boardId);
    articleRequest.setArticleId(articleId);
    articleRequest.setArticlePosition(articlePosition);
    articleRequest.setMySearchArticle(mySearchArticle);
    RxBus.getInstance().send(new EventMessage(EventType.UPDATE_ARTICLE, articleRequest));
  }

  /**
   * Same as the like handler: it announces the change and leaves liked as it is.
   */
  @Override public void responseArticleUnlike(ResponseBody response) {
    ArticleRequest articleRequest = new ArticleRequest();
    articleRequest.setBoardId(boardId);
    articleRequest.setArticleId(articleId);
    articleRequest.setArticlePosition(articlePosition);
    articleRequest.setMySearchArticle(mySearchArticle);
    RxBus.getInstance().send(new EventMessage(EventType.UPDATE_ARTICLE, articleRequest));
  }

  @Override public void responseReportArticle(ResponseBody response) {
    SnackbarUtil.showSnackbar(findViewById(android.R.id.content), getString(R.string.report_article_success));
  }

  /**
   * Any failure other than a connection or host-lookup one is shown as the article having been
   * reported already.
   */
  @Override public void errorReportArticle(Throwable throwable) {
    timber.log.Timber.d(throwable.getMessage());
    if (throwable instanceof ConnectException || throwable instanceof UnknownHostException) {
      showCommonDialog(getString(R.string.network_error_please_check_network_status), null, getString(R.string.confirm), null);
    } else {
      showCommonDialog(getString(R.string.already_report_article), null, getString(R.string.confirm), null);
    }
  }

  /**
   * Rows are built in a fixed order: one content row, one image row per file (none if files is
   * null), one ad row, then the counts row. Comments are appended later by
   * responseGetArticleComments, which is requested at the end with validCode 0.
   */
  @Override public void responseGetArticleDetail(Article article) {
    timber.log.Timber.d("responseGetArticleDetail - article : " + article);
    articleItems.clear();
    // The report spinner appears only for articles that are not editable.
    othersOption.setVisibility(article.editable ? View.GONE : View.VISIBLE);
    liked = article.liked;
    updateLikeIcon();

    ArticleListItem contentItem = new ArticleListItem();
    contentItem.rowType = Constants.ARTICLE_DETAIL_CONTENT_ROW;
    contentItem.user = article.user;
    // Saved so that the edit option can pass the current text to ArticleWriteActivity.
    this.articleContent = contentItem.content = article.content;
    contentItem.createdAt = article.createdAt;
    contentItem.updatedAt = article.updatedAt;
    articleItems.add(contentItem);

    if (article.files != null) {
      for (ArticleFile file : article.files) {
        ArticleListItem imageItem = new ArticleListItem();
        imageItem.rowType = Constants.ARTICLE_DETAIL_IMAGE_ROW;
        imageItem.file = file;
        articleItems.add(imageItem);
      }
    }

    ArticleListItem adItem = new ArticleListItem();
    adItem.rowType = Constants.ARTICLE_DETAIL_NATIVE_AD_ROW;
    articleItems.add(adItem);

    ArticleListItem countsItem = new ArticleListItem();
    countsItem.rowType = Constants.ARTICLE_DETAIL_LIKE_COMMENT_READ_INFO_ROW;
    countsItem.likeCount = getString(R.string.like) + " " + article.likeCount;
    countsItem.commentCount = getString(R.string.comment) + " " + article.commentCount;
    countsItem.readCount = getString(R.string.read_count) + " " + article.readCount;
    articleItems.add(countsItem);

    adapter.notifyDataSetChanged();
    presenter.requestGetArticleComments(boardId, articleId, 0, Constants.REQUEST_LIMIT_COMMENT_COUNT, 0);
  }

  @Override public void responseSaveComment(ResponseBody response) {
    // Reloads from offset 0 with validCode 1, so the list scrolls to the end and other screens
    // hear of the change.
    presenter.requestGetArticleComments(boardId, articleId, 0, Constants.REQUEST_LIMIT_COMMENT_COUNT, 1);
  }

  @Override public void responseDeleteComment(ResponseBody response) {
    // validCode 2 announces the change without scrolling.
    presenter.requestGetArticleComments(boardId, articleId, 0, Constants.REQUEST_LIMIT_COMMENT_COUNT, 2);
  }

  @OnClick(R.id.back) void back() {
    finish();
  }

  @OnClick(R.id.like) void like() {
    // Liking needs a non-empty session id; without one, only a snackbar is shown.
    if (TextUtils.isEmpty(UserPreferences.instance().getSessionId(this))) {
      SnackbarUtil.showSnackbar(findViewById(android.R.id.content), getString(R.string.this_service_requires_signin));
      return;
    }
    if (liked) {
      presenter.requestArticleUnlike(boardId, articleId);
    } else {
      presenter.requestArticleLike(boardId, articleId);
    }
  }

  @OnClick(R.id.comment_sending) void sendComment() {
    if (TextUtils.isEmpty(UserPreferences.instance().getSessionId(this))) {
      SnackbarUtil.showSnackbar(findViewById(android.R.id.content), getString(R.string.this_service_requires_signin));
      return;
    }
    // Input made only of whitespace is dropped. The editor is cleared and the keyboard hidden
    // before the request, so the text is gone even if saving fails.
    String content = commentEditor.getText().toString().trim();
    if (content.isEmpty()) return;
    commentEditor.setText("");
    hideVirtualKeyboard(commentEditor);
    presenter.requestSaveComment(boardId, articleId, content);
  }

  private void setUpViews() {
    ArrayAdapter<CharSequence> myOptionAdapter = ArrayAdapter.createFromResource(this, R.array.my_article_option, R.layout.spinner_option);
    myOptionAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
    myOption.setAdapter(myOptionAdapter);
    myOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      private boolean initialized;

      @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Spinner reports its initial selection through this listener, so the first call is
        // ignored and only later choices act.
        if (!initialized) {
          initialized = true;
          return;
        }
        // Items are matched by comparing their shown text with string resources. Edit opens
        // ArticleWriteActivity in modify mode, and delete only posts DELETE_ARTICLE for some other
        // listener to act on. In every case, including any other item, the screen then finishes.
        String item = (String) parent.getItemAtPosition(position);
        if (item.equals(getString(R.string.updating))) {
          Intent intent = new Intent(ArticleDetailActivity.this, ArticleWriteActivity.class);
          intent.putExtra("key_is_modify_article", true);
          intent.putExtra("key_board_id", boardId);
          intent.putExtra("key_article_id", articleId);
          intent.putExtra("key_article_position", articlePosition);
          intent.putExtra("key_article_content", articleContent);
          intent.putExtra("key_is_my_search_article", mySearchArticle);
          startActivity(intent);
        } else if (item.equals(getString(R.string.deleting))) {
          ArticleRequest articleRequest = new ArticleRequest();
          articleRequest.setBoardId(boardId);
          articleRequest.setArticleId(articleId);
          articleRequest.setArticlePosition(articlePosition);
          articleRequest.setMySearchArticle(mySearchArticle);
          RxBus.getInstance().send(new EventMessage(EventType.DELETE_ARTICLE, articleRequest));
        }
        finish();
      }

      @Override public void onNothingSelected(AdapterView<?> parent) {
        // 아무것도 선택되지 않았을 때
      }
    });

    ArrayAdapter<CharSequence> othersOptionAdapter = ArrayAdapter.createFromResource(this, R.array.others_article_option, R.layout.spinner_option);
    othersOptionAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
    othersOption.setAdapter(othersOptionAdapter);
    othersOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      private boolean initialized;

      @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (!initialized) {
          initialized = true;
          return;
        }
        // Sign-in is checked after the first-call skip, so the initial selection never shows the
        // snackbar.
        if (TextUtils.isEmpty(UserPreferences.instance().getSessionId(ArticleDetailActivity.this))) {
          SnackbarUtil.showSnackbar(findViewById(android.R.id.content), getString(R.string.this_service_requires_signin));
          return;
        }
        String item = (String) parent.getItemAtPosition(position);
        if (item.equals(getString(R.string.reporting))) {
          showReportDialog();
        }
      }

      @Override public void onNothingSelected(AdapterView<?> parent) {
        // 아무것도 선택되지 않았을 때
      }
    });

    adapter = new ArticleDetailAdapter(ArticleDetailActivity.this, articleItems);
    adapter.onItemClickImageObservable()
        .takeUntil(getTerminateObservable())
        .subscribe(position -> {
          timber.log.Timber.d("articleDetailListAdapter.onItemClickImageObservable() - position : " + String.valueOf(position));
          // position indexes articleItems; an image row carries a file whose name is appended to
          // the base URL from Constants.getAmazonS3Url.
          ArticleListItem listItem = articleItems.get(position);
          Intent intent = new Intent(ArticleDetailActivity.this, ImageViewActivity.class);
          intent.putExtra("key_image_url", Constants.getAmazonS3Url(ArticleDetailActivity.this) + listItem.file.name);
          startActivityWithAnimation(intent, R.anim.slide_up_in, R.anim.normal);
        }, ErrorHandler.ON_ERROR);
    adapter.onItemClickDeleteCommentObservable()
        .takeUntil(getTerminateObservable())
        .subscribe(position -> {
          timber.log.Timber.d("articleDetailListAdapter.onItemClickDeleteCommentObservable() - position : " + String.valueOf(position));
          // position is captured now but is read from articleItems again only when delete is
          // confirmed, so it refers to whichever row sits there at that moment.
          commentDeleteDialog = new CommentDeleteDialog(this, view -> {
            commentDeleteDialog.dismiss();
          }, view -> {
            commentDeleteDialog.dismiss();
            presenter.requestDeleteComment(boardId, articleId, articleItems.get(position).comment.id);
          });
          commentDeleteDialog.show();
        }, ErrorHandler.ON_ERROR);
    adapter.getThumbClickObservable()
        .takeUntil(getTerminateObservable())
        .subscribe(position -> {
          // 이미 UserInfoActivity가 실행중일때 닫는데 사용
          RxBus.getInstance().sendEmptyMessage(EventType.FINISH_USER_INFO_ACTIVITY);
          // The content row's author is used here; the comment-thumb handler below reads the
          // comment's author instead.
          ArticleListItem articleListItem = articleItems.get(position);
          Intent intent = new Intent(ArticleDetailActivity.this, UserInfoActivity.class);
          intent.putExtra("key_user_social_photo_url", articleListItem.user.socialPhotoUrl);
          intent.putExtra("key_user_name", articleListItem.user.name);
          intent.putExtra("key_user_level_name", articleListItem.user.level.name);
          intent.putExtra("key_user_level_image_url", articleListItem.user.level.image);
          intent.putExtra("key_user_id", articleListItem.user.id);
          intent.putExtra("key_user_created_at", articleListItem.user.createdAt);
          startActivityWithAnimation(intent, R.anim.zoom_in, R.anim.normal_fast);
        }, ErrorHandler.ON_ERROR);
    adapter.getCommentThumbClickObservable()
        .takeUntil(getTerminateObservable())
        .subscribe(position -> {
          // 이미 UserInfoActivity가 실행중일때 닫는데 사용
          RxBus.getInstance().sendEmptyMessage(EventType.FINISH_USER_INFO_ACTIVITY);
          ArticleListItem articleListItem = articleItems.get(position);
          Intent intent = new Intent(ArticleDetailActivity.this, UserInfoActivity.class);
          intent.putExtra("key_user_social_photo_url", articleListItem.comment.user.socialPhotoUrl);
          intent.putExtra("key_user_name", articleListItem.comment.user.name);
          intent.putExtra("key_user_level_name", articleListItem.comment.user.level.name);
          intent.putExtra("key_user_level_image_url", articleListItem.comment.user.level.image);
          intent.putExtra("key_user_id", articleListItem.comment.user.id);
          intent.putExtra("key_user_created_at", articleListItem.comment.user.createdAt);
          startActivityWithAnimation(intent, R.anim.zoom_in, R.anim.normal_fast);
        }, ErrorHandler.ON_ERROR);
    recyclerView.setAdapter(adapter);
    // Limits the comment to 20 displayed lines. The text before each edit is stored, and if an
    // edit pushes the line count past 20, that text is put back with the cursor at the end.
    commentEditor.addTextChangedListener(new TextWatcher() {
      private String previousText = "";

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.previousText = s.toString();
      }

      @Override public void afterTextChanged(Editable s) {
        if (commentEditor.getLineCount() > 20) {
          commentEditor.setText(previousText);
          commentEditor.setSelection(commentEditor.length());
        }
      }
    });
  }

  private void setUpSwipeRefresh() {
    swipeRefreshLayout.setColorSchemeResources(R.color.primary);
    // The pull must travel 500 before the refresh fires.
    swipeRefreshLayout.setDistanceToTriggerSync(500);
    swipeRefreshLayout.setOnRefreshListener(() -> {
      // The indicator stops at once, and the rows and recycled views are emptied before reloading,
      // so no old rows show while the detail request runs.
      swipeRefreshLayout.setRefreshing(false);
      articleItems.clear();
      recyclerView.getRecycledViewPool().clear();
      adapter.notifyDataSetChanged();
      presenter.requestGetArticleDetail(boardId, articleId);
    });
  }

  private void showReportDialog() {
    // A new dialog is built only when none is showing, so repeated selections do not stack report
    // dialogs.
    if (reportDialog == null || !reportDialog.isShowing()) {
      reportDialog = new ReportDialog(this, view -> {
        reportDialog.dismiss();
      }, view -> {
        reportDialog.dismiss();
        presenter.requestReportArticle(boardId, articleId);
      });
      reportDialog.show();
    }
  }

  private void updateLikeIcon() {
    // When liked, the heart is tinted with the red, green and blue integer resources; otherwise
    // the other AppUtils.getBitmap overload is used with 200.
    if (liked) {
      likeIcon.setImageBitmap(AppUtils.getBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_heart),
          getResources().getInteger(R.integer.red), getResources().getInteger(R.integer.green), getResources().getInteger(R.integer.blue)));
    } else {
      likeIcon.setImageBitmap(AppUtils.getBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_heart), 200));
    }
  }
}
