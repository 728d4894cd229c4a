/*
 * A TextView styled as a dialog message from the resolved theme: pixel text size, color, content
 * padding, a 50dp minimum height and centered text. setTextGravity limits alignment to center,
 * start or end.
 */
package com.vivo.frameworksupportLib.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.vivo.frameworksupportLib.util.theme.ResourceResolver;
import com.vivo.frameworksupportLib.util.DensityUtils;

public class MessageTextView extends TextView {

    public MessageTextView(Context context) {
        super(context);
        // The theme size is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled
        // again.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceResolver.resolve(context).getDialogMessageTextSize());
        setTextColor(ResourceResolver.resolve(context).getDialogMessageTextColor());
        int paddingTop = ResourceResolver.resolve(context).getDialogContentPaddingTop();
        int paddingBottom = ResourceResolver.resolve(context).getDialogContentPaddingBottom();
        setPadding(ResourceResolver.resolve(context).getDialogContentPaddingStart(),
                paddingTop, ResourceResolver.resolve(context).getDialogContentPaddingEnd(),
                paddingBottom);

        setMinHeight(DensityUtils.dp2px(context, 50.0f));
        setGravity(Gravity.CENTER);
    }

    /**
     * LEFT and RIGHT become START and END, so the text mirrors in right-to-left layouts; any other
     * value, such as TOP, is ignored and the current gravity stays.
     */
    @SuppressLint("RtlHardcoded")
    public void setTextGravity(int gravity) {
        switch (gravity) {
            case Gravity.LEFT:
                this.setGravity(Gravity.START);
                break;
            case Gravity.RIGHT:
                this.setGravity(Gravity.END);
                break;
            case Gravity.CENTER:
            case Gravity.START:
            case Gravity.END:
                this.setGravity(gravity);
                break;
        }
    }
}
