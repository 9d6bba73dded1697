/*
 * Checks how TextViewRichDrawable sizes and tints its compound drawables, whether they come from a
 * layout, from attributes, or from setCompoundDrawables. When a box is given by width and height
 * attributes, bitmaps are redrawn into a new bitmap of the box size with the picture fitted and
 * centred. Drawables that are not bitmaps keep their own bounds. A missing dimension is taken from
 * the bitmap's aspect ratio, and without a box each drawable keeps its intrinsic size. A tint
 * applies only when the drawableTint attribute is given. The tint is read back by reflection.
 */
package com.midaza.gameroom.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;

import com.casino.grato.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Compound drawables scaled into the given box, centred, and tinted. */
@RunWith(RobolectricTestRunner.class)
public class TextViewRichDrawableTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void toolbarCoinIsScaledIntoItsBox() {
        TextViewRichDrawable balance = LayoutInflater.from(activity).inflate(R.layout.layout_toolbar, null)
                .findViewById(R.id.tv_layout_toolbar_balance);
        // The toolbar layout gives the coin a 24 dp box, so the expected side is 24 times the
        // density, rounded to whole pixels.
        int box = Math.round(24 * activity.getResources().getDisplayMetrics().density);

        // The coin comes back as a new bitmap exactly the size of the box, not as the original
        // drawable with changed bounds.
        BitmapDrawable coin = (BitmapDrawable) balance.getCompoundDrawables()[0];
        assertEquals(new Rect(0, 0, box, box), coin.getBounds());
        assertEquals(box, coin.getBitmap().getWidth());
        assertEquals(box, coin.getBitmap().getHeight());
    }

    @Test
    public void bitmapsAreFittedCentredAndEverythingIsTinted() {
        TextViewRichDrawable view = new TextViewRichDrawable(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.compoundDrawableWidth, "40px")
                .addAttribute(R.attr.compoundDrawableHeight, "40px")
                .addAttribute(R.attr.drawableTint, "#0000FF").build());
        ColorDrawable plain = new ColorDrawable(Color.GREEN);
        // A ColorDrawable is not a bitmap, so the box should not resize it: it keeps these 7x7
        // bounds but still takes the tint.
        plain.setBounds(0, 0, 7, 7);

        view.setCompoundDrawables(wide(), plain, null, null);

        BitmapDrawable left = (BitmapDrawable) view.getCompoundDrawables()[0];
        assertEquals(new Rect(0, 0, 40, 40), left.getBounds());
        assertEquals(40, left.getBitmap().getWidth());
        assertEquals(40, left.getBitmap().getHeight());
        // 100x50 fitted into 40x40 is 40x20, drawn 10 px down (Robolectric records the drawing).
        assertTrue(shadowOf(left.getBitmap()).getDescription().endsWith(" at (0,10)"));
        // The tint is applied to the redrawn bitmap as well, so the #0000FF attribute appears as
        // Color.BLUE.
        assertEquals(Color.BLUE, tint(left).getDefaultColor());
        Drawable top = view.getCompoundDrawables()[1];
        assertEquals(new Rect(0, 0, 7, 7), top.getBounds());
        assertEquals(Color.BLUE, tint(top).getDefaultColor());
    }

    @Test
    public void oneSizeAloneTakesTheOtherFromTheBitmap() {
        TextViewRichDrawable view = new TextViewRichDrawable(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.compoundDrawableWidth, "40px").build());

        // With only a width of 40, the height follows the 100x50 bitmap's ratio: 50 * 40 / 100 =
        // 20, so the bounds are 40x20 and not a square box.
        view.setCompoundDrawables(wide(), null, null, null);

        assertEquals(new Rect(0, 0, 40, 20), view.getCompoundDrawables()[0].getBounds());
    }

    @Test
    public void withoutABoxDrawablesKeepTheirOwnSizeUntinted() {
        TextViewRichDrawable view = new TextViewRichDrawable(activity);
        BitmapDrawable wide = wide();

        view.setCompoundDrawables(null, null, wide, null);

        // Without a box the very same instance is kept and given its intrinsic 100x50 bounds, with
        // no tint.
        assertSame(wide, view.getCompoundDrawables()[2]);
        assertEquals(new Rect(0, 0, 100, 50), wide.getBounds());
        assertNull(tint(wide));
    }

    @Test
    public void xmlDrawablesWithoutABoxKeepTheirOwnColourOrTakeTheGivenTint() {
        Drawable own = new TextViewRichDrawable(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.drawableLeft, "@drawable/coin").build())
                .getCompoundDrawables()[0];
        Drawable tinted = new TextViewRichDrawable(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.drawableLeft, "@drawable/coin")
                .addAttribute(R.attr.drawableTint, "#00FF00").build())
                .getCompoundDrawables()[0];

        // A drawable inflated from XML gets its intrinsic size as bounds and keeps its own colours
        // unless drawableTint is also given.
        assertEquals(new Rect(0, 0, own.getIntrinsicWidth(), own.getIntrinsicHeight()), own.getBounds());
        assertNull(tint(own));
        assertEquals(Color.GREEN, tint(tinted).getDefaultColor());
    }

    private BitmapDrawable wide() {
        Bitmap bitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return new BitmapDrawable(activity.getResources(), bitmap);
    }

    /** The tint a drawable's state holds (the platform has no getter for it). */
    private static ColorStateList tint(Drawable drawable) {
        // The field name is read from the drawable's constant state, so a drawable without that
        // field makes ReflectionHelpers fail rather than return null.
        return ReflectionHelpers.getField(drawable.getConstantState(), "mTint");
    }
}
