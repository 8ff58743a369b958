package com.mellavan.framework;

import java.util.List;

public interface Input {

	/**
	 * x and y are frame-buffer pixels; type holds the raw masked action, so other values also
	 * occur.
	 */
	public static class TouchEvent {
		public static final int TOUCH_DOWN = 0;
		public static final int TOUCH_DRAGGED = 2;

		public int type;
		public int x, y;
	}

	//the events since the last call
	public List<TouchEvent> getTouchEvents();
}
