/*
 * Backs the news RecyclerView with one row type built from item_news_list. It keeps a reference to
 * a list of News, which starts empty and is replaced whole by setNewsList. The refresh is then
 * posted to the owning fragment's activity on the UI thread. Each bind fills the row's title,
 * short description and image, and attaches click and long-click listeners. These report the bound
 * position to the OnItemClickListener set from outside.
 */
package it.midetra.pushcampsdk.ui.news.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import it.midetra.pushcampsdk.R;
import it.midetra.pushcampsdk.domain.News;
import it.midetra.pushcampsdk.foundations.helpers.image.ImageLoader;
import it.midetra.pushcampsdk.ui.helpers.OnItemClickListener;
import it.midetra.pushcampsdk.ui.news.NewsListFragment;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    @Override
    public int getItemViewType(int position)
    {
        // With one view type, onCreateViewHolder always builds an InBoxViewHolder, which makes the
        // cast in onBindViewHolder hold.
        return 0;
    }
    /**
     * Starts as an empty list, so getItemCount returns 0 before any data arrives.
     */
    private List<News> mNews;
    @Override
    public int getItemCount()
    {
        return mNews.size();
    }

    /**
     * Used only to reach the fragment's activity for posting refreshes.
     */
    private NewsListFragment mFragment;
    private OnItemClickListener onItemClickListener;

    public NewsListAdapter(NewsListFragment fragment)
    {
        this.mFragment = fragment;
        mNews = new ArrayList<>();
    }

    /**
     * Returns the adapter's own list reference, which NewsListFragment indexes with the tapped
     * position.
     */
    public List<News> getNews(){
        return mNews;
    }


    /**
     * Keeps the given list as the backing list and schedules a refresh.
     */
    public void setNewsList(List<News> newsList){
        mNews = newsList;
        notifyData();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_news_list, parent, false);
        return new InBoxViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        final InBoxViewHolder viewHolder = (InBoxViewHolder) holder;

        // The long press counts as handled (returns true) only when a listener is set; otherwise
        // it returns false and the event passes on.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener()
        {

            @Override
            public boolean onLongClick(View v)
            {
                if (onItemClickListener != null)
                {
                    onItemClickListener.onItemLongClick(v, position);
                    return true;
                }
                return false;
            }
        });

        // Clicks report the position captured at bind time to the listener, if one is set.
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (onItemClickListener != null)
                {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        // This local shadows the field of the same name, so the field is reached through
        // this.mNews.
        News mNews = this.mNews.get(position);
        String title = mNews.getTitle();
        String text = mNews.getShortDescription();
        String imageUrl = mNews.getImageUrl();
        // The campaign icon drawable is given as the fallback image for the URL load.
        ImageLoader.loadImage(viewHolder.mImageViewContent,
                imageUrl,
                ImageLoader.ImageLoaderType.URL,
                R.drawable.vector_drawable_icon_campaign,
                null);

        // A null title or description is shown as an empty string.
        viewHolder.mTextViewTitle.setText(title == null ? "" : title);
        viewHolder.mTextViewTitle.setTypeface(null, Typeface.BOLD);
        viewHolder.mTextViewContent.setText(text == null ? "" : text);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }

    private void notifyData()
    {
        // No refresh is posted when the fragment has no activity or the activity is finishing; the
        // new list is stored but the RecyclerView is not told about it.
        if (mFragment != null
                && mFragment.getActivity() != null
                && !mFragment.getActivity().isFinishing())
        {
            mFragment.getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Caches the row's title, description and image views so they are looked up once per inflated
     * row rather than on every bind.
     */
    private class InBoxViewHolder extends RecyclerView.ViewHolder
    {
        TextView mTextViewTitle;
        TextView mTextViewContent;
        ImageView mImageViewContent;

        InBoxViewHolder(View v)
        {
            super(v);
            mTextViewTitle = (TextView) v.findViewById(R.id.text_view_title);
            mTextViewContent = (TextView) v.findViewById(R.id.text_view_content);
            mImageViewContent = (ImageView) v.findViewById(R.id.image_view_content);
        }
    }
}
