package com.landetix.image;

import android.graphics.Bitmap;
import android.opengl.GLES11;
import android.opengl.GLES11Ext;
import android.opengl.GLUtils;

import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Utils;
import com.landetix.sd3.game.UnitData;

import java.nio.ByteBuffer;

/**
 * Drawing front end over OpenGL ES 1.1 in a fixed 1200x720 virtual screen. Public draw calls add
 * scrollpos and pass clipRect and drawscale on to ImageDraw or GLDraw. The constructor already
 * issues GL calls, so it must run on the thread holding the current GL context.
 */
public class ImageProcess 
{
	/**
	 * These are shared by all instances. GLColor is the global tint, and GL_SubColor keeps the
	 * last SetGLColor values so that Set_SubGLColor can multiply on top of them.
	 */
	private static float[] GLColor = new float[4];
	private static float[] GL_SubColor = new float[4];
	
	public void LCDCapture(){
	}
		
	
	GameMain gMain;
	private float lastBuffX;//サイズが規定サイズより大きい端末のためのオフセット補正X
	
	/**
	 * These are the virtual-to-device scale factors; on a 1920x1080 screen they are 1.6 and 1.5.
	 */
	float widgob,heigob;
	/**
	 * This starts equal to widgob, but SetBufferSize narrows it to the width left after the side
	 * offsets, while widgob keeps the full-width factor.
	 */
	private float widthFixScale;

	private ByteBuffer bBuf;
	int[] clipRect;
	int[] subclipRect;
	public ImageLoader image_loader;
	private OffscreenBuffer frBuff;

	public ImageProcess(GameMain gMain){
		this.gMain = gMain;
		
		// These arrays must exist before FreeClip and SetScroll below write into them.
		colorset = new float[4];
		clipRect = new int[4];
		subclipRect = new int[4];
		scrollpos = new float[2];
		n = new byte[20];		
		
		// 基準画面サイズ 1200x720 に対する倍率
		widgob = widthFixScale = (float)gMain.LCD_WIDTH/1200.0f;
		heigob = (float)gMain.LCD_HEIGHT/720.0f;
		
		// FreeClip runs SetClipGL, which reads widgob, heigob and widthFixScale, so the scale
		// factors must be set first.
		FreeClip();

		SetGLES11();
		SetDrawScale(1.0f);
		SetScroll(0, 0);

		image_loader = new ImageLoader(GameMain.mContext);
		
		SetGLMainColor(1.0f, 1.0f, 1.0f, 1.0f);
		
		ImageDraw.CheckImgNum = -1;		//ロードチェック用宣言初期化
		ImageDraw.TargetImgNum = -1;		//ロードチェック用宣言初期化
		ImageDraw.FXGChangeCount = 0;	//ロードチェック用宣言初期化
		
		// x86用の特殊なバッファ作成（オフスクリーンバッファ作成）
		if(BaseActivity.ABI_X86){
			// On x86, filling a rectangle is done by drawing this white offscreen texture tinted
			// with the fill colour (see FillRectX86).
			frBuff = new OffscreenBuffer();
			MakeOffBuff(frBuff,1200,720);
		}
		
		GLDraw.Set();
	}
	
	private void SetGLES11(){

		GLES11.glMatrixMode(GLES11.GL_MODELVIEW);
		GLES11.glLoadIdentity();
		
		GLES11.glEnableClientState(GLES11.GL_TEXTURE_COORD_ARRAY);
		GLES11.glEnableClientState(GLES11.GL_VERTEX_ARRAY);
		GLES11.glEnable(GLES11.GL_TEXTURE_2D);
		GLES11.glDisable(GLES11.GL_DEPTH_TEST);
		
		
		GLES11.glEnable(GLES11.GL_BLEND);
		// The source colour is added unscaled and only the destination is scaled by 1-alpha, so
		// texture and vertex colours are expected to be premultiplied by alpha.
		GLES11.glBlendFunc(GLES11.GL_ONE,GLES11.GL_ONE_MINUS_SRC_ALPHA);
		
		// FreeClip has already reset the clip rectangle, so this reapplies the full-screen
		// projection and viewport after the identity load above.
		SetClipGL(1.0f);
	}

	float drawscale;
	
	
	/**
	 * 描画拡大率を設定します。
	 * @param s 描画拡大率
	 */
	public void SetDrawScale(float s){
		drawscale = s;
	}
	
	
	public float scrollpos[];

	/**
	 * ディスプレイのオフセット(スクロール)量を設定します。
	 * @param x 
	 * @param y
	 */
	public void SetScroll(float x,float y){
		scrollpos[0] = x;
		scrollpos[1] = y;
	}

	
	/**
	 * 描画領域の横オフセットを設定します。
	 * @param lastx 横オフセット(左右それぞれ)
	 */
	public void SetBufferSize(float lastx){
		
		// This takes effect on the next SetClipGL call (from SetClip, SetSubClip, FreeSubClip or
		// FreeClip); the current viewport is not updated here.
		lastBuffX = lastx;
		
		float ww=gMain.LCD_WIDTH-(lastBuffX*2.0f);
		// Example: LCD_WIDTH 1600 with lastx 100 leaves 1400 px, so widthFixScale = 1400/1200 ≈
		// 1.167.
		widthFixScale=ww/1200.0f;

	}
	
	/**
	 * alp multiplies the device-size parts of the viewport; every caller here passes 1.0.
	 */
	public void SetClipGL(float alp){

		GLES11.glMatrixMode(GLES11.GL_MODELVIEW);
		GLES11.glLoadIdentity();

		// The ortho is loaded onto the modelview matrix. It spans only the clip width and height
		// with y pointing down, so one unit is one virtual pixel inside the viewport.
		GLES11.glOrthof(0.0f, clipRect[2], clipRect[3], 0.0f, -1.0f, 1.0f);
		// GL viewports start at the bottom-left, so y is the screen height minus the clip bottom.
		// x is first scaled by widgob and truncated to whole pixels, then rescaled by
		// widthFixScale and shifted by lastBuffX. Example with a 1920x1080 screen, no side offset
		// and clip (100,50,400,200): viewport (160, 705, 640, 300).
		GLES11.glViewport((int)(((int)(clipRect[0]*widgob*alp)*widthFixScale/widgob)+lastBuffX), (int)(gMain.LCD_HEIGHT*alp-((float)(clipRect[1]+clipRect[3])*heigob*alp)), (int)(((int)(clipRect[2]*widgob*alp)*widthFixScale/widgob)), (int)(clipRect[3]*heigob*alp));
	}

	// Common function
	/**
	 * クリッピング範囲を設定します。
	 * @param cx 左上x
	 * @param cy 左上y
	 * @param wid 幅
	 * @param hei 高さ
	 */
	public void SetClip(int cx,int cy,int wid,int hei){
		// The scroll offset is truncated and baked in when the clip is set, so a later SetScroll
		// does not move an existing clip.
		Utils.insertArray4(clipRect, cx+(int)scrollpos[0], cy+(int)scrollpos[1], wid, hei);
		SetClipGL(1.0f);
	}
	
	/**
	 * サブクリッピング範囲を設定します。直前に設定したクリッピング範囲をバックアップし、新しいクリッピング範囲を設定します。
	 * @param cx 左上x
	 * @param cy 左上y
	 * @param wid 幅
	 * @param hei 高さ
	 */
	public void SetSubClip(int cx,int cy,int wid,int hei){
		// Only one level is kept. A second SetSubClip before FreeSubClip overwrites the saved
		// rectangle, and FreeSubClip without a prior SetSubClip restores whatever subclipRect
		// holds (all zeros at first).
		System.arraycopy(clipRect, 0, subclipRect, 0, clipRect.length);
		Utils.insertArray4(clipRect,cx+(int)scrollpos[0],cy+(int)scrollpos[1],wid,hei);
		SetClipGL(1.0f);
	}
	
