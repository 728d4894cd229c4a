/*
 * Adapts the OPPO game center SDK to the BaseThird login and payment contract. Login chains
 * doLogin and then doGetTokenAndSsoid, whose JSON reply supplies the token and ssoid reported as
 * access token and open id. Pay first requests the token; if that fails it logs in once and
 * repeats the token request with the same callback, then builds a PayInfo from the order and calls
 * doPay. Every listener callback is posted to the main thread through the constructor's activity.
 */
package com.ralsatec.global.third.oppo;

import android.app.Activity;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.ralsatec.global.domain.OrderResult;
import com.ralsatec.global.third.BaseThird;
import com.ralsatec.global.third.ThirdChannel;
import com.ralsatec.global.third.domain.LoginResult;
import com.ralsatec.global.third.domain.PayResult;
import com.ralsatec.global.third.interfaces.OnLoginListener;
import com.ralsatec.global.third.interfaces.OnPayListener;
import com.ralsatec.global.utils.CommonUtils;
import com.ralsatec.global.utils.Logger;

import java.util.Map;

import org.json.JSONObject;

public class ThirdOPPO extends BaseThird {

    private Activity activity = null;

    public ThirdOPPO(Activity context) {
        super(context);
        this.activity = context;
    }

    @Override
    public ThirdChannel getChannel() {
        // Login results and login errors are tagged with this channel, while the payment callbacks
        // below report ThirdChannel.OPPO.
        return ThirdChannel.OPPO_LOGIN;
    }

    @Override
    public void init(Map<String, Object> params) {
    }

    @Override
    public boolean isSessionValid() {
        return false;
    }

