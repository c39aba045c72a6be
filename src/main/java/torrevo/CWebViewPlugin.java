package torrevo;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.landetix.sd3.BaseActivity;
import com.landetix.sd3.GameMain;
import com.landetix.sd3.TouchData;

/**
 * An android WebView shown over the game screen. It is made hidden and placed by SetFrame in the
 * game's 1200x720 coordinates, scaled to the screen like the game itself. Callers are on the GL
 * thread as well as the UI thread, so every view operation is posted to the UI thread in call
 * order. Pages talk back through the interface, exposed to JavaScript as "Unity"
 * (Unity.call("exit")).
 */
public class CWebViewPlugin {
	private Activity mActivity;
	private volatile WebView mWebView;
	private boolean mVisibility = false;

	public CWebViewPlugin() {
	}

	public boolean IsInitialized() {
		return mWebView != null;
	}

	/**
	 * transparent gives the page a clear background; ua, when not empty, replaces the user agent.
	 */
	public void Init(final Activity a, final CWebViewPluginInterface_base webViewInterface, final boolean transparent, final String ua) {
		mActivity = a;
		webViewInterface.mPlugin = this;

		a.runOnUiThread(new Runnable() {
			public void run() {
				WebView webView = new WebView(a);
				webView.setVisibility(View.GONE);
				webView.setFocusable(true);
				webView.setFocusableInTouchMode(true);
				// links open inside this view, not in a browser
				webView.setWebViewClient(new WebViewClient());
				webView.addJavascriptInterface(webViewInterface, "Unity");

				WebSettings webSettings = webView.getSettings();
				webSettings.setJavaScriptEnabled(true);
				if (ua != null && ua.length() > 0)
					webSettings.setUserAgentString(ua);

				if (transparent)
					webView.setBackgroundColor(0);

				ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
				content.addView(webView, new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT,
						Gravity.NO_GRAVITY));

				mWebView = webView;
			}
		});
	}

	public void LoadURL(final String url) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (mWebView == null)
					return;
				mWebView.loadUrl(url);
			}
		});
	}

	/**
	 * x, y, w, h are in the 1200x720 virtual screen. Every caller passes false for the first
	 * argument, which changes nothing here.
	 */
	public void SetFrame(boolean b, int x, int y, int w, int h) {
		GameMain gMain = BaseActivity.gMain;
		final int left = (int) (gMain.tx_start + x * gMain.widfixgob);
		final int top = (int) (gMain.ty_start + y * gMain.tygob);
		final int width = (int) (w * gMain.widfixgob);
		final int height = (int) (h * gMain.tygob);

		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (mWebView == null)
					return;
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.TOP | Gravity.LEFT);
				params.leftMargin = left;
				params.topMargin = top;
				mWebView.setLayoutParams(params);
			}
		});
	}

	public void SetBackgroundColor(final int color) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (mWebView == null)
					return;
				mWebView.setBackgroundColor(color);
			}
		});
	}

	public boolean isVisibility() {
		return mVisibility;
	}

	public void SetVisibility(final boolean visibility) {
		mVisibility = visibility;
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (mWebView == null)
					return;
				if (visibility) {
					mWebView.setVisibility(View.VISIBLE);
					mWebView.requestFocus();
				} else {
					mWebView.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * The WebView draws itself over the GL surface; nothing is drawn in GL for it.
	 */
	public void Draw() {
	}

	/**
	 * The WebView lies over the game and takes its own touches; the game's touch slots have
	 * nothing to add.
	 */
	public void Touch(TouchData pd) {
	}

	public void Destroy() {
		if (mActivity == null)
			return;
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (mWebView == null)
					return;
				WebView webView = mWebView;
				mWebView = null;
				ViewGroup parent = (ViewGroup) webView.getParent();
				if (parent != null)
					parent.removeView(webView);
				webView.destroy();
			}
		});
	}
}
