/*
 * Supplies theme values for ROM 3.0 and above, and for 2.5.1 through ThemeRom251. Each dialog
 * dimension is read from a vivo:dimen resource when getIdentifier finds it, and otherwise falls
 * back to a fixed dp or sp value through DensityUtils. Colors likewise fall back to a fixed value.
 * The drawable, style, anim and dimen ids are looked up by their vigour resource names, and all
 * lookups go through the application context held by BaseTheme.
 */
package com.vivo.frameworksupportLib.util.theme;

import android.content.Context;

import com.vivo.frameworksupportLib.SupportLibLog;
import com.vivo.frameworksupportLib.util.DensityUtils;

public class ThemeRom30 extends BaseTheme {

    public ThemeRom30(Context context) {
        super(context);

    }

    @Override
    public int getAlertDialogThemeId() {
        // Triggers the one-time version line before returning the dialog theme id.
        SupportLibLog.init(context);
        return context.getResources().getIdentifier("vivo:style/Theme.Vigour.Light.Dialog.Alert", null, null);
    }

    @Override
    public int getDialogContentMargin() {
        int dialog_start_padding = 0;
        int dialog_center_content_padding_start_identifier = context.getResources().getIdentifier("vivo:dimen/dialog_center_content_padding_start", null, null);
        // An identifier of 0 means the dimension is missing on this device.
        if (dialog_center_content_padding_start_identifier == 0) {
            dialog_start_padding = DensityUtils.dpToPx(context, 12F);
        } else {
            dialog_start_padding = context.getResources().getDimensionPixelSize(dialog_center_content_padding_start_identifier);
        }
        // The margin is the start padding minus 12dp: a 24dp padding gives 12dp, the fallback path
        // gives 12dp - 12dp = 0, and a padding under 12dp gives a negative value.
        return dialog_start_padding - DensityUtils.dpToPx(context, 12F);
    }

    @Override
    public float getDialogMessageTextSize() {
        // getDimension keeps fractional pixels, unlike the padding methods, which use
        // getDimensionPixelSize.
        int dialog_message_textSizezIdentifier = context.getResources().getIdentifier("vivo:dimen/dialog_message_textSize", null, null);
        float dialog_message_textSize = 0f;
        if (dialog_message_textSizezIdentifier == 0) {
            // A 15sp fallback, the same size ThemeRom25 always uses.
            dialog_message_textSize = DensityUtils.spToPx(context, 15);
        } else {
            dialog_message_textSize = context.getResources().getDimension(dialog_message_textSizezIdentifier);
        }
        return dialog_message_textSize;
    }

    @Override
    public int getDialogMessageTextColor() {
        // Fallback color value, kept when vivo:color/dialog_message_text_color is absent.
        int messageTextColor = -13355980;
        int dialog_message_text_color_Identifier = context.getResources().getIdentifier("vivo:color/dialog_message_text_color", null, null);
        if (dialog_message_text_color_Identifier != 0) {
            messageTextColor = context.getResources().getColor(dialog_message_text_color_Identifier);
        }
        return messageTextColor;
    }

    @Override
    public int getDialogContentPaddingTop() {

        int dialog_top_padding = 0;
        // Top and bottom padding fall back to 8dp and start and end to 24dp, matching ThemeRom25's
        // fixed values.
        int dialog_center_content_padding_top_identifier = context.getResources().getIdentifier("vivo:dimen/dialog_center_content_padding_top", null, null);
        if (dialog_center_content_padding_top_identifier == 0) {
            dialog_top_padding = DensityUtils.dpToPx(context, 8F);
        } else {
            // getDimensionPixelSize converts the dimension to whole pixels, so the result fits the
            // int return type.
            dialog_top_padding = context.getResources().getDimensionPixelSize(dialog_center_content_padding_top_identifier);
        }
        return dialog_top_padding;
    }

    @Override
    public int getDialogContentPaddingBottom() {

        int dialog_bottom_padding = 0;
        int dialog_center_content_padding_bottom_identifier = context.getResources().getIdentifier("vivo:dimen/dialog_center_content_padding_bottom", null, null);
        if (dialog_center_content_padding_bottom_identifier == 0) {
            dialog_bottom_padding = DensityUtils.dpToPx(context, 8F);
        } else {
            dialog_bottom_padding = context.getResources().getDimensionPixelSize(dialog_center_content_padding_bottom_identifier);
        }

        return dialog_bottom_padding;
    }

    @Override
    public int getDialogContentPaddingStart() {

        int dialog_start_padding = 0;
        // Reads the same dimension as getDialogContentMargin, so changing that one resource moves
        // both values.
        int dialog_center_content_padding_start_identifier = context.getResources().getIdentifier("vivo:dimen/dialog_center_content_padding_start", null, null);
        if (dialog_center_content_padding_start_identifier == 0) {
            dialog_start_padding = DensityUtils.dpToPx(context, 24F);
        } else {
            dialog_start_padding = context.getResources().getDimensionPixelSize(dialog_center_content_padding_start_identifier);
        }

        return dialog_start_padding;
    }

