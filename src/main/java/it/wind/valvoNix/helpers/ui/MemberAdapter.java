package it.wind.valvoNix.helpers.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import invite.Member;
import it.wind.valvoNix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the invited-friends history: the invited line, its invite status and the invite date.
 */
public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.ViewHolder> {

    private List<Member> mMemberList = new ArrayList<>();

    /**
     * Replaces the rows with the given members and refreshes the whole list.
     */
    public void setMemberList(@NonNull List<Member> members) {
        mMemberList = members;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_invited_friend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Member member = mMemberList.get(position);
        holder.mLineIdTextView.setText(member.getLineId());
        holder.mStatusTextView.setText(member.getStatus());
        holder.mDateTextView.setText(member.getFormattedInviteDate());
    }

    @Override
    public int getItemCount() {
        return mMemberList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mLineIdTextView;
        private final TextView mStatusTextView;
        private final TextView mDateTextView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mLineIdTextView = itemView.findViewById(R.id.news_member_line_id_text_view);
            mStatusTextView = itemView.findViewById(R.id.news_member_status_text_view);
            mDateTextView = itemView.findViewById(R.id.news_member_date_text_view);
        }
    }
}
