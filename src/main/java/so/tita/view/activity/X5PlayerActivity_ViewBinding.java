/*
 * Finds views in a source hierarchy, stores most of them in fields of an X5PlayerActivity, and
 * sends clicks on five views to its onViewClicked method. The constructor does all lookups at
 * once, and any missing or wrongly typed view stops binding there. It keeps each clickable view in
 * its own field so that unbind can later detach the listener. unbind clears the activity's fields
 * and those listeners, and can succeed only once per binding.
 */
package so.tita.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

import app.tita.R;

public class X5PlayerActivity_ViewBinding implements Unbinder {
	public X5PlayerActivity target;

	public View view2131296573;
	public View view2131296654;
	public View view2131297009;
	public View view2131296621;
	public View view2131296625;

	@UiThread
	public X5PlayerActivity_ViewBinding(final X5PlayerActivity target, View source) {
		this.target = target;

		View view;
		// Each required lookup fails when the id is absent from source or the view is not of the
		// given class, so a layout change surfaces here rather than later as a null field.
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.mWebView = Utils.findRequiredViewAsType(source, R.id.X5WebView, "field 'mWebView'", WebView.class);
		target.pbar = Utils.findRequiredViewAsType(source, R.id.pbar, "field 'pbar'", ProgressBar.class);
		target.flytBanner = Utils.findRequiredViewAsType(source, R.id.flyt_banner, "field 'flytBanner'", FrameLayout.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
		// Looked up only to verify the view exists; the result is not kept.
		Utils.findRequiredViewAsType(source, R.id.llyt_content, "field 'llytContent'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.llyt_airplay, "field 'llytAirplay' and method 'onViewClicked'");
		// The cast result is discarded: it only checks the type, and the view is held by this
		// binding instead of the activity.
		Utils.castView(view, R.id.llyt_airplay, "field 'llytAirplay'", LinearLayout.class);
		view2131296573 = view;
		// The debouncing listener suppresses rapid repeat clicks, so a double tap triggers one
		// action.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// All five views share this handler, so onViewClicked must tell them apart by the
				// id of v.
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.llyt_third_player, "field 'llytThirdPlayer' and method 'onViewClicked'");
		Utils.castView(view, R.id.llyt_third_player, "field 'llytThirdPlayer'", LinearLayout.class);
		view2131296654 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.rvEpisode = Utils.findRequiredViewAsType(source, R.id.rv_episode, "field 'rvEpisode'", RecyclerView.class);
		Utils.findRequiredViewAsType(source, R.id.rlyt_operate, "field 'rlytOperate'", RelativeLayout.class);
		view = Utils.findRequiredView(source, R.id.tvSource, "field 'tvSource' and method 'onViewClicked'");
		target.tvSource = Utils.castView(view, R.id.tvSource, "field 'tvSource'", TextView.class);
		view2131297009 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// This view is only a click target: nothing is stored on the activity, only here for
		// unbinding.
		view = Utils.findRequiredView(source, R.id.ivNextChapter, "method 'onViewClicked'");
		view2131296621 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ivNextEpisode, "method 'onViewClicked'");
		view2131296625 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		X5PlayerActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first makes any later unbind call hit the guard above.
		this.target = null;

		target.toolbar = null;
		target.mWebView = null;
		target.pbar = null;
		target.flytBanner = null;
		target.tvTitle = null;
		target.rvEpisode = null;
		target.tvSource = null;

		// The anonymous listeners capture target, so removing them stops these views from keeping
		// the activity reachable.
		view2131296573.setOnClickListener(null);
		view2131296573 = null;
		view2131296654.setOnClickListener(null);
		view2131296654 = null;
		view2131297009.setOnClickListener(null);
		view2131297009 = null;
		view2131296621.setOnClickListener(null);
		view2131296621 = null;
		view2131296625.setOnClickListener(null);
		view2131296625 = null;
	}
}
