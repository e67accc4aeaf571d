/*
 * Sizes a VerticalSeekbar by hand outside any activity and checks that one touch gives the same
 * progress through getProgress and through the listener set with setCustomEventListener.
 */
package com.Valberex.Camera.Toon.seekbar;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VerticalSeekbarTest {

	@Test
	public void touchMapsToTheProgressOfItsCommentAndTheListenerHearsIt() {
		VerticalSeekbar seekbar = new VerticalSeekbar(RuntimeEnvironment.getApplication());
		int[] heard = new int[1];
		seekbar.setCustomEventListener((sender, progress) -> heard[0] = progress);
		// Without measure and layout the view has zero size, leaving the touch nothing to map
		// against.
		seekbar.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
		seekbar.layout(0, 0, 40, 240);
		seekbar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 70, 0));
		assertEquals(5, seekbar.getProgress());
		assertEquals(5, heard[0]);
		// The draw has no assertion; it must only not throw once progress is set.
		seekbar.draw(new Canvas(Bitmap.createBitmap(40, 240, Bitmap.Config.ARGB_8888)));
	}
}
