/*
 * Turns strings sent by page JavaScript into game actions: exit hides the web view and sets the
 * menu popup to -1, and checkprovider starts a network provider check.
 */
package torrevo;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.landetix.network.MainNetwork;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.Menu;

public class CWebViewPluginInterface_base
{

	protected CWebViewPlugin mPlugin;

	@JavascriptInterface
	public void call(String message) {
		message("CallFromJS", message);
	}

	public void message(String gameobject , String message ) {
		Log.e("WebViewPlugin","call:"+message);
		// Matches on the message text, not the gameobject tag; any other text is only logged.
		switch(message) {
			case "exit":
				GameMain.Webview.SetVisibility(false);
				GameMain gMain = Menu.gMain;
				GameMain.menu.SetPopup(-1);
				break;
			case "checkprovider":
				MainNetwork.BACK_CheckProvider();
				break;
			default:
				break;
		}
	}
}
