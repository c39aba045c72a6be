/*
 * Java entry points to a native encoding library, which is loaded once when the class is
 * initialised. Each public method passes its arguments unchanged to one private native method and
 * returns that method's result. It holds the static lock sync while it does so, which means at
 * most one native call from this class runs at a time. State-setting calls (the seed setter and
 * the array setup and insert methods) and reading calls share that lock, but Java enforces no
 * order between them.
 */
package com.landetix.nativeengine;

public class NativeUtils {
    static {
        // This runs on first use of the class. If the library cannot be loaded, System.loadLibrary
        // throws UnsatisfiedLinkError and the class is unusable.
        System.loadLibrary("SDForKakaoNDKUtils");
    }
    /**
     * A single static lock, so it covers every caller no matter which instance they hold.
     */
    private static final Object sync = new Object();

    public NativeUtils() {
    }

    /**
     * The string is forwarded while the lock is held, so it cannot interleave with an encode or
     * decode call from another thread.
     */
    public static void SetNetEncodeSeed(String randText) {
        synchronized (sync) {
            nativeSetNetEncode(randText);
        }
    }

    // 인자 하나를 넣는 벙법
    private static native void nativeSetNetEncode(String letter);

    // 인자 하나를 넣어 하나 전달 받는 벙법
    public static int Net_Encode(int n) {
        synchronized (sync) {
            return nativeGetNetEncode(n);
        }
    }

    // 인자 하나를 받는 벙법
    private static native int nativeGetNetEncode(int n);

    public static String Net_EncodeMD5(String md5Key) {
        synchronized (sync) {
            return nativeGetNetEncodeMD5(md5Key);
        }
    }

    // 인자 하나를 넣어 하나 전달 받는 벙법
    private static native String nativeGetNetEncodeMD5(String md5Key);

    public static int NET_Decode(int n) {
        synchronized (sync) {
            return nativeGetNetDecode(n);
        }
    }

    // 인자 하나를 받는 벙법
    private static native int nativeGetNetDecode(int n);

    /**
     * The nine ints reach the native method in this same order. Callers must keep that order,
     * because nothing here names or checks the values.
     */
    public static int NET_EndGamePage(int n, int n2, int n3, int m, int m2, int m3, int l, int l2, int l3) {
        synchronized (sync) {
            return nativeGetNetEncodeByEndPage(n, n2, n3, m, m2, m3, l, l2, l3);
        }
    }

    private static native int nativeGetNetEncodeByEndPage(int n, int n2, int n3, int m, int m2, int m3, int l, int l2, int l3);

    public static int NET_QuestPage(int n, int n2, int n3, int m, int m2, int m3) {
        synchronized (sync) {
            return nativeGetNetEncodeByQuestPage(n, n2, n3, m, m2, m3);

        }
    }

    private static native int nativeGetNetEncodeByQuestPage(int n, int n2, int n3, int m, int m2, int m3);

    /**
     * NET_SetArray, the two insert methods and NET_GetArray each make one separate native call.
     * The lock is held per call, so another thread can run between them. A caller that needs them
     * as one sequence has to serialise that sequence itself.
     */
    public static void NET_SetArray() {
        synchronized (sync) {
            nativeSetNewArray();
        }
    }

    private static native void nativeSetNewArray();

    public static int NET_GetArray() {
        synchronized (sync) {
            return nativeGetEndArray();
        }
    }

    private static native int nativeGetEndArray();

    public static void NET_InsertMissionArray(int A, int B, int C) {
        synchronized (sync) {
            nativeInsertNetMissionArray(A, B, C);
        }
    }

    private static native void nativeInsertNetMissionArray(int A, int B, int C);

    public static void NET_InsertDailyMissionArray(int A, int B) {
        synchronized (sync) {
            nativeInsertNetDailyMissionArray(A, B);
        }
    }

    private static native void nativeInsertNetDailyMissionArray(int A, int B);

    /**
     * The three strings go to the native side as given, and nothing here checks them for null.
     */
    public static int NET_PvpEndPage(int rand, int PNum, String s1, String s2, String s3) {
        synchronized (sync) {
            return nativeGetPVPEndPage(rand, PNum, s1, s2, s3);
        }
    }

    private static native int nativeGetPVPEndPage(int rand, int PNum, String s1, String s2, String s3);

    public static int NET_ThiefEnd(int rand, int PNum) {
        synchronized (sync) {
            return nativeGetNetEncodeByThiefEnd(rand, PNum);
        }
    }

    private static native int nativeGetNetEncodeByThiefEnd(int rand, int PNum);

    /**
     * The only method that takes a long, tc, which it passes ahead of the three ints.
     */
    public static int SetEncode(long tc, int X, int Y, int Z) {
        synchronized (sync) {
            return nativeGetEncode(tc, X, Y, Z);
        }
    }

    private static native int nativeGetEncode(long tc, int X, int Y, int Z);

    public static int SetEncode3(int X, int Y, int Z) {
        synchronized (sync) {
            return nativeGetEncode3(X, Y, Z);
        }
    }

    private static native int nativeGetEncode3(int X, int Y, int Z);

    public static int SetItemEncode(int X, int Y, int Z, int W, int A, int B) {
        synchronized (sync) {
            return nativeGetItemEncode(X, Y, Z, W, A, B);
        }
    }

    private static native int nativeGetItemEncode(int X, int Y, int Z, int W, int A, int B);
}
