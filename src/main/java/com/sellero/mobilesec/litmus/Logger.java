/*
 * Reports a device check result to a remote endpoint as an HTTP form POST. Each Logging overload
 * first asks isFuncEnabled whether that check type is enabled, then buildParams gathers device and
 * game fields chosen by the option mask; every value goes through ByteTransform.transform and
 * Base642.encode, and most are URL-encoded after that. The check code and any package-name lists
 * are added, and postLog sends the list on a background thread. Game identifiers are static state
 * set by the setters and read on every later call, and parameter names and the endpoint come from
 * LitmusHelper.getParamName.
 */
package com.sellero.mobilesec.litmus;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class Logger {
	/**
	 * 244 is 0xF4, so all five bits that buildParams reads are set by default.
	 */
	public static long option = 244;   // 전송할 기기정보 비트 (0x04 앱이름, 0x10 패키지명, 0x20 OS버전, 0x40 국가코드, 0x80 기기모델)
	/**
	 * 127 is 0x7F, so all seven check bits are enabled by default.
	 */
	public static long func_option = 127;  // 로깅할 체크 비트 (0x01 루팅, 0x02 치트, 0x04 AVD, 0x08 ADB, 0x10 BlueStacks, 0x20 Mobizen, 0x40 Integrity)
	private static String gameUdid;			// 게임 고유 UDID
	private static String gameUserId;		// 게임서비스 회원 ID
    private static String gameVersion;		// 게임 버전
    
    /**
     * Lets isFuncEnabled log even when option is 0.
     */
    private static boolean gameInfoSet = false;	// 게임 정보가 설정되었는지 여부

    //App Option항목
	public final static int DEFAULT            = 0;

	// 로깅 체크 종류 (param57로 전송)
	public final static int CHECK_ROOT         = 1;
	/**
	 * These are the vmCheck codes; isFuncEnabled maps each to one func_option bit, and both
	 * Mobizen codes share bit 0x20.
	 */
	public final static int CHECK_CHEAT        = 2;
	public final static int CHECK_AVD          = 3;
	public final static int CHECK_ADB          = 4;
	public final static int CHECK_BLUESTACKS   = 5;
	public final static int CHECK_MOBIZEN_USB   = 6;
	public final static int CHECK_MOBIZEN_OTHER = 7;
	public final static int CHECK_INTEGRITY     = 8;

    // 유저소유 계정정보 타입(GameUserID)
	public final static int HSP_IDTYPE         = 1;
	public final static int LINE_IDTYPE        = 2;
	public final static int BAND_IDTYPE        = 3;
	

	
	/**
	 * Returns without sending when the code is disabled; otherwise adds only the encoded check
	 * code as parameter 57 to the buildParams fields.
	 */
	public static void Logging(Context context, int vmCheck) {
		if(isFuncEnabled(vmCheck) == false) return;

		List<BasicNameValuePair> params = buildParams(context);
		
		byte[] vmEnc = Base642.encode(ByteTransform.transform(String.valueOf(vmCheck).getBytes()));
		String vmEnName = new String(vmEnc);
		params.add(new BasicNameValuePair(LitmusHelper.getParamName(57), vmEnName));   // 체크 종류
		postLog(params);
	}
	
	/**
	 * Sends the same fields as the two-argument overload.
	 */
	public static void Logging(Context context, int reason, int vmCheck) {
		if(isFuncEnabled(vmCheck) == false) return;

		List<BasicNameValuePair> params = buildParams(context);
		
		byte[] vmEnc = Base642.encode(ByteTransform.transform(String.valueOf(vmCheck).getBytes()));
		String vmEnName = new String(vmEnc);
		params.add(new BasicNameValuePair(LitmusHelper.getParamName(57), vmEnName));
		postLog(params);
	}

    /**
     * Each list is joined with '^' after every name, e.g. ["a","b"] becomes "a^b^"; if any list is
     * non-null, parameters 54, 55 and 56 are all added, and a null list contributes an empty
     * string.
     */
    public static void Logging(Context context, int vmCheck, ArrayList<String> badPkgNames, ArrayList<String> badMocPkgNames, ArrayList<String> badDbgPkgNames) {
		if(isFuncEnabled(vmCheck) == false) return;
		
		List<BasicNameValuePair> params = buildParams(context);
		
		if(badPkgNames != null || badMocPkgNames != null || badDbgPkgNames != null) {

			StringBuilder items = new StringBuilder();		//param54
			if(badPkgNames != null) {
				for (String str : badPkgNames) {
					str += "^";
					items.append(str);
				}
			}
			String encStr = null;
			try { 					
				String str = items.toString();
				// Parameter 54 alone is URL-encoded before the transform as well as after the
				// Base64 step.
				encStr = URLEncoder.encode(str, "utf-8");
				encStr = new String(Base642.encode(ByteTransform.transform(encStr.getBytes())));
				encStr = URLEncoder.encode(encStr, "utf-8");
			} catch (UnsupportedEncodingException e) { }
			params.add(new BasicNameValuePair(LitmusHelper.getParamName(54), encStr));
			 
			items = new StringBuilder();    //param55
			if(badMocPkgNames != null) {
				for (String str : badMocPkgNames) {
					str += "^";
					items.append(str);
				}
			}
			encStr = new String(Base642.encode(ByteTransform.transform(items.toString().getBytes())));
			try { encStr = URLEncoder.encode(encStr, "utf-8"); } catch (UnsupportedEncodingException e) { }
			params.add(new BasicNameValuePair(LitmusHelper.getParamName(55), encStr));

			items = new StringBuilder();		//param56
			if(badDbgPkgNames != null) {
				for (String str : badDbgPkgNames) {
					str += "^";
					items.append(str);
				}
			}
			encStr = new String(Base642.encode(ByteTransform.transform(items.toString().getBytes())));
			try { encStr = URLEncoder.encode(encStr, "utf-8"); } catch (UnsupportedEncodingException e) { }
			params.add(new BasicNameValuePair(LitmusHelper.getParamName(56), encStr));
		}
		// URLEncoder escapes the '+', '/' and '=' that Base64 output can contain.
		byte[] vmEnc = Base642.encode(ByteTransform.transform(String.valueOf(vmCheck).getBytes()));
		String vmEnName = new String(vmEnc);
    	try { vmEnName = URLEncoder.encode(vmEnName, "utf-8"); } catch (UnsupportedEncodingException e) { }
		params.add(new BasicNameValuePair(LitmusHelper.getParamName(57), vmEnName));
		postLog(params);
    }

	/**
	 * Always adds parameters 46 (LitmusBand version), 48 (GameConfig version) and 53 (device
	 * hash); option bits 0x04, 0x10, 0x20, 0x40 and 0x80 gate 47 and 49–52, and 83, 98, 84 and 85
	 * appear only when the matching static game field is non-null.
	 */
	private static List buildParams(Context context) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		
        String appName = getAppName(context);
        byte[] bandEnc = Base642.encode(ByteTransform.transform(String.valueOf(LitmusBand.getVersion()).getBytes()));
        String encStr = new String(bandEnc);
        try { encStr = URLEncoder.encode(encStr, "utf-8"); } catch (UnsupportedEncodingException e) { }
		params.add(new BasicNameValuePair(LitmusHelper.getParamName(46), encStr));                       // LitmusBand 버전
        if((option&0x04) > 0) {
			// A null label becomes the placeholder "*"; the name is URL-encoded both before and
			// after Base64.
			if(appName == null) appName = "*";
			try { encStr = URLEncoder.encode(appName, "utf-8"); } catch (UnsupportedEncodingException e) { encStr = appName; }
			if(appName == null) encStr = new String(Base642.encode(ByteTransform.transform("*".getBytes())));
			else encStr = new String(Base642.encode(ByteTransform.transform(encStr.getBytes())));
			try { encStr = URLEncoder.encode(encStr, "utf-8"); } catch (UnsupportedEncodingException e) { }
			params.add(new BasicNameValuePair(LitmusHelper.getParamName(47), encStr));                    // appName
		}
		// This is GameConfig's version, separate from the static gameVersion sent as parameter 84;
		// null is sent as "0".
		String gameVer = GameConfig.gameVersion;
		if(gameVer == null) encStr = new String(Base642.encode(ByteTransform.transform("0".getBytes())));
		else encStr = new String(Base642.encode(ByteTransform.transform(gameVer.getBytes())));
		try { encStr = URLEncoder.encode(encStr, "utf-8"); } catch (UnsupportedEncodingException e) { }
		params.add(new BasicNameValuePair(LitmusHelper.getParamName(48), encStr));                       // gameVersion
		
		if((option&0x10) > 0) {
			String pkgName = context.getPackageName();
			if(pkgName == null) encStr = new String(Base642.encode(ByteTransform.transform("*".getBytes())));
			else encStr = new String(Base642.encode(ByteTransform.transform(pkgName.getBytes())));
			try { encStr = URLEncoder.encode(encStr, "utf-8"); } catch (UnsupportedEncodingException e) { }
			params.add(new BasicNameValuePair(LitmusHelper.getParamName(49), encStr));                    // package
		}

		if((option&0x20) > 0) {
			// The field is "A:" followed by the release string, e.g. "A:9".
			String OSVersion = "A:"+Build.VERSION.RELEASE;
			if(OSVersion == null) encStr = new String(Base642.encode(ByteTransform.transform("*".getBytes())));
			else encStr = new String(Base642.encode(ByteTransform.transform(OSVersion.getBytes())));
			try { encStr = URLEncoder.encode(encStr, "utf-8"); } catch (UnsupportedEncodingException e) { }
			params.add(new BasicNameValuePair(LitmusHelper.getParamName(50), encStr));                    // OSType + OSVersion
		}

		if((option&0x40) > 0) {
			String isoCountry = null;
			// getSystemService can return null, in which case the country falls back to "*".
			TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        	if(manager != null) {
        		isoCountry = manager.getSimCountryIso();    // 국가코드
        	}
			if(isoCountry == null) encStr = new String(Base642.encode(ByteTransform.transform("*".getBytes())));
			else encStr = new String(Base642.encode(ByteTransform.transform(isoCountry.getBytes())));
			try { encStr = URLEncoder.encode(encStr, "utf-8"); } catch (UnsupportedEncodingException e) { }
			params.add(new BasicNameValuePair(LitmusHelper.getParamName(51), encStr));                    // 국가코드
        }

		if((option&0x80) > 0) {
			String phonemodel = Build.MODEL;  		// 기기모델명  
			if(phonemodel == null) encStr = new String(Base642.encode(ByteTransform.transform("*".getBytes())));
			else encStr = new String(Base642.encode(ByteTransform.transform(phonemodel.getBytes())));
			try { encStr = URLEncoder.encode(encStr, "utf-8"); } catch (UnsupportedEncodingException e) { }
			params.add(new BasicNameValuePair(LitmusHelper.getParamName(52), encStr));       // 기기모델정보
		}
		 
		// A null hash is replaced by 64 asterisks, the length of a full SHA-256 hex digest.
		String anId = getID(context);
		if(anId == null) encStr = new String(Base642.encode(ByteTransform.transform("****************************************************************".getBytes())));
		else encStr = new String(Base642.encode(ByteTransform.transform(anId.getBytes())));
		try { encStr = URLEncoder.encode(encStr, "utf-8"); } catch (UnsupportedEncodingException e) { }
		params.add(new BasicNameValuePair(LitmusHelper.getParamName(53), encStr));						// 기기UID (SHA256(DeviceID+AndID))

		//Game ID
		if(gameUserId != null) {
			if(gameUserId == null) encStr = new String(Base642.encode(ByteTransform.transform("*".getBytes())));
			else encStr = new String(Base642.encode(ByteTransform.transform(gameUserId.getBytes())));
			try { encStr = URLEncoder.encode(encStr, "utf-8"); } catch (UnsupportedEncodingException e) { }
			params.add(new BasicNameValuePair(LitmusHelper.getParamName(83), encStr));						// GameuserID -- 게임자체회원ID

			// Only codes 9997–9999 map to an ID type; any other value sends no parameter 98.
			int cdn = LitmusBand.getCDN();
			int galaxyStoreType = 0;
			if(cdn == 9998) {
				galaxyStoreType = LINE_IDTYPE;    // Line
			} else if(cdn == 9999) {
				galaxyStoreType = HSP_IDTYPE;     // HSP
			} else if(cdn == 9997) {
        		galaxyStoreType = BAND_IDTYPE;    // Band
        	}

			if(galaxyStoreType > 0) {
				String ast = String.valueOf(galaxyStoreType);
				if(ast == null) encStr = new String(Base642.encode(ByteTransform.transform("*".getBytes())));
				else encStr = new String(Base642.encode(ByteTransform.transform(ast.getBytes())));
				try { encStr = URLEncoder.encode(encStr, "utf-8"); } catch (UnsupportedEncodingException e) { }
				params.add(new BasicNameValuePair(LitmusHelper.getParamName(98), encStr));									// 계정 ID 타입
			}
			
		}
		if(gameVersion != null) {
			if(gameVersion == null) encStr = new String(Base642.encode(ByteTransform.transform("*".getBytes())));
			else encStr = new String(Base642.encode(ByteTransform.transform(gameVersion.getBytes())));
			try { encStr = URLEncoder.encode(encStr, "utf-8"); } catch (UnsupportedEncodingException e) { }
			params.add(new BasicNameValuePair(LitmusHelper.getParamName(84), encStr));						// 게임 버전
		}
		if(gameUdid != null) {
			if(gameUdid == null) encStr = new String(Base642.encode(ByteTransform.transform("*".getBytes())));
			else encStr = new String(Base642.encode(ByteTransform.transform(gameUdid.getBytes())));		
			try { encStr = URLEncoder.encode(encStr, "utf-8"); } catch (UnsupportedEncodingException e) { }
			params.add(new BasicNameValuePair(LitmusHelper.getParamName(85), encStr));						// GameuserUDID -- 게임고유UDID
		}
		return params;
	}
	
	private static boolean isFuncEnabled(int func) {
		
		// If all three game fields are null, the flag is cleared, so a setter called only with
		// null does not keep gameInfoSet true.
		if(gameUdid==null && gameVersion==null && gameUserId==null) {
			gameUdid = null; gameVersion = null; gameUserId = null; gameInfoSet = false;
		}
		// With option 0 and no game info nothing is logged; otherwise the code's func_option bit
		// decides, and unknown codes return false.
		if(option == 0 && gameInfoSet == false) return false;

		if(func == CHECK_ROOT) {
			if((func_option&1) > 0) return true;
		} else if(func == CHECK_CHEAT) {
			if((func_option&2) > 0) return true;
		} else if(func == CHECK_AVD) {
			if((func_option&4) > 0) return true;
		} else if(func == CHECK_ADB) {
			if((func_option&8) > 0) return true;
		} else if(func == CHECK_BLUESTACKS) {
			if((func_option&0x10) > 0) return true;
        } else if(func == CHECK_MOBIZEN_USB || func == CHECK_MOBIZEN_OTHER) {
        	if((func_option&0x20) > 0) return true;
        } else if(func == CHECK_INTEGRITY) {
        	if((func_option&0x40) > 0) return true;	
        }
		return false;
	}				
	
	/**
	 * Starts a new thread and client for each call and returns true at once; the outcome of the
	 * request is never reported and exceptions are swallowed.
	 */
	private static boolean postLog(final List<BasicNameValuePair> params) {
		new Thread(new Runnable() {
			public void run() {
				HttpClient httpclient = new DefaultHttpClient();  
				HttpPost httppost = new HttpPost(LitmusHelper.getParamName(45));
				
				// Disables waiting for a 100-Continue reply; connect and read each time out after
				// 3000 ms.
				httpclient.getParams().setParameter("http.protocol.expect-continue" , false);
			    httpclient.getParams().setParameter("http.connection.timeout", 3000);
			    httpclient.getParams().setParameter("http.socket.timeout", 3000);
				// Execute HTTP Post Request
				try {
					httppost.setEntity(new UrlEncodedFormEntity(params));
					httpclient.execute(httppost).getEntity(); 
				} catch (UnsupportedEncodingException e) {
				} catch (IOException e) {
				} finally {
					// Runs whether or not execute succeeds, releasing the client's connections.
					httpclient.getConnectionManager().shutdown();
				}	 
			}
		}).start();
		return true;
	}
	
	/**
	 * Returns null when no PackageManager is available, otherwise the application's display label.
	 */
	private static String getAppName(Context context) {
		String appName = null;

		PackageManager packageManager = context.getPackageManager();
		if (packageManager == null) {
			return null;
		}

		ApplicationInfo applicationInfo = context.getApplicationInfo();
		if (applicationInfo != null) {
			appName = applicationInfo.loadLabel(packageManager).toString();
		}

		return appName;
	}
    
    /**
     * Hashes the telephony device ID concatenated with ANDROID_ID; a SecurityException leaves
     * tmDevice null, which Java concatenates as the text "null".
     */
    public static String getID(Context context) {
    	TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    	String tmDevice = null;
    	try { if (tm != null) tmDevice = tm.getDeviceId(); } catch (SecurityException e) { }
    	final String appName = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    	MessageDigest digest = null;
    	try { digest = MessageDigest.getInstance("SHA-256"); }
    	catch (NoSuchAlgorithmException e) { return null; }
    	// The digest is read as an unsigned number, so leading zero digits are dropped and the hex
    	// string can be shorter than 64 characters.
    	return new BigInteger(1, digest.digest((tmDevice + appName).getBytes())).toString(16);
    }    
	
	/**
	 * Replaces the whole mask; buildParams reads it on the next Logging call.
	 */
	public static void setLogOpt(long opt) {
		option = opt;
	}
	
	public static void setFuncLogOpt(long opt) {
		func_option = opt;
	}
	
	/**
	 * Each game setter marks game info as set; setLogDefault clears all three fields and the flag.
	 */
	public static void setGameVersion(String ver) {
		gameVersion = ver;
		gameInfoSet = true;
	}
	
    public static void setGameUDID(String udid) {
    	gameUdid = udid;
    	gameInfoSet = true;
    }
    
    public static void setGameUserID(String gameuserid) {
    	gameUserId = gameuserid;
    	gameInfoSet = true;
    }
    
    public static void setLogDefault() {
		gameUdid = null; gameVersion = null; gameUserId = null; gameInfoSet = false;
		
    }
}
