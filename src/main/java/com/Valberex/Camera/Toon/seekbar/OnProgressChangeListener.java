/*
 * Callback through which both seek bars report the sender and the new progress value.
 */
package com.Valberex.Camera.Toon.seekbar;

import android.view.View;

public interface OnProgressChangeListener {
    void onEvent(View sender, int progressValue);
}
