package it.wind.valvoNix.flows.topup3.topup3flow.arch;

import androidx.annotation.Nullable;

/**
 * The parameter of the TOP_UP3 route that names the section to open (the deep links to the automatic
 * top-up and to the history pass one).
 */
public final class TopUp3FlowParam {

    @Nullable
    private final TopUp3UiSection section;

    public TopUp3FlowParam(@Nullable TopUp3UiSection section) {
        this.section = section;
    }

    @Nullable
    public TopUp3UiSection getSection() {
        return section;
    }

    @Override
    public String toString() {
        return "TopUp3FlowParam(section=" + section + ")";
    }
}
