/*
 * Retrofit callback that reads the response body as a string and passes it, with the owning
 * helper, to SnifferWebHelper.parseSource. An exception while reading or parsing and a transport
 * failure take the same path: if the owner has a callback set, sourceLoaded is cleared and
 * onFailed receives the owner's parseType.
 */
package app.tita;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DialogResponseCallback implements Callback<ResponseBody> {
    public final SnifferWebHelper owner;

    public DialogResponseCallback(SnifferWebHelper ownerIn) {
        owner = ownerIn;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            ResponseBody responseBody = response.body();
            // Retrofit gives a null body for non-success responses, so the call here throws and
            // the catch below reports the failure.
            String htmlStr = responseBody.string();
            SnifferWebHelper.parseSource(owner, htmlStr);
        } catch (Exception e) {
            e.printStackTrace();
            // Failure is reported only when a listener is set; sourceLoaded is cleared before
            // onFailed runs.
            if (owner.callback != null) {
                owner.sourceLoaded = false;
                owner.callback.onFailed(owner.parseType);
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        t.printStackTrace();
        if (owner.callback != null) {
            owner.sourceLoaded = false;
            owner.callback.onFailed(owner.parseType);
        }
    }
}
