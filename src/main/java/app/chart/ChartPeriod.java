/*
 * Two chart periods, each holding a fixed page index: MONTHLY is 0 and GLOBAL is 1.
 */
package app.chart;

public enum ChartPeriod {

    MONTHLY(0), GLOBAL(1);

    private final int page;

    ChartPeriod(int page) {
        this.page = page;
    }

    public final int getPage() {
        return page;
    }
}
