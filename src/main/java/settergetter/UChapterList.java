/*
 * Groups a list of UChapter records under three strings, u, title_skt and title_tl, forming a
 * two-level structure.
 */
package settergetter;

import java.util.ArrayList;

public class UChapterList {
    private String u,title_skt,title_tl;
    /**
     * Package-private, so classes in settergetter can read or replace it without the setter; the
     * setter stores the caller's list itself, so later changes to that list show here.
     */
    ArrayList<UChapter> UChapter;

    public ArrayList<UChapter> getUChapter() {
        return UChapter;
    }

    public void setUChapter(ArrayList<UChapter> UChapter) {
        this.UChapter = UChapter;
    }

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getTitle_skt() {
        return title_skt;
    }

    public void setTitle_skt(String title_skt) {
        this.title_skt = title_skt;
    }

    public String getTitle_tl() {
        return title_tl;
    }

    public void setTitle_tl(String title_tl) {
        this.title_tl = title_tl;
    }
}
