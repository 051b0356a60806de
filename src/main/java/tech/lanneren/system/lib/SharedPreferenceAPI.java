package tech.lanneren.system.lib;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * Subclasses must implement getPreferenceAuthority and initPreferences; insert, update and delete
 * are refused, so writes also arrive through query.
 */
public abstract class SharedPreferenceAPI extends ContentProvider {
    private static final String TAG = "SharedPreferenceAPI";

    /**
     * First path segment of each request URI; "read" and "write" are also the access words checked
     * against each Preference.
     */
    private static final String GETALL_ACCESS = "getall";
    private static final String READ_ACCESS = "read";
    private static final String WRITE_ACCESS = "write";

    /**
     * Compared with Class.getCanonicalName() in onCreate, so a table entry must use int.class
     * rather than Integer.class: "java.lang.Integer" matches none of these and the entry is
     * dropped.
     */
    private static final String INT_TYPE = "int";
    private static final String LONG_TYPE = "long";
    private static final String FLOAT_TYPE = "float";
    private static final String BOOLEAN_TYPE = "boolean";
    private static final String STRING_TYPE = "java.lang.String";
    private static final String STRINGSET_TYPE = "java.lang.String[]";

    /**
     * Codes returned by UriMatcher.match; query switches on them, and any other result ends in
     * IllegalArgumentException.
     */
    private static final int MATCH_GET_ALL = 0x10000;
    private static final int MATCH_READ = 0x20000;
    private static final int MATCH_READ_TYPED = 0x30000;
    private static final int MATCH_WRITE = 0x40000;
    private static final int MATCH_WRITE_TYPED = 0x50000;

    private UriMatcher matcher = null;

    /**
     * Table access text is "ro" or "wo" (case-insensitive); anything else, including null, becomes
     * ReadWrite, so fromStr never returns null.
     */
    private enum Access {WriteOnly, ReadOnly, ReadWrite;

        public static Access fromStr(String name) {
            if(ReadOnly.toString().equalsIgnoreCase(name))
                return ReadOnly;
            else if(WriteOnly.toString().equalsIgnoreCase(name))
                return WriteOnly;
            return ReadWrite;
        }

        @Override
        public String toString() {
            switch(this) {
                case WriteOnly:
                    return "wo";
                case ReadOnly:
                    return "ro";
                default:
                    return "rw";
            }
        }

        /**
         * ReadWrite accepts any non-empty request word; ReadOnly accepts only "read" and WriteOnly
         * only "write"; null or empty is always refused.
         */
        private boolean isSupported(String wanted) {
            return isSupportedString(wanted) &&
                    (this == Access.ReadWrite ||
                            (READ_ACCESS.equalsIgnoreCase(wanted) && this == Access.ReadOnly) ||
                            (WRITE_ACCESS.equalsIgnoreCase(wanted) && this == Access.WriteOnly));
        }
    }

    private enum PrefType {Int, Long, Float, Boolean, StringSet, String;

        /**
         * Returns null for an unknown name, which makes onCreate drop the table row and typed
         * requests throw.
         */
        public static PrefType fromStr(String name) {
            if(INT_TYPE.equalsIgnoreCase(name))
                return Int;
            else if(LONG_TYPE.equalsIgnoreCase(name))
                return Long;
            else if(FLOAT_TYPE.equalsIgnoreCase(name))
                return Float;
            else if(BOOLEAN_TYPE.equalsIgnoreCase(name))
                return Boolean;
            else if(STRINGSET_TYPE.equalsIgnoreCase(name))
                return StringSet;
            else if(STRING_TYPE.equalsIgnoreCase(name))
                return String;
            return null;
        }

        /**
         * These strings are what callers see in getall rows, in the header row of an untyped read,
         * and in prefModified.
         */
        @Override
        public String toString() {
            switch(this) {
                case Int:
                    return INT_TYPE;
                case Long:
                    return LONG_TYPE;
                case Float:
                    return FLOAT_TYPE;
                case Boolean:
                    return BOOLEAN_TYPE;
                case StringSet:
                    return STRINGSET_TYPE;
                default:
                    return STRING_TYPE;
            }
        }
    }

