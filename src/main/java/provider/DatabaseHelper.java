package provider;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the provider's database file; subclasses create the tables.
 */
public abstract class DatabaseHelper extends SQLiteOpenHelper {
    protected DatabaseHelper(Context context, String name, int version) {
        // A null cursor factory gives the default cursors.
        super(context, name, null, version);
    }
}
