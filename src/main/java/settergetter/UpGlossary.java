/*
 * Groups a list of UpWord entries under a single letter string; each UpWord carries its own list
 * of UpLink values.
 */
package settergetter;

import java.util.ArrayList;

public class UpGlossary {
    private String letter;
    ArrayList<UpWord> words;

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public ArrayList<UpWord> getWords() {
        return words;
    }

    public void setWords(ArrayList<UpWord> words) {
        this.words = words;
    }
}
