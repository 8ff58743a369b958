package com.mellavan.memoryslide;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas.RectPaintHistoryEvent;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

//starts MemorySlide, touches its screen as a finger would and reads what each frame draws
class Player {

	final ActivityController<MemorySlide> controller = Robolectric.buildActivity(MemorySlide.class).setup();
	final MemorySlide activity = controller.get();
	final View renderView = ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
	final List<String> texts = new ArrayList<String>();
	final List<RectPaintHistoryEvent> rects = new ArrayList<RectPaintHistoryEvent>();
	private final Canvas screen = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));

	//lets millis pass, then draws one frame
	Player frame(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		ShadowLegacyCanvas canvas = Shadow.extract(ReflectionHelpers.getField(activity.getGraphics(), "canvas"));
		canvas.resetCanvasHistory();
		renderView.draw(screen);
		texts.clear();
		for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
			texts.add(canvas.getDrawnTextEvent(i).text);
		}
		rects.clear();
		for (int i = 0; i < canvas.getRectPaintHistoryCount(); i++) {
			rects.add(canvas.getDrawnRect(i));
		}
		return this;
	}

	//a finger's event at a point of the 800x1280 frame
	Player touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x * renderView.getWidth() / 800, y * renderView.getHeight() / 1280, 0));
		return this;
	}

	Player tap(float x, float y) {
		return touch(MotionEvent.ACTION_DOWN, x, y).touch(MotionEvent.ACTION_UP, x, y).frame(20);
	}
}
