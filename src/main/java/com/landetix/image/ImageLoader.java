/*
 * Builds ImgStack sprite sheets and FXGStack layouts from packed binary files and bitmaps, and
 * uploads their pixels as OpenGL textures. Raw resources, assets or app-private files are read
 * whole into a byte array; multi-part files are joined into one buffer first. LoadImgStackArray
 * then parses the sheet header and per-image records and decodes the trailing encoded bitmap into
 * a texture through CreateTextureFromBitmap. The constructor must run before any static loader,
 * since they all read the shared mContext; texture creation needs a current GL context on the
 * calling thread.
 */
package com.landetix.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES10;
import android.opengl.GLES11;
import android.opengl.GLUtils;

import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.Utils;

import java.io.BufferedInputStream;
import java.io.InputStream;

public class ImageLoader {
	/**
	 * Shared by every static loader and set only by the constructor, so an ImageLoader must exist
	 * before any load.
	 */
	public static Context mContext;
	/**
	 * When true, loaders fill sizes and texture coordinates but skip decoding and texture upload;
	 * the constructor resets it to false.
	 */
	static public boolean NoneMakeBitmap;

	int PalletCount; // pallet list
	/**
	 * Up to 50 rows of view, num, r, g, b, a; PalletCount is the next free row.
	 */
	int[][] ChangePallet;
	static Rect[] BitmapRect;

	public ImageLoader(Context cont) {
		mContext = cont;
		PalletCount = 0;
		ChangePallet = new int[50][6];
		NoneMakeBitmap = false;
	}

	/**
	 * Resets the write position, so later InsertPallet calls overwrite rows from 0; old rows are
	 * not cleared.
	 */
	public void CheckPalletEnd() { // pallet 계산종료
		PalletCount = 0;
	}

