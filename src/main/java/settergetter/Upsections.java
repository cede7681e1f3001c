/*
 * Holds five strings, u, name_skt, name_tl, n and p, like Upchapter, plus a list of
 * UpDetailVerses; Upchapter collects these through its upsectionsArrayList.
 */
package settergetter;

import java.util.ArrayList;

public class Upsections {
    private String u,name_skt,name_tl,n ,p ;
    /**
     * Package-private and null until setSectionverses runs, so callers iterating getSectionverses
     * must handle null; the stored list is the caller's own object.
     */
    ArrayList<UpDetailVerses> sectionverses;

    public String getName_tl() {
        return name_tl;
    }

    public void setName_tl(String name_tl) {
        this.name_tl = name_tl;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public String getName_skt() {
        return name_skt;
    }

    public void setName_skt(String name_skt) {
        this.name_skt = name_skt;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public ArrayList<UpDetailVerses> getSectionverses() {
        return sectionverses;
    }

    public void setSectionverses(ArrayList<UpDetailVerses> sectionverses) {
        this.sectionverses = sectionverses;
    }
}
