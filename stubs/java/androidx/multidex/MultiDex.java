// Stand-in for androidx MultiDex: the runtimes this build targets (API 21+, the JVM) load all dex/class files themselves.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
	public static void install(Context context) {
	}
}
