/*
 * Gathers static helpers: time and date formatting and parsing, integer sine, cosine and angle
 * estimates, little-endian packing of ints, longs and floats into byte arrays, bit setting inside
 * ints and int arrays, splitting strings into arrays and joining them back, reversible bit and
 * byte scrambles, and digests of strings, device identifiers and the installed package. Most text
 * output is built from Messages keys, so its wording depends on that table. The static scratch
 * arrays bytedat, checkbyte and bit are reused by several methods, so each call overwrites what
 * the last one left there. A few methods are instance methods and need a Utils object.
 */
package com.landetix.sd3;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import com.landetix.image.ImgStack;
import com.landetix.image.StackImage;
import com.landetix.nativeengine.NativeUtils;
import com.landetix.string.Messages;

import java.io.FileInputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.SortedMap;

public class Utils 
{
	/**
	 * Shared generator behind rand; one instance serves every caller.
	 */
	private static Random random = new Random();
	/**
	 * Four-byte scratch used by SetIntBit and SetArrayBit to split an int into little-endian bytes
	 * and rebuild it.
	 */
	private static byte[] bytedat = new byte[4];
	/**
	 * Holds the eight bits of the one byte being edited by SetIntBit and SetArrayBit.
	 */
	private static byte[] checkbyte = new byte[8];
	/**
	 * Scratch for GetEncodeData, GetDecodeData and GetClaInt; each call overwrites it.
	 */
	private static byte[] bit = new byte[8];
	/**
	 * Ninety entries, indices 0 to 89, rising from 0 to 9998; SIN and COS read only this quadrant
	 * and mirror it, using 10000 for the exact 90-degree case.
	 */
	private static short[] SINDAT = {0, 174, 348, 523, 697, 871, 1044, 1218, 1391, 1563, 
		1735, 1907, 2078, 2248, 2418, 2586, 2755, 2922, 3088, 3254, 3418, 3581, 3744, 3905, 
		4065, 4224, 4381, 4537, 4692, 4845, 4997, 5148, 5296, 5443, 5589, 5733, 5875, 6015, 
		6153, 6290, 6425, 6557, 6688, 6817, 6943, 7068, 7190, 7310, 7428, 7544, 7657, 7768, 
		7877, 7983, 8087, 8188, 8287, 8383, 8477, 8568, 8657, 8743, 8826, 8907, 8985, 9060, 
		9133, 9202, 9269, 9333, 9394, 9453, 9508, 9561, 9610, 9657, 9701, 9742, 9780, 9814, 
		9846, 9875, 9901, 9924, 9944, 9961, 9975, 9985, 9993, 9998, 
	};
	/**
	 * Returns a value in 0..x-1; the x<=1 guard returns 0 because nextInt throws for zero or
	 * negative bounds.
	 */
	public static int rand(int x)
	{
		if(x<=1) return 0;
	    return random.nextInt(x);
	}
	/**
	 * Time units in milliseconds; every GetTime_String variant except GetTime_String_PerMinute
	 * divides by these.
	 */
	private static long SEC = 1000;
	private static long MIN = SEC * 60;
	private static long HOUR = MIN * 60;
	private static long DAY = HOUR * 24;
	/**
	 * Month lengths for a non-leap year; GetTime_Long adds the leap day separately.
	 */
	private static int Days[] = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
	
	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone and returns epoch milliseconds, or 0
	 * when parsing fails. A new formatter is built per call, so callers never share one.
	 */
	public static long getmillsecond(String str)
	{
		SimpleDateFormat transFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date to = null;
		long rtnMilliSecond = 0;
		try {
			to = transFormat.parse(str);
			rtnMilliSecond = to.getTime();
		} catch (ParseException e) {	System.err.println(e);}
		
		return rtnMilliSecond;
	}
	/**
	 * Converts a "yyyy-MM-dd HH:mm:ss" string to epoch milliseconds by hand, reading fixed
	 * character positions and applying no time zone offset. Any parse or substring failure is
	 * printed and gives 0.
	 */
	public static long GetTime_Long(String strDate)
	{
		int year, month, day, hour, minute, second;
		try {
		
		year = Integer.parseInt(strDate.substring(0, 4));
		month = Integer.parseInt(strDate.substring(5, 7));
		day = Integer.parseInt(strDate.substring(8, 10));
		
		hour = Integer.parseInt(strDate.substring(11, 13));
		minute = Integer.parseInt(strDate.substring(14, 16));
		second = Integer.parseInt(strDate.substring(17, 19));
		
		int Days_gap = 0;
		// Sums the lengths of the months already finished this year. For "1970-03-01 00:00:00"
		// this is 31+28 = 59 days, so the result is 59*86400*1000 = 5,097,600,000.
		for (int i = 0; i < (month - 1); i++)
			Days_gap += Days[i];

		// Adds this year's leap day only once February is over, using the full 4/100/400 rule.
		if (month > 2 && (year % 4) == 0)	if (year % 100 != 0 || year % 400 == 0)Days_gap++;
		// Counts leap days in the years from 1970 through last year; for year 2024,
		// (2024-1-1968)/4 = 13, matching 1972 through 2020.
		Days_gap += (year - 1 - 1968) / 4;
		
		year -= 1970;
		day--;
		long ret = 0;
		// Each term here is computed in int before being added to the long total.
		ret += year * 365 * 24 * 60 * 60;
		ret += (Days_gap) * 24 * 60 * 60;
		ret += day * 24 * 60 * 60;
		ret += hour * 60 * 60;
		ret += minute * 60;
		ret += second;
		return ret*1000;
		} catch (Exception e) {	System.err.println(Messages.getString("Utils.0")+e);return 0;}
	}
	/**
	 * Whole days in a millisecond span, placed between the Utils.1 and Utils.2 texts; when col is
	 * true the literal "$n" is inserted just before the number.
	 */
	public static String GetTime_String_Day(long time,boolean col)	{
		long ntime = time;
		int day = (int)(ntime / DAY) ;
		if(col) return Messages.getString("Utils.1")+"$n"+day+Messages.getString("Utils.2");
		return Messages.getString("Utils.1")+day+Messages.getString("Utils.2");
	}
	
