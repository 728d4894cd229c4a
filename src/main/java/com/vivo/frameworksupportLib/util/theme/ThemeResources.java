/*
 * Declares the dialog, check-box, progress and switch values that one ROM generation supplies,
 * each read through a no-argument getter. CompatCheckBox reads getCheckBoxDrawableId from
 * ResourceResolver.resolve(context) and sets it as the button drawable only when it is nonzero.
 */
package com.vivo.frameworksupportLib.util.theme;

/**
 * Dialog and widget values for one ROM generation. Resource-id getters return 0 when the ROM has
 * no such resource.
 */
public interface ThemeResources {
    int getAlertDialogThemeId();
    int getDialogContentMargin();
    /**
     * The only float getter; every other value here is an int.
     */
    float getDialogMessageTextSize();
    int getDialogMessageTextColor();
    int getDialogContentPaddingTop();
    int getDialogContentPaddingBottom();
    int getDialogContentPaddingStart();
    int getDialogContentPaddingEnd();
    int getDialogButtonTextColor();
    int getCheckBoxDrawableId();
    int getPrimaryTextColorId();
    int getProgressDrawableId();
    int getProgressInterpolatorId();
    int getMoveBoolButtonStyleId();
    int getBoolButtonBgOnId();
    int getBoolButtonBgOffId();
    int getBoolButtonHandId();
    int getBoolButtonHandDisabledId();
    int getBoolButtonHandLeftId();
    int getBoolButtonHandRightId();
    int getBoolButtonHandLeftDisabledId();
    int getBoolButtonHandRightDisabledId();
    int getBoolButtonTopPaddingId();
    int getBoolButtonBottomPaddingId();
    int getBoolButtonHandMaxWidthId();
    int getMoveButtonInterpolatorId();
    int getProgressLoadingCheckColorId();
}