	/**
	 * サブクリッピング範囲を解除します。
	 * 現在設定されているクリッピング範囲を、<br>SetSubClip()によりバックアップされていたクリッピング範囲を復元します。
	 */
	public void FreeSubClip(){
		System.arraycopy(subclipRect, 0, clipRect, 0, clipRect.length);
		SetClipGL(1.0f);
	}
	
	
	/**
	 * クリッピング範囲を解除します。
	 */
	public void FreeClip(){
		// This is the full virtual screen, without the scroll offset.
		Utils.insertArray4(clipRect,0,0,1200,720);
		SetClipGL(1.0f);
	}


	/**
	 * 描画全体の色をRGBAで設定します。
	 * 実際の描画色はこの色を乗算した色になります。
	 * @param r 赤(0.0-1.0)
	 * @param g 緑(0.0-1.0)
	 * @param b 青(0.0-1.0)
	 * @param a アルファ(0.0-1.0)
	 */
	public static void SetGLMainColor(float r,float g,float b,float a){
		// The colour is only stored here; GL sees it on the next SetGLColor or Set_SubGLColor
		// call.
		GLColor[0] = r;
		GLColor[1] = g;
		GLColor[2] = b;
		GLColor[3] = a;
	}
	
	/**
	 * 描画色をRGBAで設定します。
	 * @param r 赤(0.0-1.0)
	 * @param g 緑(0.0-1.0)
	 * @param b 青(0.0-1.0)
	 * @param a アルファ(0.0-1.0)
	 */
	public static void SetGLColor(float r,float g,float b,float a){
		GL_SubColor[0] = r;
		GL_SubColor[1] = g;
		GL_SubColor[2] = b;
		GL_SubColor[3] = a;
		GLES11.glColor4f(GLColor[0]*r, GLColor[1]*g, GLColor[2]*b, GLColor[3]*a);
	}

	static void Set_SubGLColor(float r,float g,float b,float a){
		// The result is the product of the main colour, the last SetGLColor values and these
		// values; for alpha, 0.5 * 0.8 * 0.5 = 0.2.
		GLES11.glColor4f(GLColor[0]*GL_SubColor[0]*r, GLColor[1]*GL_SubColor[1]*g, GLColor[2]*GL_SubColor[2]*b, GLColor[3]*GL_SubColor[3]*a);
	}

	// ---/// Image Loader ///---
	
	
	// Image Stack Loader
	/**
	 * リソースよりImageStackを読み込みます。
	 * @param resnum イメージリソース番号
	 * @return イメージスタック
	 */
	public ImgStack LoadImgStack(int resnum){
		ImgStack istk = new ImgStack();
		ImageLoader.LoadImgStack(istk, resnum);
		return istk;
	}
	
	/**
	 * リソースよりFXGStackを読み込みます。
	 * @param resnum FXGリソース番号
	 * @return FXGスタック
	 */
	public FXGStack LoadFXGStack(int resnum){
		FXGStack fstk = new FXGStack();
		ImageLoader.LoadFXGStack(fstk, resnum);
		return fstk;
	}
	
	/**
	 * Bitmapより、独自のTextureを作成します。
	 * @param texture 作成先の独自Textureオブジェクト
	 * @param bmp 元画像のbitmapオブジェクト
	 */
	public void CreateTextureFromBitmap(Texture texture,Bitmap bmp){
		ImageLoader.CreateTextureFromBitmap(texture, bmp);
	}
	
	
	
	
	
	
	// ---/// Image Draw ///---

	public int GetColor() {
		// Packs colorset as ARGB with rounding, e.g. (r 1, g 0.5, b 0, a 1) gives 0xFFFF8000.
		// Components must stay within 0..1, otherwise a byte spills into its neighbour. An alpha
		// of 0.5 or more makes the int negative.
		int al = (int) (0.5f + colorset[3] * 255f);
		al = al << 24;
		int rd = (int) (0.5f + colorset[0] * 255f);
		rd = rd << 16;
		int gr = (int) (0.5f + colorset[1] * 255f);
		gr = gr << 8;
		int bl = (int) (0.5f + colorset[2] * 255f);
		bl = al | rd | gr | bl;
		return bl;
	}

	float[] colorset;
	
	/**
	 * 描画色を設定します。
	 * @param r 赤(0.0-1.0)
	 * @param g 緑(0.0-1.0)
	 * @param b 青(0.0-1.0)
	 * @param a アルファ(0.0-1.0)
	 */
	public void SetColor(float r,float g,float b,float a) {
		// The colour is only stored; FillRect, FillRectX86, DrawLine and GetColor read it, and
		// nothing is sent to GL here.
		colorset[0] = r;
		colorset[1] = g;
		colorset[2] = b;
		colorset[3] = a;
	}
	
