/*
 * Handles clicks on the popup menu of one row in the custom web-source rule list. Each instance
 * holds the adapter, the row's rule and its position, and reaches the owning fragment by casting
 * the adapter's listener to WebCustomFragmentOwner. One item copies the rule's JSON to the
 * clipboard and shows a toast. Another flips the rule's disabled flag, redraws the list and saves
 * the flag through WebDataManager. A third opens a dialog whose two buttons run search tests with
 * the rule.
 */
package app.tita;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener;

import so.tita.adapter.WebCustomAdapter;
import so.tita.common.view.BaseActivity;
import so.tita.data.sql.WebSourceData;
import so.tita.view.fragment.WebCustomFragment;
import so.tita.view.fragment.WebCustomFragment.WebCustomFragmentOwner;

public class WebSourceMenuListener implements OnMenuItemClickListener {

    public final WebCustomAdapter adapter;
    /**
     * Fixed when the menu is built, so it can be out of range if the list shrinks before a click.
     */
    public final int position;
    public final WebSourceData sourceData;

    public WebSourceMenuListener(WebCustomAdapter adapter, WebSourceData sourceData, int position) {
        this.adapter = adapter;
        this.sourceData = sourceData;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        final WebCustomAdapter.SourceActionListener listener;
        switch (item.getItemId()) {
            case R.id.item_copy_rule_json: {
                listener = adapter.listener;
                if (listener != null) {
                    // Throws ClassCastException if the adapter's listener is not a
                    // WebCustomFragmentOwner.
                    WebCustomFragment fragment = ((WebCustomFragmentOwner) listener).fragment;
                    // With a null rule nothing is copied and no toast appears, but the click still
                    // counts as handled.
                    if (sourceData != null) {
                        ((ClipboardManager) fragment.getContext().getSystemService(Context.CLIPBOARD_SERVICE))
                                .setText(sourceData.toCustomJson());
                        BaseActivity activity = fragment.activity;
                        StringBuilder builder = new StringBuilder();
                        builder.append(sourceData.getName());
                        // The toast text is the rule name followed by a space and this fixed
                        // message.
                        builder.append(" \u7f51\u7ad9\u89c4\u5219\u5df2\u590d\u5236\u5230\u526a\u5207\u677f");
                        MessageUtils.showToast(activity, builder.toString());
                    }
                }
                break;
            }

            case R.id.item_delete_rule: {
                listener = adapter.listener;
                if (listener != null) {
                    WebCustomFragment fragment = ((WebCustomFragmentOwner) listener).fragment;
                    // Toggle the rule's disabled state, refresh the list and persist the change
                    if (position < fragment.sourceList.size()) {
                        // Toggle the captured rule itself, so the row that changes is the one the
                        // menu was built for.
                        sourceData.setDisable(!sourceData.isDisable());
                        // Hands the fragment's list back to the adapter so rows are redrawn with
                        // the flipped flag.
                        fragment.adapter.setData(fragment.sourceList);
                        // Reads sourceData.isDisable() after the toggle, so it persists the new
                        // state of the rule just changed.
                        WebDataManager.setCustomWebSourceDisabled(sourceData.getBaseUrl(), sourceData.isDisable(), null);
                    }
                }
                break;
            }

            case R.id.item_edit_rule: {
                listener = adapter.listener;
                if (listener != null) {
                    WebCustomFragment fragment = ((WebCustomFragmentOwner) listener).fragment;
                    // A new field for every dialog; both button listeners hold it and read its
                    // text when clicked.
                    EditText text = new EditText(fragment.context);
                    text.setHint("\u8f93\u5165\u641c\u7d22\u5185\u5bb9");
                    AlertDialog dialog = new AlertDialog.Builder(fragment.activity)
                            .setTitle(sourceData.getName()).setView(text)
                            .setNegativeButton("\u641c\u7d22\u6d4b\u8bd5",
                                    new NegativeButtonListener((WebCustomFragmentOwner) listener, text, sourceData))
                            .setPositiveButton("\u641c\u7d22\"\u7231\u60c5\"",
                                    new FixedKeywordTestListener((WebCustomFragmentOwner) listener, text, sourceData))
                            .create();
                    // Called after create() to pad the field 10dp on each side, with no vertical
                    // padding.
                    dialog.setView(text, DensityUtils.dp2px(10), 0, DensityUtils.dp2px(10), 0);
                    dialog.setOnShowListener(new WebCustomShowListener((WebCustomFragmentOwner) listener));
                    dialog.show();
                }
                break;
            }

            default:
                break;
        }
        // Returns true for every item, unknown ones included, so the menu always treats the click
        // as handled.
        return true;
    }
}
