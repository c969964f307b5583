/*
 * Reads and writes typed settings in the app's private SharedPreferences files, holding every
 * typed value as a string. Each typed getter and setter follows the same path. It opens a file
 * whose name comes from PushStore.indexOf, SocketFetcher.getChars or StringTable.startsWith, runs
 * the key through encodeString, and then stores or reads a string. Ints, longs and booleans are
 * turned into text with String.valueOf and passed through PushUtils2.decrypt on the way in, then
 * through PushUtils2.encrypt and parsed on the way out. A ServiceException inside a wrapped step
 * is swallowed, so getters fall back to their starting value and setters skip the write. setFlag,
 * getIntByKey and shouldCreateShortcut instead use keys as given, with native int or boolean
 * values.
 */
package com.lanbetix.lzlj.push.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import com.lanbetix.lzlj.push.schedule.SocketFetcher;
import com.lanbetix.lzlj.push.storage.PushStore;

/**
 * SharedPreferences access where keys and values are stored in encoded form.
 */
public final class SecurePrefs {

    /**
     * Every member is static, so an instance made with this public constructor carries no state of
     * its own.
     */
    public SecurePrefs() {
    }

    /**
     * Returns the decoded string stored under this getter's key. A missing key makes getString
     * hand back the empty string, and that empty text still goes through decodeString rather than
     * being returned directly, so the caller gets whatever that transform yields for empty input.
     */
    public static String getStringValue1(Context mContext) {
        String retVal = null;
        try {
            // MODE_PRIVATE limits the file to this app's user id. Within a process,
            // getSharedPreferences returns the same cached instance for the same name, so repeated
            // calls here do not reload the file.
            SharedPreferences pref = mContext.getSharedPreferences(PushStore.indexOf("",4), Context.MODE_PRIVATE);
            // The lookup key is encoded because the setters store entries under encoded keys;
            // looking up the plain name would never match an entry they wrote.
            retVal = decodeString(pref.getString(encodeString(SocketFetcher.getChars(124,"")), ""));
        } catch (ServiceException e) {
        }

        // Stays null only when a ServiceException stops the try block before the assignment.
        return retVal;
    }

    /**
     * Same read path as getStringValue1, but with its own file name and key calls. An absent entry
     * again sends the empty string through decodeString.
     */
    public static String getStringValue2(Context mContext) {
        String retVal = null;
        try {
            SharedPreferences pref = mContext.getSharedPreferences(PushStore.indexOf("",1269), Context.MODE_PRIVATE);
            // Encoding happens on every call, so the encoded key must come out identical each time
            // for this lookup to find what a setter stored.
            String key = encodeString(PushStore.indexOf("",116));
            retVal = decodeString(pref.getString(key, ""));
        } catch (ServiceException e) {
        }

        return retVal;
    }

    /**
     * Opens the file named by the same PushStore.indexOf("",4) call used in getStringValue1 and
     * setLongValue7, but reads under a different key.
     */
    public static String getStringValue3(Context mContext) {
        String retVal = null;
        try {
            SharedPreferences pref = mContext.getSharedPreferences(PushStore.indexOf("",4), Context.MODE_PRIVATE);
            String key = encodeString(StringTable.startsWith("",-68));
            retVal = decodeString(pref.getString(key, ""));
        } catch (ServiceException e) {
        }

        return retVal;
    }

    /**
     * Calls PushUtils2.encrypt directly, which is exactly what decodeString does. The missing-key
     * default is first passed through encodeString, so an absent entry travels through the same
     * pair of transforms as a stored one.
     */
    public static String getStringValue4(Context mContext) {
        String retVal = null;
        try {
            SharedPreferences pref = mContext.getSharedPreferences(SocketFetcher.getChars(961,""), Context.MODE_PRIVATE);
            String key = encodeString(StringTable.startsWith("",238));
            retVal = PushUtils2.encrypt(pref.getString(key, encodeString(PushStore.indexOf("",54))));
        } catch (ServiceException e) {
        }

        return retVal;
    }

    /**
     * Passes null as the default, so an absent key hands null to decodeString, and what
     * PushUtils2.encrypt does with null decides the result.
     */
    public static String getStringValue5(Context mContext) {
        String retVal = null;
        try {
            SharedPreferences pref = mContext.getSharedPreferences(PushStore.indexOf("",90), Context.MODE_PRIVATE);
            String key = encodeString(PushStore.indexOf("",4));
            retVal = decodeString(pref.getString(key, null));
        } catch (ServiceException e) {
        }

        return retVal;
    }

    /**
     * The missing-key default is built in encoded form, like a stored value, so that decodeString
     * can treat both cases alike.
     */
    public static String getStringValue6(Context mContext) {
        String retVal = null;
        try {
            SharedPreferences pref = mContext.getSharedPreferences(SocketFetcher.getChars(144,""), Context.MODE_PRIVATE);
            String key = encodeString(SocketFetcher.getChars(1037,""));
            // Encoded fresh on each call; it is only used as the fallback text and is never
            // written to the file.
            String content = encodeString(SocketFetcher.getChars(-91,""));
            retVal = decodeString(pref.getString(key, content));
        } catch (ServiceException e) {
        }

        return retVal;
    }

    /**
     * Its key comes from SocketFetcher.getChars(214,""), the same call that getLongValue7 uses for
     * its key, although the two open files named by different calls.
     */
    public static String getStringValue7(Context mContext) {
        String retVal = null;
        try {
            SharedPreferences pref = mContext.getSharedPreferences(SocketFetcher.getChars(113,""), Context.MODE_PRIVATE);
            String key = encodeString(SocketFetcher.getChars(214,""));
            retVal = decodeString(pref.getString(key, ""));
        } catch (ServiceException e) {
        }

        return retVal;
    }

