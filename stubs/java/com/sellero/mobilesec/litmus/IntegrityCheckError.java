// Stand-in for the tamper-check SDK's IntegrityCheckError (thrown by the native integrity check).
package com.sellero.mobilesec.litmus;

public class IntegrityCheckError extends Exception {
	public IntegrityCheckError(String message) {
		super(message);
	}
}
