/*
 * Holds a dashboard call-to-action: a label, a drawable resource id, a CtaType and a TrafficGroup
 * that defaults to NONE. It implements Parcelable through writeToParcel, the Parcel constructor
 * and CREATOR, which getCreator also returns.
 */
package it.wind.dalvara.flows.dashboard.dashboardflow.model;

import android.os.Parcel;
import android.os.Parcelable;

import billing.TrafficGroup;

public class DashboardCta implements Parcelable {
    public String label;
    public int drawableResId;
    public CtaType type;
    /**
     * This initializer runs for every constructor, so the three-argument and Parcel constructors
     * leave trafficGroup at NONE; only the four-argument one replaces it.
     */
    public TrafficGroup trafficGroup = TrafficGroup.NONE;

    public DashboardCta(String label, int drawableResId, CtaType kebabCtaType) {
        this.label = label;
        this.drawableResId = drawableResId;
        this.type = kebabCtaType;
    }

    public DashboardCta(String label, int drawableResId, CtaType kebabCtaType, TrafficGroup trafficGroup) {
        this.label = label;
        this.drawableResId = drawableResId;
        this.type = kebabCtaType;
        this.trafficGroup = trafficGroup;
    }

    /**
     * Reads drawableResId and then label, the same order in which writeToParcel writes them.
     */
    public DashboardCta(Parcel in) {
        drawableResId = in.readInt();
        label = in.readString();
    }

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

    public static Parcelable.Creator<DashboardCta> getCreator() {
        return CREATOR;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public String getLabel() {
        return label;
    }

    public void setDrawableResId(int drawableResId) {
        this.drawableResId = drawableResId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public CtaType getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any change to the fields written here, or to their order, must be mirrored in the Parcel
     * constructor, or the read misaligns.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(drawableResId);
        dest.writeString(label);
    }

    public TrafficGroup getTrafficGroup() {
        return trafficGroup;
    }

    /**
     * The kind of action, passed to the constructors as kebabCtaType and returned by getType.
     */
    public enum CtaType {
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
        LANDLINE_MODEM_INFO_ABOUT_YOUR_MODEM,
        LANDLINE_MODEM_OPTIMIZE_WIFI,
        WIND_SECURITY_PRO,
        DETECTOR,
        FMC
    }

}
