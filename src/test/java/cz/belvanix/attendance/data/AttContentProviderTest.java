/*
 * Exercises the app's content provider through the application ContentResolver under Robolectric.
 * Workers bulk-inserted under a parent id in the URI are queried back with the colour of their
 * event type joined in from config, a second bulk insert into config replaces the earlier rows,
 * one delete on allUri empties several tables, and a single-row insert into config is refused.
 */
package cz.belvanix.attendance.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AttContentProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Takes alternating key and value strings; an odd count throws ArrayIndexOutOfBoundsException
     * on the last key. Every value is stored as a String.
     */
    private static ContentValues values(String... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        return values;
    }

    /**
     * Closes the cursor through try-with-resources; a null cursor would fail here with a
     * NullPointerException.
     */
    private int count(Uri uri) {
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void workersJoinTheirEventType() {
        resolver.bulkInsert(AttContentProvider.configUri, new ContentValues[]{
                values("intId", "1", "mName", "Arrival", "color", "#00FF00", "eventVisible", "1")});
        Uri office = Uri.withAppendedPath(AttContentProvider.workersUri, "10");
        assertEquals(2, resolver.bulkInsert(office, new ContentValues[]{
                values("intId", "100", "mName", "Jan", "mChipId", "C1", "wlType", "1", "parent", "10"),
                values("intId", "101", "mName", "Eva", "mChipId", "C2", "wlType", "", "parent", "10")}));
        resolver.bulkInsert(Uri.withAppendedPath(AttContentProvider.workersUri, "20"), new ContentValues[]{
                values("intId", "102", "mName", "Karel", "parent", "20")});

        // Only rows under parent 10 come back, so Karel is left out. Eva, whose empty wlType
        // matches no config row, is still counted, giving 2. Sorting by W.intId puts Jan (100)
        // first, and his wlType "1" picks up the colour of config row 1.
        try (Cursor cursor = resolver.query(office, new String[]{"W.mName", "color"}, null, null, "W.intId")) {
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("Jan", cursor.getString(0));
            assertEquals("#00FF00", cursor.getString(1));
        }
    }

    @Test
    public void bulkInsertOfConfigReplacesIt() {
        resolver.bulkInsert(AttContentProvider.configUri, new ContentValues[]{values("intId", "1"), values("intId", "2")});
        resolver.bulkInsert(AttContentProvider.configUri, new ContentValues[]{values("intId", "3")});
        // Two rows followed by one row leaves a single row, so the second bulk insert replaced the
        // first instead of adding to it.
        assertEquals(1, count(AttContentProvider.configUri));
    }

    @Test
    public void insertAndAllDelete() {
        resolver.insert(AttContentProvider.loginNamesUri, values("loginName", "admin", "shortName", "ADM"));
        resolver.insert(AttContentProvider.photosUri, values("path", "/tmp/p.jpg"));
        assertEquals(1, count(AttContentProvider.loginNamesUri));

        // One delete on allUri empties both the login names and the photos.
        resolver.delete(AttContentProvider.allUri, null, null);
        assertEquals(0, count(AttContentProvider.loginNamesUri));
        assertEquals(0, count(AttContentProvider.photosUri));
    }

    @Test
    public void unknownUriIsRefused() {
        try {
            // A single-row insert into config is expected to throw IllegalArgumentException whose
            // message starts with "Unknown URI"; reaching the line after the catch means the
            // insert was accepted.
            resolver.insert(AttContentProvider.configUri, values("intId", "1"));
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().startsWith("Unknown URI"));
            return;
        }
        throw new AssertionError("insert into config was accepted");
    }
}