    /**
     * One whitelisted entry; filename may hold '*' wildcards and is matched as a pattern against
     * the requested file name.
     */
    private static final class Preference {

        public final String filename;
        public final String key;
        public final Access access;
        public final PrefType type;
        public final Object defaultValue;

        public Preference(String filename, String key, Access access, PrefType type, Object defaultValue) {
            this.filename = filename;
            this.key = key;
            this.access = access;
            this.type = type;
            this.defaultValue = defaultValue;
        }

        /**
         * A typed check, used by getDefaultValue, so a request naming a type other than the
         * declared one finds no default.
         */
        public boolean isSupported(String filename, String key, String access, PrefType type) {

            return this.type == type && isSupported(filename, key, access);
        }

        public boolean isSupported(String filename, String key, String access) {
            // The key comparison ignores case, and so does a full filename match.
            return (isSupportedFilename(filename, this.filename) &&
                    this.key.equalsIgnoreCase(key) && this.access.isSupported(access));
        }
    }

    private static boolean isSupportedString(String text) {
        return text != null && !text.isEmpty();
    }

    /**
     * Collapses runs of the token into one, repeating because a single replace pass leaves pairs:
     * "***" becomes "**" after one pass and "*" after the recursive one.
     */
    private static String deleteMultiple(String text, String token) {
        String doubled = token + token;

        String res = text.replace(doubled, token);
        if(res.contains(doubled))
            return deleteMultiple(res, token);
        return res;
    }

    /**
     * Both strings are collapsed first; an exact case-insensitive match wins outright. Otherwise
     * characters are compared case-sensitively until the first mismatch. A '*' that is the
     * pattern's last character accepts the rest of the name: "app*" against "app_prefs" fails at
     * '_' versus '*' and returns true. If all compared characters match and the loop ends, the
     * result is false: "app*" against "app" returns false. Any exception is logged and counts as
     * no match.
     */
    private static boolean isSupportedFilename(String name, String regex) {
        try {
            if(!isSupportedString(name) || !isSupportedString(regex))
                return false;

            String cleanRegex = deleteMultiple(regex, "*");
            String cleanName = deleteMultiple(name, "*");
            if(cleanName.equalsIgnoreCase(cleanRegex))
                return true;

            int min = Integer.min(cleanName.length(), cleanRegex.length());
            int i = 0;
            while(i<min) {
                char regexChar = cleanRegex.charAt(i);
                if(cleanName.charAt(i) == regexChar) {
                    i++;
                } else {
                    // A '*' in the middle tries each later position in the name whose character
                    // equals the pattern character after the '*', then recurses on both suffixes:
                    // for "a*b" and "axxb", j=3 gives "b" against "b", which matches.
                    if (regexChar == '*' && i >= (cleanRegex.length() - 1)) {
                        return true;
                    } else if (regexChar == '*') {
                        for (int j = i; j < cleanName.length() && i < cleanRegex.length(); j++) {
                            if (cleanName.charAt(j) == cleanRegex.charAt(i + 1)) {
                                String new_real = cleanRegex.substring(i + 1);
                                String new_wanted = cleanName.substring(j);
                                if (isSupportedFilename(new_wanted, new_real))
                                    return true;
                            }
                        }
                        // no match found after the wildcard: go on with the next character
                        i++;
                    } else {
                        return false;
                    }
                }
            }
        } catch(Exception e) {
            Log.d(TAG, "isSupportedFilename failed " + e.getMessage());
            return false;
        }
        return false;
    }

    /**
     * Turns a String[] default into the Set that getStringSet needs as its fallback.
     */
    private static Set<String> convertStringSetValue(String[] values) {
        return new HashSet<String>(Arrays.asList(values));
    }

    protected abstract String getPreferenceAuthority();

    /**
     * Each row is {filename pattern, key, access text, Class, default value}; rows that are
     * shorter, have the wrong element types, have a null default or name an unknown type are
     * skipped silently.
     */
    protected abstract Object[][] initPreferences();

