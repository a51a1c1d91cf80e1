package so.tita.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView with extra space between its letters.
 */
public class ShangshabanChangeTextSpaceView extends AppCompatTextView {

    public ShangshabanChangeTextSpaceView(Context context) {
        super(context);
    }

    public ShangshabanChangeTextSpaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the space between letters, in tenths of the text size: 5 puts half a letter between two
     * letters.
     */
    public void setSpacing(float spacing) {
        setLetterSpacing(spacing / 10);
    }
}