    /**
     * Same pattern once more: encoded key, empty-string default, and the result passed through
     * decodeString.
     */
    public static String getStringValue8(Context mContext) {
        String retVal = null;
        try {
            SharedPreferences pref = mContext.getSharedPreferences(PushStore.indexOf("",11), Context.MODE_PRIVATE);
            String key = encodeString(StringTable.startsWith("",43));
            retVal = decodeString(pref.getString(key, ""));
        } catch (ServiceException e) {
        }

        return retVal;
    }

    /**
     * The file name comes from StringTable.startsWith and the key from PushStore.indexOf. Each
     * name source is a separate call, so file and key are independent.
     */
    public static String getStringValue9(Context mContext) {
        String retVal = null;
        try {
            SharedPreferences pref = mContext.getSharedPreferences(StringTable.startsWith("",-20), Context.MODE_PRIVATE);
            String key = encodeString(PushStore.indexOf("",62));
            retVal = decodeString(pref.getString(key, ""));
        } catch (ServiceException e) {
        }

        return retVal;
    }

    /**
     * The SocketFetcher.getChars(54,"") call used here for the file name reappears in
     * getLongValue8 as a key.
     */
    public static String getStringValue10(Context mContext) {
        String retVal = null;
        try {
            SharedPreferences pref = mContext.getSharedPreferences(SocketFetcher.getChars(54,""), Context.MODE_PRIVATE);
            String key = encodeString(StringTable.startsWith("",-31));
            retVal = decodeString(pref.getString(key,""));
        } catch (ServiceException e) {
        }

        return retVal;
    }

    /**
     * Read side of the value transform. Everything written through encodeString is read back
     * through here, so the two must stay paired; changing either one leaves entries already on
     * disk unreadable by this class.
     */
    private static String decodeString(String inputValue) {
        return PushUtils2.encrypt(inputValue);
    }

    /**
     * Applied to keys and to string values before they reach SharedPreferences. Changing it alters
     * every encoded key, so entries stored under the old form would no longer be found.
     */
    private static String encodeString(String inputValue) {
        return PushUtils2.decrypt(inputValue);
    }

    /**
     * A missing key defaults to encodeInt(1), which decodeInt parses back to 1 provided the
     * transforms round-trip. The result is 0 if a ServiceException interrupts and -1 if the
     * decoded text fails PushUtils.isNumeric.
     */
    public static int getIntValue1(Context mContext) {
        int retVal = 0;
        try {
            SharedPreferences pref = mContext.getSharedPreferences(PushStore.indexOf("",6), Context.MODE_PRIVATE);
            String key = encodeString(StringTable.startsWith("",110));
            // The default is encoded the same way setters encode values, so decodeInt handles the
            // absent case and the stored case with one code path.
            String value = encodeInt(1);
            retVal = decodeInt(pref.getString(key, value));
        } catch (ServiceException e) {
        }

        return retVal;
    }

    /**
     * Defaults to 1 like getIntValue1, but reads a different file and key.
     */
    public static int getIntValue2(Context mContext) {
        int retVal = 0;
        try {
            SharedPreferences pref = mContext.getSharedPreferences(SocketFetcher.getChars(171,""), Context.MODE_PRIVATE);
            String key = encodeString(SocketFetcher.getChars(316,""));
            String value = encodeInt(1);
            retVal = decodeInt(pref.getString(key, value));
        } catch (ServiceException e) {
        }

        return retVal;
    }

    /**
     * Defaults to 0. That is also the value returned when a ServiceException interrupts, so
     * callers cannot tell an unset key from a failure.
     */
    public static int getIntValue3(Context mContext) {
        int retVal = 0;
        try {
            SharedPreferences pref = mContext.getSharedPreferences(SocketFetcher.getChars(204,""), Context.MODE_PRIVATE);
            String key = encodeString(PushStore.indexOf("",195));
            retVal = decodeInt(pref.getString(key, encodeInt(0)));
        } catch (ServiceException e) {
        }

        return retVal;
    }

    /**
     * Same as getIntValue3: 0 for an absent key and 0 on ServiceException.
     */
    public static int getIntValue4(Context mContext) {
        int retVal = 0;
        try {
            SharedPreferences pref = mContext.getSharedPreferences(SocketFetcher.getChars(1353,""), Context.MODE_PRIVATE);
            String key = encodeString(StringTable.startsWith("",235));
            String value = encodeInt(0);
            retVal = decodeInt(pref.getString(key, value));
        } catch (ServiceException e) {
        }

        return retVal;
    }

    /**
     * Defaults to 0. Stored text that is not numeric after decoding comes back as -1, not 0.
     */
    public static int getIntValue5(Context mContext) {
        int retVal = 0;
        try {
            SharedPreferences pref = mContext.getSharedPreferences(StringTable.startsWith("",1813), Context.MODE_PRIVATE);
            String key = encodeString(StringTable.startsWith("",262));
            retVal = decodeInt(pref.getString(key, encodeInt(0)));
        } catch (ServiceException e) {
        }

        return retVal;
    }

    /**
     * The only int getter with a default of 5. With nothing stored, the encoded "5" is decoded and
     * parsed, giving 5.
     */
    public static int getIntValue6(Context mContext) {
        int retVal = 0;
        try {
            SharedPreferences pref = mContext.getSharedPreferences(PushStore.indexOf("",131), Context.MODE_PRIVATE);
            String key = encodeString(StringTable.startsWith("",38));
            retVal = decodeInt(pref.getString(key, encodeInt(5)));
        } catch (ServiceException e) {
        }

        return retVal;
    }

