/*
 * Hands out two lazily built, process-wide clients for the VolaFoxHttpApi interface, both pointed
 * at the base URL from the xcw.api system property or a built-in default. One client is plain, and
 * the other also gets a ToStringConverterFactory. The property is read only when a client is first
 * built, so changing it later does not move a client that already exists.
 */
package com.ixronia.xcw.http;

import com.ixronia.xcw.http.retrofit.MainRetrofit;
import com.ixronia.xcw.http.retrofit.convert.ToStringConverterFactory;

public class ApiManager<T> {
    private static VolaFoxHttpApi api;
    private static VolaFoxHttpApi convertApi;
    private static final ApiManager INSTANCE = new ApiManager();
    public static VolaFoxHttpApi getAPI() {
        // Locking on INSTANCE makes the null check and the assignment one step, so two threads
        // calling at once cannot each build a client.
        synchronized (INSTANCE) {
            if (api == null) {
                    api = (VolaFoxHttpApi) new MainRetrofit.Builder<>()
                            .baseUrl(System.getProperty("xcw.api", "https://203.0.113.10/training-api/"))
                            .build(VolaFoxHttpApi.class);
            }
            return api;
        }
    }

    public static VolaFoxHttpApi getConvertStringApi() {
        synchronized (INSTANCE) {
            if (convertApi == null) {
                convertApi = (VolaFoxHttpApi) new MainRetrofit.Builder<>()
                        .addConverterFactory(new ToStringConverterFactory())
                        .baseUrl(System.getProperty("xcw.api", "https://203.0.113.10/training-api/"))
                        .build(VolaFoxHttpApi.class);
            }
            return convertApi;
        }
    }

    /** Base address of the server's pages (notes, news, share, course description), on the same xcw.api setting. */
    public static String getPageBaseUrl() {
        return System.getProperty("xcw.api", "http://203.0.113.10/training-api/");
    }
}
