/*
 * A plain holder of seven strings: u, the three titles, next, prev and upanishad. Every field
 * stays null until its setter runs, and the accessor names keep the underscores of the field
 * names, as in getTitle_hi for title_hi, so each property name matches its field exactly.
 */
package settergetter;

/**
 * One entry of the "stories" list as the story lists show it; the Hindi and Sanskrit titles stay
 * null when a story has none.
 */
public class UpStories {
    /**
     * next and prev are plain strings; nothing in this class ties them to other entries or checks
     * them.
     */
    private String u, title, title_hi, title_sa, next, prev, upanishad;

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_hi() {
        return title_hi;
    }

    public void setTitle_hi(String title_hi) {
        this.title_hi = title_hi;
    }

    public String getTitle_sa() {
        return title_sa;
    }

    public void setTitle_sa(String title_sa) {
        this.title_sa = title_sa;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public String getPrev() {
        return prev;
    }

    public void setPrev(String prev) {
        this.prev = prev;
    }

    public String getUpanishad() {
        return upanishad;
    }

    public void setUpanishad(String upanishad) {
        this.upanishad = upanishad;
    }
}
