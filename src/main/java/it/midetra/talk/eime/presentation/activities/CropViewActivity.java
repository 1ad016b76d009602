/*
 * Shows an image from a file path in a cropping view and reports the user's choice back as a
 * result code. onCreate collects the path, the fixed-aspect flag and the toolbar title, then
 * initializeElements starts an asynchronous load of the image. The cropping view's completion
 * callbacks are attached in onStart and detached in onStop. Cancel, a failed load or a failed crop
 * finish with RESULT_CANCELED, while the forward button saves the crop over the source URI and
 * finishes with RESULT_OK once the save reports no error.
 */
package it.midetra.talk.eime.presentation.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.theartofdev.edmodo.cropper.CropImageView;

import it.midetra.talk.eime.R;
import it.midetra.talk.eime.presentation.BaseActivity;

import java.io.File;

public class CropViewActivity extends BaseActivity implements View.OnClickListener, CropImageView.OnSetImageUriCompleteListener, CropImageView.OnCropImageCompleteListener {

    public final static String IMAGE_PATH_PARAM = "IMAGE_PATH_PARAM";
    public final static String FIXED_ASPECT_RADIO_PARAM = "FIXED_ASPECT_RADIO_PARAM";
    public final static String TITLE_PARAM = "TITLE_PARAM";

    private CropImageView mImageViewCropped;
    /**
     * Running rotation angle sent to the cropping view, raised in steps of 90 by the rotate menu
     * item.
     */
    private int degrees = 0;
    private String path;
    private boolean fixedAspectRadio = true;
    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eime_activity_crop_view);

        // Saved state is read first and the intent extras second, so a path in the intent replaces
        // the restored one. The saved path survives only when the intent lacks the key.
        if(savedInstanceState != null){
            if(savedInstanceState.containsKey(IMAGE_PATH_PARAM)){
                path = savedInstanceState.getString(IMAGE_PATH_PARAM);
            }
        }
        if(getIntent().getExtras() != null){
            if(getIntent().getExtras().containsKey(IMAGE_PATH_PARAM)){
                path = getIntent().getExtras().getString(IMAGE_PATH_PARAM);
            }
            if(getIntent().getExtras().containsKey(FIXED_ASPECT_RADIO_PARAM)){
                fixedAspectRadio = getIntent().getExtras().getBoolean(FIXED_ASPECT_RADIO_PARAM);
            }
            if(getIntent().getExtras().containsKey(TITLE_PARAM)){
                title = getIntent().getExtras().getString(TITLE_PARAM);
            }
        }

        initializeElements();
    }

    private void initializeElements(){

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The title stays null when the intent carried no TITLE_PARAM.
        getSupportActionBar().setTitle(title);

        mImageViewCropped = findViewById(R.id.image_view_cropped);

        Button buttonCancel = findViewById(R.id.button_cancel);
        Button buttonForward = findViewById(R.id.button_forward);

        buttonCancel.setOnClickListener(this);
        buttonForward.setOnClickListener(this);

        mImageViewCropped.setFixedAspectRatio(fixedAspectRadio);

        if(path != null){
            // Prefixes the raw path with the file scheme before parsing it into the URI given to
            // the asynchronous loader. With no path, the view is left empty.
            Uri uri = Uri.parse(new File("file://"+path).toString());
            mImageViewCropped.setImageUriAsync(uri);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putString(IMAGE_PATH_PARAM, path);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(IMAGE_PATH_PARAM, path);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listeners are attached only while the activity is started, so a load or crop that
        // completes after onStop produces no callback here.
        mImageViewCropped.setOnSetImageUriCompleteListener(this);
        mImageViewCropped.setOnCropImageCompleteListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        mImageViewCropped.setOnSetImageUriCompleteListener(null);
        mImageViewCropped.setOnCropImageCompleteListener(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.eime_menu_cropped, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_rotate) {
            // Starting from 0, taps give 90, 180, 270 and 360, and a fifth tap wraps to 90 rather
            // than 0. The running total is passed each time, not the 90-degree step.
            degrees = degrees == 360 ? 90 : degrees+90;
            mImageViewCropped.setRotatedDegrees(degrees);
        } else if (itemId == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.button_cancel) {
            setResultCode(RESULT_CANCELED);
        } else if (id == R.id.button_forward) {
            // Saving runs asynchronously over the image's own URI. The activity finishes only when
            // onCropImageComplete reports the outcome.
            mImageViewCropped.saveCroppedImageAsync(mImageViewCropped.getImageUri());
        }
    }

    /**
     * Always sends an empty Intent, so the caller receives only the code, and then closes the
     * activity.
     */
    private void setResultCode(int code)
    {
        setResult(code, new Intent());
        finish();
    }

    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
        // A successful load needs no action; only a load error ends the screen as cancelled.
        if(error != null){
            setResultCode(RESULT_CANCELED);
        }
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        setResultCode(result.getError() == null ? RESULT_OK : RESULT_CANCELED);
    }
}