	/**
	 * Writes at PalletCount and advances it; a 51st insert without CheckPalletEnd throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void InsertPallet(int view, int num, int r, int g, int b, int a) { // pallet list
		ChangePallet[PalletCount][0] = view;
		ChangePallet[PalletCount][1] = num;
		ChangePallet[PalletCount][2] = r;
		ChangePallet[PalletCount][3] = g;
		ChangePallet[PalletCount][4] = b;
		ChangePallet[PalletCount][5] = a;
		PalletCount++;
	}

	public static void DeleteImgStack(ImgStack a) {
		if (a != null) {
			ImgStack.DeleteStack(a);
		}
	}

	public static void LoadImgStack(ImgStack input, int ID) {
		try {
			// A stack that already holds images is released first, so its old entries are
			// replaced.
			if (input.count > 0) {
				DeleteImgStack(input);
			}

			InputStream mStream = mContext.getResources().openRawResource(ID);

			// The whole resource is read into one array sized by available().
			byte buff[] = new byte[mStream.available()];
			mStream.read(buff);
			mStream.close();

			// Header: part count at byte 0, total merged size at byte 4; image-stack data starts
			// at byte 8.
			int texcount = Utils.getInt(buff, 0);
			if (texcount > 1) {
				int imgsize = Utils.getInt(buff, 4);
				int buffer_k = 0;

				// Each part's 8-byte header is dropped and the bodies are appended in order into a
				// buffer of imgsize bytes.
				byte merge_buff[] = new byte[imgsize];
				System.arraycopy(buff, 8, merge_buff, 0, buff.length - 8);
				buffer_k += buff.length - 8;

				// ID advances with i and ID + 1 is opened, so base 100 with three parts reads 100,
				// 101 and 102.
				for (int i = 1; i < texcount; ++i, ++ID) {
					// the split parts use consecutive resource IDs
					mStream = mContext.getResources().openRawResource(ID + 1);

					byte buff2[] = new byte[mStream.available()];
					mStream.read(buff2);
					mStream.close();

					System.arraycopy(buff2, 8, merge_buff, buffer_k,
							buff2.length - 8);
					buffer_k += buff2.length - 8;
				}

				// The merged buffer has no header left, so parsing starts at 0.
				LoadImgStackArray(input, merge_buff, 0);

			} else
				LoadImgStackArray(input, buff, 8);

		} catch (Exception e) {
			// Errors are printed and swallowed; the stack may be left partly filled.
			System.err.println("Error : " + e);
		}
	}

	/**
	 * Same format as LoadImgStack, read from assets when BaseActivity.BuildConfig_RESALL is set,
	 * otherwise from the app's private files.
	 */
	public static void LoadImgStack_By_CDN(ImgStack input, String file_name) {
		try {
			if (input.count > 0) {
				DeleteImgStack(input);
			}

			InputStream mStream;
			if (BaseActivity.BuildConfig_RESALL) {
				mStream = mContext.getAssets().open(file_name);
				byte buff[] = new byte[mStream.available()];

				BufferedInputStream bis = new BufferedInputStream(mStream);
				bis.read(buff);
				bis.close();

				mStream.close();
				final int texcount = Utils.getInt(buff, 0);
				if (texcount > 1) {
					int imgsize = Utils.getInt(buff, 4);
					int buffer_k = 0;

					byte merge_buff[] = new byte[imgsize];
					System.arraycopy(buff, 8, merge_buff, 0, buff.length - 8);
					buffer_k += buff.length - 8;

					for (int i = 1; i < texcount; ++i) {
						// Part names replace the two characters before the last four: "ui_00.png"
						// with i = 1 becomes "ui_01.png"; names shorter than 6 characters throw
						// and land in the catch.
						String str_id = String.format("%02d", i);
						String cdn_name = file_name
								.substring(0, file_name.length() - 6)
								+ str_id
								+ file_name.substring(file_name.length() - 4,
										file_name.length());
						mStream = mContext.getAssets().open(cdn_name);

						byte buff2[] = new byte[mStream.available()];
						bis = new BufferedInputStream(mStream);
						bis.read(buff2);
						bis.close();

						mStream.close();
						System.arraycopy(buff2, 8, merge_buff, buffer_k,
								buff2.length - 8);
						buffer_k += buff2.length - 8;
					}

					LoadImgStackArray(input, merge_buff, 0);

				} else {
					LoadImgStackArray(input, buff, 8);
				}
			} else {
				// Same parsing as the assets branch, from files opened by openFileInput.
				mStream = mContext.openFileInput(file_name);
				byte buff[] = new byte[mStream.available()];

				BufferedInputStream bis = new BufferedInputStream(mStream);
				bis.read(buff);
				bis.close();

				mStream.close();
				final int texcount = Utils.getInt(buff, 0);
				if (texcount > 1) {
					int imgsize = Utils.getInt(buff, 4);
					int buffer_k = 0;

					byte merge_buff[] = new byte[imgsize];
					System.arraycopy(buff, 8, merge_buff, 0, buff.length - 8);
					buffer_k += buff.length - 8;

					for (int i = 1; i < texcount; ++i) {
						String str_id = String.format("%02d", i);
						String cdn_name = file_name
								.substring(0, file_name.length() - 6)
								+ str_id
								+ file_name.substring(file_name.length() - 4,
										file_name.length());
						mStream = mContext.openFileInput(cdn_name);

						byte buff2[] = new byte[mStream.available()];
						bis = new BufferedInputStream(mStream);
						bis.read(buff2);
						bis.close();

						mStream.close();
						System.arraycopy(buff2, 8, merge_buff, buffer_k,
								buff2.length - 8);
						buffer_k += buff2.length - 8;
					}

					LoadImgStackArray(input, merge_buff, 0);

				} else {
					LoadImgStackArray(input, buff, 8);
				}

			}

		} catch (Exception e) {
			System.err.println("Error : " + file_name + e);
		}
	}

	/**
	 * Only acts when img is set, so a stack without images keeps its fd entries; fxgcount must not
	 * exceed fd's length.
	 */
	public static void DeleteFXG(FXGStack input) {
		if (input != null) {
			if (input.img != null) {
				DeleteImgStack(input.img);
				for (int i = 0; i < input.fxgcount; ++i) {
					for (int k = 0; k < input.fd[i].imgcount; ++k) {
						input.fd[i].id[k] = null;
					}
					input.fd[i].id = null;
					input.fd[i] = null;
				}

				input.fd = null;
				input.img = null;
			}
		}
	}

	/**
	 * The file holds FXG layout data first, then an image stack; calsize is where the layout ends.
	 */
	public static void LoadFXGStack(FXGStack FXG, int ID) {
		int calsize = 0;
		try {
			InputStream mStream;

			mStream = mContext.getResources().openRawResource(ID);
			byte buff[] = new byte[mStream.available()];
			mStream.read(buff);
			mStream.close();

			calsize = LoadFXGData(FXG, buff);

			FXG.img = new ImgStack();
			// 8 bytes after the layout are skipped, the same header size the single-part
			// LoadImgStack path skips.
			LoadImgStackArray(FXG.img, buff, calsize + 8);

		} catch (Exception e) {
			System.err.println("ID : " + ID + " FDA Load Error");
		}
	}

