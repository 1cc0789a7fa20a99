package manager;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import flc.ast.bean.ClassifyBean;

/**
 * The stored turntable formats, kept as JSON in the app's preferences in the order they were added.
 */
public class ClassifyManager {

    private static final String KEY_CLASSIFY_LIST = "key_classify_list";
    private static ClassifyManager sInstance;
    private final Gson mGson = new Gson();

    public static synchronized ClassifyManager getInstance() {
        if (sInstance == null) {
            sInstance = new ClassifyManager();
        }
        return sInstance;
    }

    /** A fresh copy of the stored formats; changing it changes nothing stored. */
    public List<ClassifyBean> getCollectList() {
        List<ClassifyBean> list = mGson.fromJson(SPUtils.getInstance().getString(KEY_CLASSIFY_LIST),
                new TypeToken<List<ClassifyBean>>() {
                }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public void add(ClassifyBean bean) {
        List<ClassifyBean> list = getCollectList();
        list.add(bean);
        save(list);
    }

    /** Removes the first stored format with the same name, texts and selection as the given one. */
    public void del(ClassifyBean bean) {
        List<ClassifyBean> list = getCollectList();
        String json = mGson.toJson(bean);
        for (int i = 0; i < list.size(); i++) {
            if (mGson.toJson(list.get(i)).equals(json)) {
                list.remove(i);
                break;
            }
        }
        save(list);
    }

    public void delAll() {
        SPUtils.getInstance().remove(KEY_CLASSIFY_LIST);
    }

    private void save(List<ClassifyBean> list) {
        SPUtils.getInstance().put(KEY_CLASSIFY_LIST, mGson.toJson(list));
    }
}