    /**
     * Defaults to 0, with the same -1 result for non-numeric stored text as the other int getters.
     */
    public static int getIntValue7(Context mContext) {
        int retVal = 0;
        try {
            SharedPreferences pref = mContext.getSharedPreferences(SocketFetcher.getChars(-74,""), Context.MODE_PRIVATE);
            String key = encodeString(PushStore.indexOf("",13));
            retVal = decodeInt(pref.getString(key, encodeInt(0)));
        } catch (ServiceException e) {
        }

        return retVal;
    }

    /**
     * String.valueOf gives "0" for both int and long zero, so encodeInt(0) serves as a valid
     * default for decodeLong.
     */
    public static long getLongValue1(Context mContext) {
        long retVal = 0L;
        try {
            // Uses the same PushStore.indexOf("",6) file-name call as getIntValue1 and
            // setIntValue2.
            SharedPreferences pref = mContext.getSharedPreferences(PushStore.indexOf("",6), Context.MODE_PRIVATE);
            String key = encodeString(SocketFetcher.getChars(-77,""));
            retVal = decodeLong(pref.getString(key, encodeInt(0)));
        } catch (ServiceException e) {
        }

        return retVal;
    }

    /**
     * Defaults to 0. It returns -1L if the decoded text is not numeric and 0L on ServiceException.
     */
    public static long getLongValue2(Context mContext) {
        long retVal = 0L;
        try {
            SharedPreferences pref = mContext.getSharedPreferences(PushStore.indexOf("",172), Context.MODE_PRIVATE);
            String key = encodeString(SocketFetcher.getChars(114,""));
            retVal = decodeLong(pref.getString(key, encodeInt(0)));
        } catch (ServiceException e) {
        }

        return retVal;
    }

    /**
     * An absent key defaults to the current time in milliseconds, encoded and then decoded. A call
     * at time T with nothing stored returns T, and because the default is never written back,
     * later calls return later times until a setter stores a value.
     */
    public static long getLongValue3(Context mContext) {
        long retVal = 0L;
        try {
            SharedPreferences pref = mContext.getSharedPreferences(StringTable.startsWith("",176), Context.MODE_PRIVATE);
            String key = encodeString(PushStore.indexOf("",162));
            retVal = decodeLong(pref.getString(key, encodeLong(System.currentTimeMillis())));
        } catch (ServiceException e) {
        }

        return retVal;
    }

    /**
     * Same zero default and -1L fallback as getLongValue1.
     */
    public static long getLongValue4(Context mContext) {
        long retVal = 0L;
        try {
            SharedPreferences pref = mContext.getSharedPreferences(SocketFetcher.getChars(133,""), Context.MODE_PRIVATE);
            String key = encodeString(SocketFetcher.getChars(73,""));
            retVal = decodeLong(pref.getString(key, encodeInt(0)));
        } catch (ServiceException e) {
        }

        return retVal;
    }

    /**
     * Same zero default. The file name and key come from two different PushStore.indexOf calls.
     */
    public static long getLongValue5(Context mContext) {
        long retVal = 0L;
        try {
            SharedPreferences pref = mContext.getSharedPreferences(PushStore.indexOf("",1295), Context.MODE_PRIVATE);
            String key = encodeString(PushStore.indexOf("",3));
            retVal = decodeLong(pref.getString(key, encodeInt(0)));
        } catch (ServiceException e) {
        }

        return retVal;
    }

    /**
     * Reads under a key from PushStore.indexOf with a negative argument; the decoding path is the
     * same as in the other long getters.
     */
    public static long getLongValue6(Context mContext) {
        long retVal = 0L;
        try {
            SharedPreferences pref = mContext.getSharedPreferences(SocketFetcher.getChars(117,""), Context.MODE_PRIVATE);
            String key = encodeString(PushStore.indexOf("",-44));
            retVal = decodeLong(pref.getString(key, encodeInt(0)));
        } catch (ServiceException e) {
        }

        return retVal;
    }

    /**
     * Its key uses the same SocketFetcher.getChars(214,"") call as getStringValue7's key.
     */
    public static long getLongValue7(Context mContext) {
        long retVal = 0L;
        try {
            SharedPreferences pref = mContext.getSharedPreferences(SocketFetcher.getChars(15,""), Context.MODE_PRIVATE);
            String key = encodeString(SocketFetcher.getChars(214,""));
            retVal = decodeLong(pref.getString(key, encodeInt(0)));
        } catch (ServiceException e) {
        }

        return retVal;
    }

    /**
     * Its key is built from the SocketFetcher.getChars(54,"") call that getStringValue10 uses as a
     * file name.
     */
    public static long getLongValue8(Context mContext) {
        long retVal = 0L;
        try {
            SharedPreferences pref = mContext.getSharedPreferences(StringTable.startsWith("",141), Context.MODE_PRIVATE);
            String key = encodeString(SocketFetcher.getChars(54,""));
            retVal = decodeLong(pref.getString(key, encodeInt(0)));
        } catch (ServiceException e) {
        }

        return retVal;
    }

    /**
     * A missing key defaults to the encoded text of true, and decodeBoolean's own fallback is also
     * true. The getter therefore yields true unless a stored value decodes to the false string, or
     * a ServiceException makes it return its initial false.
     */
    public static boolean getBooleanValue1(Context mContext) {
        boolean retVal = false;
        try {
            SharedPreferences pref = mContext.getSharedPreferences(SocketFetcher.getChars(6,""), Context.MODE_PRIVATE);
            String key = encodeString(StringTable.startsWith("",4));
            String value = encodeBoolean(true);
            // The second argument only takes effect when the decoded text matches neither of the
            // two strings decodeBoolean compares against.
            retVal = decodeBoolean(pref.getString(key, value), true);
        } catch (ServiceException e) {
        }

        return retVal;
    }

