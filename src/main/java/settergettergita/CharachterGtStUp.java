/*
 * A plain holder of four strings, name, description, upanishad and refrence, each exposed through
 * a getter and setter and null until set.
 */
package settergettergita;

/**
 * One entry of the "chracters" node, filled through its setters by the database client:
 * description is HTML, refrence the id of the verse that names the character.
 */
public class CharachterGtStUp {
    /**
     * description holds HTML markup as text; turning it into styled text is left to whatever
     * displays it, and refrence is kept as a plain string id.
     */
    private String name, description, upanishad, refrence;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUpanishad() {
        return upanishad;
    }

    public void setUpanishad(String upanishad) {
        this.upanishad = upanishad;
    }

    public String getRefrence() {
        return refrence;
    }

    public void setRefrence(String refrence) {
        this.refrence = refrence;
    }
}
