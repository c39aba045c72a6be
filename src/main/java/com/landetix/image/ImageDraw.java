/*
 * Draws sprite-sheet images and multi-part animation frames with OpenGL ES 1.1, and tests points
 * against their per-pixel collision masks. The DrawImgS* methods each build one textured quad from
 * an ImgStack entry, which may be cropped, mirrored, scaled or rotated about a pivot. The FXGDraw*
 * methods walk the parts of one FXGStack frame, place each part from its offsets and scales, and
 * pass it to those quad methods. Static fields carry one-shot requests from a caller to the next
 * frame draw: image substitutions queued by SetFXGChange, a position lookup through CheckImgNum,
 * and a hidden target part whose positions land in TargetImgPos. Every frame draw clears the
 * substitutions when it finishes, and four of them also clear the target request. The collision
 * methods reuse the same placement maths to map a point into a part's bitmask.
 */
package com.landetix.image;

import android.opengl.GLES11;

import com.landetix.sd3.Utils;
import com.landetix.sd3.game.UnitData;

public class ImageDraw {
	/**
	 * Positions (x, y) of parts whose image number equals TargetImgNum, filled in draw order by
	 * FXGDraw, FXGDrawDir, FXGDrawScale and FXGDrawDirScale. It has room for twenty matches per
	 * draw, and only the first TargetImgCount rows belong to the latest draw.
	 */
	public static float[][] TargetImgPos = new float[20][2];
	/**
	 * Image number of a part to locate instead of draw. The four target-aware frame draws set it
	 * back to -1 when they finish, so a caller must set it again before each draw.
	 */
	public static int TargetImgNum;
	/**
	 * Number of valid rows in TargetImgPos; it is reset to zero at the start of each target-aware
	 * frame draw.
	 */
	public static int TargetImgCount;
	/**
	 * One-shot request: the first drawn part with this image number has its position copied into
	 * CheckX/CheckY, and the field then becomes -1. Later matches, in this or any later draw, are
	 * ignored until the field is set again. Unlike a target, the part is still drawn.
	 */
	public static int CheckImgNum;
	/**
	 * Position captured for CheckImgNum, using the same unrotated top-left corner TempX/TempY that
	 * the draw uses.
	 */
	public static float CheckX, CheckY;

	/**
	 * Substitution pairs of the form {original image number, replacement image number}; the
	 * replacement is read from FXGChangeStack. Only the first FXGChangeCount rows are live, and
	 * with ten rows at most ten SetFXGChange calls fit before the next frame draw clears the
	 * count.
	 */
	private static int[][] FXGChangeImage = new int[10][2];

	/**
	 * Number of live rows in FXGChangeImage; every FXG frame draw resets it to zero at the end.
	 */
	static int FXGChangeCount;

	/**
	 * Scratch texture coordinates shared by the cropping DrawImgS overloads. They are laid out as
	 * four (u, v) pairs in strip order: top-left, top-right, bottom-left, bottom-right. Because
	 * the array is static, every such call overwrites it.
	 */
	static float[] RectVerticle = new float[8];

	/**
	 * Image set that the replacement indices in FXGChangeImage refer to; it must be set before any
	 * substitution is drawn.
	 */
	private static ImgStack FXGChangeStack;

	/**
	 * Sets the stack that substituted images are drawn from. Unlike the substitution pairs, this
	 * stack is kept across draws.
	 */
	public static void SetFXGChangeStack(ImgStack is) {
		FXGChangeStack = is;
	}

	/**
	 * Queues one substitution for the next frame draw by appending the pair at FXGChangeCount.
	 * When several pairs share a base image, the earliest one queued wins, because the lookup loop
	 * stops at the first match.
	 */
	public static void SetFXGChange(int base, int to) {
		FXGChangeImage[FXGChangeCount][0] = base;
		FXGChangeImage[FXGChangeCount][1] = to;
		FXGChangeCount++;
	}

	/**
	 * Reads one bit of the image's collision mask. The mask packs eight pixels per element in
	 * row-major order with row length wid, lowest bit first. For wid 10, pixel (3, 2) has offset
	 * 23, which is element 2, bit 7. x and y are not range-checked here, so callers check bounds
	 * first.
	 */
	static boolean GetStackPix(ImgStack is, int Index, int x, int y) {
		StackImage si = is.si[Index];
		int offset = x + y * si.wid;
		int pix = offset / 8;
		int b = offset % 8;
		return ((si.collision[pix] >> b) & 1) == 1;
	}

	/**
	 * Same lookup as GetStackPix but with the column mirrored, for images drawn flipped: with wid
	 * 10, x = 0 reads column 9 and x = 9 reads column 0.
	 */
	static boolean GetStackPixDir(ImgStack is, int Index, int x, int y) {
		StackImage si = is.si[Index];
		int offset = (si.wid - x - 1) + y * si.wid;
		int pix = offset / 8;
		int b = offset % 8;
		return ((si.collision[pix] >> b) & 1) == 1;
	}

