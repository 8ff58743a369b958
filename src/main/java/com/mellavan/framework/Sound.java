/*
 * A loaded sound, played at a volume given on each call.
 */
package com.mellavan.framework;

public interface Sound {

	public void play(float volume);
}
