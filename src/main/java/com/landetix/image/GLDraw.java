/*
 * Draws untextured lines and filled rectangles in a given RGBA color, shifted by a camera offset.
 * Set must run before FillRect, which reuses one shared direct buffer. Each draw turns 2D
 * texturing off, then back on, and restores white so later textured draws are not tinted.
 */
package com.landetix.image;

import android.opengl.GLES10;
import android.opengl.GLES11;

import com.landetix.sd3.Utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GLDraw {
	static private FloatBuffer floatRectBuffer;
	static private ByteBuffer byteRectBuffer;
	static private float[] RectVerticle = new float[8];

	static void Set() {
		// 4 bytes per float times 8 floats holds four x, y corners, in native byte order for GL.
		byteRectBuffer = ByteBuffer.allocateDirect(4 * 8);
		byteRectBuffer.order(ByteOrder.nativeOrder());
		floatRectBuffer = byteRectBuffer.asFloatBuffer();
	}

	static void DrawLine(float a, float b, float x, float y, float[] color,
			int[] vcam, float GM) {
		ImageProcess.SetGLColor(color[0], color[1], color[2], color[3]);
		GLES11.glDisable(GLES10.GL_TEXTURE_2D);

		// Draw Line
		float pos[] = { a * GM - vcam[0], b * GM - vcam[1],
				x * GM - vcam[0], y * GM - vcam[1] };
		// Endpoints are scaled by GM, then shifted by the camera: a = 10, GM = 2, vcam[0] = 5
		// gives 15.
		GLES11.glVertexPointer(2, GLES10.GL_FLOAT, 0,
				Utils.createFloatBuffer(pos));
		GLES11.glDrawArrays(GLES10.GL_LINES, 0, 2);

		GLES11.glEnable(GLES10.GL_TEXTURE_2D);
		ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
	}

	static void FillRect(float a, float b, float x, float y, float[] color,
			int[] vcam, float GM) {
		ImageProcess.SetGLColor(color[0], color[1], color[2], color[3]);
		GLES11.glDisable(GLES10.GL_TEXTURE_2D);

		Utils.insertArray8(RectVerticle, a - vcam[0], b - vcam[1], x, y, GM);
		floatRectBuffer.rewind();
		floatRectBuffer.put(RectVerticle);
		floatRectBuffer.rewind();
		GLES11.glVertexPointer(2, GLES10.GL_FLOAT, 0, floatRectBuffer);
		GLES11.glDrawArrays(GLES10.GL_TRIANGLE_STRIP, 0, 4);

		GLES11.glEnable(GLES10.GL_TEXTURE_2D);
		ImageProcess.SetGLColor(1.0f, 1.0f, 1.0f, 1.0f);
	}

}
