/*
 * Renders a thematic dynamic chat message as a list row with avatars, body views for each content
 * message, and a footer of choice controls when the message's layout has a selection mode and its
 * input data has a choice. In BUTTON mode each choice's buttons fire a selection at once. In
 * MULTIPLE mode taps toggle choices into selectedItems, and submit buttons built from the choice's
 * submit messages are enabled only while the selection count is within the allowed bounds. A
 * selection is sent as a DynamicSelection event after setSubmitted marks the model's layout
 * submitted and saves it, so later renders disable or hide the controls. render must follow
 * setViewHolder, and it rebuilds all views and resets the shared selection state from getModel()
 * each time.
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
import it.midetra.talk.eime.core.domain.AccessPoint;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.foundations.errors.ErrorManager;
import it.midetra.talk.eime.core.foundations.events.GlobalEventsDispatcher;
import it.midetra.talk.eime.core.foundations.helpers.Utils;
import it.midetra.talk.eime.core.foundations.helpers.image.ImageLoader;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelHtmlMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelImageMessage;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelTextMessage;
import it.midetra.talk.eime.core.modules.generic.messages.DynamicChoice;
import it.midetra.talk.eime.core.modules.generic.messages.DynamicInteraction;
import it.midetra.talk.eime.core.modules.generic.messages.DynamicLayout;
import it.midetra.talk.eime.core.modules.generic.messages.DynamicListChoice;
import it.midetra.talk.eime.core.modules.generic.messages.InputData;
import it.midetra.talk.eime.core.modules.generic.messages.SelectionMode;
import it.midetra.talk.eime.core.modules.generic.messages.ThematicChannelDynamicMessage;
import it.midetra.talk.eime.core.modules.generic.messages.Type;
import it.midetra.talk.eime.core.modules.generic.messages.VisibilityAfterSubmit;
import it.midetra.talk.eime.presentation.helpers.html.URLImageParser;
import it.midetra.talk.eime.presentation.helpers.html.UlTagHandler;
import it.midetra.talk.eime.presentation.rendering.messages.decorators.ChannelBaseMessageViewHolder;
import it.midetra.talk.eime.presentation.rendering.messages.decorators.MessagesListChannelBaseMessageDecorator;
import it.midetra.talk.eime.presentation.rendering.messages.decorators.MessagesListChannelDynamicMessageDecorator;

import java.util.ArrayList;
import java.util.List;

public class MessagesListChannelWindThematicDynamicMessageDecorator
        extends MessagesListChannelBaseMessageDecorator<MessagesListChannelWindThematicDynamicMessageDecorator.DynamicViewHolder, ChannelMessage> {

    /**
     * Hash code of the ThematicChannelDynamicMessage Class object, returned by getViewType; being
     * identity based, the value holds only within one process run.
     */
    public static final Integer TYPE = ThematicChannelDynamicMessage.class.hashCode();

    /**
     * Set by render from the model; the MULTIPLE-mode tap handler reads its choice's min and max
     * bounds, which is sound because that handler exists only when render found a non-null choice
     * here.
     */
    private InputData mInputData = null;
    /**
     * The model's layout, whose submitted flag and selection mode decide whether controls are
     * shown, disabled or hidden.
     */
    private DynamicLayout mDynamicLayout = null;
    private DynamicChoice mDynamicChoice = null;
    /**
     * Assigned only through setViewHolder, which rejects null.
     */
    private DynamicViewHolder mHolder;
    /**
     * Submit buttons made by manageSubmit; cleared on each render and enabled or disabled together
     * by the MULTIPLE-mode tap handler.
     */
    private List<View> mSubmitViews = new ArrayList<>();
    /**
     * Created lazily on the first MULTIPLE-mode tap and reset to null on render; the submit
     * handler does nothing while it is null.
     */
    private List<DynamicListChoice> selectedItems = null;

    /**
     * Forwards each HTML link tap as a CLICK_URL_CHAT_MESSAGE event carrying the URL, and returns
     * true in every case.
     */
    private BetterLinkMovementMethod.OnLinkClickListener urlClickListener = (textView, url) -> {
        GlobalEventsDispatcher.getInstance().fireEvent("CLICK_URL_CHAT_MESSAGE", url);
        return true;
    };

    /**
     * Looks up the avatars, the bubble container, the footer layout and the date text once from
     * the row layout; the static accessors let the decorator reach these private views.
     */
    public static class DynamicViewHolder extends ChannelBaseMessageViewHolder {

        private ImageView mImageViewAvatarIn;
        private ImageView mImageViewAvatarOut;
        private RelativeLayout mRLayoutBubbleMessage;
        private LinearLayout mLinearLayout;
        private TextView mTextViewHour;

        public DynamicViewHolder(View view) {
            super(view);
            // Stores the root view in the inherited field before the lookups below read from it.
            mView = view;
            mImageViewAvatarIn = (ImageView) mView.findViewById(R.id.image_view_avatar_in);
            mImageViewAvatarOut = (ImageView) mView.findViewById(R.id.image_view_avatar_out);
            mRLayoutBubbleMessage = (RelativeLayout) mView.findViewById(R.id.relative_layout_bubble_message);
            mLinearLayout = (LinearLayout) mView.findViewById(R.id.linear_layout);
            mTextViewHour = (TextView) mView.findViewById(R.id.text_view_date);
        }

        public static RelativeLayout getRLayoutBubbleMessage(DynamicViewHolder holder) {
            return holder.mRLayoutBubbleMessage;
        }

        public static LinearLayout getLinearLayout(DynamicViewHolder holder) {
            return holder.mLinearLayout;
        }

        public static ImageView getImageViewAvatarIn(DynamicViewHolder holder) {
            return holder.mImageViewAvatarIn;
        }

        public static ImageView getImageViewAvatarOut(DynamicViewHolder holder) {
            return holder.mImageViewAvatarOut;
        }

    }

    /**
     * Each content message of each choice item becomes one button, so an item with two content
     * messages yields two buttons with the same click behaviour; items with null content get no
     * buttons.
     */
    private void generateActionButton(DynamicChoice dynamicChoice, LinearLayout viewGroup) {
        for (DynamicListChoice item : dynamicChoice.getList()) {
            List<ChannelMessage> content = item.getContent();
            if (content != null) {
                for (ChannelMessage message : content) {
                    View selectionLayout = getSelectionViewByChannelMessage(dynamicChoice.getVisibilityAfterSubmit(), mDynamicLayout.getSubmitted(), message, viewGroup);
                    // A tap sends only when the item has an interaction whose type is null or
                    // SEND_MESSAGE; other types do nothing here.
                    selectionLayout.setOnClickListener(v -> {
                        //extract interaction from item
                        DynamicInteraction interaction = item.getInteraction();
                        //not send any message when interaction is undefined
                        if (interaction != null && (interaction.getType() == null || interaction.getType() == Type.SEND_MESSAGE)) {
                            //extract content from button
                            List<ChannelMessage> messageList = new ArrayList<>();
                            // Content comes from the interaction if it has any, otherwise from the
                            // choice's submit messages, otherwise it stays empty; for example an
                            // interaction without content and a choice with one submit message
                            // sends that one message.
                            if (interaction.getContent() == null) {
                                if (dynamicChoice.getSubmit() != null)
                                    messageList.addAll(dynamicChoice.getSubmit());
                            } else
                                messageList.addAll(interaction.getContent());
                            // Exactly one command, this item's, which may be null; the layout is
                            // marked submitted and saved before the event is fired.
                            List<String> commandList = new ArrayList<>();
                            commandList.add(item.getCommand());
                            String action = interaction.getAction();
                            //create dynamic message selection
                            DynamicSelection dynamicSelection = new DynamicSelection(action, commandList, messageList);
                            //set submitted dynamic message
                            setSubmitted();
                            //notify the selection
                            GlobalEventsDispatcher.getInstance().fireEvent(MessagesListChannelDynamicMessageDecorator.DYNAMIC_ACTION_ON_SELECTION, dynamicSelection);

                        }
                    });
                    viewGroup.addView(selectionLayout);
                }
            }
        }
    }

    /**
     * Each choice item gets its own vertical container holding a button per content message;
     * setMargins takes pixels, so the 5 is not density scaled.
     */
    private void generateActionMultiple(DynamicChoice dynamicChoice, LinearLayout viewGroup) {
        //populate selection
        for (DynamicListChoice item : dynamicChoice.getList()) {
            List<ChannelMessage> content = item.getContent();
            //add layout container
            LinearLayout chokeLayout = new LinearLayout(mActivity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 5, 0, 5);
            chokeLayout.setLayoutParams(layoutParams);
            chokeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            chokeLayout.setOrientation(LinearLayout.VERTICAL);
            //manage visibility and clickable behaviour
            boolean disable = dynamicChoice.getVisibilityAfterSubmit() == VisibilityAfterSubmit.BLOCK && mDynamicLayout.getSubmitted();
            chokeLayout.setClickable(!disable);
            chokeLayout.setFocusable(!disable);
            chokeLayout.setEnabled(!disable);
            if (content != null)
            for (ChannelMessage message : content) {
                View selectionLayout = getSelectionViewByChannelMessage(dynamicChoice.getVisibilityAfterSubmit(), mDynamicLayout.getSubmitted(), message, chokeLayout);
                // The inner buttons are made non-clickable so taps fall through to the container,
                // whose listener handles selection.
                selectionLayout.setClickable(false);
                selectionLayout.setFocusable(false);
                chokeLayout.addView(selectionLayout);
            }
            //tag the container with its choice
            chokeLayout.setTag(item);
            //manage items selected
            final boolean[] isCheck = {false};
            // A tap flips the container between the stroke background and none, updates
            // selectedItems, then recomputes whether the submit buttons may be enabled.
            chokeLayout.setOnClickListener(v -> {
                //view selected
                chokeLayout.setBackground(!isCheck[0] ? mActivity.getResources().getDrawable(R.drawable.wind_background_stroke) : null);
                //invert selection
                isCheck[0] = !isCheck[0];
                if (selectedItems == null)
                    selectedItems = new ArrayList<>();
                //manage item selected
                if (isCheck[0])
                    selectedItems.add((DynamicListChoice) v.getTag());
                else
                    selectedItems.remove(v.getTag());
                //manage enable of submit button
                if (mSubmitViews != null) {
                    // Bounds: BUTTON mode forces max 1, a max of 0 means all items, and a min of 0
                    // (or BUTTON mode) becomes 1. With 4 items, max 0 and min 2: max is 4 and min
                    // 2, so 1 selected disables the submits and 2 to 4 enable them.
                    int selectionPerformed = selectedItems.size();
                    int maxSelectable = mInputData.getChoice().getMaxSelectable();
                    if (mDynamicLayout.getSelectionMode() == SelectionMode.BUTTON)
                        maxSelectable = 1;
                    else if (mInputData.getChoice().getMaxSelectable() == 0)
                        maxSelectable = mInputData.getChoice().getList().size();//max are items
                    int minSelectable = mInputData.getChoice().getMinSelectable();
                    if (mDynamicLayout.getSelectionMode() == SelectionMode.BUTTON || mInputData.getChoice().getMinSelectable() == 0)
                        minSelectable = 1;
                    boolean enableMultiSubmit = false;
                    // No selection always leaves the submits disabled, whatever the bounds.
                    if (selectionPerformed > 0)
                        if (selectionPerformed >= minSelectable && selectionPerformed <= maxSelectable)
                            enableMultiSubmit = true;
                    for (View submit : mSubmitViews)
                        submit.setEnabled(enableMultiSubmit);
                }
            });
            viewGroup.addView(chokeLayout);
        }
    }

    /**
     * Chooses the layout by the message's type name for text, HTML and image; any other type
     * returns null, which render skips.
     */
    private View getBodyViewByChannelMessage(boolean isOut, ChannelMessage message, ViewGroup viewGroup) {
        View rootView = null;
        if (message.getType().getTypeName().equals(ChannelTextMessage.TYPE)) {
            rootView = LayoutInflater.from(mActivity).inflate(R.layout.wind_item_message_text, viewGroup, false);
            TextView tV = rootView.findViewById(R.id.text_view_message);
            tV.setText(((ChannelTextMessage) message).getText());
            tV.setLinkTextColor(ContextCompat.getColor(mActivity, R.color.colorAccent));

            //replace the URLSpans of the text with MyURLSpan
            final CharSequence text = tV.getText();
            if (text instanceof Spannable) {
                int end = text.length();
                Spannable sp = (Spannable) tV.getText();
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                // The copy has every span cleared, so only the URL ranges come back as MyURLSpan
                // at the same start and end; any other styling on the text is not carried over.
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                style.clearSpans();//should clear old spans
                for (URLSpan url : urls) {
                    MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                    // SPAN_EXCLUSIVE_INCLUSIVE lets the span grow with text inserted at its end
                    // but not at its start.
                    style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }

                tV.setText(style);
            }
        } else if (message.getType().getTypeName().equals(ChannelHtmlMessage.TYPE)) {
            rootView = LayoutInflater.from(mActivity).inflate(R.layout.wind_item_message_html, viewGroup, false);
            TextView tV = rootView.findViewById(R.id.text_view_html_message);
            // HTML is parsed with an image parser bound to this text view and a list tag handler,
            // and trailing whitespace is trimmed so the bubble has no blank tail.
            tV.setText(Utils.trimTrailingWhitespace(HtmlUtils.fromHtml(((ChannelHtmlMessage) message).getHtml(), new URLImageParser(tV, tV.getContext()), new UlTagHandler())));
            tV.setLinkTextColor(ContextCompat.getColor(mActivity, R.color.colorAccent));
            // Link taps in the HTML go to urlClickListener instead of opening directly.
            BetterLinkMovementMethod.linkifyHtml(tV).setOnLinkClickListener(urlClickListener);
        } else if (message.getType().getTypeName().equals(ChannelImageMessage.TYPE)) {
            // The image layout and its ids come from the core module's resources, not this
            // module's.
            rootView = LayoutInflater.from(mActivity).inflate(it.midetra.talk.eime.R.layout.eime_item_message_image, viewGroup, false);

            ImageView imageView = (ImageView) rootView.findViewById(it.midetra.talk.eime.R.id.image_view_image);
            TextView textViewCaption = (TextView) rootView.findViewById(it.midetra.talk.eime.R.id.text_view_caption);

            ChannelImageMessage imageMsg = (ChannelImageMessage) message;
            String imageUrl = imageMsg.getUrl();
            String thumbUrl = imageMsg.getThumbUrl();
            String caption = imageMsg.getCaption();
            // A null caption becomes empty, which hides the caption view below.
            caption = caption != null ? caption : "";
            textViewCaption.setText(caption);
            textViewCaption.setVisibility(!caption.isEmpty() ? View.VISIBLE : View.GONE);

            // The thumbnail is preferred; the full image URL is used only when there is no
            // thumbnail.
            String urlImage = thumbUrl != null ? thumbUrl : imageUrl;
            ImageLoader.loadImage(imageView, urlImage, ImageLoader.ImageLoaderType.URL, 0, false, null);
        }

        return rootView;
    }

    /**
     * Inflates a Button that is disabled and grey only when visibility is BLOCK and the layout is
     * submitted, and accent coloured otherwise; text and HTML messages give its label, and other
     * types leave it empty.
     */
    private View getSelectionViewByChannelMessage(VisibilityAfterSubmit visibility, Boolean isSubmit, ChannelMessage message, ViewGroup viewGroup) {
        View selectionView = LayoutInflater.from(mActivity).inflate(R.layout.wind_item_button, viewGroup, false);
        ((Button) selectionView).setEnabled(visibility != VisibilityAfterSubmit.BLOCK || !isSubmit);
        ((Button) selectionView).setTextColor(ContextCompat.getColor(mActivity, visibility == VisibilityAfterSubmit.BLOCK && isSubmit ?
                R.color.grey :
                R.color.colorAccent
        ));
        ((Button) selectionView).setGravity(Gravity.CENTER);
        CharSequence text = "";
        if (message.getType().getTypeName().equals(ChannelTextMessage.TYPE))
            text = ((ChannelTextMessage) message).getText();
        else if (message.getType().getTypeName().equals(ChannelHtmlMessage.TYPE))
            text = Utils.trimTrailingWhitespace(HtmlUtils.fromHtml(((ChannelHtmlMessage) message).getHtml(), new URLImageParser(((Button) selectionView), ((Button) selectionView).getContext()), new UlTagHandler()));
        ((Button) selectionView).setText(text);

        return selectionView;
    }


    /**
     * Works only in MULTIPLE mode: each text or HTML submit message of the choice becomes a submit
     * button, and other message types are skipped.
     */
    private void manageSubmit(SelectionMode mode, LinearLayout viewGroup) {
        //extract dynamicChoice submit
        if (mode == SelectionMode.MULTIPLE) {
            //get submitters
            List<ChannelMessage> messageSet = mDynamicChoice.getSubmit();
            if (messageSet != null) {
                for (ChannelMessage message : messageSet) {
                    View view = null;
                    if (ChannelTextMessage.TYPE.equals(message.getType().getTypeName())) {
                        view = LayoutInflater.from(mActivity).inflate(R.layout.wind_item_submit, viewGroup, false);
                        ((Button) view).setText(((ChannelTextMessage) message).getText());
                    } else if (ChannelHtmlMessage.TYPE.equals(message.getType().getTypeName())) {
                        view = LayoutInflater.from(mActivity).inflate(R.layout.wind_item_submit, viewGroup, false);
                        // A null parse result leaves the button without a label.
                        Spanned html = HtmlUtils.fromHtml(((ChannelHtmlMessage) message).getHtml(), new URLImageParser(view, view.getContext()), new UlTagHandler());
                        if (html != null)
                            ((Button) view).setText(Utils.trimTrailingWhitespace(html));
                    }

                    if (view != null) {
                        // On tap, the interaction content of every selected item is merged in
                        // selection order and the last non-null action wins; for A (action x,
                        // content m1) then B (no action, content m2) it sends action x, content m1
                        // and m2, and commands of A and B.
                        view.setOnClickListener(v -> {
                            //manage selection completed
                            if (selectedItems != null) {
                                //extract content from submit item
                                List<ChannelMessage> content = new ArrayList<>();
                                //retrieve all item selected
                                String action = null;
                                for (DynamicListChoice i : selectedItems) {
                                    //extract interaction from item
                                    DynamicInteraction interaction = i.getInteraction();
                                    if (interaction != null) {
                                        if (interaction.getContent() != null)
                                            content.addAll(interaction.getContent());
                                        if (interaction.getAction() != null)
                                            action = interaction.getAction();
                                    }
                                }
                                //generate command string list
                                List<String> commands = new ArrayList<>();
                                for (DynamicListChoice i : selectedItems)
                                    commands.add(i.getCommand());
                                //create dynamic message selection
                                DynamicSelection dynamicSelection = new DynamicSelection(action, commands, content);
                                //set submitted dynamic message
                                setSubmitted();
                                //notify the selection
                                GlobalEventsDispatcher.getInstance().fireEvent(MessagesListChannelDynamicMessageDecorator.DYNAMIC_ACTION_ON_SELECTION, dynamicSelection);
                            }
                        });
                        // Added disabled and registered in mSubmitViews so the selection handler
                        // can enable it once the count fits the bounds.
                        viewGroup.addView(view);
                        view.setEnabled(false);
                        mSubmitViews.add(view);
                    }
                }
            }
        }
    }

    /**
     * Marks the model's layout submitted and saves the message through domain storage; it does not
     * re-render, so the disabled or hidden state appears on the next render.
     */
    private void setSubmitted() {
        ThematicChannelDynamicMessage message = (ThematicChannelDynamicMessage) getModel();
        if (message != null && message.getLayout() != null) {
            message.getLayout().setSubmitted(true);
            //save to dynamic storage message
            AccessPoint.getDomainStorage().saveMessage(message);
        }
    }

    @Override
    public void render() {
        // Bubble and tick drawables are set before super.render() runs.
        setBaseBubble(R.drawable.wind_msg_out, R.drawable.wind_msg_in);
        setBaseTick(R.drawable.ic_clock, R.drawable.ic_clock, R.drawable.ic_tick, R.drawable.ic_tick, R.drawable.ic_error, R.drawable.ic_half_tick);
        super.render();

        //the message was sent by the current user
        boolean isOut;
        // Outgoing means the sender's channel address equals the current user's; any exception in
        // this chain is logged as a warning and the message is treated as incoming.
        try {
            isOut = getModel().getSender().getChannelInfo().getAddress().equals(AccessPoint.getUserInstance().getUserProfile().getChannelInfo().getAddress());
        } catch (Exception e) {
            ErrorManager.exception(e, ErrorManager.Severity.WARNING);
            isOut = false;
        }

        //check the period and the channel to choose the corresponding image
        boolean isChristmas = EIMeHelper.isChristmasPeriod();
        boolean isWillChannel = EIMeHelper.isWillChannel(getModel().getChannel());
        boolean isThematicChannel = EIMeHelper.isThematicChannel(getModel().getChannel());
        // Avatar: thematic channels get the notice icon, other will channels the chatbot icon
        // (seasonal variant when isChristmasPeriod), everything else the operator icon.
        int openingsDrawableID = R.drawable.ic_operator;
        if (isThematicChannel) openingsDrawableID = R.drawable.ic_chatbot_thematic_notice;
        else if (isWillChannel)
            openingsDrawableID = isChristmas ? R.drawable.ic_chatbot_natale : R.drawable.ic_chatbot;
        //use the chatbot image when the conversation is with the bot
        AuthDataPayload authDataPayload = (AuthDataPayload) getModel().getDataPayload();
        // A bot conversation overrides the operator icon, e.g. a non-thematic, non-will channel
        // with type bot shows the chatbot icon instead.
        if (authDataPayload != null) {
            String conversationType = authDataPayload.getConversationType();
            if (conversationType != null && conversationType.equals("bot")) {
                int openingsDrawableIDNatale = isChristmas ? R.drawable.ic_chatbot_natale : R.drawable.ic_chatbot;
                openingsDrawableID = isThematicChannel ? R.drawable.ic_chatbot_thematic_notice : openingsDrawableIDNatale;
            }
        }
        DynamicViewHolder.getImageViewAvatarIn(mHolder).setImageResource(openingsDrawableID);
        // INVISIBLE rather than GONE keeps the hidden avatar's space in the row.
        DynamicViewHolder.getImageViewAvatarIn(mHolder).setVisibility(isOut ? View.INVISIBLE : View.VISIBLE);
        DynamicViewHolder.getImageViewAvatarOut(mHolder).setVisibility(isOut ? View.VISIBLE : View.INVISIBLE);

        // get data from content of dynamic message
        ThematicChannelDynamicMessage message = (ThematicChannelDynamicMessage) getModel();

        //restore layout init
        DynamicViewHolder.getRLayoutBubbleMessage(getViewHolder()).removeAllViews();
        // Holder views are reused between rows, so both containers are emptied before rebuilding.
        DynamicViewHolder.getLinearLayout(getViewHolder()).removeAllViews();

        // Selections and submit buttons of the previous render are dropped.
        mSubmitViews.clear();
        selectedItems = null;

        // mDynamicChoice is the input data's choice, or null when there is none. The footer below
        // requires a layout, a selection mode and a choice.
        mDynamicLayout = message.getLayout();
        //extract input data
        mInputData = message.getInputData();
        //manage blank input data
        if (mInputData != null && mInputData.getChoice() != null)
            mDynamicChoice = message.getInputData().getChoice();
        else
            mDynamicChoice = null;

        //add main container
        LinearLayout bodyLayout = new LinearLayout(mActivity);
        // Body container wraps its content and stacks the body views vertically.
        bodyLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        bodyLayout.setOrientation(LinearLayout.VERTICAL);

        //Render body view
        for (ChannelMessage messageObj : (List<ChannelMessage>) message.getContent()) {
            View view = getBodyViewByChannelMessage(isOut, messageObj, bodyLayout);
            if (view != null)
                bodyLayout.addView(view);
        }

        //check layout
        if (mDynamicLayout != null && mDynamicLayout.getSelectionMode() != null && mDynamicChoice != null) {
            // Controls are hidden only when submitted with HIDE; BLOCK keeps them visible but
            // disabled.
            boolean isHide = mDynamicLayout.getSubmitted() && mDynamicChoice.getVisibilityAfterSubmit() != null && mDynamicChoice.getVisibilityAfterSubmit() == VisibilityAfterSubmit.HIDE;
            //Render footer view
            SelectionMode selectionMode = mDynamicLayout.getSelectionMode();
            if (!isHide) {
                if (selectionMode == SelectionMode.BUTTON)
                    generateActionButton(mDynamicChoice, DynamicViewHolder.getLinearLayout(getViewHolder()));
                else if (selectionMode == SelectionMode.MULTIPLE)
                    generateActionMultiple(mDynamicChoice, DynamicViewHolder.getLinearLayout(getViewHolder()));
                // Called for every mode after the choices are added, so submit buttons appear
                // below them; it does work only in MULTIPLE mode.
                manageSubmit(selectionMode, DynamicViewHolder.getLinearLayout(getViewHolder()));
            }
        }

        // The body goes into the bubble while the footer controls sit in the separate linear
        // layout.
        DynamicViewHolder.getRLayoutBubbleMessage(getViewHolder()).addView(bodyLayout);
    }

    @Override
    public DynamicViewHolder createViewHolder(ViewGroup parent) {
        // The empty listener makes the row root clickable without doing anything on tap.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wind_item_message_base, parent, false);
        view.setOnClickListener(v -> {
        });
        return new DynamicViewHolder(view);
    }

    @Override
    public DynamicViewHolder getViewHolder() {
        return this.mHolder;
    }

    @Override
    public void setViewHolder(DynamicViewHolder holder) {
        // Rejecting null keeps mHolder non-null for render once a holder has been set.
        if (holder == null) throw new IllegalArgumentException();
        mHolder = holder;
        super.setViewHolder(holder);
    }

    @Override
    public int getViewType() {
        return TYPE;
    }

    /**
     * Row taps need no handling; choices and submits carry their own listeners.
     */
    @Override
    public void onClicked(View v) {
    }

}
