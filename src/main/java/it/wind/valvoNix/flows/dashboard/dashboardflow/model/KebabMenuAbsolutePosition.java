/*
 * Mutable, Serializable holder of two window coordinates, left and top, so it can be put into a
 * Bundle as a Serializable. Values are stored exactly as given, with no range checks.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.model;

import java.io.Serializable;

public class KebabMenuAbsolutePosition implements Serializable {
    private int mWindowLeft;
    private int mWindowTop;

    public KebabMenuAbsolutePosition(int windowLeft, int windowTop) {
        this.mWindowLeft = windowLeft;
        this.mWindowTop = windowTop;
    }

    public int getWindowLeft() {
        return mWindowLeft;
    }

    public void setWindowLeft(int windowLeft) {
        this.mWindowLeft = windowLeft;
    }

    public int getWindowTop() {
        return mWindowTop;
    }

    public void setWindowTop(int windowTop) {
        this.mWindowTop = windowTop;
    }
}
