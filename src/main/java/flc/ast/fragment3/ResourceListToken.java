package flc.ast.fragment3;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import stark.common.bean.StkResourceBean;

/** Type of the stored favourites list. */
public class ResourceListToken extends TypeToken<List<StkResourceBean>> {
    /**
     * Same element type that Fragment3 uses, so both read the one stored favourites list.
     */
    public ResourceListToken() {
    }
}
