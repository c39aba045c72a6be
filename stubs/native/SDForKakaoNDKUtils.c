/* Stands in for the missing native library libSDForKakaoNDKUtils (com.landetix.nativeengine.NativeUtils): seed, value encode/decode, request checksums, MD5. */

#include <jni.h>
#include <stdint.h>
#include <string.h>
#include <stdlib.h>

/*
 * Net_Encode / NET_Decode: a fixed bijection on 32 bits, each the other's inverse. The game keeps
 * encoded shadows beside live values and compares them with a fresh Net_Encode (error 700 on a
 * mismatch). Seeds arrive from background replies too (daily mission check, rewards), also during
 * a stage, so the shadows must not depend on the seed or honest play would trip the check.
 *
 * NET_EndGamePage, NET_QuestPage, NET_PvpEndPage, NET_ThiefEnd and the mission array value are
 * checksums of their inputs under the current seed, sent beside the values to the server.
 * SetEncode, SetEncode3 and SetItemEncode are integrity codes: deterministic functions of their
 * arguments, compared with stored ones; SetEncode3 is always positive (callers treat <= 0 as
 * tampered). Every step is a bijection in each input, so changing any one input always changes
 * the result (SetEncode3 keeps 31 bits of it).
 */

#define ENC_KEY_IN  0x5A3C96E1u
#define ENC_KEY_OUT 0x1B873593u

#define TAG_END_GAME  0x45474D31u
#define TAG_QUEST     0x51535431u
#define TAG_PVP       0x50565031u
#define TAG_THIEF     0x54484631u
#define TAG_ARRAY     0x41525231u
#define TAG_MISSION   0x4D534E31u
#define TAG_DAILY     0x44534E31u
#define TAG_GENERAL   0x47454E31u
#define TAG_ENCODE3   0x454E4333u
#define TAG_ITEM      0x49544D31u

static uint32_t seedKey = 0x811C9DC5u;	/* FNV-1a of "" until the server sends a seed */
static uint32_t arrayHash;
static uint32_t arrayCount;

static uint32_t fmix32(uint32_t h)
{
	h ^= h >> 16;
	h *= 0x85EBCA6Bu;
	h ^= h >> 13;
	h *= 0xC2B2AE35u;
	h ^= h >> 16;
	return h;
}

/* multiplicative inverse of an odd number modulo 2^32 (Newton iteration) */
static uint32_t inv32(uint32_t a)
{
	uint32_t x = a;
	int i;
	for (i = 0; i < 5; i++)
		x *= 2u - a * x;
	return x;
}

static uint32_t fmix32_inv(uint32_t h)
{
	h ^= h >> 16;
	h *= inv32(0xC2B2AE35u);
	h ^= (h >> 13) ^ (h >> 26);
	h *= inv32(0x85EBCA6Bu);
	h ^= h >> 16;
	return h;
}

static uint32_t step(uint32_t h, uint32_t v)
{
	h = (h << 5) | (h >> 27);
	return fmix32((h * 0x9E3779B1u) ^ v);
}

/* step over each of n values in turn */
static uint32_t steps(uint32_t h, const jint *v, int n)
{
	int i;
	for (i = 0; i < n; i++)
		h = step(h, (uint32_t) v[i]);
	return h;
}

static uint32_t stepBytes(uint32_t h, const unsigned char *p, size_t len)
{
	size_t i;
	h = step(h, (uint32_t) len);
	for (i = 0; i < len; i += 4) {
		uint32_t w = 0;
		size_t k;
		for (k = 0; k < 4 && i + k < len; k++)
			w |= (uint32_t) p[i + k] << (8 * k);
		h = step(h, w);
	}
	return h;
}

/* The UTF-8 bytes of a Java string (String.getBytes("UTF-8")); NULL for a null string. */
static jbyteArray utf8Bytes(JNIEnv *env, jstring s)
{
	jclass cls;
	jmethodID mid;
	jstring cs;
	jbyteArray arr;

	if (s == NULL)
		return NULL;
	cls = (*env)->FindClass(env, "java/lang/String");
	mid = (*env)->GetMethodID(env, cls, "getBytes", "(Ljava/lang/String;)[B");
	cs = (*env)->NewStringUTF(env, "UTF-8");
	arr = (jbyteArray) (*env)->CallObjectMethod(env, s, mid, cs);
	(*env)->DeleteLocalRef(env, cs);
	(*env)->DeleteLocalRef(env, cls);
	return arr;
}

