/*
 * Locates the views of an incident card and passes them to its superclass, binding no values
 * itself. mapBindings fills 28 slots: slot 0 is the ConstraintLayout root and slots 1 to 27 hold
 * the ids from the static block. The second constructor casts each slot to a view type, hands 27
 * of them to the superclass in its parameter order and keeps the root here. The dirty flag only
 * records whether a pass is pending, and executeBindings clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import it.wind.valvoNix.R;

public class IncidentCardBinding extends ItemIncidentBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.incident_card_layout, 1);
    sViewsWithIds.put(R.id.incident_card, 2);
    sViewsWithIds.put(R.id.incident_card_container, 3);
    sViewsWithIds.put(R.id.incident_card_title, 4);
    sViewsWithIds.put(R.id.alert_icon, 5);
    sViewsWithIds.put(R.id.incident_card_line, 6);
    sViewsWithIds.put(R.id.incident_status_image, 7);
    sViewsWithIds.put(R.id.incident_status_label, 8);
    sViewsWithIds.put(R.id.incident_title, 9);
    sViewsWithIds.put(R.id.incident_card_accordion, 10);
    sViewsWithIds.put(R.id.incident_number, 11);
    sViewsWithIds.put(R.id.incident_detail_layout, 12);
    sViewsWithIds.put(R.id.incident_card_detail_line, 13);
    sViewsWithIds.put(R.id.incident_start_date_label, 14);
    sViewsWithIds.put(R.id.incident_start_date_value, 15);
    sViewsWithIds.put(R.id.incident_card_end_date_layout, 16);
    sViewsWithIds.put(R.id.incident_card_end_date_line2, 17);
    sViewsWithIds.put(R.id.incident_card_end_date_line, 18);
    sViewsWithIds.put(R.id.incident_detail, 19);
    sViewsWithIds.put(R.id.incident_end_date_label, 20);
    sViewsWithIds.put(R.id.incident_end_date_value, 21);
    sViewsWithIds.put(R.id.space, 22);
    sViewsWithIds.put(R.id.incident_card_contact_support_layout, 23);
    sViewsWithIds.put(R.id.incident_card_detail_line2, 24);
    sViewsWithIds.put(R.id.incident_detail_button, 25);
    sViewsWithIds.put(R.id.incident_button, 26);
    sViewsWithIds.put(R.id.incident_card_bottom_space, 27);
  }

  @NonNull
  public final ConstraintLayout mboundView0;

  /**
   * All bits are set until invalidateAll in the constructor sets the flag to 1.
   */
  public long mDirtyFlags = -1;

  public IncidentCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 28 is the highest slot, 27, plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * Stores nothing: any id and value give true.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void executeBindings() {
    // No view takes a bound value, so a pass only clears the pending flag.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        // Trying to access an unknown field id
        return false;
    }
  }

  public IncidentCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the superclass parameter order, not slot order; e.g. the first argument is
    // slot 5, alert_icon, as an ImageView, and the second is slot 26, incident_button, as a
    // Button. If the layout changes a view's type, its cast here throws ClassCastException.
    super(bindingComponent, root, 0
      , (ImageView) bindings[5]
      , (Button) bindings[26]
      , (CardView) bindings[2]
      , (ImageView) bindings[10]
      , (Space) bindings[27]
      , (ConstraintLayout) bindings[23]
      , (ConstraintLayout) bindings[3]
      , (View) bindings[13]
      , (View) bindings[24]
      , (ConstraintLayout) bindings[16]
      , (View) bindings[18]
      , (View) bindings[17]
      , (FrameLayout) bindings[1]
      , (View) bindings[6]
      , (TextView) bindings[4]
      , (TextView) bindings[19]
      , (TextView) bindings[25]
      , (ConstraintLayout) bindings[12]
      , (TextView) bindings[20]
      , (TextView) bindings[21]
      , (TextView) bindings[11]
      , (TextView) bindings[14]
      , (TextView) bindings[15]
      , (ImageView) bindings[7]
      , (TextView) bindings[8]
      , (TextView) bindings[9]
      , (Space) bindings[22]
    );
    // The root is the one slot not passed to the superclass.
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Records this binding on the root view, then marks a first pass as pending.
    setRootTag(root);
    invalidateAll();
  }

}
