/*
 * Holds three independent strings, skt, en and tl, with plain getters and setters; each is null
 * until set and no accessor checks its argument.
 */
package settergetter;

public class UpShantipathGtSt {
    private String skt,en,tl;

    public String getSkt() {
        return skt;
    }

    public void setSkt(String skt) {
        this.skt = skt;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getTl() {
        return tl;
    }

    public void setTl(String tl) {
        this.tl = tl;
    }
}
