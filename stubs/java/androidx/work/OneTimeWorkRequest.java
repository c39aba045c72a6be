// Stand-in for androidx WorkManager's OneTimeWorkRequest (the worker class to run once).
package androidx.work;

public final class OneTimeWorkRequest {
	/**
	 * Keeps only the worker class, no request id.
	 */
	final Class<? extends ListenableWorker> workerClass;

	private OneTimeWorkRequest(Class<? extends ListenableWorker> workerClass) {
		this.workerClass = workerClass;
	}

	public static final class Builder {
		private final Class<? extends ListenableWorker> workerClass;

		public Builder(Class<? extends ListenableWorker> workerClass) {
			this.workerClass = workerClass;
		}

		public OneTimeWorkRequest build() {
			return new OneTimeWorkRequest(workerClass);
		}
	}
}
