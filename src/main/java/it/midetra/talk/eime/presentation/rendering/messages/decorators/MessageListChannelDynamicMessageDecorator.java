/*
 * Renders a dynamic channel message into its bubble as a vertical column: first the message's own
 * content, then the choice options and, in multiple mode, submit views. This happens only when the
 * layout has a selection mode and the input data has a choice. In button mode each option view
 * acts on its own tap. In multiple mode, option containers toggle into a shared selection list
 * that enables or disables the submit views. A submit tap turns the selection into a
 * DynamicSelection of action, commands and messages and fires it as a global event. Completing an
 * interaction marks the model's layout submitted and saves it, which changes how later renders
 * draw the options. render() needs setViewHolder to have run, since it reads and clears the
 * holder's bubble.
 */
package it.midetra.talk.eime.presentation.rendering.messages.decorators;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import it.midetra.talk.eime.R;
import it.midetra.talk.eime.core.domain.AccessPoint;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.foundations.errors.ErrorManager;
import it.midetra.talk.eime.core.foundations.events.GlobalEventsDispatcher;
import it.midetra.talk.eime.core.foundations.helpers.Utils;
import it.midetra.talk.eime.core.foundations.helpers.image.ImageLoader;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelDynamicMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelHtmlMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelImageMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelTextMessage;
import it.midetra.talk.eime.core.modules.generic.messages.DynamicChoice;
import it.midetra.talk.eime.core.modules.generic.messages.DynamicInteraction;
import it.midetra.talk.eime.core.modules.generic.messages.DynamicLayout;
import it.midetra.talk.eime.core.modules.generic.messages.DynamicListChoice;
import it.midetra.talk.eime.core.modules.generic.messages.InputData;
import it.midetra.talk.eime.core.modules.generic.messages.models.DynamicSelection;
import it.midetra.talk.eime.presentation.helpers.html.URLImageParser;
import it.midetra.talk.eime.presentation.helpers.html.UlTagHandler;
import it.midetra.talk.eime.presentation.view.dialog.TwoOptionsDialog;

import java.util.ArrayList;
import java.util.List;

public class MessageListChannelDynamicMessageDecorator extends MessagesListChannelBaseMessageDecorator<MessageListChannelDynamicMessageDecorator.DynamicViewHolder, ChannelMessage> {

    /**
     * The hash code of the dynamic message class serves as the view type returned by getViewType;
     * Class hash codes are identity based, so the value is only stable within one process run.
     */
    public static final Integer TYPE = ChannelDynamicMessage.class.hashCode();
    public static final String DYNAMIC_ACTION_INPUT_DATE = "DYNAMIC_ACTION_INPUT_DATE";
    /**
     * Event name under which both the button path and the multiple-mode submit path fire their
     * DynamicSelection through GlobalEventsDispatcher.
     */
    public static final String DYNAMIC_ACTION_ON_SELECTION = "DYNAMIC_ACTION_ON_SELECTION";
    /**
     * Set only through setViewHolder, which rejects null; render and the listeners reach the
     * bubble through it.
     */
    private DynamicViewHolder mHolder;
    private DynamicLayout mDynamicLayout;
    private DynamicChoice mDynamicChoice;
    /**
     * Null until the first toggle after a render; holds the tapped DynamicListChoice objects in
     * tap order, and submit taps do nothing while it is still null.
     */
    private List<DynamicListChoice> selectedItems;
    private InputData mInputData;
    /**
     * At most one call confirmation is kept here; a dialog still showing is dismissed before a new
     * one replaces it.
     */
    private TwoOptionsDialog mTwoOptionsDialog;
    /**
     * Filled by manageSubmit; the toggle listener enables or disables all of these views together
     * from the current selection count.
     */
    private List<View> mSubmitViews = new ArrayList<>();

    @Override
    public int getViewType() {
        return TYPE;
    }

    @Override
    protected DynamicViewHolder getViewHolder() {
        return this.mHolder;
    }

