/*
 * Binds the traffic limit screen layout to TrafficCapBinding and keeps one variable, mCapEnabled,
 * in sync with an expandable detail section. setCapEnabled, or setVariable with id 25, stores the
 * value, raises dirty bit 0x1 and asks for a rebind. executeBindings then turns the value into the
 * arrow drawable and the visibility of the offer description. Bit 0x2 marks a full invalidation,
 * so the first pass after construction updates both views even if no value was set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TrafficLimitBindingImpl extends TrafficCapBinding  {

	@Nullable
	public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
	static {
		// Ids fill slots 3 to 25; slots 1 and 2 have no entry here and are found through the
		// layout's binding tags, which the constructor clears afterwards.
		sViewsWithIds.put(it.wind.valvoNix.R.id.page_title, 3);
		sViewsWithIds.put(it.wind.valvoNix.R.id.page_description, 4);
		sViewsWithIds.put(it.wind.valvoNix.R.id.limit_reached_card, 5);
		sViewsWithIds.put(it.wind.valvoNix.R.id.traffic_alert_title, 6);
		sViewsWithIds.put(it.wind.valvoNix.R.id.traffic_alert_description, 7);
		sViewsWithIds.put(it.wind.valvoNix.R.id.edit_monthly_cap_btn, 8);
		sViewsWithIds.put(it.wind.valvoNix.R.id.stato_soglia, 9);
		sViewsWithIds.put(it.wind.valvoNix.R.id.status_image, 10);
		sViewsWithIds.put(it.wind.valvoNix.R.id.status_label, 11);
		sViewsWithIds.put(it.wind.valvoNix.R.id.traffic_limit_title, 12);
		sViewsWithIds.put(it.wind.valvoNix.R.id.traffic_limit_description, 13);
		sViewsWithIds.put(it.wind.valvoNix.R.id.separator, 14);
		sViewsWithIds.put(it.wind.valvoNix.R.id.soglia_mensile_container, 15);
		sViewsWithIds.put(it.wind.valvoNix.R.id.soglia_mensile_title, 16);
		sViewsWithIds.put(it.wind.valvoNix.R.id.soglia_mensile_value, 17);
		sViewsWithIds.put(it.wind.valvoNix.R.id.separator1, 18);
		sViewsWithIds.put(it.wind.valvoNix.R.id.soglia_globale_container, 19);
		sViewsWithIds.put(it.wind.valvoNix.R.id.soglia_globale_title, 20);
		sViewsWithIds.put(it.wind.valvoNix.R.id.soglia_globale_value, 21);
		sViewsWithIds.put(it.wind.valvoNix.R.id.separator2, 22);
		sViewsWithIds.put(it.wind.valvoNix.R.id.edit_global_cap_flat_btn, 23);
		sViewsWithIds.put(it.wind.valvoNix.R.id.expandable_detail_container, 24);
		sViewsWithIds.put(it.wind.valvoNix.R.id.description_title, 25);
	}
	public long mDirtyFlags = -1L;
	// views
	@NonNull
	public final android.widget.ScrollView mboundView0;

	public TrafficLimitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		// Twenty-six slots: the root in 0, two tagged views in 1 and 2, and the 23 ids above.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
	}
	public TrafficLimitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Arguments follow the superclass parameter order rather than slot order, so a layout
		// change must update both the indexes and the cast types here.
		super(bindingComponent, root, 0
			, (android.widget.ImageView) bindings[1]
			, (android.widget.TextView) bindings[25]
			, (android.widget.Button) bindings[23]
			, (android.widget.Button) bindings[8]
			, (androidx.cardview.widget.CardView) bindings[24]
			, (androidx.cardview.widget.CardView) bindings[5]
			, (android.widget.TextView) bindings[2]
			, (android.widget.TextView) bindings[4]
			, (android.widget.TextView) bindings[3]
			, (android.view.View) bindings[14]
			, (android.view.View) bindings[18]
			, (android.view.View) bindings[22]
			, (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
			, (android.widget.TextView) bindings[20]
			, (android.widget.TextView) bindings[21]
			, (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
			, (android.widget.TextView) bindings[16]
			, (android.widget.TextView) bindings[17]
			, (androidx.cardview.widget.CardView) bindings[9]
			, (android.widget.ImageView) bindings[10]
			, (android.widget.TextView) bindings[11]
			, (android.widget.TextView) bindings[7]
			, (android.widget.TextView) bindings[6]
			, (android.widget.TextView) bindings[13]
			, (android.widget.TextView) bindings[12]
			);
		// The tags on the two bound views and the root are cleared once the views have been
		// resolved.
		this.arrowDetailImage.setTag(null);
		this.mboundView0 = (android.widget.ScrollView) bindings[0];
		this.mboundView0.setTag(null);
		this.offerDescriptionText.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Only the full-rebind bit is set; this call in the constructor replaces the
				// initial -1 with 0x2.
				mDirtyFlags = 0x2L;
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

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		// 25 is the id that setCapEnabled passes to notifyPropertyChanged; any other id returns
		// false, so the caller knows it was not consumed.
		if (25 == variableId) {
			setCapEnabled((Boolean) variable);
		}
		else {
			variableSet = false;
		}
		    return variableSet;
	}

	@Override
	public void setCapEnabled(@Nullable Boolean IsDetailExpanded) {
		// The field is written before the bit is raised, so the next executeBindings reads the new
		// value.
		this.mCapEnabled = IsDetailExpanded;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(25);
		super.requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			// Reading and clearing under the lock means a setter that runs during the pass raises
			// its bit for the next pass instead of losing it.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		java.lang.Boolean isDetailExpanded = this.mCapEnabled;
		android.graphics.drawable.Drawable arrowDetailImageDrawable = null;
		int offerDescriptionTextVisibility = 0;

		if ((dirtyFlags & 0x3L) != 0) {
			// safeUnbox turns a null Boolean into false, so an unset value collapses the detail.
			boolean isDetailExpandedValue = androidx.databinding.ViewDataBinding.safeUnbox(isDetailExpanded);
			if((dirtyFlags & 0x3L) != 0) {
				if(isDetailExpandedValue) {
						// Bits 0x4 to 0x20 only go into the local copy, and the masks below test
						// only 0x3.
						dirtyFlags |= 0x8L;
						dirtyFlags |= 0x20L;
				}
				else {
						dirtyFlags |= 0x4L;
						dirtyFlags |= 0x10L;
				}
			}
				// the description is shown only while the detail is expanded
				offerDescriptionTextVisibility = (isDetailExpandedValue) ?
													   View.VISIBLE
													   :
													   View.GONE;
				android.content.Context arrowDetailImageContext = arrowDetailImage.getContext();
				// Example: setCapEnabled(true) raises 0x1, so this pass picks
				// group_indicator_arrow_up and VISIBLE; false or null picks
				// group_indicator_arrow_down and GONE.
				arrowDetailImageDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(arrowDetailImageContext, isDetailExpandedValue ? it.wind.valvoNix.R.drawable.group_indicator_arrow_up : it.wind.valvoNix.R.drawable.group_indicator_arrow_down);
		}
		if ((dirtyFlags & 0x3L) != 0) {
			// Both views are rewritten whenever bit 0x1 or 0x2 is set, even if the value did not
			// change.
			androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.arrowDetailImage, arrowDetailImageDrawable);
			this.offerDescriptionText.setVisibility(offerDescriptionTextVisibility);
		}
	}
}
