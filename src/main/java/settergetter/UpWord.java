/*
 * Holds four strings, word_skt, meaning_en, refrence and word_tl, plus a list of UpLink values;
 * UpGlossary groups these entries under a letter.
 */
package settergetter;

import java.util.ArrayList;

public class UpWord {
    private String word_skt, meaning_en,refrence,word_tl;

    public String getWord_skt() {
        return word_skt;
    }

    public void setWord_skt(String word_skt) {
        this.word_skt = word_skt;
    }

    public String getMeaning_en() {
        return meaning_en;
    }

    public void setMeaning_en(String meaning_en) {
        this.meaning_en = meaning_en;
    }

    public String getRefrence() {
        return refrence;
    }

    public void setRefrence(String refrence) {
        this.refrence = refrence;
    }

    public String getWord_tl() {
        return word_tl;
    }

    public void setWord_tl(String word_tl) {
        this.word_tl = word_tl;
    }

    /**
     * Package-private and declared after the accessors; despite its name it is an ArrayList of
     * UpLink, not a JSON array, and the setter keeps the caller's list reference without copying.
     */
    ArrayList<UpLink> linkJSONArray;

    public ArrayList<UpLink> getLinkJSONArray() {
        return linkJSONArray;
    }

    public void setLinkJSONArray(ArrayList<UpLink> linkJSONArray) {
        this.linkJSONArray = linkJSONArray;
    }
}
