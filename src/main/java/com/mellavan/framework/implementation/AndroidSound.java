/*
 * Wraps one sound loaded into a shared SoundPool; play uses the id that load returned.
 */
package com.mellavan.framework.implementation;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import com.mellavan.framework.Sound;

import java.io.IOException;

public class AndroidSound implements Sound {

	private SoundPool soundPool;
	private int soundId;

	public AndroidSound(SoundPool soundPool, AssetFileDescriptor descriptor) throws IOException {
		this.soundPool = soundPool;
		this.soundId = soundPool.load(descriptor, 1);
		// The descriptor is closed once load has been called on it.
		descriptor.close();
	}

	@Override
	public void play(float volume) {
		// Plays at the same volume left and right, with priority 0, no loop and normal rate.
		soundPool.play(soundId, volume, volume, 0, 0, 1);
	}
}
