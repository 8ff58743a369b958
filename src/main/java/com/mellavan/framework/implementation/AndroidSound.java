package com.mellavan.framework.implementation;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import com.mellavan.framework.Sound;

public class AndroidSound implements Sound {

	private SoundPool soundPool;
	private int soundId;

	public AndroidSound(SoundPool soundPool, AssetFileDescriptor descriptor) {
		this.soundPool = soundPool;
		this.soundId = soundPool.load(descriptor, 1);
	}

	@Override
	public void play(float volume) {
		soundPool.play(soundId, volume, volume, 0, 0, 1);
	}
}
