package app.tita;

import android.view.View;

/**
 * Forwards view clicks to DialogHost.onItemClick together with the stored callback.
 */
public final class ClickDelegate implements View.OnClickListener {
	@Override
	public final void onClick(View view) {
		DialogHost.onItemClick(this.holder, view);
	}

	private final DialogHost.TextCallback holder;

	public ClickDelegate(DialogHost.TextCallback holder) {
		this.holder = holder;
	}
}
