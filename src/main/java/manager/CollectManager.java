/*
 * Every call reads the whole list from storage, and every change writes the whole list back, so
 * there is no cached copy to keep in step. add appends without checking for an existing url, while
 * del drops every entry with that url and isCollect matches on url alone.
 */
package manager;

import com.blankj.utilcode.util.Utils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import stark.common.basic.utils.SPUtil;
import stark.common.bean.StkResBean;

/**
 * The collected articles, kept in the preferences so that they outlive the screen and the process.
 * An article is known by its url.
 */
public class CollectManager {

    /**
     * A Gson type token keeps the List<StkResBean> element type that erasure would lose, and the
     * same token is passed to every read and write.
     */
    private static final Type TYPE = new TypeToken<List<StkResBean>>() {
    }.getType();
    private static CollectManager sInstance;

    public static synchronized CollectManager getInstance() {
        if (sInstance == null) {
            sInstance = new CollectManager();
        }
        return sInstance;
    }

    /** Oldest first. */
    public List<StkResBean> getCollectList() {
        List<StkResBean> list = SPUtil.getObject(Utils.getApp(), TYPE);
        return list == null ? new ArrayList<>() : list;
    }

    public void add(StkResBean bean) {
        List<StkResBean> list = getCollectList();
        list.add(bean);
        SPUtil.putObject(Utils.getApp(), list, TYPE);
    }

    public void del(StkResBean bean) {
        List<StkResBean> list = getCollectList();
        for (Iterator<StkResBean> it = list.iterator(); it.hasNext(); ) {
            if (it.next().getUrl().equals(bean.getUrl())) {
                it.remove();
            }
        }
        SPUtil.putObject(Utils.getApp(), list, TYPE);
    }

    public void delAll() {
        // Stores an empty list rather than removing the stored value.
        SPUtil.putObject(Utils.getApp(), new ArrayList<StkResBean>(), TYPE);
    }

    public boolean isCollect(StkResBean bean) {
        for (StkResBean collected : getCollectList()) {
            if (collected.getUrl().equals(bean.getUrl())) {
                return true;
            }
        }
        return false;
    }
}
