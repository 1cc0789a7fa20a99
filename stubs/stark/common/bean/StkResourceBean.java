/* Stand-in for the maker's resource API resource: one article or video of a tag. */
package stark.common.bean;

public class StkResourceBean {

    private int id;
    private String name;
    private String desc;
    private String thumbnail_url;
    private String thumbnail_urls;
    private String read_url;
    private String tag_name;
    private String hashid;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public String getThumbnail_urls() {
        return thumbnail_urls;
    }

    public String getRead_url() {
        return read_url;
    }

    public String getTag_name() {
        return tag_name;
    }

    /** The hashid of the tag the resource belongs to. */
    public String getHashid() {
        return hashid;
    }
}
