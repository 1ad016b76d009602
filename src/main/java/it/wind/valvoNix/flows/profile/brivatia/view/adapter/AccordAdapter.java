/*
 * Binds one section's list of Accord items to rows, each holding a text and an acceptance switch.
 * A switch toggled by the user is reported through AccordListener, identified by the accord's key.
 * AccordsSectionAdapter builds one of these per section, passing a shared listener.
 */
package it.wind.valvoNix.flows.profile.brivatia.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import tutorial.Accord;

import it.wind.valvoNix.R;

import java.util.List;

public class AccordAdapter extends RecyclerView.Adapter<AccordAdapter.ViewHolder> {

  private List<Accord> mAccordList;
  private AccordAdapter.AccordListener mListener;

  /**
   * The constructor is package-private, so only classes in this package, such as
   * AccordsSectionAdapter, can build it.
   */
  AccordAdapter(@NonNull List<Accord> accordList, @NonNull AccordAdapter.AccordListener accordListener) {
    mAccordList = accordList;
    mListener = accordListener;
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
    return mAccordList != null ? mAccordList.size() : 0;
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
    final Accord accord = mAccordList.get(position);

    holder.mAccordText.setText(accord.getText());
    // A non-editable accord still shows its state, but the user cannot toggle it.
    holder.mAccordAcceptanceSwitch.setEnabled(accord.getEditabile());
    // setChecked fires any attached OnCheckedChangeListener. A recycled holder still carries the
    // listener from its previous accord, so it is removed first. Otherwise binding would report a
    // change the user never made, under the wrong key.
    holder.mAccordAcceptanceSwitch.setOnCheckedChangeListener(null);
    holder.mAccordAcceptanceSwitch.setChecked(accord.getAccepted());

    // The lambda captures this row's accord. A toggle is forwarded only when both a listener and a
    // non-null key exist, and is otherwise dropped silently.
    holder.mAccordAcceptanceSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
      if(mListener != null) {
        String agreementName = accord.getKey();

        if(agreementName != null) {
          mListener.onAccordAgreementChanged(agreementName, isChecked);
        }
      }
    });
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView attaches the row itself, while the parent still
    // supplies the layout params.
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_accord, parent, false);

    return new ViewHolder(v);
  }

  class ViewHolder extends RecyclerView.ViewHolder {

    TextView mAccordText;
    SwitchCompat mAccordAcceptanceSwitch;

    ViewHolder(@NonNull View itemView) {
      super(itemView);

      mAccordText = itemView.findViewById(R.id.accords_text);
      mAccordAcceptanceSwitch = itemView.findViewById(R.id.accords_switch);
    }
  }

  //region LISTENER
  /**
   * listener notificato quando l'utente cambia lo stato di un consenso
   */
  public interface AccordListener {
    void onAccordAgreementChanged(@NonNull String accordName, boolean acceptAgreement);
  }
  //endregion
}
