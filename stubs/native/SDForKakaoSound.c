/* Stands in for the missing native library libSDForKakaoSound (com.landetix.sound.Sound): a sound device that keeps handles, loaded/playing state and volumes, and plays nothing. */

#include <jni.h>

/*
 * An effect's handle is the slot number it was loaded into; loading a slot again replaces what it
 * held. Nothing is decoded or played: a started effect or flash sound counts as playing until the
 * next nativeSoundLoop (one frame), the back sound until it is stopped or deleted. A flash sound
 * is freed once played, so only effects and the back sound count for nativeIsAllDestroy.
 */

#define EFFECT_MAX 256

static int initDone;
static int effLoaded[EFFECT_MAX];
static int effPlaying[EFFECT_MAX];
static int backLoaded;
static int backPlaying;
static int flashPlaying;
/* The volumes set, in percent: [0] the back sound (BGM), [1] the effects. */
static int volume[2] = { 100, 100 };
/* How many times the volumes were set. */
static int volumeSets;

static int validHandle(jint h)
{
	return h >= 0 && h < EFFECT_MAX;
}

JNIEXPORT jint JNICALL Java_com_landetix_sound_Sound_nativeInit(JNIEnv *env, jclass cls)
{
	(void) env;
	(void) cls;
	initDone = 1;
	return 0;
}

JNIEXPORT void JNICALL Java_com_landetix_sound_Sound_nativeDeleteEffSound(JNIEnv *env, jclass cls, jint nHandle)
{
	(void) env;
	(void) cls;
	if (!validHandle(nHandle))
		return;
	effLoaded[nHandle] = 0;
	effPlaying[nHandle] = 0;
}

JNIEXPORT void JNICALL Java_com_landetix_sound_Sound_nativePlayEffSound(JNIEnv *env, jclass cls, jint nHandle)
{
	(void) env;
	(void) cls;
	if (validHandle(nHandle) && effLoaded[nHandle])
		effPlaying[nHandle] = 1;
}

JNIEXPORT void JNICALL Java_com_landetix_sound_Sound_nativeStopEffSound(JNIEnv *env, jclass cls, jint nHandle)
{
	(void) env;
	(void) cls;
	if (validHandle(nHandle))
		effPlaying[nHandle] = 0;
}

JNIEXPORT jint JNICALL Java_com_landetix_sound_Sound_nativeLoadEffSound(JNIEnv *env, jclass cls, jbyteArray data, jint nHandle)
{
	(void) env;
	(void) cls;
	if (data == NULL || !validHandle(nHandle))
		return -1;
	effLoaded[nHandle] = 1;
	effPlaying[nHandle] = 0;
	return nHandle;
}

JNIEXPORT void JNICALL Java_com_landetix_sound_Sound_nativeLoadBackSound(JNIEnv *env, jclass cls, jbyteArray data)
{
	(void) env;
	(void) cls;
	if (data == NULL)
		return;
	backLoaded = 1;
	backPlaying = 0;
}

JNIEXPORT void JNICALL Java_com_landetix_sound_Sound_nativeDeleteBackSound(JNIEnv *env, jclass cls)
{
	(void) env;
	(void) cls;
	backLoaded = 0;
	backPlaying = 0;
}

JNIEXPORT void JNICALL Java_com_landetix_sound_Sound_nativePlayBackSound(JNIEnv *env, jclass cls)
{
	(void) env;
	(void) cls;
	if (backLoaded)
		backPlaying = 1;
}

JNIEXPORT void JNICALL Java_com_landetix_sound_Sound_nativeStopBackSound(JNIEnv *env, jclass cls)
{
	(void) env;
	(void) cls;
	backPlaying = 0;
}

JNIEXPORT void JNICALL Java_com_landetix_sound_Sound_nativeFlashEffSound(JNIEnv *env, jclass cls, jbyteArray data)
{
	(void) env;
	(void) cls;
	if (data != NULL)
		flashPlaying = 1;
}

JNIEXPORT void JNICALL Java_com_landetix_sound_Sound_nativeAllPlayerStop(JNIEnv *env, jclass cls)
{
	int i;
	(void) env;
	(void) cls;
	for (i = 0; i < EFFECT_MAX; i++)
		effPlaying[i] = 0;
	backPlaying = 0;
	flashPlaying = 0;
}

JNIEXPORT void JNICALL Java_com_landetix_sound_Sound_nativeAllDeleteSound(JNIEnv *env, jclass cls)
{
	int i;
	(void) env;
	(void) cls;
	for (i = 0; i < EFFECT_MAX; i++) {
		effLoaded[i] = 0;
		effPlaying[i] = 0;
	}
	backLoaded = 0;
	backPlaying = 0;
	flashPlaying = 0;
}

JNIEXPORT jboolean JNICALL Java_com_landetix_sound_Sound_nativeIsAllDestroy(JNIEnv *env, jclass cls)
{
	int i;
	(void) env;
	(void) cls;
	if (backLoaded)
		return JNI_FALSE;
	for (i = 0; i < EFFECT_MAX; i++)
		if (effLoaded[i])
			return JNI_FALSE;
	return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_landetix_sound_Sound_nativeSoundLoop(JNIEnv *env, jclass cls)
{
	int i;
	(void) env;
	(void) cls;
	if (!initDone)
		return;
	for (i = 0; i < EFFECT_MAX; i++)
		effPlaying[i] = 0;
	flashPlaying = 0;
}

/* Sound.SetVolume(bgm, effect) passes the effect volume first, then the back sound's. */
JNIEXPORT void JNICALL Java_com_landetix_sound_Sound_nativeSetVolume(JNIEnv *env, jclass cls, jint ANum, jint vol)
{
	(void) env;
	(void) cls;
	volume[1] = ANum;
	volume[0] = vol;
	volumeSets++;
}

/* Read-out of the device state for the tests (com.landetix.sound.SoundDevice in the test tree): the volume kept for 0 back sound, 1 effects. */
JNIEXPORT jint JNICALL Java_com_landetix_sound_SoundDevice_volume(JNIEnv *env, jclass cls, jint which)
{
	(void) env;
	(void) cls;
	return which == 0 || which == 1 ? volume[which] : -1;
}

/* Read-out for the start: how many times the volumes were set. */
JNIEXPORT jint JNICALL Java_com_landetix_sound_SoundDevice_volumeSets(JNIEnv *env, jclass cls)
{
	(void) env;
	(void) cls;
	return volumeSets;
}
