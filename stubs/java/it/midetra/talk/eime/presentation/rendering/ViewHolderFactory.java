// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): makes the view holders of one kind of chat row.
package it.midetra.talk.eime.presentation.rendering;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderFactory {
    RecyclerView.ViewHolder createViewHolder(ViewGroup parent);
}
