/*
 * Runs a live camera preview through GPUImage with a toon filter, captures photos and hands them
 * to GPUImage to save, and shows share and rating prompts. onCreate wires the GLSurfaceView, the
 * CameraHelper and the inner CameraLoader, which opens, configures and releases the device camera
 * and drives the zoom bar. onResume and onPause open and release the camera, so it is held only
 * while the activity is in the foreground. One click listener serves all five buttons, and
 * takePicture goes through a temporary JPEG file before GPUImage saves the final image. The
 * prompts keep their flags in SharedPreferences, so each dialog stops appearing once the user
 * accepts it.
 */
package com.Valberex.Camera.Toon;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Valberex.Camera.Toon.seekbar.HorizontalSeekbar;
import com.Valberex.Camera.Toon.seekbar.OnProgressChangeListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;

public class MainActivity extends Activity {
	private Button btnShare, btnGallery, btnFlash, btnTakePicture, btnChangeCamera;
	private GPUImage mGPUImage;
	private CameraHelper mCameraHelper;
	/**
	 * Owns the open Camera; the rest of the activity reaches the device camera only through its
	 * mCameraInstance field.
	 */
	private CameraLoader mCamera;
	private HorizontalSeekbar seekbarZoom;
	private LinearLayout llZoom;
	private TextView tvNoZoom;
	private static final String tag = "MainActivity";
	/**
	 * Absolute path of the latest image passed to GPUImage for saving, set before that save
	 * finishes; while it is null, Share sends text only.
	 */
	private String lastFileSaved = null;
	private Context ctx;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Kept for the toasts shown from the button listener.
		ctx = this;
		// Show Splash
		SplashViewer splash = new SplashViewer((ImageView) findViewById(R.id.imgSplash));
		// The splash fades on its own background task while camera setup below continues.
		splash.start();
		initializeCamera();
		initViews();
		String facebookShareTitle = "Want a FREE prize?";
		String facebookShareMessage = "Share this app with your friends on Facebook and get a FREE prize!";
		String facebookShareButtonText = "Share with Friends!";
		String facebookDontShareButtonText = "No Thanks";
		// At most one prompt per launch: the share dialog while its flag is unset, otherwise the
		// rating dialog until the user rates. If the share flag is unset and the target app is
		// missing, showFacebookShare returns without a dialog, so neither prompt appears.
		if(!hasFacebookSharedForTitleAlready(this))
		{
			showFacebookShare(this,facebookShareTitle,facebookShareMessage,facebookShareButtonText,facebookDontShareButtonText);
		}
		//showFacebookShare
		else{
			//showRateMePopup
			if(!hasRated()){
				showRateMePopup();
			}
		}
	}
	public Activity getActivity(){
		return this;
	}
	//you can use any key of your liking (used for preference management)
	public boolean hasRated(){
		boolean has_rated = 
				getApplicationContext()
				.getSharedPreferences("HasRated", MODE_PRIVATE)
				.getBoolean("rated", false);
		return has_rated;
	}
	/**
	 * The dialog cannot be cancelled, and only the positive button opens the store page and stores
	 * the flag, so choosing Don't Rate leaves hasRated false and the dialog returns on the next
	 * onCreate.
	 */
	public void showRateMePopup(){
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which){
				case DialogInterface.BUTTON_POSITIVE:
					// The store page address is built from this app's own package name.
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+getActivity().getPackageName()));
					startActivity(browserIntent);
					SharedPreferences prefs = getApplicationContext()
							.getSharedPreferences("HasRated",MODE_PRIVATE);
					//set has_rated to true, so that this dialog won't show up anymore
					prefs.edit().putBoolean("rated", true).commit();
					Toast.makeText(getActivity(), "Thank you so much :) Your support means everything", Toast.LENGTH_LONG).show();
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					break;
				}
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("WE worked super hard on this Cartoon Camera app and have released it for" +
				" Free. If you like it, please consider rating it 5 stars. This will make us very happy :)")
		.setPositiveButton("Rate 5 stars", dialogClickListener)
		.setNegativeButton("Don't Rate", dialogClickListener).setCancelable(false).show();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	/**
	 * Only builds objects; no camera is opened here, because CameraLoader opens one from onResume,
	 * which runs after onCreate.
	 */
	private void initializeCamera() {
		mGPUImage = new GPUImage(this);
		mGPUImage.setGLSurfaceView((GLSurfaceView) findViewById(R.id.surfaceView));
		mGPUImage.setFilter(new GPUImageToonFilter());
		mCameraHelper = new CameraHelper(this);
		mCamera = new CameraLoader();
	}
	private void initViews()
	{
		btnChangeCamera = (Button)findViewById(R.id.btnChangeCamera);
		// With exactly one camera the switch button is hidden, so its listener below cannot be
		// reached.
		if(Camera.getNumberOfCameras() == 1){
			btnChangeCamera.setVisibility(View.GONE);
		}
		btnChangeCamera.setOnClickListener(buttonListener);
		btnTakePicture = (Button)findViewById(R.id.btnTakePicture);
		btnTakePicture.setOnClickListener(buttonListener);
		btnFlash= (Button)findViewById(R.id.btnFlash);
		btnFlash.setOnClickListener(buttonListener);
		btnGallery = (Button)findViewById(R.id.btnGallery);
		btnGallery.setOnClickListener(buttonListener);
		btnShare = (Button)findViewById(R.id.btnShare);
		btnShare.setOnClickListener(buttonListener);
		llZoom = (LinearLayout)findViewById(R.id.llZoom);
		seekbarZoom = (HorizontalSeekbar)findViewById(R.id.seekbarZoom);
		tvNoZoom = (TextView)findViewById(R.id.tvNoZoom);
	}
	/**
	 * Tracks the active camera id and the open Camera, and mirrors the torch state in isFlashOn.
	 * mCameraInstance is null whenever no camera is open; toggleFlash and hasZoom check for that,
	 * while setZoom and getMaxZoom need an open camera.
	 */
	private class CameraLoader{
		private int mCurrentCameraId = 0;
		private Camera mCameraInstance;
		private boolean isFlashOn;
		public CameraLoader() {
			isFlashOn = false;
		}
		public void onResume(){
			setUpCamera(mCurrentCameraId);
		}
		/**
		 * Progress goes straight to setZoom; the seek bar range set in setUpCamera, from 0 to
		 * getMaxZoom, keeps it within the camera's zoom range.
		 */
		public void setZoom(int progress) {
			Camera.Parameters param = mCameraInstance.getParameters();
			param.setZoom(progress);
			mCameraInstance.setParameters(param);
		}
		public int getMaxZoom() {
			return mCameraInstance.getParameters().getMaxZoom();
		}
		public boolean hasZoom() {
			return mCameraInstance == null ? false : mCameraInstance.getParameters().isZoomSupported();
		}
		public void onPause(){
			releaseCamera();
		}
		/**
		 * Flips between torch and off; setFlashMode changes only the local Parameters copy, so
		 * setParameters must follow for the camera to see it.
		 */
		public void toggleFlash() {
			if(mCameraInstance == null){
				return;
			}
			isFlashOn = !isFlashOn;
			Camera.Parameters parameters = mCameraInstance.getParameters();
			if(isFlashOn) {
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			}
			else {
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			}
			mCameraInstance.setParameters(parameters);
		}
		/**
		 * Releases first so the next id can be opened. The id wraps modulo the camera count, so
		 * with two cameras it goes 0, 1, 0. Id 1 hides the flash button, and the icon is reset to
		 * off because setUpCamera turns the flash off.
		 */
		public void switchCamera(){
			releaseCamera();
			mCurrentCameraId = (mCurrentCameraId + 1) % mCameraHelper.getNumberOfCameras();
			if(mCurrentCameraId == 1 ){
				btnFlash.setVisibility(View.GONE);
			}
			else{
				btnFlash.setVisibility(View.VISIBLE);
			}
			btnFlash.setBackgroundResource(R.drawable.flash_off);
			setUpCamera(mCurrentCameraId);
		}
		/**
		 * On a successful open, forces the flash off and applies preview size and focus. It then
		 * gives the camera to GPUImage with the display rotation, flipped horizontally for a
		 * front-facing camera. Afterward the zoom bar shows only for an open camera that supports
		 * zoom, with range 0 to its max zoom; otherwise the no-zoom label shows.
		 */
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		private void setUpCamera(final int id){
			mCameraInstance = getCameraInstance(id);
			if(mCameraInstance != null){
				Camera.Parameters parameters = mCameraInstance.getParameters();
				parameters.setFlashMode("off");
				isFlashOn = false;
				// The preview size is 720x480 where the device lists it, else the camera's own.
				if (parameters.getSupportedPreviewSizes().contains(mCameraInstance.new Size(720, 480))) {
					parameters.setPreviewSize(720, 480);
				}
				// Continuous video focus is set only when the camera lists it, since setParameters
				// rejects unsupported values.
				if (parameters.getSupportedFocusModes().contains(
						Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
					parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
				}
				mCameraInstance.setParameters(parameters);
				int orientation = mCameraHelper.getCameraDisplayOrientation(MainActivity.this, mCurrentCameraId);
				CameraHelper.CameraInfo2 cameraInfo = new CameraHelper.CameraInfo2();
				mCameraHelper.getCameraInfo(mCurrentCameraId, cameraInfo);
				boolean flipHorizontal = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
				mGPUImage.setUpCamera(mCameraInstance, orientation, flipHorizontal, false);
			}
			if(mCameraInstance == null){
				llZoom.setVisibility(View.INVISIBLE);
				tvNoZoom.setVisibility(View.VISIBLE);
			}
			else if(!hasZoom()){
				llZoom.setVisibility(View.INVISIBLE);
				tvNoZoom.setVisibility(View.VISIBLE);
			}
			else{
				llZoom.setVisibility(View.VISIBLE);
				tvNoZoom.setVisibility(View.INVISIBLE);
				// mCamera is this same loader, already assigned because setUpCamera runs only from
				// onResume and switchCamera, after initializeCamera.
				seekbarZoom.setMinMaxProgress(0, mCamera.getMaxZoom());
				seekbarZoom.setCustomEventListener(seekbarListener);
			}
		}
		/**
		 * Any exception from opening is logged and turned into null, which setUpCamera treats as
		 * no camera.
		 */
		private Camera getCameraInstance(final int id) {
			Camera c = null;
			try {
				c = mCameraHelper.openCamera(id);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return c;
		}
		/**
		 * Clears the preview callback before release and nulls the field so the null checks
		 * elsewhere see no camera; the guard makes a second call return at once.
		 */
		private void releaseCamera() {
			if(mCameraInstance == null){
				return;
			}
			mCameraInstance.setPreviewCallback(null);
			mCameraInstance.release();
			mCameraInstance = null;
		}
}
	/**
	 * Only the view with id seekbarZoom changes the zoom; callbacks from any other id are ignored.
	 */
	private OnProgressChangeListener seekbarListener = new OnProgressChangeListener() {
		@Override
		public void onEvent(View view, int progress) {
			switch (view.getId()) {
			case R.id.seekbarZoom:
				mCamera.setZoom(progress);
				break;

			default:
				break;
			}
		}
	};
	private View.OnClickListener buttonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.btnShare:
				// Builds a plain-text send intent with the share link string. If a photo path is
				// recorded, it attaches that as a file URI, and a chooser picks the app that sends
				// it.
				Intent email = new Intent(Intent.ACTION_SEND);
				email.setType("text/plain");
				email.putExtra(Intent.EXTRA_SUBJECT, "Check this out");
				email.putExtra(
						Intent.EXTRA_TEXT,
						"Cartoon vision\n"+
						getResources().getString(R.string.facebook_share_link));
				if(lastFileSaved != null){
					Toast.makeText(ctx, "Attaching recent photo",
							Toast.LENGTH_LONG).show();
					// need to "send multiple" to get more than one attachment
					email.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+lastFileSaved));
				}
				else
					Toast.makeText(ctx, "No recent photos to attach",
							Toast.LENGTH_LONG).show();
				// start the email client
				startActivity(Intent.createChooser(email, "Choice App to send email:"));
				break;
			case R.id.btnGallery:
				// Lets any app that can pick an image respond; the request code is 0.
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.setType("image/*");
				startActivityForResult(i, 0);
				break;
			case R.id.btnFlash:
				mCamera.toggleFlash();
				break;
			case R.id.btnTakePicture:
				takePicture();
				
				break;
			case R.id.btnChangeCamera:
				mCamera.switchCamera();
				break;
			}
		}
	};
	/**
	 * Returns without effect when no camera is open. Otherwise the shot is written to a temporary
	 * file, decoded and passed to GPUImage to save under Pictures/Cartoon Vision. Only when that
	 * save reports back is the temporary file deleted and the preview and button restored.
	 */
	private void takePicture() {
		if(mCamera.mCameraInstance == null){
			return;
		}
		// Capture settings: a 640x480 JPEG where the device lists it, with a rotation of 90
		// recorded for the output.
		Camera.Parameters params = mCamera.mCameraInstance.getParameters();
		if (params.getSupportedPictureSizes().contains(mCamera.mCameraInstance.new Size(640, 480))) {
			params.setPictureSize(640, 480);
		}
		params.setRotation(90);
		mCamera.mCameraInstance.setParameters(params);
		// Logs every supported picture size under the tag ASDF.
		List<Camera.Size> sizes = mCamera.mCameraInstance.getParameters().
				getSupportedPictureSizes();
		for (Camera.Size s : sizes)
		{
		    Log.i("ASDF", "Supported: " + s.width + "x" + s.height);
		}
		// The button stays off until preview is back, since takePicture fails while it is stopped.
		btnTakePicture.setEnabled(false);
		// Only a JPEG callback is passed, with no shutter or raw callback. Preview stops after a
		// capture, so each error path below restarts it and re-enables the button.
		mCamera.mCameraInstance.takePicture(null, null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				// Type 1 yields an IMG_ file with a timestamp in Pictures/MyCameraApp; null means
				// that directory could not be created.
				File pictureFile = getOutputMediaFile(1);
				if (pictureFile == null){
					Log.d("ASDF", "Error creating media file, check storage permissions");
					camera.startPreview();
					btnTakePicture.setEnabled(true);
					return;
				}
				try {
					FileOutputStream fos = new FileOutputStream(pictureFile);
					fos.write(data);
					fos.close();
				} catch (FileNotFoundException e) {
					Log.d("ASDF", "File not found: " + e.getMessage());
					camera.startPreview();
					btnTakePicture.setEnabled(true);
					return;
				} catch (IOException e) {
					Log.d("ASDF", "Error accessing file: " + e.getMessage());
					camera.startPreview();
					btnTakePicture.setEnabled(true);
					return;
				}
				// Drops this reference to the JPEG bytes, which now live in the temporary file.
				data = null;

						Bitmap bmp = BitmapFactory.decodeFile(pictureFile.getAbsolutePath());
	
						// The final name is the current time in milliseconds plus .jpg, inside the
						// Cartoon Vision folder under Pictures.
						String fileName = System.currentTimeMillis() + ".jpg";
						String folderName = "Cartoon Vision";
						File mediaFile = new File(Environment.getExternalStoragePublicDirectory(
										Environment.DIRECTORY_PICTURES), folderName + "/" + fileName);
						// The path is built from the same folder and name passed to saveToPictures
						// and recorded now, so Share can attach it.
						lastFileSaved = mediaFile.getAbsolutePath();
						
						final GLSurfaceView view = (GLSurfaceView)findViewById(R.id.surfaceView);
						// Rendering runs on demand while the save is in progress; the save
						// listener switches it back to continuous.
						view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
						mGPUImage.saveToPictures(bmp, folderName, fileName, new GPUImage.OnPictureSavedListener() {
		                    @Override
		                    public void onPictureSaved(final Uri uri) {
		                    	// The temporary copy in MyCameraApp is no longer needed once
		                    	// GPUImage has saved its image.
		                    	pictureFile.delete();
		                    	// A camera released by a pause or a switch meanwhile is not restarted.
		                    	if(camera == mCamera.mCameraInstance){
		                    		camera.startPreview();
		                    	}
		                    	btnTakePicture.setEnabled(true);
		                    	view.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
		                    }
		                });
			}
		});
	}
	/** Create a file for saving an image or video */
	private static File getOutputMediaFile(int type){
	    // To be safe, you should check that the SDCard is mounted
	    // using Environment.getExternalStorageState() before doing this.
		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory( 
			Environment.DIRECTORY_PICTURES), "MyCameraApp"); 
        // This location works best if you want the created images to be shared
        // between applications and persist after your app has been uninstalled.
        // Create the storage directory if it does not exist
        if (! mediaStorageDir.exists()){
            if (! mediaStorageDir.mkdirs()){
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        // Type 1 gives IMG_ plus a yyyyMMdd_HHmmss stamp and .jpg, and type 2 gives VID_ with
        // .mp4. Any other type returns null, as does a failed mkdirs above.
        if (type == 1){
                mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                "IMG_"+ timeStamp + ".jpg");
        } else if(type == 2) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
            "VID_"+ timeStamp + ".mp4");
        } else {
            return null;
        }
        return mediaFile;
	}
	/**
	 * Names a file IMG_ plus the current milliseconds and .jpg in CartoonVision at the external
	 * storage root, creating that folder if needed; returns null if creation fails.
	 */
	private File getOutputMediaFile() {
		// To be safe, you should check that the SDCard is mounted using
		// Environment.getExternalStorageState() before doing this.

		File mediaStorageDir = new File( Environment.getExternalStorageDirectory(), "CartoonVision");

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d("MyCameraApp", "failed to create directory");
				return null;
			}
		}

		// Create a media file name
		File mediaFile =new File(mediaStorageDir, "IMG_"+ System.currentTimeMillis() + ".jpg");
		return mediaFile;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reopens mCurrentCameraId, so a camera chosen with the switch button is kept across a
		// pause.
		mCamera.onResume();
	}
	@Override
	protected void onPause() {
		// The camera is released before super.onPause, so it is not held while the activity is in
		// the background.
		mCamera.onPause();
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	
	
	/**
	 * Reads has_facebook_shared as a string from the default preferences, and only the exact
	 * string "true" counts. A null preferences object also returns true, so no share prompt
	 * appears.
	 */
	public static boolean hasFacebookSharedForTitleAlready(Activity activity)
	{
		SharedPreferences sp = getSharedPrefs(activity);
		if(sp!=null)
		{
			String key = "has_facebook_shared";
			String has_facebook_shared = sp.getString(key, "false");
			return "true".equals(has_facebook_shared);
		}
		return true;
	}
	/**
	 * Looks up the package by name; NameNotFoundException means it is not installed.
	 */
	public static boolean isFacebookInstalled(Activity activity)
	{
		boolean app_installed = false;
		try
		{
			activity.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
			app_installed = true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			app_installed = false;
		}
		return app_installed;
	}
	/**
	 * Does nothing for a null activity or when that package is absent. The share button stores the
	 * flag before launching, so the prompt never returns even if the share is abandoned, and
	 * setPackage sends the intent only to that app.
	 */
	public static void showFacebookShare(final Activity activity,String title, String message, String shareButtonText, String dontShareButtonText)
	{
		// there is no point prompting the user to share the app on facebook app if they don't have facebook installed on their phone
		if(activity!=null && isFacebookInstalled(activity))
		{
			DialogInterface.OnClickListener shareButtonClickListener = new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton){
					String key = "has_facebook_shared";
					putSharedPrefString(activity,key,"true");
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Funnest game ever!");
					sharingIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + activity.getPackageName());
					sharingIntent.setPackage("com.facebook.katana");
					toast(activity, "Press \"Share\"");

					activity.startActivity(sharingIntent);
				}
			};
			DialogInterface.OnClickListener dontShareButtonClickListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// do nothing
				}
			};
			AlertDialog.Builder builder;
			// From Honeycomb on, a randomly chosen holo theme is used and share is the positive
			// button; on earlier versions the roles are swapped and share is the negative button.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				builder = new AlertDialog.Builder(activity, getRandomTheme());
				builder.setMessage(message)
				.setCancelable(false)
				.setNegativeButton(dontShareButtonText, dontShareButtonClickListener)
				.setPositiveButton(shareButtonText, shareButtonClickListener);
			}
			else{
				builder = new AlertDialog.Builder(activity);
				builder.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(dontShareButtonText, dontShareButtonClickListener)
				.setNegativeButton(shareButtonText, shareButtonClickListener);
			}

			AlertDialog alert = builder.create();
			
			alert.setIcon(R.drawable.icon);
			alert.setTitle(title);
			alert.setMessage(message);
			
			alert.show();
			// BUTTON1 and BUTTON2 are the older names of the positive and negative buttons, so in
			// both branches the bolded button is the share one. getButton is called after show
			// because the buttons exist only once the dialog is shown.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				Button acceptButton = alert.getButton(DialogInterface.BUTTON1);
				acceptButton.setText(Html.fromHtml("<b>"+shareButtonText+"</b>"));
			}
			else{
				Button acceptButton = alert.getButton(DialogInterface.BUTTON2);
				acceptButton.setText(Html.fromHtml("<b>"+shareButtonText+"</b>"));
			}
		}
	}
	public static void toast(Activity activity, String text)
	{
		Toast toast = Toast.makeText(activity, text, Toast.LENGTH_LONG);
		toast.show();
	}
	/**
	 * nextInt(2) yields 0 or 1, so holo light and holo dark are equally likely.
	 */
	public static int getRandomTheme()
	{
		int[] themes = new int[]{AlertDialog.THEME_HOLO_LIGHT,AlertDialog.THEME_HOLO_DARK};
		int rnd = new Random().nextInt(themes.length);
		return themes[rnd];
	}

	public static SharedPreferences getSharedPrefs(Context c)
	{
		// Uses the application context, so every caller context gets the same default preferences
		// file.
		return PreferenceManager.getDefaultSharedPreferences(c.getApplicationContext());
	}

	/**
	 * commit writes synchronously on the calling thread, which for the share click is the UI
	 * thread.
	 */
	public static void putSharedPrefString(final Context c, String property, final String value)
	{
		final SharedPreferences sp = getSharedPrefs(c);
		final SharedPreferences.Editor sharedPreferencesEditor = sp.edit();
		if (sharedPreferencesEditor != null)
		{
			sharedPreferencesEditor.putString(property, value);
			sharedPreferencesEditor.commit();
		}
	}
}
