// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the images shared in a conversation.
package it.midetra.talk.eime.presentation.activities;

import it.midetra.talk.eime.presentation.BaseActivity;

public class MediaSharedGalleryActivity extends BaseActivity {
}