static uint32_t stepString(JNIEnv *env, uint32_t h, jstring s)
{
	jbyteArray arr = utf8Bytes(env, s);
	jsize len;
	jbyte *p;

	if (arr == NULL)
		return step(h, 0xFFFFFFFFu);
	len = (*env)->GetArrayLength(env, arr);
	p = (*env)->GetByteArrayElements(env, arr, NULL);
	h = stepBytes(h, (const unsigned char *) p, (size_t) len);
	(*env)->ReleaseByteArrayElements(env, arr, p, JNI_ABORT);
	(*env)->DeleteLocalRef(env, arr);
	return h;
}

/* ---- MD5 (RFC 1321) ---- */

typedef struct {
	uint32_t a, b, c, d;
	uint64_t len;
	unsigned char buf[64];
	size_t used;
} Md5;

static const uint32_t md5K[64] = {
	0xd76aa478, 0xe8c7b756, 0x242070db, 0xc1bdceee, 0xf57c0faf, 0x4787c62a, 0xa8304613, 0xfd469501,
	0x698098d8, 0x8b44f7af, 0xffff5bb1, 0x895cd7be, 0x6b901122, 0xfd987193, 0xa679438e, 0x49b40821,
	0xf61e2562, 0xc040b340, 0x265e5a51, 0xe9b6c7aa, 0xd62f105d, 0x02441453, 0xd8a1e681, 0xe7d3fbc8,
	0x21e1cde6, 0xc33707d6, 0xf4d50d87, 0x455a14ed, 0xa9e3e905, 0xfcefa3f8, 0x676f02d9, 0x8d2a4c8a,
	0xfffa3942, 0x8771f681, 0x6d9d6122, 0xfde5380c, 0xa4beea44, 0x4bdecfa9, 0xf6bb4b60, 0xbebfbc70,
	0x289b7ec6, 0xeaa127fa, 0xd4ef3085, 0x04881d05, 0xd9d4d039, 0xe6db99e5, 0x1fa27cf8, 0xc4ac5665,
	0xf4292244, 0x432aff97, 0xab9423a7, 0xfc93a039, 0x655b59c3, 0x8f0ccc92, 0xffeff47d, 0x85845dd1,
	0x6fa87e4f, 0xfe2ce6e0, 0xa3014314, 0x4e0811a1, 0xf7537e82, 0xbd3af235, 0x2ad7d2bb, 0xeb86d391
};

static const unsigned char md5R[64] = {
	7, 12, 17, 22, 7, 12, 17, 22, 7, 12, 17, 22, 7, 12, 17, 22,
	5, 9, 14, 20, 5, 9, 14, 20, 5, 9, 14, 20, 5, 9, 14, 20,
	4, 11, 16, 23, 4, 11, 16, 23, 4, 11, 16, 23, 4, 11, 16, 23,
	6, 10, 15, 21, 6, 10, 15, 21, 6, 10, 15, 21, 6, 10, 15, 21
};

static void md5Block(Md5 *m, const unsigned char *p)
{
	uint32_t w[16], a = m->a, b = m->b, c = m->c, d = m->d, f, t;
	int i, g;

	for (i = 0; i < 16; i++)
		w[i] = (uint32_t) p[i * 4] | ((uint32_t) p[i * 4 + 1] << 8) | ((uint32_t) p[i * 4 + 2] << 16) | ((uint32_t) p[i * 4 + 3] << 24);
	for (i = 0; i < 64; i++) {
		if (i < 16) {
			f = (b & c) | (~b & d);
			g = i;
		} else if (i < 32) {
			f = (d & b) | (~d & c);
			g = (5 * i + 1) & 15;
		} else if (i < 48) {
			f = b ^ c ^ d;
			g = (3 * i + 5) & 15;
		} else {
			f = c ^ (b | ~d);
			g = (7 * i) & 15;
		}
		t = a + f + md5K[i] + w[g];
		a = d;
		d = c;
		c = b;
		b = b + ((t << md5R[i]) | (t >> (32 - md5R[i])));
	}
	m->a += a;
	m->b += b;
	m->c += c;
	m->d += d;
}