    @Override
    public void login(OnLoginListener loginListener) {

        // A login success alone is not reported; the listener hears only after the token request
        // answers, and a failure at either step reaches onLoginFailed.
        GameCenterSDK.getInstance().doLogin(activity, new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
                    @Override
                    public void onSuccess(String resultMsg) {
                        try {
                            // getString throws when token or ssoid is missing, and a malformed
                            // reply fails to parse; both land in the catch and become a login
                            // failure carrying the exception message.
                            JSONObject jsonObj = new JSONObject(resultMsg);

                            final String token = jsonObj.getString("token");
                            final String openId = jsonObj.getString("ssoid");

                            CommonUtils.runOnMainThread(activity, () -> notifyLoginSucceed(token, openId, loginListener));
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtils.runOnMainThread(activity, () -> loginListener.onLoginFailed(getChannel(), e.getMessage()));
                        }
                    }

                    private void notifyLoginSucceed(String token, String openId, OnLoginListener loginListener) {
                        LoginResult result = new LoginResult(getChannel());
                        result.setAccessToken(token);
                        result.setOpenId(openId);
                        loginListener.onLoginSucceed(getChannel(), result);
                    }

                    @Override
                    public void onFailure(String resultMsg, int resultCode) {
                        // Failure text is built as code:<resultCode>,msg:<resultMsg>, so
                        // resultCode 5 with message err becomes code:5,msg:err.
                        CommonUtils.runOnMainThread(activity, () -> notifyLoginFailed(loginListener, resultCode, resultMsg));
                    }

                    private void notifyLoginFailed(OnLoginListener loginListener, int resultCode, String resultMsg) {
                        loginListener.onLoginFailed(getChannel(), "code:" + resultCode + ",msg:" + resultMsg);
                    }
                });
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                CommonUtils.runOnMainThread(activity, () -> notifyLoginFailed(loginListener, resultCode, resultMsg));
            }

            private void notifyLoginFailed(OnLoginListener loginListener, int resultCode, String resultMsg) {
                loginListener.onLoginFailed(getChannel(), "code:" + resultCode + ",msg:" + resultMsg);
            }
        });

    }


    private void doPay(OrderResult order, final OnPayListener payListener) {
        // The platform order number fills both of the first two PayInfo arguments, and the int
        // cast drops any fractional part of the amount, so 6.5 becomes 6.
        PayInfo payInfo = new PayInfo(order.getHgOrderNum(), order.getHgOrderNum(), (int) order.getAmount());
        payInfo.setProductName(order.getGoodsName());
        payInfo.setProductDesc(order.getGoodsDesc());
        payInfo.setCallbackUrl(order.getNotifyUrl());
        payInfo.setType(1);

        GameCenterSDK.getInstance().doPay(activity, payInfo, new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                Logger.d("doPay success,msg:" + resultMsg);
                CommonUtils.runOnMainThread(
                        activity,
                        () -> {
                            // The result echoes the order's amount, order number and currency;
                            // resultMsg is only logged, never read.
                            PayResult payResult = new PayResult();

                            payResult.setAmount(order.getAmount()).setHgOrderNum(order.getHgOrderNum())
                                    .setCurrency(order.getCurrency());

                            payListener.onPaySucceed(ThirdChannel.OPPO, payResult);
                        }
                );
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                Logger.d("doPay fail,code:" + resultCode + ",msg:" + resultMsg);
                CommonUtils.runOnMainThread(
                        activity,
                        () -> {
                            // 1004: payment cancelled by the user
                            if (resultCode == 1004) {
                                payListener.onPayCancel(ThirdChannel.OPPO);
                            } else {
                                // Any other code, such as 5 with message x, is reported as
                                // resultCode：5，resultMsg：x, keeping the full-width punctuation of
                                // the literal.
                                payListener.onPayFailed(ThirdChannel.OPPO, "resultCode：" + resultCode + "，resultMsg：" + resultMsg);
                            }
                        }
                );
            }
        });
    }

    @Override
    public void pay(OrderResult order, final OnPayListener payListener) {

        try {
            Logger.d("ThirdOPPo pay");
            // The token request acts as a session check before paying; this callback object is
            // reused for the retry after a re-login, which is why it carries the relogged flag.
            GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
                // Set by the one re-login; a token request that fails after it fails the pay.
                private boolean relogged = false;

                @Override
                public void onSuccess(String resultMsg) {

                    // Any successful token reply, first try or retry, goes straight to doPay; its
                    // content is ignored.
                    doPay(order, payListener);
                }

                @Override
                public void onFailure(String resultMsg, int resultCode) {
                    Logger.d(ThirdChannel.OPPO.getValueInt() + "_getToken:resultCode=" + resultCode + ",resultMsg=" + resultMsg);
                    // A token failure after the re-login ends the flow with onPayFailed carrying
                    // only the code, so at most one login is attempted per pay call.
                    if (relogged) {
                        CommonUtils.runOnMainThread(activity, () -> payListener.onPayFailed(ThirdChannel.OPPO, "resultCode:" + resultCode));
                        return;
                    }
                    // Inside the anonymous class this is the token callback itself; keeping it
                    // lets the login callback reissue the token request to the same object and its
                    // relogged field.
                    final ApiCallback tokenCallback = this;
                    GameCenterSDK.getInstance().doLogin(activity
                            , new ApiCallback() {
                                @Override
                                public void onSuccess(String resultMsg) {
                                    // Set before the new token request so a second failure sees it
                                    // and stops instead of logging in again.
                                    relogged = true;
                                    GameCenterSDK.getInstance().doGetTokenAndSsoid(tokenCallback);
                                }

                                @Override
                                public void onFailure(String resultMsg, int resultCode) {
                                    Logger.d(ThirdChannel.OPPO.getValueInt() + "_login:resultCode=" + resultCode + ",resultMsg=" + resultMsg);
                                    CommonUtils.runOnMainThread(
                                            activity,
                                            () -> payListener.onPayFailed(ThirdChannel.OPPO, "resultCode:" + resultCode)
                                    );
                                }
                            });
                }
            });

        } catch (Exception e) {
            // An exception escaping the token request call is reported as a pay failure with its
            // message, posted to the main thread like the other outcomes.
            e.printStackTrace();
            CommonUtils.runOnMainThread(
                    activity,
                    () -> payListener.onPayFailed(ThirdChannel.OPPO, e.getMessage())
            );
        }
    }


}
