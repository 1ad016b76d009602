/*
 * Holds one setting, dayDelayNextRequest, which Gson reads from the JSON key of the same name,
 * with data-class style copy, component1, equals, hashCode and toString over that single field.
 * The field is mutable through its setter, so equality and hash change whenever it is set.
 */
package app.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.NotNull;

public final class GeoPermissionConfig {

    @Expose
    @SerializedName("dayDelayNextRequest")
    private int dayDelayNextRequest;

    public final int getDayDelayNextRequest() {
        return this.dayDelayNextRequest;
    }

    public final void setDayDelayNextRequest(int dayDelayNextRequest) {
        this.dayDelayNextRequest = dayDelayNextRequest;
    }

    /**
     * No no-argument constructor exists, so Gson may allocate an instance without running this one
     * and then fill the field from JSON.
     */
    public GeoPermissionConfig(int dayDelayNextRequest) {
        this.dayDelayNextRequest = dayDelayNextRequest;
    }

    public final int component1() {
        return this.dayDelayNextRequest;
    }

    @NotNull
    public final GeoPermissionConfig copy(int dayDelayNextRequest) {
        return new GeoPermissionConfig(dayDelayNextRequest);
    }

    // When bit 1 of mask is set the value is taken from source instead of the argument.
    public static GeoPermissionConfig copy$default(GeoPermissionConfig source, int dayDelayNextRequest, int mask, Object marker) {
        // For example, mask 1 ignores the dayDelayNextRequest argument and reuses source's value.
        // marker is never read.
        if ((mask & 1) != 0) {
            dayDelayNextRequest = source.dayDelayNextRequest;
        }

        return source.copy(dayDelayNextRequest);
    }

    @Override
    public int hashCode() {
        // The int value itself is the hash, so two equal instances always hash alike.
        return this.dayDelayNextRequest;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Returns true for the same reference or an equal day count, and false for null or another
        // type.
        if (this != other) {
            if (other instanceof GeoPermissionConfig) {
                GeoPermissionConfig that = (GeoPermissionConfig) other;
                if (this.dayDelayNextRequest != that.dayDelayNextRequest) {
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
        return "GeoPermissionConfig(dayDelayNextRequest=" + this.dayDelayNextRequest + ")";
    }


}
