package it.wind.dalvara.flows.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;

/**
 * {@code CustomRadioGroup} is a clone of {@link android.widget.RadioGroup RadioGroup}
 * built on a {@link LinearLayout}.
 */
public class CustomRadioGroup extends LinearLayout {

    // id of the checked radio button, -1 when none is checked
    public int checkedId = View.NO_ID;

    // tracks children radio buttons checked state
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;
    // when true, checkedChangeListener discards events
    public boolean suppressCheckChange = false;
    public OnCheckedListener checkedListener;
    public CustomRadioGroup.HierarchyListener hierarchyListener;

    public CustomRadioGroup(Context context) {
        super(context);
        // Only this constructor forces VERTICAL. The XML constructor leaves orientation to the
        // attributes.
        setOrientation(VERTICAL);
        initListeners();
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    /**
     * The child listener is created before the hierarchy listener because bindChild attaches it to
     * each radio button. The hierarchy listener is installed through super because this class's
     * own setOnHierarchyChangeListener only records a delegate.
     */
    public final void initListeners() {
        checkedChangeListener = new CheckedListener();
        hierarchyListener = new HierarchyListener();
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    /**
     * Sets the selection to the radio button whose identifier is passed in
     * parameter. Using -1 as the selection identifier clears the selection.
     *
     * @param id the unique id of the radio button to select in this group
     *
     * @see #getCheckedRadioButtonId()
     */
    public void check(@IdRes int id) {
        // don't even bother
        if (id != -1 && (id == checkedId)) {
            return;
        }

        // The previous selection is unchecked before the new one is checked. Passing -1 clears the
        // selection and still notifies checkedListener with -1.
        suppressCheckChange = true;
        if (checkedId != -1) {
            setChildChecked(checkedId, false);
        }

        if (id != -1) {
            setChildChecked(id, true);
        }
        suppressCheckChange = false;

        setCheckedId(id);

    }

    /**
     * findViewById searches the whole subtree, so nested radio buttons are reached too. An id that
     * does not resolve to a RadioButton is ignored here, but check still records it.
     */
    public final void setChildChecked(int id, boolean flag) {
        View checkedRadioButton = findViewById(id);
        if (checkedRadioButton instanceof RadioButton) {
            ((RadioButton) checkedRadioButton).setChecked(flag);
        }
    }

    /**
     * This is the only place checkedId changes. checkedListener is called even when the id is
     * unchanged.
     */
    private void setCheckedId(@IdRes int id) {
        checkedId = id;
        if (checkedListener != null) {
            checkedListener.onCheckedChanged(this, checkedId);
        }
    }

    /**
     * <p>Returns the identifier of the selected radio button in this group.
     * Upon empty selection, the returned value is -1.</p>
     *
     * @return the unique id of the selected child in this group
     *
     * @see #check(int)
     */
    @IdRes
    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // checks the stored radio button once the children are inflated
        if (checkedId != View.NO_ID) {
            // Checking the stored button would otherwise go through CheckedListener, so
            // suppression is on. The listener is then notified once, explicitly.
            suppressCheckChange = true;
            setChildChecked(checkedId, true);
            suppressCheckChange = false;
            setCheckedId(checkedId);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A checked child added later unchecks the current selection under suppression, so only
        // one button stays checked. The selection and notification happen before super.addView
        // attaches and binds the child.
        if (child instanceof RadioButton) {
            final RadioButton button = (RadioButton) child;
            // a checked child replaces the current selection
            if (button.isChecked()) {
                if (button.getId() == View.NO_ID) {
                    button.setId(View.generateViewId());
                }
                suppressCheckChange = true;
                if (checkedId != View.NO_ID) {
                    setChildChecked(checkedId, false);
                }
                suppressCheckChange = false;
                setCheckedId(button.getId());
            }
        }

        super.addView(child, index, params);
    }

    /*
     * Returns a new set of layout parameters with a default size for
     * the specified view.
     *
     * @return a set of default layout parameters
     */
    @Override
    public LinearLayout.LayoutParams generateDefaultLayoutParams() {
        // Children without explicit sizes wrap their content in both dimensions.
        return new CustomRadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public CustomRadioGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new CustomRadioGroup.LayoutParams(getContext(), attrs);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof CustomRadioGroup.LayoutParams;
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Reports itself as a RadioGroup so accessibility services treat it like the platform
        // widget.
        return RadioGroup.class.getName();
    }

    /**
     * Interface definition for a callback to be invoked when the checked
     * radio button changed in this group.
     */
    public interface OnCheckedListener {
        /**
         * <p>Called when the checked radio button has changed. When the
         * selection is cleared, checkedId is {@code -1}.</p>
         *
         * @param group the group in which the checked radio button has changed
         * @param checkedId the unique identifier of the newly checked radio button
         */
        void onCheckedChanged(CustomRadioGroup group, @IdRes int checkedId);
    }

    /**
     * isChecked is ignored: any unsuppressed event makes the sending button the selection.
     */
    public class CheckedListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (suppressCheckChange) {
                return;
            }

            // Unchecking the previous button fires this same listener. The flag makes that nested
            // call return at once instead of re-selecting it.
            suppressCheckChange = true;
            if (checkedId != View.NO_ID) {
                setChildChecked(checkedId, false);
            }

            suppressCheckChange = false;

            int id = buttonView.getId();
            setCheckedId(id);
        }
    }

