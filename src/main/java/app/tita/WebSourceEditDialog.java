/*
 * Receives the lookup result for one web source and, if a source is found, shows a dialog with a
 * text field for a search keyword. Its two buttons pass the field and the source to separate
 * listeners, one labelled for a test search and one labelled with a fixed keyword. A show listener
 * is attached before the dialog appears.
 */
package app.tita;

import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.litepal.crud.callback.FindCallback;

import so.tita.data.sql.WebSourceData;
import so.tita.view.fragment.WebVersionFragment;
import so.tita.view.fragment.WebVersionFragment.FragmentHolder;

public class WebSourceEditDialog implements FindCallback<WebSourceData> {
    public final FragmentHolder owner;

    public WebSourceEditDialog(FragmentHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish(WebSourceData webSourceData) {
        final WebSourceData webSource = webSourceData;

        // When no source is found, only a toast is shown, asking the user to add a source before
        // searching.
        if (webSource == null) {
            MessageUtils.showToast(owner.fragment.context,
                    "先添加再搜索！！");
            return;
        }

        final EditText view = new EditText(owner.fragment.context);
        view.setHint("输入搜索内容");
        AlertDialog searchKeywordDialog = new AlertDialog.Builder(
                owner.fragment.activity).setTitle(webSource.getName())
                .setView(view)
                .setNegativeButton("搜索测试", new SearchTestListener(
                        WebSourceEditDialog.this, view, webSource))
                .setPositiveButton("搜索\"爱情\"", new ConfirmClickListener(
                        WebSourceEditDialog.this, view, webSource)).create();
        searchKeywordDialog.setView(view, DensityUtils.dpToPx(10), 0, DensityUtils.dpToPx(10), 0);

        searchKeywordDialog.setOnShowListener(new DialogShowListener(WebSourceEditDialog.this));
        searchKeywordDialog.show();
    }
}
