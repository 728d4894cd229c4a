/*
 * Connects the host SDK's BaseThird channel contract to VivoUnionSDK payments. pay stores the
 * listener, and createPayInfo stores the order and turns its app id, order number, product id,
 * notify URL, Suid and precomputed sign into a VivoPayInfo. VivoUnionSDK.pay is then started with
 * a callback that passes the returned status code through handlePayStatus into onPayResult.
 * onPayResult reports success, cancel or failure to the stored listener, using the two fields that
 * pay and createPayInfo set. login does nothing, isSessionValid always returns false and init only
 * logs.
 */
package com.ralsatec.global.third.vivo;

import android.app.Activity;

import com.ralsatec.global.domain.OrderResult;
import com.ralsatec.global.third.BaseThird;
import com.ralsatec.global.third.ThirdChannel;
import com.ralsatec.global.third.domain.PayResult;
import com.ralsatec.global.third.interfaces.OnLoginListener;
import com.ralsatec.global.third.interfaces.OnPayListener;
import com.ralsatec.global.utils.Logger;
import com.vivo.unionpay.sdk.open.VivoPayCallback;
import com.vivo.unionpay.sdk.open.VivoPayInfo;
import com.vivo.unionpay.sdk.open.VivoUnionSDK;

import java.util.HashMap;
import java.util.Map;

public class ThirdVivo extends BaseThird {

    private static final String TAG = "hgsdk";
    /**
     * Tells the SDK the sign is MD5; the sign itself is not computed here but arrives already made
     * through OrderResult.getSign.
     */
    public static final String PAY_SIGN_TYPE = "MD5";

    public static final String PARAM_APP_ID = "appId";
    public static final String PARAM_PRODUCT_ID = "productId";
    public static final String PARAM_CP_ORDER_ID = "partnerOrderId";
    public static final String PARAM_NOTIFY_URL = "notifyUrl";
    public static final String PARAM_EXPIRE_TIME = "expireTime";
    public static final String PARAM_EXT_INFO = "extInfo";

    /**
     * Held from pay until the SDK status callback; while it is null, results are only logged.
     */
    private OnPayListener mOnPayListener = null;
    /**
     * Set by createPayInfo; the success path needs it to put the order number into the PayResult.
     */
    private OrderResult mOrderResult = null;

    public ThirdVivo(Activity activity) {
        super(activity);
        // mActivity is the activity that pay hands to VivoUnionSDK.pay.
        this.mActivity = activity;
    }

    @Override
    public void init(Map<String, Object> map) {
        Logger.d(TAG, "init");
    }

    /**
     * 处理支付结果
     * @param status 支付结果状态   0:支付成功 1:取消支付 2:支付失败 3:支付出错 4:支付参数错误 5:支付超时
     */
    private void handlePayStatus(final int status) {
        onPayResult(status);
    }

    private void onPayResult(final int status) {
        Logger.d(TAG, "onPayResult status:" + status);
        String msg = "";
        // Codes 2 through 5 all become onPayFailed and differ only in the message text.
        switch(status) {
            case 0:
                Logger.d(TAG, "Payment success");
                // Success also needs the stored order, because PayResult carries its HgOrderNum;
                // without an order, the success is only logged.
                if(null != mOnPayListener && null != mOrderResult) {
                    PayResult result = new PayResult();
                    result.setHgOrderNum(mOrderResult.getHgOrderNum());
                    mOnPayListener.onPaySucceed(getChannel(), result);
                }
                break;
            case 1:
                Logger.d(TAG, "Payment cancel");
                if(null != mOnPayListener) {
                    mOnPayListener.onPayCancel(getChannel());
                }
                break;
            case 2:
                Logger.d(TAG, "Payment failure");
                msg = "Payment failure";
                if(null != mOnPayListener) {
                    mOnPayListener.onPayFailed(getChannel(), msg);
                }
                break;
            case 3:
                Logger.d(TAG, "Payment error");
                msg = "Payment error";
                if(null != mOnPayListener) {
                    mOnPayListener.onPayFailed(getChannel(), msg);
                }
                break;
            case 4:
                Logger.d(TAG, "Payment parameters error");
                msg = "Payment parameters error";
                if(null != mOnPayListener) {
                    mOnPayListener.onPayFailed(getChannel(), msg);
                }
                break;
            case 5:
                Logger.d(TAG, "Payment timeout");
                msg = "Payment timeout";
                if(null != mOnPayListener) {
                    mOnPayListener.onPayFailed(getChannel(), msg);
                }
                break;
            // Any other code, such as a negative one, reaches no listener, so the caller hears
            // nothing for it.
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isSessionValid() {
        return false;
    }

    /**
     * Records order as mOrderResult before building, which the success branch of onPayResult later
     * reads.
     */
    public VivoPayInfo createPayInfo(OrderResult order){
        Logger.d(TAG, "createPayInfo");
        //构建请求参数
        mOrderResult = order;
        // The order's Suid travels as the extInfo value.
        String extInfo = order.getSuid();
        String appId = mOrderResult.getAppId();
        // The order's HgOrderNum becomes the transaction number here, and onPayResult reports the
        // same number back on success.
        String cpOrderNumber = mOrderResult.getHgOrderNum();
        String notifyUrl = mOrderResult.getNotifyUrl();
        String productId = mOrderResult.getGoodsId();
        String signature = mOrderResult.getSign();

        //生产参数的 Map 信息
        Map paramsMap = new HashMap();
        paramsMap.put(PARAM_APP_ID, appId);
        paramsMap.put(PARAM_CP_ORDER_ID, cpOrderNumber);
        paramsMap.put(PARAM_PRODUCT_ID, productId);
        paramsMap.put(PARAM_EXPIRE_TIME, mOrderResult.getExpireTime());
        paramsMap.put(PARAM_EXT_INFO, extInfo);
        paramsMap.put(PARAM_NOTIFY_URL, notifyUrl);

        return new VivoPayInfo.Builder()
                .setExtInfo(extInfo)
                .setAppId(appId)
                .setNotifyUrl(notifyUrl)
                .setProductId(productId)
                .setSign(signature)
                .setSignType(PAY_SIGN_TYPE).setTransNo(cpOrderNumber).build();
    }

    @Override
    public void login(OnLoginListener onLoginListener) {

    }

    /**
     * The listener is stored before the SDK call so the status callback can reach it. Each
     * instance holds one listener and one order, so a second pay before the first result arrives
     * replaces both. If an exception is thrown, it is logged and the listener is told the pay
     * failed.
     */
    @Override
    public void pay(OrderResult order, OnPayListener onPayListener) {
        try {
            Logger.d(TAG, "pay");
            mOnPayListener = onPayListener;

            final VivoPayInfo vivoPayInfo = createPayInfo(order);

            // Every status the SDK reports goes through handlePayStatus, so onPayResult is the one
            // place that maps codes to listener calls.
            final VivoPayCallback vivoPayCallback = status -> handlePayStatus(status);

            Logger.d(TAG, "pay...do pay");
            //调用支付接口
            VivoUnionSDK.pay(mActivity, vivoPayInfo, vivoPayCallback);

        } catch (Exception ex) {
            Logger.d(TAG, "pay...ex:" + ex.getMessage());
            // The listener is stored before anything that can throw, so an exception inside
            // createPayInfo, for example from a null order, still reaches it as a failure.
            if(null != mOnPayListener) {
                mOnPayListener.onPayFailed(getChannel(), ex.getMessage());
            }
        }
    }


    @Override
    public ThirdChannel getChannel() {
        // Fixed channel id, passed with every listener call in onPayResult.
        return ThirdChannel.VIVO;
    }
}
