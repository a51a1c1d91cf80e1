/*
 * Clips the image's drawing to a rounded rectangle the size of the view whenever a positive radius
 * is set. The path and rectangle are fields, reused on every draw instead of being allocated
 * there.
 */
package so.tita.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose picture is clipped to a rectangle with rounded corners.
 */
public class RoundImageView extends AppCompatImageView {
    public float radius;
    public final Path clip = new Path();
    public final RectF bounds = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the corner radius in pixels.
     */
    public void setRectAdius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of zero or less skips the clip, so the image draws with square corners.
        if (radius > 0) {
            // The shape is rebuilt on each draw so that the clip follows any change in the view's
            // size.
            bounds.set(0, 0, getWidth(), getHeight());
            clip.reset();
            clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
    }
}
