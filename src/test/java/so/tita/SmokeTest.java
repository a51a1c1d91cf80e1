package so.tita;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void inflates() {
        View v = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(app.tita.R.layout.activity_data, null);
        assertNotNull(v.findViewById(app.tita.R.id.splash_container));
    }
}
