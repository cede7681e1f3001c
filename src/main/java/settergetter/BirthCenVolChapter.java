/*
 * Mutable holder for two strings, u and chapt, each null until its setter is called.
 */
package settergetter;

public class BirthCenVolChapter{

    private String u,chapt;

    public String getChapt() {
        return chapt;
    }

    public void setChapt(String chapt) {
        this.chapt = chapt;
    }

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }
}
