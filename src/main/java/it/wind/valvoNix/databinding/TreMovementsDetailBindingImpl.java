/*
 * Binds one TreMovement to a vertical list of seventeen included layouts. Nine are label/value
 * rows (hours, date, called number, when, description, duration, volume, value, traffic), and a
 * separator sits before every row except the first. The constructor unpacks the inflated views
 * into the child binding fields and calls invalidateAll, which marks everything dirty and
 * schedules executeBindings. A movement then arrives through setDetail or setVariable, and each
 * such change marks only the data bit, so the next pass refreshes values and visibility. The fixed
 * labels, sizes and colors are rewritten only after invalidateAll. mDirtyFlags is the state shared
 * between the setters and executeBindings, and it is read and cleared under the instance lock.
 */
package it.wind.valvoNix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import it.dalvara.windmanager.model.movements.TreMovement;

/**
 * Each child binding is held in a final field and is named by hand in invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings. A new included row therefore has to
 * be added to every one of those methods, as well as to sIncludes and the constructor.
 */
public class TreMovementsDetailBindingImpl extends TreMovementsDetailBinding  {

    /**
     * Static layout metadata shared by all instances and read only by mapBindings in the public
     * constructor: slot 0 is the root LinearLayout, and slots 1 to 17 receive the included
     * layouts' bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // The three arrays run in parallel. Include i uses tag name names[i], fills
        // bindings[indexes[i]] and inflates layouts[i]. Header rows take the odd slots 1 to 17 and
        // separators take the even slots 2 to 16. Reordering here needs the same change in the
        // constructor, which casts every odd slot to HeaderLabelValueWithPaddingBinding and every
        // even one to the separator binding.
        sIncludes.setIncludes(0,
            new String[] {"header_label_value_with_padding", "tre_movements_recycler_view_separator", "header_label_value_with_padding", "tre_movements_recycler_view_separator", "header_label_value_with_padding", "tre_movements_recycler_view_separator", "header_label_value_with_padding", "tre_movements_recycler_view_separator", "header_label_value_with_padding", "tre_movements_recycler_view_separator", "header_label_value_with_padding", "tre_movements_recycler_view_separator", "header_label_value_with_padding", "tre_movements_recycler_view_separator", "header_label_value_with_padding", "tre_movements_recycler_view_separator", "header_label_value_with_padding"},
            new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17},
            new int[] {it.wind.valvoNix.R.layout.header_label_value_with_padding,
            it.wind.valvoNix.R.layout.tre_movements_recycler_view_separator,
            it.wind.valvoNix.R.layout.header_label_value_with_padding,
            it.wind.valvoNix.R.layout.tre_movements_recycler_view_separator,
            it.wind.valvoNix.R.layout.header_label_value_with_padding,
            it.wind.valvoNix.R.layout.tre_movements_recycler_view_separator,
            it.wind.valvoNix.R.layout.header_label_value_with_padding,
            it.wind.valvoNix.R.layout.tre_movements_recycler_view_separator,
            it.wind.valvoNix.R.layout.header_label_value_with_padding,
            it.wind.valvoNix.R.layout.tre_movements_recycler_view_separator,
            it.wind.valvoNix.R.layout.header_label_value_with_padding,
            it.wind.valvoNix.R.layout.tre_movements_recycler_view_separator,
            it.wind.valvoNix.R.layout.header_label_value_with_padding,
            it.wind.valvoNix.R.layout.tre_movements_recycler_view_separator,
            it.wind.valvoNix.R.layout.header_label_value_with_padding,
            it.wind.valvoNix.R.layout.tre_movements_recycler_view_separator,
            it.wind.valvoNix.R.layout.header_label_value_with_padding});
        // No view outside the includes is looked up by id, so the map is null and mapBindings
        // fills only the slots described above.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    /**
     * Field names do not match slot numbers for the first include: mboundView0 holds slot 1 (the
     * hours row), while mboundView0N holds slot N for N from 2 to 17, and mboundView01 is the root
     * LinearLayout in slot 0. Each separator field in an even slot is shown or hidden together
     * with the row in the next slot.
     */
    @Nullable
    private final it.wind.valvoNix.databinding.HeaderLabelValueWithPaddingBinding mboundView0;
    @Nullable
    private final it.wind.valvoNix.databinding.TreMovementsRecyclerViewSeparatorBinding mboundView010;
    @Nullable
    private final it.wind.valvoNix.databinding.HeaderLabelValueWithPaddingBinding mboundView011;
    @Nullable
    private final it.wind.valvoNix.databinding.TreMovementsRecyclerViewSeparatorBinding mboundView012;
    @Nullable
    private final it.wind.valvoNix.databinding.HeaderLabelValueWithPaddingBinding mboundView013;
    @Nullable
    private final it.wind.valvoNix.databinding.TreMovementsRecyclerViewSeparatorBinding mboundView014;
    @Nullable
    private final it.wind.valvoNix.databinding.HeaderLabelValueWithPaddingBinding mboundView015;
    @Nullable
    private final it.wind.valvoNix.databinding.TreMovementsRecyclerViewSeparatorBinding mboundView016;
    @Nullable
    private final it.wind.valvoNix.databinding.HeaderLabelValueWithPaddingBinding mboundView017;
    @Nullable
    private final it.wind.valvoNix.databinding.TreMovementsRecyclerViewSeparatorBinding mboundView02;
    @Nullable
    private final it.wind.valvoNix.databinding.HeaderLabelValueWithPaddingBinding mboundView03;
    @Nullable
    private final it.wind.valvoNix.databinding.TreMovementsRecyclerViewSeparatorBinding mboundView04;
    @Nullable
    private final it.wind.valvoNix.databinding.HeaderLabelValueWithPaddingBinding mboundView05;
    @Nullable
    private final it.wind.valvoNix.databinding.TreMovementsRecyclerViewSeparatorBinding mboundView06;
    @Nullable
    private final it.wind.valvoNix.databinding.HeaderLabelValueWithPaddingBinding mboundView07;
    @Nullable
    private final it.wind.valvoNix.databinding.TreMovementsRecyclerViewSeparatorBinding mboundView08;
    @Nullable
    private final it.wind.valvoNix.databinding.HeaderLabelValueWithPaddingBinding mboundView09;

