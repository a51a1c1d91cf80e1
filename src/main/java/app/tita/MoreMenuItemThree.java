/*
 * Click handler for a WebVersionActivity menu item that closes the more popup and switches the
 * pager to page 1 without animation. When the custom fragment exists and its source list is
 * non-empty, it opens a batch-test dialog with a text field for the query. The dialog's two
 * buttons hand the fragment and that EditText to their listeners. With an empty or null list it
 * shows a toast, and with no fragment nothing more happens.
 */
package app.tita;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import so.tita.view.activity.WebVersionActivity;
import so.tita.view.fragment.WebCustomFragment;

public class MoreMenuItemThree implements View.OnClickListener {
    public final WebVersionActivity activity;

    public MoreMenuItemThree(WebVersionActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public void onClick(View v) {
        activity.morePopup.dismiss();
        activity.viewPager.setCurrentItem(1, false);
        WebCustomFragment customFragment = activity.customFragment;
        if (customFragment != null) {
            List customRulerBeans = customFragment.sourceList;
            if (customRulerBeans != null && !customRulerBeans.isEmpty()) {
                EditText editText = new EditText(customFragment.context);
                editText.setHint("输入搜索内容");
                AlertDialog ad = new AlertDialog.Builder(customFragment.context)
                        .setTitle("批量测试")
                        .setView(editText)
                        .setNegativeButton("搜索测试",
                                new CustomRuleSaveListener(customFragment, editText))
                        .setPositiveButton("搜索\"爱情\"",
                                new CustomFragmentConfirmListener(customFragment, editText)).create();
                // Sets the view again with 10 dp of horizontal spacing on each side, converted to
                // pixels, in place of the builder's unpadded view.
                ad.setView(editText, DensityUtils.dp2px(10), 0,
                        DensityUtils.dp2px(10), 0);
                // The show listener receives the fragment, so its work runs only once the dialog
                // is on screen.
                ad.setOnShowListener(new WebDialogShowListener(customFragment));
                ad.show();
            } else {
                MessageUtils.showToast(customFragment.context, "自定义站源为空");
            }
        }
    }
}
