package com.vivo.frameworksupportLib.widget.dialog;

import android.content.Context;

/**
 * Tip line under the dialog message, with the message's theme size, color, padding and gravity
 * mapping.
 */
public class TipTextView extends MessageTextView {

    public TipTextView(Context context) {
        super(context);
    }
}
