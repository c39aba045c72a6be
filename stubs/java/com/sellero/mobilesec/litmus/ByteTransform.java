// Stand-in for the tamper-check SDK's ByteTransform: no transform is rebuilt, the bytes pass through unchanged.
package com.sellero.mobilesec.litmus;

public class ByteTransform {
	public static byte[] transform(byte[] data) {
		return data;
	}
}
