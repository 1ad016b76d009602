// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): hosts the screen where a group's subject is changed.
package it.midetra.talk.eime.presentation.activities;

import it.midetra.talk.eime.presentation.BaseActivity;

public class SubjectActivity extends BaseActivity {
}
