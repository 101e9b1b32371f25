/*
 * Lets the user write a new post, optionally with picked photos, or edit the text of an existing
 * post, and saves it through ArticleSavePresenter. onCreate reads the board and edit-mode extras,
 * sets up the views and subscribes to RxBus upload events. upload either saves at once or first
 * sends the photos with S3ImageUploader; that uploader's success event then calls saveArticle with
 * the S3 paths built in upload. The photo picker is opened through PermissionAspect, which runs it
 * once storage read access is granted. When the presenter reports a save or update, the screen
 * closes and posts an RxBus event describing the change.
 */
package com.zentetec.community.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.ResponseBody;

import com.zentetec.community.network.api.model.ArticleFile;
import com.zentetec.community.network.api.model.ArticleRequest;
import com.zentetec.community.permission.NeedsPermission;
import com.zentetec.community.permission.PermissionAspect;
import com.zentetec.community.presenter.ArticleSavePresenter;
import com.zentetec.community.presenter.ArticleSavePresenterImpl;
import com.zentetec.community.util.AppUtils;
import com.zentetec.community.util.Constants;
import com.zentetec.community.util.S3ImageUploader;
import com.zentetec.community.util.SnackbarUtil;
import com.zentetec.community.event.EventMessage;
import com.zentetec.community.event.EventType;
import com.zentetec.community.event.RxBus;
import com.zentetec.traham.R;
import com.werb.pickphotoview.PickPhotoView;

import com.orhanobut.logger.Logger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.ArrayList;

