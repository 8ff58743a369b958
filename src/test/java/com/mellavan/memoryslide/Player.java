package com.mellavan.memoryslide;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas.RectPaintHistoryEvent;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//starts MemorySlide, touches its screen as a finger would and reads what each frame draws
class Player {

	/**
	 * Created, started and resumed, so the render view is laid out.
	 */
	final MemorySlide activity = Robolectric.buildActivity(MemorySlide.class).setup().get();
	/**
	 * The content view's child is AndroidGame's FrameLayout, and its child 0 is the render view.
	 */
	final View renderView = ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
	final List<String> texts = new ArrayList<String>();
	final List<RectPaintHistoryEvent> rects = new ArrayList<RectPaintHistoryEvent>();
	//the tiles that lit up in the last frame: a jump in colour, against their slow fading
	final List<RectF> lit = new ArrayList<RectF>();
	/**
	 * Each tile's colour in the last frame, keyed by its rect, for spotting jumps.
	 */
	private final Map<RectF, Integer> colours = new HashMap<RectF, Integer>();
	/**
	 * The view draws into this; the frame buffer is stretched onto it.
	 */
	private final Canvas screen = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));

	//lets millis pass, then draws one frame
	Player frame(long millis) {
		// Advances the clock, so the render view's deltaTime sees the millis.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		ShadowLegacyCanvas canvas = Shadow.extract(ReflectionHelpers.getField(activity.getGraphics(), "canvas"));
		// Only this frame's calls are read; otherwise the frame buffer's canvas keeps its whole
		// history.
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
		lit.clear();
		for (RectPaintHistoryEvent tile : tiles()) {
			int now = tile.paint.getColor();
			Integer before = colours.put(tile.rect, now);
			// A change above 40 in red or blue counts as lit; slower fading stays under it.
			if (before != null && Math.max(Math.abs(Color.red(now) - Color.red(before)), Math.abs(Color.blue(now) - Color.blue(before))) > 40) {
				lit.add(tile.rect);
			}
		}
		return this;
	}

	//the squares of the grid drawn in the last frame
	List<RectPaintHistoryEvent> tiles() {
		List<RectPaintHistoryEvent> tiles = new ArrayList<RectPaintHistoryEvent>();
		for (RectPaintHistoryEvent rect : rects) {
			// Tiles are square and narrower than the 800-wide frame, which leaves out full-width
			// rects.
			if (rect.rect.width() == rect.rect.height() && rect.rect.width() < 800) {
				tiles.add(rect);
			}
		}
		return tiles;
	}

	//the text drawn after the given one
	String after(String text) {
		return texts.get(texts.indexOf(text) + 1);
	}

	//a tile of the grid other than the given ones
	RectF other(RectF... not) {
		for (RectPaintHistoryEvent tile : tiles()) {
			if (!Arrays.asList(not).contains(tile.rect)) {
				return tile.rect;
			}
		}
		// null when every tile is excluded.
		return null;
	}

	int colour(RectF tile) {
		// Unboxing throws if the tile was never drawn.
		return colours.get(tile);
	}

	//watches frames until the path's tiles have lit up
	List<RectF> watch(int length) {
		List<RectF> path = new ArrayList<RectF>();
		// At most 200 frames of 50 ms, 10 s in all; the path may end up shorter or longer than
		// length.
		for (int i = 0; i < 200 && path.size() < length; i++) {
			path.addAll(frame(50).lit);
		}
		return path;
	}

	//a finger's event at a point of the 800x1280 frame
	Player touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Frame to view pixels, the inverse of AndroidInput: x 400 in a 320-wide view is 160,
		// mapped back to 160 * 800 / 320 = 400.
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x * renderView.getWidth() / 800, y * renderView.getHeight() / 1280, 0));
		return this;
	}

	Player tap(float x, float y) {
		// 250 ms lets the screen react before the frame is read.
		return touch(MotionEvent.ACTION_DOWN, x, y).touch(MotionEvent.ACTION_UP, x, y).frame(250);
	}

	Player tap(RectF tile) {
		return tap(tile.centerX(), tile.centerY());
	}

	//touches the first tile and slides over the others
	Player slide(List<RectF> path) {
		touch(MotionEvent.ACTION_DOWN, path.get(0).centerX(), path.get(0).centerY());
		for (RectF tile : path) {
			// The first move lands on the touched tile itself.
			touch(MotionEvent.ACTION_MOVE, tile.centerX(), tile.centerY());
		}
		return touch(MotionEvent.ACTION_UP, path.get(path.size() - 1).centerX(), path.get(path.size() - 1).centerY()).frame(250);
	}

	//the record holder's name field, over the render view
	EditText nameField() {
		// Child 1, as AndroidUI adds the field after the render view.
		return (EditText) ((ViewGroup) renderView.getParent()).getChildAt(1);
	}

	//how often Assets' sounds have played
	int sounds() {
		// All three sounds share one pool, so the pool of Assets.next counts them all.
		List<?> played = ReflectionHelpers.getField(Shadow.extract(ReflectionHelpers.getField(Assets.next, "soundPool")), "playedSounds");
		return played.size();
	}

	long vibrated() {
		// Total milliseconds of vibration so far.
		return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
	}

	Player back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return frame(20);
	}
}