	/**
	 * 任意サイズのオフスクリーンバッファを作成します。
	 * @param offbb 作成先オフスクリーンオブジェクト
	 * @param tex 幅
	 * @param hite 高さ
	 */	
	public void MakeOffBuff(OffscreenBuffer offbb,int tex,int hite){

		offbb.wid = tex;
		offbb.hei = hite;
		
		// The bitmap size goes through Utils.Get2MultiPller, so it can be larger than tex x hite.
		// Only the requested part is used, through the tex/bitmap ratios below.
		Bitmap bmp = Bitmap.createBitmap(Utils.Get2MultiPller(tex), Utils.Get2MultiPller(hite), Bitmap.Config.ARGB_8888);

		GLES11.glGenTextures(1,offbb.stack.mTexture.ID,0);
		GLES11.glBindTexture(GLES11.GL_TEXTURE_2D,offbb.stack.mTexture.ID[0]);
		GLES11.glTexParameterf(GLES11.GL_TEXTURE_2D,GLES11.GL_TEXTURE_MAG_FILTER, GLES11.GL_LINEAR);
		GLES11.glTexParameterf(GLES11.GL_TEXTURE_2D,GLES11.GL_TEXTURE_MIN_FILTER, GLES11.GL_LINEAR);
		GLUtils.texImage2D(GLES11.GL_TEXTURE_2D, 0, bmp, 0);
		
		Utils.insertArray8(offbb.stack.mTexture.tex, 0.0f, 0.0f, (float)tex/(float)bmp.getWidth(), (float)hite/(float)bmp.getHeight(),drawscale);
		offbb.stack.mTexture.setCreateTextureRegion();
		offbb.stack.mTexture.x = 0;
		offbb.stack.mTexture.y = 0;
		offbb.stack.mTexture.w = tex;
		offbb.stack.mTexture.h = hite;
		offbb.stack.mTexture.texw = bmp.getWidth();
		offbb.stack.mTexture.texh = bmp.getHeight();
			
		// texImage2D has already copied the pixels into GL, so the bitmap can be freed.
		bmp.recycle();
				
		GLES11Ext.glGenFramebuffersOES(1, offbb.FrameBuffID,0);
		GLES11Ext.glBindFramebufferOES(GLES11Ext.GL_FRAMEBUFFER_OES, offbb.FrameBuffID[0]);
		
		GLES11Ext.glGenRenderbuffersOES(1, offbb.RendBuffID,0);
		GLES11Ext.glBindRenderbufferOES(GLES11Ext.GL_RENDERBUFFER_OES, offbb.RendBuffID[0]);
		GLES11Ext.glRenderbufferStorageOES(GLES11Ext.GL_RENDERBUFFER_OES,GLES11Ext.GL_RGBA8_OES,Utils.Get2MultiPller(tex),Utils.Get2MultiPller(hite));
		GLES11Ext.glFramebufferRenderbufferOES(GLES11Ext.GL_FRAMEBUFFER_OES,GLES11Ext.GL_COLOR_ATTACHMENT0_OES,GLES11Ext.GL_RENDERBUFFER_OES,offbb.RendBuffID[0]);
		
		// Attaching the texture to the same colour attachment replaces the renderbuffer there, so
		// rendering into this framebuffer lands in the texture.
		GLES11Ext.glFramebufferTexture2DOES(GLES11Ext.GL_FRAMEBUFFER_OES,GLES11Ext.GL_COLOR_ATTACHMENT0_OES,GLES11.GL_TEXTURE_2D,offbb.stack.mTexture.ID[0],0);
		
		
		//画面をクリア
		GLES11.glClearColor(1.0f,1.0f,1.0f,1.0f);
		// The clear runs while the framebuffer is bound, so the texture becomes solid white. The
		// clear colour stays white afterwards.
		GLES11.glClear(GLES11.GL_COLOR_BUFFER_BIT);
		
		// フレームバッファの束縛を解除
		GLES11Ext.glBindFramebufferOES(GLES11Ext.GL_FRAMEBUFFER_OES, 0);
		
		// Stack Image
		
		offbb.stack.width = Utils.Get2MultiPller(tex);
		offbb.stack.height = Utils.Get2MultiPller(hite);
		
		offbb.stack.count = 1;
		
		ImgStack.MakeStackImage(offbb.stack);
		offbb.stack.si[0].wid = tex;
		offbb.stack.si[0].hei = hite;
		offbb.stack.si[0].cx = 0;
		offbb.stack.si[0].cy = 0;
		offbb.stack.si[0].rx = 0;
		offbb.stack.si[0].ry = 0;
		offbb.stack.si[0].colsiz = 0;
		
		// UVs are inset by one texel: left and top start at 1/size, right and bottom end at
		// (wid-1)/size. A size below 1, including 0 (which gives infinity), falls back to 0. For a
		// stack width of 2048 and wid 1200, u runs from about 0.0005 to 0.585.
		float cpx1 = 1.0f/((float)offbb.stack.width);
		float cpy1 = 1.0f/((float)offbb.stack.height);
		if(cpx1 > 1.0f){cpx1 = 0.0f;}
		if(cpy1 > 1.0f){cpy1 = 0.0f;}
		// Index pairs are the corners top-left (0,1), top-right (2,3), bottom-left (4,5) and
		// bottom-right (6,7).
		offbb.stack.si[0].coordpointer[4] = cpx1;
		offbb.stack.si[0].coordpointer[0] = cpx1;
		
		offbb.stack.si[0].coordpointer[1] = cpy1;
		offbb.stack.si[0].coordpointer[3] = cpy1;
		
		offbb.stack.si[0].coordpointer[2] = ((float)(offbb.stack.si[0].wid-1))/((float)offbb.stack.width);
		offbb.stack.si[0].coordpointer[5] = ((float)(offbb.stack.si[0].hei-1))/((float)offbb.stack.height);
		
		offbb.stack.si[0].coordpointer[6] = offbb.stack.si[0].coordpointer[2];
		offbb.stack.si[0].coordpointer[7] = offbb.stack.si[0].coordpointer[5];		
		
	}
		
	private void FillRectX86(float x,float y,float wid,float hite){
		// The white texture times this colour gives a solid fill. Afterwards the colour is reset
		// to white (times the main colour) so that later images are not tinted.
		SetGLColor(colorset[0], colorset[1], colorset[2], colorset[3]);
		// Source and destination coordinates are the same; any part of the all-white texture
		// yields the same colour.
		ImageDraw.DrawImgS(frBuff.stack, 0, x, y, x, y, wid, hite, wid, hite,clipRect,drawscale);
		SetGLColor(1.0f,1.0f,1.0f,1.0f);
	}
	
	/**
	 * 矩形を塗りつぶします。
	 * @param x1 左上x
	 * @param y1 左上y
	 * @param wid 幅
	 * @param hite 高さ
	 */
	public void FillRect(float x1,float y1,float wid,float hite){

		if(BaseActivity.ABI_X86){
			FillRectX86(x1+scrollpos[0],y1+scrollpos[1],wid,hite);
		}else{
			GLDraw.FillRect(x1+scrollpos[0],y1+scrollpos[1],wid,hite,colorset,clipRect,drawscale);
		}
		
	}
	
	/**
	 * 現在指定されている色で、線を描画します。
	 * @param x1 始点の座標x
	 * @param y1 始点の座標y
	 * @param x2 終点の座標x
	 * @param y2 終点の座標y
	 */
	public void DrawLine(float x1,float y1,float x2,float y2){
		GLDraw.DrawLine(x1+scrollpos[0],y1+scrollpos[1],x2+scrollpos[0],y2+scrollpos[1],colorset,clipRect,drawscale);
	}

	
	
	
	// ---/// Draw Functions(Main functions) ///---
	/**
	 * 指定したイメージを描画します。
	 * @param stk 描画元イメージスタック
	 * @param uyum 描画元イメージナンバ
	 * @param x 描画先x
	 * @param y 描画先y
	 */
	public void DrawImgS(ImgStack stk,int uyum,float x,float y){
		ImageDraw.DrawImgS(stk,uyum,x+scrollpos[0],y+scrollpos[1],stk.si[uyum].wid,stk.si[uyum].hei,clipRect,drawscale);
	}

	/**
	 * 指定したイメージを描画します。
	 * @param stk 描画元イメージスタック
	 * @param uyum 描画元イメージナンバ
	 * @param x 描画先x
	 * @param y 描画先y
	 * @param wid 描画先幅
	 * @param hite 描画先高さ
	 */
	public void DrawImgS(ImgStack stk,int uyum,float x,float y,float wid,float hite){
		ImageDraw.DrawImgS(stk,uyum,x+scrollpos[0],y+scrollpos[1],wid,hite,clipRect,drawscale);
	}

	/**
	 * 画像をASPECT比を無視して描画します。
	 * @param stk 描画元イメージスタック
	 * @param uyum 描画元イメージナンバ
	 * @param x 描画先x
	 * @param y 描画先y
	 * @param twid 描画先幅
	 * @param thei 描画先高さ
	 */
	public void DrawImgS(ImgStack stk,int uyum,float x,float y,float twid,float thei,float vwid,float vhei){
		ImageDraw.DrawImgS(stk,uyum,x+scrollpos[0],y+scrollpos[1],twid,thei,vwid,vhei,clipRect,drawscale);
	}

	/**
	 * 指定したイメージを描画します。x,y以外の値はそのままImageDraw.DrawImgSへ渡されます。
	 * @param stk 描画元イメージスタック
	 * @param uyum 描画元イメージナンバ
	 * @param x 描画先x
	 * @param y 描画先y
	 */
	public void DrawImgS(ImgStack stk,int uyum,float x,float y,float sx,float sy,float wid,float hite,float swid,float shite){
		ImageDraw.DrawImgS(stk,uyum,x+scrollpos[0],y+scrollpos[1],sx,sy,wid,hite,swid,shite,clipRect,drawscale);
	}
	