    public class HierarchyListener implements ViewGroup.OnHierarchyChangeListener {

        public ViewGroup.OnHierarchyChangeListener delegate;

        /**
         * Recurses into nested ViewGroups so radio buttons inside inner layouts are bound too.
         * Only descendants present at the moment of adding are visited. A missing id is generated
         * because selection is tracked and found by id.
         */
        public void bindChild(View child) {
            if (child instanceof RadioButton) {
                // generates an id if it's missing
                if (child.getId() == View.NO_ID) {
                    child.setId(View.generateViewId());
                }
                ((RadioButton) child).setOnCheckedChangeListener(checkedChangeListener);
            }
            if (child instanceof ViewGroup) {
                ViewGroup childViewGroup = (ViewGroup) child;
                if (childViewGroup.getChildCount() == 0) {
                    return;
                }
                for (int i = 0; i < childViewGroup.getChildCount(); i++) {
                    bindChild(childViewGroup.getChildAt(i));
                }
            }
        }

        @Override
        public void onChildViewAdded(View parent, View child) {
            bindChild(child);
            if (parent == CustomRadioGroup.this && child instanceof RadioButton) {
                int id = child.getId();
                // generates an id if it's missing
                if (id == View.NO_ID) {
                    id = View.generateViewId();
                    child.setId(id);
                }
                ((RadioButton) child).setOnCheckedChangeListener(checkedChangeListener);
            }
            if (delegate != null) {
                delegate.onChildViewAdded(parent, child);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            if (parent == CustomRadioGroup.this && child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(null);
            }
            if (delegate != null) {
                delegate.onChildViewRemoved(parent, child);
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedListener listener) {
        this.checkedListener = listener;
    }

    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        // The caller's listener becomes a delegate, so the internal hierarchy listener stays
        // installed and forwards every add and remove event.
        hierarchyListener.delegate = listener;
    }

    /**
     * <p>This set of layout parameters defaults the width and the height of
     * the children to {@link #WRAP_CONTENT} when they are not specified in the
     * XML file. Otherwise, this class uses the value read from the XML file.</p>
     *
     * <p>{@code CustomRadioGroup} inherits exactly the same XML attributes
     * as a {@link LayoutParams LinearLayout's LayoutParams}.</p>
     */
    public static class LayoutParams extends LinearLayout.LayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int w, int h) {
            super(w, h);
        }

        public LayoutParams(int w, int h, float initWeight) {
            super(w, h, initWeight);
        }

        public LayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        @Override
        public void setBaseAttributes(TypedArray a,
                                      int widthAttr, int heightAttr) {

            // An absent layout_width or layout_height falls back to WRAP_CONTENT instead of being
            // required from XML.
            if (a.hasValue(widthAttr)) {
                width = a.getLayoutDimension(widthAttr, "layout_width");
            } else {
                width = WRAP_CONTENT;
            }

            if (a.hasValue(heightAttr)) {
                height = a.getLayoutDimension(heightAttr, "layout_height");
            } else {
                height = WRAP_CONTENT;
            }
        }
    }
}
