package app.infoline;

import qo.d_2;
import qo.e_2;

public final class InfolineSubSectionFlowParam {
    @e_2
    public final InfolineSection section;

    public InfolineSubSectionFlowParam(@e_2 final InfolineSection section) {
        this.section = section;
    }

    @e_2
    public final InfolineSection getSection() {
        return section;
    }

    @d_2
    public final InfolineSubSectionFlowParam copy(@e_2 final InfolineSection section) {
        return new InfolineSubSectionFlowParam(section);
    }

    @Override
    public boolean equals(@e_2 final Object other) {
        if (this == other) return true;
        if (!(other instanceof InfolineSubSectionFlowParam)) return false;
        // Enum constants are singletons, so == matches equals. Two params whose section is null
        // are equal.
        return this.section == ((InfolineSubSectionFlowParam) other).section;
    }

    @Override
    public int hashCode() {
        // A null section hashes to 0, which keeps hashCode consistent with equals for two nulls.
        return this.section == null ? 0 : this.section.hashCode();
    }

    @d_2
    @Override
    public String toString() {
        return "InfolineSubSectionFlowParam(section=" + this.section + ")";
    }
}
