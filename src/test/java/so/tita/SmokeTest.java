package so.tita;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    /** DataActivity's layout and bound views, by the numbers that DataActivity uses. */
    @Test
    public void splashLayoutHoldsTheViewsDataActivityBinds() {
        View v = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(2131492911, null);
        assertTrue(v.findViewById(2131296831) instanceof FrameLayout);
        assertTrue(v.findViewById(2131296538) instanceof ImageView);
        assertTrue(v.findViewById(2131296815) instanceof TextView);
        assertTrue(v.findViewById(2131296974) instanceof TextView);
    }
}