    /**
     * The default here is an encodeString constant rather than encodeBoolean output. An absent key
     * gives true or false only if that constant decodes to one of decodeBoolean's two strings;
     * otherwise the false fallback applies.
     */
    public static boolean getBooleanValue2(Context mContext) {
        boolean retVal = false;
        try {
            SharedPreferences pref = mContext.getSharedPreferences(StringTable.startsWith("",2331), Context.MODE_PRIVATE);
            String key = encodeString(SocketFetcher.getChars(4,""));
            String value = encodeString(PushStore.indexOf("",2623));
            retVal = decodeBoolean(pref.getString(key, value), false);
        } catch (ServiceException e) {
        }

        return retVal;
    }

    /**
     * Same shape as getBooleanValue1: true is both the stored default and the decode fallback.
     */
    public static boolean getBooleanValue3(Context mContext) {
        boolean retVal = false;
        try {
            SharedPreferences pref = mContext.getSharedPreferences(SocketFetcher.getChars(320,""), Context.MODE_PRIVATE);
            String key = encodeString(SocketFetcher.getChars(5,""));
            String value = encodeBoolean(true);
            retVal = decodeBoolean(pref.getString(key, value), true);
        } catch (ServiceException e) {
        }

        return retVal;
    }

    /**
     * Like getBooleanValue2, the default is an encoded constant with a false fallback.
     */
    public static boolean getBooleanValue4(Context mContext) {
        boolean retVal = false;
        try {
            SharedPreferences pref = mContext.getSharedPreferences(PushStore.indexOf("",5), Context.MODE_PRIVATE);
            String key = encodeString(PushStore.indexOf("",110));
            String value = encodeString(StringTable.startsWith("",342));
            retVal = decodeBoolean(pref.getString(key, value), false);
        } catch (ServiceException e) {
        }

        return retVal;
    }

    /**
     * Passes null as the default. An absent key sends null through PushUtils2.encrypt, and if that
     * yields null, the equals checks in decodeBoolean fail and false is returned.
     */
    public static boolean getBooleanValue5(Context mContext) {
        boolean retVal = false;
        try {
            SharedPreferences pref = mContext.getSharedPreferences(SocketFetcher.getChars(60,""), Context.MODE_PRIVATE);
            String key = encodeString(StringTable.startsWith("",86));
            retVal = decodeBoolean(pref.getString(key, null), false);
        } catch (ServiceException e) {
        }

        return retVal;
    }

    /**
     * Default text from an encoded constant with a true fallback, so unmatched text reads as true.
     */
    public static boolean getBooleanValue6(Context mContext) {
        boolean retVal = false;
        try {
            SharedPreferences pref = mContext.getSharedPreferences(PushStore.indexOf("",98), Context.MODE_PRIVATE);
            String key = encodeString(PushStore.indexOf("",1269));
            String value = encodeString(PushStore.indexOf("",80));
            retVal = decodeBoolean(pref.getString(key, value), true);
        } catch (ServiceException e) {
        }

        return retVal;
    }

    /**
     * With nothing stored, the result follows PushUtils2.isNetworkConnected at the moment of the
     * call, so it can change from call to call until a value is written.
     */
    public static boolean getBooleanValue7(Context mContext) {
        boolean retVal = false;
        try {
            SharedPreferences pref = mContext.getSharedPreferences(SocketFetcher.getChars(6,""), Context.MODE_PRIVATE);
            String key = encodeString(PushStore.indexOf("",2585));
            String value = encodeBoolean(PushUtils2.isNetworkConnected(mContext));
            retVal = decodeBoolean(pref.getString(key, value), false);
        } catch (ServiceException e) {
        }

        return retVal;
    }

    /**
     * True is both the encoded default and the decode fallback.
     */
    public static boolean getBooleanValue9(Context mContext) {
        boolean retVal = false;
        try {
            SharedPreferences pref = mContext.getSharedPreferences(PushStore.indexOf("",96), Context.MODE_PRIVATE);
            String key = encodeString(SocketFetcher.getChars(2499,""));
            String value = encodeBoolean(true);
            retVal = decodeBoolean(pref.getString(key, value), true);
        } catch (ServiceException e) {
        }

        return retVal;
    }

    /**
     * False is both the encoded default and the decode fallback, so only text matching the true
     * string gives true.
     */
    public static boolean getBooleanValue10(Context mContext) {
        boolean retVal = false;
        try {
            SharedPreferences pref = mContext.getSharedPreferences(StringTable.startsWith("",1075), Context.MODE_PRIVATE);
            String key = encodeString(PushStore.indexOf("",6));
            String value = encodeBoolean(false);
            retVal = decodeBoolean(pref.getString(key, value), false);
        } catch (ServiceException e) {
        }

        return retVal;
    }

    /**
     * Encodes the key and the value before writing. commit() writes to disk synchronously on the
     * calling thread, and its boolean result is ignored, so a failed write goes unreported.
     */
    public static void setStringValue1(Context mContext, String inputValue) {
        try {
            SharedPreferences pref = mContext.getSharedPreferences(SocketFetcher.getChars(86,""), Context.MODE_PRIVATE);
            Editor edit = pref.edit();
            String key = encodeString(StringTable.startsWith("",232));
            String value = encodeString(inputValue);
            edit.putString(key, value).commit();
        } catch (ServiceException e) {
        }

    }

