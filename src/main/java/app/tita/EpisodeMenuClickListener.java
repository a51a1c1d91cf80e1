/*
 * Handles taps on an episode popup menu by item id. One id shares the fragment's title as text.
 * Another opens ActivityNavigator.openWebX5 with that title after a long hint toast. Any other id
 * does nothing, and every branch returns true, so the click always counts as handled.
 */
package app.tita;

import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import so.tita.view.fragment.EpisodeFragment;

public class EpisodeMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final EpisodeFragment fragment;

    public EpisodeMenuClickListener(EpisodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId != 2131296800) {
            if (itemId != 2131296805) {
                return true;
            }
            // An empty or null title stops with a short toast, so openWebX5 is never called
            // without a title; the share branch makes no such check.
            if (TextUtils.isEmpty(this.fragment.title)) {
                MessageUtils.showToast(this.fragment.context, "标题未知");
                return true;
            }
            MessageUtils.showLongToast(this.fragment.context, "搜索不准，可尝试修改标题再搜哦~");
            EpisodeFragment episodeFragment = this.fragment;
            ActivityNavigator.openWebX5(episodeFragment.context, episodeFragment.title, false);
            return true;
        } else {
            ActivityNavigator.shareText(EpisodeFragment.getContextOf(this.fragment), this.fragment.title);
            return true;
        }
    }
}
