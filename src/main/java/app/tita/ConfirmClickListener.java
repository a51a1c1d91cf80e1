package app.tita;

import android.content.DialogInterface;
import android.widget.EditText;

import so.tita.common.view.BaseFragment;
import so.tita.data.sql.WebSourceData;
import so.tita.view.fragment.WebVersionFragment;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final EditText input;
    public final WebSourceData source;
    public final WebSourceSearchCallback owner;

    public ConfirmClickListener(WebSourceSearchCallback owner, EditText input, WebSourceData source) {
        this.owner = owner;
        this.input = input;
        this.source = source;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The input is applied first, then the web source is opened with a fixed keyword.
        WebModuleFragment.applyInput(WebVersionFragment.contextOf(owner.parent.host), input);
        ActivityNavigator.openWebSource(((BaseFragment) owner.parent.host).context, "爱情", source);
    }
}
