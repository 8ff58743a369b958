/*
 * Collects touches on the render view as TouchEvents in frame-buffer coordinates and hands them to
 * the game in batches. Each getTouchEvents call returns what arrived since the previous call and
 * starts a new list.
 */
package com.mellavan.framework.implementation;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.mellavan.framework.Input;

import java.util.ArrayList;
import java.util.List;

public class AndroidInput implements Input, OnTouchListener {

	private Bitmap frameBuffer;
	private List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();

	public AndroidInput(View view, Bitmap frameBuffer) {
		this.frameBuffer = frameBuffer;
		view.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		TouchEvent touchEvent = new TouchEvent();
		//MotionEvent's down and move have the values of TOUCH_DOWN and TOUCH_DRAGGED
		touchEvent.type = event.getActionMasked();
		// Scales view pixels to buffer pixels: on a 400-wide view, x 100 becomes 100*800/400 =
		// 200.
		touchEvent.x = (int) (event.getX() * frameBuffer.getWidth() / v.getWidth());
		touchEvent.y = (int) (event.getY() * frameBuffer.getHeight() / v.getHeight());
		touchEvents.add(touchEvent);
		// Consuming the down event keeps the view receiving the rest of the gesture.
		return true;
	}

	@Override
	public List<TouchEvent> getTouchEvents() {
		List<TouchEvent> events = touchEvents;
		// A new list is swapped in rather than the old one cleared, so the caller keeps the events
		// it was returned.
		touchEvents = new ArrayList<TouchEvent>();
		return events;
	}
}
