package com.midaza.gameroom.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import android.support.v4.graphics.drawable.DrawableCompat;
import unnamed.R;

/**
 * A work around for the lack of a method in {@link android.widget.TextView} to control the size of the drawables
 * it can set up in the compound drawables.
 *
 * <p> The attributes compoundDrawableWidth and compoundDrawableHeight will help here.
 * Specifying these attributes will result in a different behavior.
 *
 * <p> When both of these attributes are not given, all the compound drawables that will be applied on the
 * {@link android.widget.TextView} will be given its intrinsic dimensions (in px).
 * When these attributes are given a value, bitmap drawables will be scaled and centered into the bounds
 * of the dimensions given.
 *
 * <p> When a drawableTint attribute is given, the final drawable (after scaling
 * and centering or without) will be tinted.
 * If a color is not given to this attribute, the drawable's color is left unchanged.
 * */
public class TextViewRichDrawable extends AppCompatTextView {
    /**
     * Holds -1 when no tint is given; an explicit opaque white has the int value -1 too, so it is
     * read as no tint.
     */
    private int drawableTint;
    /**
     * -1 when the attribute is absent; sizes are in pixels.
     */
    private int compoundDrawableWidth;
    private int compoundDrawableHeight;
    /**
     * False while the superclass constructor runs, before the attributes above are read.
     */
    private boolean attributesRead;

    public TextViewRichDrawable(Context context) {
        super(context);

        // Runs after the superclass constructor, which may already have passed xml drawables
        // through setCompoundDrawables before these fields were read.
        readStyledAttributes(context, null, 0, 0);
    }

