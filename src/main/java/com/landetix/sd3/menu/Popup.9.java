package com.landetix.sd3.menu;

import com.landetix.image.ImageProcess;
import com.landetix.image.ImgStack;
import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.FontManager;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;
import com.landetix.sd3.VER_CONFIG;
import com.landetix.string.Messages;

/**
 * Draws the option popups. With PopMode 0 every piece is a plain image whose offsets scale by
 * psize; any other mode draws through menu.mUI.DrawButton with fixed ids and offsets not
 * multiplied by psize, so both layouts line up only when psize is 1.
 */
public class Popup {
	public static String[] OptionStr = new String[4];
	public int PopMode;
	protected Menu menu;
	protected ImageProcess im;
	protected FontManager fm;
	protected ImgStack PopupImg;


	protected float []OptSize;
	protected float []OptScroll;
	protected float PopSize;
	protected float PopTargetSize;

	protected void DrawOption(){
		// Ratio of the current popup scale to its target, used to scale every offset inside the
		// popup. With PopSize 0.5 and PopTargetSize 1, psize is 0.5 and an offset of 120 becomes
		// 60. Float division, so a PopTargetSize of 0 gives Infinity or NaN rather than an
		// exception.
		float psize = PopSize / PopTargetSize;


		PopupBackBlack();
		// Centers the scaled panel horizontally and places its vertical middle at y 338.
		float x = (Menu.WIDTH-PopupImg.si[0].wid*PopSize)/2;
		float y = 338-PopupImg.si[0].hei/2*PopSize;

		im.DrawImgSSizeNotCenter(PopupImg,0,x,y,PopSize);

		fm.SetFont(2,19,255,225, 152, 255);
		// PopupInfo.OptionMent must hold at least five keys. Each row sits 56 units below the
		// last.
		for( int i = 0 ; i < 5 ; ++i ){
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(Messages.getString( PopupInfo.OptionMent[i]),x+120*psize,y+(61+56*i)*psize,
					0, -2, psize,psize);
		}

		im.DrawImgSSizeNotCenter(GameMain.CommonImg,0,x+217*psize,y+51*psize,psize);
		im.DrawImgSSizeNotCenter(GameMain.CommonImg,0,x+217*psize,y+107*psize,psize);


		// JP uses a smaller font and different positions for the same two strings.
		if(BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.JP) {
		    fm.SetFont(2,15,255,243, 189, 255);
			fm.DrawStrSize(Messages.getString( "Popup.153"),x+323*psize,y+366*psize,
					20, -1, psize,psize);
			fm.DrawStrSize(Messages.getString( "Popup.154"),x+707*psize,y+366*psize,
					20, -1, psize,psize);
		} else {
		    fm.SetFont(2,17,255,243, 189, 255);
			fm.DrawStrSize(Messages.getString( "Popup.153"),x+273*psize,y+342*psize,
					20, -1, psize,psize);
			fm.DrawStrSize(Messages.getString( "Popup.154"),x+639*psize,y+342*psize,
					20, -1, psize,psize);
		}

		fm.SetFont( 2, 17, 255, 255, 255, 255);


		fm.SetStrokeColor(0,0,0,255);
		// Only OptionStr[0..2] are read here; the fourth line is built from GameMain.CS_EMAIL
		// instead.
		fm.DrawStrSize(OptionStr[0],x+469*psize,y+62*psize,
				0, -1, psize,psize);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(OptionStr[1],x+469*psize,y+84*psize,
				0, -1, psize,psize);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(OptionStr[2],x+469*psize,y+106*psize,
				0, -1, psize,psize);
		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(String.format(Messages.getString("Popup.155"), GameMain.CS_EMAIL),x+469*psize,y+128*psize,
				0, -1, psize,psize);

		fm.SetFont( 2, 19, 255, 225, 152, 255);

		fm.SetStrokeColor(0,0,0,255);
		fm.DrawStrSize(Messages.getString("MenuAdd.150"),x+462*psize,y+166*psize,
				0, 0, psize,psize);	
		if( PopMode == 0 ) {


			im.DrawImgSSizeNotCenter(GameMain.CommonImg,60,x+799*psize,y+17*psize,psize);

			// Dims image 64 while VERSION_INT is at least VERSION_SERVER_INT. The reset below uses
			// the same condition, so every tint is undone before the next image is drawn.
			if (GameMain.VERSION_INT >= GameMain.VERSION_SERVER_INT) ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);

			if(BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.JP) {
				im.DrawImgSSizeNotCenter(GameMain.CommonImg, 64, x + 794 * psize, y + 80 * psize, psize);
			} else {
				im.DrawImgSSizeNotCenter(GameMain.CommonImg, 64, x + 731 * psize, y + 83 * psize, psize);
			}
			if (GameMain.VERSION_INT >= GameMain.VERSION_SERVER_INT) ImageProcess.SetGLColor(1f, 1f, 1f, 1f);
			
			if(BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.JP) {
				im.DrawImgSSizeNotCenter(GameMain.CommonImg, 19, x + 708 * psize, y + 80 * psize, psize);
			} else {
				im.DrawImgSSizeNotCenter(GameMain.CommonImg, 19, x + 731 * psize, y + 123 * psize, psize);
			}
			if(BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.JP && VER_CONFIG.USE_GOOGLE_PLAYGAME) {
				im.DrawImgSSizeNotCenter(GameMain.CommonImg,100,x+673*psize,y+248*psize,psize);
				im.DrawImgSSizeNotCenter(GameMain.CommonImg,101,x+689*psize,y+267*psize,psize);
				im.DrawImgSSizeNotCenter(GameMain.CommonImg,102,x+802*psize,y+259*psize,psize);
			}
			// The VER_CONFIG flag is only the default when Messages has no OPTION_GAMEOUT value.
			if( Messages.getBoolean("OPTION_GAMEOUT", VER_CONFIG.OPTION_GAMEOUT)){
				im.DrawImgSSizeNotCenter(GameMain.CommonImg,20,x+762*psize,y+260*psize,psize);
			}
			if( VER_CONFIG.OPTION_LOGOUT ) {
				im.DrawImgSSizeNotCenter(GameMain.CommonImg,26,x+460*psize,y+260*psize,psize);

			}
			im.DrawImgSSizeNotCenter(MenuUI.MenuImg,78,x-7*psize,y+338*psize,psize);


			// The sign of OptScroll[0] picks between frames 4 and 3, and the same value shifts the
			// frame sideways from offset 214.
			if( OptScroll[0] <= 0 ){
				im.DrawImgSSizeNotCenter(GameMain.CommonImg, 4 ,x+(214+OptScroll[0])*psize,y+48*psize,psize);
			}else{
				im.DrawImgSSizeNotCenter(GameMain.CommonImg, 3 ,x+(214+OptScroll[0])*psize,y+48*psize,psize);
			}
			if( OptScroll[1] <= 0 ){

				im.DrawImgSSizeNotCenter(GameMain.CommonImg, 6 ,x+(214+OptScroll[1])*psize,y+104*psize,psize);
			}else{
				im.DrawImgSSizeNotCenter(GameMain.CommonImg, 5 ,x+(214+OptScroll[1])*psize,y+104*psize,psize);
			}	        	


			// Two choices 105 units apart. The one equal to Opt[2] gets frame 47+2*i and the other
			// gets 48+2*i, so Opt[2] == 1 draws 48 and 49. A value outside 0..1 leaves both
			// unselected.
			for( int i = 0 ; i < 2 ; i++ ){
				if( GameMain.mydata.Opt[2] == i ){
					im.DrawImgSSizeNotCenter(GameMain.CommonImg, 47+2*i, x+(217+105*i)*psize, y+158*psize,psize);
				}else{
					im.DrawImgSSizeNotCenter(GameMain.CommonImg, 48+2*i, x+(217+105*i)*psize, y+158*psize,psize);
				}
			}
			for( int i = 0 ; i < 2 ; i++ ){
				if( GameMain.mydata.Opt[3] == i ){
					im.DrawImgSSizeNotCenter(GameMain.CommonImg, 51+2*i, x+(217+105*i)*psize, y+212*psize,psize);
				}else{
					im.DrawImgSSizeNotCenter(GameMain.CommonImg, 52+2*i, x+(217+105*i)*psize, y+212*psize,psize);
				}
			}
			for( int i = 0 ; i < 2 ; i++ ){
				if( GameMain.mydata.Opt[4] == i ){
					im.DrawImgSSizeNotCenter(GameMain.CommonImg, 47+2*i, x+(217+105*i)*psize, y+268*psize,psize);
				}else{
					im.DrawImgSSizeNotCenter(GameMain.CommonImg, 48+2*i, x+(217+105*i)*psize, y+268*psize,psize);
				}
			}

			for( int i = 0 ; i < 2 ; i++ ){
				if( GameMain.mydata.Opt[7] == i ){
					im.DrawImgSSizeNotCenter(GameMain.CommonImg, 47+2*i, x+(670+105*i)*psize, y+158*psize,psize);
				}else{
					im.DrawImgSSizeNotCenter(GameMain.CommonImg, 48+2*i, x+(670+105*i)*psize, y+158*psize,psize);
				}
			}

		} else {
			// Offsets here are not multiplied by psize, and each DrawButton takes an id from the
			// 20000 range.
			menu.mUI.DrawButton(GameMain.CommonImg,60,x+799, y+17,20021,1);

			if (GameMain.VERSION_INT >= GameMain.VERSION_SERVER_INT) ImageProcess.SetGLColor(0.3f, 0.3f, 0.3f, 0.3f);
			
			if(BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.JP) {
				menu.mUI.DrawButton(GameMain.CommonImg, 64, x + 794, y + 80,20023, 1);
			} else {
				menu.mUI.DrawButton(GameMain.CommonImg, 64, x + 731, y + 83,20023, 1);
			}
			
			if (GameMain.VERSION_INT >= GameMain.VERSION_SERVER_INT) ImageProcess.SetGLColor(1f, 1f, 1f, 1f);

			if(BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.JP) {
				menu.mUI.DrawButton(GameMain.CommonImg, 19, x + 708, y + 80,20017, 1);
			} else {
				menu.mUI.DrawButton(GameMain.CommonImg, 19, x + 731, y + 123,20017, 1);
			}
			if(BaseActivity.THIS_COUNTRY == BaseActivity.COUNTRY.JP && VER_CONFIG.USE_GOOGLE_PLAYGAME) {
				im.DrawImgSSizeNotCenter(GameMain.CommonImg,100,x+673,y+248*psize,psize);
				menu.mUI.DrawButton(GameMain.CommonImg,101,x+689,y+267,20027,0);
				menu.mUI.DrawButton(GameMain.CommonImg,102,x+802,y+259,20026,0);
			}
			if( Messages.getBoolean("OPTION_GAMEOUT", VER_CONFIG.OPTION_GAMEOUT)){
				menu.mUI.DrawButton(GameMain.CommonImg, 20, x+762, y+260,20018, 1);
			}
			if( VER_CONFIG.OPTION_LOGOUT ) {
				menu.mUI.DrawButton(GameMain.CommonImg,26,x+460,y+260,20019,1);
			}
			menu.mUI.DrawButton(MenuUI.MenuImg,78,x-7,y+338,20014,0);


			if( OptScroll[0] <= 0 ){
				im.DrawImgSSize(GameMain.CommonImg, 4 ,x+(214+OptScroll[0]),y+48,OptSize[0]);
			}else{
				im.DrawImgSSize(GameMain.CommonImg, 3 ,x+(214+OptScroll[0]),y+48,OptSize[0]);
			}
			if( OptScroll[1] <= 0 ){

				im.DrawImgSSize(GameMain.CommonImg, 6 ,x+(214+OptScroll[1]),y+104,OptSize[1]);
			}else{
				im.DrawImgSSize(GameMain.CommonImg, 5 ,x+(214+OptScroll[1]),y+104,OptSize[1]);
			}	        	

			// Each choice gets its own id, 20015+i, so the two choices stay distinct.
			for( int i = 0 ; i < 2 ; i++ ){
				if( GameMain.mydata.Opt[2] == i ){
					menu.mUI.DrawButton(GameMain.CommonImg, 47+2*i, x+(217+105*i), y+158,20015+i,0);
				}else{
					menu.mUI.DrawButton(GameMain.CommonImg, 48+2*i, x+(217+105*i), y+158,20015+i,0);
				}
			}
			for( int i = 0 ; i < 2 ; i++ ){
				if( GameMain.mydata.Opt[3] == i ){
					menu.mUI.DrawButton(GameMain.CommonImg, 51+2*i, x+(217+105*i), y+212,20030+i,0);
				}else{
					menu.mUI.DrawButton(GameMain.CommonImg, 52+2*i, x+(217+105*i), y+212,20030+i,0);
				}
			}
			for( int i = 0 ; i < 2 ; i++ ){
				if( GameMain.mydata.Opt[4] == i ){
					menu.mUI.DrawButton(GameMain.CommonImg, 47+2*i, x+(217+105*i), y+268,20032+i,0);
				}else{
					menu.mUI.DrawButton(GameMain.CommonImg, 48+2*i, x+(217+105*i), y+268,20032+i,0);
				}
			}


			for( int i = 0 ; i < 2 ; i++ ){
				if( GameMain.mydata.Opt[7] == i ){
					menu.mUI.DrawButton(GameMain.CommonImg, 47+2*i, x+(670+105*i), y+158,20038+i,0);
				}else{
					menu.mUI.DrawButton(GameMain.CommonImg, 48+2*i, x+(670+105*i), y+158,20038+i,0);
				}
			}
		}
	}


	/**
	 * Same layout scheme as DrawOption, but the panel is CommonImg frame 1 instead of PopupImg.
	 */
	private void DrawGameOption(){
		float psize = PopSize / PopTargetSize;

		PopupBackBlack();
		// Centered the same way as DrawOption, using the size of CommonImg frame 1.
		float x = (Menu.WIDTH-GameMain.CommonImg.si[1].wid*PopSize)/2;
		float y = 338-GameMain.CommonImg.si[1].hei/2*PopSize;
		im.DrawImgSSizeNotCenter(GameMain.CommonImg,1,x,y,PopSize);


		fm.SetFont( 2, 19, 255, 225, 152, 255);
		// PopupInfo.GameOptionMent must hold at least three keys; rows are 60 units apart.
		for( int i = 0 ; i < 3 ; ++i ){
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(Messages.getString( PopupInfo.GameOptionMent[i]),x+100*psize,y+(56+60*i)*psize,
					0, -2, psize,psize);
		}

		im.DrawImgSSizeNotCenter(GameMain.CommonImg,0,x+237*psize,y+46*psize,psize);
		im.DrawImgSSizeNotCenter(GameMain.CommonImg,0,x+237*psize,y+106*psize,psize);

		fm.SetFont( 2, 18, 255, 243, 189, 255);
		fm.DrawStrSize(Messages.getString( "Popup.156"),x+293*psize,y+236*psize,
				20, -1, psize,psize);

		if( PopMode == 0 ) {

			if( OptScroll[0] <= 0 ){
				im.DrawImgSSizeNotCenter(GameMain.CommonImg, 4 ,x+(234+OptScroll[0])*psize,y+43*psize,psize);
			}else{
				im.DrawImgSSizeNotCenter(GameMain.CommonImg, 3 ,x+(234+OptScroll[0])*psize,y+43*psize,psize);
			}
			if( OptScroll[1] <= 0 ){

				im.DrawImgSSizeNotCenter(GameMain.CommonImg, 6 ,x+(234+OptScroll[1])*psize,y+103*psize,psize);
			}else{
				im.DrawImgSSizeNotCenter(GameMain.CommonImg, 5 ,x+(234+OptScroll[1])*psize,y+103*psize,psize);
			}

			for( int i = 0 ; i < 2 ; i++ ){
				if( GameMain.mydata.Opt[3] == i ){
					im.DrawImgSSizeNotCenter(GameMain.CommonImg, 51+2*i, x+(239+105*i)*psize, y+165*psize,psize);
				}else{
					im.DrawImgSSizeNotCenter(GameMain.CommonImg, 52+2*i, x+(239+105*i)*psize, y+165*psize,psize);
				}
			}
			// Sets the font for both labels drawn below.
			fm.SetFont( 1, 40, 255, 255, 255, 255);

			im.DrawImgSSizeNotCenter(GameMain.CommonImg,10,x+46*psize,y+269*psize,psize);

			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(Messages.getString( "Popup.157"),x+170*psize,y+302*psize,
					20, -2, psize,psize);	
			im.DrawImgSSizeNotCenter(GameMain.CommonImg,10,x+300*psize,y+269*psize,psize);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(Messages.getString( "Popup.158"),x+424*psize,y+302*psize,
					20, -2, psize,psize);	


		} else {
			if( OptScroll[0] <= 0 ){
				im.DrawImgSSize(GameMain.CommonImg, 4 ,x+(234+OptScroll[0]),y+43,OptSize[0]);
			}else{
				im.DrawImgSSize(GameMain.CommonImg, 3 ,x+(234+OptScroll[0]),y+43,OptSize[0]);
			}
			if( OptScroll[1] <= 0 ){

				im.DrawImgSSize(GameMain.CommonImg, 6 ,x+(234+OptScroll[1]),y+103,OptSize[1]);
			}else{
				im.DrawImgSSize(GameMain.CommonImg, 5 ,x+(234+OptScroll[1]),y+103,OptSize[1]);
			}

			for( int i = 0 ; i < 2 ; i++ ){
				if( GameMain.mydata.Opt[3] == i ){
					menu.mUI.DrawButton(GameMain.CommonImg, 51+2*i, x+(239+105*i), y+165,20030+i,0);
				}else{
					menu.mUI.DrawButton(GameMain.CommonImg, 52+2*i, x+(239+105*i), y+165,20030+i,0);
				}
			}


			fm.SetFont( 1, 40, 255, 255, 255, 255);

			// The label that follows is centered on menu.mUI.btx/bty/btw/bth and scaled by btsize
			// as read right after this call, so each label must stay directly after its own
			// DrawButton.
			menu.mUI.DrawButton(GameMain.CommonImg,10,x+46,y+269,50004,0);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(Messages.getString( "Popup.159"),menu.mUI.btx+menu.mUI.btw/2.0f,menu.mUI.bty+menu.mUI.bth/2.0f,
					20, -2, menu.mUI.btsize, menu.mUI.btsize);

			menu.mUI.DrawButton(GameMain.CommonImg,10,x+300,y+269,50005,0);
			fm.SetStrokeColor(0,0,0,255);
			fm.DrawStrSize(Messages.getString( "Popup.160"),menu.mUI.btx+menu.mUI.btw/2.0f,menu.mUI.bty+menu.mUI.bth/2.0f,
					20, -2, menu.mUI.btsize, menu.mUI.btsize);

		}


	}
}
