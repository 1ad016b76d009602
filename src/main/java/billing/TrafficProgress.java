package billing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.contract2.ServiceType;
import app.model2.MeasureUnit;
import app.model7.DataInsight;
import app.model7.InsightSummaryValue;

/**
 * One allowance as the traffic bars draw it: how much of it is left out of its total, its kind and
 * unit, and the conditions that change how the bar is coloured (unlimited, abuse, gigabank, no
 * allowance at all).
 */
public class TrafficProgress {

    private final TrafficGroup trafficGroup;
    private final ServiceType trafficType;
    private final double total;
    private final double available;
    private final boolean unlimited;
    private final MeasureUnit unit;
    private final String unitLabel;
    private final boolean smsAbuser;
    private final boolean dataAbuser;
    private final boolean gigabank;
    private final boolean absent;
    private final boolean zeroCredit;

    /** An allowance of the line's summary in its zone; a missing value is an absent allowance. */
    public TrafficProgress(@Nullable InsightSummaryValue value, @Nullable TrafficGroup trafficGroup) {
        this.trafficGroup = trafficGroup;
        this.absent = value == null;
        this.trafficType = value != null ? value.getTrafficType() : null;
        this.total = value != null ? value.getTotal() : 0;
        this.available = value != null ? value.getAvailable() : 0;
        this.unlimited = value != null && value.isUnlimited();
        this.unit = value != null && value.getUnitOfMeasure() != null ? value.getUnitOfMeasure() : MeasureUnit.NONE;
        this.unitLabel = value != null && value.getTypeSubTypology() != null ? value.getTypeSubTypology() : "";
        this.smsAbuser = false;
        this.dataAbuser = false;
        this.gigabank = false;
        this.zeroCredit = false;
    }

    /** An allowance of an option, with the abuse flags of the line it belongs to. */
    public TrafficProgress(@NonNull DataInsight insight, boolean smsAbuser, boolean dataAbuser) {
        this.trafficGroup = insight.getGroupEnum();
        this.absent = false;
        this.trafficType = insight.getTypeEnum();
        this.total = insight.getTotal();
        this.available = insight.getAvailable();
        this.unlimited = insight.isUnlimited();
        this.unit = insight.getUnitOfMeasureEnum();
        this.unitLabel = insight.getSubType();
        this.smsAbuser = smsAbuser;
        this.dataAbuser = dataAbuser;
        this.gigabank = insight.getGigabank() != null && Boolean.TRUE.equals(insight.getGigabank().getGigabank());
        this.zeroCredit = false;
    }

    @Nullable
    public TrafficGroup getTrafficGroup() {
        return trafficGroup;
    }

    @Nullable
    public ServiceType getTrafficType() {
        return trafficType;
    }

    public double getTotal() {
        return total;
    }

    public double getAvailable() {
        return available;
    }

    public boolean isUnlimited() {
        return unlimited;
    }

    @NonNull
    public MeasureUnit getUnit() {
        return unit;
    }

    /** The allowance's own unit name, shown for the kinds of traffic with no standard unit. */
    @NonNull
    public String getUnitLabel() {
        return unitLabel;
    }

    public boolean isSmsAbuser() {
        return smsAbuser;
    }

    public boolean isDataAbuser() {
        return dataAbuser;
    }

    /** The line is flagged for abusing SMS or data. */
    public boolean getAbuser() {
        return smsAbuser || dataAbuser;
    }

    public boolean isGigabank() {
        return gigabank;
    }

    public boolean isAbsent() {
        return absent;
    }

    /** Neither form of the allowance carries the line's credit, so this stays false. */
    public boolean isZeroCredit() {
        return zeroCredit;
    }
}
