// Stand-in for androidx WorkManager's Worker: doWork runs on WorkManager's background thread.
package androidx.work;

import android.content.Context;

public abstract class Worker extends ListenableWorker {
	public Worker(Context context, WorkerParameters workerParams) {
		super(context, workerParams);
	}

	public abstract Result doWork();
}