	/**
	 * 画像をスケール変形して描画します(アスペクト比を守る)
	 * @param stk 描画元イメージスタック
	 * @param uyum 描画元イメージナンバ
	 * @param x 描画先x
	 * @param y 描画先y
	 * @param scale スケール
	 */
	public void DrawImgSSizeCenter(ImgStack stk,int uyum,float x,float y,float scale){
		// (x, y) is the image centre: with wid 100 and scale 2 the left edge is x-100. This goes
		// through DrawImgS of this class, which adds scrollpos, so it is not added here.
		DrawImgS(stk,uyum,x-(((float)stk.si[uyum].wid)*scale/2.0f),y-(((float)stk.si[uyum].hei)*scale)/2.0f,
				(stk.si[uyum].wid)*scale,(stk.si[uyum].hei)*scale);
	}
	
	/**
	 * 画像をx縮尺,y縮尺を変えて描画します
	 */
	public void DrawImgSSizeCenter(ImgStack stk,int uyum,float x,float y,float xscale,float yscale){
		DrawImgS(stk,uyum,x-(((float)stk.si[uyum].wid)*xscale/2.0f),y-(((float)stk.si[uyum].hei)*yscale)/2.0f,
				(stk.si[uyum].wid)*xscale,(stk.si[uyum].hei)*yscale);
	}

	/**
	 * 画像をスケール変形して描画します
	 * @param stk 描画元イメージスタック
	 * @param uyum 描画元イメージナンバ
	 * @param x 描画先x
	 * @param y 描画先y
	 * @param scale スケール
	 */
	public void DrawImgSSizeNotCenter(ImgStack stk,int uyum,float x,float y,float scale){
		DrawImgS(stk,uyum,x,y,(stk.si[uyum].wid)*scale,(stk.si[uyum].hei)*scale);
	}

	/**
	 * 画像をx縮尺,y縮尺を変えて描画します
	 */
	public void DrawImgSSizeNotCenter(ImgStack stk,int uyum,float x,float y,float xscale,float yscale){
		DrawImgS(stk,uyum,x,y,(stk.si[uyum].wid)*xscale,(stk.si[uyum].hei)*yscale);		
	}
		
	/**
	 * 画像をスケール変形して描画します。反転ありです。
	 */
	public void DrawImgSSizeNotCenterDir(ImgStack stk,int uyum,float x,float y,float scale){
		DrawImgSDir(stk,uyum,x,y,(stk.si[uyum].wid)*scale,(stk.si[uyum].hei)*scale);
	}
	
	/**
	 * 画像をスケール変形して描画します(中心指定)
	 */
	public void DrawImgSSize(ImgStack stk,int uyum,float x,float y,float scale){
		// Keeps the centre of the unscaled image fixed: wid 100 at scale 0.5 draws 50 wide
		// starting at x+25, with the centre still at x+50.
		DrawImgS(stk,uyum,x+((((float)stk.si[uyum].wid)-((float)stk.si[uyum].wid)*scale)/2.0f),y+((((float)stk.si[uyum].hei)	-((float)stk.si[uyum].hei)*scale)/2.0f),
				(stk.si[uyum].wid)*scale,(stk.si[uyum].hei)*scale);
	}

	/**
	 * 画像をx縮尺,y縮尺を変えて描画します(中心指定)
	 */
	public void DrawImgSSize(ImgStack stk,int uyum,float x,float y,float xscale,float yscale){
		DrawImgS(stk,uyum,x+((((float)stk.si[uyum].wid)-((float)stk.si[uyum].wid)*xscale)/2.0f),y+((((float)stk.si[uyum].hei)	-((float)stk.si[uyum].hei)*yscale)/2.0f),
				(stk.si[uyum].wid)*xscale,(stk.si[uyum].hei)*yscale);
	}

	/**
	 * 画像を中心ポイント指定で描画します(CP指定をイメージに設定しておく必要があります)
	 */
	public void DrawImgSCP(ImgStack stk,int uyum,float x,float y){
		// (x, y) is where the image's cx, cy point lands.
		ImageDraw.DrawImgS(stk,uyum,(x-stk.si[uyum].cx+scrollpos[0]),y-(stk.si[uyum].cy)+scrollpos[1],stk.si[uyum].wid,stk.si[uyum].hei,clipRect,drawscale);
	}
	
	/**
	 * 画像をscale倍(x,y)にして描画します(サイズ変化時に中心指定やCPを維持します。)
	 */
	public void DrawImgSCPSize(ImgStack stk,int uyum,float x,float y,float scale){
		// The anchor offset is scaled as well, so cx, cy stays at (x, y) at any scale.
		ImageDraw.DrawImgS(stk,uyum,(x-stk.si[uyum].cx*scale+scrollpos[0]),y-(stk.si[uyum].cy)*scale+scrollpos[1],
				stk.si[uyum].wid*scale,stk.si[uyum].hei*scale,clipRect,drawscale);
	}
	
	/**
	 * 反転ありで描画します
	 */
	public void DrawImgSDir(ImgStack stk,int uyum,float x,float y){
		ImageDraw.DrawImgSDir(stk,uyum,x+scrollpos[0],y+scrollpos[1],stk.si[uyum].wid,stk.si[uyum].hei,clipRect,drawscale);
	}
	
	/**
	 * 縦反転ありで描画します(左下原点にするときなど)
	 */
	public void DrawImgSHir(ImgStack stk,int uyum,float x,float y){
		// Starting at the bottom edge with a negative height flips the image vertically inside the
		// same box.
		ImageDraw.DrawImgS(stk,uyum,x+scrollpos[0],y+(stk.si[uyum].hei)+scrollpos[1],stk.si[uyum].wid,-(stk.si[uyum].hei),clipRect,drawscale);
	}

	/**
	 * 縦反転のみで描画します
	 */
	public void DrawImgSHDir(ImgStack stk,int uyum,float x,float y){
		ImageDraw.DrawImgSDir(stk,uyum,x+scrollpos[0],y+(stk.si[uyum].hei)+scrollpos[1],stk.si[uyum].wid,-(stk.si[uyum].hei),clipRect,drawscale);
	}
	
	/**
	 * 反転ありで描画します
	 */
	public void DrawImgSDir(ImgStack stk,int uyum,float x,float y,float wid,float hei){
		ImageDraw.DrawImgSDir(stk,uyum,x+scrollpos[0],y+scrollpos[1],wid,hei,clipRect,drawscale);
	}
	
	/**
	 * 中心ポイント指定で反転ありで描画します
	 * @param stk 描画元イメージスタック
	 * @param uyum 描画元イメージナンバ
	 * @param x 描画先x
	 * @param y 描画先y
	 */
	public void DrawImgSDirCP(ImgStack stk,int uyum,float x,float y){
		// A negative width mirrors the image horizontally. The start x reduces to x+cx, so the box
		// spans x+cx-wid to x+cx and anchor column cx lands on x. Example with wid 80, cx 20, x
		// 100: box 40..120, anchor at 100.
		ImageDraw.DrawImgS(stk,uyum,(x+((float)stk.si[uyum].wid)-
				(((float)stk.si[uyum].wid)-stk.si[uyum].cx)+
				scrollpos[0]),y-stk.si[uyum].cy+
				scrollpos[1],-(stk.si[uyum].wid),
				stk.si[uyum].hei,clipRect,drawscale);
	}
	
	/**
	 * 反転ありでscale倍して描画します
	 */
	public void DrawImgSDirSize(ImgStack stk,int uyum,float x,float y,float scale){
		ImageDraw.DrawImgSDir(stk,uyum,x+scrollpos[0],y+scrollpos[1],stk.si[uyum].wid*scale,stk.si[uyum].hei*scale,clipRect,drawscale);
	}

	public void DrawImgSDirCPSize(ImgStack stk,int uyum,float x,float y,float scale){
		// This uses the same mirrored anchoring as DrawImgSDirCP, with the width and the anchor
		// both scaled.
		ImageDraw.DrawImgS(stk,uyum,x+stk.si[uyum].wid*scale-
				(stk.si[uyum].wid-stk.si[uyum].cx)*scale+
				scrollpos[0],y-
				(stk.si[uyum].cy)*scale+
				scrollpos[1],-stk.si[uyum].wid*scale,
				stk.si[uyum].hei*scale,
				clipRect,drawscale);
	}