    /**
     * Stays null when initPreferences returns null, and query then answers null to every URI.
     */
    private Vector<Preference> mPreferences = null;

    /**
     * Called only after a write has changed and committed a value, with the type name from
     * PrefType.toString.
     */
    protected void prefModified(String filename, String key, String type) {
        // for inheriting class
    }

    @Override
    public boolean onCreate() {

        Object[][] preferences = initPreferences();
        if(preferences != null) {
            mPreferences = new Vector<Preference>(preferences.length);
            for (Object[] entry : preferences) {
                if (entry.length >= 5 &&
                        entry[0] instanceof String &&
                        entry[1] instanceof String &&
                        entry[2] instanceof String &&
                        entry[3] instanceof Class &&
                        entry[4] != null) {

                    Access access = Access.fromStr((String) entry[2]);
                    if (access != null) {
                        PrefType type = PrefType.fromStr(((Class) entry[3]).getCanonicalName());
                        if (type != null) {
                            mPreferences.add(new Preference((String) entry[0], (String) entry[1],
                                    access, type, entry[4]));
                        }
                    }
                }
            }
        }

        // UriMatcher's '*' matches one path segment, so the typed and untyped forms differ only in
        // their segment count.
        if(matcher == null) {
            matcher = new UriMatcher(UriMatcher.NO_MATCH);
            String prefAuthority = getPreferenceAuthority();
            matcher.addURI(prefAuthority, GETALL_ACCESS, MATCH_GET_ALL);
            matcher.addURI(prefAuthority, READ_ACCESS+"/*/*/*", MATCH_READ_TYPED);
            matcher.addURI(prefAuthority, READ_ACCESS+"/*/*", MATCH_READ);
            matcher.addURI(prefAuthority, WRITE_ACCESS+"/*/*", MATCH_WRITE);
            matcher.addURI(prefAuthority, WRITE_ACCESS+"/*/*/*", MATCH_WRITE_TYPED);
        }
        return true;
    }

    /**
     * Returns the type of the first record, in table order, that allows this filename, key and
     * access; null if none does or if any argument is empty.
     */
    private PrefType findPrefType(String filename, String key, String access) {

        PrefType type = null;
        if(isSupportedString(filename) && isSupportedString(key) && isSupportedString(access)) {
            for (Preference preference : mPreferences) {
                if (preference.isSupported(filename, key, access)) {
                    type = preference.type;
                    break;
                }
            }
        }
        return type;
    }

    /**
     * Like findPrefType, but the type must also match; null means the request is not whitelisted
     * under that type.
     */
    private Object getDefaultValue(String filename, String key, String access, PrefType type) {

        Object defaultValue = null;
        if(isSupportedString(filename) && isSupportedString(key) && isSupportedString(access)) {
            for (Preference preference : mPreferences) {
                if (preference.isSupported(filename, key, access, type)) {
                    defaultValue = preference.defaultValue;
                    break;
                }
            }
        }
        return defaultValue;
    }

    private Cursor queryGetAll() {

        // The column count is 4 plus the longest StringSet default, at least 1: a largest set of 3
        // gives 7 columns named arg0 to arg6.
        int max = 1;
        for(Preference preference:mPreferences) {
            if(preference.type == PrefType.StringSet) {
                String[] v = ((String[])preference.defaultValue);
                if(v.length > max)
                    max = v.length;
            }
        }
        String[] columnNames = new String[max+4];
        for(int i=0; i<(max+4); i++) {
            columnNames[i] = "arg"+i;
        }
        MatrixCursor cursor = new MatrixCursor(columnNames);

        // Lists every record whatever its access: pattern, key, ro/wo/rw, type name, then the
        // default or each set element in its own column.
        for(Preference preference:mPreferences) {
            MatrixCursor.RowBuilder rowBuilder = cursor.newRow();
            rowBuilder.add(preference.filename);
            rowBuilder.add(preference.key);
            rowBuilder.add(preference.access.toString());
            rowBuilder.add(preference.type.toString());

            if(preference.type == PrefType.StringSet) {
                String[] values = ((String[])preference.defaultValue);
                for(String value:values) {
                    rowBuilder.add(value);
                }
            } else {
                rowBuilder.add(preference.defaultValue);
            }
        }

        return cursor;
    }