static void md5Update(Md5 *m, const unsigned char *p, size_t len)
{
	m->len += len;
	while (len > 0) {
		size_t n = 64 - m->used;
		if (n > len)
			n = len;
		memcpy(m->buf + m->used, p, n);
		m->used += n;
		p += n;
		len -= n;
		if (m->used == 64) {
			md5Block(m, m->buf);
			m->used = 0;
		}
	}
}

static void md5Hex(const unsigned char *p, size_t len, char out[33])
{
	static const char hex[] = "0123456789abcdef";
	Md5 m = { 0x67452301u, 0xefcdab89u, 0x98badcfeu, 0x10325476u, 0, { 0 }, 0 };
	unsigned char pad[72];
	uint64_t bits;
	uint32_t r[4];
	size_t padLen;
	int i;

	md5Update(&m, p, len);
	bits = m.len * 8;
	padLen = (m.used < 56) ? 56 - m.used : 120 - m.used;
	memset(pad, 0, sizeof(pad));
	pad[0] = 0x80;
	for (i = 0; i < 8; i++)
		pad[padLen + i] = (unsigned char) (bits >> (8 * i));
	md5Update(&m, pad, padLen + 8);

	r[0] = m.a;
	r[1] = m.b;
	r[2] = m.c;
	r[3] = m.d;
	for (i = 0; i < 16; i++) {
		unsigned char b = (unsigned char) (r[i / 4] >> (8 * (i % 4)));
		out[i * 2] = hex[b >> 4];
		out[i * 2 + 1] = hex[b & 15];
	}
	out[32] = 0;
}

/* ---- JNI ---- */

JNIEXPORT void JNICALL Java_com_landetix_nativeengine_NativeUtils_nativeSetNetEncode(JNIEnv *env, jclass cls, jstring letter)
{
	(void) cls;
	seedKey = stepString(env, 0x811C9DC5u, letter);
}

JNIEXPORT jint JNICALL Java_com_landetix_nativeengine_NativeUtils_nativeGetNetEncode(JNIEnv *env, jclass cls, jint n)
{
	(void) env;
	(void) cls;
	return (jint) (fmix32((uint32_t) n ^ ENC_KEY_IN) ^ ENC_KEY_OUT);
}

JNIEXPORT jint JNICALL Java_com_landetix_nativeengine_NativeUtils_nativeGetNetDecode(JNIEnv *env, jclass cls, jint n)
{
	(void) env;
	(void) cls;
	return (jint) (fmix32_inv((uint32_t) n ^ ENC_KEY_OUT) ^ ENC_KEY_IN);
}

JNIEXPORT jstring JNICALL Java_com_landetix_nativeengine_NativeUtils_nativeGetNetEncodeMD5(JNIEnv *env, jclass cls, jstring md5Key)
{
	jbyteArray arr = utf8Bytes(env, md5Key);
	char out[33];
	(void) cls;

	if (arr == NULL) {
		md5Hex((const unsigned char *) "", 0, out);
	} else {
		jsize len = (*env)->GetArrayLength(env, arr);
		jbyte *p = (*env)->GetByteArrayElements(env, arr, NULL);
		md5Hex((const unsigned char *) p, (size_t) len, out);
		(*env)->ReleaseByteArrayElements(env, arr, p, JNI_ABORT);
		(*env)->DeleteLocalRef(env, arr);
	}
	return (*env)->NewStringUTF(env, out);
}

JNIEXPORT jint JNICALL Java_com_landetix_nativeengine_NativeUtils_nativeGetNetEncodeByEndPage(JNIEnv *env, jclass cls,
		jint n, jint n2, jint n3, jint m, jint m2, jint m3, jint l, jint l2, jint l3)
{
	uint32_t h = step(seedKey, TAG_END_GAME);
	(void) env;
	(void) cls;
	{
		const jint v[] = { n, n2, n3, m, m2, m3, l, l2, l3 };
		return (jint) steps(h, v, 9);
	}
}

