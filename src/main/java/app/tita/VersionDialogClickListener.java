/*
 * Reacts to a click in the version dialog by branching on the version's type string: forced types
 * return early, detail types open the notice page, types beginning with http are opened as a link,
 * and every type but forced then dismisses the dialog.
 */
package app.tita;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import so.tita.data.bean.VersionParcel;

public class VersionDialogClickListener implements View.OnClickListener{

	public final VersionParcel version;
	public final AboutPresenter host;
	public final AlertDialog dialog;

	public VersionDialogClickListener(AboutPresenter host, VersionParcel version, AlertDialog dialog) {
		this.host = host;
		this.version = version;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// a forced upgrade leaves the dialog open
		if (this.version.getnType().startsWith("wforce")) {
			return;
		}
		if (this.version.getnType().startsWith("wdetail")) {
			// An empty notice URL falls back to a fixed notice page.
			ActivityNavigator.openWebX5(TextUtils.isEmpty(this.version.getNoticeUrl())?
							this.host.view.getContext(): this.host.view.getContext(),
					TextUtils.isEmpty(this.version.getNoticeUrl())?"https://notes.example/app/notice": this.version.getNoticeUrl(),
					false);
		} else if (this.version.getnType().startsWith("http")) {
			ActivityNavigator.viewUri(this.host.view.getContext(), this.version.getnType());
		}
		this.dialog.dismiss();
	}
}
