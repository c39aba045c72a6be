// Stand-in for androidx WorkManager: runs each enqueued Worker once, in order, on one background thread (no constraints, no persistence).
package androidx.work;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WorkManager {
	private static final String TAG = "WorkManager";
	private static WorkManager instance;
	private final Context appContext;
	private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, TAG);
		t.setDaemon(true);
		return t;
	});

	private WorkManager(Context appContext) {
		this.appContext = appContext;
	}

	/** The application comes from the running process, as the library's own initializer would give it. */
	public static synchronized WorkManager getInstance() {
		if (instance == null) {
			try {
				Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
				instance = new WorkManager(app);
			} catch (Exception e) {
				throw new IllegalStateException("WorkManager is not initialized", e);
			}
		}
		return instance;
	}

	public WorkContinuation beginWith(OneTimeWorkRequest work) {
		return new WorkContinuation(this, work);
	}

	void run(final OneTimeWorkRequest work) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					Worker worker = (Worker) work.workerClass.getConstructor(Context.class, WorkerParameters.class)
							.newInstance(appContext, new WorkerParameters());
					Log.d(TAG, work.workerClass.getName() + " " + worker.doWork());
				} catch (Exception e) {
					Log.e(TAG, "Work " + work.workerClass.getName() + " failed", e);
				}
			}
		});
	}
}
