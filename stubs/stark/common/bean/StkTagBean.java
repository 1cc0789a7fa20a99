/* Stand-in for the maker's resource API tag: a child tag with its hashid, name and picture. */
package stark.common.bean;

public class StkTagBean {

    private int id;
    private String hashid;
    private String name;
    private String url;

    public String getHashid() {
        return hashid;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
