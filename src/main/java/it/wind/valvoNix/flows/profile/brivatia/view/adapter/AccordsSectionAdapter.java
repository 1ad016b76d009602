/*
 * Shows a list of AccordsSection items, each as a title above a nested RecyclerView of its
 * accords. setAccordsSections replaces the data and redraws everything. On each bind, the section
 * gets a fresh AccordAdapter that receives whatever listener setListener stored.
 */
package it.wind.valvoNix.flows.profile.brivatia.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import tutorial.AccordsSection;

import it.wind.valvoNix.R;

import java.util.List;

public class AccordsSectionAdapter extends RecyclerView.Adapter<AccordsSectionAdapter.ViewHolder> {

  private List<AccordsSection> mAccordsSections;
  private AccordAdapter.AccordListener mListener;

  /**
   * The list is kept by reference, not copied, so later changes to it show only after another set
   * call or notify.
   */
  public void setAccordsSections(@NonNull List<AccordsSection> accordsSections) {
    mAccordsSections = accordsSections;

    // notifyDataSetChanged rebinds every visible section, which also rebuilds every nested
    // adapter.
    notifyDataSetChanged();
  }

  /**
   * The listener is handed over only when a section is bound. Call this before setAccordsSections,
   * because sections already bound keep the old listener (possibly null) until they are bound
   * again.
   */
  public void setListener(@NonNull AccordAdapter.AccordListener listener) {
    mListener = listener;
  }

  @Override
  public int getItemCount() {
    return mAccordsSections != null ? mAccordsSections.size() : 0;
  }

  @Override
  public void onBindViewHolder(@NonNull AccordsSectionAdapter.ViewHolder holder, int position) {
    final AccordsSection accordsSection = mAccordsSections.get(position);

    holder.mAccordsSectionTitleTextView.setText(accordsSection.getAccordsSectionTitle());

    // A new inner adapter is created on each bind, so no row state carries over between sections
    // that reuse this holder.
    AccordAdapter adapter = new AccordAdapter(accordsSection.getAccordList(), mListener);
    holder.mAccordsRecyclerView.setAdapter(adapter);
  }

  @NonNull
  @Override
  public AccordsSectionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_accords_section, parent, false);

    return new ViewHolder(v);
  }

  class ViewHolder extends RecyclerView.ViewHolder {

    RecyclerView mAccordsRecyclerView;
    TextView mAccordsSectionTitleTextView;

    ViewHolder(@NonNull View itemView) {
      super(itemView);

      mAccordsRecyclerView = itemView.findViewById(R.id.accords_recycler_view);
      mAccordsSectionTitleTextView = itemView.findViewById(R.id.accords_section_title);
    }
  }
}
