/*
 * Holds a single link string behind a getter and setter; it stays null until setLink is called.
 */
package settergetter;

/**
 * One entry of a glossary word's "link" list, kept as the text of its value.
 */
public class UpLink {
    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
