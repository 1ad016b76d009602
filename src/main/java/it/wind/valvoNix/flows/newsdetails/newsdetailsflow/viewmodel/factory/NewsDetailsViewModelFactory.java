/*
 * Supplies one cached NewsDetailsViewModel to the lifecycle ViewModelProvider, and also builds the
 * HTML page that shows a news item's body and an optional image. The constructor only stores four
 * injected collaborators. create builds the view model from them the first time a compatible class
 * is asked for, then returns that same object on every later call to this factory instance.
 * getData does not depend on create: it joins a fixed style header, an image block when the URL is
 * non-empty, and the body content into one HTML string.
 */
package it.wind.valvoNix.flows.newsdetails.newsdetailsflow.viewmodel.factory;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.newsdetails.newsdetailsflow.viewmodel.NewsDetailsViewModel;
import it.wind.valvoNix.windmanager.WindManager;

import javax.inject.Inject;

/**
 * The {@link NewsDetailsViewModel} builder
 */

public class NewsDetailsViewModelFactory implements ViewModelProvider.Factory {

    /**
     * Null until the first create call, then reused, so every create call on this factory instance
     * returns the same view model object.
     */
    private NewsDetailsViewModel mViewModel;

    private WindManager mWindManager;

    private AnalyticsManager mAnalyticsManager;

    private AndroidManager mAndroidManager;

    private RootCoordinator mRootCoordinator;

    /**
     * Only stores the dependencies; no view model is built until create is called.
     */
    @Inject
    public NewsDetailsViewModelFactory(@NonNull WindManager windManager,
                               @NonNull AndroidManager androidManager,
                               @NonNull AnalyticsManager analyticsManager,
                               @NonNull RootCoordinator rootCoordinator) {
        mWindManager = windManager;
        mAnalyticsManager = analyticsManager;
        mAndroidManager = androidManager;
        mRootCoordinator = rootCoordinator;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {

        // isAssignableFrom accepts NewsDetailsViewModel itself or any of its supertypes, such as
        // ViewModel, since the cached instance can be cast to each of them.
        if (modelClass.isAssignableFrom(NewsDetailsViewModel.class)) {
            if (mViewModel == null) {
                mViewModel = new NewsDetailsViewModel(mWindManager, mAndroidManager, mAnalyticsManager, mRootCoordinator);
            }

            // The unchecked cast holds because the check above means T is NewsDetailsViewModel or
            // one of its supertypes.
            return (T) mViewModel;
        } else {
            // Any other class is rejected here, including a subclass of NewsDetailsViewModel,
            // because the check runs from modelClass toward the concrete class.
            throw new IllegalStateException("modelClass is not assignable from");
        }
    }

    /**
     * Returns the data to display in html form
     *
     * @param bodyContent NewsData Html body to display, can't be null
     * @param imageUrl    NewsData image url to retrieve, can be null
     * @return html string data
     */
    @NonNull
    public String getData(@NonNull String bodyContent, @NonNull String imageUrl) {
        // The whole document is built in one buffer; everything is fixed text except the image URL
        // and the body content.
        StringBuilder type = new StringBuilder();

        type.append("<!DOCTYPE html>\n")
                .append("<html>\n")
                .append("  <style type=\"text/css\">\n")
                .append("    * { \n")
                .append("      -webkit-touch-callout: default;\n")
                .append("      -webkit-user-select: default;\n")
                .append("      -ms-text-size-adjust: none;\n")
                .append("      -webkit-text-size-adjust: none;\n")
                .append("      margin: 0px;\n")
                .append("      padding: 0px\n")
                .append("    }\n")
                .append("  </style>\n")
                .append("  <style type=\"text/css\">\n")
                .append("   @font-face { \n")
                .append("       font-family: MyFont;\n")
                .append("       src: url(\"file:///android_asset/fonts/")
                .append("montserrat_regular_font.ttf")
                .append("\")\n")
                .append("   } \n")
                .append("   body { \n")
                .append("       font-family: MyFont;\n")
                .append("       font-size: ").append("medium").append(";\n")
                .append("       text-align: justify;\n")
                .append("   } \n")
                .append("  </style> \n")
                .append("  <body>\n");

        // TextUtils.isEmpty treats both null and "" as empty, so in either case no image block is
        // written and the page goes straight to the body section.
        if (!TextUtils.isEmpty(imageUrl)) {

            StringBuilder imgElement = new StringBuilder();

            imgElement.append("    <div style=\"")
                    .append("float:")
                    .append("center")
                    .append("; margin-top:0px; margin-bottom:0px; margin-right:0px; margin-left:0px;\"")
                    .append(" width: 100%; max-height: 100%;")
                    .append(" align=\"center\"")
                    .append(">\n")
                    .append("         <img style=\"")
                    .append("width: 100%; max-height: 100%;")
                    .append("\" ")
                    .append("src").append("=")
                    .append(imageUrl)
                    .append(" width: 100%; max-height: 100%; align=\"center\" hspace=\"0\" vspace=\"0\" alt=\"\">\n")
                    .append("    </div>\n");

            type.append(imgElement.toString());
        }

        // The body content is inserted as-is, so any markup it holds is rendered as HTML inside a
        // div with 10px top, left and right margins.
        type.append("      <br>\n")
                .append("      <div style=\"")
                .append("float:")
                .append("center")
                .append("; margin-top:10px; margin-bottom:0px; margin-right:10px; margin-left:10px; align=\"center\"\">")
                .append("\n").append(bodyContent)
                .append("\n")
                .append("       </div>")
                .append("      <br>\n")
                .append("   </body>\n")
                .append("</html>");

        return type.toString();
    }
}