    /**
     * mapBindings walks the inflated root and returns an 18-element array holding the root layout
     * and the seventeen child bindings, which the private constructor then unpacks.
     */
    public TreMovementsDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * The array must follow the 18-slot layout from sIncludes exactly, because each slot is cast
     * to a fixed type and a mismatch throws ClassCastException.
     */
    private TreMovementsDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class that this binding observes no fields, which is why
        // onFieldChange never has anything to handle.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (it.wind.valvoNix.databinding.HeaderLabelValueWithPaddingBinding) bindings[1];
        // setContainedBinding registers each child as contained in this binding; every cast in
        // this constructor relies on the slot order set up in sIncludes.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings read from the root view; setRootTag below then attaches
        // this binding to the root.
        this.mboundView01.setTag(null);
        this.mboundView010 = (it.wind.valvoNix.databinding.TreMovementsRecyclerViewSeparatorBinding) bindings[10];
        setContainedBinding(this.mboundView010);
        this.mboundView011 = (it.wind.valvoNix.databinding.HeaderLabelValueWithPaddingBinding) bindings[11];
        setContainedBinding(this.mboundView011);
        this.mboundView012 = (it.wind.valvoNix.databinding.TreMovementsRecyclerViewSeparatorBinding) bindings[12];
        setContainedBinding(this.mboundView012);
        this.mboundView013 = (it.wind.valvoNix.databinding.HeaderLabelValueWithPaddingBinding) bindings[13];
        setContainedBinding(this.mboundView013);
        this.mboundView014 = (it.wind.valvoNix.databinding.TreMovementsRecyclerViewSeparatorBinding) bindings[14];
        setContainedBinding(this.mboundView014);
        this.mboundView015 = (it.wind.valvoNix.databinding.HeaderLabelValueWithPaddingBinding) bindings[15];
        setContainedBinding(this.mboundView015);
        this.mboundView016 = (it.wind.valvoNix.databinding.TreMovementsRecyclerViewSeparatorBinding) bindings[16];
        setContainedBinding(this.mboundView016);
        this.mboundView017 = (it.wind.valvoNix.databinding.HeaderLabelValueWithPaddingBinding) bindings[17];
        setContainedBinding(this.mboundView017);
        this.mboundView02 = (it.wind.valvoNix.databinding.TreMovementsRecyclerViewSeparatorBinding) bindings[2];
        setContainedBinding(this.mboundView02);
        this.mboundView03 = (it.wind.valvoNix.databinding.HeaderLabelValueWithPaddingBinding) bindings[3];
        setContainedBinding(this.mboundView03);
        this.mboundView04 = (it.wind.valvoNix.databinding.TreMovementsRecyclerViewSeparatorBinding) bindings[4];
        setContainedBinding(this.mboundView04);
        this.mboundView05 = (it.wind.valvoNix.databinding.HeaderLabelValueWithPaddingBinding) bindings[5];
        setContainedBinding(this.mboundView05);
        this.mboundView06 = (it.wind.valvoNix.databinding.TreMovementsRecyclerViewSeparatorBinding) bindings[6];
        setContainedBinding(this.mboundView06);
        this.mboundView07 = (it.wind.valvoNix.databinding.HeaderLabelValueWithPaddingBinding) bindings[7];
        setContainedBinding(this.mboundView07);
        this.mboundView08 = (it.wind.valvoNix.databinding.TreMovementsRecyclerViewSeparatorBinding) bindings[8];
        setContainedBinding(this.mboundView08);
        this.mboundView09 = (it.wind.valvoNix.databinding.HeaderLabelValueWithPaddingBinding) bindings[9];
        setContainedBinding(this.mboundView09);
        // invalidateAll must stay last, after every field is assigned, because it calls
        // invalidateAll on all seventeen child fields and would throw on any field still null.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        mboundView0.invalidateAll();
        mboundView02.invalidateAll();
        mboundView03.invalidateAll();
        mboundView04.invalidateAll();
        mboundView05.invalidateAll();
        mboundView06.invalidateAll();
        mboundView07.invalidateAll();
        mboundView08.invalidateAll();
        mboundView09.invalidateAll();
        mboundView010.invalidateAll();
        mboundView011.invalidateAll();
        mboundView012.invalidateAll();
        mboundView013.invalidateAll();
        mboundView014.invalidateAll();
        mboundView015.invalidateAll();
        mboundView016.invalidateAll();
        mboundView017.invalidateAll();
        // requestRebind schedules executeBindings rather than running it inline, so several
        // invalidations before the next frame lead to a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        if (mboundView03.hasPendingBindings()) {
            return true;
        }
        if (mboundView04.hasPendingBindings()) {
            return true;
        }
        if (mboundView05.hasPendingBindings()) {
            return true;
        }
        if (mboundView06.hasPendingBindings()) {
            return true;
        }
        if (mboundView07.hasPendingBindings()) {
            return true;
        }
        if (mboundView08.hasPendingBindings()) {
            return true;
        }
        if (mboundView09.hasPendingBindings()) {
            return true;
        }
        if (mboundView010.hasPendingBindings()) {
            return true;
        }
        if (mboundView011.hasPendingBindings()) {
            return true;
        }
        if (mboundView012.hasPendingBindings()) {
            return true;
        }
        if (mboundView013.hasPendingBindings()) {
            return true;
        }
        if (mboundView014.hasPendingBindings()) {
            return true;
        }
        if (mboundView015.hasPendingBindings()) {
            return true;
        }
        if (mboundView016.hasPendingBindings()) {
            return true;
        }
        if (mboundView017.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (25 == variableId) {
            setDetail((TreMovement) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDetail(@Nullable TreMovement detail) {
        this.mDetail = detail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 25 that setVariable accepts, so observers of that property hear about
        // the new movement.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        mboundView02.setLifecycleOwner(lifecycleOwner);
        mboundView03.setLifecycleOwner(lifecycleOwner);
        mboundView04.setLifecycleOwner(lifecycleOwner);
        mboundView05.setLifecycleOwner(lifecycleOwner);
        mboundView06.setLifecycleOwner(lifecycleOwner);
        mboundView07.setLifecycleOwner(lifecycleOwner);
        mboundView08.setLifecycleOwner(lifecycleOwner);
        mboundView09.setLifecycleOwner(lifecycleOwner);
        mboundView010.setLifecycleOwner(lifecycleOwner);
        mboundView011.setLifecycleOwner(lifecycleOwner);
        mboundView012.setLifecycleOwner(lifecycleOwner);
        mboundView013.setLifecycleOwner(lifecycleOwner);
        mboundView014.setLifecycleOwner(lifecycleOwner);
        mboundView015.setLifecycleOwner(lifecycleOwner);
        mboundView016.setLifecycleOwner(lifecycleOwner);
        mboundView017.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, java.lang.Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags together under the lock. A setDetail call that arrives after
        // this point sets a fresh bit and requests another pass instead of being lost in this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String volume = null;
        java.lang.String description = null;
        java.lang.String value = null;
        java.lang.String valueWithCurrency = null;
        java.lang.String hours = null;
        java.lang.Boolean inbound = null;
        boolean inboundUnboxed = false;
        java.lang.String date = null;
        java.lang.String duration = null;
        java.lang.String when = null;
        java.lang.String calledNumber = null;
        java.lang.String traffic = null;
        boolean showWhen = false;
        boolean showCalledNumber = false;
        boolean showTraffic = false;
        boolean showTrafficSeparator = false;
        boolean volumeNull = false;
        boolean descriptionNull = false;
        boolean valueNull = false;
        boolean hoursNull = false;
        boolean dateNull = false;
        boolean durationNull = false;

        // mDetail is read once into a local, so all getters in this pass see the same object even
        // if setDetail swaps it meanwhile.
        TreMovement detail = mDetail;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null detail every getter is skipped: strings and inbound stay null and both
            // model show flags stay false, so all rows are hidden further down.
            if (detail != null) {
                volume = detail.getVolume();
                description = detail.getDescription();
                value = detail.getValue();
                hours = detail.getHours();
                showWhen = detail.getShowWhen();
                inbound = detail.getInbound();
                date = detail.getDate();
                duration = detail.getDuration();
                when = detail.getWhen();
                showCalledNumber = detail.getShowCalledNumber();
                calledNumber = detail.getCalledNumber();
            }

            volumeNull = volume == null;
            descriptionNull = description == null;
            valueNull = value == null;
            // The euro sign is appended before the visibility checks, for example "10,00" becomes
            // "10,00€". The value row is shown only when value is non-null and non-empty.
            valueWithCurrency = value + "€";
            hoursNull = hours == null;
            boolean inboundNull = inbound == null;
            // safeUnbox turns a null Boolean into false, so for a null inbound the false branch is
            // chosen below, although the traffic row is hidden in that case.
            inboundUnboxed = ViewDataBinding.safeUnbox(inbound);
            dateNull = date == null;
            durationNull = duration == null;

            // Each null test sets one of two scratch bits in the local dirtyFlags copy. The later
            // empty checks read the not-null bits: 0x40000000 for volume, 0x10000 for description,
            // 0x10000000 for value, 0x4000 for hours, 0x100000 for date and 0x4000000 for
            // duration. These bits exist only for this pass and are never written back to
            // mDirtyFlags.
            if((dirtyFlags & 0x3L) != 0) {
                if(volumeNull) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(descriptionNull) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(valueNull) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hoursNull) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(inboundNull) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(inboundUnboxed) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dateNull) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(durationNull) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }

            // The traffic row and its separator depend only on inbound being non-null, with no
            // empty-string test. The shown text is a resource string chosen by inbound:
            // Boolean.TRUE gives tre_inbound_true and Boolean.FALSE gives tre_inbound_false.
            showTraffic = !inboundNull;
            showTrafficSeparator = showTraffic;
            // Strings are read from the root view's resources on each pass, so the traffic text
            // follows the current configuration.
            traffic = getRoot().getResources().getString(inboundUnboxed ? it.wind.valvoNix.R.string.tre_inbound_true : it.wind.valvoNix.R.string.tre_inbound_false);
        }

        boolean durationNotEmpty = false;
        // The empty check runs only when bit 0x4000000 was set above, meaning duration is
        // non-null. For a null duration, durationNotEmpty stays false, which makes no difference
        // because showDuration also requires !durationNull. The five blocks below follow the same
        // pattern for their own fields.
        if ((dirtyFlags & 0x4000000L) != 0) {
            boolean durationEmpty = false;
            if (duration != null) {
                durationEmpty = duration.isEmpty();
            }
            if((dirtyFlags & 0x4000000L) != 0) {
                if(durationEmpty) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            durationNotEmpty = !durationEmpty;
        }
        boolean valueNotEmpty = false;
        if ((dirtyFlags & 0x10000000L) != 0) {
            boolean valueEmpty = false;
            if (value != null) {
                valueEmpty = value.isEmpty();
            }
            if((dirtyFlags & 0x10000000L) != 0) {
                if(valueEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            valueNotEmpty = !valueEmpty;
        }
        boolean hoursNotEmpty = false;
        if ((dirtyFlags & 0x4000L) != 0) {
            boolean hoursEmpty = false;
            if (hours != null) {
                hoursEmpty = hours.isEmpty();
            }
            if((dirtyFlags & 0x4000L) != 0) {
                if(hoursEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            hoursNotEmpty = !hoursEmpty;
        }
        boolean dateNotEmpty = false;
        if ((dirtyFlags & 0x100000L) != 0) {
            boolean dateEmpty = false;
            if (date != null) {
                dateEmpty = date.isEmpty();
            }
            if((dirtyFlags & 0x100000L) != 0) {
                if(dateEmpty) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
            dateNotEmpty = !dateEmpty;
        }
        boolean volumeNotEmpty = false;
        // Worked example: a volume of "" is non-null, so 0x40000000 is set, isEmpty returns true,
        // volumeNotEmpty becomes false and showVolume ends false. A volume of "1,2 GB" passes both
        // tests and shows the row together with its separator.
        if ((dirtyFlags & 0x40000000L) != 0) {
            boolean volumeEmpty = false;
            if (volume != null) {
                volumeEmpty = volume.isEmpty();
            }
            if((dirtyFlags & 0x40000000L) != 0) {
                if(volumeEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            volumeNotEmpty = !volumeEmpty;
        }
        boolean descriptionNotEmpty = false;
        if ((dirtyFlags & 0x10000L) != 0) {
            boolean descriptionEmpty = false;
            if (description != null) {
                descriptionEmpty = description.isEmpty();
            }
            if((dirtyFlags & 0x10000L) != 0) {
                if(descriptionEmpty) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            descriptionNotEmpty = !descriptionEmpty;
        }

        // a row is shown only when its value is neither null nor empty
        boolean showHours = false;
        boolean showDescription = false;
        boolean showDate = false;
        boolean showDuration = false;
        boolean showValue = false;
        boolean showVolume = false;
        // The flags stay false outside the data block, and the setters that read them run only
        // under the same 0x3 mask. showWhen and showCalledNumber come straight from the model,
        // with no null or empty test on when or calledNumber.
        if ((dirtyFlags & 0x3L) != 0) {
            showHours = !hoursNull && hoursNotEmpty;
            showDescription = !descriptionNull && descriptionNotEmpty;
            showDate = !dateNull && dateNotEmpty;
            showDuration = !durationNull && durationNotEmpty;
            showValue = !valueNull && valueNotEmpty;
            showVolume = !volumeNull && volumeNotEmpty;
        }

        // The styling block runs only after invalidateAll sets 0x2, never after setDetail alone.
        // It gives every header row its label, turns off all-caps for label and value, sets the
        // label size to dimen_smm and the value size to dimen_m, makes both texts black and colors
        // each separator greylight. In slot order the labels are hours, date, called number, when,
        // description, duration, volume, value and traffic.
        if ((dirtyFlags & 0x2L) != 0) {
            // mboundView0 holds slot 1, so the hours label goes on the first row, the only row
            // with no separator above it.
            this.mboundView0.setLabel((getRoot().getResources().getString(it.wind.valvoNix.R.string.movements_column_hours)));
            this.mboundView0.setLabelAllCaps((Boolean)false);
            this.mboundView0.setValueAllCaps((Boolean)false);
            this.mboundView0.setLabelSize(getRoot().getResources().getDimension(it.wind.valvoNix.R.dimen.dimen_smm));
            this.mboundView0.setValueSize(getRoot().getResources().getDimension(it.wind.valvoNix.R.dimen.dimen_m));
            this.mboundView0.setLabelColor(getColorFromResource(getRoot(), it.wind.valvoNix.R.color.black));
            this.mboundView0.setValueColor(getColorFromResource(getRoot(), it.wind.valvoNix.R.color.black));
            this.mboundView010.setColor(getColorFromResource(getRoot(), it.wind.valvoNix.R.color.greylight));
            this.mboundView011.setLabel((getRoot().getResources().getString(it.wind.valvoNix.R.string.tre_duration_movements)));
            this.mboundView011.setLabelAllCaps((Boolean)false);
            this.mboundView011.setValueAllCaps((Boolean)false);
            this.mboundView011.setLabelSize(getRoot().getResources().getDimension(it.wind.valvoNix.R.dimen.dimen_smm));
            this.mboundView011.setValueSize(getRoot().getResources().getDimension(it.wind.valvoNix.R.dimen.dimen_m));
            this.mboundView011.setLabelColor(getColorFromResource(getRoot(), it.wind.valvoNix.R.color.black));
            this.mboundView011.setValueColor(getColorFromResource(getRoot(), it.wind.valvoNix.R.color.black));
            this.mboundView012.setColor(getColorFromResource(getRoot(), it.wind.valvoNix.R.color.greylight));
            this.mboundView013.setLabel((getRoot().getResources().getString(it.wind.valvoNix.R.string.tre_volume_movements)));
            this.mboundView013.setLabelAllCaps((Boolean)false);
            this.mboundView013.setValueAllCaps((Boolean)false);
            this.mboundView013.setLabelSize(getRoot().getResources().getDimension(it.wind.valvoNix.R.dimen.dimen_smm));
            this.mboundView013.setValueSize(getRoot().getResources().getDimension(it.wind.valvoNix.R.dimen.dimen_m));
            this.mboundView013.setLabelColor(getColorFromResource(getRoot(), it.wind.valvoNix.R.color.black));
            this.mboundView013.setValueColor(getColorFromResource(getRoot(), it.wind.valvoNix.R.color.black));
            this.mboundView014.setColor(getColorFromResource(getRoot(), it.wind.valvoNix.R.color.greylight));
            this.mboundView015.setLabel((getRoot().getResources().getString(it.wind.valvoNix.R.string.tre_value_movements)));
            this.mboundView015.setLabelAllCaps((Boolean)false);
            this.mboundView015.setValueAllCaps((Boolean)false);
            this.mboundView015.setLabelSize(getRoot().getResources().getDimension(it.wind.valvoNix.R.dimen.dimen_smm));
            this.mboundView015.setValueSize(getRoot().getResources().getDimension(it.wind.valvoNix.R.dimen.dimen_m));
            this.mboundView015.setLabelColor(getColorFromResource(getRoot(), it.wind.valvoNix.R.color.black));
            this.mboundView015.setValueColor(getColorFromResource(getRoot(), it.wind.valvoNix.R.color.black));
            this.mboundView016.setColor(getColorFromResource(getRoot(), it.wind.valvoNix.R.color.greylight));
            this.mboundView017.setLabel((getRoot().getResources().getString(it.wind.valvoNix.R.string.tre_traffic_movements)));
            this.mboundView017.setLabelAllCaps((Boolean)false);
            this.mboundView017.setValueAllCaps((Boolean)false);
            this.mboundView017.setLabelSize(getRoot().getResources().getDimension(it.wind.valvoNix.R.dimen.dimen_smm));
            this.mboundView017.setValueSize(getRoot().getResources().getDimension(it.wind.valvoNix.R.dimen.dimen_m));
            this.mboundView017.setLabelColor(getColorFromResource(getRoot(), it.wind.valvoNix.R.color.black));
            this.mboundView017.setValueColor(getColorFromResource(getRoot(), it.wind.valvoNix.R.color.black));
            this.mboundView02.setColor(getColorFromResource(getRoot(), it.wind.valvoNix.R.color.greylight));
            this.mboundView03.setLabel((getRoot().getResources().getString(it.wind.valvoNix.R.string.movements_usage_detail_date_label)));
            this.mboundView03.setLabelAllCaps((Boolean)false);
            this.mboundView03.setValueAllCaps((Boolean)false);
            this.mboundView03.setLabelSize(getRoot().getResources().getDimension(it.wind.valvoNix.R.dimen.dimen_smm));
            this.mboundView03.setValueSize(getRoot().getResources().getDimension(it.wind.valvoNix.R.dimen.dimen_m));
            this.mboundView03.setLabelColor(getColorFromResource(getRoot(), it.wind.valvoNix.R.color.black));
            this.mboundView03.setValueColor(getColorFromResource(getRoot(), it.wind.valvoNix.R.color.black));
            this.mboundView04.setColor(getColorFromResource(getRoot(), it.wind.valvoNix.R.color.greylight));
            this.mboundView05.setLabel((getRoot().getResources().getString(it.wind.valvoNix.R.string.tre_called_number)));
            this.mboundView05.setLabelAllCaps((Boolean)false);
            this.mboundView05.setValueAllCaps((Boolean)false);
            this.mboundView05.setLabelSize(getRoot().getResources().getDimension(it.wind.valvoNix.R.dimen.dimen_smm));
            this.mboundView05.setValueSize(getRoot().getResources().getDimension(it.wind.valvoNix.R.dimen.dimen_m));
            this.mboundView05.setLabelColor(getColorFromResource(getRoot(), it.wind.valvoNix.R.color.black));
            this.mboundView05.setValueColor(getColorFromResource(getRoot(), it.wind.valvoNix.R.color.black));
            this.mboundView06.setColor(getColorFromResource(getRoot(), it.wind.valvoNix.R.color.greylight));
            this.mboundView07.setLabel((getRoot().getResources().getString(it.wind.valvoNix.R.string.top_up_auto_when)));
            this.mboundView07.setLabelAllCaps((Boolean)false);
            this.mboundView07.setValueAllCaps((Boolean)false);
            this.mboundView07.setLabelSize(getRoot().getResources().getDimension(it.wind.valvoNix.R.dimen.dimen_smm));
            this.mboundView07.setValueSize(getRoot().getResources().getDimension(it.wind.valvoNix.R.dimen.dimen_m));
            this.mboundView07.setLabelColor(getColorFromResource(getRoot(), it.wind.valvoNix.R.color.black));
            this.mboundView07.setValueColor(getColorFromResource(getRoot(), it.wind.valvoNix.R.color.black));
            this.mboundView08.setColor(getColorFromResource(getRoot(), it.wind.valvoNix.R.color.greylight));
            this.mboundView09.setLabel((getRoot().getResources().getString(it.wind.valvoNix.R.string.movements_description_label)));
            this.mboundView09.setLabelAllCaps((Boolean)false);
            this.mboundView09.setValueAllCaps((Boolean)false);
            this.mboundView09.setLabelSize(getRoot().getResources().getDimension(it.wind.valvoNix.R.dimen.dimen_smm));
            this.mboundView09.setValueSize(getRoot().getResources().getDimension(it.wind.valvoNix.R.dimen.dimen_m));
            this.mboundView09.setLabelColor(getColorFromResource(getRoot(), it.wind.valvoNix.R.color.black));
            this.mboundView09.setValueColor(getColorFromResource(getRoot(), it.wind.valvoNix.R.color.black));
        }
        // Each header row gets its value and visibility here. The separator in the slot just
        // before it shares that row's flag; for example, mboundView014 follows the value row
        // mboundView015, so a hidden row also hides its divider.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView0.setValue(hours);
            this.mboundView0.setVisibility(showHours);
            this.mboundView010.setVisibility(showDuration);
            this.mboundView011.setValue(duration);
            this.mboundView011.setVisibility(showDuration);
            this.mboundView012.setVisibility(showVolume);
            this.mboundView013.setValue(volume);
            this.mboundView013.setVisibility(showVolume);
            this.mboundView014.setVisibility(showValue);
            // The value row shows valueWithCurrency rather than the raw value, so the euro sign
            // comes from this binding and not from the model.
            this.mboundView015.setValue(valueWithCurrency);
            this.mboundView015.setVisibility(showValue);
            this.mboundView016.setVisibility(showTrafficSeparator);
            this.mboundView017.setValue(traffic);
            this.mboundView017.setVisibility(showTraffic);
            this.mboundView02.setVisibility(showDate);
            this.mboundView03.setValue(date);
            this.mboundView03.setVisibility(showDate);
            this.mboundView04.setVisibility(showCalledNumber);
            this.mboundView05.setValue(calledNumber);
            this.mboundView05.setVisibility(showCalledNumber);
            this.mboundView06.setVisibility(showWhen);
            this.mboundView07.setValue(when);
            this.mboundView07.setVisibility(showWhen);
            this.mboundView08.setVisibility(showDescription);
            this.mboundView09.setValue(description);
            this.mboundView09.setVisibility(showDescription);
        }
        // Runs each child's pending bindings right away, so the values and visibility set above
        // reach the views in this same pass instead of waiting for a later frame.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView02);
        executeBindingsOn(mboundView03);
        executeBindingsOn(mboundView04);
        executeBindingsOn(mboundView05);
        executeBindingsOn(mboundView06);
        executeBindingsOn(mboundView07);
        executeBindingsOn(mboundView08);
        executeBindingsOn(mboundView09);
        executeBindingsOn(mboundView010);
        executeBindingsOn(mboundView011);
        executeBindingsOn(mboundView012);
        executeBindingsOn(mboundView013);
        executeBindingsOn(mboundView014);
        executeBindingsOn(mboundView015);
        executeBindingsOn(mboundView016);
        executeBindingsOn(mboundView017);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