	public static void LoadFXGStack_By_CDN(FXGStack FXG, String file_name) {
		int calsize = 0;
		try {
			InputStream mStream;
			byte buff[];
			if (BaseActivity.BuildConfig_RESALL) {
				mStream = mContext.getAssets().open(file_name);

				buff = new byte[mStream.available()];

				BufferedInputStream bis = new BufferedInputStream(mStream);
				bis.read(buff);
				bis.close();

				mStream.close();
			} else {
				mStream = mContext.openFileInput(file_name);

				buff = new byte[mStream.available()];

				BufferedInputStream bis = new BufferedInputStream(mStream);
				bis.read(buff);
				bis.close();

				mStream.close();
			}

			calsize = LoadFXGData(FXG, buff);

			FXG.img = new ImgStack();
			LoadImgStackArray(FXG.img, buff, calsize + 8);

		} catch (Exception e) {
			System.err.println("ID : " + file_name + " FDA Load Error");
			System.err.println(e);
		}
	}

	/**
	 * Layout: int fxgcount at 0; for each FXGData an int imgcount, then per image 16 four-byte
	 * fields (8 floats x to alpha, int imgnum, 4 floats multi, 3 ints offset) and 1 addmode byte,
	 * 65 bytes in all. One FXGData with 2 images returns 4 + 4 + 130 = 138.
	 */
	public static int LoadFXGData(FXGStack FXG, byte[] buff) {
		int startpos = 4;
		FXG.fxgcount = Utils.getInt(buff, 0);
		FXG.fd = new FXGData[FXG.fxgcount];
		for (int k = 0; k < FXG.fxgcount; ++k) {
			FXG.fd[k] = new FXGData();
			FXG.fd[k].imgcount = Utils.getInt(buff, startpos); // img count
			startpos += 4;
			FXGImageDataSet(FXG.fd[k]);

			for (int m = 0; m < FXG.fd[k].imgcount; ++m) {
				FXG.fd[k].id[m].x = Utils.getFloat(buff, startpos);
				startpos += 4;
				FXG.fd[k].id[m].y = Utils.getFloat(buff, startpos);
				startpos += 4;
				FXG.fd[k].id[m].sx = Utils.getFloat(buff, startpos);
				startpos += 4;
				FXG.fd[k].id[m].sy = Utils.getFloat(buff, startpos);
				startpos += 4;
				FXG.fd[k].id[m].angle = Utils.getFloat(buff, startpos);
				startpos += 4;
				FXG.fd[k].id[m].scalex = Utils.getFloat(buff, startpos);
				startpos += 4;
				FXG.fd[k].id[m].scaley = Utils.getFloat(buff, startpos);
				startpos += 4;
				FXG.fd[k].id[m].alpha = Utils.getFloat(buff, startpos);
				startpos += 4;
				FXG.fd[k].id[m].imgnum = Utils.getInt(buff, startpos);
				startpos += 4;
				FXG.fd[k].id[m].multi[0] = Utils.getFloat(buff, startpos);
				startpos += 4;
				FXG.fd[k].id[m].multi[1] = Utils.getFloat(buff, startpos);
				startpos += 4;
				FXG.fd[k].id[m].multi[2] = Utils.getFloat(buff, startpos);
				startpos += 4;
				FXG.fd[k].id[m].multi[3] = Utils.getFloat(buff, startpos);
				startpos += 4;
				FXG.fd[k].id[m].offset[0] = Utils.getInt(buff, startpos);
				startpos += 4;
				FXG.fd[k].id[m].offset[1] = Utils.getInt(buff, startpos);
				startpos += 4;
				FXG.fd[k].id[m].offset[2] = Utils.getInt(buff, startpos);
				startpos += 4;

				// Only a byte of exactly 1 turns on additive mode.
				if (buff[startpos] == 1)
					FXG.fd[k].id[m].addmode = true;
				else
					FXG.fd[k].id[m].addmode = false;
				startpos += 1;
			}
		}

		// Offset just past the last entry, where the caller's image data follows.
		return startpos;
	}

