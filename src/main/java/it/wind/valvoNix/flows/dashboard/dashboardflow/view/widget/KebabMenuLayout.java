/*
 * Lays out a radial menu of call-to-action icons around an anchor point given in window
 * coordinates, each icon with an optional text label to its left. init stores the geometry and the
 * CTA list. onFinishInflate then adds one icon per CTA. getTeta, getViewX and getViewY turn a
 * CTA's index into an angle and then into top and left margins inside the container. Taps on an
 * icon or its label go to the listener set through setListener. init must run before
 * onFinishInflate, since that callback is the only place CTAs are added.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.res.ResourcesCompat;

import org.jetbrains.annotations.NotNull;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.dashboard.dashboardflow.model.DashboardCta;
import it.wind.valvoNix.flows.dashboard.dashboardflow.model.KebabMenuAbsolutePosition;

import java.util.List;

public class KebabMenuLayout extends ConstraintLayout {
    private static final String TAG = KebabMenuLayout.class.getSimpleName();

    private static final int MAX_ITEM_NUMBER = 4;
    private static final float STRAIGHT_ANGLE = 180f;

    /**
     * Width and height, in pixels, of each square icon.
     */
    private int mIconSize;
    private int mActionBarHeight;
    private KebabMenuAbsolutePosition mKebabMenuAbsolutePosition;
    private List<DashboardCta> mKebabMenuCtaList;
    private KebabMenuCtaClickListener mKebabMenuCtaClickListener;
    /**
     * Angle in degrees that places the first arc item and also sets the step between items.
     */
    private int mAlpha;
    /**
     * Distance in pixels from the anchor to every item after item 0.
     */
    private double mRadius;

    public interface KebabMenuCtaClickListener {
        void goTo(DashboardCta dashboardCta);
    }

    public KebabMenuLayout(@NonNull Context context) {
        super(context);
    }

    public KebabMenuLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KebabMenuLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(int iconSize, int actionBarHeight,
                     KebabMenuAbsolutePosition kebabMenuAbsolutePosition,
                     List<DashboardCta> kebabMenuCtaList,
                     int alpha,
                     double radius) {
        mIconSize = iconSize;
        mActionBarHeight = actionBarHeight;
        mKebabMenuAbsolutePosition = kebabMenuAbsolutePosition;
        mKebabMenuCtaList = kebabMenuCtaList;
        mAlpha = alpha;
        mRadius = radius;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // A fixed id lets addKebabMenuCta name this container as the target of its TOP and LEFT
        // constraints.
        setId(R.id.kebab_menu_container);

        // A null or empty list adds nothing. Item 0 sits at the anchor itself, and the rest are
        // placed on the arc.
        if(mKebabMenuCtaList != null && mKebabMenuCtaList.size() > 0) {
            for(int i = 0; i < mKebabMenuCtaList.size(); i++) {
                addKebabMenuCta(mKebabMenuCtaList.get(i),
                        getViewX(i, mKebabMenuCtaList.size(), mAlpha, mRadius),
                        getViewY(i, mKebabMenuCtaList.size(), mAlpha, mRadius),
                        mKebabMenuCtaList.get(i).getCtaDrawableResId(),
                        mKebabMenuCtaList.get(i).getCtaLabel());
            }
        }
    }

    public void setListener(@NonNull KebabMenuCtaClickListener kebabMenuCtaClickListener) {
        this.mKebabMenuCtaClickListener = kebabMenuCtaClickListener;
    }

    @NotNull
    private void addKebabMenuCta(DashboardCta cta, int viewX, int viewY, int imageResource, String label) {
        // Icon and label ids come from the CTA type, so CTAs of any of the three ADD types share
        // one id pair.
        int kabebMenuCtaId = getViewId(cta, true);
        int kabebMenuCtaLabelId = getViewId(cta, false);

        ConstraintSet set = new ConstraintSet();

        ImageView newKebabMenuCta = new ImageView(getContext());
        newKebabMenuCta.setId(kabebMenuCtaId);
        newKebabMenuCta.setImageResource(imageResource);
        newKebabMenuCta.setScaleType(ImageView.ScaleType.FIT_CENTER);
        newKebabMenuCta.setOnClickListener(v -> mKebabMenuCtaClickListener.goTo(cta));
        newKebabMenuCta.setLayoutParams(new ConstraintLayout.LayoutParams(mIconSize, mIconSize));

        // The view is added before clone so that the set captures it. applyTo then places it viewY
        // from the top and viewX from the left of the container.
        this.addView(newKebabMenuCta);

        set.clone(this);

        set.connect(newKebabMenuCta.getId(), ConstraintSet.TOP, this.getId(), ConstraintSet.TOP, viewY);
        set.connect(newKebabMenuCta.getId(), ConstraintSet.LEFT, this.getId(), ConstraintSet.LEFT, viewX);

        set.applyTo(this);

        // INNER CTAs and CTAs with an empty label get an icon only. A width of 0 makes the label
        // stretch between the container's left edge and the icon's left edge, each with a dimen_m
        // margin, and pinning its top and bottom to the icon centres it vertically on the icon.
        if(!TextUtils.isEmpty(label) && (cta.getDashboardCtaType() != DashboardCta.DashboardCtaType.INNER)) {
            ConstraintSet constraintSet = new ConstraintSet();

            TextView newKebabMenuCtaLabel = new TextView(getContext());
            newKebabMenuCtaLabel.setId(kabebMenuCtaLabelId);
            // The text comes from cta.getCtaLabel() rather than label, but onFinishInflate passes
            // that same value as label.
            newKebabMenuCtaLabel.setText(cta.getCtaLabel());
            newKebabMenuCtaLabel.setSingleLine(false);
            newKebabMenuCtaLabel.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            newKebabMenuCtaLabel.setTextAppearance(getContext(), R.style.WindDashboardKebabMenu_Label);
            newKebabMenuCtaLabel.setTypeface(ResourcesCompat.getFont(getContext(), R.font.montserrat_bold));
            newKebabMenuCtaLabel.setOnClickListener(v -> mKebabMenuCtaClickListener.goTo(cta));
            newKebabMenuCtaLabel.setLayoutParams(new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT));

            this.addView(newKebabMenuCtaLabel);

            constraintSet.clone(this);

            constraintSet.connect(newKebabMenuCtaLabel.getId(), ConstraintSet.TOP, newKebabMenuCta.getId(), ConstraintSet.TOP, 0);
            constraintSet.connect(newKebabMenuCtaLabel.getId(), ConstraintSet.BOTTOM, newKebabMenuCta.getId(), ConstraintSet.BOTTOM, 0);
            constraintSet.connect(newKebabMenuCtaLabel.getId(), ConstraintSet.RIGHT, newKebabMenuCta.getId(), ConstraintSet.LEFT, (int) getResources().getDimension(R.dimen.dimen_m));
            constraintSet.connect(newKebabMenuCtaLabel.getId(), ConstraintSet.LEFT, this.getId(), ConstraintSet.LEFT, (int)getResources().getDimension(R.dimen.dimen_m));

            constraintSet.applyTo(this);
        }
    }

    /**
     * Returns the angular step in degrees. Every caller passes full as false, so n is
     * MAX_ITEM_NUMBER, which is 4. With more than two items and alpha 30, the step is (180 - 60) /
     * 3 = 40. With alpha 0, it is 180 / 5 = 36 for any size. For one or two items, a nonzero alpha
     * is itself the step.
     */
    private int getBeta(int alpha, int size, boolean full) {
        float n = full ? size - 1 : MAX_ITEM_NUMBER;
        float beta;

        if(size > 2) {
            beta = (alpha != 0) ? (STRAIGHT_ANGLE - 2 * alpha) / (n - 1) : STRAIGHT_ANGLE / (MAX_ITEM_NUMBER + 1);
        } else {
            beta = (alpha != 0) ? alpha : STRAIGHT_ANGLE / (MAX_ITEM_NUMBER + 1);
        }

        int inttBeta = Math.round(beta);
        return inttBeta;
    }

    /**
     * Angle in degrees for a position. With alpha 30 and step 40, positions 1, 2 and 3 get 30, 70
     * and 110. With alpha 0 and step 36, they get 36, 72 and 108. The caller discards the value
     * for position 0.
     */
    private int getTeta(int position, int size, int alpha) {
        int beta = getBeta(alpha, size, false);

        return (alpha != 0) ? alpha + (position - 1) * beta : position * beta;
    }

    /**
     * The angle is measured from straight down. For angles from 0 to 180 degrees sin is not
     * negative, so those items sit left of the anchor. With radius 100 and 30 degrees, x is
     * windowLeft - 50.
     */
    private int getViewX(int position, int size, int alpha, double radius) {
        int centerInParent = mKebabMenuAbsolutePosition.getWindowLeft();
        double teta = Math.toRadians(getTeta(position, size, alpha));
        int ret;
        double viewXd = Math.sin(teta);

        if(position == 0) {
            ret = centerInParent;
        } else {
            ret = (int) Math.round(centerInParent - radius * viewXd);
        }

        return ret;
    }

    /**
     * The origin is windowTop minus mActionBarHeight. cos runs from 1 at 0 degrees to -1 at 180,
     * so items go from below the anchor to above it. With radius 100 and 30 degrees, y is the
     * origin + 87, since 86.6 is rounded.
     */
    private int getViewY(int position, int size, int alpha, double radius) {
        int centerInParent = mKebabMenuAbsolutePosition.getWindowTop() - mActionBarHeight;
        double teta = Math.toRadians(getTeta(position, size, alpha));
        int ret;
        double viewYd = Math.cos(teta);

        if(position == 0) {
            ret = centerInParent;
        } else {
            ret = (int) Math.round(centerInParent + radius * viewYd);
        }

        return ret;
    }

    /**
     * When id is true this returns the icon id, and when false the label id. A null type makes the
     * switch throw, and the catch then returns the inner id, the same id the default gives to
     * unlisted types for both views.
     */
    private int getViewId(DashboardCta cta, boolean id) {

        try {
            switch (cta.getDashboardCtaType()) {
                case ADD_GIGA:
                case ADD_MINUTES:
                case ADD_SMS:
                    return id ? R.id.kebab_menu_add_cta : R.id.kebab_menu_add_cta_label;
                case CUSTOMIZE:
                    return id ? R.id.kebab_menu_customize_cta : R.id.kebab_menu_customize_cta_label;
                case THRESHOLDS:
                    return id ? R.id.kebab_menu_detail_cta : R.id.kebab_menu_detail_cta_label;
                case YOUR_OFFER:
                    return id ? R.id.kebab_menu_your_offer_cta : R.id.kebab_menu_your_offer_cta_label;
                case LANDLINE_MODEM_REBOOT_MODEM:
                    return id ? R.id.kebab_menu_landline_modem_reboot_modem_cta : R.id.kebab_menu_landline_modem_reboot_modem_cta_label;
                case LANDLINE_MODEM_RESTORE_ADMIN_PASSWORD:
                    return id ? R.id.kebab_menu_landline_modem_restore_admin_password_cta : R.id.kebab_menu_landline_modem_restore_admin_password_cta_label;
                case LANDLINE_MODEM_RESET_TO_FACTORY_SETTINGS:
                    return id ? R.id.kebab_menu_landline_modem_restore_to_factory_settings_cta : R.id.kebab_menu_landline_modem_restore_to_factory_settings_cta_label;
                case LANDLINE_MODEM_INFO_ABOUT_YOUR_MODEM:
                    return id ? R.id.kebab_menu_landline_modem_info_about_your_modem_cta : R.id.kebab_menu_landline_modem_info_about_your_modem_cta_label;
                default:
                    return R.id.kebab_menu_inner_cta;
            }
        } catch (Throwable tr) {
            return R.id.kebab_menu_inner_cta;
        }
    }
}
