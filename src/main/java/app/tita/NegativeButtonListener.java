/*
 * Dialog button handler that reads the keyword typed into an EditText and, when it is not empty,
 * opens a web test for the held WebSourceData using the owner's fragment context. All three fields
 * are set once in the constructor and read on each click.
 */
package app.tita;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.text.TextUtils;
import android.widget.EditText;

import so.tita.data.sql.WebSourceData;
import so.tita.view.fragment.WebCustomFragment;

public class NegativeButtonListener implements OnClickListener {
    public final EditText nameInput;
    public final WebSourceData sourceData;
    public final WebCustomFragment.WebCustomFragmentOwner owner;

    public NegativeButtonListener(WebCustomFragment.WebCustomFragmentOwner owner, EditText editText, WebSourceData webSourceData) {
        this.owner = owner;
        this.nameInput = editText;
        this.sourceData = webSourceData;
    }

    /**
     * Hides the keyboard, then opens the search test with the typed keyword.
     */
    public void onClick(DialogInterface dialog, int which) {
        // Runs before the empty check, so the keyboard is hidden whether or not the test opens.
        DensityUtils.hideKeyboard(this.owner.fragment.context, this.nameInput);
        // An empty keyword only shows a toast and skips the search test.
        if (TextUtils.isEmpty(this.nameInput.getText().toString())) {
            MessageUtils.showToast(this.owner.fragment.context, "不能为空");
        } else {
            ActivityNavigator.openWebTest(this.owner.fragment.context, this.nameInput.getText().toString(), this.sourceData);
        }
    }
}