    /**
     * Same write path as setStringValue1, with its own file name and key calls.
     */
    public static void setStringValue2(Context mContext, String inputValue) {
        try {
            SharedPreferences pref = mContext.getSharedPreferences(PushStore.indexOf("",17), Context.MODE_PRIVATE);
            Editor edit = pref.edit();
            String key = encodeString(StringTable.startsWith("",155));
            String value = encodeString(inputValue);
            edit.putString(key, value).commit();
        } catch (ServiceException e) {
        }

    }

    /**
     * If encodeString throws ServiceException, the catch skips putString and commit, so nothing is
     * written.
     */
    public static void setStringValue3(Context mContext, String inputValue) {
        try {
            SharedPreferences pref = mContext.getSharedPreferences(SocketFetcher.getChars(22,""), Context.MODE_PRIVATE);
            Editor edit = pref.edit();
            String key = encodeString(PushStore.indexOf("",168));
            String value = encodeString(inputValue);
            edit.putString(key, value).commit();
        } catch (ServiceException e) {
        }

    }

    /**
     * Each setter builds a new Editor. Writes from different setters therefore commit separately
     * rather than as one batch.
     */
    public static void setStringValue4(Context mContext, String inputValue) {
        try {
            SharedPreferences pref = mContext.getSharedPreferences(SocketFetcher.getChars(210,""), Context.MODE_PRIVATE);
            Editor edit = pref.edit();
            String key = encodeString(PushStore.indexOf("",125));
            String value = encodeString(inputValue);
            edit.putString(key, value).commit();
        } catch (ServiceException e) {
        }

    }

    /**
     * Takes no input value; it always stores the same encoded constant under its key.
     */
    public static void setStringValue5(Context mContext) {
        try {
            SharedPreferences pref = mContext.getSharedPreferences(SocketFetcher.getChars(3,""), Context.MODE_PRIVATE);
            Editor edit = pref.edit();
            String key = encodeString(PushStore.indexOf("",2021));
            String value = encodeString(StringTable.startsWith("",45));
            edit.putString(key, value).commit();
        } catch (ServiceException e) {
        }

    }

    /**
     * Same encoded key-and-value write as the other string setters.
     */
    public static void setStringValue6(Context mContext, String inputValue) {
        try {
            SharedPreferences pref = mContext.getSharedPreferences(PushStore.indexOf("",75), Context.MODE_PRIVATE);
            Editor edit = pref.edit();
            String key = encodeString(PushStore.indexOf("",218));
            String value = encodeString(inputValue);
            edit.putString(key, value).commit();
        } catch (ServiceException e) {
        }

    }

    /**
     * The file name comes from StringTable.startsWith and the key from PushStore.indexOf; both are
     * recomputed on every call.
     */
    public static void setStringValue7(Context mContext, String inputValue) {
        try {
            SharedPreferences pref = mContext.getSharedPreferences(StringTable.startsWith("",351), Context.MODE_PRIVATE);
            Editor edit = pref.edit();
            String key = encodeString(PushStore.indexOf("",167));
            String value = encodeString(inputValue);
            edit.putString(key, value).commit();
        } catch (ServiceException e) {
        }

    }

    /**
     * Same write path as setStringValue1.
     */
    public static void setStringValue8(Context mContext, String inputValue) {
        try {
            SharedPreferences pref = mContext.getSharedPreferences(StringTable.startsWith("",22), Context.MODE_PRIVATE);
            Editor edit = pref.edit();
            String key = encodeString(StringTable.startsWith("",14));
            String value = encodeString(inputValue);
            edit.putString(key, value).commit();
        } catch (ServiceException e) {
        }

    }

    /**
     * Stores the encoded input under an encoded key in the file named by
     * PushStore.indexOf("",181).
     */
    public static void setStringValue9(Context mContext, String inputValue) {
        try {
            SharedPreferences pref = mContext.getSharedPreferences(PushStore.indexOf("",181), Context.MODE_PRIVATE);
            Editor edit = pref.edit();
            String key = encodeString(PushStore.indexOf("",249));
            String value = encodeString(inputValue);
            edit.putString(key, value).commit();
        } catch (ServiceException e) {
        }

    }

    /**
     * Its key uses the SocketFetcher.getChars(3,"") call that setBooleanValue4 uses as a file
     * name.
     */
    public static void setStringValue10(Context mContext, String inputValue) {
        try {
            SharedPreferences pref = mContext.getSharedPreferences(SocketFetcher.getChars(795,""), Context.MODE_PRIVATE);
            Editor edit = pref.edit();
            String key = encodeString(SocketFetcher.getChars(3,""));
            String value = encodeString(inputValue);
            edit.putString(key, value).commit();
        } catch (ServiceException e) {
        }

    }

    /**
     * The last of the string setters, with the same encode-then-commit sequence.
     */
    public static void setStringValue11(Context mContext, String inputValue) {
        try {
            SharedPreferences pref = mContext.getSharedPreferences(PushStore.indexOf("",275), Context.MODE_PRIVATE);
            Editor edit = pref.edit();
            String key = encodeString(StringTable.startsWith("",152));
            String value = encodeString(inputValue);
            edit.putString(key, value).commit();
        } catch (ServiceException e) {
        }

    }

    /**
     * The int is kept as encoded text rather than written with putInt, so it must be read back
     * through decodeInt, not SharedPreferences.getInt.
     */
    public static void setIntValue1(Context mContext, int inputValue) {
        try {
            SharedPreferences pref = mContext.getSharedPreferences(StringTable.startsWith("",36), Context.MODE_PRIVATE);
            Editor edit = pref.edit();
            String key = encodeString(StringTable.startsWith("",114));
            String val = encodeInt(inputValue);
            edit.putString(key, val).commit();
        } catch (ServiceException e) {
        }

    }

