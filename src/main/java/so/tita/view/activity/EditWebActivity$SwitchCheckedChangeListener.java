/*
 * Keeps the status label beside the enable switch in step with its state: checked shows an enabled
 * message in green, and unchecked shows a disabled message in red.
 */
package so.tita.view.activity;

import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import app.tita.R;

public class EditWebActivity$SwitchCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final EditWebActivity activity;

    public EditWebActivity$SwitchCheckedChangeListener(EditWebActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            this.activity.tvSwitch.setText("已启用站源");
            this.activity.tvSwitch.setTextColor(ContextCompat.getColor(this.activity.context, R.color.green));
            // Returning here stops the disabled text and colour from overwriting the enabled ones.
            return;
        }
        this.activity.tvSwitch.setText("已禁用站源");
        this.activity.tvSwitch.setTextColor(ContextCompat.getColor(this.activity.context, R.color.red));
    }
}
