/*
 * Holds one news item as plain strings. Each field gets its value through its own setter, and
 * callers read back only the date, description, image URL, source and title through the getters.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models;

/**
 * One news item of a "blog/<page>" node, filled key by key from the children of its node; key is
 * the node's own key.
 */
public class News {

    /**
     * Unlike the other fields, this one is set from the node's key and not from one of its child
     * values.
     */
    private String key;

    /**
     * Kept as the raw string it was given; nothing in this class parses or checks it as a date.
     */
    private String date;

    private String description;

    /**
     * The underscore is part of the name, so the accessors are getImage_url and setImage_url.
     */
    private String image_url;

    private String popularity;

    private String source;

    private String tags;

    private String title;

    private String type;

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setPopularity(String popularity) {
        this.popularity = popularity;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