    /**
     * Writes to the file named by the same PushStore.indexOf("",6) call that getIntValue1 and
     * getLongValue1 read from.
     */
    public static void setIntValue2(Context mContext, int inputValue) {
        try {
            SharedPreferences pref = mContext.getSharedPreferences(PushStore.indexOf("",6), Context.MODE_PRIVATE);
            Editor edit = pref.edit();
            String key = encodeString(StringTable.startsWith("",4));
            String val = encodeInt(inputValue);
            edit.putString(key, val).commit();
        } catch (ServiceException e) {
        }

    }

    /**
     * Same encoded-int write as setIntValue1, with its own file name and key.
     */
    public static void setIntValue3(Context mContext, int inputValue) {
        try {
            SharedPreferences pref = mContext.getSharedPreferences(SocketFetcher.getChars(98,""), Context.MODE_PRIVATE);
            Editor edit = pref.edit();
            String key = encodeString(PushStore.indexOf("",330));
            String val = encodeInt(inputValue);
            edit.putString(key, val).commit();
        } catch (ServiceException e) {
        }

    }

    /**
     * Example: 7 becomes the text "7", which passes through PushUtils2.decrypt and is committed
     * under the encoded key.
     */
    public static void setIntValue4(Context mContext, int value) {
        try {
            SharedPreferences pref = mContext.getSharedPreferences(SocketFetcher.getChars(4,""), Context.MODE_PRIVATE);
            Editor edit = pref.edit();
            String key = encodeString(PushStore.indexOf("",11));
            String val = encodeInt(value);
            edit.putString(key, val).commit();
        } catch (ServiceException e) {
        }

    }

    /**
     * Same encoded-int write under a key from PushStore.indexOf("",-70).
     */
    public static void setIntValue5(Context mContext, int inputValue) {
        try {
            SharedPreferences pref = mContext.getSharedPreferences(StringTable.startsWith("",4), Context.MODE_PRIVATE);
            Editor edit = pref.edit();
            String key = encodeString(PushStore.indexOf("",-70));
            String val = encodeInt(inputValue);
            edit.putString(key, val).commit();
        } catch (ServiceException e) {
        }

    }

    /**
     * Same encoded-int write; the file name comes from StringTable.startsWith("",5).
     */
    public static void setIntValue6(Context mContext, int inputValue) {
        try {
            SharedPreferences pref = mContext.getSharedPreferences(StringTable.startsWith("",5), Context.MODE_PRIVATE);
            Editor edit = pref.edit();
            String key = encodeString(SocketFetcher.getChars(162,""));
            String val = encodeInt(inputValue);
            edit.putString(key, val).commit();
        } catch (ServiceException e) {
        }

    }

    /**
     * Same encoded-int write; the file name comes from PushStore.indexOf("",13).
     */
    public static void setIntValue7(Context mContext, int inputValue) {
        try {
            SharedPreferences pref = mContext.getSharedPreferences(PushStore.indexOf("",13), Context.MODE_PRIVATE);
            Editor edit = pref.edit();
            String key = encodeString(StringTable.startsWith("",118));
            String val = encodeInt(inputValue);
            edit.putString(key, val).commit();
        } catch (ServiceException e) {
        }

    }

    /**
     * String.valueOf keeps the full 64-bit range; for example -1 becomes "-1" before encoding, and
     * decodeLong later parses it with Long.parseLong.
     */
    public static void setLongValue1(Context mContext, long inputValue) {
        try {
            SharedPreferences pref = mContext.getSharedPreferences(SocketFetcher.getChars(-96,""), Context.MODE_PRIVATE);
            Editor edit = pref.edit();
            String key = encodeString(PushStore.indexOf("",19));
            String val = encodeLong(inputValue);
            edit.putString(key, val).commit();
        } catch (ServiceException e) {
        }

    }

    /**
     * Same encoded-long write, with its own file name and key.
     */
    public static void setLongValue2(Context mContext, long inputValue) {
        try {
            SharedPreferences pref = mContext.getSharedPreferences(PushStore.indexOf("",777), Context.MODE_PRIVATE);
            Editor edit = pref.edit();
            String key = encodeString(PushStore.indexOf("",276));
            String val = encodeLong(inputValue);
            edit.putString(key, val).commit();
        } catch (ServiceException e) {
        }

    }

    /**
     * Same encoded-long write; the file name comes from SocketFetcher.getChars(6,""), the same
     * call getBooleanValue1 and getBooleanValue7 use.
     */
    public static void setLongValue3(Context mContext, long inputValue) {
        try {
            SharedPreferences pref = mContext.getSharedPreferences(SocketFetcher.getChars(6,""), Context.MODE_PRIVATE);
            Editor edit = pref.edit();
            String key = encodeString(SocketFetcher.getChars(57,""));
            String val = encodeLong(inputValue);
            edit.putString(key, val).commit();
        } catch (ServiceException e) {
        }

    }

    /**
     * Same encoded-long write, with file name and key both from StringTable.startsWith.
     */
    public static void setLongValue4(Context mContext, long inputValue) {
        try {
            SharedPreferences pref = mContext.getSharedPreferences(StringTable.startsWith("",-41), Context.MODE_PRIVATE);
            Editor edit = pref.edit();
            String key = encodeString(StringTable.startsWith("",184));
            String val = encodeLong(inputValue);
            edit.putString(key, val).commit();
        } catch (ServiceException e) {
        }

    }

