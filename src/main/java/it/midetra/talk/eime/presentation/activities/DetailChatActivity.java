/*
 * Shows the details of one chat channel, looked up by address: a collapsing header with its name
 * and avatar, a shared-media count, and a detail fragment chosen by channel kind. onCreate
 * resolves the address and finds the channel through the user's channels centre. It then builds
 * the toolbar and views and registers the result launcher, unless no channel matched, in which
 * case it finishes first. Tapping the avatar opens FullScreenImageActivity through that launcher,
 * and a returned image path goes to the group detail fragment's changeAvatar. Tapping the media
 * row opens the gallery once storage permissions are granted.
 */
package it.midetra.talk.eime.presentation.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import it.midetra.talk.eime.R;
import it.midetra.talk.eime.core.domain.AccessPoint;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.avatar.ChannelAvatar;
import it.midetra.talk.eime.core.domain.channel.avatar.RemoteAvatar;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.foundations.android.Android;
import it.midetra.talk.eime.core.foundations.errors.ErrorManager;
import it.midetra.talk.eime.core.foundations.helpers.image.ImageLoader;
import it.midetra.talk.eime.core.modules.generic.channels.groups.children.GroupChannel;
import it.midetra.talk.eime.core.modules.generic.channels.standard.children.StandardChannel;
import it.midetra.talk.eime.core.modules.generic.filters.ChannelAddressFilter;
import it.midetra.talk.eime.core.modules.generic.search.ChildrenSearchPolicy;
import it.midetra.talk.eime.presentation.BaseActivity;
import it.midetra.talk.eime.presentation.fragments.GroupDetailFragment;
import it.midetra.talk.eime.presentation.fragments.StandardDetailFragment;
import it.midetra.talk.eime.presentation.helpers.Navigator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DetailChatActivity extends BaseActivity implements View.OnClickListener  {

    public final static String ADDRESS_PARAM = "ADDRESS_PARAM";
    public final static String PATH_KEY = "PATH_KEY";

    /**
     * Value put in the launched intent's "ACTIVITY_REQUEST_CODE" extra. The launcher callback acts
     * only on returned data carrying the same value.
     */
    protected static final int IMAGE_EDIT_CODE = 100;

    private ImageView mImageViewDetailAvatar;
    /**
     * Messages of type "chat_image", loaded once in initializeElements. Their count is shown in
     * the media row, and when the list is empty, tapping the row does nothing.
     */
    private List<ChannelMessage> imageMessages;

    /**
     * Assigned in onCreate. Views and listeners are wired only after the lookup returns a channel.
     */
    Channel mChannel;

    private ActivityResultLauncher<Intent> resultLauncher = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eime_activity_detail_chat);

        String address = null;

        // On first creation, the first entry of the ADDRESS_PARAM string array is used. After
        // recreation, the single address saved by onSaveInstanceState is used. With no usable
        // address, the lookup receives null.
        if(savedInstanceState == null){
            Bundle args = getIntent().getExtras();
            if(args != null) {
                if (args.containsKey(ADDRESS_PARAM)) {
                    String[] addresses = args.getStringArray(ADDRESS_PARAM);
                    if (addresses != null && addresses.length > 0) {
                        address = addresses[0];
                    }
                }
            }
        }
        else{
            address = savedInstanceState.getString(ADDRESS_PARAM);
        }

        // Finds the first channel accepted by an address filter for this address, searching with
        // ChildrenSearchPolicy.
        mChannel = AccessPoint.getUserInstance().getChannelsCenter().findFirst(
                new ChannelAddressFilter(address),
                new ChildrenSearchPolicy());

        //Something weird happened because I didn't find my channel
        if(mChannel == null){
            finish();
            return;
        }

        initToolbar();
        initializeElements();

        // Registered in onCreate, before the activity starts, as the result API requires. The
        // callback acts only on RESULT_OK results whose data carries IMAGE_EDIT_CODE in
        // "ACTIVITY_REQUEST_CODE" and a PATH_KEY extra.
        this.resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null && data.getIntExtra("ACTIVITY_REQUEST_CODE", -1) == IMAGE_EDIT_CODE) {
                            if (data.getExtras().containsKey(PATH_KEY)) {
                                String result_path = data.getExtras().getString(PATH_KEY);

                                // For a standard channel, no fragment exists under this tag, so
                                // the lookup is null and nothing changes.
                                GroupDetailFragment fragment = (GroupDetailFragment) getSupportFragmentManager().findFragmentByTag(GroupDetailFragment.TAG);
                                if (fragment != null) fragment.changeAvatar(result_path);
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.relative_layout_media_shared) {
            if(imageMessages != null && imageMessages.size() > 0) {
                // The write permission slot is only filled below API 30
                String[] permissions = new String[2];
                permissions[1] = android.Manifest.permission.READ_EXTERNAL_STORAGE;

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    permissions[0] = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
                }

                // When checkPermission returns false, navigation is left to the callback, which
                // opens the gallery only on a true result. When it returns true, the gallery is
                // opened directly below.
                if (!checkPermission(permissions, result -> {
                    if (result) {
                        Navigator.goTo(this, MediaSharedGalleryActivity.class, ADDRESS_PARAM, new String[]{mChannel.getChannelInfo().getAddress()});
                    }
                })) {
                    return;
                }

                Navigator.goTo(this, MediaSharedGalleryActivity.class, ADDRESS_PARAM, new String[]{mChannel.getChannelInfo().getAddress()});
            }
        }
        else if (id == R.id.image_view_detail_avatar)
        {
            // Only a remote avatar provides the thumbnail file to show, so any other avatar type
            // ignores the tap.
            if(!(mChannel.getChannelInfo().getAvatar() instanceof RemoteAvatar))
                return;

            File avatar = ((RemoteAvatar)mChannel.getChannelInfo().getAvatar()).getThumbAvatar();

            // Passed as "FULL_SCREEN_IMAGE_KEY": index 0 holds the title and index 1 the image
            // path.
            String[] array = new String[2];
            if(mChannel instanceof StandardChannel){
                String chat_name = mChannel.getChannelInfo().getName();
                String chat_alternate_name = mChannel.getChannelInfo().getAlternateName();
                String chat_jid = mChannel.getChannelInfo().getAddress();

                // Without a name, the title falls back to the address formatted by
                // Android.loadFormattedAddress together with the alternate name.
                if(chat_name == null)
                    chat_name = Android.loadFormattedAddress(chat_jid,chat_alternate_name);

                array[0] = chat_name;

                // A contact's avatar must exist on disk, otherwise nothing opens.
                if(avatar != null && avatar.exists()){
                    array[1] = avatar.getAbsolutePath();
                }
                else{
                    return;
                }
            }
            else{
                // A group is checked only for a non-null file, not for its existence. With no
                // file, the viewer still opens with the "set group image" title and index 1 left
                // null.
                if(avatar != null) {
                    array[0] = getResources().getString(R.string.eime_title_group_image);
                    array[1] = avatar.getAbsolutePath();
                }
                else{
                    array[0] = getResources().getString(R.string.eime_title_set_group_image);
                }
            }

            Intent i = new Intent(this, FullScreenImageActivity.class);

            Bundle b = new Bundle();
            // Editing is offered only when the current user's profile is among the group's owners.
            if(mChannel instanceof GroupChannel && ((GroupChannel) mChannel).getOwners().contains(AccessPoint.getUserInstance().getUserProfile())){
                b.putBoolean("CAN_EDIT_KEY", true);
            }
            b.putStringArray("FULL_SCREEN_IMAGE_KEY", array);

            i.putExtras(b);

            i.putExtra("ACTIVITY_REQUEST_CODE", IMAGE_EDIT_CODE);

            resultLauncher.launch(i);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the address is saved, and onCreate repeats the channel lookup from it after
        // recreation.
        outState.putString(ADDRESS_PARAM, mChannel.getChannelInfo().getAddress());
    }

    private void initToolbar(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initializeElements(){

        mImageViewDetailAvatar = findViewById(R.id.image_view_detail_avatar);
        RelativeLayout relativeLayoutMediaShared = findViewById(R.id.relative_layout_media_shared);
        TextView textViewSharedMedia = relativeLayoutMediaShared.findViewById(R.id.text_view_media_shared);

        List<String> mediaTypes = Arrays.asList("chat_image");

        // Loaded once here, so the count shown reflects the messages found when the screen was
        // created.
        imageMessages = new ArrayList<>(mChannel.getChannelMessaging().find(mediaTypes, true));

        // The count is inserted as a string; for example, three images fill the format's
        // placeholder with "3".
        textViewSharedMedia.setText(String.format(getString(R.string.eime_msg_shared_media), "" + imageMessages.size()));

        relativeLayoutMediaShared.setOnClickListener(this);
        mImageViewDetailAvatar.setOnClickListener(this);

        updateAvatar();

        setChannelName(mChannel.getChannelInfo().getName());

        // Any non-group channel gets StandardDetailFragment. The tags let the result handlers find
        // the group fragment later.
        if(!(mChannel instanceof GroupChannel))
            Navigator.showFragment(this, StandardDetailFragment.newInstance(mChannel.getChannelInfo().getAddress()), false, StandardDetailFragment.TAG, false);
        else
            Navigator.showFragment(this, GroupDetailFragment.newInstance(mChannel.getChannelInfo().getAddress()), false, GroupDetailFragment.TAG, false);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(!ErrorManager.check(item != null)){
            return false;
        }

        switch (item.getItemId()) {
            case android.R.id.home:
                finishWithTransition();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Finishes, then sets no enter animation and a slide out to the right as the exit animation.
     */
    private void finishWithTransition(){
        finish();
        overridePendingTransition(0, R.anim.eime_slide_out_right);
    }

    /**
     * The name goes on the collapsing toolbar, not on the action bar title.
     */
    public void setChannelName(String name){
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(name);
    }

    /**
     * Does nothing when the avatar has no thumbnail or the view is not bound yet. Otherwise it
     * loads the thumbnail with its type, passing the contact icon resource.
     */
    public void updateAvatar() {
        ChannelAvatar avatar = mChannel.getChannelInfo().getAvatar();

        if(avatar.getThumbAvatar() != null && mImageViewDetailAvatar != null){
            ImageLoader.loadImage(
                    this.mImageViewDetailAvatar,
                    avatar.getThumbAvatar(),avatar.getThumbAvatarType(),
                    R.drawable.eime_ic_contact,
                    false,
                    true,
                    null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IMAGE_EDIT_CODE:
                    if (data != null && data.getExtras() != null) {
                        if (data.getExtras().containsKey(PATH_KEY)) {
                            String result_path = data.getExtras().getString(PATH_KEY);

                            GroupDetailFragment fragment = (GroupDetailFragment) getSupportFragmentManager().findFragmentByTag(GroupDetailFragment.TAG);
                            if (fragment != null) fragment.changeAvatar(result_path);
                        }
                    }
                    break;
            }
        }
    }

}
