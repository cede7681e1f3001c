/*
 * Collects the preferences file name and the key strings under which values are stored, plus the
 * app's base web address. Each key's value is its constant name in lower case, and no two
 * constants share a value, so every setting is stored separately.
 */
package util;

/**
 * Names used with SharedPreferences: the file name, and one distinct key per value that
 * PreferenceHelper stores (TRANSLI and TRANSLITERACTION, ANVAYA and ANVAYAUP, and the memo and
 * intro positions are separate keys). DOMAIN is the app's web address, the base of shared text.
 */
public class SharedPreferenceConstant {

    /**
     * The file every key is stored in. Renaming it would leave values saved earlier under the old
     * name unread.
     */
    public static final String SHARED_PREFERENCE_KEY = "upanishad_preferences";
    /**
     * Base address for shared text; a ContentItem's text begins with such an address.
     */
    public static final String DOMAIN = "http://upanishads.example/";

    /**
     * The key strings are what is written to storage. Changing one orphans any value already saved
     * under it, even though the constant's name stays the same.
     */
    public static final String ACCESSTOKEN = "accesstoken";
    public static final String ALPHAWORDCOUNT = "alphawordcount";
    /**
     * Kept distinct from ANVAYAUP below, so the two settings never overwrite each other.
     */
    public static final String ANVAYA = "anvaya";
    public static final String ANVAYAUP = "anvayaup";
    public static final String AREANAME = "areaname";
    public static final String CHAPTERNO = "chapterno";
    /**
     * The memo and intro positions use separate keys, both here and in MEMORIABLELNO and
     * MEMORIABLELNOINTRO.
     */
    public static final String CHAPTNOMEMO = "chaptnomemo";
    public static final String CHAPTNOMEMOINTRO = "chaptnomemointro";
    public static final String CHILDAREAID = "childareaid";
    public static final String CITYMASTERID = "citymasterid";
    public static final String CITYNAME = "cityname";
    public static final String COUNTOFCURRENTALPHABARE = "countofcurrentalphabare";
    public static final String DATABASECONFIGURE = "databaseconfigure";
    public static final String DBUPDATE = "dbupdate";
    public static final String DBVERSION = "dbversion";
    public static final String DEPTNAME = "deptname";
    public static final String DESIGNATION = "designation";
    public static final String DEVNAGARI = "devnagari";
    public static final String ENGLISH = "english";
    public static final String ESSAYBANGALI = "essaybangali";
    public static final String GOTOORDERLIST = "gotoorderlist";
    public static final String GOTOVENDOR = "gotovendor";
    public static final String HINDI = "hindi";
    public static final String HOWITWORK = "howitwork";
    public static final String ISFIRSTTIMESHOWN = "isfirsttimeshown";
    public static final String ISNOTIFICATIONFIERED = "isnotificationfiered";
    public static final String ITEMJSON = "itemjson";
    public static final String JSONSTRING = "jsonstring";
    public static final String JUMPINFO = "jumpinfo";
    public static final String KGDATES = "kgdates";
    public static final String MEANING = "meaning";
    public static final String MEMORIABLELNO = "memoriablelno";
    public static final String MEMORIABLELNOINTRO = "memoriablelnointro";
    public static final String NOTIFICATIONTIME = "notificationtime";
    public static final String NOTIFICATIONTYPE = "notificationtype";
    public static final String OTP = "otp";
    public static final String PASSWORD = "password";
    /**
     * Only the constant's name is mixed case; its stored value is lower case like all the others.
     */
    public static final String PaymentResponce = "paymentresponce";
    public static final String REFRESHPROFILE = "refreshprofile";
    public static final String REFRESHTOKEN = "refreshtoken";
    public static final String SENDDAILYNOTIFI = "senddailynotifi";
    public static final String SERVICEJSON = "servicejson";
    public static final String SINDHI = "sindhi";
    public static final String STORIESLANGUAGE = "storieslanguage";
    public static final String TOKENTYPE = "tokentype";
    public static final String TOTALCOUNTAPTEALPHABATE = "totalcountaptealphabate";
    /**
     * Distinct from TRANSLITERACTION, so these are two separate stored values.
     */
    public static final String TRANSLI = "transli";
    public static final String TRANSLITERACTION = "transliteraction";
    public static final String USERID = "userid";
    public static final String USERNAME = "username";
    public static final String VERSESNO = "versesno";
}
