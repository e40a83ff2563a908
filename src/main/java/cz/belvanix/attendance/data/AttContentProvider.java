/*
 * Exposes the attendance SQLite tables to other components through content URIs under one
 * authority, using one shared UriMatcher to map each URI path to a table. Every CRUD method first
 * matches the URI and picks its table, throwing for any path it does not handle. It then works on
 * the database from the inherited getDatabase and finally notifies observers of that URI so they
 * can refresh. The URI constants built in the static block are what callers pass in. The workers,
 * eventHistory and statistics paths match only with one more segment after the prefix, and query
 * turns that segment into a filter.
 */
package cz.belvanix.attendance.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import database.AppDatabase;

import provider.BaseContentProvider;
import provider.DatabaseHelper;

public class AttContentProvider extends BaseContentProvider {

    /**
     * Shared by the matcher patterns and the public URI constants; it must equal the authority the
     * provider is registered under for a ContentResolver to route URIs here.
     */
    private static final String AUTHORITY = "com.example.attendance.contentprovider";
    private static final String UNKNOWN_URI_MSG = "Unknown URI: ";

    /**
     * Shared by all instances; URIs it cannot match give NO_MATCH, which lands in the throwing
     * default branch of every switch below, so the codes must stay distinct.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static final int LOGIN_NAME = 1;
    private static final int DIVISION = 2;
    private static final int WORKER = 3;
    private static final int EVENT_HISTORY = 4;
    private static final int STATISTICS = 5;
    private static final int CONFIG = 6;
    private static final int ALL = 7;
    private static final int PHOTO = 8;
    private static final int ORDERS = 9;

    public static final Uri allUri;
    public static final Uri loginNamesUri;
    public static final Uri divisionsUri;
    public static final Uri workersUri;
    public static final Uri eventHistoryUri;
    public static final Uri statisticsUri;
    public static final Uri configUri;
    public static final Uri photosUri;
    public static final Uri ordersUri;

    static {
        uriMatcher.addURI(AUTHORITY,"loginNames/", LOGIN_NAME);
        uriMatcher.addURI(AUTHORITY,"divisions/", DIVISION);
        uriMatcher.addURI(AUTHORITY,"workers/*", WORKER);
        uriMatcher.addURI(AUTHORITY,"eventHistory/*", EVENT_HISTORY);
        uriMatcher.addURI(AUTHORITY,"statistics/*",STATISTICS);
        uriMatcher.addURI(AUTHORITY,"config/",CONFIG);
        uriMatcher.addURI(AUTHORITY,"all",ALL);
        uriMatcher.addURI(AUTHORITY,"photos",PHOTO);
        uriMatcher.addURI(AUTHORITY,"orders",ORDERS);

        // The trailing '/' adds no path segment, so loginNamesUri matches LOGIN_NAME as built,
        // while workersUri, eventHistoryUri and statisticsUri need an id appended before they
        // match.
        String url = "content://"+AUTHORITY+"/";
        allUri = Uri.parse(url + "all/");
        loginNamesUri = Uri.parse(url + "loginNames/");
        divisionsUri = Uri.parse(url + "divisions/");
        workersUri = Uri.parse(url + "workers/");
        eventHistoryUri = Uri.parse(url + "eventHistory/");
        statisticsUri = Uri.parse(url + "statistics/");
        configUri = Uri.parse(url + "config/");
        photosUri = Uri.parse(url + "photos/");
        ordersUri = Uri.parse(url + "orders/");
    }

    /**
     * Gives the base provider the helper returned by AppDatabase.getInstance, which getDatabase in
     * the methods below works on.
     */
    @Override
    protected DatabaseHelper createDatabaseHelper() {
        return AppDatabase.getInstance();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Inserts all rows into the URI's table in one transaction and returns values.length. A
     * failing row throws before setTransactionSuccessful, so endTransaction rolls back the whole
     * batch and no notification is sent. An empty array commits nothing, still notifies and
     * returns 0.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        String table;
        switch (uriMatcher.match(uri)){
            case LOGIN_NAME:
                // Login names and config are replaced rather than appended: delete clears the
                // table and notifies first, and since this runs before beginTransaction, a later
                // rollback does not bring the cleared rows back.
                delete(uri,null,null);
                table = "loginNameTable";
                break;
            case DIVISION:
                table = "divisionTable";
                break;
            case WORKER:
                table = "workerTable";
                break;
            case EVENT_HISTORY:
                table = "eventHistoryTable";
                break;
            case STATISTICS:
                table = "statisticsTable";
                break;
            case CONFIG:
                delete(uri,null,null);
                table = "configTable";
                break;
            case ORDERS:
                table = "orderTable";
                break;
            // PHOTO and ALL have no bulk target and end here.
            default:
                throw new IllegalStateException("Table is missing");
        }

        SQLiteDatabase db = getDatabase();
        db.beginTransaction();

        try {
            for (ContentValues cv : values) {
                long newID = db.insertOrThrow(table, null, cv);
                if (newID <= 0) {
                    throw new SQLException("Failed to insert row into " + uri);
                }
            }
            db.setTransactionSuccessful();
            getContentResolver().notifyChange(uri, null);
            return values.length;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes the rows that match selection from the URI's table and returns the count; a null
     * selection removes every row.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int deleted = 0;
        int uriType = uriMatcher.match(uri);
        SQLiteDatabase db = getDatabase();

        switch (uriType){
            case LOGIN_NAME:
                deleted = db.delete("loginNameTable",selection,selectionArgs);
                break;
            case DIVISION:
                deleted = db.delete("divisionTable",selection,selectionArgs);
                break;
            case WORKER:
                deleted = db.delete("workerTable",selection,selectionArgs);
                break;
            case EVENT_HISTORY:
                deleted = db.delete("eventHistoryTable",selection,selectionArgs);
                break;
            case STATISTICS:
                deleted = db.delete("statisticsTable",selection,selectionArgs);
                break;
            case PHOTO:
                deleted = db.delete("photoTable",selection,selectionArgs);
                break;
            case CONFIG:
                deleted = db.delete("configTable",selection,selectionArgs);
                break;
            case ALL: {
                // For the all path, deleted stays 0. Config, division and login name observers are
                // notified directly because they watch their own URIs, not allUri, which gets the
                // final notification below.
                AppDatabase.createTables(false,db);
                ContentResolver resolver = getContentResolver();
                resolver.notifyChange(configUri, null);
                resolver.notifyChange(divisionsUri, null);
                resolver.notifyChange(loginNamesUri, null);
                break;
            }
            case ORDERS:
                deleted = db.delete("orderTable",selection,selectionArgs);
                break;
            default:
                throw new IllegalArgumentException(UNKNOWN_URI_MSG + uri);
        }
        getContentResolver().notifyChange(uri,null);
        return deleted;
    }

    /**
     * Single-row inserts are accepted only for login names and photos; any other path throws, and
     * null is returned instead of a row URI.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int uriType = uriMatcher.match(uri);
        SQLiteDatabase db = getDatabase();

        switch (uriType){
            case LOGIN_NAME:
                db.insert("loginNameTable",null,values);
                break;
            case PHOTO:
                db.insert("photoTable",null,values);
                break;
            default:
                throw new IllegalArgumentException(UNKNOWN_URI_MSG + uri);
        }
        getContentResolver().notifyChange(uri,null);

        return null;
    }

    /**
     * Sets the FROM clause for each path, plus a WHERE from the last path segment for the
     * id-bearing paths. It then hands the builder with the caller's projection, selection and sort
     * order to the inherited runQuery.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        switch (uriMatcher.match(uri)){
            case LOGIN_NAME:
                queryBuilder.setTables("loginNameTable");
                break;
            case DIVISION:
                queryBuilder.setTables("divisionTable");
                break;
            case WORKER:
                // The LEFT JOIN keeps workers with no config row whose intId equals their wlType,
                // with the C columns null. Columns present in both tables may need the W or C
                // alias in the projection.
                queryBuilder.setTables("workerTable W LEFT JOIN configTable C ON (W.wlType = C.intId)");
                queryBuilder.appendWhere("parent=");
                // The segment is added as a quoted SQL string with inner quotes doubled:
                // workers/12 gives parent='12', and a segment ab'c gives parent='ab''c'.
                queryBuilder.appendWhereEscapeString(uri.getLastPathSegment());
                break;
            case EVENT_HISTORY:
                queryBuilder.setTables("eventHistoryTable W LEFT JOIN configTable C ON (W.wlType = C.intId)");
                // Event history is filtered on wrId rather than parent, with the same quoting.
                queryBuilder.appendWhere("wrId=");
                queryBuilder.appendWhereEscapeString(uri.getLastPathSegment());
                break;
            case STATISTICS:
                queryBuilder.setTables("statisticsTable");
                queryBuilder.appendWhere("parent=");
                queryBuilder.appendWhereEscapeString(uri.getLastPathSegment());
                break;
            case PHOTO:
                queryBuilder.setTables("photoTable");
                break;
            case CONFIG:
                queryBuilder.setTables("configTable");
                break;
            case ORDERS:
                queryBuilder.setTables("orderTable");
                break;
            default:
                throw new IllegalArgumentException(UNKNOWN_URI_MSG + uri);
        }
        return runQuery(queryBuilder,uri,projection,selection,selectionArgs,null,null,sortOrder);
    }

    /**
     * Only worker, event history, statistics and login name rows can be updated; divisions,
     * config, photos, orders and all throw. Returns the affected row count after notifying the
     * URI's observers.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int updated = 0;
        int uriType = uriMatcher.match(uri);
        SQLiteDatabase db = getDatabase();

        switch (uriType){
            case WORKER:
                updated = db.update("workerTable",values,selection,selectionArgs);
                break;
            case EVENT_HISTORY:
                updated = db.update("eventHistoryTable",values,selection,
                        selectionArgs);
                break;
            case STATISTICS:
                updated = db.update("statisticsTable",values,selection,selectionArgs);
                break;
            case LOGIN_NAME:
                updated = db.update("loginNameTable",values,selection,selectionArgs);
                break;
            default:
                throw new IllegalArgumentException(UNKNOWN_URI_MSG + uri);
        }
        getContentResolver().notifyChange(uri,null);

        return updated;
    }
}
