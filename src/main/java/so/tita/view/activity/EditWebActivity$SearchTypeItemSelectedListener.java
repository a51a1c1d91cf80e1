package so.tita.view.activity;

import android.view.View;
import android.widget.AdapterView;

public class EditWebActivity$SearchTypeItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final EditWebActivity activity;

    public EditWebActivity$SearchTypeItemSelectedListener(EditWebActivity activity) {
        this.activity = activity;
    }

    /**
     * Index 1 makes the POST data input VISIBLE; every other index sets it to GONE, so it takes no
     * layout space.
     */
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The POST data input is only shown for the second search type
        this.activity.inputSearchPostData.setVisibility(i == 1 ? View.VISIBLE : View.GONE);
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
