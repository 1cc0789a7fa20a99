/*
 * Stand-in for the maker's resource API client of tag resources and resource sets: sends the path of
 * the url it is given, with the parameters, to the base URL of StkApi (setting "stk.api.base") and
 * answers the callback on the main thread; nothing is answered once the owner is destroyed.
 */
package stark.common.api;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URI;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import stark.common.bean.StkResBean;
import stark.common.bean.StkResSetBean;
import x8.ResultCallback;

public class StkResApi {

    /** Page "page" (from 1) of "pageSize" rows. */
    public static Map<String, Object> createParamMap(int page, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", pageSize);
        return map;
    }

    /** The resources of the tag that url names. */
    public static void getTagResourceList(LifecycleOwner owner, String url, Map<String, Object> params,
                                          ResultCallback<List<StkResBean>> callback) {
        request(owner, url, params, new TypeToken<StkApiRet<List<StkResBean>>>() {
        }.getType(), callback);
    }

    /** The articles of the resource sets of the tag that url names whose name or text holds key. */
    public static void getTagResourceSetsList(LifecycleOwner owner, String url, String key, Map<String, Object> params,
                                              ResultCallback<StkResSetBean> callback) {
        Map<String, Object> map = new LinkedHashMap<>(params);
        if (key != null) {
            map.put("keyword", key);
        }
        request(owner, url, map, new TypeToken<StkApiRet<StkResSetBean>>() {
        }.getType(), callback);
    }

    private static <T> void request(LifecycleOwner owner, String url, Map<String, Object> params, Type type,
                                    ResultCallback<T> callback) {
        Observable.defer(() -> StkApi.getInstance().<StkApiRet<T>>get(URI.create(url).getRawPath(), params, type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ret -> {
                    if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                        callback.onResult(ret.code == 0, ret.code == 0 ? null : "code " + ret.code, ret.data);
                    }
                }, e -> {
                    if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                        callback.onResult(false, String.valueOf(e.getMessage()), null);
                    }
                });
    }
}
