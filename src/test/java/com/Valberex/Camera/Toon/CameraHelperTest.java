/*
 * Traces CameraHelper.getCameraDisplayOrientation for the back and front cameras Phone registers,
 * at display rotations 0 and 90.
 */
package com.Valberex.Camera.Toon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraHelperTest {

	/** Camera 0 faces back mounted at 90 degrees, camera 1 front at 270, as Phone registers them. */
	@Test
	public void displayOrientationFollowsAndroidsRuleForBackAndFrontCameras() throws Exception {
		MainActivity activity = Phone.launch(2).get();
		CameraHelper helper = new CameraHelper(activity);
		// Back camera at rotation 0: (90 - 0 + 360) % 360 = 90. The mirrored front camera gives
		// (360 - 270 % 360) % 360 = 90.
		assertEquals(90, helper.getCameraDisplayOrientation(activity, 0));
		assertEquals(90, helper.getCameraDisplayOrientation(activity, 1));
		shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		// At rotation 90 the back camera gives (90 - 90 + 360) % 360 = 0, and the front camera
		// gives (360 - 360 % 360) % 360 = 0.
		assertEquals(0, helper.getCameraDisplayOrientation(activity, 0));
		assertEquals(0, helper.getCameraDisplayOrientation(activity, 1));
	}
}
