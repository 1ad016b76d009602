/*
 * Renders a chat message of dynamic content: a bubble body stacked from text, HTML and image
 * sub-messages, plus optional choice controls shown either as one tappable button per option or as
 * a multi-select list with separate submit buttons. render() resets the per-bind state, builds the
 * body, then, depending on the layout's selection mode, calls generateActionButton or
 * generateActionMultiple, followed by manageSubmit. Click listeners created during render read the
 * instance fields (channel, input data, selection, submit views) at click time. A choice is turned
 * into a DynamicSelection and broadcast through GlobalEventsDispatcher after setSubmitted flags
 * the layout and saves the message, so the next render can block or hide the choices.
 */
package it.midetra.chat.eime.rendering;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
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

import it.midetra.chat.eime.R;
import it.midetra.chat.eime.domain.DynamicSelection;
import it.midetra.chat.eime.helpers.BetterLinkMovementMethod;
import it.midetra.chat.eime.helpers.EIMeHelper;
import it.midetra.talk.eime.core.customerspecific.config.windy.children.AuthDataPayload;
import it.midetra.talk.eime.core.customerspecific.config.windy.children.WindyChannel;
import it.midetra.talk.eime.core.domain.AccessPoint;
import it.midetra.talk.eime.core.domain.channel.Channel;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.domain.channel.properties.MutableChannelProperties;
import it.midetra.talk.eime.core.foundations.errors.ErrorManager;
import it.midetra.talk.eime.core.foundations.events.GlobalEventsDispatcher;
import it.midetra.talk.eime.core.foundations.helpers.Utils;
import it.midetra.talk.eime.core.foundations.helpers.image.ImageLoader;
import it.midetra.talk.eime.core.foundations.logging.EIMeLogger;
import it.midetra.talk.eime.core.modules.generic.messages.AdamServiceActionModel;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelDynamicMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelHtmlMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelImageMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelTextMessage;
import it.midetra.talk.eime.core.modules.generic.messages.DynamicChoice;
import it.midetra.talk.eime.core.modules.generic.messages.DynamicInteraction;
import it.midetra.talk.eime.core.modules.generic.messages.DynamicLayout;
import it.midetra.talk.eime.core.modules.generic.messages.DynamicListChoice;
import it.midetra.talk.eime.core.modules.generic.messages.DynamicOptions;
import it.midetra.talk.eime.core.modules.generic.messages.InputData;
import it.midetra.talk.eime.core.modules.generic.messages.SelectionMode;
import it.midetra.talk.eime.core.modules.generic.messages.Type;
import it.midetra.talk.eime.core.modules.generic.messages.VisibilityAfterSubmit;
import it.midetra.talk.eime.presentation.helpers.UtilsApp;
import it.midetra.talk.eime.presentation.helpers.html.URLImageParser;
import it.midetra.talk.eime.presentation.helpers.html.UlTagHandler;
import it.midetra.talk.eime.presentation.rendering.messages.decorators.ChannelBaseMessageViewHolder;
import it.midetra.talk.eime.presentation.rendering.messages.decorators.MessagesListChannelBaseMessageDecorator;
import it.midetra.talk.eime.presentation.rendering.messages.decorators.MessagesListChannelDynamicMessageDecorator;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds ChannelDynamicMessage models; render casts getModel() to that type, so any other model
 * class would fail with a ClassCastException.
 */
public class MessagesListChannelWindDynamicMessageDecorator extends MessagesListChannelBaseMessageDecorator<MessagesListChannelWindDynamicMessageDecorator.DynamicViewHolder, ChannelMessage> {

    /**
     * Hash code of the ChannelDynamicMessage class, returned by getViewType to tell this row type
     * apart from others in the list.
     */
    public static final Integer TYPE = ChannelDynamicMessage.class.hashCode();
    /**
     * Set only through setViewHolder, which rejects null; render dereferences it, so setViewHolder
     * must run before render.
     */
    private DynamicViewHolder mHolder;
    private Channel mChannel = null;
    /**
     * mInputData, mDynamicLayout and mDynamicChoice are refreshed on every render from the current
     * message; mDynamicChoice becomes null when the input data or its choice is absent.
     */
    private InputData mInputData = null;
    private DynamicLayout mDynamicLayout = null;
    private DynamicChoice mDynamicChoice = null;
    /**
     * Submit buttons created by manageSubmit; the multi-select row listener enables or disables
     * all of them together. render clears it so rows never toggle buttons left over from an
     * earlier bind.
     */
    private List<View> mSubmitViews = new ArrayList<>();
    /**
     * Created lazily on the first row tap and reset to null on every render; while null, the
     * submit listener does nothing.
     */
    private List<DynamicListChoice> selectedItems = null;

