/*
 * Holds five strings, u, name_skt, name_tl, n and p, plus two lists: verses directly under this
 * entry, and Upsections that each hold their own sectionverses. UpDetailGtSt keeps a list of
 * these, so UpDetailVerses can appear at three levels: top, chapter and section.
 */
package settergetter;

import java.util.ArrayList;

public class Upchapter {
    private String u,name_skt,name_tl,n ,p ;
    /**
     * Both lists are package-private, start null and are replaced wholesale by their setters,
     * which store the given reference without copying, so callers that iterate them must handle
     * null.
     */
    ArrayList<UpDetailVerses> versesArrayList;
    ArrayList<Upsections> upsectionsArrayList;

    public ArrayList<Upsections> getUpsectionsArrayList() {
        return upsectionsArrayList;
    }

    public void setUpsectionsArrayList(ArrayList<Upsections> upsectionsArrayList) {
        this.upsectionsArrayList = upsectionsArrayList;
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

    public String getName_tl() {
        return name_tl;
    }

    public void setName_tl(String name_tl) {
        this.name_tl = name_tl;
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

    public ArrayList<UpDetailVerses> getVersesArrayList() {
        return versesArrayList;
    }

    public void setVersesArrayList(ArrayList<UpDetailVerses> versesArrayList) {
        this.versesArrayList = versesArrayList;
    }
}
