/*
 * Keeps one process-wide ListTexts, created when the application starts; getListTexts recreates it
 * if it is null, and clearInstance swaps in a fresh one.
 */
package it.wind.valvoNix;

import android.app.Application;

import it.wind.valvoNix.bean.ListTexts;

public class ValvoNixApplication extends Application {

	public static ListTexts _listTexts;

	@Override
	public void onCreate() {
		super.onCreate();

		_listTexts = new ListTexts();

	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	public static ListTexts getListTexts() {

		if(_listTexts == null) {
			_listTexts = new ListTexts();
		}

		return _listTexts;

	}

	/**
	 * Code that still holds the old reference keeps using the old object.
	 */
	public static ListTexts  clearInstance() {
		_listTexts = new ListTexts();
		return _listTexts;
	}

}
