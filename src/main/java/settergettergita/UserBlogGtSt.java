/*
 * A plain holder for a blog's title, id and publish time, all kept as strings and null until set.
 */
package settergettergita;

/**
 * One blog of a user profile from the blog API; Datepublished is a timestamp like
 * yyyy-MM-ddTHH:mm:ss.
 */
public class UserBlogGtSt {
    /**
     * datepublished stays a string; nothing here parses it or checks its format.
     */
    private String blogTitle, blogId, datepublished;

    public String getBlogTitle() {
        return blogTitle;
    }

    public void setBlogTitle(String blogTitle) {
        this.blogTitle = blogTitle;
    }

    public String getBlogId() {
        return blogId;
    }

    public void setBlogId(String blogId) {
        this.blogId = blogId;
    }

    public String getDatepublished() {
        return datepublished;
    }

    public void setDatepublished(String datepublished) {
        this.datepublished = datepublished;
    }
}