	public static String GetTime_String_Day(long time)	{
		long ntime = time;
		int day = (int)(ntime / DAY) ;
		return Messages.getString("Utils.1")+day+Messages.getString("Utils.2");
	}
	/**
	 * Gives a coarse phrase for a millisecond span: whole days, whole hours adjusted by minute
	 * bands, minute bands, or the Utils.17 text below one minute.
	 */
	public static String GetTime_String_Rough(long time)
	{
		String timestr = Messages.getString("Utils.3");
		if (time >= DAY) { timestr = String.format(Messages.getString("Utils.4"),
				(time / DAY)); }
		else if (time >= HOUR) {
			timestr = String.format(Messages.getString("Utils.5"),
					(time / HOUR));
			// The leftover minutes choose a wrapper for the hour text in bands of ten. For 2 h 45
			// min, 45 > 40 selects Utils.7. Leftovers of 10 minutes or less keep the plain hour
			// text.
			if (time % HOUR / MIN > 50) timestr = String.format(
					Messages.getString("Utils.6"), timestr);
			else if (time % HOUR / MIN > 40)
				
				timestr = String.format(Messages.getString("Utils.7"),
						timestr);
			else if (time % HOUR / MIN > 30)
				
				timestr = String.format(Messages.getString("Utils.8"),
						timestr);
			else if (time % HOUR / MIN > 20)
				
				timestr = String.format(Messages.getString("Utils.9"),
						timestr);
			else if (time % HOUR / MIN > 10)
				
				timestr = String.format(Messages.getString("Utils.10"),
						timestr);
		} else if (time >= MIN) {
			// Below an hour only the minute band matters: 55 min gives Utils.11 and 5 min gives
			// Utils.16.
			if (time / MIN > 50)
				timestr = Messages.getString("Utils.11");
			else if (time / MIN > 40)
				
				timestr = Messages.getString("Utils.12");
			
			else if (time / MIN > 30)
				
				timestr = (Messages.getString("Utils.13"));
			
			else if (time / MIN > 20)
				
				timestr = (Messages.getString("Utils.14"));
			
			else if (time / MIN > 10)
				
				timestr = (Messages.getString("Utils.15"));
			
			else
				timestr = (Messages.getString("Utils.16"));
			
		} else
			
			timestr = Messages.getString("Utils.17");

		return timestr;
	}
	/**
	 * Formats a span using its largest unit plus at most one smaller unit. Spans from one second
	 * to just under a minute show seconds, where time%MIN/SEC equals time/SEC. Spans under one
	 * second give Utils.31.
	 */
	public static String GetTime_String(long time) {
		String timestr = Messages.getString("Utils.18");
		if (time >= DAY) {
			timestr = String.format(Messages.getString("Utils.19"),
					(time / DAY));
			// When whole days have no leftover hours, minutes are shown instead. For 1 day 0 h 30
			// min, the hour check is 0 and Utils.23 adds 30.
			if (time % DAY / HOUR > 0)
				
				timestr = String.format(
						Messages.getString("Utils.21"), timestr,
						(time % DAY / HOUR));
			else if (time % HOUR / MIN > 0)
				
				timestr = String.format(
						Messages.getString("Utils.23"), timestr,
						(time % HOUR / MIN));
		} else if (time >= HOUR) {
			timestr = String.format(Messages.getString("Utils.24"),
					(time / HOUR));
			// For 3 h 0 min 20 s the minute remainder is 0, so only the hour text is returned and
			// the seconds are dropped.
			if (time % HOUR / MIN > 0)
				
				timestr = String.format(
						Messages.getString("Utils.26"), timestr,
						(time % HOUR / MIN));
		} else if (time >= MIN) {
			timestr = String.format(Messages.getString("Utils.27"),
					(time / MIN));
			if (time % MIN / SEC > 0)
				
				timestr = String.format(
						Messages.getString("Utils.29"), timestr,
						(time % MIN / SEC));
		} else if (time >= SEC)
			
			timestr = String.format(Messages.getString("Utils.30"),
					(time % MIN / SEC));
		else
			timestr = Messages.getString("Utils.31");
            
		return timestr;
	}
	
	/**
	 * 분단위 시간값으로 정보를 얻는다.
	 */
	public static String GetTime_String_PerMinute(long time)
	{
	    // The input is in minutes, not milliseconds. For 1500 it gives mn=0, hr=25%24=1 and dy=1,
	    // so the days-and-hours format MenuAdd.138 is used.
	    int mn = (int)time % 60;
	    int hr = (int)(time / 60) % 24;
	    int dy = (  (int) (time / (24*60)));
	    if ( dy > 0 && hr > 0 && mn > 0) return String.format(Messages.getString("MenuAdd.137"),dy, hr, mn);
	    if ( dy > 0 && hr > 0 ) return String.format(Messages.getString("MenuAdd.138"),dy, hr);
	    if ( dy > 0 && mn > 0) return String.format(Messages.getString("MenuAdd.139"),dy, mn);
	    if ( hr > 0 && mn > 0) return String.format(Messages.getString("MenuAdd.140"),hr, mn);
	    // Reuses the single-unit keys of the millisecond formatters, but here the counts come from
	    // minutes.
	    if ( dy > 0 ) return String.format(Messages.getString("Utils.4"), dy);
	    if ( hr > 0 ) return String.format(Messages.getString("Utils.5"), hr);
	    if ( mn > 0 ) return String.format(Messages.getString("Utils.27"), mn);
	    return Messages.getString("Utils.31");
	    
	    
	}
	
