/*
 * Runs NetworkDbHelper.fillTestData on an AsyncTask background thread, logging start and stop on
 * the main thread; populate() is the entry point, and the Context it takes is kept for the
 * database call.
 */
package app.collect;

import android.content.Context;
import android.os.AsyncTask;

import app.logging.LogHelper;
import app.netdata.NetworkDbHelper;

public class PopulateDbTask extends AsyncTask<Void, Void, Void>{

	Context context;

	/**
	 * Called from doInBackground, so the database work stays off the main thread.
	 */
	protected Void populateDatabase(Void... arg0){
		NetworkDbHelper.getInstance(context).fillTestData();
		return null;
	}

	protected void onPreExecute(){
        LogHelper.log("Collect - PopulateDbTask", "STARTED");
	}

	@Override
	protected Void doInBackground(Void... params){
		return populateDatabase(params);
	}

	protected void finishPopulate(Void result){
        LogHelper.log("Collect - PopulateDbTask", "STOPPED");
	}

	protected void onPostExecute(Void result){
		finishPopulate(result);
	}

	public static void populate(Context context){
		PopulateDbTask task = new PopulateDbTask(context);
		task.execute();
	}

	public PopulateDbTask(Context context){
		this.context = context;
	}
}
