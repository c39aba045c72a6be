// Stand-in for androidx WorkManager's WorkerParameters (made by WorkManager for each run).
package androidx.work;

public final class WorkerParameters {
	WorkerParameters() {
	}
}
