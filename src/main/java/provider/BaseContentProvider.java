/*
 * Base for content providers over one SQLite database. Subclasses supply the helper, which is made
 * on first use, not in onCreate. runQuery runs a query builder against the writable database and
 * registers the resulting cursor for change notices on the request URI.
 */
package provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

/**
 * Content provider over one SQLite database; query results are watched on the URI they came from.
 */
public abstract class BaseContentProvider extends ContentProvider {
    /**
     * Null until the first getDatabase call.
     */
    private DatabaseHelper databaseHelper;

    protected abstract DatabaseHelper createDatabaseHelper();

    @Override
    public boolean onCreate() {
        // The database is not opened here; the first query opens it through getDatabase.
        return true;
    }

    /**
     * Synchronized so that calls from several threads create only one helper.
     */
    protected synchronized SQLiteDatabase getDatabase() {
        if (databaseHelper == null) {
            databaseHelper = createDatabaseHelper();
        }
        // Reads also use the writable database, so one connection serves both reads and writes.
        return databaseHelper.getWritableDatabase();
    }

    protected Cursor runQuery(SQLiteQueryBuilder queryBuilder, Uri uri, String[] projection, String selection,
                              String[] selectionArgs, String groupBy, String having, String sortOrder) {
        Cursor cursor = queryBuilder.query(getDatabase(), projection, selection, selectionArgs, groupBy, having, sortOrder);
        // A later notifyChange on this URI, or on a URI it matches, tells the cursor's observers
        // to reload.
        cursor.setNotificationUri(getContentResolver(), uri);
        return cursor;
    }

    protected ContentResolver getContentResolver() {
        return getContext().getContentResolver();
    }
}
