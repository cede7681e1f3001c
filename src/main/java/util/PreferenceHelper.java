/*
 * Keeps small pieces of app state in one private Android SharedPreferences file, with a static
 * setter and getter for each. Every method first calls getSharedSettings to open that file. A
 * setter then writes one key through an Editor and commits it on the calling thread; a getter
 * reads one key and falls back to a default when it is absent. Setters and getters work in pairs
 * that must share both the key and the value type, because reading a key that was written with
 * another type throws ClassCastException. The only shared state is the file itself, so the pairs
 * can be called in any order from any component that has a Context.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    /**
     * Holds the context passed to the constructor; every static method below takes its own Context
     * argument rather than this field.
     */
    Context con;

    /**
     * Only stores the context; no preferences file is opened until one of the static methods runs.
     */
    public PreferenceHelper(Context context) {
        con = context;
    }

    /**
     * Opens the single file that every method shares, by the name in
     * SharedPreferenceConstant.SHARED_PREFERENCE_KEY, and MODE_PRIVATE keeps it private to this
     * app. Android caches the instance per name within a process, so calling this on every read
     * and write does not reparse the file each time. Changing the name would send every method to
     * a new empty file, where each getter returns its fallback.
     */
    public static SharedPreferences getSharedSettings(Context con) {
        return con.getSharedPreferences(SharedPreferenceConstant.SHARED_PREFERENCE_KEY,
                Context.MODE_PRIVATE);
    }

    /**
     * Writes the flag that GetStatusIsJumpToBookingList reads. commit writes synchronously before
     * it returns, so a read made right after sees the new value; the boolean that commit returns
     * is discarded here.
     */
    public static void StatusToJumptoBookingListScreen(Context ctx, boolean value) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putBoolean(SharedPreferenceConstant.GOTOORDERLIST, value);
        prefEditor.commit();
    }

    /**
     * Returns false until StatusToJumptoBookingListScreen has stored a value, so a fresh install
     * reads as no jump requested.
     */
    public static boolean GetStatusIsJumpToBookingList(Context ctx) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getBoolean(SharedPreferenceConstant.GOTOORDERLIST, false);
    }

    /**
     * Same write pattern as the booking-list flag, on the GOTOVENDOR key.
     */
    public static void StatusToJumpVendorScreen(Context ctx, boolean value) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putBoolean(SharedPreferenceConstant.GOTOVENDOR, value);
        prefEditor.commit();
    }

    /**
     * Returns false when GOTOVENDOR has never been written.
     */
    public static boolean GetStatusToJumpVendorScreen(Context ctx) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getBoolean(SharedPreferenceConstant.GOTOVENDOR, false);
    }

    /**
     * Generic string setter for a key the caller chooses. Because such keys are free-form, a value
     * written here must be read with the String overload of getSettingsFromPref; the int or
     * boolean overload would throw ClassCastException on it.
     */
    public static void setSettingsToPref(String settingKey, String str, Context con) {
        SharedPreferences.Editor prefEditor = getSharedSettings(con).edit();
        prefEditor.putString(settingKey, str);
        prefEditor.commit();
    }

    /**
     * The overload is picked at compile time from the static type of value, so
     * setSettingsToPref(k, true, ctx) lands here and stores a boolean.
     */
    public static void setSettingsToPref(String settingKey, boolean value, Context con) {
        SharedPreferences.Editor prefEditor = getSharedSettings(con).edit();
        prefEditor.putBoolean(settingKey, value);
        prefEditor.commit();
    }

    /**
     * For example, setSettingsToPref(k, 5, ctx) stores the int 5; getSettingsFromPref(k, ctx, 0)
     * later returns 5, while a String read of k fails.
     */
    public static void setSettingsToPref(String settingKey, int value, Context con) {
        SharedPreferences.Editor prefEditor = getSharedSettings(con).edit();
        prefEditor.putInt(settingKey, value);
        prefEditor.commit();
    }

    /**
     * The type of defValue picks the overload and so the type expected in storage. A literal null
     * default can only match this String overload, because the other two take primitives.
     */
    public static String getSettingsFromPref(String settingKey, Context con, String defValue) {
        SharedPreferences sp = getSharedSettings(con);
        return sp.getString(settingKey, defValue);
    }

    /**
     * Returns defValue when the key is absent; for example, getSettingsFromPref(k, ctx, 10) gives
     * 10 on a fresh install.
     */
    public static int getSettingsFromPref(String settingKey, Context con, int defValue) {
        SharedPreferences sp = getSharedSettings(con);
        return sp.getInt(settingKey, defValue);

    }

    /**
     * Boolean counterpart; the caller's default is returned unchanged when the key has never been
     * written.
     */
    public static boolean getSettingsFromPref(String settingKey, Context con, boolean defValue) {
        SharedPreferences sp = getSharedSettings(con);
        return sp.getBoolean(settingKey, defValue);
    }


    /**
     * Stores the user id as a string. Passing null to putString has the same effect as removing
     * the key, so storeuserid(ctx, null) makes getuserid return null again.
     */
    public static void storeuserid(Context ctx,
                                   String value) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putString(SharedPreferenceConstant.USERID, value);
        prefEditor.commit();
    }

    /**
     * Returns null when no id is stored, so callers must check for null before using the result.
     */
    public static String getuserid(Context ctx) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getString(SharedPreferenceConstant.USERID, null);
    }

    /**
     * Same write pattern as storeuserid, under the ACCESSTOKEN key; a null value clears the stored
     * token.
     */
    public static void storeaccesstoken(Context ctx,
                                        String value) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putString(SharedPreferenceConstant.ACCESSTOKEN, value);
        prefEditor.commit();
    }

    /**
     * Returns null until storeaccesstoken has written a non-null value.
     */
    public static String getaccesstoken(Context ctx) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getString(SharedPreferenceConstant.ACCESSTOKEN, null);
    }

    /**
     * Records a boolean under DATABASECONFIGURE that IsdatabaseConfigure reads back.
     */
    public static void StoreDatabaseStatus(Context ctx, boolean value) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putBoolean(SharedPreferenceConstant.DATABASECONFIGURE, value);
        prefEditor.commit();
    }

    /**
     * Returns false when nothing is stored, so a fresh install reads as not configured.
     */
    public static boolean IsdatabaseConfigure(Context ctx) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getBoolean(SharedPreferenceConstant.DATABASECONFIGURE, false);
    }

    /**
     * Unlike the other String setters, this one takes its key from the caller, so it only meets
     * getpaycycle when both get the same key string. The key shares the file with every other
     * entry, so a key equal to one of the SharedPreferenceConstant names would overwrite that
     * entry.
     */
    public static void storepaycycle(Context ctx,
                                     String value, String constantkey) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putString(constantkey, value);
        prefEditor.commit();
    }

    /**
     * Returns null for a key that was never written by storepaycycle or by the String overload of
     * setSettingsToPref.
     */
    public static String getpaycycle(Context ctx, String key) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getString(key, null);
    }

    /**
     * Stores the token type string beside the access and refresh tokens; each is written by its
     * own commit, so the three are not updated together as one unit.
     */
    public static void storeTokenType(Context ctx,
                                      String value) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putString(SharedPreferenceConstant.TOKENTYPE, value);
        prefEditor.commit();
    }

    /**
     * Returns null when no token type has been stored.
     */
    public static String getTokenType(Context ctx) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getString(SharedPreferenceConstant.TOKENTYPE, null);
    }

    /**
     * Stores the refresh token under REFRESHTOKEN; null removes the key.
     */
    public static void storeRefreshToken(Context ctx,
                                         String value) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putString(SharedPreferenceConstant.REFRESHTOKEN, value);
        prefEditor.commit();
    }

    /**
     * Returns null until storeRefreshToken has run with a non-null value.
     */
    public static String getRefreshToken(Context ctx) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getString(SharedPreferenceConstant.REFRESHTOKEN, null);
    }

    /**
     * Stores the department name string; paired with getdeptname.
     */
    public static void storedeptname(Context ctx,
                                     String value) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putString(SharedPreferenceConstant.DEPTNAME, value);
        prefEditor.commit();
    }

    /**
     * Falls back to null, not an empty string, when the name is unset.
     */
    public static String getdeptname(Context ctx) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getString(SharedPreferenceConstant.DEPTNAME, null);
    }

    /**
     * Stores the designation string under DESIGNATION.
     */
    public static void storedesignation(Context ctx,
                                        String value) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putString(SharedPreferenceConstant.DESIGNATION, value);
        prefEditor.commit();
    }

    /**
     * Returns null when no designation has been stored.
     */
    public static String getdesignation(Context ctx) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getString(SharedPreferenceConstant.DESIGNATION, null);
    }


    /**
     * Stores the value as text under OTP, with no type conversion.
     */
    public static void storeotp(Context ctx,
                                String value) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putString(SharedPreferenceConstant.OTP, value);
        prefEditor.commit();
    }

    /**
     * Returns null when no value is stored under OTP.
     */
    public static String getotp(Context ctx) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getString(SharedPreferenceConstant.OTP, null);
    }

    /**
     * Saves a whole JSON document as one string value. SharedPreferences keeps the full contents
     * of its file in memory, so this text stays loaded alongside every other entry.
     */
    public static void StoreJsonString(Context ctx, String jsonstring) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putString(SharedPreferenceConstant.JSONSTRING, jsonstring);
        prefEditor.commit();
    }

    /**
     * Returns null rather than an empty JSON text when nothing is stored, so the result must be
     * checked for null before it is parsed.
     */
    public static String GetJsonString(Context ctx) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getString(SharedPreferenceConstant.JSONSTRING, null);
    }

    /**
     * Same approach as StoreJsonString, but under the separate SERVICEJSON key, so the two
     * documents do not overwrite each other.
     */
    public static void StoreServicesJson(Context ctx, String jsonstring) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putString(SharedPreferenceConstant.SERVICEJSON, jsonstring);
        prefEditor.commit();
    }


    /**
     * Returns null until StoreServicesJson has stored a document.
     */
    public static String GetServicesJson(Context ctx) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getString(SharedPreferenceConstant.SERVICEJSON, null);
    }


    /**
     * Stores another JSON document under its own ITEMJSON key.
     */
    public static void StoreItemjson(Context ctx, String jsonstring) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putString(SharedPreferenceConstant.ITEMJSON, jsonstring);
        prefEditor.commit();
    }


    /**
     * Returns null when no document is stored under ITEMJSON.
     */
    public static String GetItemjson(Context ctx) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getString(SharedPreferenceConstant.ITEMJSON, null);
    }


    /**
     * Stores the given string as is under the PaymentResponce key.
     */
    public static void StorePaymentResponce(Context ctx, String jsonstring) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putString(SharedPreferenceConstant.PaymentResponce, jsonstring);
        prefEditor.commit();
    }


    /**
     * Returns null when no string has been stored under PaymentResponce.
     */
    public static String GetPaymentResponce(Context ctx) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getString(SharedPreferenceConstant.PaymentResponce, null);
    }


    /**
     * The id is kept as a String, so a caller that needs a number must parse it and handle null.
     */
    public static void StoreCityMasterId(Context ctx, String value) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putString(SharedPreferenceConstant.CITYMASTERID, value);
        prefEditor.commit();
    }


    /**
     * Returns null when no id has been stored.
     */
    public static String GetCityMasterId(Context ctx) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getString(SharedPreferenceConstant.CITYMASTERID, null);
    }


    /**
     * Writes the CHILDAREAID key, which GetCityChildAreaId reads even though its name differs from
     * this setter's.
     */
    public static void StoreChildAreaId(Context ctx, String value) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putString(SharedPreferenceConstant.CHILDAREAID, value);
        prefEditor.commit();
    }


    /**
     * Reads the same CHILDAREAID key that StoreChildAreaId writes, and returns null when it is
     * unset.
     */
    public static String GetCityChildAreaId(Context ctx) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getString(SharedPreferenceConstant.CHILDAREAID, null);
    }

    /**
     * Stores the city name under CITYNAME, independently of the id stored by StoreCityMasterId, so
     * nothing here keeps the two in step.
     */
    public static void StoreCityname(Context ctx, String value) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putString(SharedPreferenceConstant.CITYNAME, value);
        prefEditor.commit();
    }


    /**
     * Returns null when no city name has been stored.
     */
    public static String GetCityname(Context ctx) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getString(SharedPreferenceConstant.CITYNAME, null);
    }

    /**
     * Stores the area name string under AREANAME.
     */
    public static void StoreAreaName(Context ctx, String value) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putString(SharedPreferenceConstant.AREANAME, value);
        prefEditor.commit();
    }


    /**
     * Returns null when no area name has been stored.
     */
    public static String GetAreaName(Context ctx) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getString(SharedPreferenceConstant.AREANAME, null);
    }


    /**
     * Stores the boolean that GetHowitWork reads back.
     */
    public static void storeHowitwork(Context ctx, boolean value) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putBoolean(SharedPreferenceConstant.HOWITWORK, value);
        prefEditor.commit();
    }

    /**
     * Returns false when the flag was never written.
     */
    public static boolean GetHowitWork(Context ctx) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getBoolean(SharedPreferenceConstant.HOWITWORK, false);
    }


    /**
     * Paired with GetUsernae through the USERNAME key; null clears the stored value.
     */
    public static void StoreUsername(Context ctx,
                                     String value) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putString(SharedPreferenceConstant.USERNAME, value);
        prefEditor.commit();
    }


    /**
     * Reads USERNAME and returns null when it is absent.
     */
    public static String GetUsernae(Context ctx) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getString(SharedPreferenceConstant.USERNAME, null);
    }

    /**
     * Stores the string exactly as passed, under the PASSWORD key.
     */
    public static void StorePassword(Context ctx,
                                     String value) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putString(SharedPreferenceConstant.PASSWORD, value);
        prefEditor.commit();
    }


    /**
     * Returns null when no value is stored under PASSWORD.
     */
    public static String GetPassword(Context ctx) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getString(SharedPreferenceConstant.PASSWORD, null);
    }


    /**
     * Despite its name, this only sets the JUMPINFO flag; it starts no screen itself.
     */
    public static void JumptoInfoPage(Context ctx, boolean value) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putBoolean(SharedPreferenceConstant.JUMPINFO, value);
        prefEditor.commit();
    }


    /**
     * Returns false until JumptoInfoPage has stored true.
     */
    public static boolean GetJumpToInfoPage(Context ctx) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getBoolean(SharedPreferenceConstant.JUMPINFO, false);
    }


    /**
     * Stores the value as one string under KGDATES, so any list of values must be joined before
     * storing and split again after reading.
     */
    public static void SToreKGdates(Context ctx, String value) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putString(SharedPreferenceConstant.KGDATES, value);
        prefEditor.commit();
    }


    /**
     * Returns null when no value is stored under KGDATES.
     */
    public static String GetKGDate(Context ctx) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getString(SharedPreferenceConstant.KGDATES, null);
    }


    /**
     * Sets the REFRESHPROFILE flag; a reader that wants the flag to fire only once must clear it
     * again with false.
     */
    public static void RfreshProfile(Context ctx, boolean value) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putBoolean(SharedPreferenceConstant.REFRESHPROFILE, value);
        prefEditor.commit();
    }


    /**
     * Returns false when the flag has never been written.
     */
    public static boolean GetRefreshprofile(Context ctx) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getBoolean(SharedPreferenceConstant.REFRESHPROFILE, false);
    }

    /**
     * Uses the TRANSLI constant, not the TRANSLITERACTION constant that StoreTransliteraction
     * uses; the two flags stay independent only if those constants hold different strings.
     */
    public static void StoreTrans(Context ctx, boolean value) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putBoolean(SharedPreferenceConstant.TRANSLI, value);
        prefEditor.commit();
    }


    /**
     * Returns false when the TRANSLI key is absent.
     */
    public static boolean getTrans(Context ctx) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getBoolean(SharedPreferenceConstant.TRANSLI, false);
    }

    /**
     * Stores a boolean under SINDHI, independently of the HINDI flag.
     */
    public static void StoreSindhi(Context ctx, boolean value) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putBoolean(SharedPreferenceConstant.SINDHI, value);
        prefEditor.commit();
    }


    /**
     * Returns false when the SINDHI key has never been written.
     */
    public static boolean getSindhi(Context ctx) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getBoolean(SharedPreferenceConstant.SINDHI, false);
    }

    /**
     * Writes the ANVAYA constant, while StoreAnvaya writes ANVAYAUP; reading with the wrong getter
     * of the two returns the other flag's state.
     */
    public static void StoreAnya(Context ctx, boolean value) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putBoolean(SharedPreferenceConstant.ANVAYA, value);
        prefEditor.commit();
    }


    /**
     * Returns false when the ANVAYA key has never been written.
     */
    public static boolean getanya(Context ctx) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getBoolean(SharedPreferenceConstant.ANVAYA, false);
    }

    /**
     * Stores the HINDI flag; with the SINDHI, ANVAYA and TRANSLI flags, each is a separate key, so
     * any number of them can be true together.
     */
    public static void StoreHindi(Context ctx, boolean value) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putBoolean(SharedPreferenceConstant.HINDI, value);
        prefEditor.commit();
    }


    /**
     * Returns false when the HINDI key is absent.
     */
    public static boolean gethindi(Context ctx) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getBoolean(SharedPreferenceConstant.HINDI, false);
    }

    /**
     * Stores the DBUPDATE flag, which is kept apart from the integer stored by
     * SToreDataBaseVerstion.
     */
    public static void StoreDBUpdate(Context ctx, boolean value) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putBoolean(SharedPreferenceConstant.DBUPDATE, value);
        prefEditor.commit();
    }


    /**
     * Returns false when no update flag has been stored.
     */
    public static boolean getDbUpdate(Context ctx) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getBoolean(SharedPreferenceConstant.DBUPDATE, false);
    }


    /**
     * The int setters put the value before the Context, the reverse of the boolean and String
     * setters, so a call must follow this order.
     */
    public static void StoreDevnagriFontSize(int value, Context ctx) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putInt(SharedPreferenceConstant.DEVNAGARI, value);
        prefEditor.commit();
    }

    /**
     * The caller supplies the fallback size; for example, getDevnagarifontsize(ctx, 18) returns 18
     * until a size is stored and the stored size after that.
     */
    public static int getDevnagarifontsize(Context ctx, int defaultvalue) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getInt(SharedPreferenceConstant.DEVNAGARI, defaultvalue);
    }


    /**
     * Stores the English font size under its own ENGLISH key.
     */
    public static void StoreEnglishFontSize(int value, Context ctx) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putInt(SharedPreferenceConstant.ENGLISH, value);
        prefEditor.commit();
    }

    /**
     * Returns defaultvalue when no English size has been stored.
     */
    public static int getEnglishfontsize(Context ctx, int defaultvalue) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getInt(SharedPreferenceConstant.ENGLISH, defaultvalue);
    }


    /**
     * Stores the essay font size under the ESSAYBANGALI key.
     */
    public static void StoreEssayFontSize(int value, Context ctx) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putInt(SharedPreferenceConstant.ESSAYBANGALI, value);
        prefEditor.commit();
    }

    /**
     * Returns defaultvalue when that key is absent.
     */
    public static int getEssayfontsize(Context ctx, int defaultvalue) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getInt(SharedPreferenceConstant.ESSAYBANGALI, defaultvalue);
    }

    /**
     * Stores an int version number; it must always be written as an int, because
     * GetDataBaseVerstion reads it with getInt.
     */
    public static void SToreDataBaseVerstion(int value, Context ctx) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putInt(SharedPreferenceConstant.DBVERSION, value);
        prefEditor.commit();
    }

    /**
     * For example, GetDataBaseVerstion(ctx, 1) returns 1 until SToreDataBaseVerstion has stored a
     * value, so callers can compare the result with the version they expect.
     */
    public static int GetDataBaseVerstion(Context ctx, int defaultvalue) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getInt(SharedPreferenceConstant.DBVERSION, defaultvalue);
    }

    /**
     * The time is kept as free text, so its format is whatever the caller passes, and the reader
     * must parse it the same way.
     */
    public static void StoreNotficationTome(Context ctx,
                                            String value) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putString(SharedPreferenceConstant.NOTIFICATIONTIME, value);
        prefEditor.commit();
    }

    /**
     * Returns null when no notification time has been stored.
     */
    public static String GetNotificationtime(Context ctx) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getString(SharedPreferenceConstant.NOTIFICATIONTIME, null);
    }

    /**
     * Stores the chapter number as an int under CHAPTERNO.
     */
    public static void StoreChapterNo (int value, Context ctx) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putInt(SharedPreferenceConstant.CHAPTERNO, value);
        prefEditor.commit();
    }

    /**
     * Returns defaultvalue until StoreChapterNo has run.
     */
    public static int GetChapterNo(Context ctx, int defaultvalue) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getInt(SharedPreferenceConstant.CHAPTERNO, defaultvalue);
    }

    /**
     * Stores the verse number independently of the chapter number, so one may be updated without
     * the other.
     */
    public static void StoreVersesNo (int value, Context ctx) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putInt(SharedPreferenceConstant.VERSESNO, value);
        prefEditor.commit();
    }

    /**
     * Returns defaultvalue when VERSESNO has never been written.
     */
    public static int GetVersesNo(Context ctx, int defaultvalue) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getInt(SharedPreferenceConstant.VERSESNO, defaultvalue);
    }

    /**
     * Stores a chapter number under CHAPTNOMEMO, a separate key from CHAPTERNO.
     */
    public static void StoreChapterNoMemoriableline (int value, Context ctx) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putInt(SharedPreferenceConstant.CHAPTNOMEMO, value);
        prefEditor.commit();
    }

    /**
     * Returns defaultvalue when CHAPTNOMEMO is absent.
     */
    public static int GetChapterNoMemoriableline(Context ctx, int defaultvalue) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getInt(SharedPreferenceConstant.CHAPTNOMEMO, defaultvalue);
    }

    /**
     * Stores an int under MEMORIABLELNO, alongside the chapter number written by
     * StoreChapterNoMemoriableline.
     */
    public static void StoreMemoriableNo (int value, Context ctx) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putInt(SharedPreferenceConstant.MEMORIABLELNO, value);
        prefEditor.commit();
    }

    /**
     * Returns defaultvalue when nothing is stored under MEMORIABLELNO.
     */
    public static int GetMemoriableNo(Context ctx, int defaultvalue) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getInt(SharedPreferenceConstant.MEMORIABLELNO, defaultvalue);
    }

    /**
     * Stores the total under TOTALCOUNTAPTEALPHABATE, while the current position goes to a
     * separate key through StoreCurrentAlphaCount.
     */
    public static void StoreAlphabateCount(int value, Context ctx) {

        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putInt(SharedPreferenceConstant.TOTALCOUNTAPTEALPHABATE, value);
        prefEditor.commit();
    }

    /**
     * Returns defaultvalue when no total has been stored.
     */
    public static int GetAlphaCount(Context ctx, int defaultvalue) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getInt(SharedPreferenceConstant.TOTALCOUNTAPTEALPHABATE, defaultvalue);
    }

    /**
     * Stores the current count, independently of the total stored by StoreAlphabateCount.
     */
    public static void StoreCurrentAlphaCount(int value, Context ctx) {

        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putInt(SharedPreferenceConstant.COUNTOFCURRENTALPHABARE, value);
        prefEditor.commit();
    }

    /**
     * Returns defaultvalue when COUNTOFCURRENTALPHABARE is absent.
     */
    public static int GetCurrentAlphabateCount(Context ctx, int defaultvalue) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getInt(SharedPreferenceConstant.COUNTOFCURRENTALPHABARE, defaultvalue);
    }


    /**
     * Stores an int under ALPHAWORDCOUNT.
     */
    public static void StoreWordCount(int value, Context ctx) {

        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putInt(SharedPreferenceConstant.ALPHAWORDCOUNT, value);
        prefEditor.commit();
    }

    /**
     * Returns defaultvalue when no word count has been stored.
     */
    public static int GetWordCount(Context ctx, int defaultvalue) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getInt(SharedPreferenceConstant.ALPHAWORDCOUNT, defaultvalue);
    }


    /**
     * Stores the notification type as a plain int; the meaning of each number is decided by the
     * callers.
     */
    public static void SetNotificationType(int value, Context ctx) {

        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putInt(SharedPreferenceConstant.NOTIFICATIONTYPE, value);
        prefEditor.commit();
    }

    /**
     * Returns defaultvalue when no type has been set.
     */
    public static int GetNotificationType(Context ctx, int defaultvalue) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getInt(SharedPreferenceConstant.NOTIFICATIONTYPE, defaultvalue);
    }


    /**
     * Stores the SENDDAILYNOTIFI flag.
     */
    public static void StoreDailyNotStatus(Context ctx, boolean value) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putBoolean(SharedPreferenceConstant.SENDDAILYNOTIFI, value);
        prefEditor.commit();
    }


    /**
     * Returns false when the flag has never been written.
     */
    public static boolean GetDailyNotStatus(Context ctx) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getBoolean(SharedPreferenceConstant.SENDDAILYNOTIFI, false);
    }


    /**
     * Stores the ISNOTIFICATIONFIERED flag, separate from SENDDAILYNOTIFI.
     */
    public static void StoreNotiFierStatus(Context ctx, boolean value) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putBoolean(SharedPreferenceConstant.ISNOTIFICATIONFIERED, value);
        prefEditor.commit();
    }


    /**
     * Returns false when the ISNOTIFICATIONFIERED key is absent.
     */
    public static boolean GetNotificationfierStatus(Context ctx) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getBoolean(SharedPreferenceConstant.ISNOTIFICATIONFIERED, false);
    }


    /**
     * Uses CHAPTNOMEMOINTRO, so this value is kept apart from the one stored by
     * StoreChapterNoMemoriableline.
     */
    public static void StoreChapterNoMemoriablelineIntro (int value, Context ctx) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putInt(SharedPreferenceConstant.CHAPTNOMEMOINTRO, value);
        prefEditor.commit();
    }

    /**
     * Returns defaultvalue when no value has been stored under CHAPTNOMEMOINTRO.
     */
    public static int GetChapterNoMemoriablelineIntro(Context ctx, int defaultvalue) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getInt(SharedPreferenceConstant.CHAPTNOMEMOINTRO, defaultvalue);
    }


    /**
     * Stores an int under MEMORIABLELNOINTRO, separate from MEMORIABLELNO.
     */
    public static void StoreMemoriableNoIntro (int value, Context ctx) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putInt(SharedPreferenceConstant.MEMORIABLELNOINTRO, value);
        prefEditor.commit();
    }

    /**
     * Returns defaultvalue when the MEMORIABLELNOINTRO key is absent.
     */
    public static int GetMemoriableNoIntro(Context ctx, int defaultvalue) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getInt(SharedPreferenceConstant.MEMORIABLELNOINTRO, defaultvalue);
    }


    /**
     * Stores the TRANSLITERACTION flag, which is a different constant from the TRANSLI flag used
     * by StoreTrans.
     */
    public static void StoreTransliteraction(Context ctx, boolean value) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putBoolean(SharedPreferenceConstant.TRANSLITERACTION, value);
        prefEditor.commit();
    }

    /**
     * Returns false when the TRANSLITERACTION key has never been written.
     */
    public static boolean GetTransliteraction(Context ctx) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getBoolean(SharedPreferenceConstant.TRANSLITERACTION, false);
    }

    /**
     * Writes ANVAYAUP, not the ANVAYA constant used by StoreAnya.
     */
    public static void StoreAnvaya(Context ctx, boolean value) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putBoolean(SharedPreferenceConstant.ANVAYAUP, value);
        prefEditor.commit();
    }

    /**
     * Returns false when the ANVAYAUP key is absent.
     */
    public static boolean GetAnvaya(Context ctx) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getBoolean(SharedPreferenceConstant.ANVAYAUP, false);
    }


    /**
     * Stores the MEANING flag.
     */
    public static void StoreMeaning(Context ctx, boolean value) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putBoolean(SharedPreferenceConstant.MEANING, value);
        prefEditor.commit();
    }


    /**
     * Returns false until StoreMeaning has stored true.
     */
    public static boolean GetMeaning(Context ctx) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getBoolean(SharedPreferenceConstant.MEANING, false);
    }


    /**
     * Passing false marks the first launch as handled; passing true makes isFirstTimeLaunch report
     * a first launch again.
     */
    public static void setFirstTimeLaunch(Context context,boolean status) {
        SharedPreferences.Editor prefEditor = getSharedSettings(context).edit();
        prefEditor.putBoolean(SharedPreferenceConstant.ISFIRSTTIMESHOWN, status);
        prefEditor.commit();
    }

    /**
     * Unlike the other boolean getters, this one defaults to true, so it returns true on a fresh
     * install and false only after setFirstTimeLaunch(context, false).
     */
    public static boolean isFirstTimeLaunch(Context context) {
        SharedPreferences sp = getSharedSettings(context);
        return    sp.getBoolean(SharedPreferenceConstant.ISFIRSTTIMESHOWN, true);

    }

    /**
     * Stores the language name as a string; passing null removes the key, and GetStoryLanguage
     * then returns its default again.
     */
    public static void StoreStoryLanguage(Context ctx,String language) {
        SharedPreferences.Editor prefEditor = getSharedSettings(ctx).edit();
        prefEditor.putString(SharedPreferenceConstant.STORIESLANGUAGE, language);
        prefEditor.commit();
    }

    /**
     * Falls back to "English" rather than null when no language has been stored, so callers always
     * get a non-null language name unless a null was committed some other way.
     */
    public static String GetStoryLanguage(Context ctx) {
        SharedPreferences sp = getSharedSettings(ctx);
        return sp.getString(SharedPreferenceConstant.STORIESLANGUAGE, "English");
    }



}
