package com.apps.indiacalendar.custom_views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Notes whether the last touch on a view was a horizontal swipe. It does not consume the
 * touch, so the view's click and long-click still arrive and can ask swipeDetected().
 */
public class SwipeViewDetector implements View.OnTouchListener {

	private static final int MIN_DISTANCE = 100;
	private float downX;
	private boolean swipeDetected = false;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			swipeDetected = false;
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			if (Math.abs(event.getX() - downX) > MIN_DISTANCE) {
				swipeDetected = true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	public boolean swipeDetected() {
		return swipeDetected;
	}
}