    public TextViewRichDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);

        readStyledAttributes(context, attrs, 0, 0);
    }

    public TextViewRichDrawable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readStyledAttributes(context, attrs, defStyleAttr, 0);
    }

    /**
     * Initializes the attributes of this {@link android.widget.TextView}.
     * <p> When a size or a tint has been set, calls {@link #applyCompoundDrawables} to apply the scaling and tinting of the
     * drawables (if any) that were specified in xml.
     * */
    private void readStyledAttributes(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RichDrawable, defStyleAttr,
                                                      defStyleRes);

        // recycle returns the TypedArray even when a read throws.
        try {
            compoundDrawableWidth = a.getDimensionPixelSize(
                    R.styleable.RichDrawable_compoundDrawableWidth, -1);
            compoundDrawableHeight = a.getDimensionPixelSize(
                    R.styleable.RichDrawable_compoundDrawableHeight, -1);
            drawableTint = a.getColor(R.styleable.RichDrawable_drawableTint, -1);
        } finally {
            a.recycle();
        }

        // Drawables set by the superclass constructor were passed on unprocessed, so they are
        // processed once a size or a tint is known.
        attributesRead = true;
        if (compoundDrawableWidth > 0 || compoundDrawableHeight > 0 || drawableTint != -1) {
            applyCompoundDrawables();
        }
    }

    private void applyCompoundDrawables() {
        Drawable[] drawables = getCompoundDrawables();
        scaleAndTintDrawables(drawables);

        // Calls super directly so the override does not scale and tint the drawables a second
        // time.
        super.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    @Override
    public void setCompoundDrawables(
            final Drawable left, final Drawable top, final Drawable right,
            final Drawable bottom) {
        final Drawable[] drawables = {left, top, right, bottom};
        if (attributesRead) {
            scaleAndTintDrawables(drawables);
        }

        super.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /** Transforms the given {@code drawables} in place as follows:
     * <ul>
     *     <li>If a height or a width (or both) has been set, bitmap drawables are scaled to fit into these
     *     bounds</li>
     *     <li>Otherwise the drawables get bounds of their intrinsic size.</li>
     *     <li>If a tint has been set, it will tint the resultant drawable into that color.</li>
     * </ul>
     *
     * <p>Order of transformation is {@code scaling then tinting}. Scaling requires
     * {@link #compoundDrawableHeight} or/and {@link #compoundDrawableWidth} to be set
     * (or scaling won't happen).
     * */
    private void scaleAndTintDrawables(final Drawable[] drawables) {
        // Entered when either size is positive; a bitmap given only one size takes the other from
        // its own aspect ratio.
        if (compoundDrawableHeight > 0 || compoundDrawableWidth > 0) {
            for (int i = 0, drawablesLength = drawables.length; i < drawablesLength; i++) {
                Drawable drawable = drawables[i];

                if (drawable != null) {
                    Bitmap bitmap = null;

                    // Unwrapping reaches the bitmap inside a drawable wrapped for tint by an
                    // earlier pass; non-bitmap drawables are left unscaled and their bounds
                    // untouched.
                    Drawable wrappedDrawable = DrawableCompat.unwrap(drawable);
                    if (wrappedDrawable instanceof BitmapDrawable) {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) wrappedDrawable;
                        bitmap = bitmapDrawable.getBitmap();
                    }

                    if (bitmap != null) {
                        int width = compoundDrawableWidth > 0 ? compoundDrawableWidth
                                : bitmap.getWidth() * compoundDrawableHeight / bitmap.getHeight();
                        int height = compoundDrawableHeight > 0 ? compoundDrawableHeight
                                : bitmap.getHeight() * compoundDrawableWidth / bitmap.getWidth();
                        final Matrix matrix = new Matrix();
                        // CENTER keeps the aspect ratio: a 100x50 bitmap fitted into 40x40 scales
                        // by 0.4 to 40x20.
                        matrix.setRectToRect(
                                new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                                new RectF(0, 0, width, height),
                                Matrix.ScaleToFit.CENTER);
                        Bitmap scaledBitmap = Bitmap
                                .createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                                              bitmap.getHeight(),
                                              matrix, true);
                        // The overlay has exactly the requested size, so with both sizes given
                        // every scaled drawable gets the same bounds whatever its aspect ratio.
                        Bitmap
                                bmOverlay =
                                Bitmap.createBitmap(width, height,
                                        scaledBitmap.getConfig());
                        Canvas canvas = new Canvas(bmOverlay);
                        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

                        // For the 40x20 example this gives left 0 and top 10, centring it
                        // vertically.
                        float left = (width - scaledBitmap.getWidth()) / 2.0f;
                        float top = (height - scaledBitmap.getHeight()) / 2.0f;
                        canvas.drawBitmap(scaledBitmap, left, top, paint);

                        drawables[i] = new BitmapDrawable(getResources(), bmOverlay);
                        // TextView.setCompoundDrawables uses the bounds as given, so they must be
                        // set here.
                        drawables[i].setBounds(0, 0, width, height);
                    }
                }
            }
        } else {
            for (Drawable drawable : drawables) {
                if (drawable != null) {
                    drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth(),
                                                drawable.getIntrinsicHeight()));
                }
            }
        }

        if (drawableTint != -1) {
            for (int i = 0; i < drawables.length; i++) {
                if (drawables[i] != null) {
                    Drawable wrappedDrawable = DrawableCompat.wrap(drawables[i]);
                    // mutate keeps the tint from reaching other drawables that share the same
                    // constant state.
                    Drawable mutatedDrawable = wrappedDrawable.mutate();
                    DrawableCompat.setTint(mutatedDrawable, drawableTint);
                    // The wrapper, not the mutated drawable, is stored and passed on to
                    // super.setCompoundDrawables.
                    drawables[i] = wrappedDrawable;
                }
            }
        }
    }

    /**
     * Returns the height of the drawables (if specified), {@code -1} if not specified.
     * */
    public int getCompoundDrawableHeight() {
        return compoundDrawableHeight;
    }

    /**
     * Returns the width of the drawables (if specified), {@code -1} if not specified.
     * */
    public int getCompoundDrawableWidth() {
        return compoundDrawableWidth;
    }
}
