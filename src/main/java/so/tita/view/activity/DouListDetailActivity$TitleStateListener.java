/*
 * Keeps the action bar title in step with the app bar's scroll state. When the header is fully
 * expanded, the title is cleared, because the header's own tvTitle already shows the list name.
 * When the bar is fully collapsed, the list title moves into the action bar.
 */
package so.tita.view.activity;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.AppBarLayout;

import so.tita.widget.AppBarStateChangeListener;

public class DouListDetailActivity$TitleStateListener extends AppBarStateChangeListener {
    public final DouListDetailActivity activity;

    public DouListDetailActivity$TitleStateListener(DouListDetailActivity douListDetailActivity) {
        this.activity = douListDetailActivity;
    }

    @Override
    public void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
        // Any other state leaves the current title unchanged. A collapsed bar with an empty list
        // title also keeps whatever title was last set.
        if (state == AppBarStateChangeListener.State.EXPANDED) {
            ((AppCompatActivity) this.activity).getSupportActionBar().setTitle("");
        } else if (state == AppBarStateChangeListener.State.COLLAPSED && !TextUtils.isEmpty(this.activity.douListData.getTitle())) {
            ((AppCompatActivity) this.activity).getSupportActionBar().setTitle(this.activity.douListData.getTitle());
        }
    }
}
