/*
 * Builds and shows an AlertDialog whose body is a custom view, a plain message, or a
 * DialogMessageView stacking message, tip and checkbox. Setters feed a themed AlertDialog.Builder,
 * and create() then fixes the content and builds the dialog. Title, buttons and message must
 * therefore be set first, while setOnDismissListener and show() act only on the built dialog. Each
 * button gets a ButtonClickListener that records which button was pressed for getResult() and
 * dismisses the dialog.
 */
package com.vivo.frameworksupportLib.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.vivo.frameworksupportLib.util.theme.ResourceResolver;
import com.vivo.frameworksupportLib.util.theme.ThemeResources;
import com.vivo.frameworksupportLib.widget.dialog.DialogMessageView;

public class MessageDialogBuilder {
    private Context mContext;
    /**
     * Collects title and buttons until create() turns it into mDialog; changes made to it
     * afterwards don't reach the built dialog.
     */
    private AlertDialog.Builder mBuilder;
    private AlertDialog mDialog;
    private String mMessage;
    private Resources mResources;
    private DialogMessageView mMessageView;
    private View mCustomView;
    private DialogInterface.OnClickListener mPositiveButtonListener;
    private DialogInterface.OnClickListener mNegativeButtonListener;
    private DialogInterface.OnClickListener mNeutralButtonListener;
    /**
     * -1 until a button is clicked, then the type given to that button's listener: 0 positive, 1
     * negative.
     */
    private int mResult = -1;
    private int mMessageGravity = Gravity.CENTER;
    private int mTipGravity = Gravity.CENTER;
    private boolean mShowCheckBox = false;

    private String mTipText;

    private String mCheckboxText;


    public MessageDialogBuilder(Context context) {
        ThemeResources res = ResourceResolver.resolve(context);
        int theme = res.getAlertDialogThemeId();
        mBuilder = new AlertDialog.Builder(context, theme);
        mResources = context.getResources();
        mContext = context;
    }

    /**
     * Inner, not static, so a click can write the builder's mResult and reach its dialog and
     * stored listeners.
     */
    public class ButtonClickListener implements DialogInterface.OnClickListener {
        private int mButtonType;

        public ButtonClickListener(int type) {
            mButtonType = type;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Recorded first, so getResult() is right even when no listener is stored and the
            // switch returns early.
            mResult = mButtonType;
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }

            switch (mButtonType) {
                case 0: // Positive.
                    if (mPositiveButtonListener == null) {
                        return;
                    }
                    mPositiveButtonListener.onClick(dialog, which);
                    break;
                case 1: // Negative.
                    if (mNegativeButtonListener == null) {
                        return;
                    }
                    mNegativeButtonListener.onClick(dialog, which);
                    break;
                case 2: // Neutral.
                    if (mNeutralButtonListener == null) {
                        return;
                    }
                    mNeutralButtonListener.onClick(dialog, which);
                    break;
            }
        }
    }

    public MessageDialogBuilder setTitle(String title) {
        mBuilder.setTitle(title);
        return this;
    }

    /**
     * Takes effect only after create(); before it mDialog is null and the listener is dropped, not
     * kept for later.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (mDialog != null) {
            mDialog.setOnDismissListener(listener);
        }
    }

    public MessageDialogBuilder create() {
        // Content is chosen in order: a custom view wins; with no tip, no checkbox text and
        // mShowCheckBox false, the message goes in as plain text; otherwise a DialogMessageView is
        // built. Example: a message plus a non-empty tip takes the third branch.
        if (mCustomView != null) {
            mBuilder.setView(mCustomView);
        } else if (TextUtils.isEmpty(mTipText) && TextUtils.isEmpty(mCheckboxText) && !mShowCheckBox) {
            mBuilder.setMessage(mMessage);
        } else {
            mMessageView = new DialogMessageView(mContext, mMessage, mTipText, mCheckboxText);
            mMessageView.setMessageGravity(mMessageGravity);
            mMessageView.setTipGravity(mTipGravity);
            mBuilder.setView(mMessageView);
        }
        mDialog = mBuilder.create();
        return this;
    }

    public MessageDialogBuilder setMessage(String message) {
        mMessage = message;
        return this;
    }

    public MessageDialogBuilder setPositiveButton(String text) {
        mBuilder.setPositiveButton(text, new ButtonClickListener(0));
        return this;
    }

    public void show() {
        // Does nothing before create() or while the dialog is already on screen.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public MessageDialogBuilder setNegativeButton(String text) {
        mBuilder.setNegativeButton(text, new ButtonClickListener(1));
        return this;
    }

    public int getResult() {
        return mResult;
    }
}