	/**
	 * Same tiers as GetTime_String except that seconds never appear and a day count is followed
	 * only by hours. Anything under a minute gives Utils.40.
	 */
	public static String GetTime_String_Not_Seconds(long time) {
		String timestr = Messages.getString("Utils.32");
		if (time >= DAY) {
			timestr = String.format(Messages.getString("Utils.33"),
					(time / DAY));
			if (time % DAY / HOUR > 0)
				
				timestr = String.format(
						Messages.getString("Utils.35"), timestr,
						(time % DAY / HOUR));
		} else if (time >= HOUR) {
			timestr = String.format(Messages.getString("Utils.36"),
					(time / HOUR));
			if (time % HOUR / MIN > 0)
				
				timestr = String.format(
						Messages.getString("Utils.38"), timestr,
						(time % HOUR / MIN));
		} else if (time >= MIN)
			
			timestr = String.format(Messages.getString("Utils.39"),
					(time / MIN));
		else
			
			timestr = Messages.getString("Utils.40");

		return timestr;
	}
	/**
	 * Shows only the part below one hour as minutes and seconds.
	 */
	public static String GetTime_String_Simple(long alltime) {
		String timestr = Messages.getString("Utils.41");

		// Whole hours are discarded: 3,725,000 ms (1 h 2 min 5 s) leaves 125,000, formatted as 2
		// and 5.
		alltime %= HOUR;
		
		timestr = String.format(
				Messages.getString("Utils.42"),
				(alltime / MIN), alltime % MIN / SEC);

		return timestr;
	}
	/**
	 * Works from the Unicode Hangul syllable layout, where blocks start at 0xAC00 (44032) and each
	 * initial-medial pair spans 28 final-consonant slots. A nonzero remainder means the last
	 * syllable has a final consonant. An empty string makes charAt throw.
	 */
	public static boolean isJongSung(String str)
	{
		char  chrName = str.charAt(str.length() - 1);
		int   nWidth = 0;
		// The char cast wraps values below 44032 to large unsigned numbers, so a non-Hangul last
		// character gives an arbitrary answer.
		nWidth = (char)(chrName - 44032);
		nWidth %= 28;
		if (nWidth != 0) 
			return true;
		else 
			return false;
	}
	/**
	 * Integer sine of a whole-degree angle. Negative angles are normalized by adding 360 and
	 * larger ones by taking the remainder. Axis angles return 0, 10000 or -10000 directly.
	 */
	public static int SIN(int degree)
	{
		while(degree<0) degree+=360;
		degree %= 360;
		if(degree%180==0) return 0;
		if(degree==90) return 10000;
		if(degree==270) return -10000;

		// Maps each quadrant onto table indices 1..89: SIN(100) reads SINDAT[80], SIN(200) returns
		// -SINDAT[20] and SIN(300) returns -SINDAT[60].
		if(degree>90 && degree<180) return SINDAT[90-(degree-90)];
		else if(degree>180 && degree<270) return -SINDAT[degree-180];
		else if(degree>270 && degree<360) return -SINDAT[90-(degree-270)];

		return SINDAT[degree];
	}
	/**
	 * Integer cosine on the same scale as SIN, built from SINDAT by shifting the index by 90
	 * degrees in each quadrant.
	 */
	public static int COS(int degree)
	{
		while(degree<0) degree+=360;
		degree %= 360;
		if(degree==0) return 10000;
		if(degree%180==90) return 0;
		if(degree==180) return -10000;
		
		// COS(30) reads SINDAT[60] and COS(120) returns -SINDAT[30]; every index stays in 1..89.
		if(degree>0 && degree<90) return SINDAT[90-degree];
		// 0<a<90
		else if(degree>90 && degree<180) return -SINDAT[degree-90];
		// 90<a<180
		else if(degree>180 && degree<270) return -SINDAT[90-(degree-180)];
		// 180<a<270
		else if(degree>270 && degree<360) return SINDAT[degree-270];
		// 270<a<360

		return 0;
	}
	public static void insertArray4(int ar[],int arg0,int arg1,int arg2,int arg3)
	{
		ar[0]=arg0;
		ar[1]=arg1;
		ar[2]=arg2;
		ar[3]=arg3;
	}
	/**
	 * Writes the four corners of a rectangle as x,y pairs, each multiplied by scale: top-left,
	 * top-right, bottom-left, bottom-right. With x=1, y=2, w=3, h=4 and scale=2 this gives
	 * 2,4,8,4,2,12,8,12.
	 */
	public static void insertArray8(float ar[],float x,float y,float w,float h,float scale)
	{
		ar[0]=x*scale;
		ar[1]=y*scale;
		ar[2]=(x+w)*scale;
		ar[3]=ar[1];
		ar[4]=ar[0];
		ar[5]=(y+h)*scale;
		ar[6]=ar[2];
		ar[7]=ar[5];
	}
	/**
	 * Same corner order as insertArray8 but with y flipped, so the first pair uses y+h. The same
	 * input gives 2,12,8,12,2,4,8,4.
	 */
	public static void insertArray8Buffer(float ar[],float x,float y,float w,float h,float scale)
	{
			ar[0]=x*scale;
			ar[1]=(y+h)*scale;
			ar[2]=(x+w)*scale;
			ar[3]=ar[1];
			ar[4]=ar[0];
			ar[5]=y*scale;
			ar[6]=ar[2];
			ar[7]=ar[5];
	}
	/**
	 * Copies floats into a direct buffer of 4 bytes per float in native byte order. The position
	 * is reset to 0 so the reader starts at the first value.
	 */
	public static FloatBuffer createFloatBuffer(float data[]) {
		ByteBuffer bb= ByteBuffer.allocateDirect(data.length * 4);
		
		bb.order(ByteOrder.nativeOrder());
		FloatBuffer fb = bb.asFloatBuffer();
		fb.put( data );
		fb.position(0);
		return fb;
	}
	
