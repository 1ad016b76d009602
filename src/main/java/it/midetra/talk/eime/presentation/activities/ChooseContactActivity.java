/*
 * Hosts the contact picker. On first creation it reads the "MEMBER_LIST" string list from the
 * launching intent and hands it unchanged to a new ChooseContactFragment as that fragment's
 * "MEMBER_LIST" argument, then shows the fragment through Navigator. The toolbar's up arrow goes
 * back the same way the system back button does.
 */
package it.midetra.talk.eime.presentation.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import it.midetra.talk.eime.R;
import it.midetra.talk.eime.core.foundations.errors.ErrorManager;
import it.midetra.talk.eime.presentation.BaseActivity;
import it.midetra.talk.eime.presentation.fragments.ChooseContactFragment;
import it.midetra.talk.eime.presentation.helpers.Navigator;

import java.util.ArrayList;

public class ChooseContactActivity extends BaseActivity {

    public static final String CONTACT_SELECTED = "CONTACT_SELECTED";

    /**
     * The title and up arrow are set only when the layout contains a toolbar view.
     */
    private void initToolbar(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(getString(R.string.eime_title_select_contact));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eime_activity_choose_contact);

        // This runs only on first creation. After recreation the fragment manager restores the
        // fragment with its arguments, so adding it again would stack a second copy.
        if(savedInstanceState == null) {
            // This is null when the caller sent no list, and the null is passed on as the fragment
            // argument.
            ArrayList<String> excludeList = getIntent().getStringArrayListExtra("MEMBER_LIST");

            Fragment fragment = ChooseContactFragment.newInstance();

            Bundle argument = new Bundle();
            argument.putStringArrayList("MEMBER_LIST", excludeList);
            fragment.setArguments(argument);

            Navigator.showFragment(
                    this,
                    fragment,
                    false,
                    ChooseContactFragment.TAG,
                    false
            );
        }

        initToolbar();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When ErrorManager.check rejects the non-null condition, the item is not handled and
        // false is returned.
        if(!ErrorManager.check(item != null)){
            return false;
        }

        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
