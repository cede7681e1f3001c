/*
 * Carries the text of one verse entry as seventeen strings, among them verse, anvaya, meaning and
 * explanation fields, an audiourl, a path and a titile, along with a list of
 * UpanishdhDetailGlossaryGtSt entries from settergettergita. Every field is private and reached
 * only through a plain getter and setter with no validation, so unset fields read as null. The
 * class is Serializable, so instances can be written by Java object serialization.
 */
package settergetter;

import java.io.Serializable;
import java.util.ArrayList;

import settergettergita.UpanishdhDetailGlossaryGtSt;

/**
 * Java serialization writes every non-transient field, including the glossary list and its
 * elements, so those elements must also be serializable for writing to succeed.
 */
public class UpDetailVerses implements Serializable {
    /**
     * meaning and meaning_en are separate fields, as are hindi_explain and other_hindi_explain;
     * setting one of a pair leaves the other untouched.
     */
    private String u,uname_skt,uname_tl, verse_skt, verse_tl, anvaya_skt, anvaya_tl, meaning_en,
    hindi_explain,other_hindi_explain, p, auro_md,audiourl,titile,path,n,meaning;

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public String getHindi_explain() {
        return hindi_explain;
    }

    public void setHindi_explain(String hindi_explain) {
        this.hindi_explain = hindi_explain;
    }

    public String getOther_hindi_explain() {
        return other_hindi_explain;
    }

    public void setOther_hindi_explain(String other_hindi_explain) {
        this.other_hindi_explain = other_hindi_explain;
    }


    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Spelled titile in both field and accessor names; code matching properties by name must use
     * that spelling.
     */
    public String getTitile() {
        return titile;
    }

    public void setTitile(String titile) {
        this.titile = titile;
    }

    /**
     * A normal private field despite sitting between the accessors; setGlossary keeps the given
     * list reference, so changes the caller makes afterwards are seen through getGlossary.
     */
    private ArrayList<UpanishdhDetailGlossaryGtSt> glossary;

    public String getAudiourl() {
        return audiourl;
    }

    public void setAudiourl(String audiourl) {
        this.audiourl = audiourl;
    }

    public String getAuro_md() {
        return auro_md;
    }

    public void setAuro_md(String auro_md) {
        this.auro_md = auro_md;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public String getAnvaya_skt() {
        return anvaya_skt;
    }

    public void setAnvaya_skt(String anvaya_skt) {
        this.anvaya_skt = anvaya_skt;
    }

    public String getAnvaya_tl() {
        return anvaya_tl;
    }

    public void setAnvaya_tl(String anvaya_tl) {
        this.anvaya_tl = anvaya_tl;
    }

    public String getMeaning_en() {
        return meaning_en;
    }

    public void setMeaning_en(String meaning_en) {
        this.meaning_en = meaning_en;
    }




    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getUname_skt() {
        return uname_skt;
    }

    public void setUname_skt(String uname_skt) {
        this.uname_skt = uname_skt;
    }

    public String getUname_tl() {
        return uname_tl;
    }

    public void setUname_tl(String uname_tl) {
        this.uname_tl = uname_tl;
    }

    public String getVerse_skt() {
        return verse_skt;
    }

    public void setVerse_skt(String verse_skt) {
        this.verse_skt = verse_skt;
    }

    public String getVerse_tl() {
        return verse_tl;
    }

    public void setVerse_tl(String verse_tl) {
        this.verse_tl = verse_tl;
    }

    public ArrayList<UpanishdhDetailGlossaryGtSt> getGlossary() {
        return glossary;
    }

    public void setGlossary(ArrayList<UpanishdhDetailGlossaryGtSt> glossary) {
        this.glossary = glossary;
    }
}
