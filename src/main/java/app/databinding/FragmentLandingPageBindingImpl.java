/*
 * Copies three strings from a Landing into the title, opening-text and short-description views of
 * fragment_landing_page. The constructor maps the layout's views into a 16-slot array, hands them
 * to the superclass, clears four tags and marks everything dirty. setLanding, called directly or
 * through setVariable, stores a new Landing and sets a dirty bit. executeBindings later takes and
 * clears the bits under the lock and pushes the text into the views. Field-change callbacks are
 * ignored.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.offers3.Landing;
import it.wind.valvoNix.R;

public class FragmentLandingPageBindingImpl extends FragmentLandingPageBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots 4 to 15 of the bindings array. Slots 0 to 3 hold the main content and
   * the three text views whose content is bound, and they have no entry here.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.top_guideLine, 4);
    sViewsWithIds.put(R.id.bottom_guideLine, 5);
    sViewsWithIds.put(R.id.start_guideline, 6);
    sViewsWithIds.put(R.id.end_guideline, 7);
    sViewsWithIds.put(R.id.internal_start_guideline, 8);
    sViewsWithIds.put(R.id.internal_end_guideline, 9);
    sViewsWithIds.put(R.id.cta_start_guideline, 10);
    sViewsWithIds.put(R.id.cta_end_guideline, 11);
    sViewsWithIds.put(R.id.background, 12);
    sViewsWithIds.put(R.id.image_foreground, 13);
    sViewsWithIds.put(R.id.price, 14);
    sViewsWithIds.put(R.id.ctas_container, 15);
  }

  // dirty bits: 0x1 landing changed, 0x2 full rebind
  public long mDirtyFlags = -1L;

  public FragmentLandingPageBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 16 is the size of the bindings array, one more than the highest slot index, 15, used below.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  public FragmentLandingPageBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Array slots are cast in the superclass's parameter order (for example, slot 12 is background
    // and slot 0 is mainContent), so a slot number changed in sViewsWithIds must be changed here
    // too.
    super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatImageView) bindings[12]
        , (androidx.constraintlayout.widget.Guideline) bindings[5]
        , (androidx.constraintlayout.widget.Guideline) bindings[11]
        , (androidx.constraintlayout.widget.Guideline) bindings[10]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[15]
        , (androidx.constraintlayout.widget.Guideline) bindings[7]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
        , (androidx.constraintlayout.widget.Guideline) bindings[9]
        , (androidx.constraintlayout.widget.Guideline) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (it.wind.dalvara.flows.nba.widget.NbaPriceWidget) bindings[14]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.constraintlayout.widget.Guideline) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (androidx.constraintlayout.widget.Guideline) bindings[4]
        );
    // Resets the tags of the four views that have no id mapping before setRootTag ties this
    // binding to the root and invalidateAll requests the first full bind.
    this.mainContent.setTag(null);
    this.openingText.setTag(null);
    this.shortDescription.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only the full-rebind bit 0x2 and replaces any pending bits. executeBindings handles
        // it the same as 0x1 because both fall inside the mask 0x3.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any non-zero value, including the starting -1, counts as pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 30 is the same id that setLanding passes to notifyPropertyChanged. Any other id leaves the
    // binding unchanged and returns false, which tells the caller the variable was not applied.
    if (30 == variableId) {
      setLanding((Landing) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLanding(@Nullable Landing Landing) {
    // The field is written before the lock is taken, because the lock guards only the dirty flags.
    this.landing = Landing;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(30);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Reads and zeroes the flags in one locked step. A setLanding that arrives during binding then
    // sets a fresh bit and triggers another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String landingOpeningTextValue = null;
    java.lang.String landingShortDescriptionValue = null;
    // landing is read once into a local, so all three strings come from the same object even if
    // setLanding runs meanwhile.
    Landing landing = this.landing;
    java.lang.String landingTitleValue = null;

    // The mask 0x3 covers both a landing change (0x1) and a full rebind (0x2). For example, after
    // invalidateAll the flags are 0x2, 0x2 & 0x3 is 2, and the strings are read.
    if ((dirtyFlags & 0x3L) != 0) {



            // With a null Landing the three strings stay null, so the views below receive null
            // text.
            if (landing != null) {
                // read Landing.openingTextValue
                landingOpeningTextValue = landing.getOpeningTextValue();
                // read Landing.shortDescriptionValue
                landingShortDescriptionValue = landing.getShortDescriptionValue();
                // read Landing.titleValue
                landingTitleValue = landing.getTitleValue();
            }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // Runs whenever either bit is set, so each pass overwrites all three texts, including with
      // null.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.openingText, landingOpeningTextValue);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shortDescription, landingShortDescriptionValue);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, landingTitleValue);
    }
  }
}
