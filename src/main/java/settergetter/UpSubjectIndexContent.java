/*
 * Holds three strings, index_en, index_hi and verse, each set and read through a plain accessor
 * with no checks; all start as null.
 */
package settergetter;

public class UpSubjectIndexContent {
    private String index_en,index_hi,verse;

    public String getIndex_en() {
        return index_en;
    }

    public void setIndex_en(String index_en) {
        this.index_en = index_en;
    }

    public String getIndex_hi() {
        return index_hi;
    }

    public void setIndex_hi(String index_hi) {
        this.index_hi = index_hi;
    }

    public String getVerse() {
        return verse;
    }

    public void setVerse(String verse) {
        this.verse = verse;
    }
}
