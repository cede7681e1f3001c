/*
 * Pairs a quote string with a refrence string, spelled as in the field and accessor names; both
 * stay null until set.
 */
package settergetter;

public class Upquotesother {
    private String quote,refrence;

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public String getRefrence() {
        return refrence;
    }

    public void setRefrence(String refrence) {
        this.refrence = refrence;
    }
}
