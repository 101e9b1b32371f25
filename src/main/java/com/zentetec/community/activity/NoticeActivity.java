/*
 * Shows the notice list. onCreate binds the views, builds the adapter and its click handlers,
 * creates a NoticesPresenter and requests the notices; the response appends them to notices and
 * toggles the empty view. Tapping a title expands or collapses that notice, and the update action
 * opens NoticeWriteActivity with the notice's id, title and content. The write button is shown
 * only to admins. ADDED_NOTICE and UPDATED_NOTICE bus events show a snackbar, clear the list and
 * fetch it again through the presenter that the bus handlers capture.
 */
package com.zentetec.community.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentetec.community.adapter.NoticeAdapter;
import com.zentetec.community.auth.UserPreferences;
import com.zentetec.community.network.api.model.Notice;
import com.zentetec.community.presenter.NoticesPresenter;
import com.zentetec.community.presenter.NoticesPresenterImpl;
import com.zentetec.community.util.AppUtils;
import com.zentetec.community.util.SnackbarUtil;
import com.zentetec.community.event.ErrorHandler;
import com.zentetec.community.event.EventType;
import com.zentetec.community.event.RxBus;
import com.zentetec.traham.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class NoticeActivity extends BaseActivity implements NoticesPresenter.NoticesView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.empty)
    View empty;

    @BindView(R.id.write)
    View write;

    @BindView(R.id.write_icon)
    ImageView writeIcon;

    private NoticeAdapter adapter;
    /**
     * Shared with the adapter. responseGetNotices only appends, so each refetch below clears the
     * list first.
     */
    private ArrayList<Notice> notices = new ArrayList<>();

    private void initViews() {
        adapter = new NoticeAdapter(this, notices);
        adapter.onTitleContainerClickObservable()
                .takeUntil(getTerminateObservable())
                .subscribe(position -> {
                    timber.log.Timber.d("noticeListAdapter.onTitleContainerClickObservable() - position : " + String.valueOf(position));
                    // expanded is flipped on the model, and only that row is redrawn.
                    notices.get(position).expanded = !notices.get(position).expanded;
                    adapter.notifyItemChanged(position);

                    // The scroll to the tapped row is run 100 ms later on the main thread instead
                    // of at once.
                    io.reactivex.Observable.timer(100, TimeUnit.MILLISECONDS)
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(aLong -> {
                                recyclerView.scrollToPosition(position);
                            });
                }, ErrorHandler.ON_ERROR);
        adapter.onUpdatingClickObservable()
                .takeUntil(getTerminateObservable())
                .subscribe(position -> {
                    timber.log.Timber.d("noticeListAdapter.onUpdatingClickObservable() - position : " + String.valueOf(position));
                    Intent intent = new Intent(this, NoticeWriteActivity.class);
                    // key_is_update_notice set to true marks an edit of an existing notice;
                    // write() opens the same screen with no extras.
                    intent.putExtra("key_is_update_notice", true);
                    intent.putExtra("key_notice_id", notices.get(position).id);
                    intent.putExtra("key_notice_title", notices.get(position).title);
                    intent.putExtra("key_notice_content", notices.get(position).content);
                    startActivity(intent);
                }, ErrorHandler.ON_ERROR);
        recyclerView.setAdapter(adapter);

        // Only admins have the button switched to VISIBLE; for everyone else it keeps the
        // visibility it has in the layout.
        if (UserPreferences.instance().isAdmin(this)) {
            write.setVisibility(View.VISIBLE);
            writeIcon.setImageBitmap(AppUtils.getBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_pencil),
                    255));
        }
    }

    @OnClick(R.id.write)
    void write() {
        startActivity(new Intent(this, NoticeWriteActivity.class));
    }

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);

        initViews();
        // The presenter is a local variable; the two bus handlers below capture it to refetch.
        NoticesPresenter presenter = new NoticesPresenterImpl(this, getTerminateObservable());
        presenter.requestGetNotices();

        RxBus.getInstance().asObservable()
                .takeUntil(getTerminateObservable())
                .filter(EventType.ADDED_NOTICE.asFilter())
                .subscribe(event -> {
                    SnackbarUtil.showSnackbar(findViewById(android.R.id.content),
                            getString(R.string.added_notice));
                    // Clearing and notifying before the request keeps the refetched notices from
                    // being appended after the old ones.
                    notices.clear();
                    adapter.notifyDataSetChanged();
                    presenter.requestGetNotices();
                });

        RxBus.getInstance().asObservable()
                .takeUntil(getTerminateObservable())
                .filter(EventType.UPDATED_NOTICE.asFilter())
                .subscribe(event -> {
                    SnackbarUtil.showSnackbar(findViewById(android.R.id.content),
                            getString(R.string.updated_notice));
                    notices.clear();
                    adapter.notifyDataSetChanged();
                    presenter.requestGetNotices();
                });
    }

    @Override
    public void responseGetNotices(ArrayList<Notice> notices) {
        timber.log.Timber.d("responseGetNotices - notices : " + notices.toString());
        this.notices.addAll(notices);
        adapter.notifyDataSetChanged();
        // The empty view follows the whole list, so it shows only when nothing at all is held
        // after the append.
        empty.setVisibility(this.notices.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
