package settergettergita;

/**
 * Element type of the list that UpanishdhGlossary's unused background task reads; no code reads
 * any of its fields, so it declares none.
 */
public class UpanishdhDetailGtSt {
}
