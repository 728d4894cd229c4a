/*
 * Supplies theme values for older ROMs and for devices where no ROM version is found. Dialog sizes
 * are fixed dp and sp values converted through DensityUtils. Text colors come from
 * vivo:color/bbk_primary_text_bright when that resource exists. The other methods look up platform
 * resource ids by name, and getIdentifier yields 0 for any name the device lacks, the same value
 * the four bool-button padding, width and interpolator methods always return.
 */
package com.vivo.frameworksupportLib.util.theme;

import android.content.Context;

import com.vivo.frameworksupportLib.SupportLibLog;
import com.vivo.frameworksupportLib.util.DensityUtils;

public class ThemeRom25 extends BaseTheme {
    public ThemeRom25(Context context) {
        super(context);
    }

    @Override
    public int getAlertDialogThemeId() {
        // Logs the version line on the first dialog theme request; SupportLibLog.init ignores any
        // later call.
        SupportLibLog.init(context);
        return context.getResources().getIdentifier("vivo:style/Theme.bbk.AlertDialog", null, null);
    }

    @Override
    public int getDialogContentMargin() {
        // A flat 12dp here, while ThemeRom30 derives its margin from a platform dimension.
        return DensityUtils.dpToPx(context, 12f);
    }

    @Override
    public float getDialogMessageTextSize() {
        // A fixed 15sp converted to pixels through DensityUtils.
        return DensityUtils.spToPx(context, 15f);
    }

    @Override
    public int getDialogMessageTextColor() {
        // Fallback color value, kept when the resource is missing.
        int messageTextColor = -13355980;
        int vigourIdentifier = context.getResources().getIdentifier("vivo:color/bbk_primary_text_bright", null, null);
        // An identifier of 0 means the color resource is absent.
        if (vigourIdentifier != 0) {
            messageTextColor = context.getResources().getColor(vigourIdentifier);
        }
        return messageTextColor;
    }

    @Override
    public int getDialogContentPaddingTop() {
        // Top and bottom padding are both 8dp, and start and end are both 24dp.
        return DensityUtils.dpToPx(context, 8f);
    }

    @Override
    public int getDialogContentPaddingBottom() {
        return DensityUtils.dpToPx(context, 8f);
    }

    @Override
    public int getDialogContentPaddingStart() {
        return DensityUtils.dpToPx(context, 24f);
    }

    @Override
    public int getDialogContentPaddingEnd() {
        return DensityUtils.dpToPx(context, 24f);
    }

    @Override
    public int getDialogButtonTextColor() {
        // Buttons share the message text's color resource and its fallback value.
        int buttonTvColor = -13355980;
        int vigourIdentifier = context.getResources().getIdentifier("vivo:color/bbk_primary_text_bright", null, null);
        if (vigourIdentifier != 0) {
            buttonTvColor = context.getResources().getColor(vigourIdentifier);
        }
        return buttonTvColor;
    }

    @Override
    public int getCheckBoxDrawableId() {
        // Returns 0 when the device lacks this drawable.
        return context.getResources().getIdentifier("vivo:drawable/btn_check", null, null);
    }

    @Override
    public int getPrimaryTextColorId() {
        return context.getResources().getIdentifier("vivo:color/bbk_primary_text_bright", null, null);
    }

    @Override
    public int getProgressDrawableId() {
        return context.getResources().getIdentifier("vivo:drawable/vivo_progress", null, null);
    }

    @Override
    public int getProgressInterpolatorId() {
        return context.getResources().getIdentifier("vivo:anim/accelerate_decelerate_interpolator", null, null);
    }

    @Override
    public int getMoveBoolButtonStyleId() {
        return context.getResources().getIdentifier("vivo:style/bbkMoveBoolButtonWhiteStyle", null, null);
    }

    @Override
    public int getBoolButtonBgOnId() {
        return context.getResources().getIdentifier("vivo:drawable/bool_bt_bg_on_white", null, null);
    }

    @Override
    public int getBoolButtonBgOffId() {
        return context.getResources().getIdentifier("vivo:drawable/bool_bt_bg_off_white", null, null);
    }

    @Override
    public int getBoolButtonHandId() {
        return context.getResources().getIdentifier("vivo:drawable/bool_bt_hand_white", null, null);
    }

    @Override
    public int getBoolButtonHandDisabledId() {
        return context.getResources().getIdentifier("vivo:drawable/bool_bt_hand_disabled_white", null, null);
    }

    @Override
    public int getBoolButtonHandLeftId() {
        return context.getResources().getIdentifier("vivo:drawable/bool_bt_handleft_white", null, null);
    }

    @Override
    public int getBoolButtonHandRightId() {
        return context.getResources().getIdentifier("vivo:drawable/bool_bt_handright_white", null, null);
    }

    @Override
    public int getBoolButtonHandLeftDisabledId() {
        return context.getResources().getIdentifier("vivo:drawable/bool_bt_handleft_disabled_white", null, null);
    }

    @Override
    public int getBoolButtonHandRightDisabledId() {
        return context.getResources().getIdentifier("vivo:drawable/bool_bt_handright_disabled_white", null, null);
    }

    @Override
    public int getBoolButtonTopPaddingId() {
        // These four have no resource on this ROM; 0 is also the id getIdentifier gives for a
        // missing name.
        return 0;
    }

    @Override
    public int getBoolButtonBottomPaddingId() {
        return 0;
    }

    @Override
    public int getBoolButtonHandMaxWidthId() {
        return 0;
    }

    @Override
    public int getMoveButtonInterpolatorId() {
        return 0;
    }

    @Override
    public int getProgressLoadingCheckColorId() {
        // Looks up the same color name that ThemeRom30 uses.
        return context.getResources().getIdentifier("vivo:color/vigour_progressloading_check_on_enable_focused_light", null, null);
    }

}
