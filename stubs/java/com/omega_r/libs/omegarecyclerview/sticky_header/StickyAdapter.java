// Stand-in for the unserved OmegaRecyclerView library (JitPack only): the adapter side of sticky headers.
package com.omega_r.libs.omegarecyclerview.sticky_header;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Rows with the same header id share one header; the header of the topmost row stays on top.
 */
public interface StickyAdapter<VH extends RecyclerView.ViewHolder> {

    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);
}
