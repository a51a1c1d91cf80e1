// Stand-in for hedgehog's RatingBar: draws five star shapes, as many filled as setStar gives (fractions fill part of a star).
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class RatingBar extends View {
    private static final int COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final float defaultSize;
    private float filled;

    public RatingBar(Context context) {
        this(context, null);
    }

    /**
     * The attrs reach only View here, so XML attributes such as star count, star size or star
     * drawables change nothing: five stars of 14 dp are always drawn as shapes, whereas the
     * library reads these from its attributes.
     */
    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultSize = 14 * getResources().getDisplayMetrics().density;
    }

    /** Shows this many filled stars out of five; the text read out for the view is the same number. */
    public void setStar(float star) {
        filled = Math.max(0, Math.min(COUNT, star));
        setContentDescription(String.valueOf(filled));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int gap = (int) (defaultSize / 5);
        int width = (int) (COUNT * defaultSize) + (COUNT - 1) * gap + getPaddingLeft() + getPaddingRight();
        int height = (int) defaultSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getHeight() - getPaddingTop() - getPaddingBottom(),
                (getWidth() - getPaddingLeft() - getPaddingRight()) / (COUNT + (COUNT - 1) / 5f));
        if (size <= 0) {
            return;
        }
        float gap = size / 5;
        makeStar(size);
        for (int i = 0; i < COUNT; i++) {
            float left = getPaddingLeft() + i * (size + gap);
            canvas.save();
            canvas.translate(left, getPaddingTop());
            paint.setColor(Color.LTGRAY);
            canvas.drawPath(star, paint);
            float part = Math.min(1, filled - i);
            if (part > 0) {
                canvas.clipRect(0, 0, size * part, size);
                paint.setColor(Color.rgb(255, 160, 0));
                canvas.drawPath(star, paint);
            }
            canvas.restore();
        }
    }

    /** A five-pointed star filling a size-by-size square. */
    private void makeStar(float size) {
        star.reset();
        float c = size / 2;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? c : c * 0.4f;
            float x = c + (float) (r * Math.cos(angle));
            float y = c + (float) (r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