    private Cursor queryRead(Uri uri) {

        List<String> pathSegments = uri.getPathSegments();
        String filename = pathSegments.get(1);
        String key = pathSegments.get(2);
        String typeName = pathSegments.size() > 3 ? uri.getPathSegments().get(3) : null;
        PrefType type = null;
        boolean hasType = false;

        if(!isSupportedString(filename)) {
            throw new IllegalArgumentException("Unsupported filename " + uri);

        } else {

            // An untyped read takes its type from the table and returns null when the entry is not
            // whitelisted; an unknown type name in a typed read throws instead.
            if (typeName == null) {
                hasType = false;
                type = findPrefType(filename, key, READ_ACCESS);
                if (type == null)
                    return null;

            } else {
                hasType = true;
                type = PrefType.fromStr(typeName);
                if (type == null)
                    throw new IllegalArgumentException("Unsupported type " + uri);
            }

            Object defaultValue = getDefaultValue(filename, key, READ_ACCESS, type);
            if (defaultValue == null)
                return null;

            // Opens the provider app's own preference file with the requested name, so a filename
            // pattern can expose several files.
            SharedPreferences sharedPreferences = getContext().getSharedPreferences(filename, Context.MODE_PRIVATE);
            if (sharedPreferences == null)
                return null;

            Object out = null;
            // The single column is named after the key; an untyped read first adds a row holding
            // the type name so the caller can parse the value row.
            MatrixCursor cursor = new MatrixCursor(new String[]{key});
            if (!hasType) {
                MatrixCursor.RowBuilder rowBuilder = cursor.newRow();
                rowBuilder.add(type.toString());
            }
            switch (type) {
                case Int:
                    out = sharedPreferences.getInt(key, ((Integer) defaultValue));
                    break;
                case Long:
                    out = sharedPreferences.getLong(key, ((Long) defaultValue));
                    break;
                case Float:
                    out = sharedPreferences.getFloat(key, ((Float) defaultValue));
                    break;
                case Boolean:
                    // Booleans come back as 1 or 0 rather than as a Boolean.
                    out = sharedPreferences.getBoolean(key, ((Boolean) defaultValue)) ? 1 : 0;
                    break;
                case StringSet: {
                    Set<String> stored = sharedPreferences.getStringSet(key, convertStringSetValue(((String[]) defaultValue)));
                    if (stored == null)
                        return null;

                    // A StringSet fills one row per element and leaves out null, so no extra value
                    // row follows.
                    for (String s : stored) {
                        MatrixCursor.RowBuilder rowBuilder = cursor.newRow();
                        rowBuilder.add(s);
                    }
                    break;
                }
                case String:
                    out = sharedPreferences.getString(key, ((String) defaultValue));
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported type " + uri);
            }
            if (out != null) {
                MatrixCursor.RowBuilder rowBuilder = cursor.newRow();
                rowBuilder.add(out);
            }
            return cursor;
        }
    }

