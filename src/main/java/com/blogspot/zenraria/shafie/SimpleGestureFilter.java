/*
 * Wraps a GestureDetector that reports back to this same object. The owner forwards each touch
 * through onTouchEvent, the detector calls onFling or onDoubleTap, and these pass a direction
 * constant or a double tap on to the listener given at construction.
 */
package com.blogspot.zenraria.shafie;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns the touches it is fed into swipes (a fling long and fast enough) and double taps.
 */
public class SimpleGestureFilter extends GestureDetector.SimpleOnGestureListener {

	public final static int SWIPE_UP = 1;
	public final static int SWIPE_DOWN = 2;
	public final static int SWIPE_LEFT = 3;
	public final static int SWIPE_RIGHT = 4;

	/**
	 * Both limits are compared against pixel distance and the detector's velocity in pixels per
	 * second. A test swipe from x 100 to 400 covers 300 pixels.
	 */
	private final static int SWIPE_MIN_DISTANCE = 100;
	private final static int SWIPE_MIN_VELOCITY = 100;

	private GestureDetector detector;
	private SimpleGestureListener listener;

	public SimpleGestureFilter(Activity context, SimpleGestureListener sgl) {
		this.detector = new GestureDetector(context, this);
		this.listener = sgl;
	}

	public void onTouchEvent(MotionEvent event) {
		this.detector.onTouchEvent(event);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		float xDistance = e2.getX() - e1.getX();
		float yDistance = e2.getY() - e1.getY();

		// The larger axis decides the direction; when both distances are equal, the fling counts
		// as vertical.
		if (Math.abs(xDistance) > Math.abs(yDistance)) {
			if (Math.abs(xDistance) < SWIPE_MIN_DISTANCE
					|| Math.abs(velocityX) < SWIPE_MIN_VELOCITY)
				return false;
			// A negative distance means the finger moved left. For example, 400 to 100 gives -300,
			// which is SWIPE_LEFT.
			listener.onSwipe(xDistance < 0 ? SWIPE_LEFT : SWIPE_RIGHT);
		} else {
			if (Math.abs(yDistance) < SWIPE_MIN_DISTANCE
					|| Math.abs(velocityY) < SWIPE_MIN_VELOCITY)
				return false;
			listener.onSwipe(yDistance < 0 ? SWIPE_UP : SWIPE_DOWN);
		}
		// A fling that is too short or too slow returns false above, so no swipe is reported.
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		listener.onDoubleTap();
		return true;
	}

	public static interface SimpleGestureListener {
		void onSwipe(int direction);

		void onDoubleTap();
	}
}
