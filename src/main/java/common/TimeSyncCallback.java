package common;

import android.os.SystemClock;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Answers the server time request: the body is the server's time in ms. The offset is taken at the
 * middle of the round trip that started at requestStart (elapsedRealtime).
 */
public final class TimeSyncCallback implements Callback {
    public final long requestStart;

    public TimeSyncCallback(long requestStart) {
        this.requestStart = requestStart;
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            if (!response.isSuccessful() || response.body() == null) return;
            long serverTime = Long.parseLong(response.body().string().trim());
            long half = (SystemClock.elapsedRealtime() - requestStart) / 2;
            ServerClock.offset = serverTime + half - System.currentTimeMillis();
        } catch (NumberFormatException ignored) {
        } finally {
            response.close();
        }
    }
}