	/**
	 * Draws the whole of image Index as one quad whose corner is (x - offset[0], y - offset[1])
	 * and whose size is wid by hei. Vertices come from Utils.insertArray8 with fAlpha and texture
	 * coordinates from the image's coordpointer. The quad is drawn as a four-vertex triangle strip
	 * with the stack's texture bound.
	 */
	static void DrawImgS(ImgStack is, int Index, float x, float y, float wid, float hei, int[] offset, float fAlpha) {
		Utils.insertArray8(is.mTexture.ver, x - offset[0], y - offset[1], wid, hei, fAlpha);

		is.mTexture.setTextureRegion(is.si[Index].coordpointer);
		GLES11.glTexCoordPointer(2, GLES11.GL_FLOAT, 0, is.mTexture.fTexBuffer);
		is.mTexture.resetTex();
		is.mTexture.setVerticesRegion();
		GLES11.glVertexPointer(2, GLES11.GL_FLOAT, 0, is.mTexture.fVerBuffer);

		GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, is.mTexture.ID[0]);
		GLES11.glDrawArrays(GLES11.GL_TRIANGLE_STRIP, 0, 4);
	}

	/**
	 * Draws a wid by hei crop of image Index that starts x2, y2 pixels inside the image. The crop
	 * is drawn at that same on-screen size, so texture pixels map one to one.
	 */
	static void DrawImgS(ImgStack is, int Index, float x, float y, float x2, float y2, float wid, float hei,
			int[] offset, float fAlpha) {
		Utils.insertArray8(is.mTexture.ver, x - offset[0], y - offset[1], wid, hei, fAlpha);

		// Texture coordinates are the image's atlas origin plus the pixel offsets divided by the
		// atlas size. With an atlas 512 wide, an origin u of 0.25 and x2 = 64, the left u is 0.25
		// + 0.125 = 0.375, and wid = 32 puts the right u at 0.4375.
		RectVerticle[0] = RectVerticle[4] = is.si[Index].coordpointer[0] + x2 / is.width;
		RectVerticle[1] = RectVerticle[3] = is.si[Index].coordpointer[1] + y2 / is.height;

		RectVerticle[2] = RectVerticle[6] = RectVerticle[0] + wid / is.width;
		RectVerticle[5] = RectVerticle[7] = RectVerticle[1] + hei / is.height;

		is.mTexture.setTextureRegion(RectVerticle);
		GLES11.glTexCoordPointer(2, GLES11.GL_FLOAT, 0, is.mTexture.fTexBuffer);
		is.mTexture.resetTex();

		is.mTexture.setVerticesRegion();
		GLES11.glVertexPointer(2, GLES11.GL_FLOAT, 0, is.mTexture.fVerBuffer);

		GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, is.mTexture.ID[0]);
		GLES11.glDrawArrays(GLES11.GL_TRIANGLE_STRIP, 0, 4);
	}

	/**
	 * Like the cropping overload, but the source rectangle (wid2 by hei2) and the on-screen size
	 * (wid by hei) differ, so the crop is scaled. wid2 and hei2 only affect the texture
	 * coordinates.
	 */
	static void DrawImgS(ImgStack is, int Index, float x, float y, float x2, float y2, float wid2, float hei2,
			float wid, float hei, int[] offset, float fAlpha) {
		Utils.insertArray8(is.mTexture.ver, x - offset[0], y - offset[1], wid, hei, fAlpha);

		RectVerticle[0] = RectVerticle[4] = is.si[Index].coordpointer[0] + x2 / is.width;
		RectVerticle[1] = RectVerticle[3] = is.si[Index].coordpointer[1] + y2 / is.height;

		RectVerticle[2] = RectVerticle[6] = RectVerticle[0] + wid2 / is.width;
		RectVerticle[5] = RectVerticle[7] = RectVerticle[1] + hei2 / is.height;

		is.mTexture.setTextureRegion(RectVerticle);
		GLES11.glTexCoordPointer(2, GLES11.GL_FLOAT, 0, is.mTexture.fTexBuffer);
		is.mTexture.resetTex();

		is.mTexture.setVerticesRegion();
		GLES11.glVertexPointer(2, GLES11.GL_FLOAT, 0, is.mTexture.fVerBuffer);

		GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, is.mTexture.ID[0]);
		GLES11.glDrawArrays(GLES11.GL_TRIANGLE_STRIP, 0, 4);
	}

	/**
	 * Draws image Index mirrored left to right. The quad starts at x + wid with width -wid, so it
	 * still covers x to x + wid on screen, while the texture's left column lands on the right.
	 */
	static void DrawImgSDir(ImgStack is, int Index, float x, float y, float wid, float hei, int[] offset,
			float fAlpha) {
		Utils.insertArray8(is.mTexture.ver, x + wid - offset[0], y - offset[1], -wid, hei, fAlpha);

		is.mTexture.setTextureRegion(is.si[Index].coordpointer);
		GLES11.glTexCoordPointer(2, GLES11.GL_FLOAT, 0, is.mTexture.fTexBuffer);
		is.mTexture.resetTex();

		is.mTexture.setVerticesRegion();
		GLES11.glVertexPointer(2, GLES11.GL_FLOAT, 0, is.mTexture.fVerBuffer);

		GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, is.mTexture.ID[0]);
		GLES11.glDrawArrays(GLES11.GL_TRIANGLE_STRIP, 0, 4);
	}

	/**
	 * Draws image Index at its natural size, rotated by angle degrees about the point (centerX,
	 * centerY) measured from its top-left corner. The quad is built around the origin shifted back
	 * by the pivot, then moved so the pivot lands at (x + centerX, y + centerY) minus the offset,
	 * then rotated about z. With angle 0 the top-left sits at (x, y) minus the offset. The
	 * modelview matrix is pushed and popped so that the translation and rotation do not carry into
	 * later draws.
	 */
	static void DrawImgSRotate(ImgStack is, int Index, float x, float y, int centerX, int centerY, float angle,
			int[] offset, float fAlpha) {
		Utils.insertArray8(is.mTexture.ver, -centerX, -centerY, is.si[Index].wid, is.si[Index].hei,
				fAlpha);
		GLES11.glPushMatrix();
		GLES11.glTranslatef(x + centerX - offset[0], y + centerY - offset[1], 0);
		GLES11.glRotatef(angle, 0, 0, 1);

		is.mTexture.setTextureRegion(is.si[Index].coordpointer);
		GLES11.glTexCoordPointer(2, GLES11.GL_FLOAT, 0, is.mTexture.fTexBuffer);
		is.mTexture.resetTex();

		is.mTexture.setVerticesRegion();
		GLES11.glVertexPointer(2, GLES11.GL_FLOAT, 0, is.mTexture.fVerBuffer);

		GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, is.mTexture.ID[0]);
		GLES11.glDrawArrays(GLES11.GL_TRIANGLE_STRIP, 0, 4);
		GLES11.glPopMatrix();
	}

	/**
	 * Mirrored form of DrawImgSRotate. The quad starts at +centerX with width -wid, so the pivot
	 * stays centerX pixels from the image's own left column, which is now drawn on the right.
	 */
	static void DrawImgSRotateDir(ImgStack is, int Index, float x, float y, int centerX, int centerY, float angle,
			int[] offset, float fAlpha) {
		Utils.insertArray8(is.mTexture.ver, centerX, -centerY, -is.si[Index].wid, is.si[Index].hei,
				fAlpha);
		GLES11.glPushMatrix();
		GLES11.glTranslatef(x + centerX - offset[0], y + centerY - offset[1], 0);
		GLES11.glRotatef(angle, 0, 0, 1);

		is.mTexture.setTextureRegion(is.si[Index].coordpointer);
		GLES11.glTexCoordPointer(2, GLES11.GL_FLOAT, 0, is.mTexture.fTexBuffer);
		is.mTexture.resetTex();

		is.mTexture.setVerticesRegion();
		GLES11.glVertexPointer(2, GLES11.GL_FLOAT, 0, is.mTexture.fVerBuffer);

		GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, is.mTexture.ID[0]);
		GLES11.glDrawArrays(GLES11.GL_TRIANGLE_STRIP, 0, 4);
		GLES11.glPopMatrix();
	}

	/**
	 * Rotating draw with an explicit on-screen size of wid by hei, instead of the image's own
	 * size, and a fractional pivot.
	 */
	static void DrawImgSRotateWH(ImgStack is, int Index, float x, float y, float wid, float hei, float centerX,
			float centerY, float angle, int[] offset, float fAlpha) {
		Utils.insertArray8(is.mTexture.ver, -centerX, -centerY, wid, hei, fAlpha);

		GLES11.glPushMatrix();

		GLES11.glTranslatef(x + centerX - offset[0], y + centerY - offset[1], 0);
		GLES11.glRotatef(angle, 0, 0, 1);

		is.mTexture.setTextureRegion(is.si[Index].coordpointer);
		GLES11.glTexCoordPointer(2, GLES11.GL_FLOAT, 0, is.mTexture.fTexBuffer);
		is.mTexture.resetTex();

		is.mTexture.setVerticesRegion();
		GLES11.glVertexPointer(2, GLES11.GL_FLOAT, 0, is.mTexture.fVerBuffer);

		GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, is.mTexture.ID[0]);
		GLES11.glDrawArrays(GLES11.GL_TRIANGLE_STRIP, 0, 4);
		GLES11.glPopMatrix();
	}

	/**
	 * Rotating draw whose size is the image size times sx and sy. The frame draws use this
	 * overload, passing each part's scale and a pivot already converted to scaled pixel distances.
	 */
	static void DrawImgSRotate(ImgStack is, int Index, float x, float y, float sx, float sy, float centerX,
			float centerY, float angle, int[] offset, float fAlpha) {
		Utils.insertArray8(is.mTexture.ver, -centerX, -centerY, is.si[Index].wid * sx,
				is.si[Index].hei * sy, fAlpha);

		GLES11.glPushMatrix();
		GLES11.glTranslatef(x + centerX - offset[0], y + centerY - offset[1], 0);
		GLES11.glRotatef(angle, 0, 0, 1);

		is.mTexture.setTextureRegion(is.si[Index].coordpointer);
		GLES11.glTexCoordPointer(2, GLES11.GL_FLOAT, 0, is.mTexture.fTexBuffer);
		is.mTexture.resetTex();

		is.mTexture.setVerticesRegion();
		GLES11.glVertexPointer(2, GLES11.GL_FLOAT, 0, is.mTexture.fVerBuffer);

		GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, is.mTexture.ID[0]);
		GLES11.glDrawArrays(GLES11.GL_TRIANGLE_STRIP, 0, 4);
		GLES11.glPopMatrix();
	}

	/**
	 * Mirrored form of the scaled rotating draw, used by the Dir frame draws together with a
	 * reversed angle.
	 */
	static void DrawImgSRotateDir(ImgStack is, int Index, float x, float y, float sx, float sy, float centerX,
			float centerY, float angle, int[] offset, float fAlpha) {
		Utils.insertArray8(is.mTexture.ver, centerX, -centerY, -is.si[Index].wid * sx,
				is.si[Index].hei * sy, fAlpha);

		GLES11.glPushMatrix();
		GLES11.glTranslatef(x + centerX - offset[0], y + centerY - offset[1], 0);
		GLES11.glRotatef(angle, 0, 0, 1);

		is.mTexture.setTextureRegion(is.si[Index].coordpointer);
		GLES11.glTexCoordPointer(2, GLES11.GL_FLOAT, 0, is.mTexture.fTexBuffer);
		is.mTexture.resetTex();

		is.mTexture.setVerticesRegion();
		GLES11.glVertexPointer(2, GLES11.GL_FLOAT, 0, is.mTexture.fVerBuffer);

		GLES11.glBindTexture(GLES11.GL_TEXTURE_2D, is.mTexture.ID[0]);
		GLES11.glDrawArrays(GLES11.GL_TRIANGLE_STRIP, 0, 4);
		GLES11.glPopMatrix();
	}

	/**
	 * Draws frame NumCount of an animation. An index past the last frame is clamped to the last
	 * frame, but a negative index is not clamped. Each part with alpha above zero is placed and
	 * may be recorded for CheckImgNum. It is then either recorded as a target and not drawn, or
	 * drawn, possibly from a substituted image, with an extra additive pass when the part has a
	 * color offset.
	 */
	static void FXGDraw(FXGStack fxgs, float x, float y, int NumCount, float scale, int[] offset, float fAlpha) {
		if (NumCount >= fxgs.fxgcount - 1) {
			NumCount = fxgs.fxgcount - 1;
		}

		int i;
		FXGData TempFXGD = fxgs.fd[NumCount];
		// Target positions from the previous draw are discarded here, before the loop refills
		// them.
		TargetImgCount = 0;

		for (i = 0; i < TempFXGD.imgcount; i++) {
			if (TempFXGD.id[i].alpha > 0) {
				FXGImageData TempImg = TempFXGD.id[i];
				ImageConfig.FXGSet(TempImg);
				float TempX, TempY, tempsx, tempsy, tempscx, tempscy;

				// TempX/TempY is the part's unrotated top-left: the part origin scaled, plus sx
				// and sy scaled by the part's scale and the frame's scale. Rotation later pivots
				// at x + part.x * scale. For example, x = 100, part.x = 10, sx = -8, scalex = 1
				// and scale = 2 give TempX = 104 and a pivot offset of 16, which puts the pivot at
				// 120.
				TempX = x + TempImg.x * scale + TempImg.sx * TempImg.scalex * scale;
				TempY = y + TempImg.y * scale + TempImg.sy * TempImg.scaley * scale;

				tempsx = -TempImg.sx;
				tempsy = -TempImg.sy;

				tempscx = TempImg.scalex;
				tempscy = TempImg.scaley;

				if (TempImg.scalex < 0) {
					tempsx = -tempsx;
					tempscx = -tempscx;
					tempscy = -tempscy;
					tempsy = TempImg.sy;
				}

				// This check runs before the target test, so one part can both satisfy a
				// CheckImgNum request and be a target.
				if (TempImg.imgnum == CheckImgNum) {
					CheckX = TempX;
					CheckY = TempY;
					CheckImgNum = -1;
				}

				// A target part is only recorded, not drawn; TargetImgPos has room for twenty
				// targets.
				if (TempImg.imgnum == TargetImgNum) {
					TargetImgPos[TargetImgCount][0] = TempX;
					TargetImgPos[TargetImgCount][1] = TempY;
					TargetImgCount++;
				} else {
					ImgStack TheStack = fxgs.img;
					int ImgNum = TempImg.imgnum;

					// Switches to the first queued substitution for this image number. The
					// replacement index then addresses FXGChangeStack instead of the frame's own
					// stack.
					for (int j = 0; j < FXGChangeCount; j++) {
						if (FXGChangeImage[j][0] == ImgNum) {
							ImgNum = FXGChangeImage[j][1];
							TheStack = FXGChangeStack;
							break;
						}
					}

					// Rotated parts go through the scaled rotating draw. Unrotated parts use a
					// plain quad whose size is the image size times both scales, so a negative
					// scalex gives a negative width.
					if (TempImg.angle != 0) {
						DrawImgSRotate(TheStack, ImgNum, TempX, TempY, TempImg.scalex * scale, TempImg.scaley * scale,
								tempsx * tempscx * scale, tempsy * tempscy * scale, TempImg.angle, offset, fAlpha);
					} else {
						DrawImgS(TheStack, ImgNum, TempX, TempY, TheStack.si[ImgNum].wid * TempImg.scalex
								* scale, TheStack.si[ImgNum].hei * TempImg.scaley * scale, offset, fAlpha);
					}

					// A positive color offset in any channel adds a second, additive pass of the
					// same quad. Each channel is divided by 255, and the alpha is the mean of the
					// channels halved: offset (255, 0, 0) gives color (1, 0, 0) and alpha 255 /
					// 765 / 2, about 0.167. GL_ONE, GL_ONE blending adds this pass onto what was
					// just drawn.
					if (TempImg.offset[0] > 0 || TempImg.offset[1] > 0 || TempImg.offset[2] > 0) {
						ImageProcess.Set_SubGLColor(TempImg.offset[0] / 255f, TempImg.offset[1] / 255f,
								TempImg.offset[2] / 255f, (TempImg.offset[0] + TempImg.offset[1] + TempImg.offset[2])
										/ 765f / 2f);
						GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
						if (TempImg.angle != 0) {
							DrawImgSRotate(TheStack, ImgNum, TempX, TempY, TempImg.scalex * scale, TempImg.scaley
									* scale, tempsx * tempscx * scale, tempsy * tempscy * scale, TempImg.angle, offset,
									fAlpha);
						} else {
							DrawImgS(TheStack, ImgNum, TempX, TempY, TheStack.si[ImgNum].wid * TempImg.scalex
									* scale, TheStack.si[ImgNum].hei * TempImg.scaley * scale, offset, fAlpha);
						}
					}

					ImageConfig.FXGReset(TempImg);
				}
			}
		}
		// Both requests are one-shot: the target and all queued substitutions end with this draw.
		TargetImgNum = -1;
		FXGChangeCount = 0;
	}

	/**
	 * Mirrored version of FXGDraw. Part x offsets are subtracted from x instead of added, each
	 * part is drawn with the Dir quad methods, and part angles become 360 - angle so that
	 * rotations turn the opposite way, matching the flip. Target, check and substitution handling
	 * is the same as in FXGDraw.
	 */
	static void FXGDrawDir(FXGStack fxgs, float x, float y, int NumCount, float scale, int[] offset, float fAlpha) {
		if (NumCount >= fxgs.fxgcount - 1) {
			NumCount = fxgs.fxgcount - 1;
		}

		int i;
		FXGData TempFXGD = fxgs.fd[NumCount];
		TargetImgCount = 0;

		for (i = 0; i < TempFXGD.imgcount; i++) {
			if (TempFXGD.id[i].alpha > 0) {
				FXGImageData TempImg = TempFXGD.id[i];
				ImageConfig.FXGSet(TempImg);
				float TempX, TempY, tempsx, tempsy, tempscx, tempscy;
				// Only part.x is negated here; the sx * scalex term and the whole y placement are
				// computed as in FXGDraw.
				TempX = x - TempImg.x * scale + TempImg.sx * TempImg.scalex * scale;
				TempY = y + TempImg.y * scale + TempImg.sy * TempImg.scaley * scale;

				tempsx = -TempImg.sx;
				tempsy = -TempImg.sy;

				tempscx = TempImg.scalex;
				tempscy = TempImg.scaley;

				if (TempImg.scalex < 0) {
					tempsx = -tempsx;
					tempscx = -tempscx;
					tempscy = -tempscy;
					tempsy = TempImg.sy;
				}

				if (TempImg.imgnum == CheckImgNum) {
					CheckX = TempX;
					CheckY = TempY;
					CheckImgNum = -1;
				}

				if (TempImg.imgnum == TargetImgNum) {
					TargetImgPos[TargetImgCount][0] = TempX;
					TargetImgPos[TargetImgCount][1] = TempY;
					TargetImgCount++;
				} else {
					ImgStack TheStack = fxgs.img;
					int ImgNum = TempImg.imgnum;

					for (int j = 0; j < FXGChangeCount; j++) {
						if (FXGChangeImage[j][0] == ImgNum) {
							ImgNum = FXGChangeImage[j][1];
							TheStack = FXGChangeStack;
							break;
						}
					}

					if (TempImg.angle != 0) {
						DrawImgSRotateDir(TheStack, ImgNum, TempX, TempY, TempImg.scalex * scale, TempImg.scaley
								* scale, tempsx * tempscx * scale, tempsy * tempscy * scale, 360 - TempImg.angle,
								offset, fAlpha);
					} else {
						DrawImgSDir(TheStack, ImgNum, TempX, TempY, TheStack.si[ImgNum].wid * TempImg.scalex
								* scale, TheStack.si[ImgNum].hei * TempImg.scaley * scale, offset, fAlpha);
					}

					if (TempImg.offset[0] > 0 || TempImg.offset[1] > 0 || TempImg.offset[2] > 0) {
						ImageProcess.Set_SubGLColor(TempImg.offset[0] / 255f, TempImg.offset[1] / 255f,
								TempImg.offset[2] / 255f, (TempImg.offset[0] + TempImg.offset[1] + TempImg.offset[2])
										/ 765f / 2f);
						GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
						if (TempImg.angle != 0) {
							DrawImgSRotateDir(TheStack, ImgNum, TempX, TempY, TempImg.scalex * scale, TempImg.scaley
									* scale, tempsx * tempscx * scale, tempsy * tempscy * scale, 360 - TempImg.angle,
									offset, fAlpha);
						} else {
							DrawImgSDir(TheStack, ImgNum, TempX, TempY, TheStack.si[ImgNum].wid
									* TempImg.scalex * scale, TheStack.si[ImgNum].hei * TempImg.scaley
									* scale, offset, fAlpha);
						}
					}

					ImageConfig.FXGReset(TempImg);
				}
			}
		}
		TargetImgNum = -1;
		FXGChangeCount = 0;
	}

	/**
	 * Draws a frame with an extra angle added to every part's own angle. Each part turns about its
	 * own pivot, so the part positions are not rotated around (x, y). Unlike FXGDraw, it has no
	 * target, check or color-offset handling and draws every visible part through the rotating
	 * quad. It leaves TargetImgNum and TargetImgCount untouched, while substitutions still apply
	 * and are cleared at the end.
	 */
	static void FXGDrawRotate(FXGStack fxgs, float x, float y, int NumCount, float angle, float scale, int[] offset,
			float fAlpha) {
		if (NumCount >= fxgs.fxgcount - 1) {
			NumCount = fxgs.fxgcount - 1;
		}

		int i;
		FXGData TempFXGD = fxgs.fd[NumCount];
		for (i = 0; i < TempFXGD.imgcount; i++) {
			if (TempFXGD.id[i].alpha > 0) {
				FXGImageData TempImg = TempFXGD.id[i];
				ImageConfig.FXGSet(TempImg);
				float TempX, TempY, tempsx, tempsy, tempscx, tempscy;

				TempX = x + TempImg.x * scale + TempImg.sx * TempImg.scalex * scale;
				TempY = y + TempImg.y * scale + TempImg.sy * TempImg.scaley * scale;

				tempsx = -TempImg.sx;
				tempsy = -TempImg.sy;

				tempscx = TempImg.scalex;
				tempscy = TempImg.scaley;

				if (TempImg.scalex < 0) {
					tempsx = -tempsx;
					tempscx = -tempscx;
					tempscy = -tempscy;
					tempsy = TempImg.sy;
				}
				GLES11.glPushMatrix();
				ImgStack TheStack = fxgs.img;
				int ImgNum = TempImg.imgnum;

				for (int j = 0; j < FXGChangeCount; j++) {
					if (FXGChangeImage[j][0] == ImgNum) {
						ImgNum = FXGChangeImage[j][1];
						TheStack = FXGChangeStack;
						break;
					}
				}

				if (TempImg.angle != 0) {
					DrawImgSRotate(TheStack, ImgNum, TempX, TempY, TempImg.scalex * scale, TempImg.scaley * scale,
							tempsx * tempscx * scale, tempsy * tempscy * scale, angle + TempImg.angle, offset, fAlpha);
				} else {
					DrawImgSRotate(TheStack, ImgNum, TempX, TempY, TempImg.scalex * scale, TempImg.scaley * scale,
							tempsx * tempscx * scale, tempsy * tempscy * scale, angle + TempImg.angle, offset, fAlpha);
				}

				ImageConfig.FXGReset(TempImg);
				GLES11.glPopMatrix();
			}
		}

		FXGChangeCount = 0;
	}

	/**
	 * Same steps as FXGDraw, including target, check, substitution and color-offset handling. The
	 * scale argument applies to positions, pivots and sizes alike.
	 */
	static void FXGDrawScale(FXGStack fxgs, float x, float y, int NumCount, float scale, int[] offset, float fAlpha) {
		if (NumCount >= fxgs.fxgcount - 1) {
			NumCount = fxgs.fxgcount - 1;
		}

		FXGData TempFXGD = fxgs.fd[NumCount];
		TargetImgCount = 0;
		int i;

		for (i = 0; i < TempFXGD.imgcount; i++) {
			if (TempFXGD.id[i].alpha > 0) {
				FXGImageData TempImg = TempFXGD.id[i];
				ImageConfig.FXGSet(TempImg);
				float TempX, TempY, tempsx, tempsy, tempscx, tempscy;

				TempX = x + TempImg.x * scale + TempImg.sx * TempImg.scalex * scale;
				TempY = y + TempImg.y * scale + TempImg.sy * TempImg.scaley * scale;

				tempsx = -TempImg.sx;
				tempsy = -TempImg.sy;

				tempscx = TempImg.scalex;
				tempscy = TempImg.scaley;

				if (TempImg.scalex < 0) {
					tempsx = -tempsx;
					tempscx = -tempscx;
					tempscy = -tempscy;
					tempsy = TempImg.sy;
				}

				if (TempImg.imgnum == CheckImgNum) {
					CheckX = TempX;
					CheckY = TempY;
					CheckImgNum = -1;
				}

				if (TempImg.imgnum == TargetImgNum) {
					TargetImgPos[TargetImgCount][0] = TempX;
					TargetImgPos[TargetImgCount][1] = TempY;
					TargetImgCount++;
				} else {
					ImgStack TheStack = fxgs.img;
					int ImgNum = TempImg.imgnum;

					for (int j = 0; j < FXGChangeCount; j++) {
						if (FXGChangeImage[j][0] == ImgNum) {
							ImgNum = FXGChangeImage[j][1];
							TheStack = FXGChangeStack;
							break;
						}
					}

					if (TempImg.angle != 0) {
						DrawImgSRotate(TheStack, ImgNum, TempX, TempY, TempImg.scalex * scale, TempImg.scaley * scale,
								tempsx * tempscx * scale, tempsy * tempscy * scale, TempImg.angle, offset, fAlpha);
					} else {
						DrawImgS(TheStack, ImgNum, TempX, TempY, TheStack.si[ImgNum].wid * TempImg.scalex
								* scale, TheStack.si[ImgNum].hei * TempImg.scaley * scale, offset, fAlpha);
					}

					if (TempImg.offset[0] > 0 || TempImg.offset[1] > 0 || TempImg.offset[2] > 0) {
						ImageProcess.Set_SubGLColor(TempImg.offset[0] / 255f, TempImg.offset[1] / 255f,
								TempImg.offset[2] / 255f, (TempImg.offset[0] + TempImg.offset[1] + TempImg.offset[2])
										/ 765f / 2f);
						GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
						if (TempImg.angle != 0) {
							DrawImgSRotate(TheStack, ImgNum, TempX, TempY, TempImg.scalex * scale, TempImg.scaley
									* scale, tempsx * tempscx * scale, tempsy * tempscy * scale, TempImg.angle, offset,
									fAlpha);
						} else {
							DrawImgS(TheStack, ImgNum, TempX, TempY, TheStack.si[ImgNum].wid * TempImg.scalex
									* scale, TheStack.si[ImgNum].hei * TempImg.scaley * scale, offset, fAlpha);
						}
					}

					ImageConfig.FXGReset(TempImg);
				}
			}
		}

		TargetImgNum = -1;
		FXGChangeCount = 0;
	}

	/**
	 * Same steps as FXGDrawDir: mirrored placement, Dir quads and reversed part angles, with the
	 * full target, check, substitution and color-offset handling.
	 */
	static void FXGDrawDirScale(FXGStack fxgs, float x, float y, int NumCount, float scale, int[] offset, float fAlpha) {
		if (NumCount >= fxgs.fxgcount - 1) {
			NumCount = fxgs.fxgcount - 1;
		}

		int i;
		FXGData TempFXGD = fxgs.fd[NumCount];
		TargetImgCount = 0;

		for (i = 0; i < TempFXGD.imgcount; i++) {
			if (TempFXGD.id[i].alpha > 0) {
				FXGImageData TempImg = TempFXGD.id[i];
				ImageConfig.FXGSet(TempImg);
				float TempX, TempY, tempsx, tempsy, tempscx, tempscy;

				TempX = x - TempImg.x * scale + TempImg.sx * TempImg.scalex * scale;
				TempY = y + TempImg.y * scale + TempImg.sy * TempImg.scaley * scale;

				tempsx = -TempImg.sx;
				tempsy = -TempImg.sy;

				tempscx = TempImg.scalex;
				tempscy = TempImg.scaley;

				if (TempImg.scalex < 0) {
					tempsx = -tempsx;
					tempscx = -tempscx;
					tempscy = -tempscy;
					tempsy = TempImg.sy;
				}

				if (TempImg.imgnum == CheckImgNum) {
					CheckX = TempX;
					CheckY = TempY;
					CheckImgNum = -1;
				}

				if (TempImg.imgnum == TargetImgNum) {
					TargetImgPos[TargetImgCount][0] = TempX;
					TargetImgPos[TargetImgCount][1] = TempY;
					TargetImgCount++;
				} else {
					ImgStack TheStack = fxgs.img;
					int ImgNum = TempImg.imgnum;

					for (int j = 0; j < FXGChangeCount; j++) {
						if (FXGChangeImage[j][0] == ImgNum) {
							ImgNum = FXGChangeImage[j][1];
							TheStack = FXGChangeStack;
							break;
						}
					}

					if (TempImg.angle != 0) {
						DrawImgSRotateDir(TheStack, ImgNum, TempX, TempY, TempImg.scalex * scale, TempImg.scaley
								* scale, tempsx * tempscx * scale, tempsy * tempscy * scale, 360 - TempImg.angle,
								offset, fAlpha);
					} else {
						DrawImgSDir(TheStack, ImgNum, TempX, TempY, TheStack.si[ImgNum].wid * TempImg.scalex
								* scale, TheStack.si[ImgNum].hei * TempImg.scaley * scale, offset, fAlpha);
					}

					if (TempImg.offset[0] > 0 || TempImg.offset[1] > 0 || TempImg.offset[2] > 0) {
						ImageProcess.Set_SubGLColor(TempImg.offset[0] / 255f, TempImg.offset[1] / 255f,
								TempImg.offset[2] / 255f, (TempImg.offset[0] + TempImg.offset[1] + TempImg.offset[2])
										/ 765f / 2f);
						GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);

						if (TempImg.angle != 0) {
							DrawImgSRotateDir(TheStack, ImgNum, TempX, TempY, TempImg.scalex * scale, TempImg.scaley
									* scale, tempsx * tempscx * scale, tempsy * tempscy * scale, 360 - TempImg.angle,
									offset, fAlpha);
						} else {
							DrawImgSDir(TheStack, ImgNum, TempX, TempY, TheStack.si[ImgNum].wid * TempImg.scalex
									* scale, TheStack.si[ImgNum].hei * TempImg.scaley * scale, offset, fAlpha);
						}
					}

					ImageConfig.FXGReset(TempImg);
				}
			}
		}
		TargetImgNum = -1;
		FXGChangeCount = 0;
	}

	/**
	 * Draws a frame for a unit and records where its head part lands. NumCount is not clamped
	 * here, so it must be a valid frame index. Target and check requests are ignored, but
	 * substitutions and the color-offset pass apply, and the substitutions are cleared at the end.
	 */
	static void FXGDrawUnit(FXGStack fxgs, UnitData AI, float x, float y, int NumCount, float scale, int[] offset,
			float fAlpha) {
		FXGData TempFXGD = fxgs.fd[NumCount];

		int i;

		for (i = 0; i < TempFXGD.imgcount; i++) {
			if (TempFXGD.id[i].alpha > 0) {
				FXGImageData TempImg = TempFXGD.id[i];
				ImageConfig.FXGSet(TempImg);
				float TempX, TempY, tempsx, tempsy, tempscx, tempscy;

				TempX = x + TempImg.x * scale + TempImg.sx * TempImg.scalex * scale;
				TempY = y + TempImg.y * scale + TempImg.sy * TempImg.scaley * scale;

				tempsx = -TempImg.sx;
				tempsy = -TempImg.sy;

				tempscx = TempImg.scalex;
				tempscy = TempImg.scaley;

				if (TempImg.scalex < 0) {
					tempsx = -tempsx;
					tempscx = -tempscx;
					tempscy = -tempscy;
					tempsy = TempImg.sy;
				}

				// No break follows, so when several parts use the head image, the last one drawn
				// sets hp_pos. The head part is still drawn.
				if (TempImg.imgnum == AI.headimgnum) {
					AI.hp_pos[0] = TempX;
					AI.hp_pos[1] = TempY;
				}

				ImgStack TheStack = fxgs.img;
				int ImgNum = TempImg.imgnum;

				for (int j = 0; j < FXGChangeCount; j++) {
					if (FXGChangeImage[j][0] == ImgNum) {
						ImgNum = FXGChangeImage[j][1];
						TheStack = FXGChangeStack;
						break;
					}
				}

				if (TempImg.angle != 0) {
					DrawImgSRotate(TheStack, ImgNum, TempX, TempY, TempImg.scalex * scale, TempImg.scaley * scale,
							tempsx * tempscx * scale, tempsy * tempscy * scale, TempImg.angle, offset, fAlpha);
				} else {
					DrawImgS(TheStack, ImgNum, TempX, TempY, TheStack.si[ImgNum].wid * TempImg.scalex * scale,
							TheStack.si[ImgNum].hei * TempImg.scaley * scale, offset, fAlpha);
				}

				if (TempImg.offset[0] > 0 || TempImg.offset[1] > 0 || TempImg.offset[2] > 0) {
					ImageProcess.Set_SubGLColor(TempImg.offset[0] / 255f, TempImg.offset[1] / 255f,
							TempImg.offset[2] / 255f, (TempImg.offset[0] + TempImg.offset[1] + TempImg.offset[2])
									/ 765f / 2f);
					GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);
					if (TempImg.angle != 0) {
						DrawImgSRotate(TheStack, ImgNum, TempX, TempY, TempImg.scalex * scale, TempImg.scaley * scale,
								tempsx * tempscx * scale, tempsy * tempscy * scale, TempImg.angle, offset, fAlpha);
					} else {
						DrawImgS(TheStack, ImgNum, TempX, TempY, TheStack.si[ImgNum].wid * TempImg.scalex
								* scale, TheStack.si[ImgNum].hei * TempImg.scaley * scale, offset, fAlpha);
					}
				}

				ImageConfig.FXGReset(TempImg);
			}
		}
		FXGChangeCount = 0;
	}

	/**
	 * Mirrored unit draw, with placement and angles as in FXGDrawDir and head recording as in
	 * FXGDrawUnit.
	 */
	static void FXGDrawUnitDir(FXGStack fxgs, UnitData AI, float x, float y, int NumCount, float scale, int[] offset,
			float fAlpha) {
		FXGData TempFXGD = fxgs.fd[NumCount];

		int i;

		for (i = 0; i < TempFXGD.imgcount; i++) {
			if (TempFXGD.id[i].alpha > 0) {
				FXGImageData TempImg = TempFXGD.id[i];
				ImageConfig.FXGSet(TempImg);
				float TempX, TempY, tempsx, tempsy, tempscx, tempscy;

				TempX = x - TempImg.x * scale + TempImg.sx * TempImg.scalex * scale;
				TempY = y + TempImg.y * scale + TempImg.sy * TempImg.scaley * scale;

				tempsx = -TempImg.sx;
				tempsy = -TempImg.sy;

				tempscx = TempImg.scalex;
				tempscy = TempImg.scaley;

				if (TempImg.scalex < 0) {
					tempsx = -tempsx;
					tempscx = -tempscx;
					tempscy = -tempscy;
					tempsy = TempImg.sy;
				}

				// The recorded head position is the mirrored one, since TempX already has part.x
				// subtracted.
				if (TempImg.imgnum == AI.headimgnum) {
					AI.hp_pos[0] = TempX;
					AI.hp_pos[1] = TempY;
				}

				ImgStack TheStack = fxgs.img;
				int ImgNum = TempImg.imgnum;

				for (int j = 0; j < FXGChangeCount; j++) {
					if (FXGChangeImage[j][0] == ImgNum) {
						ImgNum = FXGChangeImage[j][1];
						TheStack = FXGChangeStack;
						break;
					}
				}

				if (TempImg.angle != 0) {

					DrawImgSRotateDir(TheStack, ImgNum, TempX, TempY, TempImg.scalex * scale, TempImg.scaley * scale,
							tempsx * tempscx * scale, tempsy * tempscy * scale, 360 - TempImg.angle, offset, fAlpha);
				} else {

					DrawImgSDir(TheStack, ImgNum, TempX, TempY, TheStack.si[ImgNum].wid * TempImg.scalex
							* scale, TheStack.si[ImgNum].hei * TempImg.scaley * scale, offset, fAlpha);
				}

				if (TempImg.offset[0] > 0 || TempImg.offset[1] > 0 || TempImg.offset[2] > 0) {
					ImageProcess.Set_SubGLColor(TempImg.offset[0] / 255f, TempImg.offset[1] / 255f,
							TempImg.offset[2] / 255f, (TempImg.offset[0] + TempImg.offset[1] + TempImg.offset[2])
									/ 765f / 2f);
					GLES11.glBlendFunc(GLES11.GL_ONE, GLES11.GL_ONE);

					if (TempImg.angle != 0) {
						DrawImgSRotateDir(TheStack, ImgNum, TempX, TempY, TempImg.scalex * scale, TempImg.scaley
								* scale, tempsx * tempscx * scale, tempsy * tempscy * scale, 360 - TempImg.angle,
								offset, fAlpha);
					} else {
						DrawImgSDir(TheStack, ImgNum, TempX, TempY, TheStack.si[ImgNum].wid * TempImg.scalex
								* scale, TheStack.si[ImgNum].hei * TempImg.scaley * scale, offset, fAlpha);
					}
				}

				ImageConfig.FXGReset(TempImg);
			}
		}

		FXGChangeCount = 0;
	}

	/**
	 * Tests whether point (px, py) hits a set mask pixel of image Index anchored at (x, y) by its
	 * hot spot (cx, cy). When dir is true the image is treated as mirrored: the left edge becomes
	 * x + cx instead of x - cx, and the mask column is read mirrored. For example, wid 40, cx 10
	 * and x 100 give left 110 instead of 90. Points outside the image rectangle return false
	 * without reading the mask.
	 */
	public static boolean CheckCollision_ImgStack(ImgStack is, int Index, int x, int y, int px, int py, boolean dir) {
		int cx;
		if (dir) {
			x += is.si[Index].wid;
			cx = is.si[Index].wid - is.si[Index].cx;
		} else {
			cx = is.si[Index].cx;
		}
		int left = x - cx;
		int top = y - is.si[Index].cy;

		// The bounds are half-open: left and top are inclusive, left + wid and top + hei
		// exclusive. The offsets passed to the mask readers therefore stay within 0..wid-1 and
		// 0..hei-1.
		if (px >= left && px < is.si[Index].wid + left && py >= top && py < is.si[Index].hei + top) {
			if (dir) {
				return GetStackPixDir(is, Index, px - left, py - top);
			}
			return GetStackPix(is, Index, px - left, py - top);
		}
		return false;
	}

	/**
	 * Tests point (px, py) against every part of frame NumCount whose image has a positive colsiz,
	 * returning true at the first hit. Parts are placed the way the draws place them, with dir
	 * mirroring the x offset. Alpha, substitutions and clamping of NumCount are not applied, and
	 * the mask always comes from the frame's own stack.
	 */
	static boolean CheckCollision(FXGStack fxgs, int x, int y, int px, int py, int NumCount, boolean dir,
			float scale) {
		FXGData TempFXGD = fxgs.fd[NumCount];

		for (int i = 0; i < TempFXGD.imgcount; i++) {
			FXGImageData TempImg = TempFXGD.id[i];
			if (fxgs.img.si[TempImg.imgnum].colsiz > 0) {
				float baseX;
				if (dir) {
					baseX = x - TempImg.x * scale;
				} else {
					baseX = x + TempImg.x * scale;
				}
				// Unrotated top-left of the part, truncated to whole pixels.
				int TempX = (int) (baseX + TempImg.sx * TempImg.scalex * scale);
				int TempY = (int) (y + TempImg.y * scale + TempImg.sy * TempImg.scaley * scale);

				// rotate the point into the image's local frame
				int dx = px - TempX;
				int dy = py - TempY;
				// The offset from the corner becomes a distance and an angle, so that the part's
				// rotation can be taken back out.
				int dist = (int) Math.sqrt(dx * dx + dy * dy);
				// Angle of the point as seen from the corner, minus (360 - part angle), wrapped to
				// 0..359. The cast to int happens before % 360, so the remainder can be negative.
				// For example, GetAngle 30 with part angle 0 gives 30 - 360 = -330, which becomes
				// 30 after adding 360.
				int ang = (int) (Utils.GetAngle(TempX, TempY, px, py) - (360f - TempImg.angle)) % 360;
				if (ang < 0) {
					ang += 360;
				}
				// Converts back to local coordinates: sine gives x and negative cosine gives y, so
				// angle 0 points toward negative y. The division by 10000 matches the scale of
				// Utils.SIN/COS results as used here.
				int localX = Utils.SIN(ang) * dist / 10000;
				int localY = -Utils.COS(ang) * dist / 10000;

				// The local point must lie inside the scaled image. Dividing by scale then gives
				// the source mask pixel, so local 30 at scale 2 reads column 15.
				if (localX >= 0) {
					float fx = localX;
					if (fx < fxgs.img.si[TempImg.imgnum].wid * scale && localY >= 0) {
						float fy = localY;
						if (fy < fxgs.img.si[TempImg.imgnum].hei * scale) {
							int pixX = (int) (fx / scale);
							int pixY = (int) (fy / scale);
							// Mirrored frames read the mask column mirrored, as in
							// CheckCollision_ImgStack.
							if (dir) {
								if (GetStackPixDir(fxgs.img, TempImg.imgnum, pixX, pixY)) {
									return true;
								}
							} else if (GetStackPix(fxgs.img, TempImg.imgnum, pixX, pixY)) {
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}
}
