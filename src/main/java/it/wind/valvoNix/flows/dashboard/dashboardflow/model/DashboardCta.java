/*
 * Parcelable value for a dashboard call-to-action, holding a label, a drawable resource id, a CTA
 * type and a traffic group. Instances cross Parcel boundaries through CREATOR, which rebuilds them
 * with the protected Parcel constructor. Label and drawable can be changed through setters, while
 * type and traffic group are fixed once constructed.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.model;

import android.os.Parcel;
import android.os.Parcelable;

import billing.TrafficGroup;

public class DashboardCta implements Parcelable {
    /**
     * Android looks this field up by name when unparcelling. newArray returns an array of the
     * requested size filled with nulls.
     */
    public static final Creator<DashboardCta> CREATOR = new Creator<DashboardCta>() {
        @Override
        public DashboardCta createFromParcel(Parcel in) {
            return new DashboardCta(in);
        }

        @Override
        public DashboardCta[] newArray(int size) {
            return new DashboardCta[size];
        }
    };
    private String mCtaLabel;
    private int mCtaDrawableResId = 0;
    private DashboardCtaType mKebabCtaType;
    /**
     * Stays TrafficGroup.NONE when the three-argument constructor is used.
     */
    private TrafficGroup mTrafficGroup = TrafficGroup.NONE;

    public DashboardCta(String ctaLabel, int ctaDrawableResId, DashboardCtaType kebabCtaType) {
        this.mCtaLabel = ctaLabel;
        this.mCtaDrawableResId = ctaDrawableResId;
        this.mKebabCtaType = kebabCtaType;
    }

    public DashboardCta(String ctaLabel, int ctaDrawableResId, DashboardCtaType kebabCtaType, TrafficGroup trafficGroup) {
        this.mCtaLabel = ctaLabel;
        this.mCtaDrawableResId = ctaDrawableResId;
        this.mKebabCtaType = kebabCtaType;
        this.mTrafficGroup = trafficGroup;
    }

    /**
     * Reads in the same order writeToParcel writes: the int first, then the string, then the CTA
     * type and the traffic group. Changing one side without the other misreads the parcel.
     */
    protected DashboardCta(Parcel in) {
        mCtaDrawableResId = in.readInt();
        mCtaLabel = in.readString();
        mKebabCtaType = (DashboardCtaType) in.readSerializable();
        mTrafficGroup = (TrafficGroup) in.readValue(TrafficGroup.class.getClassLoader());
    }

    public static Creator<DashboardCta> getCREATOR() {
        return CREATOR;
    }

    public int getCtaDrawableResId() {
        return mCtaDrawableResId;
    }

    public void setCtaDrawableResId(int ctaDrawableResId) {
        this.mCtaDrawableResId = ctaDrawableResId;
    }

    public String getCtaLabel() {
        return mCtaLabel;
    }

    public void setCtaLabel(String ctaLabel) {
        this.mCtaLabel = ctaLabel;
    }

    public DashboardCtaType getDashboardCtaType() {
        return mKebabCtaType;
    }

    public TrafficGroup getmTrafficGroup() {
        return mTrafficGroup;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mCtaDrawableResId);
        dest.writeString(mCtaLabel);
        // The enum goes through Java serialization and the traffic group through writeValue, which
        // writes a type tag first. Each must be read back with the matching call, and a null value
        // in either field comes back as null.
        dest.writeSerializable(mKebabCtaType);
        dest.writeValue(mTrafficGroup);
    }

    /**
     * Parcels store these constants through Java serialization, which records the constant's name,
     * so renaming a constant breaks reading values written under the old name.
     */
    public enum DashboardCtaType {
        INNER,
        ADD_GIGA,
        ADD_MINUTES,
        ADD_SMS,
        CUSTOMIZE,
        THRESHOLDS,
        YOUR_OFFER,
        YOUR_OFFER_TABLET,
        GRACE_PERIOD,
        LANDLINE_MODEM_REBOOT_MODEM,
        LANDLINE_MODEM_RESTORE_ADMIN_PASSWORD,
        LANDLINE_MODEM_RESET_TO_FACTORY_SETTINGS,
        LANDLINE_MODEM_INFO_ABOUT_YOUR_MODEM
    }
}
