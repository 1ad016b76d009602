/*
 * Previews an image file with cancel and forward buttons and returns the choice to the caller as a
 * result code. The path and fixed-aspect flag come from saved state or the intent, and the image
 * is reloaded from the path on every resume. The edit menu item opens CropViewActivity on the same
 * path with the same flag. Forward finishes with RESULT_OK and cancel with RESULT_CANCELED, both
 * with an empty Intent.
 */
package it.midetra.talk.eime.presentation.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import it.midetra.talk.eime.R;
import it.midetra.talk.eime.core.foundations.helpers.image.ImageLoader;
import it.midetra.talk.eime.presentation.BaseActivity;

import java.io.File;

public class EditViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These key strings match CropViewActivity's, so the bundle built for the edit menu is read by
     * that activity unchanged.
     */
    public final static String IMAGE_PATH_PARAM = "IMAGE_PATH_PARAM";
    public final static String FIXED_ASPECT_RADIO_PARAM = "FIXED_ASPECT_RADIO_PARAM";

    private ImageView mImageViewEdit;
    private String path;
    private boolean fixedAspectRadio = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eime_activity_edit_view);

        // Intent extras are read after saved state, so a path in the intent overrides the restored
        // one.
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
        }

        initializeElements();
    }

    private void initializeElements(){

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        mImageViewEdit = findViewById(R.id.image_view_edit);

        Button buttonCancel = findViewById(R.id.button_cancel);
        Button buttonForward = findViewById(R.id.button_forward);

        buttonCancel.setOnClickListener(this);
        buttonForward.setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(IMAGE_PATH_PARAM, path);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putString(IMAGE_PATH_PARAM, path);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume shows the file as it is now, for example after
        // CropViewActivity has saved its crop over the same path.
        ImageLoader.loadImage(mImageViewEdit, new File(path), ImageLoader.ImageLoaderType.FILE,R.drawable.eime_ic_contact,false,null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.eime_menu_edit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_edit) {
            // Started with startActivity, so the crop's result code is not delivered here. Any
            // change shows up through the reload in onResume.
            Intent intent = new Intent(this, CropViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(IMAGE_PATH_PARAM, path);
            bundle.putBoolean(FIXED_ASPECT_RADIO_PARAM, fixedAspectRadio);
            intent.putExtras(bundle);
            startActivity(intent);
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
            setResultCode(RESULT_OK);
        }
    }

    /**
     * Sends an empty Intent, so the caller learns only the code; the path it passed is not sent
     * back.
     */
    private void setResultCode(int code)
    {
        setResult(code, new Intent());
        finish();
    }
}