    @Override
    public void render() {
        setBaseBubble(R.drawable.wind_msg_out, R.drawable.wind_msg_in);
        setBaseTick(R.drawable.ic_clock, R.drawable.ic_clock, R.drawable.ic_tick, R.drawable.ic_tick, R.drawable.ic_error, R.drawable.ic_half_tick);
        super.render();

        boolean isMessageFromMe = false;
        try {
            // Any exception in this chain (for example a null sender) is logged as a warning, and
            // the message is then treated as incoming.
            isMessageFromMe = getModel().getSender().getChannelInfo().getAddress().equals(AccessPoint.getUserInstance().getUserProfile().getChannelInfo().getAddress());
        } catch (Exception ex) {
            ErrorManager.exception(ex, ErrorManager.Severity.WARNING);
        }

        boolean isChristmasPeriod = EIMeHelper.isChristmasPeriod();
        boolean isWillChannel = EIMeHelper.isWillChannel(getModel().getChannel());
        boolean isThematicChannel = EIMeHelper.isThematicChannel(getModel().getChannel());

        // Avatar priority: the thematic notice beats the chatbot icon, which beats the operator
        // default. A channel that is both thematic and Will gets the thematic notice.
        int avatarResource = R.drawable.ic_operator;
        if (isThematicChannel) {
            avatarResource = R.drawable.ic_chatbot_thematic_notice;
        } else if (isWillChannel) {
            avatarResource = isChristmasPeriod ? R.drawable.ic_chatbot_natale : R.drawable.ic_chatbot;
        }

        // A non-null payload that is not an AuthDataPayload throws ClassCastException here. A
        // "bot" conversation type forces the chatbot icon even on a plain channel; during the
        // Christmas period that is ic_chatbot_natale. Thematic channels still keep the thematic
        // notice.
        AuthDataPayload authDataPayload = ((AuthDataPayload) getModel().getDataPayload());
        if (authDataPayload != null) {
            String convType = authDataPayload.getConversationType();

            if (convType != null && convType.equals("bot")) {
                avatarResource = isChristmasPeriod ? R.drawable.ic_chatbot_natale : R.drawable.ic_chatbot;
                if (isThematicChannel) {
                    avatarResource = R.drawable.ic_chatbot_thematic_notice;
                }
            }
        }

        // Exactly one avatar is visible at a time; INVISIBLE rather than GONE keeps both avatar
        // slots taking up space.
        DynamicViewHolder.getImageViewAvatarIn(mHolder).setImageResource(avatarResource);
        DynamicViewHolder.getImageViewAvatarIn(mHolder).setVisibility(isMessageFromMe ? View.INVISIBLE : View.VISIBLE);
        DynamicViewHolder.getImageViewAvatarOut(mHolder).setVisibility(isMessageFromMe ? View.VISIBLE : View.INVISIBLE);

        ChannelDynamicMessage message = (ChannelDynamicMessage) getModel();

        // Both containers belong to a recycled holder, so they are emptied first; otherwise views
        // from the previously bound message would stay on screen.
        DynamicViewHolder.getRLayoutBubbleMessage(getViewHolder()).removeAllViews();
        DynamicViewHolder.getLinearLayout(getViewHolder()).removeAllViews();

        // Selection and submit state from a previous bind is discarded, so new rows start
        // unselected and no stale buttons are toggled.
        mChannel = getModel().getChannel();
        mSubmitViews.clear();
        selectedItems = null;

        mDynamicLayout = message.getLayout();
        mInputData = message.getInputData();

        if (mInputData != null && mInputData.getChoice() != null) {
            mDynamicChoice = message.getInputData().getChoice();
        } else {
            mDynamicChoice = null;
        }

        // Vertical container for the body; each sub-message becomes one child, and types without a
        // body view (null) are skipped.
        LinearLayout linearLayout = new LinearLayout(mActivity);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        List<ChannelMessage> messages = message.getContent();
        for (ChannelMessage item : messages) {
            View v = getBodyViewByChannelMessage(isMessageFromMe, item, linearLayout);
            if (v != null) {
                linearLayout.addView(v);
            }
        }

        // Choices are built only when the layout, its selection mode and the choice all exist. A
        // submitted layout with HIDE shows no choices and no submit buttons. With BLOCK the
        // choices are still shown, but disabled by getSelectionViewByChannelMessage and the row
        // setup.
        boolean isHidden = false;
        if (mDynamicLayout != null
                && mDynamicLayout.getSelectionMode() != null
                && mDynamicChoice != null) {
            if (mDynamicLayout.getSubmitted()
                    && mDynamicChoice.getVisibilityAfterSubmit() != null
                    && mDynamicChoice.getVisibilityAfterSubmit() == VisibilityAfterSubmit.HIDE) {
                isHidden = true;
            }

            SelectionMode selectionMode = mDynamicLayout.getSelectionMode();
            if (!isHidden) {
                if (selectionMode == SelectionMode.BUTTON) {
                    generateActionButton(mDynamicChoice, DynamicViewHolder.getLinearLayout(getViewHolder()));
                } else if (selectionMode == SelectionMode.MULTIPLE) {
                    generateActionMultiple(mDynamicChoice, DynamicViewHolder.getLinearLayout(getViewHolder()));
                }
                // manageSubmit adds buttons only in MULTIPLE mode; for other modes it does
                // nothing.
                manageSubmit(selectionMode, DynamicViewHolder.getLinearLayout(getViewHolder()));
            }
        }

        // The body goes into the bubble, while choice controls live in the holder's separate
        // linear layout.
        DynamicViewHolder.getRLayoutBubbleMessage(getViewHolder()).addView(linearLayout);
    }

