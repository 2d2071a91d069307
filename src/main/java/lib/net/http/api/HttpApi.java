/*
 * Fetches config JSON by GET with one shared OkHttpClient and reports through a StringCallback on
 * the main thread. Each URL is the base address plus one path segment and package and channel
 * query parameters. setBaseUrl overrides the resource setting, as the tests do with a local
 * server; non-2xx statuses become errors, so onResponse only gets bodies of successful replies.
 */
package lib.net.http.api;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import apps.dual.multi.accounts.CicApp;
import io.bluewhale.R;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests to the config server. Its address is the config_server_url setting; answers come back
 * on the main thread.
 */
public class HttpApi {

    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Static and null by default; null means the config_server_url resource is used.
     */
    private static String baseUrl;

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    private static String baseUrl() {
        // Read on every request, so setBaseUrl affects only requests made after it.
        return baseUrl != null ? baseUrl : CicApp.getInstance().getString(R.string.config_server_url);
    }

    public static void requestAdList(Object tag, String packageName, String channel, StringCallback callback) {
        get("adList", tag, packageName, channel, callback);
    }

    public static void requestShieldCountries(String packageName, String channel, StringCallback callback) {
        get("shieldCountries", null, packageName, channel, callback);
    }

    private static void get(String path, Object tag, String packageName, String channel, StringCallback callback) {
        // appendPath adds one encoded segment after the base path, and the query carries package,
        // then channel.
        String url = Uri.parse(baseUrl()).buildUpon().appendPath(path)
                .appendQueryParameter("package", packageName)
                .appendQueryParameter("channel", channel).build().toString();
        // Callbacks from OkHttp arrive on its own threads; everything is posted to this
        // main-looper handler before reaching the callback.
        Handler main = new Handler(Looper.getMainLooper());
        // The tag is attached to the request as given; requestShieldCountries passes null.
        client.newCall(new Request.Builder().url(url).tag(tag).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The id argument passed to the callback is always 0.
                main.post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // A status outside 200 to 299 becomes an IOException with text such as HTTP
                    // 404.
                    IOException e = new IOException("HTTP " + response.code());
                    main.post(() -> callback.onError(call, e, 0));
                    return;
                }
                // Read here on the background thread, so the main thread receives a finished
                // string.
                String body = response.body().string();
                main.post(() -> callback.onResponse(body, 0));
            }
        });
    }
}
