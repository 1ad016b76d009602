// Stand-in for the unserved CustomGauge library view (pl.pawelkleczkowski.customgauge): the layouts
// and bindings name this class; the arc drawing is the project's own gauge view, which it extends.
package pl.pawelkleczkowski.customgauge;

import android.content.Context;
import android.util.AttributeSet;

public class CustomGauge extends it.wind.dalvara.flows.dashboard.dashboardflow.CustomGauge {

    public CustomGauge(Context context) {
        super(context);
    }

    public CustomGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
