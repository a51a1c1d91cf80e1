package app.tita;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.EditText;

import so.tita.common.view.BaseFragment;
import so.tita.view.fragment.WebCustomFragment;

public class CustomFragmentConfirmListener implements OnClickListener {
    public final WebCustomFragment fragment;
    public final EditText input;

    public CustomFragmentConfirmListener(WebCustomFragment fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        // The input is saved under the fragment's custom key first, so the sources shown next
        // reflect the new entry.
        DensityUtils.saveCustomSource(WebCustomFragment.getCustomKey(fragment), input);
        final WebCustomFragment webCustomFragment = fragment;
        ((WebSourceView) ((BaseFragment) webCustomFragment).sourceView).showSources("爱情", webCustomFragment.sources);
    }
}
