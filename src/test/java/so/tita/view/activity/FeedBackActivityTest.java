/*
 * Checks FeedBackActivity's commit validation: three content and contact pairs are entered in
 * turn, and the toast after each commit is compared — an empty content first, then a malformed
 * address, then a valid pair that shows no toast.
 */
package so.tita.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.tita.R;

/**
 * The feedback form asks for its content first, then for a reply address.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    /**
     * Also called after each click in the test, so the toast from that click is posted before it
     * is read.
     */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void commitChecksContentThenEmail() {
        FeedBackActivity form = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Each step is content, contact and expected toast; null means no toast was shown since
        // ShadowToast.reset.
        String[][] steps = {{"", "a@b.cn", "请输入您的建议反馈!"}, {"多些片源", "a@b", "请输入正确的邮箱地址，以便回复!"},
                {"多些片源", "a@b.cn", null}};
        for (String[] step : steps) {
            ShadowToast.reset();
            ((TextView) form.findViewById(R.id.tx_content)).setText(step[0]);
            ((TextView) form.findViewById(R.id.tx_contact)).setText(step[1]);
            form.findViewById(R.id.btn_commit).performClick();
            settle();
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
    }
}
