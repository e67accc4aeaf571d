/*
 * Drives MainActivity under Robolectric and checks what a user sees and triggers: the views shown,
 * the share and rate prompts and the preferences they write, and camera parameters for preview,
 * zoom, flash, switching and capture. It also checks the intents the buttons start. Each test
 * launches through Phone.launch, which registers the cameras before setup, and reads the open
 * camera back through Phone.openCamera.
 */
package com.Valberex.Camera.Toon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.Valberex.Camera.Toon.seekbar.HorizontalSeekbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launchShowsTheScreenWithTheToonFilterAndHidesTheSwitchWithOneCamera() throws Exception {
		MainActivity activity = Phone.launch(1).get();
		// Reads the filter through the private fields mGPUImage and mFilter by name, so renaming
		// either fails here at run time, not compile time.
		assertTrue(ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "mGPUImage"), "mFilter")
				instanceof GPUImageToonFilter);
		for (int id : new int[] { R.id.surfaceView, R.id.llZoom, R.id.seekbarZoom, R.id.tvNoZoom, R.id.btnShare,
				R.id.btnGallery, R.id.btnTakePicture, R.id.btnFlash, R.id.imgSplash }) {
			assertNotNull(activity.findViewById(id));
		}
		// With one camera the switch button is GONE, so it takes no layout space.
		assertEquals(View.GONE, activity.findViewById(R.id.btnChangeCamera).getVisibility());
	}

	@Test
	public void switchButtonShowsWithTwoCameras() throws Exception {
		assertEquals(View.VISIBLE, Phone.launch(2).get().findViewById(R.id.btnChangeCamera).getVisibility());
	}

	@Test
	public void splashShowsAtStartAndIsGoneOnceFaded() throws Exception {
		MainActivity activity = Phone.launch(1).get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.imgSplash).getVisibility());
		Phone.waitForSplash(activity);
		assertEquals(View.GONE, activity.findViewById(R.id.imgSplash).getVisibility());
	}

	@Test
	public void sharePromptStoresTheFlagAndSharesThroughFacebook() throws Exception {
		// Installing a package named com.facebook.katana in the shadow package manager is what
		// makes a prompt appear at launch. noPromptWithoutFacebook checks that the same launch
		// without it shows no dialog.
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
		MainActivity activity = Phone.launch(1).get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Dialog clicks take effect only once the main looper is idled, so the preference and
		// started activity are read after that.
		ShadowLooper.idleMainLooper();
		// The flag is stored as the string "true" in the default preferences.
		assertEquals("true", PreferenceManager.getDefaultSharedPreferences(activity).getString("has_facebook_shared", null));
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("com.facebook.katana", share.getPackage());
	}

	@Test
	public void noPromptWithoutFacebook() throws Exception {
		Phone.launch(1);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void ratePromptReturnsUntilRated() throws Exception {
		// With the share flag already stored, the dialog at launch is the rate prompt instead.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("has_facebook_shared", "true").commit();
		Phone.launch(1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Declining leaves no rated key in the HasRated preferences, which is why the second
		// launch prompts again.
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("HasRated", 0).contains("rated"));
		ShadowAlertDialog.reset();
		MainActivity activity = Phone.launch(1).get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.Valberex.Camera.Toon", store.getDataString());
		// Accepting opens the store page for this package with ACTION_VIEW and sets the state
		// hasRated reports.
		assertTrue(activity.hasRated());
	}

	@Test
	public void previewOpensCameraZeroWithFlashOffAt720x480WhereListed() throws Exception {
		ActivityController<MainActivity> controller = Phone.launch(1);
		MainActivity activity = controller.get();
		assertEquals(640, Phone.openCamera(activity).getParameters().getPreviewSize().width);
		// The test relies on shadow camera parameters being shared across Camera.open calls, so
		// the 720x480 size added here is listed when the activity reopens the camera on resume.
		shadowOf(Camera.open(0).getParameters()).addSupportedPreviewSize(720, 480);
		// Pause releases the camera and resume reopens it, so the preview size is chosen again
		// from the updated list.
		controller.pause().resume();
		Camera.Parameters parameters = Phone.openCamera(activity).getParameters();
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, parameters.getFlashMode());
		assertEquals(720, parameters.getPreviewSize().width);
		assertEquals(480, parameters.getPreviewSize().height);
		assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY,
				((GLSurfaceView) activity.findViewById(R.id.surfaceView)).getRenderMode());
	}

	@Test
	public void zoomBarTouchSetsTheZoomItsMappingGives() throws Exception {
		Camera.Parameters parameters = Camera.open(0).getParameters();
		// Set before launch so the activity sees zoom support; max-zoom 40 is the range the
		// seekbar maps onto.
		parameters.set("zoom-supported", "true");
		parameters.set("max-zoom", 40);
		MainActivity activity = Phone.launch(1).get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.llZoom).getVisibility());
		HorizontalSeekbar seekbar = (HorizontalSeekbar) activity.findViewById(R.id.seekbarZoom);
		// The track is taken to run from 20 px in from each edge, so this x is a quarter along it,
		// and a quarter of max-zoom 40 is zoom 10.
		float quarter = 20 + (seekbar.getWidth() - 40) / 4f;
		seekbar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, quarter, 10, 0));
		assertEquals(10, Phone.openCamera(activity).getParameters().getZoom());
		// Narrowing the range to 0..20 while progress stays at 10 puts the glider halfway; the
		// draw recomputes xPozGlider, checked within half a pixel.
		seekbar.setMinMaxProgress(0, 20);
		seekbar.draw(new Canvas(Bitmap.createBitmap(seekbar.getWidth(), seekbar.getHeight(), Bitmap.Config.ARGB_8888)));
		assertEquals(20 + (seekbar.getWidth() - 40) / 2f, (float) ReflectionHelpers.getField(seekbar, "xPozGlider"), 0.5f);
	}

	@Test
	public void noZoomLabelShowsWithoutZoom() throws Exception {
		MainActivity activity = Phone.launch(1).get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNoZoom).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.llZoom).getVisibility());
	}

	@Test
	public void flashButtonTogglesTorchAndOff() throws Exception {
		MainActivity activity = Phone.launch(1).get();
		activity.findViewById(R.id.btnFlash).performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, Phone.openCamera(activity).getParameters().getFlashMode());
		activity.findViewById(R.id.btnFlash).performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, Phone.openCamera(activity).getParameters().getFlashMode());
	}

	@Test
	public void switchButtonCyclesCamerasAndHidesFlashOnTheFront() throws Exception {
		MainActivity activity = Phone.launch(2).get();
		Camera back = Phone.openCamera(activity);
		activity.findViewById(R.id.btnChangeCamera).performClick();
		// Switching releases the back camera and opens id 1, the next id.
		assertTrue(shadowOf(back).isReleased());
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		// On the front camera the flash button is GONE and its background is the flash_off
		// drawable.
		assertEquals(View.GONE, activity.findViewById(R.id.btnFlash).getVisibility());
		assertEquals(R.drawable.flash_off, shadowOf(activity.findViewById(R.id.btnFlash).getBackground()).getCreatedFromResId());
		activity.findViewById(R.id.btnChangeCamera).performClick();
		// With two cameras a second click wraps back to id 0.
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btnFlash).getVisibility());
	}

	@Test
	public void takePictureSavesTheRawPhotoAndTheShareAttachesTheCartoon() throws Exception {
		// GPUImage's save waits for a GL thread that never runs here; it must not hold AsyncTask's own executor.
		ShadowPausedAsyncTask.overrideExecutor(task -> { });
		MainActivity activity = Phone.launch(1).get();
		activity.findViewById(R.id.btnTakePicture).performClick();
		Camera.Parameters parameters = Phone.openCamera(activity).getParameters();
		// With only default sizes listed the picture is 640x480, and rotation 90 equals the back
		// camera's mounting orientation at display rotation 0.
		assertEquals(640, parameters.getPictureSize().width);
		assertEquals(480, parameters.getPictureSize().height);
		assertEquals(90, shadowOf(parameters).getRotation());
		assertFalse(activity.findViewById(R.id.btnTakePicture).isEnabled());
		File raw = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyCameraApp");
		// The raw JPEG goes to Pictures/MyCameraApp, named IMG_ then eight digits, an underscore
		// and six digits.
		assertTrue(raw.list()[0].matches("IMG_\\d{8}_\\d{6}\\.jpg"));
		assertEquals(GLSurfaceView.RENDERMODE_WHEN_DIRTY,
				((GLSurfaceView) activity.findViewById(R.id.surfaceView)).getRenderMode());
		activity.findViewById(R.id.btnShare).performClick();
		// The chooser wraps the send intent in EXTRA_INTENT; its attachment is a file Uri in a
		// different folder, Pictures/Cartoon Vision, with a numeric name.
		Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		Uri photo = email.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(photo.toString().matches("file://.*/Pictures/Cartoon Vision/\\d+\\.jpg"));
	}

	@Test
	public void takePictureKeepsAListedSizeAndRestartsThePreviewWhenTheRawPhotoCannotBeWritten() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(task -> { });
		// Listing only 1280x960 shows the picture size is taken from the camera's list.
		Camera.open(0).getParameters().set("picture-size-values", "1280x960");
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		pictures.mkdirs();
		// A plain file named MyCameraApp where the raw photo folder belongs makes writing the raw
		// photo fail.
		new File(pictures, "MyCameraApp").createNewFile();
		MainActivity activity = Phone.launch(1).get();
		activity.findViewById(R.id.btnTakePicture).performClick();
		Camera camera = Phone.openCamera(activity);
		assertEquals(1280, camera.getParameters().getPictureSize().width);
		// After that failure the preview runs again, the capture button is enabled and rendering
		// is continuous again.
		assertTrue(shadowOf(camera).isPreviewing());
		assertTrue(activity.findViewById(R.id.btnTakePicture).isEnabled());
		assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY,
				((GLSurfaceView) activity.findViewById(R.id.surfaceView)).getRenderMode());
	}

	@Test
	public void shareButtonOffersTheLinkWithNoPhotoBeforeOneIsTaken() throws Exception {
		MainActivity activity = Phone.launch(1).get();
		activity.findViewById(R.id.btnShare).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("text/plain", email.getType());
		// Before any photo exists, the text ends with the facebook_share_link string and no
		// EXTRA_STREAM is attached.
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).endsWith(activity.getString(R.string.facebook_share_link)));
		assertFalse(email.hasExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void galleryButtonAsksForAnImage() throws Exception {
		MainActivity activity = Phone.launch(1).get();
		activity.findViewById(R.id.btnGallery).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
	}

	@Test
	public void pauseReleasesTheCameraAndResumeReopensTheSameId() throws Exception {
		ActivityController<MainActivity> controller = Phone.launch(2);
		// Switching to the front camera first shows that resume reopens the id in use, not id 0.
		controller.get().findViewById(R.id.btnChangeCamera).performClick();
		Camera front = Phone.openCamera(controller.get());
		controller.pause();
		assertTrue(shadowOf(front).isReleased());
		controller.resume();
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertFalse(shadowOf(Phone.openCamera(controller.get())).isReleased());
	}
}
