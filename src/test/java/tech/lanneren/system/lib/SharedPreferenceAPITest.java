/*
 * Drives SharedPreferenceAPI end to end through Example.Preferences and the application's
 * ContentResolver. Each test builds the provider anew under Example.AUTHORITY and keeps it to
 * inspect modified. The tests cover listing, reads with and without a type, writes of single
 * values and string sets, access rules, wildcard file names, refused requests and the MIME type.
 */
package tech.lanneren.system.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static tech.lanneren.system.lib.Example.query;
import static tech.lanneren.system.lib.Example.rows;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** SharedPreferenceAPI through the example's provider and the application's ContentResolver. */
@RunWith(DeviceTestRunner.class)
public class SharedPreferenceAPITest {

    private final ContentResolver resolver = StandInDevice.install().getContentResolver();
    /**
     * Building the provider per test instance resets stored values, and keeping the instance gives
     * access to its modified field.
     */
    private final Example.Preferences provider =
            Robolectric.buildContentProvider(Example.Preferences.class).create(Example.AUTHORITY).get();

    @Test
    public void getAllListsEachPreference() {
        // Each getall row has five columns: file name, key, access, type name and default. A
        // String[] default shows as its single element, as "lobby" shows.
        Cursor cursor = query(resolver, "getall");
        List<String> rows = new ArrayList<>();
        while (cursor.moveToNext())
            rows.add(String.join(" ", cursor.getString(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4)));
        assertEquals(List.of(
                "settings volume rw int 5",
                "settings name rw java.lang.String kiosk",
                "settings serial ro java.lang.String 0000",
                "settings pin wo int 0",
                "settings tags rw java.lang.String[] lobby",
                "log_* level rw long 1",
                "cam*_cfg zoom rw float 1.5"), rows);
    }

    @Test
    public void readGivesTypeOnlyWithoutOne() {
        // Without a type, a read gives two rows, the type name and then the value; with a type,
        // only the value.
        assertEquals("int, 5", rows(query(resolver, "read/settings/volume")));
        assertEquals("5", rows(query(resolver, "read/settings/volume/int")));
    }

    @Test
    public void writeStoresTheValueAndTellsTheProvider() {
        // A write gives back no cursor at all.
        assertNull(query(resolver, "write/settings/volume", "8"));
        assertEquals("8", rows(query(resolver, "read/settings/volume/int")));
        assertEquals("settings/volume", provider.modified);
        // Clearing the field proves the next write calls prefModified again.
        provider.modified = null;
        query(resolver, "write/settings/name/java.lang.String", "lobby");
        assertEquals("java.lang.String, lobby", rows(query(resolver, "read/settings/name")));
        assertEquals("settings/name", provider.modified);
        // A write without a type also stores the value, replacing "lobby" with "Lobby".
        query(resolver, "write/settings/name", "Lobby");
        assertEquals("java.lang.String, Lobby", rows(query(resolver, "read/settings/name")));
    }

    @Test
    public void writesAndReadsAStringSet() {
        // Each selection argument becomes one element of the stored string set.
        query(resolver, "write/settings/tags", "hall", "door");
        Cursor cursor = query(resolver, "read/settings/tags/java.lang.String[]");
        List<String> tags = new ArrayList<>();
        while (cursor.moveToNext())
            tags.add(cursor.getString(0));
        // The size check rules out extra elements, and the set comparison ignores order, which
        // this test does not rely on.
        assertEquals(2, tags.size());
        assertEquals(Set.of("hall", "door"), Set.copyOf(tags));
    }

    @Test
    public void accessIsEnforced() {
        // Writing a read-only key gives null without a type and throws with one; either way the
        // value stays "0000".
        assertNull(query(resolver, "write/settings/serial", "1234"));
        assertThrows(IllegalArgumentException.class,
                () -> query(resolver, "write/settings/serial/java.lang.String", "1234"));
        assertEquals("0000", rows(query(resolver, "read/settings/serial/java.lang.String")));
        // A write-only key cannot be read in either form.
        assertNull(query(resolver, "read/settings/pin"));
        assertNull(query(resolver, "read/settings/pin/int"));
    }

    @Test
    public void wildcardFilenamesMatch() {
        assertEquals("long, 1", rows(query(resolver, "read/log_app/level")));
        assertNull(query(resolver, "read/logs/level"));
        assertEquals("float, 1.5", rows(query(resolver, "read/cam1_cfg/zoom")));
        assertNull(query(resolver, "read/cam1_log/zoom"));
    }

    @Test
    public void unknownKeysTypesAndPathsAreRefused() {
        // An unknown key gives null without a type and throws with one. An unknown type for a
        // known key throws, and so does a path verb other than read, write or getall.
        assertNull(query(resolver, "read/settings/missing"));
        assertNull(query(resolver, "write/settings/missing", "1"));
        assertThrows(IllegalArgumentException.class, () -> query(resolver, "write/settings/missing/int", "1"));
        assertThrows(IllegalArgumentException.class, () -> query(resolver, "read/settings/volume/double"));
        assertThrows(IllegalArgumentException.class, () -> query(resolver, "delete/settings/volume"));
    }

    @Test
    public void getTypeIsTheItemTypeForTheAuthority() {
        assertEquals("vnd.android.cursor.item/vnd." + Example.AUTHORITY + ".item",
                resolver.getType(Uri.parse("content://" + Example.AUTHORITY + "/read/settings/volume")));
    }
}