	//각도를 얻는다
	public static int GetAngle(int x1,int y1,int x2,int y2)
	{
	int x=x2-x1;
	int y=y2-y1;
	if(x>0)
	{
	if(y<0){
		// For dx=5, dy=-10 the point is nearer vertical, giving 5*45/10 = 22 with integer
		// division. For dx=10, dy=-10 the else branch gives 90-45 = 45.
		if(x<-y)return (x*45/-y);
		else return (90-(-y*45/x));
		}
	else if(y>0){
		if(x<y)return 180-(x*45/y);
		else return (y*45/x)+90;
	}
	else return 90;
	}
	else if(x<0)
	{
	if(y<0){
		// In the upper-left sector the angle counts back from 360: dx=-5, dy=-10 gives 360-22 =
		// 338.
		if(-x<-y)return (360-(-x*45/-y));
		else return (270+(-y*45/-x));
	}
	else if(y>0){
		if(-x<y)return (180+(-x*45/y));
		else return 270-(y*45/-x);
	}
	else return 270;
	}
	else{
	if(y>0)return 180;
	else{
		if(y<0)return 0;
		else return -1;
		}
	}
	}
	/**
	 * Reads one bit of pimg's collision bitmap, laid out row by row at wid pixels per row with
	 * eight pixels per byte, least significant bit first. The pixel at x=10, y=1 with wid=16 is
	 * bit 26, which is byte 3, bit 2.
	 */
	public boolean GetStackPix(ImgStack ims, int idx, int x, int y) {
		StackImage pimg = ims.si[idx];
		int byte_i = (x + y * pimg.wid) / 8;
		int bit_i = (x + y * pimg.wid) % 8;
		
		byte keta = (byte)((pimg.collision[byte_i] >> bit_i)& (byte)1);
		
		if( keta==1 ) return true;
		else return false;
	}	
	/**
	 * Stores a boolean as one byte, 0 or 1. It returns the next free index so that writes can be
	 * chained.
	 */
	public int Bool_Byte(byte ar[],boolean dat,int idx)
	{
		if(!dat) ar[idx] = (byte) 0;
		else ar[idx] = (byte) 1;

		return idx+1;
	}
	public boolean getBoolean(byte[] b, int offset) {
			return (b[offset] == 0) ? false : true;
	}
	/**
	 * Writes dat little-endian, lowest byte first at idx, and returns idx+4 for the next field.
	 * getInt reads the same layout back.
	 */
	public static int Int_Byte(byte ar[],int dat,int idx)
	{
		ar[idx+3] = (byte)((dat >> 24) & 0xFF);
		ar[idx+2] = (byte)((dat >> 16) & 0xFF);
		ar[idx+1] = (byte)((dat >> 8) & 0xFF);
		ar[idx+0] = (byte)(dat & 0xFF);

	return idx+4;
	}
	/**
	 * Masking each byte with 0xff stops sign extension from spilling into the higher bits when the
	 * int is rebuilt.
	 */
	public static int getInt(byte[] b, int offset) {
		return (b[offset+3]&0xff) << 24 | 
		(b[offset+2]&0xff) << 16 | 
		(b[offset+1]&0xff) << 8 | 
		(b[offset+0]&0xff);
	}
	/**
	 * Little-endian eight-byte counterpart of Int_Byte; returns idx+8.
	 */
	public static int Long_Byte(byte ar[],long dat,int idx)
	{
		ar[idx+7] = (byte)((dat >> 56) & 0xFF);
		ar[idx+6] = (byte)((dat >> 48) & 0xFF);
		ar[idx+5] = (byte)((dat >> 40) & 0xFF);
		ar[idx+4] = (byte)((dat >> 32) & 0xFF);
		
		ar[idx+3] = (byte)((dat >> 24) & 0xFF);
		ar[idx+2] = (byte)((dat >> 16) & 0xFF);
		ar[idx+1] = (byte)((dat >> 8) & 0xFF);
		ar[idx+0] = (byte)(dat & 0xFF);
	return idx+8;
	}
	/**
	 * Each byte is widened to long before shifting, so shifts of 32 and more keep their bits
	 * instead of wrapping the way int shifts would.
	 */
	public static long getLong(byte[] b, int offset) {
		return ((long)(b[offset+7]&0xff) << 56 | 
			   (long)(b[offset+6]&0xff) << 48 | 
			   (long)(b[offset+5]&0xff) << 40 | 
			   (long)(b[offset+4]&0xff) << 32 | 
			   (long)(b[offset+3]&0xff) << 24 | 
			   (long)(b[offset+2]&0xff) << 16 | 
			   (long)(b[offset+1]&0xff) << 8 | 
			   (long)(b[offset+0]&0xff)
			   );
	}
	/**
	 * Reads four little-endian bytes through getInt and reinterprets their IEEE 754 bits as a
	 * float.
	 */
	public static float getFloat(byte[]b, int offset) {
		return Float.intBitsToFloat(getInt(b, offset));
} 
	public static float GetLengthFloat(float x1,float y1,float x2,float y2)
	{
		float fx=Math.abs(x1-x2);
		float fy=Math.abs(y1-y2);
		return (float) Math.sqrt((double)(fx*fx+fy*fy));
	}
	/**
	 * Returns atan2 in degrees, from -180 to 180, with 0 along +x and positive angles toward +y.
	 * This is a different convention from GetAngle.
	 */
	public static float GetAngleFloat(float x1, float y1, float x2, float y2) {
        double dx=x2-x1;
        double dy=y2-y1;
        double inRads=Math.atan2(dy,dx);
        inRads=inRads*180/Math.PI;
        return (float)inRads;
    }
	public static void SetArray(String ar[],String value)
	{
		for(int i=0;i<ar.length;i++) ar[i]=value;
	}
	public static void SetArray(byte ar[],byte value)
	{
		for(int i=0;i<ar.length;i++) ar[i]=value;
	}
	public static void SetArray(boolean ar[],boolean value)
	{
		for(int i=0;i<ar.length;i++) ar[i]=value;
	}
	/**
	 * Every row is assumed to be as long as row 0. A shorter later row throws, and a longer one is
	 * only filled up to row 0's length.
	 */
	public static void SetArray(boolean ar[][],boolean value)
	{
		for(int i=0;i<ar.length;i++) for(int j=0;j<ar[0].length;j++)ar[i][j]=value;
	}
	public static void SetArray(int ar[],int value)
	{
		for(int i=0;i<ar.length;i++) ar[i]=value;
	}
	/**
	 * The int value widens to long; the float overload below widens the same way.
	 */
	public static void SetArray(long ar[],int value)
	{
		for(int i=0;i<ar.length;i++) ar[i]=value;
	}
	public static void SetArray(int ar[][],int value)
	{
		for(int i=0;i<ar.length;i++) for(int j=0;j<ar[0].length;j++)ar[i][j]=value;
	}
	public static void SetArray(float ar[],int value)
	{
		for(int i=0;i<ar.length;i++) ar[i]=value;
	}
	public static void SetArray(float ar[][],float value)
	{
		for(int i=0;i<ar.length;i++) for(int j=0;j<ar[0].length;j++)ar[i][j]=value;
	}
	/**
	 * Unlike the other overloads this one is an instance method; all dimensions are taken from the
	 * first element at each level.
	 */
	public void SetArray(int ar[][][],int value)
	{
		for(int i=0;i<ar.length;i++)
		for(int j=0;j<ar[0].length;j++)
		for(int k=0;k<ar[0][0].length;k++)
		    ar[i][j][k]=value;
	}
	public static void SetArray(int ar[][][][],int value)
	{
		for(int i=0;i<ar.length;i++)
		for(int j=0;j<ar[0].length;j++)
		for(int k=0;k<ar[0][0].length;k++)
		for(int l=0;l<ar[0][0][0].length;l++)
			ar[i][j][k][l]=value;
	}
	/**
	 * Sets bit idx (0..31) of dat to the lowest bit of flag by splitting dat into little-endian
	 * bytes, editing one byte bit by bit and reading the int back. For dat=0, idx=9, flag=1 it
	 * edits byte 1, bit 1 and returns 512.
	 */
	public static int SetIntBit(int dat,int idx,int flag)
	{
		int idx2 = idx/8;
		int idx3 = idx%8;

		// Overwrites the shared bytedat scratch, which SetArrayBit also uses.
		Int_Byte(bytedat,dat,0);
		for(int k=0;k<8;k++) checkbyte[k] = (byte)((bytedat[idx2]>>k)&1);

		checkbyte[idx3]=(byte)flag;

		bytedat[idx2] = (byte)(checkbyte[0]&1 |
						(checkbyte[1]&1)<<1 |
						(checkbyte[2]&1)<<2 |
						(checkbyte[3]&1)<<3 |
						(checkbyte[4]&1)<<4 |
						(checkbyte[5]&1)<<5 |
						(checkbyte[6]&1)<<6 |
						(checkbyte[7]&1)<<7);

		return getInt(bytedat,0);
	}
	/**
	 * Treats ar as a bit array that starts at word k, with 32 bits per int, least significant
	 * first. For idx=37, k=2 it tests word 3, bit 5.
	 */
	public boolean GetArrayBit(int ar[],int idx,int k)
	{
		int idx2 = idx/32 + k;
		int idx3 = idx%32;

		int bit = ar[idx2];
		
		if( ((bit>>idx3)&1)==1 ) return true;
		else return false;
	}
	/**
	 * Same word and bit addressing as GetArrayBit. The chosen word is split into bytes so that
	 * byte idx3/8, bit idx3%8 can be edited: idx=37 edits byte 0, bit 5 of word k+1.
	 */
	public void SetArrayBit(int ar[],int idx,int k,int flag)
	{
		int idx2 = idx/32 + k;
		int idx3 = idx%32;
		int idx4 = idx3/8;
		int idx5 = idx3%8;

		Int_Byte(bytedat,ar[idx2],0);
		for(int i=0;i<8;i++) checkbyte[i] = (byte)((bytedat[idx4]>>i)&1);

		checkbyte[idx5]=(byte)flag;

		bytedat[idx4] = (byte)(checkbyte[0]&1 |
						(checkbyte[1]&1)<<1 |
						(checkbyte[2]&1)<<2 |
						(checkbyte[3]&1)<<3 |
						(checkbyte[4]&1)<<4 |
						(checkbyte[5]&1)<<5 |
						(checkbyte[6]&1)<<6 |
						(checkbyte[7]&1)<<7);

		ar[idx2] = getInt(bytedat,0);
	}
	/**
	 * Inserts the Utils.45 separator every three characters counted from the right end of val,
	 * between the Utils.44 prefix and the Utils.43 suffix. The suffix is added to val before
	 * grouping, so its characters count too.
	 */
	public static String GetMoneyNumber(int num) {
		String val = num + Messages.getString("Utils.43");
		String str = Messages.getString("Utils.44");
		for (int i = 0; i < val.length(); i++) {
			str += val.substring(i, i + 1);

			// A separator follows character i when the number of characters after it is a multiple
			// of three. A seven-character val is split after positions 0 and 3, giving groups of
			// 1, 3 and 3.
			if (i < val.length() - 1 && (val.length() - i) % 3 == 1)
				str += Messages.getString("Utils.45");
		}

		return str;
	}
	/**
	 * Splits source at delim and parses each piece into ar until ar is full or source runs out.
	 * Slots past the last piece are left untouched, so "3,4,5" fills only ar[0..2].
	 */
	public static void GetArrayByString(byte ar[],String source,String delim)
    {
    	int offset;
    	int oldoffset=0;
    	for(int i=0;i<ar.length;i++) 
    	{
    		// The search starts one past the previous delimiter, and the next piece begins at
    		// oldoffset+1, so delim is handled as one character wide. The first piece starts at
    		// index 0.
    		offset=source.indexOf( delim, oldoffset+1 );
    		if(offset==-1) offset=source.length();
    		// A piece that is not a number makes parseInt throw, and the bytes keep only the low 8
    		// bits of the parsed value.
    		ar[i]= (byte)(Integer.parseInt(source.substring(i>0 ? oldoffset+1 : oldoffset, offset)));
    		if(offset>=source.length()) break;
    		oldoffset=offset;
    	} 
    }
	public static void GetArrayByString(int ar[],String source,String delim)
    {
    	int offset;
    	int oldoffset=0;
    	for(int i=0;i<ar.length;i++) 
    	{
    		offset=source.indexOf( delim, oldoffset+1 );
    		if(offset==-1) offset=source.length();
    		ar[i]= (Integer.parseInt(source.substring(i>0 ? oldoffset+1 : oldoffset, offset)));
    		if(offset>=source.length()) break;
    		oldoffset=offset;
    	} 
    }
	/**
	 * Same splitting as the byte version, but it returns how many slots were filled: "7,8" into a
	 * long[5] returns 2.
	 */
	public static int GetArrayByString(long ar[],String source,String delim)
	{
		int offset;
		int oldoffset=0;
		for(int i=0;i<ar.length;i++) 
		{
			offset=source.indexOf( delim, oldoffset+1 );
			if(offset==-1) offset=source.length();
			ar[i]= (Long.parseLong(source.substring(i>0 ? oldoffset+1 : oldoffset, offset)));
			if(offset>=source.length()) return i+1;
			oldoffset=offset;
		} 
		return ar.length;
	}
	/**
	 * String version of the splitter; pieces are stored as they are, and an empty source stores ""
	 * and returns 1.
	 */
	public static int GetArrayByString(String ar[],String source,String delim)
	{
		int offset;
		int oldoffset=0;
		int i;
		for( i=0;i<ar.length;i++) 
		{
			offset=source.indexOf( delim, oldoffset+1);
			if(offset==-1) offset=source.length();
			ar[i]= (source.substring(i>0 ? oldoffset+1 : oldoffset, offset));
			if(offset>=source.length()) return i+1;
			oldoffset=offset;
		}
		// Reached only when ar filled up before source ended, so it equals ar.length.
		return i;
	}
	/**
	 * Joins the elements with delim between them and none at the end, after the Utils.46 prefix.
	 */
	public static String GetStringByArray(byte ar[],String delim)
    {
    	String dest=Messages.getString("Utils.46");
    	for(int i=0;i<ar.length;i++) 
    	{
    		dest+= ar[i];
    		if(i<ar.length-1)dest+=delim;
    	}

    	return dest;
    }
	public static String GetStringByArray(int ar[],String delim)
    {
    	String dest=Messages.getString("Utils.47");
    	for(int i=0;i<ar.length;i++) 
    	{
    		dest+= ar[i];
    		if(i<ar.length-1)dest+=delim;
    	}

    	return dest;
    }
	public static String GetStringByArray(String ar[],String delim)
    {
    	String dest=Messages.getString("Utils.48");
    	for(int i=0;i<ar.length;i++) 
    	{
    		dest+= ar[i];
    		if(i<ar.length-1)dest+=delim;
    	}

    	return dest;
    }
	/**
	 * Applies a fixed permutation to the 8 bits of a byte; GetDecodeData applies the inverse, so
	 * decoding an encoded byte returns the original. Both use the shared bit scratch.
	 */
	public static byte GetEncodeData(byte data)
	{
		bit[0]=(byte)((data>>5)&1);
		bit[1]=(byte)((data>>3)&1);
		bit[2]=(byte)((data>>7)&1);
		bit[3]=(byte)((data>>1)&1);
		bit[4]=(byte)((data>>4)&1);
		bit[5]=(byte)((data>>2)&1);
		bit[6]=(byte)(data&1);
		bit[7]=(byte)((data>>6)&1);

		return (byte)(bit[0]&1 |
				(bit[1]&1)<<1 |
				(bit[2]&1)<<2 |
				(bit[3]&1)<<3 |
				(bit[4]&1)<<4 |
				(bit[5]&1)<<5 |
				(bit[6]&1)<<6 |
				(bit[7]&1)<<7);

	}
	/**
	 * Inverse of GetEncodeData: for example, input bit 0 goes to bit 6 in the encoder, and bit 6
	 * comes back to bit 0 here.
	 */
	public static byte GetDecodeData(byte data)
	{
		bit[0]=(byte)((data>>6)&1);
		bit[1]=(byte)((data>>3)&1);
		bit[2]=(byte)((data>>5)&1);
		bit[3]=(byte)((data>>1)&1);
		bit[4]=(byte)((data>>4)&1);
		bit[5]=(byte)(data&1);
		bit[6]=(byte)((data>>7)&1);
		bit[7]=(byte)((data>>2)&1);
		
		return (byte)(bit[0]&1 |
				(bit[1]&1)<<1 |
				(bit[2]&1)<<2 |
				(bit[3]&1)<<3 |
				(bit[4]&1)<<4 |
				(bit[5]&1)<<5 |
				(bit[6]&1)<<6 |
				(bit[7]&1)<<7);

	}
	/**
	 * Reorders the four bytes of data to 1,3,0,2 (byte 0 being the lowest), permutes each with
	 * GetEncodeData and reads them back little-endian. GetDecode reverses both steps.
	 */
	public static int GetEncode(int data)
	{
		byte[] ar = new byte[8];

		ar[0]= (byte)((data>>8)&0xFF);
		ar[1]= (byte)((data>>24)&0xFF);
		ar[2]= (byte)(data&0xFF);
		ar[3]= (byte)((data>>16)&0xFF);

		ar[4] = GetEncodeData(ar[0]);
		ar[5] = GetEncodeData(ar[1]);
		ar[6] = GetEncodeData(ar[2]);
		ar[7] = GetEncodeData(ar[3]);

		// Only ar[4..7], the permuted bytes, form the result; ar[0..3] hold the reordered input.
		return getInt(ar,4);
	}
	/**
	 * Puts bytes 2,0,3,1 of the input into the order that undoes GetEncode's layout, then applies
	 * GetDecodeData to each: GetDecode(GetEncode(v)) equals v.
	 */
	public static int GetDecode(int data)
	{
		byte[] ar = new byte[8];

		ar[0]= (byte)((data>>16)&0xFF);
		ar[1]= (byte)(data&0xFF);
		ar[2]= (byte)((data>>24)&0xFF);
		ar[3]= (byte)((data>>8)&0xFF);

		ar[4] = GetDecodeData(ar[0]);
		ar[5] = GetDecodeData(ar[1]);
		ar[6] = GetDecodeData(ar[2]);
		ar[7] = GetDecodeData(ar[3]);

		return getInt(ar,4);
	}
	/**
	 * Packs width into bits 0-7, y into bits 8-15 and the 16 bits of x into bits 16-31, using the
	 * shared bit array as little-endian scratch.
	 */
	public int GetClaInt(short x,byte y,byte width)
	{
		bit[3]= (byte)((x>>8)&0xFF);
		bit[2]= (byte)(x&0xFF);
		bit[1]= (byte)(y&0xFF);
		bit[0]= (byte)(width&0xFF);

		return getInt(bit,0);
	}
	/**
	 * Packs the low bytes of panarray[0..35] into nine ints, four per int in the scattered order
	 * listed below, and joins the nine decimal values with the Utils.50 to Utils.57 separators.
	 * Values above 255 keep only their low 8 bits, so 300 is stored as 44.
	 */
	public String PanEncode(int panarray[])
	{
		//  8 24 0 14 2 23 22 29 31 21 1 16 34 9 35 18 10 4 17 11 15 5 28 32 20 12 33 6 25 27 13 30 7 26 19 3
		String str=Messages.getString("Utils.49");
		
		int src[]=new int[9];
		
		// The first index in each line goes to the top byte. An entry of 128 or more there makes
		// the int negative, which still prints as a decimal that parseInt reads back.
		src[0] = (panarray[8]&0xFF)<<24 | (panarray[24]&0xFF)<<16|(panarray[0]&0xFF)<<8|(panarray[14]&0xFF);
		src[1] = (panarray[2]&0xFF)<<24 | (panarray[23]&0xFF)<<16|(panarray[22]&0xFF)<<8|(panarray[29]&0xFF);
		src[2] = (panarray[31]&0xFF)<<24 | (panarray[21]&0xFF)<<16|(panarray[1]&0xFF)<<8|(panarray[16]&0xFF);
		src[3] = (panarray[34]&0xFF)<<24 | (panarray[9]&0xFF)<<16|(panarray[35]&0xFF)<<8|(panarray[18]&0xFF);
		src[4] = (panarray[10]&0xFF)<<24 | (panarray[4]&0xFF)<<16|(panarray[17]&0xFF)<<8|(panarray[11]&0xFF);
		src[5] = (panarray[15]&0xFF)<<24 | (panarray[5]&0xFF)<<16|(panarray[28]&0xFF)<<8|(panarray[32]&0xFF);
		src[6] = (panarray[20]&0xFF)<<24 | (panarray[12]&0xFF)<<16|(panarray[33]&0xFF)<<8|(panarray[6]&0xFF);
		src[7] = (panarray[25]&0xFF)<<24 | (panarray[27]&0xFF)<<16|(panarray[13]&0xFF)<<8|(panarray[30]&0xFF);
		src[8] = (panarray[7]&0xFF)<<24 | (panarray[26]&0xFF)<<16|(panarray[19]&0xFF)<<8|(panarray[3]&0xFF);

		return src[0] + Messages.getString("Utils.50")+src[1]
    		      + Messages.getString("Utils.51")+src[2]
    		      + Messages.getString("Utils.52")+src[3]
    		      + Messages.getString("Utils.53")+src[4]
    		      + Messages.getString("Utils.54")+src[5]
    		      + Messages.getString("Utils.55")+src[6]
    		      + Messages.getString("Utils.56")+src[7]
    		      + Messages.getString("Utils.57")+src[8];
	}
	
