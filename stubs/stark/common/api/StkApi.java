/*
 * Stand-in for the maker's resource API client: sends real HTTP GET requests to the base URL in the
 * system property "stk.api.base" (default: the stand-in server StkApiServer on this machine) and
 * parses the JSON answers with Gson.
 */
package stark.common.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import stark.common.bean.StkChildResourceBean;
import stark.common.bean.StkResourceBean;
import stark.common.bean.StkTagBean;

public class StkApi {

    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:" + StkApiServer.DEFAULT_PORT;

    private static final StkApi sInstance = new StkApi();

    private final Gson mGson = new Gson();

    public static StkApi getInstance() {
        return sInstance;
    }

    public static String getBaseUrl() {
        return System.getProperty("stk.api.base", DEFAULT_BASE_URL);
    }

    /** Child tags of the tag "hashid". */
    public Observable<StkApiRet<List<StkTagBean>>> getChildTagList(Map<String, Object> map) {
        return get("/childTagList", map, new TypeToken<StkApiRet<List<StkTagBean>>>() {
        }.getType());
    }

    /** Child tags of the tag "hashid", each with its resources. */
    public Observable<StkApiRet<List<StkChildResourceBean>>> getChildTagResourceList(Map<String, Object> map) {
        return get("/childTagResourceList", map, new TypeToken<StkApiRet<List<StkChildResourceBean>>>() {
        }.getType());
    }

    /** Resources of the tag "hashid", page "page" (from 1) of "pageSize" rows. */
    public Observable<StkApiRet<List<StkResourceBean>>> getTagResourceList(Map<String, Object> map) {
        return get("/tagResourceList", map, new TypeToken<StkApiRet<List<StkResourceBean>>>() {
        }.getType());
    }

    protected <T> Observable<T> get(String path, Map<String, Object> map, Type type) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            query.append(query.length() == 0 ? '?' : '&')
                    .append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), StandardCharsets.UTF_8));
        }
        // The query is built now (the caller may change the map for its next request).
        String url = getBaseUrl() + path + query;
        return Observable.fromCallable(() -> {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try {
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new java.io.IOException("HTTP " + conn.getResponseCode() + " for " + url);
                }
                try (Reader reader = new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8)) {
                    return mGson.<T>fromJson(reader, type);
                }
            } finally {
                conn.disconnect();
            }
        });
    }
}
