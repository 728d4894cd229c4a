/*
 * Checks how DialogMessageView stacks its parts and how MessageTextView handles gravity. Given a
 * message, a tip and a check-box label, the view holds three children in that order: the message
 * styled with text size, colour and padding from the ResourceResolver theme, and the check box
 * inset by the theme's content margin on both sides. An empty tip and a null label leave only the
 * message. setTextGravity turns left and right into their layout-relative forms and keeps center,
 * while a vertical value leaves the gravity as it was.
 */
package com.vivo.frameworksupportLib.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.vivo.frameworksupportLib.util.theme.ResourceResolver;
import com.vivo.frameworksupportLib.util.theme.ThemeResources;
import com.vivo.frameworksupportLib.widget.CompatCheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DialogMessageViewTest {

    @Test
    public void holdsMessageTipAndCheckBoxInOrderStyledFromTheTheme() {
        Context context = RuntimeEnvironment.getApplication();
        ThemeResources theme = ResourceResolver.resolve(context);
        DialogMessageView view = new DialogMessageView(context, "Allow access?", "You can change it later", "Don't ask again");

        assertEquals(LinearLayout.VERTICAL, view.getOrientation());
        assertEquals(3, view.getChildCount());
        MessageTextView message = (MessageTextView) view.getChildAt(0);
        // The message row is a plain MessageTextView; the second child is the TipTextView.
        assertFalse(message instanceof TipTextView);
        assertEquals("Allow access?", message.getText().toString());
        assertEquals(theme.getDialogMessageTextSize(), message.getTextSize(), 0.01f);
        assertEquals(theme.getDialogMessageTextColor(), message.getCurrentTextColor());
        assertEquals(theme.getDialogContentPaddingTop(), message.getPaddingTop());
        // In the test's default left-to-right layout, the start padding lands on the left.
        assertEquals(theme.getDialogContentPaddingStart(), message.getPaddingLeft());
        assertEquals("You can change it later", ((TipTextView) view.getChildAt(1)).getText().toString());
        CheckBox checkBox = (CompatCheckBox) view.getChildAt(2);
        assertEquals("Don't ask again", checkBox.getText().toString());
        int margin = theme.getDialogContentMargin();
        // A zero margin would let the two equality checks below pass without showing that a margin
        // was applied.
        assertTrue(margin > 0);
        assertEquals(margin, ((LinearLayout.LayoutParams) checkBox.getLayoutParams()).getMarginStart());
        assertEquals(margin, ((LinearLayout.LayoutParams) checkBox.getLayoutParams()).getMarginEnd());

        DialogMessageView plain = new DialogMessageView(context, "Only this", "", null);
        assertEquals(1, plain.getChildCount());
        assertEquals("Only this", ((MessageTextView) plain.getChildAt(0)).getText().toString());
        // setTipGravity on a view that has no tip row is expected to return without throwing.
        plain.setTipGravity(Gravity.LEFT);
    }

    @Test
    public void setTextGravityMapsLeftRightToStartEndAndIgnoresOtherValues() {
        MessageTextView view = new MessageTextView(RuntimeEnvironment.getApplication());
        // Keeping only the relative horizontal bits tells START from LEFT: LEFT is 0x03 and START
        // is 0x00800003, and the mask is 0x00800007, so LEFT masked stays 0x03 and would not equal
        // START.
        int horizontal = Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
        // A new MessageTextView starts centered.
        assertEquals(Gravity.CENTER, view.getGravity());

        view.setTextGravity(Gravity.LEFT);
        assertEquals(Gravity.START, view.getGravity() & horizontal);
        view.setTextGravity(Gravity.RIGHT);
        assertEquals(Gravity.END, view.getGravity() & horizontal);
        view.setTextGravity(Gravity.START);
        assertEquals(Gravity.START, view.getGravity() & horizontal);
        // CENTER is compared on the whole gravity, not just the horizontal bits.
        view.setTextGravity(Gravity.CENTER);
        assertEquals(Gravity.CENTER, view.getGravity());

        // TOP is a vertical value, so the view keeps the CENTER it already had.
        view.setTextGravity(Gravity.TOP);
        assertEquals(Gravity.CENTER, view.getGravity());
    }
}
