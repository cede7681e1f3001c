package settergetter;

/**
 * Holds the same trio of strings, u, name_skt and name_tl, that UChapter, Upchapter and Upsections
 * also carry, but with no list or count; values are null until set.
 */
public class UpSubjectIndexGtSt {
    private String u,name_skt,name_tl;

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

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }
}
