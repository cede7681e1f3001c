/*
 * A plain holder of one glossary word as word_skt, word_tl and meaning_en, each null until set.
 */
package settergettergita;

import java.io.Serializable;

/**
 * One word of a verse's glossary. Serializable because UpDetailVerses, which holds a list of
 * these, is.
 */
public class UpanishdhDetailGlossaryGtSt implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class's shape; adding,
     * removing or renaming a field changes it, and copies serialized before the change no longer
     * read back.
     */
    private String word_skt, word_tl, meaning_en;

    public String getWord_skt() {
        return word_skt;
    }

    public void setWord_skt(String word_skt) {
        this.word_skt = word_skt;
    }

    public String getWord_tl() {
        return word_tl;
    }

    public void setWord_tl(String word_tl) {
        this.word_tl = word_tl;
    }

    public String getMeaning_en() {
        return meaning_en;
    }

    public void setMeaning_en(String meaning_en) {
        this.meaning_en = meaning_en;
    }
}
