/*
 * Checks under Robolectric that two detail screen bindings inflate and, with no model set, show
 * their empty state.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import it.wind.valvoNix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailScreenBindingsTest {

    /** The line-info and option detail screens inflate their app bindings through DataBindingUtil. */
    @Test
    public void lineInfoAndOptionDetailBindingsInflate() {
        Context context = RuntimeEnvironment.getApplication();
        LayoutInflater inflater = LayoutInflater.from(context);

        FragmentLineInfoDetailBinding lineInfo = FragmentLineInfoDetailBinding.inflate(inflater);
        // A null model is the empty case: after the pending bindings run, the tied details must
        // stay hidden.
        lineInfo.setLineInfo(null);
        lineInfo.executePendingBindings();
        assertEquals(View.GONE, lineInfo.tiedDetails.getVisibility());

        // The options insights binding is used through the members of the tied card binding.
        DashboardTiedCardBinding option = (DashboardTiedCardBinding) FragmentDashboardOptionsInsightsDetailBinding.inflate(inflater);
        option.setState(null);
        option.executePendingBindings();
        assertEquals(View.GONE, option.tiedDetailsWind.getVisibility());
        // With no state, the included card-number label still shows the text of its string
        // resource.
        assertEquals(context.getString(R.string.movements_usages_tied_credit_card_number),
                option.includedCardNumber.profileTreCodeTextView.getText().toString());
    }
}
