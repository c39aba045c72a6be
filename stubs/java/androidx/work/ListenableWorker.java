// Stand-in for androidx WorkManager's ListenableWorker and its Result.
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {
	public ListenableWorker(Context appContext, WorkerParameters workerParams) {
	}

	public static class Result {
		private Result() {
		}

		public static Result success() {
			return new Result();
		}

		@Override
		public String toString() {
			return "Success";
		}
	}
}
