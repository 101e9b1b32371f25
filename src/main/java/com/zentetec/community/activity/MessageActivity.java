/*
 * Shows the user's messages in a paged list. onCreate binds the views, creates a MessagePresenter,
 * asks for the first page, and wires the adapter, pull-to-refresh and a bus listener that reloads
 * on REFRESH_MESSAGE_LIST. Pages are requested by lastMessageId, and the presenter reports back
 * through the response methods, which append to messages and move that cursor. The loading flag
 * blocks further page requests while one is pending, and also after a short page has arrived. Row
 * clicks reach this class from adapter observables as positions into messages, and each one opens
 * a profile, a compose screen or a delete confirmation, or sends a read request.
 */
package com.zentetec.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.ResponseBody;

import com.zentetec.community.adapter.MessageAdapter;
import com.zentetec.community.network.api.model.ChatMessage;
import com.zentetec.community.presenter.MessagePresenter;
import com.zentetec.community.presenter.MessagePresenterImpl;
import com.zentetec.community.util.Constants;
import com.zentetec.community.event.ErrorHandler;
import com.zentetec.community.event.EventType;
import com.zentetec.community.event.RxBus;
import com.zentetec.traham.R;

import java.util.ArrayList;

public class MessageActivity extends BaseActivity implements MessagePresenter.MessageView {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.empty)
    View empty;

    private MessagePresenter presenter;
    /**
     * Rows and the click positions from the adapter both index into this list; it is cleared on
     * reload and grows a page at a time.
     */
    private ArrayList<ChatMessage> messages = new ArrayList<>();
    private MessageAdapter adapter;
    /**
     * Paging cursor: 0 asks for the first page; otherwise it holds the id of the last message
     * loaded, as set in responseGetMessages.
     */
    private long lastMessageId;
    /**
     * True while a page request is pending. It stays true after a page shorter than
     * Constants.REQUEST_LIMIT_MESSAGE_COUNT, so scrolling asks for no more pages; only a full page
     * or responseGetMessagesFailed sets it back to false.
     */
    private boolean loading;

    /**
     * Shows the confirm dialog and sends the delete request only when the confirm observable
     * emits. The position travels with the request, so responseDeleteMessage can remove the same
     * row.
     */
    private void confirmDeleteMessage(long messageId, int position) {
        showCommonDialog(getString(R.string.do_you_want_to_delete_message)
                , null
                , getString(R.string.confirm)
                , getString(R.string.cancel));

        getObservableConfirm().subscribe(aBoolean -> {
            hideCommonDialog();
            presenter.requestDeleteMessage(messageId, position);
        });
    }

    /**
     * Every page request, whether first, reload or scroll, goes through here, so the loading flag
     * is set before the presenter is called.
     */
    private void requestMessages(boolean reloading) {
        loading = true;
        presenter.requestGetMessages(lastMessageId, Constants.REQUEST_LIMIT_MESSAGE_COUNT, reloading);
    }

    private void initRefresh() {
        swipeRefreshLayout.setColorSchemeResources(R.color.primary);

        swipeRefreshLayout.setDistanceToTriggerSync(500);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The refresh indicator is turned off right away, not when the reloaded page arrives.
            swipeRefreshLayout.setRefreshing(false);
            // Dropping cached row views before the reload, which rebinds, keeps recycled rows from
            // showing content from the old list.
            recyclerView.getRecycledViewPool().clear();
            reload();
        });
    }

    private void initAdapter() {
        adapter = new MessageAdapter(this, messages);
        // Each click stream ends with getTerminateObservable, and its errors go to
        // ErrorHandler.ON_ERROR. Positions are looked up in messages at click time.
        adapter.getSenderSocialPhotoClickObservable()
                .takeUntil(getTerminateObservable())
                .subscribe(position -> {
                    // FINISH_USER_INFO_ACTIVITY is posted on the bus before the profile screen is
                    // started with the sender's details as extras.
                    RxBus.getInstance().sendEmptyMessage(EventType.FINISH_USER_INFO_ACTIVITY);

                    ChatMessage message = messages.get(position);
                    Intent intent = new Intent(this, UserInfoActivity.class);
                    intent.putExtra("key_user_social_photo_url", message.sender.socialPhotoUrl);
                    intent.putExtra("key_user_name", message.sender.name);
                    intent.putExtra("key_user_level_name", message.sender.level.name);
                    intent.putExtra("key_user_level_image_url", message.sender.level.image);
                    intent.putExtra("key_user_id", message.sender.id);
                    intent.putExtra("key_user_created_at", message.sender.createdAt);
                    startActivityWithAnimation(intent, R.anim.zoom_in, R.anim.normal_fast);
                }, ErrorHandler.ON_ERROR);
        adapter.getSenderDeleteClickObservable()
                .takeUntil(getTerminateObservable())
                .subscribe(position -> {
                    confirmDeleteMessage(messages.get(position).id, position);
                }, ErrorHandler.ON_ERROR);
        // Opens the compose screen for the sender; MessageWriteActivity reads these three keys in
        // its onCreate.
        adapter.getSendMessageToSenderClickObservable()
                .takeUntil(getTerminateObservable())
                .subscribe(position -> {
                    ChatMessage message = messages.get(position);
                    Intent intent = new Intent(this, MessageWriteActivity.class);
                    intent.putExtra("key_user_id", message.sender.id);
                    intent.putExtra("key_user_name", message.sender.name);
                    intent.putExtra("key_user_social_photo_url", message.sender.socialPhotoUrl);
                    startActivity(intent);
                }, ErrorHandler.ON_ERROR);

        // Opens the profile from the message's sender fields, the same way as the sender photo
        // handler above.
        adapter.getMySocialPhotoClickObservable()
                .takeUntil(getTerminateObservable())
                .subscribe(position -> {
                    RxBus.getInstance().sendEmptyMessage(EventType.FINISH_USER_INFO_ACTIVITY);

                    ChatMessage message = messages.get(position);
                    Intent intent = new Intent(this, UserInfoActivity.class);
                    intent.putExtra("key_user_social_photo_url", message.sender.socialPhotoUrl);
                    intent.putExtra("key_user_name", message.sender.name);
                    intent.putExtra("key_user_level_name", message.sender.level.name);
                    intent.putExtra("key_user_level_image_url", message.sender.level.image);
                    intent.putExtra("key_user_id", message.sender.id);
                    intent.putExtra("key_user_created_at", message.sender.createdAt);
                    startActivityWithAnimation(intent, R.anim.zoom_in, R.anim.normal_fast);
                }, ErrorHandler.ON_ERROR);
        adapter.getMyDeleteClickObservable()
                .takeUntil(getTerminateObservable())
                .subscribe(position -> {
                    confirmDeleteMessage(messages.get(position).id, position);
                }, ErrorHandler.ON_ERROR);

        // Same as the sender photo case, but every extra comes from message.receiver.
        adapter.getReceiverSocialPhotoClickObservable()
                .takeUntil(getTerminateObservable())
                .subscribe(position -> {
                    RxBus.getInstance().sendEmptyMessage(EventType.FINISH_USER_INFO_ACTIVITY);

                    ChatMessage message = messages.get(position);
                    Intent intent = new Intent(this, UserInfoActivity.class);
                    intent.putExtra("key_user_social_photo_url", message.receiver.socialPhotoUrl);
                    intent.putExtra("key_user_name", message.receiver.name);
                    intent.putExtra("key_user_level_name", message.receiver.level.name);
                    intent.putExtra("key_user_level_image_url", message.receiver.level.image);
                    intent.putExtra("key_user_id", message.receiver.id);
                    intent.putExtra("key_user_created_at", message.receiver.createdAt);
                    startActivityWithAnimation(intent, R.anim.zoom_in, R.anim.normal_fast);
                }, ErrorHandler.ON_ERROR);
        // Tapping a new message asks the presenter to mark it read; responseReadMessage then sets
        // isRead at that position and redraws the row.
        adapter.getSenderNewMessageClickObservable()
                .takeUntil(getTerminateObservable())
                .subscribe(position -> {
                    ChatMessage message = messages.get(position);
                    presenter.requestReadMessage(message.id, position);
                }, ErrorHandler.ON_ERROR);

        recyclerView.setAdapter(adapter);
        // The scroll listener is attached only after the adapter is set, because onScrolled reads
        // adapter.getItemCount.
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Clearing the list and the cursor first keeps the new first page from being appended after
     * stale items. The adapter is told at once, so rows shown meanwhile don't index the old list.
     */
    private void reload() {
        lastMessageId = 0;
        messages.clear();
        adapter.notifyDataSetChanged();
        requestMessages(true);
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Load the next page once the list is scrolled close to its end
            if (!loading) {
                // The cast requires the recycler view's layout manager to be a
                // LinearLayoutManager.
                int lastVisibleItemPosition = ((LinearLayoutManager) (recyclerView.getLayoutManager()))
                        .findLastVisibleItemPosition();

                // With 30 items loaded, a last visible position of 21 or more (21 > 30 - 10 = 20)
                // requests the next page. With fewer than 10 items the threshold is negative, so
                // any scroll qualifies.
                if (lastVisibleItemPosition > (adapter.getItemCount() - 10)) {
                    requestMessages(false);
                }
            }
        }
    };

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Views must be bound before initRefresh and initAdapter use swipeRefreshLayout and
        // recyclerView.
        ButterKnife.bind(this);

        presenter = new MessagePresenterImpl(this, getTerminateObservable());
        // The first page is requested with lastMessageId still 0 and reloading set to true.
        requestMessages(true);
        initRefresh();
        initAdapter();

        // A REFRESH_MESSAGE_LIST event, which MessageWriteActivity posts after a message is sent,
        // clears the list and reloads it.
        RxBus.getInstance().asObservable()
                .takeUntil(getTerminateObservable())
                .filter(EventType.REFRESH_MESSAGE_LIST.asFilter())
                .subscribe(event -> {
                    reload();
                });
    }

    @Override
    public void responseDeleteMessage(ResponseBody response, int position) {
        // The row is removed and the rows after it are re-notified, so they are rebound with
        // positions shifted down by one.
        messages.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, adapter.getItemCount());

        // This only shows the empty view; responseGetMessages hides it again once messages exist.
        if (messages.size() == 0) {
            empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void responseGetMessages(ArrayList<ChatMessage> messages) {
        timber.log.Timber.d("responseGetMessages - messages : " + String.valueOf(messages));

        // The parameter is the new page and this.messages is the full list. The page is appended,
        // not swapped in, which is why reload clears the list first.
        this.messages.addAll(messages);
        adapter.notifyDataSetChanged();
        // If the limit were 20, a page of 20 would re-enable loading on scroll, while a page of 7
        // would leave loading true, so no further page is asked for.
        if (messages.size() >= Constants.REQUEST_LIMIT_MESSAGE_COUNT) {
            loading = false;
        }

        if (this.messages.size() == 0) {
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
            // The cursor moves to the id of the last message held, so the next request continues
            // after it.
            lastMessageId = this.messages.get(this.messages.size() - 1).id;
        }
    }

    @Override
    public void responseGetMessagesFailed() {
        // A failed page is not the end of the list: scrolling may ask for it again.
        loading = false;
    }

    @Override
    public void responseReadMessage(ResponseBody response, int position) {
        // The local copy is marked read only after the server responds, and then only that one row
        // is redrawn.
        messages.get(position).isRead = true;
        adapter.notifyItemChanged(position);
    }
}
