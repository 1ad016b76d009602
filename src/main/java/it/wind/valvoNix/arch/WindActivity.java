/*
 * Base activity that wraps its base context with LocaleHelper and, in onCreate, applies the
 * locale, the theme and an opaque black status bar. All of this happens before super.onCreate
 * runs, so the base activity's creation already sees the theme.
 */
package it.wind.valvoNix.arch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import app.ui.ThemeHelper;

@SuppressLint("Registered")
public abstract class WindActivity extends it.wind.dalvara.arch.ArchBaseActivity {

    private static final String LOG_TAG = "WindActivity";

    /**
     * On KitKat and later the translucent status flag is cleared. On Lollipop and later the window
     * is set to draw system bar backgrounds, which setStatusBarColor needs before black can show.
     */
    private void blackStatusBarHack() {
        Window window = getWindow();

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.black));
        }
    }

    @Override
    protected void attachBaseContext(@NonNull final Context newBase) {
        LoggerHelper.windLog(LOG_TAG,"attachBaseContext()");
        // The context returned by LocaleHelper becomes the base, so resources for this activity
        // resolve against it.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {

        LocaleHelper.onAttach(this);

        LoggerHelper.windLog(LOG_TAG,"onCreate()");
        ThemeHelper.applyTheme(this,false);
        blackStatusBarHack();
        // Called last because the theme has to be set before the base class creates any views.
        super.onCreate(savedInstanceState);
    }
}
