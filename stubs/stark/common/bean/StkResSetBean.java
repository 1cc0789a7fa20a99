/* Stand-in for the maker's resource API answer to a search over a tag's resource sets: the articles found. */
package stark.common.bean;

import java.util.List;

public class StkResSetBean {

    public List<StkResBean> articleList;
}
