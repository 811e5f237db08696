/*
 * Renders Notice entries in follow_list_item rows using one of two layouts, chosen by
 * userIdSubscribe. A value above -1 gives the notification layout: the note, a state text, and
 * agree/refuse buttons while the state is 0. Otherwise the share layout shows the last time and
 * opens settings when the row is tapped. Clicks report the row position to the FollowClickListener
 * set through setItemClickListener, which must be set before the user taps a button. The list is
 * the caller's own object, which the caller refills and then notifies.
 */
package com.norvefen.oversea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.quanerix.cgmblelib.network.entity.follow.Notice;
import com.norvefen.oversea.R;

import java.util.List;

public class FollowAdpter extends RecyclerView.Adapter<FollowAdpter.ViewHolder> {

    private Context mContext;
    /**
     * Not copied: the caller mutates this list and then calls notifyDataSetChanged.
     */
    private List<Notice> pocFollow;

    private FollowClickListener listener;

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView detail;
        TextView state;
        TextView agree;
        TextView refuse;
        Group shareGroup;
        Group notifyGroup;
        ConstraintLayout layout;


        public ViewHolder(View view) {
            super(view);

            name = view.findViewById(R.id.follow_item_name);
            detail = view.findViewById(R.id.follow_item_detail);
            state = view.findViewById(R.id.follow_item_state);
            agree = view.findViewById(R.id.follow_item_agree);
            refuse = view.findViewById(R.id.follow_item_refuse);
            shareGroup = view.findViewById(R.id.follow_item_share_group);
            notifyGroup = view.findViewById(R.id.follow_item_notify_group);
            layout = view.findViewById(R.id.follow_bg);
        }
    }

    public FollowAdpter(Context mContext, List<Notice> pocFollow) {
        this.mContext = mContext;
        this.pocFollow = pocFollow;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.follow_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (pocFollow != null && pocFollow.size() > 0) {
            // The name view shows the entry's email.
            holder.name.setText(pocFollow.get(position).getEmail());
            // userIdSubscribe above -1 marks a received notice; -1 or below marks a share
            // relation.
            if (pocFollow.get(position).getUserIdSubscribe() > -1) {
                holder.notifyGroup.setVisibility(View.VISIBLE);
                holder.shareGroup.setVisibility(View.GONE);

                holder.detail.setText(mContext.getString(R.string.follow_note, pocFollow.get(position).getNote()));

                // res stays -1 for any state other than 0, 2, 3 or 5, e.g. state 1, and the state
                // text then keeps whatever it showed before.
                int res = -1;
                switch (pocFollow.get(position).getState()) {
                    case 2:
                        //对方拒绝
                        res = R.string.notify_receive_refuse;
                        break;
                    case 0:
                        //对方等待确认
                        res = R.string.notify_receive_wait;
                        break;
                    case 3:
                        //已同意
                        res = R.string.notify_send_success;
                        break;
                    case 5:
                        //已拒绝
                        res = R.string.notify_send_refuse;
                        break;

                }

                // Agree and refuse appear only while the request waits for an answer (state 0).
                holder.agree.setVisibility(pocFollow.get(position).getState() == 0 ? View.VISIBLE : View.GONE);
                holder.refuse.setVisibility(pocFollow.get(position).getState() == 0 ? View.VISIBLE : View.GONE);

                if (res > -1) {
                    holder.state.setText(mContext.getResources().getString(res));
                }
                // Positions are carried in tags, and the listener receives the agree flag with
                // them.
                holder.agree.setTag(position);
                holder.agree.setOnClickListener(v -> {
                    int pos = (int) v.getTag();
                    listener.onclick(true, pos);
                });
                holder.refuse.setTag(position);
                holder.refuse.setOnClickListener(v -> {
                    int pos = (int) v.getTag();
                    listener.onclick(false, pos);
                });
                // An empty listener replaces the settings listener a recycled share row may carry,
                // so tapping a notification row does nothing.
                holder.layout.setOnClickListener(v -> {
                    //内容无需跳转
                });
            } else {
                // Agree and refuse are hidden explicitly, since a recycled notification row may
                // have shown them.
                holder.notifyGroup.setVisibility(View.GONE);
                holder.shareGroup.setVisibility(View.VISIBLE);
                holder.agree.setVisibility(View.GONE);
                holder.refuse.setVisibility(View.GONE);

                // The detail line shows the entry's time through the follow_recent format.
                holder.detail.setText(mContext.getString(R.string.follow_recent, pocFollow.get(position).getTime()));
                holder.layout.setTag(position);
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = (int) v.getTag();
                        listener.enterSetting(pos);
                    }
                });

            }

        }
    }

    @Override
    public int getItemCount() {
        return pocFollow.size();
    }

    /**
     * Until this is called, listener is null and any button or row tap in the list would throw a
     * NullPointerException.
     */
    public void setItemClickListener(FollowClickListener listener) {
        this.listener = listener;

    }

    public interface FollowClickListener {
        void onclick(boolean agree, int position);

        void enterSetting(int position);
    }
}
