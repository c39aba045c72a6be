package com.landetix.sound;

/** Reads the state the sound device stand-in (stubs/native/SDForKakaoSound.c) keeps; Sound loads the library. */
public class SoundDevice {
	/** The volume set, in percent: 0 the back sound (BGM), 1 the effects. */
	public static native int volume(int which);

	/** How many times the volumes were set (the start prints each set). */
	public static native int volumeSets();
}
