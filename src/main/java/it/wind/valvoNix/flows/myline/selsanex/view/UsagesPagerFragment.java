package it.wind.valvoNix.flows.myline.selsanex.view;

import it.wind.valvoNix.arch.WindFragment;

public abstract class UsagesPagerFragment extends WindFragment {

  /**
   * -1 means no page position was assigned, so the subclass accepts updates for any position.
   */
  protected Integer adapterPosition = -1;

  public void setAdapterPosition(Integer adapterPosition) {
    this.adapterPosition = adapterPosition;
  }

  /**
   * Hook for subclasses, invoked when the page at the given index is selected
   */
  public void onPageSelected(int index) {

  }
}