    @Override
    public int getDialogContentPaddingEnd() {
        int dialog_end_padding = 0;
        int dialog_center_content_padding_end_identifier = context.getResources().getIdentifier("vivo:dimen/dialog_center_content_padding_end", null, null);
        if (dialog_center_content_padding_end_identifier == 0) {
            dialog_end_padding = DensityUtils.dpToPx(context, 24F);

        } else {
            dialog_end_padding = context.getResources().getDimensionPixelSize(dialog_center_content_padding_end_identifier);
        }

        return dialog_end_padding;

    }

    @Override
    public int getDialogButtonTextColor() {

        int buttonTvColor = -13355980;
        // Buttons use a different color resource from the message text, but the same fallback
        // value.
        int vigourIdentifier = context.getResources().getIdentifier("vivo:color/primary_text_normal_light", null, null);
        if (vigourIdentifier != 0) {
            buttonTvColor = context.getResources().getColor(vigourIdentifier);
        }
        return buttonTvColor;
    }


    @Override
    public int getCheckBoxDrawableId() {
        // Returns 0 when the name is missing on the device.
        return context.getResources().getIdentifier("vivo:drawable/vigour_btn_check_light", null, null);
    }

    @Override
    public int getPrimaryTextColorId() {
        return context.getResources().getIdentifier("vivo:color/vigour_text_color_primary_light",null, null);
    }

    @Override
    public int getProgressDrawableId() {

        return context.getResources().getIdentifier("vivo:drawable/vigour_progress_light", null, null);
    }

    @Override
    public int getProgressInterpolatorId() {
        return context.getResources().getIdentifier("vivo:anim/vigour_progressbar_accelerate_decelerate_interpolator", null, null);
    }

    @Override
    public int getMoveBoolButtonStyleId() {
        //vigour_boolbutton_style
        return context.getResources().getIdentifier("vivo:style/Vigour.MoveBoolButton", null, null);
    }

    @Override
    public int getBoolButtonBgOnId() {
        return context.getResources().getIdentifier("vivo:drawable/vigour_bool_btn_bg_on_light", null, null);
    }

    @Override
    public int getBoolButtonBgOffId() {
        return context.getResources().getIdentifier("vivo:drawable/vigour_bool_btn_bg_off_light", null, null);
    }

    @Override
    public int getBoolButtonHandId() {
        return context.getResources().getIdentifier("vivo:drawable/vigour_bool_btn_hand_normal_light", null, null);
    }

    @Override
    public int getBoolButtonHandDisabledId() {
        return context.getResources().getIdentifier("vivo:drawable/vigour_bool_btn_hand_disabled_light", null, null);
    }

    @Override
    public int getBoolButtonHandLeftId() {
        return context.getResources().getIdentifier("vivo:drawable/vigour_bool_btn_handleft_normal_light", null, null);
    }

    @Override
    public int getBoolButtonHandRightId() {
        return context.getResources().getIdentifier("vivo:drawable/vigour_bool_btn_handright_normal_light", null, null);
    }

    @Override
    public int getBoolButtonHandLeftDisabledId() {
        return context.getResources().getIdentifier("vivo:drawable/vigour_bool_btn_handleft_disabled_light", null, null);
    }

    @Override
    public int getBoolButtonHandRightDisabledId() {
        return context.getResources().getIdentifier("vivo:drawable/vigour_bool_btn_handright_disabled_light", null, null);
    }

    @Override
    public int getBoolButtonTopPaddingId() {
        // Returns a dimen resource id, not a pixel size, unlike ThemeRom25, which returns 0 here.
        return context.getResources().getIdentifier("vivo:dimen/vigour_boolbutton_toppadding", null, null);
    }

    @Override
    public int getBoolButtonBottomPaddingId() {
        return context.getResources().getIdentifier("vivo:dimen/vigour_boolbutton_bottompadding", null, null);
    }

    @Override
    public int getBoolButtonHandMaxWidthId() {
        return context.getResources().getIdentifier("vivo:dimen/vigour_bool_btn_hand_maxwidth", null, null);
    }

    @Override
    public int getMoveButtonInterpolatorId() {
        // Returns an anim resource id; ThemeRom25 returns 0 for this method.
        return context.getResources().getIdentifier("vivo:anim/vigour_move_button_interpolator", null, null);
    }

    @Override
    public int getProgressLoadingCheckColorId() {
        // Identical lookup to ThemeRom25's version of this method.
        return context.getResources().getIdentifier("vivo:color/vigour_progressloading_check_on_enable_focused_light", null, null);
    }
}
