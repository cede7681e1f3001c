/*
 * Holds one Sanskrit word together with its list of reference strings. setRefrence stores the
 * given list itself, so later changes to that list show through the getter.
 */
package in.valvalor.upanishad;

import java.util.ArrayList;

public class UpKeyIndexcontent {

    private String word_skt;
    ArrayList<String> refrence;

    public String getWord_skt() {
        return word_skt;
    }

    public void setWord_skt(String word_skt) {
        this.word_skt = word_skt;
    }

    public ArrayList<String> getRefrence() {
        return refrence;
    }

    public void setRefrence(ArrayList<String> refrence) {
        this.refrence = refrence;
    }

}