JNIEXPORT jint JNICALL Java_com_landetix_nativeengine_NativeUtils_nativeGetNetEncodeByQuestPage(JNIEnv *env, jclass cls,
		jint n, jint n2, jint n3, jint m, jint m2, jint m3)
{
	uint32_t h = step(seedKey, TAG_QUEST);
	(void) env;
	(void) cls;
	{
		const jint v[] = { n, n2, n3, m, m2, m3 };
		return (jint) steps(h, v, 6);
	}
}

JNIEXPORT void JNICALL Java_com_landetix_nativeengine_NativeUtils_nativeSetNewArray(JNIEnv *env, jclass cls)
{
	(void) env;
	(void) cls;
	arrayHash = TAG_ARRAY;
	arrayCount = 0;
}

JNIEXPORT void JNICALL Java_com_landetix_nativeengine_NativeUtils_nativeInsertNetMissionArray(JNIEnv *env, jclass cls, jint A, jint B, jint C)
{
	(void) env;
	(void) cls;
	{
		const jint v[] = { A, B, C };
		arrayHash = steps(step(arrayHash, TAG_MISSION), v, 3);
	}
	arrayCount++;
}

JNIEXPORT void JNICALL Java_com_landetix_nativeengine_NativeUtils_nativeInsertNetDailyMissionArray(JNIEnv *env, jclass cls, jint A, jint B)
{
	(void) env;
	(void) cls;
	{
		const jint v[] = { A, B };
		arrayHash = steps(step(arrayHash, TAG_DAILY), v, 2);
	}
	arrayCount++;
}

JNIEXPORT jint JNICALL Java_com_landetix_nativeengine_NativeUtils_nativeGetEndArray(JNIEnv *env, jclass cls)
{
	uint32_t h = step(seedKey, arrayHash);
	(void) env;
	(void) cls;
	return (jint) step(h, arrayCount);
}

JNIEXPORT jint JNICALL Java_com_landetix_nativeengine_NativeUtils_nativeGetPVPEndPage(JNIEnv *env, jclass cls,
		jint rand, jint PNum, jstring s1, jstring s2, jstring s3)
{
	uint32_t h = step(seedKey, TAG_PVP);
	(void) cls;
	h = step(h, (uint32_t) rand);
	h = step(h, (uint32_t) PNum);
	h = stepString(env, h, s1);
	h = stepString(env, h, s2);
	h = stepString(env, h, s3);
	return (jint) h;
}

JNIEXPORT jint JNICALL Java_com_landetix_nativeengine_NativeUtils_nativeGetNetEncodeByThiefEnd(JNIEnv *env, jclass cls, jint rand, jint PNum)
{
	uint32_t h = step(seedKey, TAG_THIEF);
	(void) env;
	(void) cls;
	h = step(h, (uint32_t) rand);
	h = step(h, (uint32_t) PNum);
	return (jint) h;
}

JNIEXPORT jint JNICALL Java_com_landetix_nativeengine_NativeUtils_nativeGetEncode(JNIEnv *env, jclass cls, jlong tc, jint X, jint Y, jint Z)
{
	uint32_t h = TAG_GENERAL;
	(void) env;
	(void) cls;
	h = step(h, (uint32_t) ((uint64_t) tc >> 32));
	h = step(h, (uint32_t) tc);
	h = step(h, (uint32_t) X);
	h = step(h, (uint32_t) Y);
	h = step(h, (uint32_t) Z);
	return (jint) h;
}

JNIEXPORT jint JNICALL Java_com_landetix_nativeengine_NativeUtils_nativeGetEncode3(JNIEnv *env, jclass cls, jint X, jint Y, jint Z)
{
	uint32_t h = TAG_ENCODE3;
	(void) env;
	(void) cls;
	{
		const jint v[] = { X, Y, Z };
		h = steps(h, v, 3) & 0x7FFFFFFFu;
	}
	return (jint) (h == 0 ? 1 : h);
}

JNIEXPORT jint JNICALL Java_com_landetix_nativeengine_NativeUtils_nativeGetItemEncode(JNIEnv *env, jclass cls,
		jint X, jint Y, jint Z, jint W, jint A, jint B)
{
	uint32_t h = TAG_ITEM;
	(void) env;
	(void) cls;
	{
		const jint v[] = { X, Y, Z, W, A, B };
		return (jint) steps(h, v, 6);
	}
}
