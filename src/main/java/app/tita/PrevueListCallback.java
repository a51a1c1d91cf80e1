/*
 * View contract that receives a loaded prevue list with its success flag, message and code.
 */
package app.tita;

import java.util.List;

import so.tita.data.bean.PrevueParcel;

public interface PrevueListCallback extends BaseView {

    void onPrevueListResult(boolean success, List<PrevueParcel> list, String message, int code);
}
