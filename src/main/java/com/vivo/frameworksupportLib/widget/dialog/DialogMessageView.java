/*
 * Lays out a dialog body top to bottom: the message always, then a tip and a checkbox, each only
 * when its text is non-empty. The gravity setters reach the message and tip views, and setting the
 * tip gravity does nothing when no tip was added.
 */
package com.vivo.frameworksupportLib.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.vivo.frameworksupportLib.util.theme.ResourceResolver;
import com.vivo.frameworksupportLib.widget.CompatCheckBox;

public class DialogMessageView extends LinearLayout {

    private MessageTextView mMessageView;

    private TipTextView mTipView;

    private CheckBox mCheckBox;

    public DialogMessageView(Context context, String message, String tip, String checkBoxText) {
        super(context);
        setOrientation(VERTICAL);

        mMessageView = new MessageTextView(context);
        mMessageView.setText(message);
        addView(mMessageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        if (!TextUtils.isEmpty(tip)) {
            mTipView = new TipTextView(context);
            mTipView.setText(tip);
            addView(mTipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        // Margins are applied after addView because the LinearLayout gives the checkbox its layout
        // params then; before that, getLayoutParams() would return null and no margin would be
        // set.
        if (!TextUtils.isEmpty(checkBoxText)) {
            mCheckBox = new CompatCheckBox(context);
            mCheckBox.setText(checkBoxText);
            addView(mCheckBox);
            applyCheckBoxMargins(context, mCheckBox);
        }
    }

    public void setTipGravity(int gravity) {
        if (mTipView != null) {
            mTipView.setTextGravity(gravity);
        }
    }

    private void applyCheckBoxMargins(Context context, CheckBox checkBox) {
        // The same theme margin is used for start and end, so the checkbox is inset evenly in both
        // layout directions.
        int margin = ResourceResolver.resolve(context).getDialogContentMargin();
        LayoutParams params = (LayoutParams) checkBox.getLayoutParams();
        if (params != null) {
            params.setMarginStart(margin);
            params.setMarginEnd(margin);
            checkBox.setLayoutParams(params);
        }
    }

    public void setMessageGravity(int gravity) {
        if (mMessageView != null) {
            mMessageView.setTextGravity(gravity);
        }
    }
}
