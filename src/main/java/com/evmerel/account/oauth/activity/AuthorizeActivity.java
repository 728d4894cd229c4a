/*
 * Runs the OAuth authorization page in a WebView and turns the final redirect into an OauthResult
 * for a static callback. onCreate loads the "url" extra and seeds two cookies from the intent, and
 * AuthorizeWebViewClient inspects each navigation against the "redirect_uri" extra. A matching URL
 * that RedirectUrlParser can parse ends the flow through setResultAndFinish. The static mCallback
 * is shared by all instances, so setOauthCallback must be called before the activity starts. Back
 * with no history, the title bar button and destruction before a result all report a user abort.
 */
package com.evmerel.account.oauth.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.evmerel.account.oauth.OauthCallback;
import com.evmerel.account.oauth.OauthResult;
import com.evmerel.account.oauth.util.OauthPrecheck;
import com.evmerel.account.oauth.util.RedirectUrlParser;
import com.evmerel.account.oauth.util.ResourceHelper;
import com.evmerel.account.oauth.constant.Constant;
import com.vivo.frameworksupportLib.widget.MessageDialogBuilder;
import com.vivo.utils.VLog;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class AuthorizeActivity extends OauthBaseActivity {
	private static final String TAG = "AuthorizeActivity";
	private WebView mWebView;
	private boolean mKeepCookies = false;
	/**
	 * Static and shared by every instance; each delivery path sets it to null, so a later
	 * onDestroy does not send a second, abort result.
	 */
	private static OauthCallback mCallback;
	private ResourceHelper mResourceHelper;
	/**
	 * Aliases of the platform result codes, used both for setResult and to choose the callback
	 * branch in setResultAndFinish.
	 */
	public static int RESULT_CANCEL = RESULT_CANCELED;
	public static int RESULT_SUCCESS = RESULT_OK;

	/**
	 * These name-based lookups rely on mResourceHelper, which is only created in onCreate after
	 * the precheck passes.
	 */
	private int getDrawableID(final String id) {
		return mResourceHelper.getDrawableId(id);
	}

	private int getID(final String id) {
		return mResourceHelper.getId(id);
	}

	private int getLayoutID(final String id) {
		return mResourceHelper.getLayoutId(id);
	}
	private int getStringID(final String id) {
		return mResourceHelper.getStringId(id);
	}

	/**
	 * Calls onEndLoading before onResult with STATUS_USER_ABORT; it does not clear mCallback, so
	 * each caller does that itself.
	 */
	private static void onFailedCallback() {
		if (mCallback != null) {
			OauthResult oauthResult = new OauthResult();
			oauthResult.setStatusCode(Constant.STATUS.STATUS_USER_ABORT);
			oauthResult.setStatusMsg("operation abort");
			mCallback.onEndLoading();
			mCallback.onResult(oauthResult);
		}
	}
	/**
	 * Wipes all WebView cookies unless mKeepCookies is set, so a session from an earlier run does
	 * not sign the page in.
	 */
	private void removeCookiesIfNeeded() {
		if (!mKeepCookies) {
			CookieSyncManager.createInstance(this);
			CookieManager.getInstance().removeAllCookie();
		}
	}

	/**
	 * Both values must be non-empty; if either is empty the map stays empty, no cookie is written
	 * and only the sync runs.
	 */
	private void setCookies(String vvcOpenid, String vvcR) {
		CookieManager cm = CookieManager.getInstance();
		cm.setAcceptCookie(true);
		HashMap<String, String> cookies = new HashMap<String, String>();
		if(!TextUtils.isEmpty(vvcOpenid) && !TextUtils.isEmpty(vvcR)) {
			cookies.put("vvc_openid", vvcOpenid);
			cookies.put("vvc_r", vvcR);
		}
		
		for(Map.Entry<String, String> kv : cookies.entrySet()) {
			cm.setCookie("https://passport.vivo.com.cn/oauth/2.0/authorize", kv.getKey() + "=" + kv.getValue() + ";path=/;");
		}
		CookieSyncManager.getInstance().sync();
	}

	/**
	 * A callback that is still pending gets an abort result before it is replaced, so it does not
	 * wait for a result that will never come.
	 */
	public static void setOauthCallback(OauthCallback callback) {
		if(mCallback != null) {
			onFailedCallback();
		}
		mCallback = callback;
	}
	// /override activity methods
	@Override
	public void onBackPressed() {
		// Walks back through the WebView history first and cancels only from the first page.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			setResultAndFinish(RESULT_CANCEL, null);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		OauthPrecheck checker = new OauthPrecheck();
		// On a failed precheck the activity finishes before mWebView exists, which is why
		// onDestroy null-checks it.
		if(!checker.check(this)) {
			finish();
			return;
		}

        // Must come before the getLayoutID and getID calls below.
        mResourceHelper = new ResourceHelper(this);


		setContentView(getLayoutID("oauth_authorizelayout"));
		RelativeLayout container = (RelativeLayout) findViewById(getID("container"));
		// The WebView is built in code and placed below top_layout, filling the rest of the
		// container.
		mWebView = new WebView(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.BELOW, getID("top_layout"));
		container.addView(mWebView, params);

		setStatusBarFullScreen(this);
		setTitleView();
		Intent intent = getIntent();

		String url = intent.getStringExtra("url");
		String vvcOpenid = intent.getStringExtra("vvc_openid");
		String vvcR = intent.getStringExtra("vvc_r");
		// Cookies are cleared only on first creation, so a recreated activity keeps its
		// in-progress session.
		if(savedInstanceState == null) {
			removeCookiesIfNeeded();
		}

		String defaultRedirectUri = intent.getStringExtra("redirect_uri");

		WebSettings webSettings = mWebView.getSettings();
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSavePassword(false);
		webSettings.setTextSize(WebSettings.TextSize.NORMAL);

		try {
			// Resolved by reflection; any failure is swallowed and the WebView keeps its default
			// mixed-content behaviour.
			Method setMixedContentMode = webSettings.getClass().getMethod("setMixedContentMode", Integer.TYPE);
			setMixedContentMode.invoke(webSettings, WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		} catch (Exception e) {
		}

		// The client and cookies are set before loadUrl so the very first request carries the
		// cookies and is watched for the redirect.
		mWebView.setWebViewClient(new AuthorizeWebViewClient(defaultRedirectUri));
		AuthorizeActivity.this.setCookies(vvcOpenid, vvcR);
		mWebView.loadUrl(url);
		VLog.d(TAG, "webview loadurl: " + url);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mWebView != null) {
			// The WebView is detached from its parent before destroy() so the layout no longer
			// holds a destroyed view.
			ViewParent viewParent = mWebView.getParent();
			if(viewParent != null) {
				if(viewParent instanceof ViewGroup) {
					((ViewGroup)viewParent).removeView(mWebView);
				}
			}
			mWebView.removeAllViews();
			mWebView.destroy();
		}
		// Leaving without having reported counts as a user abort.
		if (mCallback != null) {
			onFailedCallback();
		}
		mCallback = null;
	}

	public void setResultAndFinish(int resultCode, Bundle result) {
		Intent intent = new Intent();
		if (result != null) {
			intent.putExtras(result);
		}
		setResult(resultCode, intent);
		if (mCallback != null) {
			if(resultCode == RESULT_CANCELED) {
				onFailedCallback();
			} else {
				mCallback.onEndLoading();
				OauthResult oauthResult = new OauthResult();
				// Fields come from the parsed redirect bundle. A missing or non-numeric expires_in
				// leaves expireIn at 0, so a bundle holding only code="abc" gives STATUS_SUCCESS
				// with a null token and expireIn 0.
				String accessToken = result.getString("access_token");
				String authorizationCode = result.getString("code");
				oauthResult.setAccesstoken(accessToken);
				int expireIn = 0;
				try{
					 expireIn = Integer.parseInt(result.getString("expires_in"));
				}catch(Exception e){
					e.printStackTrace();
				}
				oauthResult.setExpireIn(expireIn);
				oauthResult.setScope(result.getString("scope"));
				oauthResult.setCode(authorizationCode);
				// Either a token or a code is enough for success; with neither, the bundle's
				// "error" value becomes the status message.
				if(!TextUtils.isEmpty(accessToken) || !TextUtils.isEmpty(authorizationCode)) {
					oauthResult.setStatusCode(Constant.STATUS.STATUS_SUCCESS);
				} else {
					oauthResult.setStatusCode(Constant.STATUS.STATUS_OTHER_ERROR);
					oauthResult.setStatusMsg(result.getString("error"));
				}
				mCallback.onResult(oauthResult);
			}
			mCallback = null;
		}
		removeCookiesIfNeeded();
		finish();
	}
	// //////ui
	public void setTitleView() {
		// top_layout stands in for the status bar area, sized by the base activity.
		setStatusBarViewLayout(findViewById(getID("top_layout")));
		setStatusBarColor(this,Color.parseColor("#f6f6f6"));
		HeaderView titleBar = (HeaderView) findViewById(getID("title_bar"));
		titleBar.setBackgroundResource(android.R.color.transparent);
		titleBar.setTitle(getStringID("authorize"));
		titleBar.setTitleColor(Color.BLACK);
		titleBar.setLeftButtonBackground(getDrawableID("back_btn_drawable"));
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The title bar back button cancels at once, without walking the WebView
						// history.
						setResultAndFinish(RESULT_CANCEL, null);
					}
				});
	}

	public class AuthorizeWebViewClient extends WebViewClient {
		private String redirectUri;
		public AuthorizeWebViewClient(String defaultRedirectUri) {
			this.redirectUri = defaultRedirectUri;
		}

		@Override
		public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
			super.onReceivedSslError(view, handler, error);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			VLog.d(TAG, "start shouldOverrideUrlLoading: " + url);
			// A case-insensitive prefix match, so a redirect differing only in letter case still
			// matches; with no redirect_uri extra every URL is tried. A null parse lets the load
			// continue normally.
			if(this.redirectUri == null || url.toLowerCase().startsWith(this.redirectUri.toLowerCase())) {
				Bundle result = RedirectUrlParser.parse(url);
				if(result != null) {
					VLog.d(TAG, "it's redirect url");
					setResultAndFinish(RESULT_SUCCESS, result);
					return true;
				}
			} else {
				VLog.d(TAG, "not redirect url");
			}
			return super.shouldOverrideUrlLoading(view, url);
		}
	}
}