	/**
	 * 回転して描画します
	 * @param stk 描画元イメージスタック
	 * @param uyum 描画元イメージナンバ
	 * @param x 描画先x
	 * @param y 描画先y
	 * @param owidth 描画元中心x
	 * @param oheight 描画元中心y
	 * @param kak 回転角度
	 */
	public void DrawImgSRotate(ImgStack stk,int uyum,float x,float y,int owidth,int oheight,float kak){
		ImageDraw.DrawImgSRotate(stk,uyum,
				x+scrollpos[0],y+scrollpos[1],owidth,oheight,kak,clipRect,drawscale);
	}
	
	/**
	 * 左右反転ありで回転して描画します
	 * @param stk 描画元イメージスタック
	 * @param uyum 描画元イメージナンバ
	 * @param x 描画先x
	 * @param y 描画先y
	 * @param owidth 描画元中心x
	 * @param oheight 描画元中心y
	 * @param kak 回転角度(左右反転もするとさなぎは不定)
	 */
	public void DrawImgSRotateDir(ImgStack stk,int uyum,float x,float y,int owidth,int oheight,float kak){
		ImageDraw.DrawImgSRotateDir(stk,uyum,
				x+scrollpos[0],y+scrollpos[1],owidth,oheight,kak,clipRect,drawscale);
	}
	
	/**
	 * 中心を指定して回転して描画します
	 * @param stk 描画元イメージスタック
	 * @param x 描画先x
	 * @param y 描画先y
	 * @param kak 回転角度
	 */
	public void DrawImgSRotateCenterSize(ImgStack stk,int uyum,float x,float y,float kak,float sz){
		// The anchor cx, cy scaled by sz is both the offset from (x, y) and the rotation centre,
		// so the image turns and scales around the point placed at (x, y).
		ImageDraw.DrawImgSRotate
		(stk,uyum,scrollpos[0]+x-stk.si[uyum].cx*sz,
				y+scrollpos[1]-stk.si[uyum].cy*sz,sz,sz,
				stk.si[uyum].cx*sz,stk.si[uyum].cy*sz,kak,clipRect,drawscale);
	}
	
	/**
	 * 中心を指定しつつスケール変化して回転して描画します(スケール変更軸がx,yに依存しません)
	 */
	public void DrawImgSRotateCenterSize(ImgStack stk,int uyum,float x,float y,float kak,float sx,float sy){
		ImageDraw.DrawImgSRotate
		(stk,uyum,scrollpos[0]+x-stk.si[uyum].cx*sx,
				y+scrollpos[1]-stk.si[uyum].cy*sy,sx,sy,
				stk.si[uyum].cx*sx,stk.si[uyum].cy*sy,kak,clipRect,drawscale);
	}
	
	/**
	 * スケール変化時に中心座標(指定した座標は維持されたまま)と回転座標を維持して描画します
	 */
	public void DrawImgSRotateCenterSize(ImgStack stk,int uyum,float x,float y,float owox,float owoy,float kak,float scc){
		// This works like the overloads above, but with an explicit anchor owox, owoy instead of
		// the image's cx, cy.
		ImageDraw.DrawImgSRotate
		(stk,uyum,scrollpos[0]+x-owox*scc,
				y+scrollpos[1]-owoy*scc,scc,scc,
				owox*scc,owoy*scc,kak,clipRect,drawscale);
	}
	
	/**
	 * 上下反転込みでスケール変化に対応して回転し描画します
	 */
	public void DrawImgSRotateCenterSizeDir(ImgStack stk,int uyum,float x,float y,float kak,float sz){
		ImageDraw.DrawImgSRotateDir
		(stk,uyum,scrollpos[0]+x-stk.si[uyum].cx*sz,
				y+scrollpos[1]-stk.si[uyum].cy*sz,sz,sz,
				stk.si[uyum].cx*sz,stk.si[uyum].cy*sz,kak,clipRect,drawscale);
	}
	
	/**
	 * 上下反転込みでスケール変化に対応しつつ中心座標と回転座標を維持して描画します
	 * 上下反転を行うとさなぎは不定になります
	 */
	public void DrawImgSRotateCenterSizeDir(ImgStack stk,int uyum,float x,float y,float owox,float owoy,float kak,float scc){
		ImageDraw.DrawImgSRotateDir
		(stk,uyum,scrollpos[0]+x-owox*scc,
				y+scrollpos[1]-owoy*scc,scc,scc,
				owox*scc,owoy*scc,kak,clipRect,drawscale);
	}

	
	
	/**
	 * イメージスタックの画像を任意の位置、回転角度、スケールで描画します。
	 * @param fstk 描画元イメージスタック
	 * @param uyum 描画元イメージナンバ
	 * @param x 描画先座標x
	 * @param y 描画先座標y
	 * @param offset_x 描画先回転中心x
	 * @param offset_y 描画先回転中心y
	 * @param xscale x縮尺
	 * @param yscale y縮尺
	 * @param kak 回転角度
	 */
	public void DrawImgSRotate(ImgStack fstk,
            int uyum,
            float x, float y,		
            float xscale, float yscale,
            float offset_x, float offset_y,
            float kak
			){
		
		ImageDraw.DrawImgSRotate(fstk, uyum, 
				x+scrollpos[0], y+scrollpos[1], xscale, yscale, offset_x, offset_y, kak,clipRect,drawscale);

	}	
	
	/**
	 * イメージスタックの画像を任意の位置、大きさ、回転角度で描画します。
	 * @param fstk 描画元イメージスタック
	 * @param uyum 描画元イメージナンバ
	 * @param x 描画先座標x
	 * @param y 描画先座標y
	 * @param phf 描画先横サイズ
	 * @param phei 描画先縦サイズ
	 * @param offsetx 使用されません
	 * @param offsety 使用されません
	 * @param phf0 描画元横サイズ
	 * @param phei0 描画元縦サイズ
	 * @param kak 回転角度0-3600
	 */
	public void DrawImgSRotateWH(ImgStack fstk,
            int uyum,
            float x, float y,	
            float phf,float phei,	
            float offsetx,float offsety,	
            float phf0,float phei0,	
            float kak
 ){
		
		ImageDraw.DrawImgSRotateWH(fstk, uyum, x+scrollpos[0], y+scrollpos[1], phf, phei, phf0, phei0, kak,clipRect,drawscale);
}


	
	byte[] n;
	
