/*
 * Immutable value object that wraps one optional InfolineSection. Two instances are equal exactly
 * when they hold the same constant or both hold null.
 */
package app.infoline;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InfolineSubSectionFlowParam {
    @Nullable
    public final InfolineSection section;

    public InfolineSubSectionFlowParam(@Nullable final InfolineSection section) {
        this.section = section;
    }

    @Nullable
    public final InfolineSection getSection() {
        return section;
    }

    @NotNull
    public final InfolineSubSectionFlowParam copy(@Nullable final InfolineSection section) {
        return new InfolineSubSectionFlowParam(section);
    }

    @Override
    public boolean equals(@Nullable final Object other) {
        if (this == other) return true;
        if (!(other instanceof InfolineSubSectionFlowParam)) return false;
        return this.section == ((InfolineSubSectionFlowParam) other).section;
    }

    @Override
    public int hashCode() {
        // Null maps to 0, otherwise the enum's hash is used, which keeps this consistent with
        // equals comparing constants by reference.
        return this.section == null ? 0 : this.section.hashCode();
    }

    @NotNull
    @Override
    public String toString() {
        return "InfolineSubSectionFlowParam(section=" + this.section + ")";
    }
}
