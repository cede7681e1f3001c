/*
 * A plain holder for one line of text and a list of reference strings, both null until their
 * setters run.
 */
package settergetter;

import java.util.ArrayList;

/**
 * One memorable line and the verse ids it refers to ("refrences" keeps the database spelling).
 */
public class UpMemorableLineGtSt {
    private String line;
    /**
     * getRefrences returns this list itself, so changes a caller makes to it show through the
     * bean.
     */
    private ArrayList<String> refrences;

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public ArrayList<String> getRefrences() {
        return refrences;
    }

    public void setRefrences(ArrayList<String> refrences) {
        this.refrences = refrences;
    }
}