	/**
	 * レイド戦のばっちり表示のように、右詰と左詰が混在した数字を描画します。
	 * @param cx 描画先座標x
	 * @param cy 描画先座標y
	 * @param kake 現時点の主ダメージ
	 * @param sakumaxkake 見た目上加算式になる場合の基準ダメージ
	 * @param stk 数字イメージ
	 * @param kasen 数字の間隔
	 */
	public void DrawRaidDamageNum(float cx,float cy,int kake,int sakumaxkake,ImgStack stk,int kasen){
		// The digits of kake run left to right from cx, and the second group starts 2 px to the
		// right of them.
		float offcx=0;
		int hennum,maxnum;
		maxnum=0;
		
		Utils.SetArray(n,(byte)0);
		
		// Digits are collected lowest first and the loop stops after the top digit, so 0 gives one
		// digit. kake must not be negative.
		hennum = kake;
		for(int i=0;i<10;i++){
			n[maxnum++] = (byte)((hennum) % 10);
			if(hennum < 10){hennum=0;i=10;}
			else hennum=hennum/10;
		}
		
		for(int i=maxnum-1;i>=0;i--){
			DrawImgS(stk,n[i],cx+offcx-((0)),cy);
			offcx += stk.si[n[i]].wid + kasen;
		}
		
		cx=cx+(offcx+2);
		
		Utils.SetArray(n,(byte)0);
		// Indices 10 and up are non-digit images of stk. Drawing from the top index down, 12345
		// gives images 11,1,2,3,13,4,5,14,12. The hundreds, tens and ones digits always appear,
		// and digits above the ten-thousands are dropped.
		n[0]=12;
		n[1]=14;
		n[2]=(byte)(sakumaxkake%10);
		n[3]=(byte)(sakumaxkake%100/10);
		n[4]=13;
		n[5]=(byte)(sakumaxkake%1000/100);
		maxnum=6;
		if(sakumaxkake>=1000){
			n[maxnum++]=(byte)(sakumaxkake%10000/1000);
		}
		if(sakumaxkake>=10000){
			n[maxnum++]=(byte)(sakumaxkake%100000/10000);
		}			
		n[maxnum++]=11;
		offcx=0;
		
		for(int i=maxnum-1;i>=0;i--){
			DrawImgS(stk,n[i],cx+offcx-((0)),cy);
			offcx += stk.si[n[i]].wid + kasen;
		}

	}
	
	/**
	 * レイド戦のHPゲージ中心の値を描画します
	 * @param cx
	 * @param cy
	 * @param kake 基準となる値
	 * @param kakekake 表面上の加算値
	 * @param stk 数字ドットイメージ
	 * @param kasen 数字の間隔
	 */
	public void DrawRaidBossHPNum(float cx,float cy,int kake,int kakekake,int maxkake,ImgStack stk,int kasen){

		
		// The layout is built right to left. The maxkake group ends at cx, the kakekake group (led
		// by image 10) ends 2 px left of it, and the kake digits end where that group starts.
		int hennum,maxnum;
		maxnum=0;
		
		Utils.SetArray(n,(byte)0);
		
		//基準
		n[0]=12;
		n[1]=14;
		n[2]=(byte)(maxkake%10);
		n[3]=(byte)(maxkake%100/10);
		n[4]=13;
		n[5]=(byte)(maxkake%1000/100);
		maxnum=6;
		if(maxkake>=1000){
			n[maxnum++]=(byte)(maxkake%10000/1000);
		}
		if(maxkake>=10000){
			n[maxnum++]=(byte)(maxkake%100000/10000);
		}			
		n[maxnum++]=11;
		
		float kxsen1,kxsen2;
		kxsen1=0;
		kxsen2=0;
		
		// The first pass only measures the group, so the second pass can right-align it to cx.
		for(int i=maxnum-1;i>=0;i--){
			kxsen1 += stk.si[n[i]].wid + kasen;
		}				
		
		kxsen2=0;
		for(int i=maxnum-1;i>=0;i--){
			DrawImgS(stk,n[i],cx+kxsen2-((kxsen1)),cy);
			kxsen2 += stk.si[n[i]].wid + kasen;
		}
		
		float cx2= cx-((kxsen1)+2);
		
		Utils.SetArray(n,(byte)0);

		hennum = kakekake;
		maxnum=0;
		for(int i=0;i<10;i++){
			n[maxnum++] = (byte)((hennum) % 10);
			if(hennum < 10){hennum=0;i=10;}
			else hennum=hennum/10;
		}
		// Image 10 is at the top index, so it is drawn leftmost, directly before the kakekake
		// digits.
		n[maxnum++] = 10;
		
		kxsen1=0;
		kxsen2=0;
		for(int i=maxnum-1;i>=0;i--){
			kxsen1 += stk.si[n[i]].wid + kasen;
		}
		
		for(int i=maxnum-1;i>=0;i--){
			DrawImgS(stk,n[i],cx2+kxsen2-((kxsen1)),cy);
			kxsen2 += stk.si[n[i]].wid + kasen;
		}
		
		// No gap is added here, unlike the 2 px before the previous group.
		cx2= cx2-kxsen2;

		Utils.SetArray(n,(byte)0);
		
		hennum = kake;
		maxnum=0;
		
		for(int i=0;i<10;i++){
			n[maxnum++] = (byte)((hennum) % 10);
			if(hennum < 10){hennum=0;i=10;}
			else hennum=hennum/10;
		}
		
		kxsen1=0;
		kxsen2=0;
		for(int i=maxnum-1;i>=0;i--){
			kxsen1 += stk.si[n[i]].wid + kasen;
		}
		for(int i=maxnum-1;i>=0;i--){
			DrawImgS(stk,n[i],cx2+kxsen2-((kxsen1)),cy);
			kxsen2 += stk.si[n[i]].wid + kasen;
		}
		
	}
	
	/**
	 * 指定したドットイメージで数字を描画します。
	 * @param cx 描画先座標x
	 * @param cy 描画先座標y
	 * @param num 描画したい数値
	 * @param stk 数字ドットイメージ
	 * @param kasen 数字と数字の間隔
	 * @param offsetnum 描画したい最小桁数
	 * @param mode アラインモード(20:中央揃え、10:右揃え、その他:左揃え)
	 * @param offx 0を表示するときのオフセット
	 * @return 横サイズ
	 */
	public int DrawNum(float cx,float cy,int num,ImgStack stk,int kasen,int offsetnum,int mode,int offx) {
		
		// n is a scratch buffer shared by all the number methods and cleared at the start of each,
		// so calls must not overlap, for example from several threads.
		Utils.SetArray(n,(byte)0);
		
		// ketaは最上位桁のインデックス
		int hennum=num;
		int keta=0;
		for(int i=0;i<10;i++){
			// offx is added to every digit to select its image. num must be non-negative, because
			// % would otherwise give a negative image index. At most 10 digits fit in an int, so
			// indices stay within 0..9.
			n[keta] = (byte)((hennum) % 10+offx);
			if(hennum < 10){hennum=0;i=10;}
			else{hennum=hennum/10;keta++;}
		}
		// Pads with the zero image up to offsetnum digits, so offsetnum must not exceed 20, the
		// size of n. Example: 305 with offsetnum 5 is drawn as 00305.
		if(keta < offsetnum-1){
			for(int i= offsetnum-1;i>keta ;i--){
				n[i]=(byte)offx;
			}
			keta = offsetnum-1;
		}
		
		int ss=0;
		// Mode 10 shifts left by the full width so the number ends at cx, and mode 20 shifts by
		// half (integer division here). The total includes a trailing kasen after the last digit.
		if(mode==20 || mode==10){
			for(int i=keta;i>=0;i--){
				ss+=(stk.si[n[i]].wid + kasen);
			}
			if(mode==20) ss = ss / 2;
		}
		int xsen=0;
		for(int i=keta;i>=0;i--){
			DrawImgS(stk,n[i],xsen+cx-ss,cy);
			xsen +=(stk.si[n[i]].wid + kasen);
		}
		// This is the drawn width, including a trailing kasen.
		return xsen;
		
	}