    @Override
    public void onClicked(View v) {
        // Non fare nulla
    }

    /**
     * Link taps inside HTML bodies are republished as a CLICK_URL_CHAT_MESSAGE event carrying the
     * URL; true is returned to the movement method.
     */
    private BetterLinkMovementMethod.OnLinkClickListener urlClickListener = (textView, url) -> {
        GlobalEventsDispatcher.getInstance().fireEvent("CLICK_URL_CHAT_MESSAGE", url);
        return true;
    };

    /**
     * Each list option becomes a vertical, centred row holding its content as buttons. The row
     * carries the option as its tag, and tapping the row toggles whether the option is selected.
     */
    private void generateActionMultiple(DynamicChoice dynamicChoice, LinearLayout linearLayout) {
        for (DynamicListChoice item : dynamicChoice.getList()) {
            List<ChannelMessage> messages = item.getContent();
            LinearLayout lL = new LinearLayout(mActivity);
            LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            lllp.setMargins(0,5,0,5);
            lL.setLayoutParams(lllp);
            lL.setGravity(Gravity.CENTER_HORIZONTAL);
            lL.setOrientation(LinearLayout.VERTICAL);
            // After a submit with BLOCK, the row can no longer be clicked, focused or enabled.
            boolean isHidden = dynamicChoice.getVisibilityAfterSubmit() == VisibilityAfterSubmit.BLOCK && mDynamicLayout.getSubmitted();
            lL.setClickable(!isHidden);
            lL.setFocusable((!isHidden));
            lL.setEnabled(!isHidden);
            if (messages != null)
            for (ChannelMessage message : messages) {
                View v = getSelectionViewByChannelMessage(dynamicChoice.getVisibilityAfterSubmit(), mDynamicLayout.getSubmitted(), message, lL);
                // Child buttons are made non-clickable so taps reach the row's listener instead of
                // being consumed by the button.
                v.setClickable(false);
                v.setFocusable(false);
                lL.addView(v);
            }
            lL.setTag(item);
            // A one-element array lets the lambda flip this row's own selection flag; each render
            // builds new rows, so every flag starts false.
            final boolean[] isSelected = {false};
            lL.setOnClickListener(viewClicked -> {
                // The background is chosen from the state before the flip: an unselected row gains
                // the stroke drawable, and a selected row loses it.
                lL.setBackground(isSelected[0] ? null : mActivity.getResources().getDrawable(R.drawable.wind_background_stroke));
                isSelected[0] = !isSelected[0];
                if (selectedItems == null) {
                    selectedItems = new ArrayList<>();
                }
                if (isSelected[0]) {
                    selectedItems.add((DynamicListChoice) viewClicked.getTag());
                } else {
                    // Removal uses equals on the tag, i.e. the same DynamicListChoice that was
                    // added for this row.
                    selectedItems.remove(viewClicked.getTag());
                }
                if (mSubmitViews != null) {
                    // Bounds: a maxSelectable of 0 means the list size, and a minSelectable of 0
                    // is raised to 1. Example with 4 options, max 0, min 2: one tap leaves submit
                    // disabled, two to four taps enable it. With max 3, a fourth selection
                    // disables it again.
                    int selectedCount = selectedItems.size();
                    int maxSelectable = mInputData.getChoice().getMaxSelectable();
                    if (mDynamicLayout.getSelectionMode() == SelectionMode.BUTTON) {
                        maxSelectable = 1;
                    } else if (mInputData.getChoice().getMaxSelectable() == 0) {
                        maxSelectable = mInputData.getChoice().getList().size();
                    }
                    int minSelectable = mInputData.getChoice().getMinSelectable();
                    if (mDynamicLayout.getSelectionMode() == SelectionMode.BUTTON || mInputData.getChoice().getMinSelectable() == 0) {
                        minSelectable = 1;
                    }
                    boolean enabled = selectedCount > 0 && selectedCount >= minSelectable && selectedCount <= maxSelectable;
                    for (View bSubmit : mSubmitViews) {
                        bSubmit.setEnabled(enabled);
                    }
                }
            });
            linearLayout.addView(lL);
        }
    }