	/**
	 * Wraps a bitmap as a one-image stack; the stack size is Utils.Get2MultiPller of the bitmap
	 * size, while wid and hei keep the real size.
	 */
	public static void LoadImgStackByBitmap(ImgStack input, Bitmap Source_Bitmap) {
		input.width = Utils.Get2MultiPller(Source_Bitmap.getWidth());
		input.height = Utils.Get2MultiPller(Source_Bitmap.getHeight());
		input.count = 1;
		ImgStack.MakeStackImage(input);

		input.si[0].wid = Source_Bitmap.getWidth();
		input.si[0].hei = Source_Bitmap.getHeight();

		input.si[0].cx = 0;
		input.si[0].cy = 0;

		input.si[0].rx = 0;
		input.si[0].ry = 0;

		input.si[0].colsiz = 0;

		// Texture coords are inset by one texel: a 100-wide bitmap in a 128-wide stack spans u
		// 1/128 ≈ 0.0078 to 99/128 ≈ 0.773. A size of 0 gives infinity, which the checks below
		// turn into 0.
		float zz = 1.0f / (float) input.width;
		float rmdd = 1.0f / (float) input.height;

		if (zz > 1.0f)
			zz = 0.0f;
		if (rmdd > 1.0f)
			rmdd = 0.0f;

		// coordpointer holds u, v for four corners in strip order: [0,1] top-left, [2,3]
		// top-right, [4,5] bottom-left, [6,7] bottom-right.
		input.si[0].coordpointer[4] = input.si[0].coordpointer[0] = zz;
		input.si[0].coordpointer[3] = input.si[0].coordpointer[1] = rmdd;

		input.si[0].coordpointer[6] = input.si[0].coordpointer[2] = (float) (input.si[0].wid - 1)
				/ (float) input.width;
		input.si[0].coordpointer[7] = input.si[0].coordpointer[5] = (float) (input.si[0].hei - 1)
				/ (float) input.height;

		if (NoneMakeBitmap)
			return;
		// The source bitmap is uploaded as is and not recycled; the caller keeps it.
		input.mTexture = new Texture();
		CreateTextureFromBitmap(input.mTexture, Source_Bitmap);
	}

	/**
	 * Same allocation as FXGData.FXGImageDataSet, done from outside the object.
	 */
	public static void FXGImageDataSet(FXGData FXGD) {
		FXGD.id = new FXGImageData[FXGD.imgcount];
		for (int i = 0; i < FXGD.id.length; i++) {
			FXGD.id[i] = new FXGImageData();
		}
	}

	/**
	 * Reads the header ints width, height and count from addcount, then one record per image, and
	 * returns where the trailing encoded bitmap starts.
	 */
	public static int LoadImgStackArray(ImgStack input, byte[] TempArray,
			int addcount) {
		input.width = Utils.getInt(TempArray, addcount);
		addcount += 4;
		input.height = Utils.getInt(TempArray, addcount);
		addcount += 4;
		input.count = Utils.getInt(TempArray, addcount);
		addcount += 4;
		ImgStack.MakeStackImage(input);

		for (int i = 0; i < input.count; ++i) {
			// Each pre-increment skips 4 bytes first, so the word right after count and each
			// record's first word are never read: with addcount 8, width is at 8, count at 16 and
			// xx at 24. A record is 40 bytes plus colsiz.
			int xx = Utils.getInt(TempArray, addcount += 4);
			int yy = Utils.getInt(TempArray, addcount += 4);

			input.si[i].wid = Utils.getInt(TempArray, addcount += 4);
			input.si[i].hei = Utils.getInt(TempArray, addcount += 4);
			input.si[i].cx = Utils.getInt(TempArray, addcount += 4);
			input.si[i].cy = Utils.getInt(TempArray, addcount += 4);
			input.si[i].rx = Utils.getInt(TempArray, addcount += 4);
			input.si[i].ry = Utils.getInt(TempArray, addcount += 4);
			input.si[i].colsiz = Utils.getInt(TempArray, addcount += 4); // collision data size, none when 0
			// Moves past colsiz so the collision bytes follow directly.
			addcount += 4;

			if (input.si[i].colsiz > 0) {
				input.si[i].MakeCollision();
				System.arraycopy(TempArray, addcount,
						input.si[i].collision, 0,
						input.si[i].colsiz);
				addcount += input.si[i].colsiz;
			}

			// Sheet pixels become 0 to 1 coordinates: xx 64 and wid 32 in a 256-wide sheet give u
			// 0.25 to 0.375.
			input.si[i].coordpointer[4] = input.si[i].coordpointer[0] = (float) xx
					/ (float) input.width;
			input.si[i].coordpointer[3] = input.si[i].coordpointer[1] = (float) yy
					/ (float) input.height;
			input.si[i].coordpointer[2] = input.si[i].coordpointer[6] = (float) (xx + input.si[i].wid)
					/ (float) input.width;
			input.si[i].coordpointer[5] = input.si[i].coordpointer[7] = (float) (yy + input.si[i].hei)
					/ (float) input.height;
		}

		// Metadata only; the returned offset still marks where the bitmap begins.
		if (NoneMakeBitmap) {
			return addcount;
		}

		input.mTexture = new Texture();

		// Everything after the last record is decoded as one encoded image.
		Bitmap Source_Bitmap = BitmapFactory.decodeByteArray(TempArray,
				addcount, TempArray.length - (addcount));

		if (Source_Bitmap == null)
			System.err.println("bit null");

		CreateTextureFromBitmap(input.mTexture, Source_Bitmap);

		// The upload copies the pixels into GL, so the decoded bitmap can be recycled.
		Source_Bitmap.recycle();

		return addcount;
	}