	/**
	 * 指定したドットイメージで数字を描画します。
	 * @param cx 描画先座標x
	 * @param cy 描画先座標y
	 * @param num 描画したい数値
	 * @param stk 数字ドットイメージ
	 * @param kasen 数字と数字の間隔
	 * @param offsetnum 描画したい最小桁数
	 * @param mode アラインモード(20:中央揃え、10:右揃え、その他:左揃え)
	 * @param offx 0を表示するときのオフセット
	 * @param scc 描画サイズ拡大率
	 * @return 横サイズ
	 */
	public float DrawNumSize(float cx,float cy,int num,ImgStack stk,int kasen,int offsetnum,int mode,int offx,float scc) {
		
		Utils.SetArray(n,(byte)0);
		
		// ketaは最上位桁のインデックス
		int hennum=num;
		int keta=0;
		for(int i=0;i<10;i++){
			n[keta] = (byte)((hennum) % 10+offx);
			if(hennum < 10){hennum=0;i=10;}
			else{hennum=hennum/10;keta++;}
		}
		if(keta < offsetnum-1){
			for(int i= offsetnum-1;i>keta ;i--){
				n[i]=(byte)offx;
			}
			keta = offsetnum-1;
		}
		
		float ss=0;
		if(mode==20 || mode==10){
			for(int i=keta;i>=0;i--){
				ss+=((stk.si[n[i]].wid + kasen)*scc);
			}
			if(mode==20) ss = ss / 2f;
		}
		float xsen=0;
		for(int i=keta;i>=0;i--){
			DrawImgS(stk,n[i],cx+xsen-ss,cy,stk.si[n[i]].wid*scc,stk.si[n[i]].hei*scc);
			xsen +=((stk.si[n[i]].wid + kasen)*scc);
		}
		return xsen;		
	}
	
	/**
	 * 指定したドットイメージで数字を描画するのに必要とされるサイズを計算します。
	 * @param num 描画したい数値
	 * @param stk 数字ドットイメージ
	 * @param kasen 数字と数字の間隔
	 * @param offsetnum 描画したい最小桁数
	 * @param offx 0を表示するときのオフセット
	 * @param scc 描画サイズ拡大率
	 * @return 横サイズ
	 */
	public float GetNumSizeWid(int num,ImgStack stk,int kasen,int offsetnum,int offx,float scc) {

		Utils.SetArray(n, (byte)0);

		// ketaは最上位桁のインデックス
		int hennum=num;
		int keta=0;
		for(int i=0;i<10;i++){
			n[keta] = (byte)((hennum) % 10+offx);
			if(hennum < 10){hennum=0;i=10;}
			else{hennum=hennum/10;keta++;}
		}
		if(keta < offsetnum-1){
			for(int i= offsetnum-1;i>keta ;i--){
				n[i]=(byte)offx;
			}
			keta = offsetnum-1;
		}
		float ss=0;
		for(int i=keta;i>=0;i--){
			ss+=((stk.si[n[i]].wid + kasen)*scc);
		}
		return ss;
	}

	/**
	 * 数字をお金表記(3桁目のところに区切り棒を入れることです)で表示する時に必要となるサイズを計算します
	 * @param num 描画したい数値
	 * @param stk 数字ドットイメージ
	 * @param kasen 数字と数字の間隔
	 * @param offsetnum 描画したい最小桁数
	 * @param offx 0を表示するときのオフセット(通常は0)
	 * @param kugiriimg 区切り棒のイメージ
	 * @param scc 描画サイズ拡大率
	 * @return 横サイズ
	 */
	public float GetNumMoneyWid(int num,ImgStack stk,int kasen,int offsetnum,int offx,int kugiriimg,float scc){
		
		
		Utils.SetArray(n, (byte)0);
		
		// ketaは最上位桁のインデックス
		int hennum=num;
		int keta=0;
		for(int i=0;i<10;i++){
			n[keta] = (byte)((hennum) % 10+offx);
			if(hennum < 10){hennum=0;i=10;}
			else{hennum=hennum/10;keta++;}
		}
		if(keta < offsetnum-1){
			for(int i= offsetnum-1;i>keta ;i--){
				n[i]=(byte)offx;
			}
			keta = offsetnum-1;
		}		
		float ss=0;
		for(int i=keta;i>=0;i--){
			ss+=((float)(stk.si[n[i]].wid + kasen));
		}		
		
		// There are keta/3 separators, e.g. 7 digits (keta 6) need 2. scc scales the whole sum.
		return (ss+(stk.si[kugiriimg].wid + kasen)*(keta/3))*scc;
		
	}
	
	/**
	 * 数字をお金表記(3桁目のところに区切り棒を入れることです)で表示します
	 * @param cx 描画先座標x
	 * @param cy 描画先座標y
	 * @param num 描画したい数値
	 * @param stk 数字ドットイメージ
	 * @param kasen 数字と数字の間隔
	 * @param offsetnum 描画したい最小桁数
	 * @param mode アラインモード(20:中央揃え、10:右揃え、その他:左揃え)
	 * @param offx 0を表示するときのオフセット(通常は0)
	 * @param kugiriimg 区切り棒のイメージ
	 * @param xsize 横方向の描画サイズ拡大率
	 * @param ysize 縦方向の描画サイズ拡大率
	 * @return 横サイズ
	 */
	public float DrawNumMoney(float cx,float cy,int num,ImgStack stk,int kasen,int offsetnum,int mode,int offx,int kugiriimg,float xsize,float ysize) {
		
		
		Utils.SetArray(n, (byte)0);
		
		// ketaは最上位桁のインデックス
		int hennum=num;
		int keta=0;
		for(int i=0;i<10;i++){
			n[keta] = (byte)((hennum) % 10+offx);
			if(hennum < 10){hennum=0;i=10;}
			else{hennum=hennum/10;keta++;}
		}
		if(keta < offsetnum-1){
			for(int i= offsetnum-1;i>keta ;i--){
				n[i]=(byte)offx;
			}
			keta = offsetnum-1;
		}		
		float ss=0;
		boolean kugiri;
		// Separators appear only from four digits up.
		if(keta<3){kugiri=false;
		}else kugiri=true;
		if(mode==20 || mode==10){
			float sum=0;
			for(int i=keta;i>=0;i--){
				sum+=((float)(stk.si[n[i]].wid + kasen)*xsize);
			}		
			ss=(stk.si[kugiriimg].wid + kasen)*(keta/3)*xsize+sum;
			if(mode==20) ss = ss / 2;
		}
		float xsen=0;
		for(int i=keta;i>=0;i--){
			DrawImgSSizeNotCenter(stk,n[i],cx+xsen-ss,cy,xsize,ysize);
			xsen +=((float)(stk.si[n[i]].wid + kasen)*xsize);
			// A separator follows the digit at index i when i is a positive multiple of 3, so
			// 1234567 is drawn as 1|234|567.
			if(kugiri)if(i>0){
				if(i%3==0){
					DrawImgSSizeNotCenter(stk,kugiriimg,cx+xsen-ss,cy,xsize,ysize);
					xsen +=((float)(stk.si[kugiriimg].wid + kasen)*xsize);
				}
			}
		}
		return xsen;		
	}
	
	
// ---/// Animation ///---	
	
	/**
	 * FXGアニメーションを描画します。
	 * @param fXG 描画元FXGオブジェクト
	 * @param X 左上x
	 * @param Y 左上y
	 * @param num 描画したいフレーム番号
	 */	
	public void DrawFXG(FXGStack fXG,float X,float Y,float num){
		// The frame number is truncated: 2.9 draws frame 2.
		ImageDraw.FXGDraw(fXG, X+scrollpos[0],Y+scrollpos[1],(int)num,1.0f,clipRect,drawscale);
	}
	
	/**
	 * FXGアニメーションを拡大/縮小して描画します。
	 * @param fXG 描画元FXGオブジェクト
	 * @param X 左上x
	 * @param Y 左上y
	 * @param Scale 拡大率(1.0fが等倍)
	 * @param num 描画したいフレーム番号
	 */	
	public void DrawFXGScale(FXGStack fXG,float X,float Y,float Scale,float num){
		ImageDraw.FXGDrawScale(fXG, X+scrollpos[0],Y+scrollpos[1],(int)num,Scale,clipRect,drawscale);
	}
	
