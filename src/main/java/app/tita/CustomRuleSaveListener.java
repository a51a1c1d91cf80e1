package app.tita;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import so.tita.view.fragment.WebCustomFragment;

public class CustomRuleSaveListener implements DialogInterface.OnClickListener {

    public final EditText input;
    public final WebCustomFragment fragment;

    public CustomRuleSaveListener(WebCustomFragment fragment, EditText editText) {
        this.fragment = fragment;
        input = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Saving runs before the empty check, so empty input still reaches saveCustomRule.
        DensityUtils.saveCustomRule(WebCustomFragment.getCustomRules(fragment), input);
        // Sources are shown only for non-empty text; empty text gets a warning instead.
        if (TextUtils.isEmpty(input.getText().toString())) {
            MessageUtils.showWarning(fragment.context, "不能为空");
        } else {
            ((WebSourceView) fragment.sourceView)
                    .showSources(input.getText().toString(), fragment.rules);
        }
    }
}