	/**
	 * Copies the bitmap into the top-left of an ARGB_8888 bitmap of Get2MultiPller size before
	 * upload, so the texture has the stack's size; coords run from 0 to wid / width with no inset.
	 */
	public static void CreateOneStackByBitmap(ImgStack Target_ImgStack, Bitmap Source_Bitmap) {
		Target_ImgStack.count = 1;
		ImgStack.MakeStackImage(Target_ImgStack);

		int tag_x = Utils.Get2MultiPller(Source_Bitmap.getWidth());
		int tag_y = Utils.Get2MultiPller(Source_Bitmap.getHeight());
		Target_ImgStack.width = tag_x;
		Target_ImgStack.height = tag_y;

		Target_ImgStack.si[0].wid = Source_Bitmap.getWidth();
		Target_ImgStack.si[0].hei = Source_Bitmap.getHeight();

		float rmdd = 0.0f;
		float zz = 0.0f;

		Target_ImgStack.si[0].coordpointer[4] = Target_ImgStack.si[0].coordpointer[0] = zz;
		Target_ImgStack.si[0].coordpointer[3] = Target_ImgStack.si[0].coordpointer[1] = rmdd;

		Target_ImgStack.si[0].coordpointer[6] = Target_ImgStack.si[0].coordpointer[2] = (float) Target_ImgStack.si[0].wid
				/ (float) Target_ImgStack.width;
		Target_ImgStack.si[0].coordpointer[7] = Target_ImgStack.si[0].coordpointer[5] = (float) Target_ImgStack.si[0].hei
				/ (float) Target_ImgStack.height;

		if (NoneMakeBitmap)
			return;
		Target_ImgStack.mTexture = new Texture();

		Bitmap cloneBitmap = Bitmap.createBitmap(tag_x, tag_y,
				Bitmap.Config.ARGB_8888);
		Canvas cloneCanvas = new Canvas(cloneBitmap);
		cloneCanvas
				.drawBitmap(
						Source_Bitmap,
						new Rect(0, 0, Source_Bitmap.getWidth(), Source_Bitmap
								.getHeight()),
						new RectF(0, 0, Target_ImgStack.si[0].wid,
								Target_ImgStack.si[0].hei), null);

		CreateTextureFromBitmap(Target_ImgStack.mTexture, cloneBitmap);

		// Only the padded copy is recycled; the source bitmap stays with the caller.
		cloneBitmap.recycle();
	}

	/**
	 * Needs a current GL context on this thread; the new texture name goes into mTex.ID[0] and is
	 * left bound.
	 */
	public static void CreateTextureFromBitmap(Texture mTex, Bitmap bmp) {
		GLES11.glGenTextures(1, mTex.ID, 0);

		// Bind Texture to our object
		GLES11.glBindTexture(GLES10.GL_TEXTURE_2D, mTex.ID[0]);

		// Set filtering
		GLES11.glTexParameterf(GLES10.GL_TEXTURE_2D,
				GLES10.GL_TEXTURE_MAG_FILTER, GLES10.GL_LINEAR);
		GLES11.glTexParameterf(GLES10.GL_TEXTURE_2D,
				GLES10.GL_TEXTURE_MIN_FILTER, GLES10.GL_LINEAR);

		// Load the bitmap into the bound texture.
		GLUtils.texImage2D(GLES10.GL_TEXTURE_2D, 0, bmp, 0);

		Utils.insertArray8(mTex.tex, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f);

		mTex.x = 0.0f;
		mTex.y = 0.0f;

		// w and h are the uploaded bitmap's size, which is the padded size when called from
		// CreateOneStackByBitmap.
		mTex.w = bmp.getWidth();
		mTex.h = bmp.getHeight();

		mTex.setCreateTextureRegion();
	}

}
