/*
 * Shows a list of News items as item_news rows in a RecyclerView. setNewsList swaps in the list
 * and rebinds every row. Each row shows an icon or banner image, a title, a short description, a
 * date and an unread badge. The row at position 0 also loads the banner into a separate image with
 * a cross-fade, hides the short description and swaps the arrow icons. Taps on a row are passed to
 * the listener set through setOnNewsClickListener.
 */
package it.wind.valvoNix.flows.news.zalsavia.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import it.midetra.pushcampsdk.domain.News;
import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.OffersUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 until setNewsList is called; setNewsList stores the
     * caller's list reference rather than a copy.
     */
    private List<News> mNewsList;
    /**
     * Used for every Glide request made while binding rows.
     */
    private Context mContext;
    /**
     * Stays null until setOnNewsClickListener is called; taps made before then do nothing.
     */
    private OnNewsClickListener onNewsClickListener;


    public NewsAdapter(@NonNull Context context) {
        this.mNewsList = new ArrayList<>();
        this.mContext = context;
    }

    @NonNull
    private String getDate(long timeStamp) {
        Calendar cal = Calendar.getInstance();
        // A zero timestamp is treated as missing and replaced with the current time, so such a row
        // shows today's date.
        cal.setTimeInMillis(timeStamp == 0 ? System.currentTimeMillis() : timeStamp);
        // Produces a two-digit day, a two-digit month and a four-digit year separated by slashes,
        // in the device's default time zone.
        return DateFormat.format("dd/MM/yyyy", cal).toString();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the single item_news layout; the first row differs only through the
        // visibility changes made in onBindViewHolder.
        return 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_news, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        News news = mNewsList.get(position);
        // The listener field is read when the tap happens, so a listener set after binding still
        // gets the tap.
        holder.mRootView.setOnClickListener(v -> {
            if (onNewsClickListener != null)
                onNewsClickListener.onNewsClick(news);
        });
        long updateAt = news.getUpdatedAt();
        String title = news.getTitle();
        String message = news.getShortDescription();
        // The read state only drives the unread badge further down.
        boolean isNewsRead = OffersUtils.isNewsRead(news);
        // The icon takes priority over the banner, and the image is hidden when both are empty;
        // for example, an empty icon with a banner URL loads the banner.
        if (!TextUtils.isEmpty(news.getIcon())) {
            holder.mImageView.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(news.getIcon()).into(holder.mImageView);
        } else if (!TextUtils.isEmpty(news.getBannerImage())) {
            holder.mImageView.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(news.getBannerImage()).into(holder.mImageView);
        }  else {
            holder.mImageView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(title)) {
            holder.mTitleTextView.setVisibility(View.VISIBLE);
            holder.mTitleTextView.setText(title);
        }  else {
            holder.mTitleTextView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(message)){
            holder.mContentTextView.setVisibility(View.VISIBLE);
            holder.mContentTextView.setText(message);
        } else {
            holder.mContentTextView.setVisibility(View.GONE);
        }
        holder.mDateTextView.setText(getDate(updateAt));
        holder.mUnreadTextView.setVisibility(isNewsRead ? View.GONE : View.VISIBLE);

        // Holders are recycled, so the else branch must restore every view that this branch
        // changes. On position 0 the content text is made INVISIBLE, keeping its space, whatever
        // the message check above set.
        if(position == 0) {
            holder.mContentTextView.setVisibility(View.INVISIBLE);
            holder.mItemArrowImageView.setVisibility(View.INVISIBLE);
            holder.mItemArrow2ImageView.setVisibility(View.VISIBLE);
            holder.mNewsImageView.setVisibility(View.VISIBLE);
            // Loads the banner into the large image with a cross-fade, even when the banner string
            // is empty.
            RequestBuilder<Drawable> builder =
                    Glide.with(mContext)
                            .asDrawable().load(news.getBannerImage());
            builder.transition(DrawableTransitionOptions.withCrossFade());
            builder.into(holder.mNewsImageView);
        } else {
            holder.mContentTextView.setVisibility(View.VISIBLE);
            holder.mItemArrowImageView.setVisibility(View.VISIBLE);
            holder.mItemArrow2ImageView.setVisibility(View.GONE);
            holder.mNewsImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mNewsList.size();
    }

    public List<News> getNews() {
        return mNewsList;
    }

    /**
     * notifyDataSetChanged rebinds all rows because no per-item change is computed.
     */
    public void setNewsList(@NonNull List<News> list) {
        this.mNewsList = list;
        notifyDataSetChanged();
    }

    public void setOnNewsClickListener(@NonNull OnNewsClickListener listener) {
        this.onNewsClickListener = listener;
    }

    public interface OnNewsClickListener {
        void onNewsClick(@NonNull News news);
    }

    /**
     * Looks up each child view once per inflated row so that binding does not search the view tree
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;
        TextView mDateTextView;
        TextView mTitleTextView;
        TextView mUnreadTextView;
        TextView mContentTextView;
        ImageView mItemArrowImageView;
        ImageView mItemArrow2ImageView;
        ImageView mNewsImageView;
        View mRootView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.news_item_image_view);
            // Taps are attached to this inner layout, not to the whole itemView.
            mRootView = itemView.findViewById(R.id.news_item_linear_layout);
            mDateTextView = itemView.findViewById(R.id.news_item_date_text_view);
            mTitleTextView = itemView.findViewById(R.id.news_item_title_text_view);
            mUnreadTextView = itemView.findViewById(R.id.news_item_unread_text_view);
            mContentTextView = itemView.findViewById(R.id.news_item_content_text_view);
            mNewsImageView = itemView.findViewById(R.id.news_image_view);
            mItemArrowImageView = itemView.findViewById(R.id.news_item_arrow_image_view);
            mItemArrow2ImageView = itemView.findViewById(R.id.news_item_arrow2_image_view);
        }
    }
}
