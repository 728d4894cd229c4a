/*
 * Shows a borderless loading dialog while SdkAccountManager logs in and reports the outcome
 * through UnionManager.notifyLoginResult: 100 with token and open ID, 101 on cancel, 102 on
 * failure. startLogin shows the dialog, passes an account-package LoginCallback (not the
 * sdk.callback one) to login and registers a resume listener that, once the login has started,
 * routes returns through handleLoginBack; onStop removes that listener.
 */
package com.vivo.unionpay.sdk.login;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vivo.unionpay.account.callback.LoginCallback;
import com.vivo.unionpay.account.sdk.SdkAccountManager;
import com.vivo.unionpay.sdk.UnionManager;
import com.vivo.unionpay.sdk.VivoValues;
import com.vivo.unionpay.sdk.install.PermissionChecker;
import com.vivo.unionpay.utils.DisplayUtils;
import com.vivo.unionpay.utils.UnionLogger;

public class LoginDialog extends Dialog {

    private Activity activity;
    private SdkAccountManager accountManager;
    private LinearLayout contentLayout;

    /**
     * Set once the account manager reports the login started; until then resumes are ignored.
     */
    private boolean loginPending = false;
    /**
     * Allows one redirect to the vivo account app when a low version is reported; the second
     * report cancels.
     */
    private boolean useVivoAccount = true;

    public LoginDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        accountManager = SdkAccountManager.getInstance();
        buildLayout();
    }

    /**
     * Cancels with 101 when forced or when no vivo account is logged in; otherwise refreshes the
     * open token and keeps the dialog up.
     */
    private void handleLoginBack(boolean goBack) {
        UnionLogger.log(
                "LoginDialog",
                "onLoginBack, isVivoLogin=" + accountManager.isVivoLogin() + ", forceCancel=" + goBack);
        if (!accountManager.isVivoLogin() || goBack) {
            accountManager.onLoginCancel();
            UnionManager.getInstance().notifyLoginResult(101, null, null);
            cancel();
        } else {
            accountManager.updateOpenToken();
        }
    }

    private void buildLayout() {
        // The no-title feature has to be requested before setContentView, or Android throws; the
        // transparent window lets only the rounded card show.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside taps do nothing, so the only user exit is back, which onBackPressed turns into a
        // 101 cancel.
        setCanceledOnTouchOutside(false);
        ProgressBar progressBar = new ProgressBar(activity);
        int px40 = DisplayUtils.dip2px(activity, 40F);
        int px16 = DisplayUtils.dip2px(activity, 16F);
        // A 40dp spinner with a 16dp gap before the 154dp-wide, 15sp loading text.
        LinearLayout.LayoutParams progressBarParam = new LinearLayout.LayoutParams(px40, px40);
        progressBarParam.rightMargin = px16;
        progressBar.setLayoutParams(progressBarParam);
        TextView tvLoading = new TextView(activity);
        tvLoading.setText(VivoValues.getString("vivo_common_loading_text"));
        tvLoading.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F);
        int px154 = DisplayUtils.dip2px(activity, 154F);
        tvLoading.setLayoutParams(new LinearLayout.LayoutParams(px154, LinearLayout.LayoutParams.WRAP_CONTENT));
        tvLoading.setTextColor(Color.parseColor("#666666"));
        contentLayout = new LinearLayout(activity);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setBackground(createRoundBackground());
        int px20 = DisplayUtils.dip2px(activity, 20F);
        int px30 = DisplayUtils.dip2px(activity, 30F);
        contentLayout.setPadding(px20, px30, px20, px30);
        contentLayout.addView(progressBar);
        contentLayout.addView(tvLoading);
        setContentView(contentLayout);
    }

    private Drawable createRoundBackground() {
        int px16 = DisplayUtils.dip2px(activity, 16F);
        // Eight radii are four corners times x and y, all 16dp, so every corner is rounded
        // equally.
        float radii[] = new float[8];
        for (int i = 0; i < radii.length; i++) {
            radii[i] = px16;
        }

        RectF rectF = new RectF(0.0F, 0.0F, 0.0F, 0.0F);

        RoundRectShape roundRectShape = new RoundRectShape(radii, rectF, radii);
        ShapeDrawable background = new ShapeDrawable(roundRectShape);
        background.getPaint().setColor(Color.WHITE);
        return background;
    }

    public void startLogin() {
        // When the permission check returns false the dialog is never shown and no login starts.
        if (!PermissionChecker.checkAndRequestPermissions(activity)) {
            return;
        }
        if (accountManager == null) {
            return;
        }
        // Shown before login starts so the spinner is visible while the account manager works.
        show();
        accountManager.login(activity, new LoginCallback() {

            @Override
            public void onLowVersionChecked(boolean vivoAccount) {
                UnionLogger.log("LoginDialog", "onTokenInvalid");
                // Retry once through the vivo account app before giving up
                if (useVivoAccount) {
                    useVivoAccount = false;
                    accountManager.toVivoAccount(activity);
                } else {
                    handleLoginBack(true);
                }
            }

            @Override
            public void onLoginStarted() {
                loginPending = true;
            }

            @Override
            public void onLoginFailed(int statusCode) {
                UnionLogger.log("LoginDialog", "startLogin, login failure");
                UnionManager.getInstance().notifyLoginResult(102, null, null);
                cancel();
            }

            @Override
            public void onLoginSucceeded(String openId, String token) {
                UnionLogger.log("LoginDialog", "startLogin, login success");
                UnionManager.getInstance().notifyLoginResult(100, token, openId);
                cancel();
            }
        });
        // Fires when UnionManager reports a resumed activity; before onLoginStarted it does
        // nothing, after it handleLoginBack(false) cancels unless a vivo account is logged in.
        UnionManager.getInstance().setResumeListener(new UnionManager.ActivityResumeListener() {

            @Override
            public void onResumed(Activity activity) {
                if (loginPending) {
                    handleLoginBack(false);
                }
            }

        });
    }

    /**
     * Back always counts as a user cancel: it forces 101 and closes the dialog instead of the
     * default dismiss.
     */
    @Override
    public void onBackPressed() {
        handleLoginBack(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing here stops later resumes from reaching handleLoginBack once the dialog is no
        // longer showing.
        UnionManager.getInstance().clearResumeListener();
    }
}
