/*
 * Holds five display settings read by Gson: two flags, enabled and closable, and three integer
 * counters for monthly and delayed propositions. Besides getters and setters it provides
 * data-class style members: componentN accessors in constructor order, copy, a copy$default that
 * fills masked arguments from an existing instance, and equals and hashCode over all five fields.
 * Instances are mutable, so a value used as a map key must not change after insertion. Otherwise
 * its hash no longer matches its bucket.
 */
package app.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.NotNull;

public final class GaugeShield {

    @Expose
    @SerializedName("enabled")
    private boolean enabled;

    @Expose
    @SerializedName("closable")
    private boolean closable;

    @Expose
    @SerializedName("monthCounter")
    private int monthCounter;

    @Expose
    @SerializedName("counterPropositionPerMonth")
    private int counterPropositionPerMonth;

    @Expose
    @SerializedName("daysLateNextProposition")
    private int daysLateNextProposition;

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean getClosable() {
        return this.closable;
    }

    public final void setClosable(boolean closable) {
        this.closable = closable;
    }

    public final int readMonthCounter() {
        return this.monthCounter;
    }

    public final void setMonthCounter(int monthCounter) {
        this.monthCounter = monthCounter;
    }

    /**
     * The getter for counterPropositionPerMonth is named readPropositionsPerMonth, and the other
     * counter getters also use the read prefix instead of get.
     */
    public final int readPropositionsPerMonth() {
        return this.counterPropositionPerMonth;
    }

    public final void setCounterPropositionPerMonth(int counterPropositionPerMonth) {
        this.counterPropositionPerMonth = counterPropositionPerMonth;
    }

    public final int readDaysLateNextProposition() {
        return this.daysLateNextProposition;
    }

    public final void setDaysLateNextProposition(int daysLateNextProposition) {
        this.daysLateNextProposition = daysLateNextProposition;
    }

    /**
     * Parameter order here is the order shared by copy, copy$default and component1 through
     * component5. Reordering any one of them silently swaps values in the others.
     */
    public GaugeShield(boolean enabled, boolean closable, int monthCounter, int counterPropositionPerMonth, int daysLateNextProposition) {
        this.enabled = enabled;
        this.closable = closable;
        this.monthCounter = monthCounter;
        this.counterPropositionPerMonth = counterPropositionPerMonth;
        this.daysLateNextProposition = daysLateNextProposition;
    }

    /**
     * component1 through component5 return the fields in constructor order, so component3 is
     * monthCounter and component5 is daysLateNextProposition.
     */
    public final boolean component1() {
        return this.enabled;
    }

    public final boolean component2() {
        return this.closable;
    }

    public final int component3() {
        return this.monthCounter;
    }

    public final int component4() {
        return this.counterPropositionPerMonth;
    }

    public final int component5() {
        return this.daysLateNextProposition;
    }

    @NotNull
    public final GaugeShield copy(boolean enabled, boolean closable, int monthCounter, int counterPropositionPerMonth, int daysLateNextProposition) {
        return new GaugeShield(enabled, closable, monthCounter, counterPropositionPerMonth, daysLateNextProposition);
    }

    // Every bit set in mask takes that value from source instead of the argument.
    public static GaugeShield copy$default(GaugeShield source, boolean enabled, boolean closable, int monthCounter, int counterPropositionPerMonth, int daysLateNextProposition, int mask, Object marker) {
        // For example, mask 5 sets bits 1 and 4, so enabled and monthCounter come from source
        // while the other three arguments are kept. marker is never read.
        if ((mask & 1) != 0) {
            enabled = source.enabled;
        }

        if ((mask & 2) != 0) {
            closable = source.closable;
        }

        if ((mask & 4) != 0) {
            monthCounter = source.monthCounter;
        }

        if ((mask & 8) != 0) {
            counterPropositionPerMonth = source.counterPropositionPerMonth;
        }

        if ((mask & 16) != 0) {
            daysLateNextProposition = source.daysLateNextProposition;
        }

        // copy always builds a new instance, so source itself is left unchanged.
        return source.copy(enabled, closable, monthCounter, counterPropositionPerMonth, daysLateNextProposition);
    }

    @Override
    public int hashCode() {
        // Booleans count as 1 or 0, and each step multiplies by 31 before adding the next field in
        // declaration order. For example, true, false, 2, 3 and 7 give 1, 31, 963, 29856, then
        // 925543. Larger values wrap in int arithmetic.
        int result = this.enabled ? 1 : 0;
        result = result * 31 + (this.closable ? 1 : 0);
        result = result * 31 + this.monthCounter;
        result = result * 31 + this.counterPropositionPerMonth;
        return result * 31 + this.daysLateNextProposition;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // The same reference returns true at once. null or any other type returns false, and
        // otherwise all five fields must match, consistent with hashCode.
        if (this != other) {
            if (other instanceof GaugeShield) {
                GaugeShield that = (GaugeShield) other;
                if (this.enabled != that.enabled) {
                    return false;
                }

                if (this.closable != that.closable) {
                    return false;
                }

                if (this.monthCounter != that.monthCounter) {
                    return false;
                }

                if (this.counterPropositionPerMonth != that.counterPropositionPerMonth) {
                    return false;
                }

                if (this.daysLateNextProposition != that.daysLateNextProposition) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    @Override
    @NotNull
    public String toString() {
        return "GaugeShield(enabled=" + this.enabled + ", closable=" + this.closable + ", monthCounter=" + this.monthCounter + ", counterPropositionPerMonth=" + this.counterPropositionPerMonth + ", daysLateNextProposition=" + this.daysLateNextProposition + ")";
    }

}
