/*
 * Mutable record of five strings (u, name_skt, name_tl, n, p) and an integer count, each exposed
 * by a plain getter and setter with no checks, so any value, including null, is accepted and
 * stored as given.
 */
package settergetter;

public class UChapter {
    private String u,name_skt,name_tl,n ,p ;
    /**
     * Defaults to 0 when never set, unlike the string fields, which stay null.
     */
    private int count;

    public String getName_tl() {
        return name_tl;
    }

    public void setName_tl(String name_tl) {
        this.name_tl = name_tl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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
}
