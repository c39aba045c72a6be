/*
 * Holds the app-scoped C2D_MESSAGE permission name as a constant.
 */
package com.brivano.sengoku_defence;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.brivano.sengoku_defence.permission.C2D_MESSAGE"; 
	}
}
