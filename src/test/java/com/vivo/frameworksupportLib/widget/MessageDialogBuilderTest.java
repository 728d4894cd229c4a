/*
 * Checks that MessageDialogBuilder shows an alert with the given title, message and two buttons,
 * and that getResult records the pressed button: -1 while none is pressed, 0 after the positive
 * one, 1 after the negative one. A press also closes the dialog and reaches the dismiss listener
 * once.
 */
package com.vivo.frameworksupportLib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MessageDialogBuilderTest {

    @Test
    public void showsTitleMessageAndButtonsAndRecordsThePressedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger dismissed = new AtomicInteger();

        MessageDialogBuilder builder = new MessageDialogBuilder(activity).setTitle("Notice")
                .setMessage("Leave the game?").setPositiveButton("Yes").setNegativeButton("No").create();
        // Counts dismissals, so the later check shows the listener ran exactly once for one press.
        builder.setOnDismissListener(d -> dismissed.incrementAndGet());
        builder.show();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Notice", String.valueOf(shadowOf(dialog).getTitle()));
        assertEquals("Leave the game?", String.valueOf(shadowOf(dialog).getMessage()));
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // No button is pressed yet, so the result still holds its starting value.
        assertEquals(-1, builder.getResult());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the click posted to the main looper, such as the dismiss, before the result
        // and the listener count are read.
        ShadowLooper.idleMainLooper();
        assertEquals(0, builder.getResult());
        assertFalse(dialog.isShowing());
        assertEquals(1, dismissed.get());

        // A second builder, this time without a title, checks the result the negative button
        // leaves.
        MessageDialogBuilder second = new MessageDialogBuilder(activity).setMessage("Again?")
                .setPositiveButton("Yes").setNegativeButton("No").create();
        second.show();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Without this idle the negative press would not have settled when its result is read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, second.getResult());
    }
}
