// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): shows one image of a conversation on the whole screen.
package it.midetra.talk.eime.presentation.activities;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import it.midetra.talk.eime.presentation.BaseActivity;

public class FullScreenImageActivity extends BaseActivity {
    public static final String IMAGE_URI = "IMAGE_URI";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        String uri = getIntent().getStringExtra(IMAGE_URI);
        if (uri != null) {
            imageView.setImageURI(Uri.parse(uri));
        }
        setContentView(imageView);
    }
}
