/*
 * Shows ChatMessage items as rows that use either the sent layout (my container plus receiver
 * photo, name and read state) or the received layout (sender container with delete, reply and an
 * unread overlay). onBindViewHolder picks the layout by message type, fills text and photos
 * through AppUtils, and stores the adapter position as the tag of each clickable view. The
 * holder's click methods read that tag back and push it into one of seven PublishSubjects, which
 * callers see through the get...ClickObservable methods. Because each tag holds the position from
 * its last bind, rows must be rebound after the list shifts or the emitted positions will point at
 * other messages.
 */
package com.zentetec.community.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.subjects.PublishSubject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentetec.community.network.api.model.ChatMessage;
import com.zentetec.community.util.AppUtils;
import com.zentetec.traham.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    private Context context;
    /**
     * The caller's list is stored as is, so changes the caller makes to it show up here once the
     * rows are rebound.
     */
    private ArrayList<ChatMessage> messages;

    /**
     * A PublishSubject only reaches observers subscribed at the time of the click, so clicks
     * before a subscription are lost.
     */
    private final PublishSubject<Integer> senderSocialPhotoClicks = PublishSubject.create();

    private final PublishSubject<Integer> senderDeleteClicks = PublishSubject.create();

    private final PublishSubject<Integer> sendMessageToSenderClicks = PublishSubject.create();

    private final PublishSubject<Integer> mySocialPhotoClicks = PublishSubject.create();

    private final PublishSubject<Integer> myDeleteClicks = PublishSubject.create();

    private final PublishSubject<Integer> receiverSocialPhotoClicks = PublishSubject.create();

    /**
     * Fed by taps on the unread overlay (newMessage) of a received row.
     */
    private final PublishSubject<Integer> senderNewMessageClicks = PublishSubject.create();

    public MessageAdapter(Context context, ArrayList<ChatMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows.
        return messages.size();
    }

    /**
     * hide() hands out a plain Observable, so callers can subscribe but cannot push values into
     * the subject.
     */
    public Observable<Integer> getMyDeleteClickObservable() {
        return myDeleteClicks.hide();
    }

    public Observable<Integer> getMySocialPhotoClickObservable() {
        return mySocialPhotoClicks.hide();
    }

    public Observable<Integer> getReceiverSocialPhotoClickObservable() {
        return receiverSocialPhotoClicks.hide();
    }

    public Observable<Integer> getSendMessageToSenderClickObservable() {
        return sendMessageToSenderClicks.hide();
    }

    public Observable<Integer> getSenderDeleteClickObservable() {
        return senderDeleteClicks.hide();
    }

    public Observable<Integer> getSenderNewMessageClickObservable() {
        return senderNewMessageClicks.hide();
    }

    public Observable<Integer> getSenderSocialPhotoClickObservable() {
        return senderSocialPhotoClicks.hide();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ChatMessage chatMessage = messages.get(position);
        // Reset on every bind because a holder recycled from row 0 would otherwise keep its extra
        // top space; only position 0 gets it.
        holder.topMargin.setVisibility(View.GONE);
        if (position == 0) {
            holder.topMargin.setVisibility(View.VISIBLE);
        }
        // Only the exact string "SENT" selects the sent layout; any other value, such as "sent" or
        // "RECEIVED", falls through to the received layout. type must not be null.
        if (chatMessage.type.equals("SENT")) {
            bindSentMessage(chatMessage, holder, position);
        } else {
            bindReceivedMessage(chatMessage, holder, position);
        }
    }

    /**
     * Fills the my-side layout, where sender is the current user and receiver is the other party,
     * and tags only the three views that can be clicked in this layout.
     */
    private void bindSentMessage(ChatMessage chatMessage, ViewHolder holder, int position) {
        // Both containers are set explicitly because a recycled holder may last have shown a
        // received message.
        holder.myContainer.setVisibility(View.VISIBLE);
        holder.senderMainContainer.setVisibility(View.GONE);

        AppUtils.setSocialPhotoUrl(context, holder.mySocialPhoto, chatMessage.sender.socialPhotoUrl);
        holder.myName.setText(chatMessage.sender.name);
        holder.myContent.setText(chatMessage.message);
        holder.myCreatedAt.setText(AppUtils.getDateTimeFormat(context, chatMessage.createdAt));

        AppUtils.setSocialPhotoUrl(context, holder.receiverSocialPhoto, chatMessage.receiver.socialPhotoUrl);
        holder.receiverName.setText(chatMessage.receiver.name);
        // The read state is shown only for sent messages; isRead picks between the two string
        // resources.
        holder.isRead.setText(chatMessage.isRead ? context.getString(R.string.read) : context.getString(R.string.not_read));

        // The position goes in the tag so the holder's click method can report which message was
        // tapped.
        holder.mySocialPhotoContainer.setTag(position);
        holder.myDelete.setTag(position);
        holder.receiverSocialPhotoContainer.setTag(position);
    }

    /**
     * Mirror of bindSentMessage for incoming messages; it also manages the delayed unread overlay,
     * whose timer is kept on the holder.
     */
    private void bindReceivedMessage(ChatMessage chatMessage, ViewHolder holder, int position) {
        holder.senderMainContainer.setVisibility(View.VISIBLE);
        holder.myContainer.setVisibility(View.GONE);

        AppUtils.setSocialPhotoUrl(context, holder.senderSocialPhoto, chatMessage.sender.socialPhotoUrl);
        holder.senderName.setText(chatMessage.sender.name);
        holder.senderContent.setText(chatMessage.message);
        holder.senderCreatedAt.setText(AppUtils.getDateTimeFormat(context, chatMessage.createdAt));

        // Hidden first, and the timer of an earlier bind cancelled, so that a recycled holder does
        // not carry the overlay over from an earlier unread message.
        holder.newMessage.setVisibility(View.GONE);
        // Disposing a timer that has already fired does no harm, so this runs whether or not the
        // earlier timer finished.
        if (holder.unreadTimer != null) holder.unreadTimer.dispose();
        if (!chatMessage.isRead) {
            // Shows the unread overlay sized to the sender bubble after a short delay
            holder.unreadTimer = Observable.timer(50, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tick -> {
                        // Runs on the main thread via observeOn, since views may only be changed
                        // there.
                        holder.newMessage.setVisibility(View.VISIBLE);
                        // The size is read when the timer fires, not at bind time, because a
                        // freshly bound view may not have been laid out and would report 0. For a
                        // 300 by 120 pixel bubble, the overlay becomes 300 by 120.
                        holder.newMessage.setLayoutParams(new RelativeLayout.LayoutParams(holder.senderContainer.getWidth(), holder.senderContainer.getHeight()));
                    });
        }

        holder.senderSocialPhotoContainer.setTag(position);
        holder.senderDelete.setTag(position);
        holder.sendMessageToSender.setTag(position);
        // The overlay is tagged even when it stays hidden, so its tag always matches this bind.
        holder.newMessage.setTag(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false uses the parent for layout parameters without attaching
        // the view, since RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_message, parent, false);
        // viewType is ignored; every row uses the same layout, and the bind step hides whichever
        // half does not apply.
        return new ViewHolder(itemView);
    }

    /**
     * An inner class, not static, so its click methods can reach the adapter's subjects.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        // The overlay timer of the last bind to an unread message.
        Disposable unreadTimer;

        @BindView(R.id.top_margin)
        View topMargin;

        @BindView(R.id.sender_main_container)
        View senderMainContainer;

        @BindView(R.id.new_message)
        RelativeLayout newMessage;

        /**
         * Its width and height are copied onto the unread overlay when the overlay is shown.
         */
        @BindView(R.id.sender_container)
        View senderContainer;

        @BindView(R.id.sender_social_photo_container)
        View senderSocialPhotoContainer;

        @BindView(R.id.sender_social_photo)
        ImageView senderSocialPhoto;

        @BindView(R.id.sender_name)
        TextView senderName;

        @BindView(R.id.sender_content)
        TextView senderContent;

        @BindView(R.id.sender_created_at)
        TextView senderCreatedAt;

        @BindView(R.id.sender_delete)
        View senderDelete;

        @BindView(R.id.send_message_to_sender)
        View sendMessageToSender;

        @BindView(R.id.my_container)
        View myContainer;

        @BindView(R.id.my_social_photo_container)
        View mySocialPhotoContainer;

        @BindView(R.id.my_social_photo)
        ImageView mySocialPhoto;

        @BindView(R.id.my_name)
        TextView myName;

        @BindView(R.id.my_content)
        TextView myContent;

        @BindView(R.id.my_created_at)
        TextView myCreatedAt;

        @BindView(R.id.my_delete)
        View myDelete;

        @BindView(R.id.receiver_social_photo_container)
        View receiverSocialPhotoContainer;

        @BindView(R.id.receiver_social_photo)
        ImageView receiverSocialPhoto;

        @BindView(R.id.receiver_name)
        TextView receiverName;

        @BindView(R.id.is_read)
        TextView isRead;

        ViewHolder(View itemView) {
            super(itemView);

            // Fills the @BindView fields and wires the @OnClick methods through the binder class
            // for this holder; the Unbinder it returns is not kept.
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.sender_social_photo_container)
        void senderSocialPhotoContainer() {
            // Unboxes the tag set by the last bind back to a position; a holder last bound at
            // position 3 emits 3.
            senderSocialPhotoClicks.onNext((int)senderSocialPhotoContainer.getTag());
        }

        @OnClick(R.id.sender_delete)
        void senderDelete() {
            senderDeleteClicks.onNext((int)senderDelete.getTag());
        }

        @OnClick(R.id.send_message_to_sender)
        void sendMessageToSender() {
            sendMessageToSenderClicks.onNext((int)sendMessageToSender.getTag());
        }

        @OnClick(R.id.new_message)
        void newMessage() {
            // Reports the row whose unread overlay was tapped, using the tag set in
            // bindReceivedMessage.
            senderNewMessageClicks.onNext((int)newMessage.getTag());
        }

        @OnClick(R.id.my_social_photo_container)
        void mySocialPhotoContainer() {
            mySocialPhotoClicks.onNext((int)mySocialPhotoContainer.getTag());
        }

        @OnClick(R.id.my_delete)
        void myDelete() {
            // Uses the tag set in bindSentMessage, so it reports the position of a sent message.
            myDeleteClicks.onNext((int)myDelete.getTag());
        }

        @OnClick(R.id.receiver_social_photo_container)
        void receiverSocialPhotoContainer() {
            receiverSocialPhotoClicks.onNext((int)receiverSocialPhotoContainer.getTag());
        }
    }
}
