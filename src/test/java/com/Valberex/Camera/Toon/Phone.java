package com.Valberex.Camera.Toon;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.hardware.Camera;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device state a phone would have, and the app started as Android starts it: from the
 * launcher entry of its manifest.
 */
final class Phone {
	private Phone() {
	}

	/** Reports OpenGL ES 2.0 and registers the cameras: id 0 faces back, id 1 front. */
	@SuppressWarnings("unchecked")
	static ActivityController<MainActivity> launch(int cameras) throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		ConfigurationInfo gles2 = new ConfigurationInfo();
		gles2.reqGlEsVersion = 0x20000;
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
				.setDeviceConfigurationInfo(gles2);
		for (int id = 0; id < cameras; id++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = id;
			info.orientation = id == 0 ? 90 : 270;
			ShadowCamera.addCameraInfo(id, info);
		}
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<MainActivity> activity = (Class<MainActivity>) Class.forName(launcher.getComponent().getClassName());
		return Robolectric.buildActivity(activity, launcher).setup();
	}

	/** The camera the activity holds open, or null once released. */
	static Camera openCamera(MainActivity activity) {
		return ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "mCamera"), "mCameraInstance");
	}

	/** Runs the main looper, in real time, until the splash is gone. */
	static void waitForSplash(MainActivity activity) throws InterruptedException {
		for (int waited = 0; activity.findViewById(R.id.imgSplash).getVisibility() != View.GONE
				&& waited < 5000; waited += 50) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
	}
}
