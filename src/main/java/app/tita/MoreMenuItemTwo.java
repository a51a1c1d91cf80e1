/*
 * Click handler for a more-menu entry in the web activity: it dismisses the popup first, then
 * opens the about screen with the activity's context.
 */
package app.tita;

import android.view.View;

import so.tita.view.activity.WebVersionActivity;

public class MoreMenuItemTwo implements View.OnClickListener {
    public final WebVersionActivity webActivity;

    public MoreMenuItemTwo(WebVersionActivity webActivity) {
        this.webActivity = webActivity;
    }

    @Override
    public void onClick(View view) {
        webActivity.morePopup.dismiss();
        ActivityNavigator.openAbout(webActivity.context);
    }
}
