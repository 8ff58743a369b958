package com.mellavan.framework;

import java.util.List;

public interface Input {

	public static class TouchEvent {
		//0 down, 1 up, 2 dragged
		public int type;
		public int x, y;
	}

	//the events since the last call
	public List<TouchEvent> getTouchEvents();
}
