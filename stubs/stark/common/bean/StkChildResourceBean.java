/* Stand-in for the maker's resource API child tag with its resources. */
package stark.common.bean;

import java.util.List;

public class StkChildResourceBean {

    private String hashid;
    private String name;
    private List<StkResourceBean> resource;

    public String getName() {
        return name;
    }

    public List<StkResourceBean> getResource() {
        return resource;
    }
}
