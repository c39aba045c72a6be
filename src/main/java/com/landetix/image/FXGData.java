/*
 * Holds imgcount FXGImageData entries; set imgcount before calling FXGImageDataSet, which replaces
 * id.
 */
package com.landetix.image;

public class FXGData {
	public FXGImageData id[];
	public int imgcount;

	public void FXGImageDataSet() {
		id = new FXGImageData[imgcount];
		for (int i = 0; i < id.length; i++) {
			id[i] = new FXGImageData();
		}
	}
}
