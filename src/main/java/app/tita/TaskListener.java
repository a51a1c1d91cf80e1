/*
 * Contract for cancellable tasks that report to an attachable BaseView callback.
 */
package app.tita;

import androidx.annotation.NonNull;

public interface TaskListener {
    /**
     * 设置对应的回调对象
     */
    void setCallback(@NonNull BaseView callback);

    /**
     * 取消任务
     */
    void cancel();
}
