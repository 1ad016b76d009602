/*
 * Base activity that attaches a context from LocaleHelper.getItalianContext and applies the theme
 * and a black status bar before the parent's onCreate runs, on top of ArchBaseActivity's
 * navigation. A second window style, a gradient background with a transparent status bar, must be
 * applied explicitly by subclasses.
 */
package it.wind.dalvara.arch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.textkeys.LocaleHelper;

import it.wind.valvoNix.R;

import app.log.AppLog;

import app.ui.ThemeHelper;

@SuppressLint("Registered")
public abstract class WindActivity extends ArchBaseActivity {

	public static final String TAG = "WindActivity";

	@Override
	public void attachBaseContext(@NonNull Context base) {
		AppLog.logWarning(TAG, "attachBaseContext()");
		super.attachBaseContext(LocaleHelper.getItalianContext(base));
	}

	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState) {
		LocaleHelper.getItalianContext(this);
		AppLog.logWarning(TAG, "onCreate()");

		// Theme and window styling are set before super.onCreate, so they are in place before the
		// parent's creation steps.
		ThemeHelper.applyTheme(this, false);
		applyBlackStatusBar();
		super.onCreate(savedInstanceState);

	}

	public void applyBlackStatusBar() {

		final Window window = getWindow();

		// Clearing translucency and enabling system bar backgrounds is needed for
		// setStatusBarColor to take effect.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.black));
		window.setBackgroundDrawable(null);
	}

	/**
	 * Not called on creation; onCreate applies only the black style.
	 */
	public void applyGradientBackground() {
		Window window = getWindow();
		Drawable background = ContextCompat.getDrawable(this, R.drawable.gradient_dashboard_service_connection);
		window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
		window.setBackgroundDrawable(background);
	}
}
