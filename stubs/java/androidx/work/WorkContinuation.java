// Stand-in for androidx WorkManager's WorkContinuation: enqueue hands the work to WorkManager to run.
package androidx.work;

public final class WorkContinuation {
	private final WorkManager workManager;
	private final OneTimeWorkRequest work;

	WorkContinuation(WorkManager workManager, OneTimeWorkRequest work) {
		this.workManager = workManager;
		this.work = work;
	}

	public void enqueue() {
		workManager.run(work);
	}
}
