/*
 * Describes one selectable period of usages: its type, its start and end dates as "dd-MM-yyyy"
 * strings, and a display label. The constructor formats the optional date pair and chooses the
 * label, a month name for a MONTHS_LATER period with dates and a resource string for the other
 * types. getTitle and getYear derive their text from the label and the stored start date. The
 * selection flag is set by the caller, and parceling carries the label, the dates and the type.
 */
package it.wind.valvoNix.flows.myline.selsanex.view.adapter;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.data.DateTimeHelper;

import java.io.Serializable;
import java.util.Date;

public class UsagesPeriod implements Serializable, Parcelable {
    private static final String TAG = "UsagesPeriod";
    private String mLabel;
    private String mStartDate;
    private String mEndDate;
    private Context mContext;
    /**
     * Together with the dates, it decides the label in the constructor and whether getTitle
     * appends the year.
     */
    private PeriodType mPeriodType;
    private boolean mSelected;

    public enum PeriodType {
        ADAVANCED_RESEARCH, CURRENT_DAY, CURRENT_WEEK, CURRENT_MONTH, MONTHS_LATER
    }

    public UsagesPeriod(Context context, PeriodType periodType, Pair<Date, Date> dates) {
        mContext = context;
        mPeriodType = periodType;
        // With null dates both strings stay null, so getYear returns null and getTitle returns
        // only the label.
        if (dates != null) {
            mStartDate = DateTimeHelper.formatDate(dates.first, "dd-MM-yyyy");
            mEndDate = DateTimeHelper.formatDate(dates.second, "dd-MM-yyyy");
        }

        // A MONTHS_LATER period without dates goes to getPeriodlabel, which has no case for that
        // type and returns "".
        if (periodType == PeriodType.MONTHS_LATER && dates != null) {
            mLabel = getMonthLabel(dates);
        } else {
            mLabel = getPeriodlabel(periodType);
        }
        String message = "UsagesPeriod: startDate: " + mStartDate + ", endDate: " + mEndDate + ", label: " + mLabel;
    }

    /**
     * return the name of the month of the start date
     *
     * @param dates {@linkplain Pair<Date, Date>}
     * @return String month name, or an empty string for an invalid month
     */
    private String getMonthLabel(Pair<Date, Date> dates) {
        // Only the month of the start date is used; for example, a March start formats as "03",
        // parses to 3 and reads labels[2]. The range check keeps the index inside a twelve-entry
        // array.
        int month = Integer.valueOf(DateTimeHelper.formatDate(dates.first, "MM"));
        String[] labels = mContext.getResources().getStringArray(R.array.MONTHS);
        return month > 0 && month < 13 ? labels[month - 1] : "";
    }

    private String getPeriodlabel(PeriodType periodType) {
        switch (periodType) {
            case CURRENT_DAY:
                return mContext.getResources().getString(R.string.movements_usages_tre_current_day);
            case CURRENT_MONTH:
                return mContext.getResources().getString(R.string.movements_usages_tre_current_month);
            case CURRENT_WEEK:
                return mContext.getResources().getString(R.string.movements_usages_tre_current_week);
            case ADAVANCED_RESEARCH:
                // toUpperCase() without an argument uses the device's default locale.
                return mContext.getResources().getString(R.string.movements_usages_tre_advanced_research).toUpperCase();
        }
        return "";
    }

    public String getEndDate() {
        return mEndDate;
    }


    public String getLabel() {
        return mLabel;
    }

    public PeriodType getPeriodType() {
        return mPeriodType;
    }

    /**
     * The title above the usages of this period: its label, followed by the year for a past month.
     */
    public String getTitle() {
        Integer year = getYear();
        // For a MONTHS_LATER period with a parsable year, the title is the month label, a space
        // and the four-digit year; every other case returns the label alone.
        return mPeriodType == PeriodType.MONTHS_LATER && year != null ? mLabel + " " + year : mLabel;
    }

    /**
     * The year of the start date ("dd-MM-yyyy"); the period picker groups its rows under it. Null
     * without a start date.
     */
    public Integer getYear() {
        // The setters can store any string, so the length check and the caught
        // NumberFormatException let getYear return null instead of throwing; it always reads the
        // last four characters as the year.
        if (mStartDate == null || mStartDate.length() < 4) {
            return null;
        }
        try {
            return Integer.valueOf(mStartDate.substring(mStartDate.length() - 4));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public String getStartDate() {
        return mStartDate;
    }

    public void setEndDate(String endDate) {
        mEndDate = endDate;
    }

    public void setStartDate(String startDate) {
        mStartDate = startDate;
    }

    @Override
    public String toString() {
        return "UsagesPeriod{" +
                "mLabel='" + mLabel + '\'' +
                ", mStartDate='" + mStartDate + '\'' +
                ", mEndDate='" + mEndDate + '\'' +
                ", mContext=" + mContext +
                ", mPeriodType=" + mPeriodType +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in this order, and the Parcel constructor must read them in the same
        // order. mSelected and mContext are not written.
        dest.writeString(this.mLabel);
        dest.writeString(this.mStartDate);
        dest.writeString(this.mEndDate);
        dest.writeSerializable(this.mPeriodType);
    }

    /**
     * Used only by CREATOR; a restored period has a null mContext and mSelected false.
     */
    private UsagesPeriod(Parcel in) {
        this.mLabel = in.readString();
        this.mStartDate = in.readString();
        this.mEndDate = in.readString();
        this.mPeriodType = (PeriodType) in.readSerializable();
    }

    public static final Parcelable.Creator<UsagesPeriod> CREATOR = new Parcelable.Creator<UsagesPeriod>() {
        @Override
        public UsagesPeriod createFromParcel(Parcel source) {
            return new UsagesPeriod(source);
        }

        @Override
        public UsagesPeriod[] newArray(int size) {
            return new UsagesPeriod[size];
        }
    };
}
