package com.vivo.frameworksupportLib.widget;

import android.content.Context;
import android.widget.CheckBox;

import com.vivo.frameworksupportLib.util.theme.ResourceResolver;

/**
 * CheckBox drawn with the ROM's check-box drawable; keeps the platform one when the ROM has none.
 */
public class CompatCheckBox extends CheckBox {

    public CompatCheckBox(Context context) {
        super(context);
        int drawableId = ResourceResolver.resolve(context).getCheckBoxDrawableId();
        if (drawableId != 0) {
            setButtonDrawable(drawableId);
        }
    }
}
