/*
 * A plain holder for a title, a quote string and a list of reference strings; each stays null
 * until its setter runs, so an entry without a title returns null from getTitle.
 */
package settergetter;

import java.util.ArrayList;

/**
 * One entry of the Sri Aurobindo quotes: an optional title, the quotes joined into one HTML
 * string, and the reference list.
 */
public class UpQuotesGtSt {
    private String title, quote;
    /**
     * getRefrence returns the stored list itself rather than a copy.
     */
    private ArrayList<String> refrence;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public ArrayList<String> getRefrence() {
        return refrence;
    }

    public void setRefrence(ArrayList<String> refrence) {
        this.refrence = refrence;
    }
}
