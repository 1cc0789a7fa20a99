/* Stand-in for the maker's resource API article: its page url, name, thumbnail and description. */
package stark.common.bean;

public class StkResBean {

    private String url;
    private String name;
    private String thumbUrl;
    private String desc;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getDesc() {
        return desc;
    }
}