    /**
     * Each content message of each option becomes its own button directly in the container; all
     * buttons of one option share that option's interaction and command.
     */
    private void generateActionButton(DynamicChoice dynamicChoice, LinearLayout linearLayout) {
        for (DynamicListChoice item : dynamicChoice.getList()) {
            List<ChannelMessage> messages = item.getContent();
            if (messages != null) {
                for (ChannelMessage message : messages) {
                    View v = getSelectionViewByChannelMessage(dynamicChoice.getVisibilityAfterSubmit(), mDynamicLayout.getSubmitted(), message, linearLayout);
                    v.setOnClickListener(viewClicked -> {
                        // An option without an interaction does nothing on tap, and the message is
                        // not marked submitted.
                        DynamicInteraction interaction = item.getInteraction();
                        if (interaction == null) {
                            return;
                        }
                        // Service actions run before the interaction type is checked.
                        // "conversation.chat.enable" lets the user chat and saves the channel.
                        // "conversation.state.change" reads each argument as a key/value pair, and
                        // value=open clears the closing flag of a WindyChannel and saves it.
                        if (interaction.getAdamActions() != null) {
                            for (AdamServiceActionModel action : interaction.getAdamActions()) {
                                if (action != null && action.getCode() != null) {
                                    if (action.getCode().equals("conversation.chat.enable")) {
                                        if (mChannel != null){
                                            MutableChannelProperties channelProperties = (MutableChannelProperties) mChannel.getChannelProperties();
                                            channelProperties.setCanChat(true);
                                            AccessPoint.getDomainStorage().saveChannel(mChannel);
                                        }
                                    } else if (action.getCode().equals("conversation.state.change") && action.getArgs() != null) {
                                        for (List<String> l : action.getArgs()) {
                                            // A pair with fewer than two entries, or null entries,
                                            // throws here; the exception is logged and the next
                                            // pair is still processed.
                                            try {
                                                String key = l.get(0);
                                                String val = l.get(1);
                                                if (key.equals("value") && val.equals("open")) {
                                                    if (mChannel != null && mChannel instanceof WindyChannel) {
                                                        ((WindyChannel) mChannel).getWindyProperties().setClosing(false);
                                                        AccessPoint.getDomainStorage().saveChannel(mChannel);
                                                    }
                                                }
                                            } catch (Exception ex) {
                                                EIMeLogger.e("TAG", ex);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Every non-null type other than SEND_MESSAGE ends the tap here. OPEN_URL
                        // marks the message submitted, then broadcasts the URL, or shows a generic
                        // error toast when the URL is null. A null type falls through and is sent
                        // like SEND_MESSAGE.
                        if (interaction.getType() != null && interaction.getType() != Type.SEND_MESSAGE) {
                            if (interaction.getType() != null && interaction.getType() == Type.OPEN_URL) {
                                setSubmitted();
                                DynamicOptions options = interaction.getOptions();
                                if (options != null) {
                                    String url = options.getUrl();
                                    if (url != null && mActivity != null) {
                                        GlobalEventsDispatcher.getInstance().fireEvent("CLICK_URL_CHAT_MESSAGE", url);
                                    } else {
                                        UtilsApp.showToast(R.string.eime_error_generic);
                                    }
                                }
                            }
                            return;
                        }
                        // The content sent is the interaction's own content if present, else the
                        // choice's submit messages, else an empty list.
                        List<ChannelMessage> content = new ArrayList();
                        if (interaction.getContent()!=null){
                            content.addAll(interaction.getContent());
                        } else if (dynamicChoice.getSubmit() != null) {
                            content.addAll(dynamicChoice.getSubmit());
                        }

                        List<String> commands = new ArrayList<>();
                        // A single-option tap always yields a one-element command list, even when
                        // the command is null.
                        commands.add(item.getCommand());

                        String action = interaction.getAction();

                        DynamicSelection dynamicSelection = new DynamicSelection(action, commands, content);
                        // The message is flagged submitted and saved before the selection event
                        // fires.
                        setSubmitted();
                        GlobalEventsDispatcher.getInstance().fireEvent(MessagesListChannelDynamicMessageDecorator.DYNAMIC_ACTION_ON_SELECTION, dynamicSelection);
                    });
                    linearLayout.addView(v);
                }
            }
        }
    }

    /**
     * Builds a button from wind_item_button. After a submit with BLOCK it is disabled and uses the
     * disabled accent colour. Text messages give the label directly, and HTML is parsed with its
     * images and lists and then has trailing whitespace trimmed. Any other type leaves the label
     * empty.
     */
    private View getSelectionViewByChannelMessage(VisibilityAfterSubmit visibilityAfterSubmit, Boolean isSubmitted, ChannelMessage message, ViewGroup container) {
        Button b = (Button) LayoutInflater.from(mActivity).inflate(R.layout.wind_item_button, container, false);
        b.setEnabled(!(visibilityAfterSubmit == VisibilityAfterSubmit.BLOCK && isSubmitted));
        b.setTextColor(ContextCompat.getColor(mActivity, (visibilityAfterSubmit == VisibilityAfterSubmit.BLOCK && isSubmitted) ? R.color.colorAccentDisabled : R.color.colorAccent));
        b.setGravity(Gravity.CENTER);
        String typeName = message.getType().getTypeName();
        CharSequence text = "";
        if (typeName.equals(ChannelTextMessage.TYPE)) {
            text = ((ChannelTextMessage) message).getText();
        } else if (typeName.equals(ChannelHtmlMessage.TYPE)) {
            Spanned spanned = HtmlUtils.fromHtml(((ChannelHtmlMessage) message).getHtml(), new URLImageParser(b,
                    b.getContext()), new UlTagHandler());
            text = Utils.trimTrailingWhitespace(spanned);
        }
        b.setText(text);
        return b;
    }

    /**
     * Inflates a body view for text, HTML or image sub-messages and returns null for every other
     * type, which render then skips.
     */
    private View getBodyViewByChannelMessage(boolean isMessageFromMe, ChannelMessage message, ViewGroup container) {
        View v = null;
        String typeName = message.getType().getTypeName();
        if (typeName.equals(ChannelTextMessage.TYPE)) {
            v = LayoutInflater.from(mActivity).inflate(R.layout.wind_item_message_text, container, false);
            TextView textViewMessage = v.findViewById(R.id.text_view_message);
            textViewMessage.setText(((ChannelTextMessage) message).getText());
            textViewMessage.setLinkTextColor(ContextCompat.getColor(mActivity, R.color.colorAccent));

            // When the shown text is Spannable, it is copied and all spans are cleared. Each
            // former URLSpan is then re-added as a MyURLSpan over the same range, so only link
            // spans remain. EXCLUSIVE_INCLUSIVE lets a link span grow over text inserted at its
            // end.
            CharSequence text = textViewMessage.getText();
            if (text instanceof Spannable) {
                int end = text.length();
                Spannable sp = (Spannable) textViewMessage.getText();
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                style.clearSpans();//should clear old spans
                for (URLSpan url : urls) {
                    MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                    style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }

                textViewMessage.setText(style);
            }
        } else if (typeName.equals(ChannelHtmlMessage.TYPE)) {
            v = LayoutInflater.from(mActivity).inflate(R.layout.wind_item_message_html, container, false);
            TextView textHtmlMessage = v.findViewById(R.id.text_view_html_message);
            // Parsing passes URLImageParser so inline images load into this TextView, and
            // UlTagHandler for list tags. Trailing whitespace, such as the newlines added after
            // block elements, is trimmed before display.
            Spanned spanned = HtmlUtils.fromHtml(((ChannelHtmlMessage) message).getHtml(), new URLImageParser(textHtmlMessage,
                            textHtmlMessage.getContext()), new UlTagHandler());
            textHtmlMessage.setLinkTextColor(ContextCompat.getColor(mActivity, R.color.colorAccent));
            // URL Text Handle
            textHtmlMessage.setText(Utils.trimTrailingWhitespace(spanned));
            // linkifyHtml installs the link movement method, and the listener routes link taps to
            // urlClickListener instead of the default handling.
            BetterLinkMovementMethod blm = BetterLinkMovementMethod.linkifyHtml(textHtmlMessage);
            blm.setOnLinkClickListener(this.urlClickListener);
        } else if (typeName.equals(ChannelImageMessage.TYPE)) {
            v = LayoutInflater.from(mActivity).inflate(R.layout.wind_item_message_image, container, false);
            TextView textCaption = v.findViewById(R.id.text_view_caption);
            ImageView imageMessage = v.findViewById(R.id.image_view_image);

            ChannelImageMessage model = (ChannelImageMessage) message;
            String caption = model.getCaption();
            // A missing caption becomes empty, and an empty caption hides its view with GONE so it
            // takes no space.
            caption = caption != null ? caption : "";

            textCaption.setText(caption);
            textCaption.setVisibility(caption != null && !caption.isEmpty() ? View.VISIBLE : View.GONE);

            // The thumbnail URL is used when present, otherwise the full image URL; a placeholder
            // shows while loading.
            String url = model.getThumbUrl() != null ? model.getThumbUrl() : model.getUrl();
            ImageLoader.loadImage(imageMessage,
                    url,
                    ImageLoader.ImageLoaderType.URL,
                    R.drawable.will_offer_placeholder_white,
                    false, false, false, null);
        }

        return v;
    }


    /**
     * Only in MULTIPLE mode, turns each text or HTML submit message into a submit button; messages
     * of other types are skipped. The buttons start disabled and are enabled by the row listener
     * once the selection count fits the bounds.
     */
    private void manageSubmit(SelectionMode selectionMode, LinearLayout linearLayout) {
        if (selectionMode == SelectionMode.MULTIPLE) {
            List<ChannelMessage> submitMessages = mDynamicChoice.getSubmit();
            if (submitMessages != null) {
                for (ChannelMessage message : submitMessages) {
                    View v = null;
                    String typeName = message.getType().getTypeName();
                    if (ChannelTextMessage.TYPE.equals(typeName)) {
                        v = LayoutInflater.from(mActivity).inflate(R.layout.wind_item_submit, linearLayout, false);
                        ((Button) v).setText(((ChannelTextMessage) message).getText());
                    } else if (ChannelHtmlMessage.TYPE.equals(typeName)) {
                        v = LayoutInflater.from(mActivity).inflate(R.layout.wind_item_submit, linearLayout, false);
                        Spanned spanned = HtmlUtils.fromHtml(((ChannelHtmlMessage) message).getHtml(),
                                new URLImageParser((TextView) v,
                                        v.getContext()), new UlTagHandler());
                        if (spanned!=null){
                            ((Button) v).setText(Utils.trimTrailingWhitespace(spanned));
                        }
                    }
                    if (v != null) {
                        v.setOnClickListener(viewClicked -> {
                            // Content is joined across selected options in tap order, the action
                            // is the last non-null one, and commands follow the same order.
                            // Example: A (action "x", content [m1]) then B (no action, content
                            // [m2, m3]) gives action "x", content [m1, m2, m3], commands [A's,
                            // B's].
                            if (selectedItems != null) {
                                List<ChannelMessage> content = new ArrayList<>();
                                String action = null;
                                for(DynamicListChoice selected: selectedItems) {
                                    DynamicInteraction selectedInteraction = selected.getInteraction();
                                    if (selectedInteraction != null) {
                                        if (selectedInteraction.getContent() != null) {
                                            content.addAll(selectedInteraction.getContent());
                                        }
                                        if (selectedInteraction.getAction() != null) {
                                            action = selectedInteraction.getAction();
                                        }
                                    }
                                }
                                List<String> commands = new ArrayList<>();
                                for(DynamicListChoice selected: selectedItems) {
                                    commands.add(selected.getCommand());
                                }
                                DynamicSelection dynamicSelection = new DynamicSelection(action, commands, content);
                                setSubmitted();
                                GlobalEventsDispatcher.getInstance().fireEvent(MessagesListChannelDynamicMessageDecorator.DYNAMIC_ACTION_ON_SELECTION, dynamicSelection);
                            }
                        });
                        linearLayout.addView(v);
                        // Disabled right after creation; only a row tap that brings the selection
                        // within bounds enables it.
                        v.setEnabled(false);
                        mSubmitViews.add(v);
                    }
                }
            }
        }
    }

    /**
     * Marks the layout submitted and saves the message, so the next render applies the HIDE or
     * BLOCK rule; nothing happens when the model or its layout is null.
     */
    private void setSubmitted() {

        ChannelDynamicMessage message = (ChannelDynamicMessage) getModel();
        if (message != null && message.getLayout() != null) {
            message.getLayout().setSubmitted(true);
            AccessPoint.getDomainStorage().saveMessage(message);
        }
    }

    @Override
    public DynamicViewHolder createViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wind_item_message_base, parent, false);
        // An empty listener still makes the root view clickable, while the tap itself has no
        // effect.
        v.setOnClickListener(v1 -> {
        });
        return new DynamicViewHolder(v);
    }

    @Override
    public DynamicViewHolder getViewHolder() {
        return mHolder;
    }

    @Override
    public void setViewHolder(DynamicViewHolder viewHolder) {
        // A null holder is rejected before anything is stored; it is kept locally for render and
        // also passed to the base class.
        if (viewHolder == null) {
            throw new IllegalArgumentException();
        }
        this.mHolder = viewHolder;
        super.setViewHolder(viewHolder);
    }

    @Override
    public int getViewType() {
        return TYPE;
    }

    /**
     * Looks up the avatar, bubble and choice containers once per inflated row, and exposes them
     * through static accessors that take the holder.
     */
    public static class DynamicViewHolder extends ChannelBaseMessageViewHolder {
        private ImageView mImageViewAvatarIn;
        private ImageView mImageViewAvatarOut;
        private RelativeLayout mRLayoutBubbleMessage;
        private LinearLayout mLinearLayout;
        private TextView mTextViewHour;

        public DynamicViewHolder(View v) {
            super(v);
            mView = v;
            mImageViewAvatarIn = mView.findViewById(R.id.image_view_avatar_in);
            mImageViewAvatarOut = mView.findViewById(R.id.image_view_avatar_out);
            mRLayoutBubbleMessage = mView.findViewById(R.id.relative_layout_bubble_message);
            mLinearLayout = mView.findViewById(R.id.linear_layout);
            mTextViewHour = mView.findViewById(R.id.text_view_date);
        }

        public static ImageView getImageViewAvatarIn(DynamicViewHolder dynamicViewHolder) {
            return dynamicViewHolder.mImageViewAvatarIn;
        }

        public static ImageView getImageViewAvatarOut(DynamicViewHolder dynamicViewHolder) {
            return dynamicViewHolder.mImageViewAvatarOut;
        }

        public static LinearLayout getLinearLayout(DynamicViewHolder dynamicViewHolder) {
            return dynamicViewHolder.mLinearLayout;
        }

        public static RelativeLayout getRLayoutBubbleMessage(DynamicViewHolder dynamicViewHolder) {
            return dynamicViewHolder.mRLayoutBubbleMessage;
        }
    }
}
