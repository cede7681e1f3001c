/*
 * Top of a nesting of plain holders: five strings plus two lists, one of UpDetailVerses and one of
 * Upchapter, where each Upchapter in turn holds its own verses and Upsections. Setters store the
 * given list references as they are, and every field is null until set.
 */
package settergetter;

import java.util.ArrayList;

public class UpDetailGtSt {
    private String u,title_skt,title_tl,n,p;
    /**
     * Reached through getUpDetailVerses and setUpDetailVerses rather than accessors named after
     * the field, so code matching by field name sees verses while bean-style access sees
     * upDetailVerses.
     */
    ArrayList<UpDetailVerses> verses;
    /**
     * Package-private like verses, so same-package code can bypass the accessors.
     */
    ArrayList<Upchapter> upchapterArrayList;

    public ArrayList<Upchapter> getUpchapterArrayList() {
        return upchapterArrayList;
    }

    public void setUpchapterArrayList(ArrayList<Upchapter> upchapterArrayList) {
        this.upchapterArrayList = upchapterArrayList;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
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

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public ArrayList<UpDetailVerses> getUpDetailVerses() {
        return verses;
    }

    public void setUpDetailVerses(ArrayList<UpDetailVerses> upDetailVerses) {
        this.verses = upDetailVerses;
    }
}
