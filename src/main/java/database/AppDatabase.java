/*
 * Single SQLite helper for the attendance data, stored in the file attendance.db. Each table is
 * described by one "name (columns)" text in TABLES. createTables runs CREATE TABLE IF NOT EXISTS
 * for each text, and drops the table first when asked to. getInstance builds the helper from the
 * application context and builds a new one when that context changes.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.core.BaseApplication;
import provider.DatabaseHelper;

/**
 * The attendance database: the tables that AttContentProvider serves.
 */
public class AppDatabase extends DatabaseHelper {
    /**
     * Each text must start with the table name followed by one space, because createTables cuts
     * the name at the first space: "loginNameTable (...)" yields "loginNameTable".
     */
    private static final String[] TABLES = {
            "loginNameTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, loginName TEXT, shortName TEXT)",
            "divisionTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, intId TEXT, mName TEXT, code TEXT, userDiv TEXT)",
            "workerTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, intId TEXT, mName TEXT, mChipId TEXT, wlType TEXT,"
                    + " parent TEXT, objVersion TEXT)",
            "eventHistoryTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, intId TEXT, wrId TEXT, mChipId TEXT, wlType TEXT,"
                    + " dateBegin TEXT, dateEnd TEXT, dateBeginX TEXT, dateEndX TEXT, dateBeginS TEXT, dateEndS TEXT,"
                    + " deleted INTEGER DEFAULT 0, beginTermName TEXT, endTermName TEXT, note TEXT, objVersion TEXT)",
            "statisticsTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, parent TEXT, intId TEXT, mName TEXT, cnt TEXT, sum TEXT)",
            "configTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, intId TEXT, mName TEXT, code TEXT, quick TEXT,"
                    + " color TEXT, endType TEXT, baseType TEXT, eventVisible TEXT)",
            "photoTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT, mName TEXT, mChipId TEXT, insertedTime INTEGER)",
            "orderTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, intId TEXT, mName TEXT, code TEXT, insertedTime INTEGER)"
    };

    /**
     * Shared by all callers; getInstance replaces it whenever BaseApplication returns a different
     * context object.
     */
    private static AppDatabase instance;

    /**
     * Kept only so getInstance can compare it by identity with the current application context.
     */
    private final Context context;

    private AppDatabase(Context context) {
        // Version 1: raising this number makes SQLiteOpenHelper call onUpgrade, which rebuilds
        // every table empty.
        super(context, "attendance.db", 1);
        this.context = context;
    }

    /**
     * One helper for the application; a new application object gets a new one.
     */
    public static synchronized AppDatabase getInstance() {
        Context context = BaseApplication.getContext();
        // The comparison is by reference, so an equal but distinct context still causes a new
        // helper.
        if (instance == null || instance.context != context) {
            instance = new AppDatabase(context);
        }
        return instance;
    }

    /**
     * With keepExisting false the tables are dropped first, so they are made anew and empty.
     */
    public static void createTables(boolean keepExisting, SQLiteDatabase db) {
        for (String table : TABLES) {
            if (!keepExisting) {
                // The drop is done per table, right before that table is created, so each table is
                // recreated with no rows.
                db.execSQL("DROP TABLE IF EXISTS " + table.substring(0, table.indexOf(' ')));
            }
            // IF NOT EXISTS leaves a table that is already there as it is, together with its data,
            // when keepExisting is true.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A new database file has no tables, so nothing needs dropping.
        createTables(true, db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops and recreates every table, so stored rows are not carried into
        // the new version.
        createTables(false, db);
    }
}
