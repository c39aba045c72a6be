/*
 * Exposes call_cn to page JavaScript alongside call; both reach the base message handling, and the
 * override's switch adds nothing beyond it.
 */
package torrevo;

import android.webkit.JavascriptInterface;

public class CWebViewPluginInterface extends CWebViewPluginInterface_base
{

	@Override
	public void message(String gameobject , String message ) {
		super.message(gameobject, message);
		switch(gameobject) {
			case "CallFromJS":
				break;
			default:
				break;
		}
	}

	@JavascriptInterface
	public void call_cn(String message) {
		message("CallFromJS", message);
	}

}