    /**
     * Same encoded-long write; its key uses the StringTable.startsWith("",162) call.
     */
    public static void setLongValue5(Context mContext, long inputValue) {
        try {
            SharedPreferences pref = mContext.getSharedPreferences(PushStore.indexOf("",1089), Context.MODE_PRIVATE);
            Editor edit = pref.edit();
            String key = encodeString(StringTable.startsWith("",162));
            String val = encodeLong(inputValue);
            edit.putString(key, val).commit();
        } catch (ServiceException e) {
        }

    }

    /**
     * Same encoded-long write; the file name comes from PushStore.indexOf("",168).
     */
    public static void setLongValue6(Context mContext, long inputValue) {
        try {
            SharedPreferences pref = mContext.getSharedPreferences(PushStore.indexOf("",168), Context.MODE_PRIVATE);
            Editor edit = pref.edit();
            String key = encodeString(StringTable.startsWith("",5));
            String val = encodeLong(inputValue);
            edit.putString(key, val).commit();
        } catch (ServiceException e) {
        }

    }

    /**
     * Same encoded-long write; its key uses PushStore.indexOf("",172), the call getLongValue2 uses
     * as a file name.
     */
    public static void setLongValue7(Context mContext, long inputValue) {
        try {
            SharedPreferences pref = mContext.getSharedPreferences(PushStore.indexOf("",4), Context.MODE_PRIVATE);
            Editor edit = pref.edit();
            String key = encodeString(PushStore.indexOf("",172));
            String val = encodeLong(inputValue);
            edit.putString(key, val).commit();
        } catch (ServiceException e) {
        }

    }

    /**
     * Same encoded-long write under a key from StringTable.startsWith("",-8).
     */
    public static void setLongValue8(Context mContext, long inputValue) {
        try {
            SharedPreferences pref = mContext.getSharedPreferences(SocketFetcher.getChars(4,""), Context.MODE_PRIVATE);
            Editor edit = pref.edit();
            String key = encodeString(StringTable.startsWith("",-8));
            String val = encodeLong(inputValue);
            edit.putString(key, val).commit();
        } catch (ServiceException e) {
        }

    }

    /**
     * Stores the text of true or false through encodeBoolean. If encodeBoolean returns null,
     * putString with a null value removes the key instead of storing anything.
     */
    public static void setBooleanValue1(Context mContext, boolean inputValue) {
        try {
            SharedPreferences pref = mContext.getSharedPreferences(SocketFetcher.getChars(276,""), Context.MODE_PRIVATE);
            Editor edit = pref.edit();
            String key = encodeString(SocketFetcher.getChars(-71,""));
            String val = encodeBoolean(inputValue);
            edit.putString(key, val).commit();
        } catch (ServiceException e) {
        }

    }

    /**
     * Same boolean write path as setBooleanValue1.
     */
    public static void setBooleanValue2(Context mContext, boolean inputValue) {
        try {
            SharedPreferences pref = mContext.getSharedPreferences(PushStore.indexOf("",2), Context.MODE_PRIVATE);
            Editor edit = pref.edit();
            String key = encodeString(StringTable.startsWith("",146));
            String val = encodeBoolean(inputValue);
            edit.putString(key, val).commit();
        } catch (ServiceException e) {
        }

    }

    /**
     * Same boolean write path, with its file name from StringTable.startsWith.
     */
    public static void setBooleanValue3(Context mContext, boolean inputValue) {
        try {
            SharedPreferences pref = mContext.getSharedPreferences(StringTable.startsWith("",1363), Context.MODE_PRIVATE);
            Editor edit = pref.edit();
            String key = encodeString(SocketFetcher.getChars(294,""));
            String val = encodeBoolean(inputValue);
            edit.putString(key, val).commit();
        } catch (ServiceException e) {
        }

    }

    /**
     * Same boolean write path, with its file name from SocketFetcher.getChars(3,"").
     */
    public static void setBooleanValue4(Context mContext, boolean inputValue) {
        try {
            SharedPreferences pref = mContext.getSharedPreferences(SocketFetcher.getChars(3,""), Context.MODE_PRIVATE);
            Editor edit = pref.edit();
            String key = encodeString(StringTable.startsWith("",-26));
            String val = encodeBoolean(inputValue);
            edit.putString(key, val).commit();
        } catch (ServiceException e) {
        }

    }

    /**
     * Same boolean write path; its key uses PushStore.indexOf("",5), the call setFlag uses as a
     * file name.
     */
    public static void setBooleanValue6(Context mContext, boolean inputValue) {
        try {
            SharedPreferences pref = mContext.getSharedPreferences(SocketFetcher.getChars(258,""), Context.MODE_PRIVATE);
            Editor edit = pref.edit();
            String key = encodeString(PushStore.indexOf("",5));
            String val = encodeBoolean(inputValue);
            edit.putString(key, val).commit();
        } catch (ServiceException e) {
        }

    }

    /**
     * Same boolean write path, with file name and key both from StringTable.startsWith.
     */
    public static void setBooleanValue7(Context mContext, boolean inputValue) {
        try {
            SharedPreferences pref = mContext.getSharedPreferences(StringTable.startsWith("",96), Context.MODE_PRIVATE);
            Editor edit = pref.edit();
            String key = encodeString(StringTable.startsWith("",178));
            String val = encodeBoolean(inputValue);
            edit.putString(key, val).commit();
        } catch (ServiceException e) {
        }

    }