    /**
     * Same path layout as queryRead but checked against "write" access; scalar types read only
     * selectionArgs[0], and StringSet uses the whole array.
     */
    private Cursor queryWrite(Uri uri, String[] selectionArgs) {

        List<String> pathSegments = uri.getPathSegments();
        String filename = pathSegments.get(1);
        String key = pathSegments.get(2);
        String typeName = pathSegments.size() > 3 ? uri.getPathSegments().get(3) : null;
        PrefType type = null;

        if(!isSupportedString(filename)) {
            throw new IllegalArgumentException("Unsupported filename " + uri);

        } else {

            if (typeName == null) {
                type = findPrefType(filename, key, WRITE_ACCESS);
                if (type == null)
                    return null;

            } else {
                type = PrefType.fromStr(typeName);
                if (type == null)
                    throw new IllegalArgumentException("Unsupported type " + uri);
            }

            // A write with no matching record throws, while the same miss in an untyped lookup has
            // already returned null above.
            Object defaultValue = getDefaultValue(filename, key, WRITE_ACCESS, type);
            if (defaultValue == null)
                throw new IllegalArgumentException("Unsupported key " + uri);

            SharedPreferences sharedPreferences = getContext().getSharedPreferences(filename, Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = null;
            switch (type) {
                case Int: {
                    // A parse failure throws NumberFormatException out of query; the same holds
                    // for the Long and Float cases.
                    int value = Integer.parseInt(selectionArgs[0], 10);
                    int current = sharedPreferences.getInt(key, ((Integer) defaultValue));
                    // Stores only when the key is absent or the value differs: with 42 already
                    // stored, selectionArgs {"42"} leaves editor null, so nothing is committed and
                    // prefModified is not called.
                    if (!sharedPreferences.contains(key) || value != current) {
                        editor = sharedPreferences.edit();
                        editor.putInt(key, value);
                    }
                    break;
                }
                case Long: {
                    long value = Long.parseLong(selectionArgs[0], 10);
                    long current = sharedPreferences.getLong(key, ((Long) defaultValue));
                    if (!sharedPreferences.contains(key) || value != current) {
                        editor = sharedPreferences.edit();
                        editor.putLong(key, value);
                    }
                    break;
                }
                case Float: {
                    float value = Float.parseFloat(selectionArgs[0]);
                    float current = sharedPreferences.getFloat(key, ((Float) defaultValue));
                    if (!sharedPreferences.contains(key) || value != current) {
                        editor = sharedPreferences.edit();
                        editor.putFloat(key, value);
                    }
                    break;
                }
                case Boolean: {
                    // Any text other than "true", ignoring case, parses as false.
                    boolean value = Boolean.parseBoolean(selectionArgs[0]);
                    boolean current = sharedPreferences.getBoolean(key, ((Boolean) defaultValue));
                    if (!sharedPreferences.contains(key) || value != current) {
                        editor = sharedPreferences.edit();
                        editor.putBoolean(key, value);
                    }
                    break;
                }
                case StringSet: {
                    // Duplicates in selectionArgs collapse, and the order of the elements is not
                    // kept.
                    Set<String> values = new HashSet<String>(Arrays.asList(selectionArgs));
                    Set<String> current = sharedPreferences.getStringSet(key, convertStringSetValue(((String[]) defaultValue)));
                    if (!sharedPreferences.contains(key) || !values.equals(current)) {
                        editor = sharedPreferences.edit();
                        editor.putStringSet(key, values);
                    }
                    break;
                }
                case String: {
                    String value = selectionArgs[0];
                    String current = sharedPreferences.getString(key, ((String) defaultValue));
                    if (!sharedPreferences.contains(key) || !value.equals(current)) {
                        editor = sharedPreferences.edit();
                        editor.putString(key, value);
                    }
                    break;
                }
                default:
                    throw new IllegalArgumentException("Unsupported type " + uri);
            }

            // commit writes synchronously before the hook runs, so prefModified sees the new
            // value.
            if (editor != null) {
                editor.commit();
                prefModified(filename, key, type.toString());
            }
            // Writes always return a null cursor; the caller cannot tell a change from a no-op.
            return null;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        // Checked before the matcher is used.
        if(mPreferences == null)
            return null;

        int uriMatch = matcher.match(uri);
        switch(uriMatch) {
            case MATCH_GET_ALL:
                return queryGetAll();
            case MATCH_READ:
            case MATCH_READ_TYPED:
                return queryRead(uri);
            case MATCH_WRITE:
            case MATCH_WRITE_TYPED:
                return queryWrite(uri, selectionArgs);
        }
        throw new IllegalArgumentException("Unsupported uri " + uri);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports the same single-item MIME type built from the authority.
        return "vnd.android.cursor.item/vnd."+getPreferenceAuthority()+".item";
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }
}
