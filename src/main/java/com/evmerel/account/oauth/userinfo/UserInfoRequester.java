/*
 * Fetches user info for an access token with an HttpConnect GET on a new background thread.
 * Results come back through UserInfoResponseHandler and are posted to the main thread. The
 * callback field is shared state: requestUserInfo replaces it, and clearCallback drops it, so a
 * response that arrives later is discarded.
 */
package com.evmerel.account.oauth.userinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.evmerel.account.base.HttpConnect;
import com.evmerel.account.base.HttpResponed;
import com.evmerel.account.oauth.UserInfoCallback;
import com.evmerel.account.oauth.UserInfoResult;
import com.evmerel.account.oauth.constant.Constant;

import java.net.URLEncoder;
import java.util.HashMap;

public class UserInfoRequester {
	
	private Context m_context;
	private UserInfoCallback callback;
	/**
	 * Bound to the main looper so every callback runs on the UI thread, whichever thread
	 * HttpConnect responds on.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	
	
	public class UserInfoResponseHandler implements HttpResponed {
		/**
		 * Image responses are ignored; only the string overload reports results.
		 */
		@Override
		public void respond(HttpConnect connect, Object obj, int reasonCode,
				Bitmap bitmap) {
		}
		
		@Override
		public void respond(HttpConnect connect, Object obj, int reasonCode,
				String jsonData) {
			// 300: response received, 202: network failure
			if(reasonCode == 300) {
				try {
					// Any exception while building the result is reported through onRequestError
					// instead.
					final UserInfoResult result = new UserInfoResult();
					result.setJson(jsonData);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							// The callback is read when the runnable runs, so clearing it before
							// then drops the result.
							if(callback != null) {
								callback.onUseInfoResult(result);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					onRequestError("unknown error, e:  " + e.getMessage());
				}
			} else if(reasonCode == 202){
				onNetworkError();
			} else {
				onRequestError("unknown error, resoncode " + reasonCode);
			}
		}

		public void onNetworkError() {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if(callback != null) {
						UserInfoResult result = new UserInfoResult();
						result.setStatusCode(Constant.STATUS.STATUS_NET_ERROR);
						result.setStatusMsg("Network error");
						callback.onUseInfoResult(result);
						
					}
				}
			});
		}
		
		public void onRequestError(final String msg) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if(callback != null) {
						UserInfoResult result = new UserInfoResult();
						result.setStatusCode(Constant.STATUS.STATUS_OTHER_ERROR);
						result.setStatusMsg(msg);
						callback.onUseInfoResult(result);
					}
				}
			});
		}
	}
		
	public UserInfoRequester(Context context) {
		m_context = context;
	}
	
	public void clearCallback() {
		callback = null;
	}
	
	/**
	 * A second call before the first completes replaces the callback, so both responses go to the
	 * newer one.
	 */
	public void requestUserInfo(final String clientId, final String accessToken, UserInfoCallback cb) {
		callback = cb;
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpConnect conn = new HttpConnect(m_context, null, null);
				HashMap<String, String> params = new HashMap<String, String>();
				HashMap<String, String> headers = new HashMap<String, String>();
				// An encoding failure, such as a null token or client id, is only printed, and the
				// request still goes out with the params added before it.
				try {
					params.put("access_token", URLEncoder.encode(accessToken, "utf-8"));
					params.put("client_id", URLEncoder.encode(clientId, "utf-8"));
					params.put("verCode", "1.3.7");
					params.put("verCodeInt", "1307");
				} catch (Exception e) {
					e.printStackTrace();
				}
				headers.put("Content-Type", "application/x-www-form-urlencoded");
				conn.setappendGreneralInfomation(false);
				conn.connect("https://passport.vivo.com.cn/oauth/2.0/resourceOfUncheck", null, params, HttpConnect.CONNECT_TYPE_HTTPCONNECTION_GET, 1, null, new UserInfoResponseHandler());
			}
		}).start();
		
	}
}
