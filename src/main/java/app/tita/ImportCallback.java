/*
 * Reports the outcome of saving a web source. On success it toasts the source's name and posts
 * AddCustomWebEvent on the default EventBus; on failure it toasts an error.
 */
package app.tita;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.callback.SaveCallback;

import so.tita.data.event.AddCustomWebEvent;

public class ImportCallback implements SaveCallback{
    public final ImportClickListener parent;
    public ImportCallback(ImportClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFinish(boolean success) {
        if (success) {
            StringBuilder builder = TextBuilder.create("成功导入 ");
            // The name comes from the WebSourceData held by the ImportClickListener that created
            // this callback.
            builder.append(parent.data.getName());
            MessageUtils.showToast(parent.activity, builder.toString());
            EventBus.getDefault().post(new AddCustomWebEvent());
        }
        else
            MessageUtils.showToast(parent.activity, "导入失败");
    }
};