public class ArticleWriteActivity extends BaseActivity implements ArticleSavePresenter.ArticleSaveView {
    /**
     * These two are shared by all instances. The join point description is built once in the
     * static block, and the NeedsPermission annotation is cached on the first click.
     */
    private static JoinPoint.StaticPart galleryStaticPart;
    private static Annotation galleryAnnotation;
    private ArticleSavePresenter presenter;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.upload) TextView upload;
    @BindView(R.id.edit_text) EditText editText;
    @BindView(R.id.gallery) View gallery;
    @BindView(R.id.camera_icon) ImageView cameraIcon;
    @BindView(R.id.photo_list) View photoList;
    @BindView(R.id.file_upload_rate) TextView fileUploadRate;
    /**
     * Absolute paths of the photos chosen in the picker; null until a picker result arrives.
     */
    private ArrayList<String> filePaths;
    /**
     * S3 keys, one per entry of filePaths at the same index, filled by upload and read by
     * saveArticle.
     */
    private ArrayList<String> uploadPaths = new ArrayList<>();
    private long boardId;
    private long articleId;
    private int articlePosition;
    private String articleContent;
    /**
     * True when the screen edits an existing post. It is set from the intent in onCreate and read
     * by initViews and upload.
     */
    private boolean modifying;
    /**
     * Read from the intent in edit mode and only passed back in the update event.
     */
    private boolean mySearchArticle;

    static {
        // Describes gallery to the aspect runtime, as the weaver would.
        Factory factory = new Factory("ArticleWriteActivity.java", ArticleWriteActivity.class);
        galleryStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("0", "gallery", "com.zentetec.community.activity.ArticleWriteActivity", "", "", "",
                "void"), 77);
    }

    /**
     * Click handler for the gallery view. It does not open the picker directly; it hands a
     * proceeding join point for this call, plus the method's NeedsPermission annotation, to
     * PermissionAspect.around.
     */
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    @OnClick(R.id.gallery)
    void gallery() {
        try {
            JoinPoint joinPoint = Factory.makeJP(galleryStaticPart, this, this);
            Object[] state = {this, joinPoint};
            // The state array carries this activity and the join point into WriteActivityClosure,
            // which links them into the ProceedingJoinPoint the aspect proceeds with.
            ProceedingJoinPoint proceedingJoinPoint = new WriteActivityClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = galleryAnnotation;
            // The annotation is looked up by reflection on the first click only and kept in the
            // static field for later calls.
            if (annotation == null) {
                annotation = ArticleWriteActivity.class.getDeclaredMethod("gallery")
                        .getAnnotation(NeedsPermission.class);
                galleryAnnotation = annotation;
            }
            PermissionAspect.aspectOf().around(proceedingJoinPoint, (NeedsPermission) annotation);
        } catch (Throwable throwable) {
            // Any Throwable from the aspect is handed to rethrowUnchecked and its return value is
            // thrown, so the handler needs no throws clause.
            throw rethrowUnchecked(throwable);
        }
    }

    // Body of gallery (in proceedGallery), run by the aspect once access is granted
    static final void openPicker(ArticleWriteActivity activity, JoinPoint joinPoint) {
        activity.proceedGallery();
    }

    private void proceedGallery() {
        // Selection is capped at Constants.MAX_UPLOAD_PHOTO_COUNT, which keeps showPhotos within
        // the same photo1..photoN slots that clearPhotos walks.
        new PickPhotoView.Builder(this)
                .setPickPhotoSize(Constants.MAX_UPLOAD_PHOTO_COUNT) // 選擇圖片數量
                .setShowCamera(false) // 是否顯示照相功能
                .setSpanCount(Constants.MAX_SPAN_PHOTO_COUNT) // 每行顯示個數
                .setLightStatusBar(true) // 設置狀態欄字體為黑色(true), 或白色(false)
                .setStatusBarColor("#FFFFFF") // 狀態欄顏色
                .setToolbarColor("#FFFFFF") // toolbar 顏色
                .setToolbarIconColor("#000000") // toolbar 上icon顏色
                .setSelectIconColor("#00C07F")
                .setClickSelectable(true) // 是否直接點擊圖片選中
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code is handled. A null data leaves the previous selection and
        // its thumbnails unchanged.
        if (requestCode == 21793 && data != null) {
            filePaths = (ArrayList<String>) data.getSerializableExtra("intent_img_list_select");
            Logger.d("onActivityResult - filePathList : " + filePaths);
            // Every slot is hidden and cleared before the new selection is drawn, so picking fewer
            // photos than last time leaves no stale thumbnails.
            clearPhotos();
            showPhotos();
            photoList.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("SetTextI18n")
    private void showUploadRate(ArticleRequest articleRequest) {
        String uploadFileString = getString(R.string.file_upload);
        // Example: index 2 and total 5 give "2/5", shown after the file_upload string.
        String rateString = articleRequest.getUploadFileIndex() + "/" + articleRequest.getUploadFileTotalCount();
        fileUploadRate.setText(uploadFileString + " " + rateString);
        fileUploadRate.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        // In edit mode the title shows the updating string and the old text is loaded with the
        // cursor at its end. The gallery button is also hidden, so an edit changes the text only.
        if (modifying) {
            title.setText(R.string.updating);
            editText.setText(articleContent);
            editText.setSelection(editText.length());
            gallery.setVisibility(View.GONE);
        }

        editText.addTextChangedListener(new TextWatcher() {
            // Holds the text as it was before each edit, so an edit that pushes the field past 30
            // lines can be undone.
            private String previousText = "";
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // getLineCount counts displayed lines, so long wrapped lines count toward the
                // limit as well as line breaks.
                if (editText.getLineCount() > 30) { // 최대 30줄
                    // Restoring the earlier text undoes the edit as a whole; for example, pasting
                    // a block that would make 35 lines is rejected entirely, not cut to 30.
                    editText.setText(previousText);
                    editText.setSelection(editText.length());
                }
            }
        });

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_camera);
        cameraIcon.setImageBitmap(AppUtils.getBitmap(bitmap, 255));
    }

    private void clearPhotos() { // 먼저 모두 안 보이게 한다.
        // Views named photo1 to photoN are resolved by name at run time, so the layout must hold
        // an ImageView with each of those ids up to Constants.MAX_UPLOAD_PHOTO_COUNT.
        for (int i = 0; i < Constants.MAX_UPLOAD_PHOTO_COUNT; i++) { // ArticleWrite 사진 최대 10장 올릴 수 있다.
            String photoId = "photo" + (i + 1);
            int id = getResources().getIdentifier(photoId, "id", getPackageName()); // 对应id
            ImageView photo = findViewById(id);
            photo.setVisibility(View.GONE);
            AppUtils.clearImage(this, photo);
        }
    }

    private void showPhotos() {
        for (int i = 0; i < filePaths.size(); i++) { // 장수에 따라 뷰 설정
            String photoId = "photo" + (i + 1);
            int id = getResources().getIdentifier(photoId, "id", getPackageName()); // 对应id
            ImageView photo = findViewById(id);
            photo.setVisibility(View.VISIBLE);
            AppUtils.setImageUrl(this, photo, Uri.parse("file://" + filePaths.get(i)));
        }
    }

    @OnClick(R.id.cancel)
    void cancel() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_write);
        // ButterKnife.bind must run before anything touches the bound fields, including the upload
        // text set just below.
        ButterKnife.bind(this);
        presenter = new ArticleSavePresenterImpl(this, getTerminateObservable());

        // Missing extras fall back to board id 0 and new-post mode. The article id, position,
        // content and search flag are read only in edit mode.
        boardId = getIntent().getLongExtra("key_board_id", 0);
        modifying = getIntent().getBooleanExtra("key_is_modify_article", false);
        if (modifying) {
            articleId = getIntent().getLongExtra("key_article_id", 0);
            articlePosition = getIntent().getIntExtra("key_article_position", 0);
            articleContent = getIntent().getStringExtra("key_article_content");
            mySearchArticle = getIntent().getBooleanExtra("key_is_my_search_article", false);
            upload.setText(R.string.updating);
        }

        // Called after the extras are read because it depends on modifying and articleContent.
        initViews();

        // 사진 전송 결과 받기
        RxBus.getInstance().asObservable()
                .takeUntil(getTerminateObservable())
                .filter(EventType.FILE_UPLOADING_STATUS.asFilter())
                .subscribe(message -> {
                    hideLoadingDialog();
                    int type = (int) message.obj;
                    // On success the current trimmed text is saved with uploadPaths as
                    // attachments. The failure and missing-file codes only show a snackbar, and
                    // the loading dialog is hidden for any status.
                    if (type == S3ImageUploader.FILE_UPLOADING_STATUS_SUCCESS) { // 사진 전송 성공
                        String content = editText.getText().toString().trim();
                        saveArticle(content);
                    } else if (type == S3ImageUploader.FILE_UPLOADING_STATUS_FAIL) { // 사진 전송 실패
                        SnackbarUtil.showSnackbar(findViewById(android.R.id.content), getString(R.string.post_article_failed));
                    } else if (type == S3ImageUploader.FILE_UPLOADING_STATUS_FILE_NOT_FOUND) { // 사진 없음
                        SnackbarUtil.showSnackbar(findViewById(android.R.id.content), getString(R.string.file_not_found));
                    }
                });

        // 파일 전송 비율
        RxBus.getInstance().asObservable()
                .takeUntil(getTerminateObservable())
                .filter(EventType.FILE_UPLOADING_RATE.asFilter())
                .subscribe(message -> showUploadRate((ArticleRequest) message.obj));
    }

    @OnClick(R.id.upload)
    void upload() {
        hideVirtualKeyboard(editText);
        String content = editText.getText().toString().trim();

        // An empty post is refused only when there is neither text nor a picked photo; photos
        // alone are enough.
        if (content.isEmpty() && (filePaths == null || filePaths.isEmpty())) {
            SnackbarUtil.showSnackbar(findViewById(android.R.id.content), getString(R.string.please_write));
            return;
        }

        if (modifying) { // 게시물 수정
            // An edit sends the trimmed text for both content arguments and no files.
            presenter.requestUpdateArticle(boardId, articleId, content, content, null);
        } else {
            if (filePaths == null || filePaths.isEmpty()) { // 새 게시물 사진 없이만
                saveArticle(content);
            } else {
                // 선택한 이미지의 확장자로 업로드 경로를 만든다
                uploadPaths.clear();
                for (int i = 0; i < filePaths.size(); i++) {
                    String filePath = filePaths.get(i);
                    File file = new File(filePath);
                    String fileName = file.getName();
                    // The extension is whatever follows the last dot, or the whole name when there
                    // is none, since lastIndexOf then gives -1. Example: "/sdcard/DCIM/IMG_9.jpg"
                    // at index 0 becomes "file0.jpg", appended to the S3 contents directory.
                    String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
                    String newFilename =  "file" + i + "." + extension;
                    String amazonS3Path = AppUtils.getAmazonS3ContentsDir(this) + newFilename;
                    uploadPaths.add(amazonS3Path);
                }

                // The save is deferred here: the uploader's success status, handled in onCreate,
                // calls saveArticle once the files are sent.
                showLoadingDialog();
                S3ImageUploader s3ImageUploader = new S3ImageUploader(this, filePaths, uploadPaths);
                s3ImageUploader.upload();
            }
        }
    }

    private void saveArticle(String content) {
        ArrayList<ArticleFile> uploadFiles = new ArrayList<>();
        // Each attachment is named by its full upload path, and its contentType is that path's
        // extension, e.g. "jpg". An empty list is sent as null.
        for (String uploadPath: uploadPaths) {
            File file = new File(uploadPath);
            String fileName = file.getName();
            String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
            ArticleFile articleFile = new ArticleFile();
            articleFile.name = uploadPath;
            articleFile.contentType = extension;
            uploadFiles.add(articleFile);
        }
        presenter.requestSaveArticle(boardId, content, content, uploadFiles.isEmpty() ? null : uploadFiles);
    }

    @Override
    public void responseSaveArticle(ResponseBody response) {
        // finish only schedules the close, so the event below still goes out and carries the board
        // that got the new post.
        finish();

        ArticleRequest articleRequest = new ArticleRequest();
        articleRequest.setBoardId(boardId);
        RxBus.getInstance().send(new EventMessage(EventType.POST_ARTICLE, articleRequest));
    }

    @Override
    public void responseUpdateArticle(ResponseBody response) {
        // editText can still be read after finish because the activity is not yet destroyed. The
        // update event carries the id, position, new text and search flag taken from the intent.
        finish();

        ArticleRequest articleRequest = new ArticleRequest();
        articleRequest.setBoardId(boardId);
        articleRequest.setArticleId(articleId);
        articleRequest.setArticlePosition(articlePosition);
        articleRequest.setContent(editText.getText().toString().trim());
        articleRequest.setUpdateArticle(true);
        articleRequest.setMySearchArticle(mySearchArticle);
        RxBus.getInstance().send(new EventMessage(EventType.UPDATE_ARTICLE, articleRequest));
    }
}
