package com.Valberex.Camera.Toon;

import android.annotation.TargetApi;
import android.app.Activity;
import android.hardware.Camera;
import android.os.Build;
import android.view.Surface;

/**
 * Opens the device cameras and tells how each one is mounted.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class CameraHelper {
	public CameraHelper(Activity activity) {
	}
	public int getNumberOfCameras() {
		return Camera.getNumberOfCameras();
	}
	public Camera openCamera(int id) {
		return Camera.open(id);
	}
	public void getCameraInfo(int cameraId, CameraInfo2 cameraInfo) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		cameraInfo.facing = info.facing;
	}
	/**
	 * The clockwise rotation that makes the preview upright on the activity's current display
	 * rotation, as Camera.setDisplayOrientation documents it; front cameras are mirrored.
	 */
	public int getCameraDisplayOrientation(Activity activity, int cameraId) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		int degrees = 0;
		switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			return (360 - (info.orientation + degrees) % 360) % 360;
		}
		return (info.orientation - degrees + 360) % 360;
	}
	public static class CameraInfo2 {
		public int facing;
	}
}
