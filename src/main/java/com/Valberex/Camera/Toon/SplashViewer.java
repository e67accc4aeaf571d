/*
 * Shows the splash ImageView, holds it fully opaque for two seconds, fades it out in steps and
 * then hides it. The waiting runs on a background thread, and every view change happens in
 * AsyncTask's UI-thread callbacks.
 */
package com.Valberex.Camera.Toon;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

public class SplashViewer extends AsyncTask<Void, Void, Void>{
	private ImageView imgView;
	/**
	 * Alpha drops by 15 every 16 ms from 255, so the loop runs 18 times (255 down to 0) and the
	 * fade lasts about 288 ms after the 2000 ms hold.
	 */
	private long timeFullyVisible 		 = 2000;
	private long intervalAlphaDrop = 16;
	private int alphaValue = 255;
	public SplashViewer(ImageView imgView) {
		this.imgView = imgView;
	}
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void start(){
		// From Honeycomb on, plain execute() would queue behind other tasks on the serial
		// executor, so the thread pool is used instead.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		    executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
		    execute();
		}
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		imgView.setVisibility(View.VISIBLE);
	}
	@Override
	protected Void doInBackground(Void... params) {
		try {
			Thread.sleep(timeFullyVisible);
			while(alphaValue >= 0){
				Thread.sleep(intervalAlphaDrop);
				publishProgress();
				alphaValue-=15;
			}
		} catch (InterruptedException e) {
			// An interruption ends the fade early, but onPostExecute still runs and hides the
			// image.
			Log.e("splash", ""+e.getMessage());
		}
		return null;
	}
	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
		// The loop may already have taken alphaValue below 0, which setAlpha would wrap to opaque.
		imgView.setAlpha(Math.max(alphaValue, 0));
	}
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		imgView.setVisibility(View.GONE);
	}
}
