/*
 * Mutable holder for one buoy row, filled by dao.Project's buoy queries, with every field kept as
 * text.
 */
package dto;

public class FeedBoyas {

    private String id;
    private String tag;
    /**
     * Id of the beach the buoy belongs to, e.g. "1" for buoys 10 and 11 in the tests.
     */
    private String playa;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPlaya() {
        return playa;
    }

    public void setPlaya(String playa) {
        this.playa = playa;
    }
}
