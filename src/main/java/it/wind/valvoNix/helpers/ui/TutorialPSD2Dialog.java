package it.wind.valvoNix.helpers.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import it.wind.valvoNix.databinding.TutorialPsd2FragmentBinding;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.extensions.FunctionsKt;

/**
 * The PSD2 tutorial shown before a top-up: banner, title, description with links and an optional
 * video. It is offered once a process, and never again once "don't show again" was ticked.
 */
public class TutorialPSD2Dialog extends DialogFragment {

    private static final String TAG = "TutorialPSD2Dialog";
    private static final String ARG_ENABLED = "ENABLED";
    private static final String ARG_MULTISTACK = "MULTISTACK";
    private static final String PREFERENCES = "TUTORIAL_PSD2";
    private static final String NOT_SHOW_AGAIN = "NOT_SHOW_AGAIN";

    private static final String LEGACY_LINK_KEY = "PSD2_TUTORIAL_BUTTON_MOVIE_LEGACY_LINK";
    private static final String MOVIE_TITLE_KEY = "PSD2_TUTORIAL_BUTTON_MOVIE_TITLE";
    private static final String DESCRIPTION_KEY = "PSD2_TUTORIAL_DESCRIPTION";
    private static final String IMAGE_LINK_KEY = "PSD2_TUTORIAL_IMAGE_LINK";
    private static final String TITLE_KEY = "PSD2_TUTORIAL_TITLE";

    // Shared by all instances: once closed, the tutorial is not offered again in this process.
    private static boolean dismissed = false;

    private TutorialPsd2FragmentBinding binding;
    private TutorialPsd2DialogListener clickListener;
    private String videoUrl = "";

    public static TutorialPSD2Dialog newInstance(Boolean enabled, Boolean multistack) {
        TutorialPSD2Dialog dialog = new TutorialPSD2Dialog();
        Bundle arguments = new Bundle();
        arguments.putBoolean(ARG_ENABLED, Boolean.TRUE.equals(enabled));
        arguments.putBoolean(ARG_MULTISTACK, Boolean.TRUE.equals(multistack));
        dialog.setArguments(arguments);
        return dialog;
    }

    public void setClickListener(TutorialPsd2DialogListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * False when the tutorial is disabled or has neither image nor description; otherwise true
     * until it was closed in this process or the user opted out.
     */
    public boolean canShow(Context context, Boolean enabled, Boolean multistack) {
        if (!Boolean.TRUE.equals(enabled)) {
            return false;
        }
        if (TextUtils.isEmpty(FunctionsKt.getBusinessMessageByCode(context, IMAGE_LINK_KEY, ""))
                && TextUtils.isEmpty(FunctionsKt.getBusinessMessageByCode(context, DESCRIPTION_KEY, ""))) {
            return false;
        }
        return !dismissed && !preferences(context).getBoolean(NOT_SHOW_AGAIN, false);
    }

    public void show(FragmentManager fragmentManager) {
        if (clickListener != null) {
            clickListener.onDialogShow();
        }
        show(fragmentManager, TAG);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = TutorialPsd2FragmentBinding.inflate(inflater, container, false);
        binding.setDialog(this);
        Context context = requireContext();
        binding.setTitle(FunctionsKt.getBusinessMessageByCode(context, TITLE_KEY, ""));
        binding.setBanner(FunctionsKt.getBusinessMessageByCode(context, IMAGE_LINK_KEY, ""));
        binding.setButtonText(FunctionsKt.getBusinessMessageByCode(context, MOVIE_TITLE_KEY, ""));
        SpannableStringBuilder description = new SpannableStringBuilder(
                StringsHelper.fromHtml(FunctionsKt.getBusinessMessageByCode(context, DESCRIPTION_KEY, "")));
        makeLinksClickable(description);
        binding.setDescription(description);
        binding.textViewDialogDescription.setMovementMethod(LinkMovementMethod.getInstance());
        videoUrl = FunctionsKt.getBusinessMessageByCode(context, LEGACY_LINK_KEY, "");
        if (videoUrl.isEmpty()) {
            binding.buttonDialogShowVideo.setVisibility(View.GONE);
        }
        return binding.getRoot();
    }

    /**
     * Each link is replaced by a span that reports the tap before opening the URL.
     */
    private void makeLinksClickable(SpannableStringBuilder text) {
        for (final URLSpan urlSpan : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(urlSpan);
            int end = text.getSpanEnd(urlSpan);
            text.removeSpan(urlSpan);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (clickListener != null) {
                        clickListener.onLinkOpened();
                    }
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlSpan.getURL())));
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public void playVideo() {
        if (clickListener != null) {
            clickListener.onShowVideoClick();
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl)));
    }

    /**
     * Records the "don't show again" choice, and that the tutorial was closed in this process.
     */
    @Override
    public void dismiss() {
        boolean notShowAgain = binding != null && binding.checkboxNotShowAgain.isChecked();
        if (clickListener != null) {
            clickListener.onCloseClick(notShowAgain);
        }
        if (notShowAgain) {
            preferences(requireContext()).edit().putBoolean(NOT_SHOW_AGAIN, true).apply();
        }
        dismissed = true;
        super.dismiss();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        dismiss();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
