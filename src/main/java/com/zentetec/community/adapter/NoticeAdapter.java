/*
 * Lists Notice items as rows with a title, a date and content that opens and closes, plus an
 * updating control shown only to admins. onBindViewHolder fills the text, opens the content
 * according to the notice's expanded flag, and tags the title container and updating view with the
 * position. The holder's click methods send that tag through one of two PublishSubjects that
 * callers see as Observables. Whether the updating control shows is decided once for each holder,
 * in onCreateViewHolder.
 */
package com.zentetec.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.reactivex.subjects.PublishSubject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentetec.community.auth.UserPreferences;
import com.zentetec.community.network.api.model.Notice;
import com.zentetec.community.util.AppUtils;
import com.zentetec.traham.R;

import io.reactivex.Observable;

import java.util.ArrayList;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.ViewHolder> {

    private Context context;
    /**
     * Stored by reference, so the expanded flags that callers flip are read straight from these
     * Notice objects on the next bind.
     */
    private ArrayList<Notice> notices;

    /**
     * Receives the position of each tapped title, which callers can use to flip that notice's
     * expanded flag.
     */
    private final PublishSubject<Integer> titleContainerClicks = PublishSubject.create();

    private final PublishSubject<Integer> updatingClicks = PublishSubject.create();

    public NoticeAdapter(Context context, ArrayList<Notice> notices) {
        this.context = context;
        this.notices = notices;
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    /**
     * hide() keeps callers from pushing values into the subject.
     */
    public Observable<Integer> onTitleContainerClickObservable() {
        return titleContainerClicks.hide();
    }

    public Observable<Integer> onUpdatingClickObservable() {
        return updatingClicks.hide();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Notice notice = notices.get(position);

        holder.title.setText(notice.title);
        // getDateFormat here, where the message list uses getDateTimeFormat for its timestamps.
        holder.createdAt.setText(AppUtils.getDateFormat(context, notice.createdAt));
        holder.content.setText(notice.content);
        // The expanded state lives on the Notice itself. Flipping expanded and rebinding the
        // row is what opens or closes the content.
        holder.contentContainer.setVisibility(notice.expanded ? View.VISIBLE : View.GONE);

        // Rewritten on every bind so a recycled holder reports its current position.
        holder.titleContainer.setTag(position);
        holder.updating.setTag(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_notice, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Checked only when a holder is created and only ever set to VISIBLE, so non-admins keep
        // the layout's own visibility, and a change in admin status reaches only holders created
        // later.
        if (UserPreferences.instance().isAdmin(context)) {
            holder.updating.setVisibility(View.VISIBLE);
        }
        return holder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_container)
        View titleContainer;

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.created_at)
        TextView createdAt;

        @BindView(R.id.content_container)
        View contentContainer;

        @BindView(R.id.content)
        TextView content;

        @BindView(R.id.updating)
        TextView updating;

        ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.title_container)
        void titleContainer() { titleContainerClicks.onNext((Integer) titleContainer.getTag()); }

        @OnClick(R.id.updating)
        void updating() {
            // Emits the position of the notice whose updating control was tapped.
            updatingClicks.onNext((Integer) updating.getTag());
        }
    }
}
