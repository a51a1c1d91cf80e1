/*
 * Download task contract that adds fetching one chunk and reporting the final result.
 */
package app.tita;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface ChunkDownloadApi extends TaskListener {
    Call<ResponseBody> fetchChunk(int bufferSize, int chunkIndex);

    void reportResult(boolean result, String message, int downloadConsume);
}