	/**
	 * Reverses PanEncode. It splits source into nine ints using the same one-character delimiter
	 * scan as GetArrayByString, then unpacks each int's four bytes into the same panarray
	 * positions that PanEncode read them from.
	 */
	public void PanDecode(int panarray[],String source,String delim)
	{
		int[] tmparray = new int[9];
		int offset;
    	int oldoffset=0;
    	for(int i=0;i<tmparray.length;i++) 
    	{
    		// Nine pieces are needed; with fewer, the next substring starts past the end of source
    		// and throws.
    		offset=source.indexOf( delim, oldoffset+1 );
    		if(offset==-1) offset=source.length();
    		tmparray[i]= (Integer.parseInt(source.substring(i>0 ? oldoffset+1 : oldoffset, offset)));
    		oldoffset=offset;
    	}

    	panarray[8] = (tmparray[0]>>24)&0xFF;
		panarray[24]= (tmparray[0]>>16)&0xFF;
		panarray[0] = (tmparray[0]>>8)&0xFF;
		panarray[14]= (tmparray[0])&0xFF;
		panarray[2] = (tmparray[1]>>24)&0xFF;
		panarray[23]= (tmparray[1]>>16)&0xFF;
		panarray[22]= (tmparray[1]>>8)&0xFF;
		panarray[29]= (tmparray[1])&0xFF;
		panarray[31]= (tmparray[2]>>24)&0xFF;
		panarray[21]= (tmparray[2]>>16)&0xFF;
		panarray[1] = (tmparray[2]>>8)&0xFF;
		panarray[16]= (tmparray[2])&0xFF;
		panarray[34]= (tmparray[3]>>24)&0xFF;
		panarray[9] = (tmparray[3]>>16)&0xFF;
		panarray[35]= (tmparray[3]>>8)&0xFF;
		panarray[18]= (tmparray[3])&0xFF;
		panarray[10]= (tmparray[4]>>24)&0xFF;
		panarray[4] = (tmparray[4]>>16)&0xFF;
		panarray[17]= (tmparray[4]>>8)&0xFF;
		panarray[11]= (tmparray[4])&0xFF;
		panarray[15]= (tmparray[5]>>24)&0xFF;
		panarray[5] = (tmparray[5]>>16)&0xFF;
		panarray[28]= (tmparray[5]>>8)&0xFF;
		panarray[32]= (tmparray[5])&0xFF;
		panarray[20]= (tmparray[6]>>24)&0xFF;
		panarray[12]= (tmparray[6]>>16)&0xFF;
		panarray[33]= (tmparray[6]>>8)&0xFF;
		panarray[6] = (tmparray[6])&0xFF;
		panarray[25]= (tmparray[7]>>24)&0xFF;
		panarray[27]= (tmparray[7]>>16)&0xFF;
		panarray[13]= (tmparray[7]>>8)&0xFF;
		panarray[30]= (tmparray[7])&0xFF;
		panarray[7] = (tmparray[8]>>24)&0xFF;
		panarray[26]= (tmparray[8]>>16)&0xFF;
		panarray[19]= (tmparray[8]>>8)&0xFF;
		panarray[3] = (tmparray[8])&0xFF;
	}
	/**
	 * Adds up the UTF-16 code units of str; an empty string gives 0.
	 */
	public int GetStringCount(String str)
	{
		int count=0;
		for(int i=0;i<str.length();i++) count+=str.charAt(i);
		return count;
	}
	/**
	 * Returns true when the last decimal digit of count is 0, 1, 3, 6, 7 or 8. A negative count
	 * has a negative remainder, so it always gives false.
	 */
	public static boolean GetLastNum_NextString(int count){
		int ic = count%10;
		if(ic==0 || ic==1 || ic==3 || ic==6 || ic==7 || ic==8) return true;
		else return false;
	}
	/**
     * 해당 문자열에 포함되어있는 특수문자를 바꿔준다.
     * 
     * @param source 원본 소스
     * @param target 바꿔줄 문자열
     * @param change 바뀔 문자열
     * @return 만들어질 문자열
     */
    public static String ChangeString(String source, String  target, String change) {
        // Replaces each non-overlapping occurrence of target with change, scanning left to right,
        // after the Utils.58 prefix. Apart from that prefix, "a-b-c" with "-" and "+" becomes
        // "a+b+c".
        String rtn = Messages.getString("Utils.58");
        int pos = 0;
        int offset = source.indexOf(target);

        while (offset >= 0) {
                rtn += source.substring(pos, offset) + change;
                // The next search starts after the whole match, so replaced text is never searched
                // again.
                pos = offset + target.length();
                offset = source.indexOf(target, pos);
        }
        if (pos < source.length()) {
                rtn += source.substring(pos, source.length());
        }

        return rtn;
	}
    
    
    /**
     * 날짜 문자열을 날짜와 시간 부분으로 나눠 다시 합친다.
     * 
     * @param restTimeString
     * @return 날짜와 시간을 공백으로 이은 문자열
     */
    public static String ParseDateTimeString(String restTimeString) {
            // Keeps the part before the first space, turns each '-' in the second part into ':'
            // and drops anything after a second space. Input without a space is returned
            // unchanged.
            String[] dates = restTimeString.split(" ");
            if (dates.length > 1)
                    return dates[0] + " " + dates[1].replace("-", ":");

            return restTimeString;
    }
	/**
	 * Same parse as getmillsecond: default time zone, 0 when the text does not match.
	 */
	public static long ParseDateTimeStringMillis(String restTimeString) {
            String pattern = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            long ret = 0;
            Date date = null;
            try {
                    date = format.parse(restTimeString);
                    ret += date.getTime();
            } catch (ParseException e) {
                    System.err.println(e);
            }
            return ret;
    }
	