	/**
	 * FXGアニメーションを反転ありで描画します。
	 * @param fXG 描画元FXGオブジェクト
	 * @param X 左上x
	 * @param Y 左上y
	 * @param num 描画したいフレーム番号
	 */
	public void DrawFXGDir(FXGStack fXG,float X,float Y,float num){
		ImageDraw.FXGDrawDir(fXG, X+scrollpos[0],Y+scrollpos[1],(int)num,1.0f,clipRect,drawscale);
	}
	
	/**
	 * FXGアニメーションを回転して描画します。
	 * @param fXG 描画元FXGオブジェクト
	 * @param X 左上x
	 * @param Y 左上y
	 * @param num 描画したいフレーム番号
	 * @param kak 回転角度
	 */
	public void DrawFXGRotate(FXGStack fXG,float X,float Y,float num,float kak){
		ImageDraw.FXGDrawRotate(fXG, X+scrollpos[0],Y+scrollpos[1],(int)num,kak,1.0f,clipRect,drawscale);
	}
	
	/**
	 * FXGアニメーションを反転ありで拡大/縮小して描画します。反転なし拡大縮小の場合はDrawFXGScaleを使用してください
	 * @param fXG 描画元FXGオブジェクト
	 * @param X 左上x
	 * @param Y 左上y
	 * @param Scale 拡大率
	 * @param num 描画したいフレーム番号
	 */
	public void DrawFXGDirScale(FXGStack fXG,float X,float Y,float Scale,float num){
		ImageDraw.FXGDrawDir(fXG, X+scrollpos[0],Y+scrollpos[1],(int)num,Scale,clipRect,drawscale);
	}
	
	/**
	 * ユニットデータを利用して、FXGを描画します。反転、拡大縮小、回転など全て利用できる代わりに描画の負荷が高いので要注意です。
	 * @param fXG 描画元FXGオブジェクト
	 * @param unit ユニットデータ
	 * @param x 左上x
	 * @param y 左上y
	 * @param num 描画したいフレーム番号
	 */
	public void DrawUnitFXG(FXGStack fXG,UnitData unit,float x,float y,float num){
		// hp_pos is set to -999 before each draw, so it still holds -999 afterwards unless
		// FXGDrawUnit writes it.
		unit.hp_pos[0]=unit.hp_pos[1]= -999;
		ImageDraw.FXGDrawUnit(fXG, unit,x+scrollpos[0], y+scrollpos[1],(int)num,1.0f,clipRect,drawscale);
	}
	
	/**
	 * ユニットデータを利用して、FXGを左右反転して描画します。フレームを設定していない場合は使用不可。反転、拡大縮小、回転など全て利用できる代わりに描画の負荷が高いので要注意です。
	 * @param fXG 描画元FXGオブジェクト
	 * @param unit ユニットデータ
	 * @param x 左上x
	 * @param y 左上y
	 * @param num 描画したいフレーム番号
	 */
	public void DrawUnitDirFXG(FXGStack fXG,UnitData unit,float x,float y,float num){
		unit.hp_pos[0]=unit.hp_pos[1]= -999;
		ImageDraw.FXGDrawUnitDir(fXG, unit,x+scrollpos[0], y+scrollpos[1],(int)num,1.0f,clipRect,drawscale);
	}

	
// ---/// Pixel Collision ///---
	/**
	 * ピクセルベースの当たり判定を行います。不透明ドット同士がぶつかると true を返します。
	 * @param fXG FXGオブジェクト
	 * @param fuyum 対象イメージ番号
	 * @param x 当たり判定開始位置x
	 * @param y 当たり判定開始位置y
	 * @param checkParam ImageDraw.CheckCollisionにそのまま渡す値
	 * @param fuyum2 指定イメージ番号(FXG数以上の場合は最後の番号)
	 * @param mirror true:左右反転する、false:しない
	 * @param Scale 拡大率
	 * @return
	 */
	public boolean CheckCollision(FXGStack fXG,int fuyum,int x,int y,int checkParam,int fuyum2,boolean mirror,float Scale){
		// A fuyum2 at or past fxgcount is clamped to the last index; with an fxgcount of 0 that
		// index is -1.
		if(!(fuyum2>= fXG.fxgcount)){
			return ImageDraw.CheckCollision(fXG, fuyum, x, y, checkParam, fuyum2,mirror,Scale);
		}else{
			return ImageDraw.CheckCollision(fXG, fuyum, x, y, checkParam, fXG.fxgcount-1,mirror,Scale);
		}
	}	

	/**
	 * 画面の内容をスタック画像として保存します。
	 * @return の保存先イメージスタック
	 */
	public ImgStack ScreenCapture(){
		ImgStack cap = new ImgStack();
		cap.count=1;
		ImgStack.MakeStackImage(cap);
		cap.width = Utils.Get2MultiPller(1200);
		cap.height = Utils.Get2MultiPller(720);
		cap.si[0].wid = 1200;
		cap.si[0].hei = 720;
		
		
		// V is flipped: the top corners take the larger v and the bottom corners 0, because
		// glReadPixels returns rows starting at the bottom of the framebuffer.
		cap.si[0].coordpointer[4] = cap.si[0].coordpointer[0] = 0;
		cap.si[0].coordpointer[1] = cap.si[0].coordpointer[3] = ((float)(cap.si[0].hei))/(float)cap.height * heigob;
		cap.si[0].coordpointer[2] = cap.si[0].coordpointer[6] = ((float)(cap.si[0].wid))/(float)cap.width * widgob;
		cap.si[0].coordpointer[7] = cap.si[0].coordpointer[5] = 0;
		
		// Every call allocates a new direct buffer and a new GL texture, and the returned stack
		// owns that texture.
		bBuf = ByteBuffer.allocateDirect(cap.si[0].wid * cap.si[0].hei * 4);
		
		// Reads 1200x720 pixels from the bottom-left corner of the current framebuffer.
		GLES11.glReadPixels(0, 0, cap.si[0].wid, cap.si[0].hei, GLES11.GL_RGBA, GLES11.GL_UNSIGNED_BYTE, bBuf);
		
		cap.mTexture = new Texture();
		
		GLES11.glGenTextures(1,cap.mTexture.ID,0);
		GLES11.glBindTexture(GLES11.GL_TEXTURE_2D,cap.mTexture.ID[0]);
		GLES11.glTexParameterf(GLES11.GL_TEXTURE_2D,GLES11.GL_TEXTURE_MAG_FILTER, GLES11.GL_LINEAR);
		GLES11.glTexParameterf(GLES11.GL_TEXTURE_2D,GLES11.GL_TEXTURE_MIN_FILTER, GLES11.GL_LINEAR);
		
		GLES11.glTexImage2D(GLES11.GL_TEXTURE_2D, 0,GLES11.GL_RGBA, cap.width, cap.height, 0, GLES11.GL_RGBA, GLES11.GL_UNSIGNED_BYTE, null);
		GLES11.glTexSubImage2D(GLES11.GL_TEXTURE_2D, 0, 0, 0, cap.si[0].wid, cap.si[0].hei, GLES11.GL_RGBA, GLES11.GL_UNSIGNED_BYTE, bBuf);
	
		Utils.insertArray8(cap.mTexture.tex,0,0,1f,1f,1.0f);
		
		cap.mTexture.x = 0;
		cap.mTexture.y = 0;
		cap.mTexture.w = Utils.Get2MultiPller(1200);
		cap.mTexture.h = Utils.Get2MultiPller(720);
		cap.mTexture.setCreateTextureRegion();
		return cap;
		
	}
	
}
