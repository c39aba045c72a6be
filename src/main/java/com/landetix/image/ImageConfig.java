/*
 * Applies and undoes a per-image tint and blend mode around drawing one FXG image, and tests
 * whether a rectangle touches the clip area. FXGReset undoes FXGSet's state, restoring white color
 * and the GL_ONE, GL_ONE_MINUS_SRC_ALPHA blend.
 */
package com.landetix.image;

import android.opengl.GLES10;
import android.opengl.GLES11;

public class ImageConfig {

	static void FXGSet(FXGImageData id) {
		// color / alpha check
		if (id.multi[0] < 1.0f || id.multi[1] < 1.0f || id.multi[2] < 1.0f) {
			// Color is premultiplied by alpha: multi 0.5 with alpha 0.5 gives 0.25.
			ImageProcess.Set_SubGLColor(id.multi[0] * id.alpha, id.multi[1]
					* id.alpha, id.multi[2] * id.alpha, id.alpha);
		} else if (id.alpha < 1.0f) {
			ImageProcess.Set_SubGLColor(id.alpha, id.alpha, id.alpha, id.alpha);
		}

		// add mode
		if (id.addmode) {
			GLES11.glBlendFunc(GLES10.GL_ONE, GLES10.GL_ONE);
		}
	}

	static void FXGReset(FXGImageData id) {
		// color reset
		if (id.alpha < 1.0f || id.multi[0] < 1.0f || id.multi[1] < 1.0f
				|| id.multi[2] < 1.0f || id.offset[0] > 0 || id.offset[1] > 0
				|| id.offset[2] > 0) {
			ImageProcess.Set_SubGLColor(1.0f, 1.0f, 1.0f, 1.0f);
		}

		// add mode
		if (id.addmode || id.offset[0] > 0 || id.offset[1] > 0
				|| id.offset[2] > 0) {
			GLES11.glBlendFunc(GLES10.GL_ONE, GLES10.GL_ONE_MINUS_SRC_ALPHA);
		}
	}

	static boolean InClip(float x, float y, float w, float h, int[] Input_Clip) {
		// Rectangles that only touch the clip edge count as inside: x = 100 against a clip at x 0
		// with width 100 passes.
		if (x > Input_Clip[0] + Input_Clip[2] || x + w < Input_Clip[0]
				|| y > Input_Clip[1] + Input_Clip[3] || y + h < Input_Clip[1]) {
			return false;
		}
		return true;
	}
}
