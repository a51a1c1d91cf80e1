/*
 * Fills three fields of the given fragment from its inflated view and clears them later. The
 * constructor looks up each id under source. unbind() nulls the stored fragment first, so a repeat
 * call fails instead of clearing the fields again.
 */
package so.tita.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zhy.view.flowlayout.TagFlowLayout;

import app.tita.R;

/**
 * Binds the tags, the clear button and the banner frame of fragment_search_history.
 */
public class SearchHistoryFragment_ViewBinding implements Unbinder {
  public SearchHistoryFragment target;

  @UiThread
  public SearchHistoryFragment_ViewBinding(SearchHistoryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds and casts the view, so a missing view or one of another
    // type fails here rather than at first use.
    target.tags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tags'", TagFlowLayout.class);
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'ivDel'", ImageView.class);
    target.flytBanner = Utils.findRequiredViewAsType(source, R.id.flyt_banner, "field 'flytBanner'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tags = null;
    target.ivDel = null;
    target.flytBanner = null;
  }
}