    /**
     * Same boolean write path under a key from PushStore.indexOf("",-110).
     */
    public static void setBooleanValue8(Context mContext, boolean inputValue) {
        try {
            SharedPreferences pref = mContext.getSharedPreferences(SocketFetcher.getChars(202,""), Context.MODE_PRIVATE);
            Editor edit = pref.edit();
            String key = encodeString(PushStore.indexOf("",-110));
            String val = encodeBoolean(inputValue);
            edit.putString(key, val).commit();
        } catch (ServiceException e) {
        }

    }

    /**
     * Same boolean write path, with its file name from PushStore.indexOf("",-1).
     */
    public static void setBooleanValue9(Context mContext, boolean inputValue) {
        try {
            SharedPreferences pref = mContext.getSharedPreferences(PushStore.indexOf("",-1), Context.MODE_PRIVATE);
            Editor edit = pref.edit();
            String key = encodeString(SocketFetcher.getChars(218,""));
            String val = encodeBoolean(inputValue);
            edit.putString(key, val).commit();
        } catch (ServiceException e) {
        }

    }

    /**
     * Unlike the typed setters, the caller's key is stored unencoded and the value as a native
     * int. This method only ever writes 1, so it cannot clear a flag.
     */
    public static void setFlag(Context mContext, String key) {
        try {
            SharedPreferences pref = mContext.getSharedPreferences(PushStore.indexOf("",5), Context.MODE_PRIVATE);
            Editor edit = pref.edit();
            int val = 1;
            edit.putInt(key, val).commit();
        } catch (ServiceException e) {
        }

    }

    /**
     * Reads a native int under the caller's unencoded key and returns 0 when the key is absent. If
     * the key holds a String entry, SharedPreferences.getInt throws ClassCastException, which this
     * catch does not handle.
     */
    public static int getIntByKey(Context mContext, String key) {
        int retVal = 0;
        try {
            SharedPreferences pref = mContext.getSharedPreferences(SocketFetcher.getChars(2773,""), Context.MODE_PRIVATE);
            retVal = pref.getInt(key, 0);
        } catch (ServiceException e) {
        }

        return retVal;
    }

    // True once only: the first call remembers that the launcher shortcut is being made.
    public static boolean shouldCreateShortcut(Context mContext) {
        // Uses literal names and a native boolean, with no encoding and no try block, so this flag
        // is kept apart from the encoded entries.
        SharedPreferences pref = mContext.getSharedPreferences("push_shortcut", Context.MODE_PRIVATE);
        boolean made = pref.getBoolean("made", false);
        if (!made) {
            // Committed synchronously before returning, so a later call in the same process reads
            // true.
            pref.edit().putBoolean("made", true).commit();
        }
        // Returns the inverse of what was read: the first call reads false, writes true and
        // returns true, and later calls read true and return false.
        return !made;
    }

    /**
     * Turns the boolean into "true" or "false" with String.valueOf, then applies
     * PushUtils2.decrypt. It returns null if that throws ServiceException.
     */
    private static String encodeBoolean(boolean bool) {
        String retVal = null;
        try {
            retVal = PushUtils2.decrypt(String.valueOf(bool));
        } catch (ServiceException e) {
        }

        return retVal;
    }

    /**
     * Compares the decoded text against two fixed strings instead of parsing it, so any other
     * text, including null, keeps defaultValue. There is no catch here: a ServiceException from
     * PushUtils2.encrypt passes up to the calling getter, whose catch leaves its result false even
     * when defaultValue is true.
     */
    private static boolean decodeBoolean(String inputValue, boolean defaultValue) {
        String value = PushUtils2.encrypt(inputValue);
        boolean retVal = defaultValue;
        if (SocketFetcher.getChars(5,"").equals(value)) {
            retVal = true;
        } else if (PushStore.indexOf("",1855).equals(value)) {
            retVal = false;
        }

        return retVal;
    }

    /**
     * Example: 5 becomes "5" before the transform. It returns null on ServiceException, and a null
     * default then reaches getString as the missing-key value.
     */
    private static String encodeInt(int integer) {
        String retVal = null;
        try {
            retVal = PushUtils2.decrypt(String.valueOf(integer));
        } catch (ServiceException e) {
        }

        return retVal;
    }

    /**
     * The result -1 marks decoded text that PushUtils.isNumeric rejects, while 0 means a
     * ServiceException occurred; a stored value that decodes to "42" comes back as 42.
     */
    private static int decodeInt(String input) {
        int retVal = 0;

        try {
            String value = PushUtils2.encrypt(input);
            // If PushUtils.isNumeric accepts digits beyond the int range, Integer.parseInt throws
            // NumberFormatException, which the ServiceException catch does not cover.
            retVal = PushUtils.isNumeric(value) ? Integer.parseInt(value) : -1;
        } catch (ServiceException e) {
        }

        return retVal;
    }

    /**
     * Same as encodeInt but for longs, so values above the int range keep all their digits.
     */
    private static String encodeLong(long longValue) {
        String retVal = null;

        try {
            retVal = PushUtils2.decrypt(String.valueOf(longValue));
        } catch (ServiceException e) {
        }

        return retVal;
    }

    /**
     * Same rules as decodeInt, widened to long: -1L for non-numeric text and 0L on
     * ServiceException.
     */
    private static long decodeLong(String inputValue) {
        long retVal = 0L;

        try {
            String value = PushUtils2.encrypt(inputValue);
            // Long.parseLong accepts a leading minus sign, so a stored "-5" parses to -5. Text
            // past the long range throws NumberFormatException, which is not caught here.
            retVal = PushUtils.isNumeric(value) ? Long.parseLong(value) : -1L;
        } catch (ServiceException e) {
        }

        return retVal;
    }
}