    /**
     * Left empty because every tap is handled by listeners attached to the generated views
     * themselves.
     */
    @Override
    protected void onClicked(View view) {
    }

    @Override
    public void render() {
        super.render();

        ChannelDynamicMessage dynamicMessage = (ChannelDynamicMessage) getModel();

        // The bubble is rebuilt from scratch on each render, so clearing it keeps a second render
        // of the same holder from stacking another copy of the content.
        this.getViewHolder().mRelativeLayoutBubbleMessage.removeAllViews();

        this.mDynamicLayout = dynamicMessage.getLayout();
        // Assumes the message always has input data, since getChoice is called on it directly; the
        // choice itself may be null, and that skips all option handling below.
        this.mDynamicChoice = dynamicMessage.getInputData().getChoice();
        this.mInputData = dynamicMessage.getInputData();
        // Dropping the previous selection keeps toggles from an earlier render from leaking into a
        // new submit.
        this.selectedItems = null;

        LinearLayout mainContainerlinearLayout = new LinearLayout(mActivity);
        mainContainerlinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mainContainerlinearLayout.setOrientation(LinearLayout.VERTICAL);

        for (ChannelMessage message : (List<ChannelMessage>) dynamicMessage.getContent()) {
            // Content messages pass NONE as visibility, so the BLOCK greying never applies to
            // them: they stay enabled, start aligned and not uppercased. Submitted defaults to
            // false when there is no layout.
            View view = getViewByChannelMessage(DynamicChoice.VisibilityAfterSubmit.NONE, mDynamicLayout != null ? mDynamicLayout.getSubmitted() : Boolean.FALSE, message, ContextCompat.getColor(mActivity, R.color.eime_black), Gravity.START, false, mainContainerlinearLayout);
            mainContainerlinearLayout.addView(view);
        }

        // Options appear only when all three exist: a layout, a selection mode on it and a choice;
        // otherwise the bubble shows just the content column.
        if (mDynamicLayout != null && mDynamicLayout.getSelectionMode() != null &&
                mDynamicChoice != null) {
            boolean manageChoice = true;

            // After submission, HIDE drops the options and submit views completely; BLOCK still
            // builds them but getViewByChannelMessage greys and disables them; any other value
            // draws them as before.
            if (mDynamicLayout != null && mDynamicLayout.getSubmitted()) {
                if (mDynamicChoice.getVisibilityAfterSubmit() != null &&
                        mDynamicChoice.getVisibilityAfterSubmit() == DynamicChoice.VisibilityAfterSubmit.HIDE) {
                    manageChoice = false;
                }
            }

            DynamicLayout.SelectionMode selectionMode = mDynamicLayout.getSelectionMode();

            if (manageChoice) {
                // A selection mode other than BUTTON or MULTIPLE builds no option views here, and
                // manageSubmit also does nothing for it.
                if (selectionMode == DynamicLayout.SelectionMode.BUTTON) {
                    generateActionButton(mDynamicChoice, mainContainerlinearLayout);
                } else if (selectionMode == DynamicLayout.SelectionMode.MULTIPLE) {
                    generateActionMultiple(mDynamicChoice, mainContainerlinearLayout);
                }

                // Runs after the options are added, so any submit views sit below them in the
                // column.
                manageSubmit(selectionMode, mainContainerlinearLayout);
            }
        }

        this.getViewHolder().mRelativeLayoutBubbleMessage.addView(mainContainerlinearLayout);
    }

    @Override
    public DynamicViewHolder createViewHolder(ViewGroup parent) {
        // Inflated against the parent without attaching, so the parent supplies the layout params
        // while the recycler-style caller adds the view itself.
        View mRootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.eime_item_message_base, parent, false);

