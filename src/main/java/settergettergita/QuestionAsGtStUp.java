/*
 * A plain holder of four strings, question_skt, question_tl, meaning_en and refrence, each exposed
 * through a getter and setter and null until its setter runs.
 */
package settergettergita;

/**
 * One entry of the "questions" node, filled through its setters by the database client;
 * refrence is the id of the verse that asks the question.
 */
public class QuestionAsGtStUp {
    /**
     * The accessor names keep the underscores, so each property name matches its field exactly,
     * for example getQuestion_skt and setQuestion_skt for question_skt.
     */
    private String question_skt, question_tl, meaning_en, refrence;

    public String getQuestion_skt() {
        return question_skt;
    }

    public void setQuestion_skt(String question_skt) {
        this.question_skt = question_skt;
    }

    public String getQuestion_tl() {
        return question_tl;
    }

    public void setQuestion_tl(String question_tl) {
        this.question_tl = question_tl;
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
}