	/**
	 * Returns the MD5 of str's default-charset bytes as lowercase hex. BigInteger drops leading
	 * zeros, so the result can be shorter than 32 characters. It returns null if MD5 is
	 * unavailable.
	 */
	public static String getMD5Hash(String str) {
		MessageDigest digest;
		String hashedString = null;
		try {
			digest = java.security.MessageDigest.getInstance("MD5");
			digest.update(str.getBytes());
			hashedString = new BigInteger(1, digest.digest()).toString(16);
		} catch (NoSuchAlgorithmException e) {e.printStackTrace();} 
		return hashedString;
	}
	public static String getUUID(Activity p_activity) {
	if (p_activity == null)
		return "";
		// Hashes ANDROID_ID and Build.FINGERPRINT joined by "_"; the result changes when either
		// value changes.
		String androidID = getMD5Hash(Settings.Secure.getString(p_activity.getContentResolver(), Settings.Secure.ANDROID_ID)+"_"+Build.FINGERPRINT);
		return androidID;
	}
	/**
	 * Base64 of the SHA digest of the first signing certificate, also written to the error log. It
	 * returns "" when there is no signature or the lookup fails.
	 */
	public static String getHashKey(Activity context) {
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			Signature[] infos = info.signatures;
			MessageDigest md;
			if (infos.length > 0) {
				md = MessageDigest.getInstance("SHA");
				md.update(infos[0].toByteArray());
				// Flag 0 is Base64.DEFAULT, which wraps lines and ends the text with a newline.
				String hashKey = Base64.encodeToString(md.digest(), 0);
				Log.e("MY KEY HASH:", hashKey);
				return hashKey;
			}
		} catch (PackageManager.NameNotFoundException e) {	System.err.println(e);} catch (NoSuchAlgorithmException e) {System.err.println(e);}
		return "";
	}	
	
	/**
	 * Returns the MD5 of the installed package file, read from sourceDir in 2048-byte chunks, as
	 * 32 lowercase hex characters, or "" if anything fails. The stream is closed in finally on
	 * every path.
	 */
	public static String checkvalidate(Activity context) {
		FileInputStream fis = null;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			String destFileName = pi.applicationInfo.sourceDir;
			
			fis = new FileInputStream(destFileName);

			MessageDigest digester;

			digester = MessageDigest.getInstance("MD5");
			digester.reset();

			byte[] bytes = new byte[2048];
			int byteCount;

			while ((byteCount = fis.read(bytes)) != -1) {
				digester.update(bytes, 0, byteCount);
			}
			byte[] digest = digester.digest();

			StringBuffer sb = new StringBuffer();

			for (int i = 0; i < digest.length; i++) {
				// Adding 0x100 forces three hex digits so that substring(1) keeps a leading zero:
				// byte 0x0A becomes "10a" and then "0a".
				sb.append(Integer.toString((digest[i] & 0xFF) + 0x100, 16)
						.substring(1));
			}

			return sb.toString();
			
		} catch (PackageManager.NameNotFoundException e) {	System.err.println(e);} catch (NoSuchAlgorithmException e) {System.err.println(e);} catch (Exception e) {System.err.println(e);} finally {
			if (fis != null) try { fis.close(); } catch (Exception e) {System.err.println(e);}
		}
		return "";
	}
	
	/**
	 * Builds "k=v&" for each entry in the map's sorted key order, skipping null or empty values
	 * and the keys "sign" and "key", and passes the text, trailing "&" included, to
	 * NativeUtils.Net_EncodeMD5. Keys must be Strings or the cast throws.
	 */
	public static String createSign(SortedMap<Object,Object> parameters) {
		StringBuffer sb = new StringBuffer();
		Set es = parameters.entrySet();
		Iterator it = es.iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			String k = (String) entry.getKey();
			Object v = entry.getValue();
			if (null != v && !"".equals(v) && !"sign".equals(k)
					&& !"key".equals(k)) {
				sb.append(k + "=" + v + "&");
			}
		}
		
		String sign = NativeUtils.Net_EncodeMD5(sb.toString());
		return sign;
	}	
	
	
	/**
	 * Lowercase hex digits indexed 0..15, used by byteToHexString.
	 */
	private final static String[] hexDigits = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};
	  
	/**
	 * Hashes origin with MD5 using charsetname's bytes, or the default charset when it is null or
	 * empty, and returns 32 lowercase hex characters.
	 */
	public static String MD5Encode(String origin, String charsetname) {
		String resultString = null;
		try {
			resultString = new String(origin);
			MessageDigest md = MessageDigest.getInstance("MD5");
			if (charsetname == null || "".equals(charsetname)){
				resultString = byteArrayToHexString(md.digest(resultString.getBytes()));
			}else {
				resultString =  byteArrayToHexString(md.digest(resultString.getBytes(charsetname)));
			}
		} catch (Exception exception) {	}
		return resultString;
	}
	private static String byteArrayToHexString(byte b[]) {
		StringBuffer resultSb = new StringBuffer();
		for (int i = 0; i < b.length; i++)
		resultSb.append(byteToHexString(b[i]));

		return resultSb.toString();
	}
	/**
	 * Converts a signed byte to two hex digits: -1 becomes 255 and then "ff", and 10 becomes "0a".
	 */
	private static String byteToHexString(byte b) {
		int n = b;
		if (n < 0)
			n = 256 + n;
		int d1 = n / 16;
		int d2 = n % 16;
		return hexDigits[d1] + hexDigits[d2];
	}
	
	/**
	 * Cuts src into pieces of chunk characters, with a shorter last piece: "abcdefg" with 3 gives
	 * "abc", "def", "g". A null src returns null, an empty src returns one empty string, and a
	 * chunk of 0 throws on division.
	 */
	public static String[] splitByLength(String src, int chunk) {
	    String[] dest = null;
	    if(src == null) {
	        return null;
	    }
	    // Rounds the length up to whole pieces: 7/3 = 2, plus 1 for the remainder, gives 3.
	    int need_size = Math.abs(src.length() / chunk) + (src.length() % chunk == 0 ? 0 : 1);
	    if(need_size == 0) {
	        return new String[]{src};
	    }
	    dest = new String[need_size];
	    String temp_str;
	    String real_str = "";
	    for(int i = 0; i < need_size; i++) {
	        if (src.length() > chunk){
	            dest[i] = src.substring(0, chunk); 
	            real_str = src.substring(chunk, src.length());
	        }
	        else{
	            dest[i] = src.substring(0, src.length());
	        }
	        // The rest of src becomes the next input, and real_str is cleared so that an exhausted
	        // src turns into "".
	        temp_str = real_str;
	        src = temp_str;
	        real_str = "";
	    }
	     
	    return dest;
	}
	/**
	 * Returns the smallest power of two not below age by finding its highest set bit among bits
	 * 15..0: 100 gives 64, which is doubled to 128, and 64 stays 64. Zero gives 0, and only bits
	 * 0-15 are looked at, so inputs up to 65535 are covered.
	 */
	public static int Get2MultiPller(int age) {

		for (int i = 15; i >= 0; i--)
			if ((age >> i & 1) == 1) {
				int pow = 1 << i;
				if (pow < age)
					pow = pow << 1;
				return pow;
			}

		return 0;
	}
	
	//특정 비트가 1인지 0인지 여부 판단
	public static boolean GetIntBit(int dat,int idx)
	{
		// Java masks the shift count to 0..31, so idx 33 tests bit 1.
		if(((dat>>idx)&1)==1) return true;
		return false;
	}
	
	/**
	 * Edges count as inside: a point exactly at rx+rw or ry+rh returns true.
	 */
	public static boolean InRect(float rx, float ry, float rw, float rh, float px, float py) {

		if (px >= rx && px <= rx + rw && py >= ry && py <= ry + rh)	
			return true;
		return false;
	}
}
