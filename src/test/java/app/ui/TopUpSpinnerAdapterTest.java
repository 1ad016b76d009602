/*
 * Checks that a TopUpSpinnerAdapter whose first SpinnerItem has a null value treats it as a title
 * that cannot be chosen. Its drop-down views show title and amount rows in different text views,
 * and getView returns a plain TextView.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import it.wind.valvoNix.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TopUpSpinnerAdapterTest {

    @Test
    public void firstItemIsATitleThatCannotBeChosen() {
        Context context = RuntimeEnvironment.getApplication();
        TopUpSpinnerAdapter adapter = new TopUpSpinnerAdapter(context, Arrays.asList(
                new TopUpSpinnerAdapter.SpinnerItem("Choose an amount", null),
                new TopUpSpinnerAdapter.SpinnerItem("10 €", 10)));
        FrameLayout parent = new FrameLayout(context);

        // Only position 0, the item with a null value, is disabled.
        assertFalse(adapter.isEnabled(0));
        assertTrue(adapter.isEnabled(1));
        // The title row and the amount row are found under different view ids, so each layout is
        // checked by its own id.
        TextView title = adapter.getDropDownView(0, null, parent).findViewById(R.id.top_up_item_spinner_text_view);
        assertEquals("Choose an amount", title.getText().toString());
        TextView amount = adapter.getDropDownView(1, null, parent).findViewById(R.id.top_up_item_spinner_drop_down_text_view);
        assertEquals("10 €", amount.getText().toString());
        assertEquals("10 €", ((TextView) adapter.getView(1, null, parent)).getText().toString());
    }
}
