/*
 * The app's activity. It loads the gear image and three sounds into Assets, then starts on
 * GameScreen. Its SoundPool plays up to three sounds at once and is released when the activity is
 * destroyed.
 */
package com.mellavan.memoryslide;

import android.graphics.BitmapFactory;
import android.media.SoundPool;

import com.mellavan.framework.Screen;
import com.mellavan.framework.implementation.AndroidGame;
import com.mellavan.framework.implementation.AndroidSound;

import java.io.IOException;
import java.io.InputStream;

public class MemorySlide extends AndroidGame {

	private SoundPool soundPool;

	@Override
	public Screen getInitScreen() {
		soundPool = new SoundPool.Builder().setMaxStreams(3).build();
		try {
			InputStream gear = getAssets().open("gear.png");
			Assets.gear = BitmapFactory.decodeStream(gear);
			gear.close();
			Assets.next = new AndroidSound(soundPool, getAssets().openFd("next.wav"));
			Assets.correct = new AndroidSound(soundPool, getAssets().openFd("correct.wav"));
			Assets.wrong = new AndroidSound(soundPool, getAssets().openFd("wrong.wav"));
		} catch (IOException e) {
			// getInitScreen cannot throw IOException, so an asset that fails to load stops the
			// start with an unchecked exception.
			throw new RuntimeException(e);
		}
		return new GameScreen(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		soundPool.release();
	}
}
