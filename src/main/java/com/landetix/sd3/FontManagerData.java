/*
 * Holds one text entry's rendering settings: text, fill and stroke colors of three ints each, size
 * and widths. Set copies every field from another instance into this object's own color arrays, so
 * later changes to d's arrays do not reach it.
 */
package com.landetix.sd3;

public class FontManagerData {

	boolean isFirst;
	String Text;
	int imgnum;
	int[] Color = new int[3];
	int[] StrokeColor = new int[3];
	int Size;
	int NextText;
	int MaxFontWid;
	boolean isStroke;
	
	public void Set(FontManagerData d){
		isFirst = d.isFirst;
		// The concatenation yields a String even when d.Text is null, in which case Text becomes
		// "null".
		Text = d.Text+"";
		imgnum = d.imgnum;
		Color[0] = d.Color[0];
		Color[1] = d.Color[1];
		Color[2] = d.Color[2];
		
		StrokeColor[0] = d.StrokeColor[0];
		StrokeColor[1] = d.StrokeColor[1];
		StrokeColor[2] = d.StrokeColor[2];
		
		Size = d.Size;
		NextText = d.NextText;
		MaxFontWid = d.MaxFontWid;
		isStroke = d.isStroke;
	}
}
