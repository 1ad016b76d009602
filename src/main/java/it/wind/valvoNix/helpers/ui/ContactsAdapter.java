/*
 * Shows a sorted contact list in a RecyclerView with sticky letter headers, a Glide-loaded photo
 * and a click callback per row. The contact list and the list of distinct first characters are
 * rebuilt together in the constructor and in setContacts. getHeaderId maps each row to the index
 * of its character in the header list, and onBindHeaderViewHolder maps that index back to the
 * letter. getCharacterForElement gives the INameableAdapter a character per row and folds digits
 * into '#'.
 */
package it.wind.valvoNix.helpers.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.omega_r.libs.omegarecyclerview.sticky_header.StickyAdapter;
import com.turingtechnologies.materialscrollbar.INameableAdapter;

import invite.Contact;

import it.wind.valvoNix.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Contacts are sorted by the natural order of Contact and grouped under one sticky header per distinct
 * first character of the name. Every name must be non-null and non-empty, or charAt(0) throws.
 */
public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ViewHolder> implements INameableAdapter, StickyAdapter<ContactsAdapter.HeaderViewHolder> {

    private Context mContext;
    /**
     * Sorted in place by the constructor and setContacts, so the list the caller passed is
     * reordered too.
     */
    private List<Contact> mContactList;
    /**
     * Distinct first characters, in order of first appearance in the sorted list. A row's header
     * id is an index into this list.
     */
    private List<Character> mHeaderList;
    private OnContactClickListener mOnContactClickListener;

    public ContactsAdapter(@NonNull Context context, @NonNull List<Contact> contacts,@NonNull OnContactClickListener onContactClickListener) {
        mContext = context;
        mContactList = contacts;
        mOnContactClickListener = onContactClickListener;
        Collections.sort(mContactList);
        mHeaderList = new ArrayList<>();
        for (Contact c : mContactList) {
            // contains is a linear scan, so building takes time proportional to rows times
            // distinct characters. Characters are kept as they are, so 'a' and 'A' get separate
            // headers, and so does each digit.
            if (!mHeaderList.contains(c.getName().charAt(0)))
                mHeaderList.add(c.getName().charAt(0));
        }
    }

    @Override
    public Character getCharacterForElement(int element) {
        char c;
        // An empty list returns a space instead of indexing into the list. Any digit, such as '7',
        // is reported as '#', while the sticky headers still show the digit itself.
        if (mContactList.size() > 0) {
            c = mContactList.get(element).getName().charAt(0);
            if (Character.isDigit(c))
                c = '#';
        } else
            c = ' ';
        return c;
    }

    @Override
    public long getHeaderId(int position) {
        // For example, names Anna, Bea and Bruno give headers ['A', 'B'], so Bea and Bruno both
        // have id 1 and share one sticky header.
        return mHeaderList.indexOf(mContactList.get(position).getName().charAt(0));
    }

    @Override
    public int getItemCount() {
        return mContactList.size();
    }

    public void setContacts(@NonNull List<Contact> list) {
        mContactList = list;
        Collections.sort(mContactList);
        mHeaderList = new ArrayList<>();
        for (Contact c : mContactList) {
            if (!mHeaderList.contains(c.getName().charAt(0)))
                mHeaderList.add(c.getName().charAt(0));
        }
        // Full refresh, because both the rows and the header ids may have changed.
        notifyDataSetChanged();
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder headerViewHolder, int position) {
        Character c = mHeaderList.get((int) getHeaderId(position));
        headerViewHolder.mLetterTextView.setText(c.toString());
    }

    @Override
    public void onBindViewHolder(@NonNull ContactsAdapter.ViewHolder viewHolder, int position) {
        final Contact data = mContactList.get(position);
        // The listener is set again on every bind, so it reports the contact bound at that time.
        viewHolder.mRootView.setOnClickListener(v -> {
            mOnContactClickListener.onContactClick(data);

        });
        viewHolder.mNameTextView.setText(data.getName());
        RequestOptions options = new RequestOptions();
        // The placeholder is shown while the image from getImageUri() loads.
        Glide
                .with(mContext)
                .setDefaultRequestOptions(options.placeholder(R.drawable.image_placeholder))
                .load(data.getImageUri())
                .into(viewHolder.mImageView);
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is passed
        // only to supply layout params.
        return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.header_news_contact, parent, false));
    }

    @NonNull
    @Override
    public ContactsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_contact, parent, false));
    }

    /**
     * Called with the contact whose row root view was tapped.
     */
    public interface OnContactClickListener {
        void onContactClick(@NonNull Contact data);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImageView;
        TextView mNameTextView;
        View mRootView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mRootView = itemView;
            mImageView = itemView.findViewById(R.id.news_item_contact_image_view);
            mNameTextView = itemView.findViewById(R.id.news_item_contact_text_view);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView mLetterTextView;

        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            mLetterTextView = (TextView) itemView.findViewById(R.id.news_header_letter_text_view);
        }

    }
}
