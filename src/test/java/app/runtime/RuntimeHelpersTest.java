/*
 * Robolectric tests for small runtime helpers: attribute lookup with fallback values, the default
 * viewing conditions, debug logging, theme rebasing and building a notification action. Each test
 * builds its inputs on the Robolectric application context and checks the results directly. No
 * test depends on another.
 */
package app.runtime;

import static org.junit.Assert.*;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.util.AttributeSet;

import app.dispatch.NotificationAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RuntimeHelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void attributesResolveOrFallBack() {
        // Only textColor and text are present, so the other names looked up later exercise the
        // fallback and null paths.
        AttributeSet set = Robolectric.buildAttributeSet().addAttribute(android.R.attr.textColor, "#ff0000")
                .addAttribute(android.R.attr.text, "hello").build();
        // resolveAttribute and getStringAttribute take the parser as well as the TypedArray, so
        // the built set is used through both types.
        XmlResourceParser parser = (XmlResourceParser) set;
        Resources res = context.getResources();
        int[] attrs = {android.R.attr.textColor, android.R.attr.text};
        // This lookup passes a null theme; the themed lookup below must give the same string.
        TypedArray a = AttributeUtil.obtainAttributes(res, null, set, attrs);
        assertEquals(Color.RED, AttributeUtil.resolveAttribute(a, parser, null, "textColor", 0, Color.BLUE).color);
        // textColorHint is absent from the set, so the default Color.BLUE passed last is returned
        // instead.
        assertEquals(Color.BLUE, AttributeUtil.resolveAttribute(a, parser, null, "textColorHint", 0, Color.BLUE).color);
        assertEquals("hello", AttributeUtil.getStringAttribute(a, parser, "text", 1));
        // An absent name gives null rather than a default.
        assertNull(AttributeUtil.getStringAttribute(a, parser, "hint", 1));
        assertTrue(AttributeUtil.hasAttribute(parser, "text"));
        a.recycle();
        TypedArray themed = AttributeUtil.obtainAttributes(res, context.getTheme(), set, attrs);
        assertEquals("hello", themed.getString(1));
        themed.recycle();

        AttributeSet reference = Robolectric.buildAttributeSet().addAttribute(android.R.attr.textColor, "@android:color/primary_text_dark").build();
        TypedArray b = res.obtainAttributes(reference, new int[] {android.R.attr.textColor});
        // A value that references a colour resource yields a ColorStateList, and color must equal
        // that list's default colour.
        f_2 states = AttributeUtil.resolveAttribute(b, (XmlResourceParser) reference, null, "textColor", 0, Color.BLUE);
        assertNotNull(states.colorStateList);
        assertEquals(states.colorStateList.getDefaultColor(), states.color);
    }

    @Test
    public void viewingConditionsFollowTheirFormulas() {
        CamViewingConditions vc = CamViewingConditions.DEFAULT;
        // n is d_2.c(50) divided by 100, pinned at about 0.1842; each field below is then checked
        // against its own formula in n.
        float n = d_2.c(50.0f) / 100.0f;
        assertEquals(0.1842, n, 1e-4);
        assertEquals(n, vc.backgroundRatio, 1e-6);
        assertEquals(1.48 + Math.sqrt(n), vc.zFactor, 1e-5);
        assertEquals(0.725 / Math.pow(n, 0.2), vc.baseBrightness, 1e-5);
        // Zero tolerance: backgroundInduction must be identical to baseBrightness, not just close.
        assertEquals(vc.baseBrightness, vc.backgroundInduction, 0);
        assertEquals(0.69f, vc.surroundImpact, 0);
        // adaptationRootFactor is the fourth root of adaptationFactor.
        assertEquals(Math.pow(vc.adaptationFactor, 0.25), vc.adaptationRootFactor, 1e-6);
        assertEquals(3, vc.rgbCoefficients.length);
        assertTrue(vc.achromaticResponse > 0);
    }

    @Test
    public void debugLogAndThemeRebase() {
        DebugLog.log("x", 7, "file.log");
        // The message is the two arguments joined with no separator, and the third argument
        // becomes the log tag.
        assertEquals("x7", ShadowLog.getLogsForTag("file.log").get(0).msg);
        Resources.Theme theme = context.getResources().newTheme();
        theme.applyStyle(android.R.style.Theme_Material, true);
        // After rebasing, colorAccent from the applied Material style must still resolve on the
        // same theme.
        ThemeUtil.rebaseTheme(theme);
        assertTrue(theme.resolveAttribute(android.R.attr.colorAccent, new android.util.TypedValue(), true));
    }

    @Test
    public void notificationActionFromIconTitleAndIntent() {
        // FLAG_IMMUTABLE is given because newer Android versions refuse PendingIntents that state
        // no mutability flag.
        PendingIntent intent = PendingIntent.getActivity(context, 0, new Intent("open"), PendingIntent.FLAG_IMMUTABLE);
        NotificationAction action = new NotificationAction(android.R.drawable.ic_menu_send, "Send", intent);
        assertEquals(android.R.drawable.ic_menu_send, action.iconResId);
        assertEquals(android.R.drawable.ic_menu_send, action.getIcon().d());
        assertEquals("Send", action.title);
        assertSame(intent, action.actionIntent);
        // This constructor leaves both flags true.
        assertTrue(action.showsUserInterface && action.allowGeneratedReplies);

        // Icon id 0 means no icon, and a 6000-character title is cut to 5120 characters.
        NotificationAction none = new NotificationAction(0, "x".repeat(6000), intent);
        assertNull(none.getIcon());
        assertEquals(5120, none.title.length());
        // getIcon reads iconResId on each call, so setting the field after construction changes
        // the icon it returns.
        none.iconResId = android.R.drawable.ic_menu_add;
        assertEquals(android.R.drawable.ic_menu_add, none.getIcon().d());
    }
}
