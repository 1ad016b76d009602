/*
 * Builds the news view model for ViewModelProvider and renders a news body as an HTML page.
 * create() makes one NewsViewModel on its first call and returns that same instance on every later
 * call, so all screens that share this factory share one view model. getData() does not touch the
 * view model. It only joins fixed markup, the optional image block and the body text into a single
 * string.
 */
package it.wind.valvoNix.flows.news.zalsavia.viewmodel.factory;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.news.zalsavia.viewmodel.NewsViewModel;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Inject;

public class NewsViewModelFactory implements ViewModelProvider.Factory{

    private ValvoNixManager mWindManager;
    private NewsViewModel mViewModel;
    private AnalyticsManager mAnalyticsManager;
    private AndroidManager mAndroidManager;
    private RootCoordinator mRootCoordinator;

    @Inject
    public NewsViewModelFactory(@NonNull ValvoNixManager windManager, @NonNull AndroidManager androidManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        mWindManager = windManager;
        mAnalyticsManager = analyticsManager;
        mAndroidManager = androidManager;
        mRootCoordinator = rootCoordinator;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom passes for NewsViewModel itself and for any supertype of it, such as
        // ViewModel, so a request for either gets the cached news model.
        if (modelClass.isAssignableFrom(NewsViewModel.class)) {
            // Created lazily and kept in the field, so a second create() call returns the first
            // object instead of a new one.
            if(mViewModel == null)
            {
                mViewModel = new NewsViewModel(mWindManager, mAnalyticsManager, mRootCoordinator);
            }

            // The unchecked cast holds because the check above ensures T is NewsViewModel or a
            // supertype of it.
            return (T) mViewModel;
        }
        // Any class outside that hierarchy ends here with an exception rather than a null.
        throw new IllegalStateException("modelClass is not assignable from");
    }

    // Wraps the news body in an HTML page, with the image on top when one is given
    @NonNull
    public String getData(@NonNull String result, @NonNull String imageUrl) {

        // imageUrl is pasted into src as it is, with no quoting or escaping added here.
        String img = "    <div style=\"float:center; margin-top:0px; margin-bottom:0px; margin-right:0px; margin-left:0px;\" width: 100%; max-height: 100%; align=\"center\">\n" +
                "         <img style=\"width: 100%; max-height: 100%;\" src=" + imageUrl + " width: 100%; max-height: 100%; align=\"center\" hspace=\"0\" vspace=\"0\" alt=\"\">\n" +
                "    </div>\n";

        // The font is loaded from the app's assets by a file URL, so it resolves only inside a
        // WebView that can read android_asset.
        String html = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "  <style type=\"text/css\">\n" +
                "    * { \n" +
                "      -webkit-touch-callout: default;\n" +
                "      -webkit-user-select: default;\n" +
                "      -ms-text-size-adjust: none;\n" +
                "      -webkit-text-size-adjust: none;\n" +
                "      margin: 0px;\n" +
                "      padding: 0px\n" +
                "    }\n" +
                "  </style>\n" +
                "  <style type=\"text/css\">\n" +
                "   @font-face { \n" +
                "       font-family: MyFont;\n" +
                "       src: url(\"file:///android_asset/fonts/montserrat_regular_font.ttf\")\n" +
                "   } \n" +
                "   body { \n" +
                "       font-family: MyFont;\n" +
                "       font-size: medium;\n" +
                "       text-align: justify;\n" +
                "   } \n" +
                "  </style> \n" +
                "  <body>\n" ;

        // TextUtils.isEmpty is true for both null and "", and in either case the image block is
        // left out and the page starts with the break and body.
        if(!TextUtils.isEmpty(imageUrl)) html += img;

        // result is inserted raw, so any tags it contains are rendered as HTML and not shown as
        // text.
        html +=  "      <br>\n" +
                "      <div style=\"float:center; margin-top:10px; margin-bottom:0px; margin-right:10px; margin-left:10px; align=\"center\"\">\n" +
                result +
                "\n       </div>" +
                "      <br>\n" +
                "   </body>\n" +
                "</html>";

        return html;
    }
}
