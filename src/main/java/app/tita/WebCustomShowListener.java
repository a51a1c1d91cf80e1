/*
 * Show listener whose constructor ignores its owner argument and whose onShow does nothing, so
 * showing the dialog triggers no action.
 */
package app.tita;

import android.content.DialogInterface;

import so.tita.view.fragment.WebCustomFragment.WebCustomFragmentOwner;

public class WebCustomShowListener implements DialogInterface.OnShowListener {

    public WebCustomShowListener(WebCustomFragmentOwner context){
        super();
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
    }
}