        // Setting a listener makes the row clickable, so taps on it are consumed with no effect.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return new DynamicViewHolder(mRootView);
    }

    /**
     * Each content message of each choice item becomes its own tappable view, uppercased and
     * centered; several views of one item share that item's interaction, and items with null
     * content add nothing.
     */
    private void generateActionButton(final DynamicChoice choice, ViewGroup mainContainerlinearLayout) {
        // View creation
        for (final DynamicListChoice item : choice.getList()) {
            List<ChannelMessage> viewElement = item.getContent();
            if (viewElement != null) {
                for (final ChannelMessage message : viewElement) {
                    final View view = getViewByChannelMessage(choice.getVisibilityAfterSubmit(), mDynamicLayout.getSubmitted(), message, ContextCompat.getColor(mActivity, R.color.eime_color_primary_dark), Gravity.CENTER_HORIZONTAL, true, mainContainerlinearLayout);

                    // A message type with no case in getViewByChannelMessage yields null, and that
                    // message is skipped.
                    if (view == null) continue;

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An item without an interaction still gets a view, but tapping it
                            // does nothing.
                            final DynamicInteraction interaction = item.getInteraction();
                            if (interaction != null) {
                                // A null type counts as SEND_MESSAGE. Messages come from the
                                // interaction content, else from the choice's submit list, else
                                // the list stays empty. For example, command "yes", no interaction
                                // content and submit [s] give DynamicSelection(action, ["yes"],
                                // [s]).
                                if (interaction.getType() == null || interaction.getType() == DynamicInteraction.Type.SEND_MESSAGE) {

                                    List<ChannelMessage> messageList = new ArrayList<>();

                                    if (interaction.getContent() != null) {
                                        messageList.addAll(interaction.getContent());
                                    } else if (choice.getSubmit() != null) {
                                        messageList.addAll(choice.getSubmit());
                                    }

                                    List<String> items = new ArrayList<>();
                                    items.add(item.getCommand());

                                    String action = interaction.getAction();
                                    DynamicSelection dynamicSelection = new DynamicSelection(action, items, messageList);

                                    // Marking and saving happen before the event fires, so
                                    // anything reacting to the event already finds the stored
                                    // model submitted.
                                    setSubmitted();

                                    GlobalEventsDispatcher.getInstance().fireEvent(DYNAMIC_ACTION_ON_SELECTION, dynamicSelection);
                                    return;
                                } else {
                                    // These interaction types only mark the message submitted
                                    // here; no event is fired and nothing else is opened for them.
                                    if (interaction.getType() == DynamicInteraction.Type.INPUT_DATE) {
                                        setSubmitted();
                                    } else if (interaction.getType() == DynamicInteraction.Type.INSERT_TEXT) {
                                        setSubmitted();
                                    } else if (interaction.getType() == DynamicInteraction.Type.OPEN_URL) {
                                        setSubmitted();
                                    } else if (interaction.getType() == DynamicInteraction.Type.START_CALL) {

                                        ChannelMessage callMessage = null;
                                        String number = null;

                                        try {
                                            // The number is the text of the first content message,
                                            // but only when that message is a text message; in
                                            // every other case it stays null. Any exception, such
                                            // as a failed cast, is reported to ErrorManager and
                                            // also leaves it null.
                                            callMessage = interaction.getContent() != null && !interaction.getContent().isEmpty() ? (ChannelMessage) interaction.getContent().get(0) : null;

                                            if (callMessage instanceof ChannelTextMessage) {
                                                number = ((ChannelTextMessage) callMessage).getText();
                                            }
                                        } catch (Exception exception) {
                                            ErrorManager.exception(exception);
                                        }

                                        final String finalNumber = number;

                                        if (mTwoOptionsDialog != null && mTwoOptionsDialog.isShowing()) {
                                            mTwoOptionsDialog.dismiss();
                                        }

                                        // The number is shown in the dialog; the first listener
                                        // confirms the call and the second only closes it.
                                        mTwoOptionsDialog = new TwoOptionsDialog(true, true, finalNumber,
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        if (mTwoOptionsDialog != null) {
                                                            mTwoOptionsDialog.dismiss();
                                                        }

                                                        // With no number, confirming just closes the dialog
                                                        // and leaves the message unsubmitted. ACTION_DIAL
                                                        // opens the dialer with the number filled in but
                                                        // places no call itself; only after that is the
                                                        // message marked submitted.
                                                        if (finalNumber != null) {
                                                            Intent intent = new Intent(Intent.ACTION_DIAL);
                                                            intent.setData(Uri.parse("tel:" + finalNumber));
                                                            mActivity.startActivity(intent);
                                                            setSubmitted();
                                                        }
                                                    }
                                                },

                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (mTwoOptionsDialog != null) {
                                                            mTwoOptionsDialog.dismiss();
                                                        }
                                                    }
                                                }, TwoOptionsDialog.DIALOG_TYPE.PHONE_CALL);

                                        // Shown through the activity's support fragment manager
                                        // under the dialog's own tag.
                                        mTwoOptionsDialog.showOnlyOnce(mActivity.getSupportFragmentManager(), TwoOptionsDialog.TAG);
                                    } else if (interaction.getType() == DynamicInteraction.Type.START_CHAT) {
                                        setSubmitted();
                                    } else if (interaction.getType() == DynamicInteraction.Type.TAKE_IMAGE) {
                                        setSubmitted();
                                    }
                                }
                            }
                        }
                    });
                    mainContainerlinearLayout.addView(view);
                }
            }
        }
    }

    /**
     * Builds one clickable, focusable container per item that has content; its child views come
     * from getViewByChannelMessage, and tapping the container toggles the item in the shared
     * selection.
     */
    private void generateActionMultiple(final DynamicChoice choice, ViewGroup mainContainerlinearLayout) {
        for (DynamicListChoice item : choice.getList()) {
            List<ChannelMessage> viewElement = item.getContent();
            // An item with null content gets no container and so can never be selected.
            if (viewElement == null) continue;

            final LinearLayout containerLinearLayout = new LinearLayout(mActivity);
            containerLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            containerLinearLayout.setGravity(Gravity.NO_GRAVITY);
            containerLinearLayout.setOrientation(LinearLayout.VERTICAL);
            containerLinearLayout.setClickable(true);
            containerLinearLayout.setFocusable(true);
            // Padding values here are raw pixels, not density-independent units.
            containerLinearLayout.setPadding(7, 7, 7, 7);

            for (ChannelMessage message : viewElement) {
                final View view = getViewByChannelMessage(choice.getVisibilityAfterSubmit(), mDynamicLayout.getSubmitted(), message, ContextCompat.getColor(mActivity, R.color.eime_color_primary_dark), Gravity.CENTER_HORIZONTAL, true, containerLinearLayout);

                if (view == null) continue;

                // Children are made non-clickable so a tap on them reaches the container; a
                // clickable child would consume it and the toggle would never run.
                view.setClickable(false);
                view.setFocusable(false);
                containerLinearLayout.addView(view);
            }

            // The tag carries the item so the shared listener code can read back which choice was
            // tapped.
            containerLinearLayout.setTag(item);

            // A one-element array gives each container its own mutable flag that the anonymous
            // listener can change, since captured locals must be effectively final.
            final boolean[] clicked = {false};

            containerLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stroke background is added when the flag is still false and removed when
                    // it is true, so the drawing is decided before the flag flips.
                    containerLinearLayout.setBackground(!clicked[0] ? mActivity.getResources().getDrawable(R.drawable.eime_background_stroke) : null);
                    clicked[0] = !clicked[0];

                    // Shared by every choice container of this decorator and reset by
                    // render(), like the toggle flags.
                    if (selectedItems == null) {
                        selectedItems = new ArrayList<>();
                    }

                    if (clicked[0]) {
                        selectedItems.add((DynamicListChoice) v.getTag());
                    } else {
                        // Removes the same tag instance that was added when the container was
                        // switched on.
                        selectedItems.remove(v.getTag());
                    }

                    boolean enabled = false;

                    if (mSubmitViews != null) {

                        int selectedCount = selectedItems.size();

                        // A max of 0 means "all items" and a min of 0 means 1; BUTTON mode forces
                        // both to 1. With min 2, max 3 and 4 items, one selection disables submit,
                        // while two or three enable it and four disables it again.
                        int maxSelectable = mInputData.getChoice().getMaxSelectable();
                        int minSelectable = mInputData.getChoice().getMinSelectable();

                        if (mDynamicLayout.getSelectionMode() == DynamicLayout.SelectionMode.BUTTON) {
                            maxSelectable = 1;
                        } else if (mInputData.getChoice().getMaxSelectable() == 0) {
                            maxSelectable = mInputData.getChoice().getList().size();
                        }

                        if (mDynamicLayout.getSelectionMode() == DynamicLayout.SelectionMode.BUTTON || mInputData.getChoice().getMinSelectable() == 0) {
                            minSelectable = 1;
                        }

                        // Submit is enabled only inside the range and never at zero selections, so
                        // unselecting everything disables every submit view.
                        if (selectedCount > 0 && selectedCount >= minSelectable && selectedCount <= maxSelectable) {
                            enabled = true;
                        }

                        for (View view : mSubmitViews) {
                            view.setEnabled(enabled);
                        }
                    }
                }
            });

            mainContainerlinearLayout.addView(containerLinearLayout);
        }
    }

    /**
     * Only MULTIPLE mode gets submit views: text and html messages become custom buttons, and
     * image messages become image items; a message of any other type gets no view.
     */
    private void manageSubmit(DynamicLayout.SelectionMode mode, ViewGroup mainLinearLayout) {
        if (mode == DynamicLayout.SelectionMode.MULTIPLE) {
            List<ChannelMessage> submitList = mDynamicChoice.getSubmit();

            if (submitList != null) {
                for (ChannelMessage channelMessage : submitList) {
                    View view = null;
                    switch (channelMessage.getType().getTypeName()) {
                        case "chat_text":
                            view = LayoutInflater.from(mActivity).inflate(R.layout.eime_action_custom_button, mainLinearLayout, false);
                            ((Button) view).setText(((ChannelTextMessage) channelMessage).getText());
                            break;

                        case "chat_html":
                            view = LayoutInflater.from(mActivity).inflate(R.layout.eime_action_custom_button, mainLinearLayout, false);

                            Spanned spanned = null;

                            ChannelHtmlMessage htmlMessage = (ChannelHtmlMessage) channelMessage;

                            // On Android N and later the compact mode with no tag handler is used;
                            // older versions use the legacy overload with UlTagHandler as tag
                            // handler.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                spanned = Html.fromHtml(htmlMessage.getHtml(), Html.FROM_HTML_MODE_COMPACT,
                                        new URLImageParser(view, view.getContext()), null);
                            } else {
                                spanned = Html.fromHtml(htmlMessage.getHtml(),
                                        new URLImageParser(view, view.getContext()), new UlTagHandler());
                            }

                            // fromHtml can leave trailing line breaks after block elements, so
                            // trailing whitespace is trimmed before the text is set.
                            if (spanned != null) {
                                ((Button) view).setText(Utils.trimTrailingWhitespace(spanned));
                            }
                            break;

                        case "chat_image":
                            int imageResource = R.drawable.eime_ic_contact;
                            view = LayoutInflater.from(mActivity).inflate(R.layout.eime_item_message_image, mainLinearLayout, false);

                            TextView textViewCaption = view.findViewById(R.id.text_view_caption);
                            ImageView imageView = view.findViewById(R.id.image_view_image);

                            ChannelImageMessage message = (ChannelImageMessage) channelMessage;

                            String caption = message.getCaption();

                            String text = caption != null ? caption : "";

                            textViewCaption.setText(text);

                            textViewCaption.setVisibility(caption != null && !caption.isEmpty() ? View.VISIBLE : View.GONE);

                            // The thumbnail URL is preferred and the full URL is the fallback; the
                            // contact drawable resource is passed to the loader alongside it.
                            String url = message.getThumbUrl() != null ? message.getThumbUrl() : message.getUrl();

                            ImageLoader.loadImage(imageView, url,
                                    ImageLoader.ImageLoaderType.URL, imageResource, false, null);

                            break;
                    }

                    if (view != null) {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Taps before any toggle do nothing. Otherwise each item's
                                // interaction content is appended, or the choice's submit list
                                // when it has none, and the last non-null action in tap order
                                // wins. For example, A (content [m1], action "a") then B (no
                                // content, no action) with submit [s] gives action "a" and
                                // messages [m1, s].
                                if (selectedItems != null) {

                                    String action = null;
                                    List<ChannelMessage> messageList = new ArrayList<>();

                                    for (DynamicListChoice dynamicListChoice : selectedItems) {
                                        DynamicInteraction dynamicInteraction = dynamicListChoice.getInteraction();
                                        if (dynamicInteraction != null) {
                                            if (dynamicInteraction.getContent() != null) {
                                                messageList.addAll(dynamicInteraction.getContent());
                                            } else {
                                                messageList.addAll(mDynamicChoice.getSubmit());
                                            }

                                            if (dynamicInteraction.getAction() != null) {
                                                action = dynamicInteraction.getAction();
                                            }
                                        }
                                    }

                                    // Commands are collected for every selected item in tap order,
                                    // including items whose interaction is null.
                                    List<String> dyAction = new ArrayList<>();
                                    for (DynamicListChoice dynamicListChoice : selectedItems) {
                                        dyAction.add(dynamicListChoice.getCommand());
                                    }

                                    DynamicSelection dynamicSelection = new DynamicSelection(action, dyAction, messageList);

                                    setSubmitted();
                                    GlobalEventsDispatcher.getInstance().fireEvent(DYNAMIC_ACTION_ON_SELECTION, dynamicSelection);
                                }
                            }
                        });
                        mainLinearLayout.addView(view);
                        // Recorded so the toggle listener can enable or disable this view once
                        // selections change.
                        mSubmitViews.add(view);
                    }
                }
            }
        }
    }

    /**
     * Builds a view for text, html or image messages and returns null for any other type name. The
     * submitted flag is unboxed, so it must not be null for text and html messages.
     */
    private View getViewByChannelMessage(DynamicChoice.VisibilityAfterSubmit visibilityAfterSubmit, Boolean submitted, ChannelMessage channelMessage, int textColor, int gravity,
                                         boolean uppercase, ViewGroup mainLinearLayout) {
        View view = null;
        switch (channelMessage.getType().getTypeName()) {
            case "chat_text":
                view = LayoutInflater.from(mActivity).inflate(R.layout.eime_item_message_text, mainLinearLayout, false);
                ((TextView) view).setGravity(gravity);
                ((TextView) view).setTextColor(textColor);
                ((TextView) view).setAllCaps(uppercase);
                ((TextView) view).setPadding(5, 15, 5, 15);
                // Enabled unless the choice is BLOCK and already submitted. BLOCK with submitted
                // true gives a disabled view in grey4, while HIDE or NONE with submitted true
                // stays enabled in primary color; this color setting replaces the textColor
                // argument set just above.
                view.setEnabled(visibilityAfterSubmit != DynamicChoice.VisibilityAfterSubmit.BLOCK || !submitted ? true : false);
                ((TextView) view).setTextColor(ContextCompat.getColor(mActivity, visibilityAfterSubmit != DynamicChoice.VisibilityAfterSubmit.BLOCK || !submitted ? R.color.eime_color_primary : R.color.eime_grey4));

                ChannelTextMessage textMessage = (ChannelTextMessage) channelMessage;

                String text = textMessage.getText();

                if (text != null) {
                    ((TextView) view).setText(text);
                }
                break;

            case "chat_html":
                view = LayoutInflater.from(mActivity).inflate(R.layout.eime_item_message_html, mainLinearLayout, false);
                ((TextView) view).setGravity(gravity);
                ((TextView) view).setTextColor(textColor);
                ((TextView) view).setAllCaps(uppercase);
                ((TextView) view).setPadding(5, 15, 5, 15);
                view.setEnabled(visibilityAfterSubmit != DynamicChoice.VisibilityAfterSubmit.BLOCK || !submitted ? true : false);
                ((TextView) view).setTextColor(ContextCompat.getColor(mActivity, visibilityAfterSubmit != DynamicChoice.VisibilityAfterSubmit.BLOCK || !submitted ? R.color.eime_color_primary : R.color.eime_grey4));

                Spanned spanned = null;

                ChannelHtmlMessage htmlMessage = (ChannelHtmlMessage) channelMessage;

                // The same version split as in manageSubmit: compact mode on N and later, or the
                // legacy overload with UlTagHandler below it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    spanned = Html.fromHtml(htmlMessage.getHtml(), Html.FROM_HTML_MODE_COMPACT,
                            new URLImageParser((TextView) view, view.getContext()), null);
                } else {
                    spanned = Html.fromHtml(htmlMessage.getHtml(),
                            new URLImageParser((TextView) view, view.getContext()), new UlTagHandler());
                }

                if (spanned != null) {
                    ((TextView) view).setText(Utils.trimTrailingWhitespace(spanned));
                }
                break;

            case "chat_image":
                int imageResource = R.drawable.eime_ic_contact;
                view = LayoutInflater.from(mActivity).inflate(R.layout.eime_item_message_image, mainLinearLayout, false);

                TextView textViewCaption = view.findViewById(R.id.text_view_caption);
                ImageView imageView = view.findViewById(R.id.image_view_image);

                ChannelImageMessage message = (ChannelImageMessage) channelMessage;

                String caption = message.getCaption();

                String captionText = caption != null ? caption : "";

                textViewCaption.setText(captionText);

                textViewCaption.setVisibility(caption != null && !caption.isEmpty() ? View.VISIBLE : View.GONE);

                String url = message.getThumbUrl() != null ? message.getThumbUrl() : message.getUrl();

                ImageLoader.loadImage(imageView, url,
                        ImageLoader.ImageLoaderType.URL, imageResource, false, null);

                break;
        }
        return view;
    }

    /**
     * Holds the bubble container of the shared base item layout, which render empties and refills
     * on every call.
     */
    public class DynamicViewHolder extends ChannelBaseMessageViewHolder {

        RelativeLayout mRelativeLayoutBubbleMessage;

        public DynamicViewHolder(View itemView) {
            super(itemView);

            this.mView = itemView;

            mRelativeLayoutBubbleMessage = (RelativeLayout) this.mView.findViewById(R.id.relative_layout_bubble_message);
        }
    }

    @Override
    public void setViewHolder(DynamicViewHolder viewHolder) {
        // Rejecting null here keeps mHolder non-null for render and the listeners, which never
        // check it.
        if (viewHolder == null)
            throw new IllegalArgumentException();
        mHolder = viewHolder;
        super.setViewHolder(viewHolder);
    }

    /**
     * Sets the layout's submitted flag and saves the whole model, so renders that read
     * getSubmitted afterwards draw the post-submit state. It does nothing when there is no model
     * or layout.
     */
    private void setSubmitted() {
        ChannelDynamicMessage model = (ChannelDynamicMessage) getModel();

        if (model != null && model.getLayout() != null) {
            model.getLayout().setSubmitted(true);
            AccessPoint.getDomainStorage().saveMessage(model);
        }
    }

}
