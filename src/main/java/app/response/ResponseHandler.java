/*
 * Walks the XML answer with a pull parser and splits each item's text at the first semicolon into
 * a key and a value. The pair goes into the current row when inside a row element, and into the
 * extras otherwise. After parsing, an answer without resultCode is an error. Only resultCode 0
 * stores the rows, which store and replace write into provider tables or preferences by command
 * number. Parser and number errors come out as IOException, the same type as network errors.
 */
package app.response;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.support.AppPreferences;
import cz.belvanix.attendance.data.AttContentProvider;

/**
 * Reads a command's SOAP answer: the items under ABRACallResponse go into the extras (resultCode
 * and errorCode as ints), each "row" becomes a provider row of the command's table.
 */
public abstract class ResponseHandler {

    public static void parseResponse(int cmd, String response, Bundle extras, Context context) throws IOException {
        // Rows are collected first and written only once the result code is known.
        List<ContentValues> rows = new ArrayList<>();
        // An answer without an error code has none.
        extras.putInt("errorCode", 0);
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(response));
            ContentValues row = null;
            // Nesting is not checked; only elements named "row" and "item" matter, whatever wraps
            // them.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getName().equals("row")) {
                    row = new ContentValues();
                    rows.add(row);
                } else if (event == XmlPullParser.END_TAG && parser.getName().equals("row")) {
                    // Items after a closing row tag go to the extras again.
                    row = null;
                } else if (event == XmlPullParser.START_TAG && parser.getName().equals("item")) {
                    // nextText reads the item's text and stops on its end tag, so the loop's
                    // next() continues past the item.
                    String item = parser.nextText();
                    int split = item.indexOf(';');
                    // Example: "a;b;c" gives key "a" and value "b;c". "flag" with no semicolon
                    // gives key "flag" and an empty value.
                    String key = split < 0 ? item : item.substring(0, split);
                    String value = split < 0 ? "" : item.substring(split + 1);
                    if (row != null) {
                        row.put(key, value);
                    } else if (key.equals("resultCode") || key.equals("errorCode")) {
                        extras.putInt(key, Integer.parseInt(value));
                    } else {
                        extras.putString(key, value);
                    }
                }
            }
        } catch (XmlPullParserException | NumberFormatException e) {
            throw new IOException("Unreadable answer to command " + cmd, e);
        }
        // errorCode was preset to 0 but resultCode was not, so an answer that parses but has no
        // resultCode is still rejected.
        if (!extras.containsKey("resultCode")) {
            throw new IOException("No result code in the answer to command " + cmd);
        }
        // Any non-zero result leaves the tables and preferences untouched.
        if (extras.getInt("resultCode") == 0) {
            store(cmd, rows, extras, context.getContentResolver());
        }
    }

    /**
     * Lists replace the rows of their table (or of the parent they were asked for); the other
     * answers set preferences.
     */
    private static void store(int cmd, List<ContentValues> rows, Bundle extras, ContentResolver resolver) {
        // Commands that have no case here store nothing.
        switch (cmd) {
            case 0:
                replace(resolver, AttContentProvider.loginNamesUri, rows, null, null);
                break;
            case 1:
                replace(resolver, AttContentProvider.configUri, rows, null, null);
                break;
            case 3:
                // "parent" is read from the extras and becomes both the URI segment and a column
                // value in each row.
                replace(resolver, AttContentProvider.workersUri, rows, "parent", extras.getString("parent"));
                break;
            case 4:
                AppPreferences.setTime(extras.getString("time"));
                break;
            case 5:
                AppPreferences.setUserId(extras.getString("userId"));
                AppPreferences.setLoginName(extras.getString("loginName"));
                AppPreferences.setShortName(extras.getString("shortName"));
                // A missing userDivCnt counts as 0.
                AppPreferences.setUserDivCount(Integer.parseInt(extras.getString("userDivCnt", "0")));
                // A flag is true only for the text "1"; any other value, or none, gives false.
                AppPreferences.setInfoMode("1".equals(extras.getString("infoMode")));
                AppPreferences.setServiceMode("1".equals(extras.getString("serviceMode")));
                replace(resolver, AttContentProvider.divisionsUri, rows, null, null);
                break;
            case 6:
                replace(resolver, AttContentProvider.eventHistoryUri, rows, "wrId", extras.getString("wrId"));
                break;
            case 7:
                replace(resolver, AttContentProvider.statisticsUri, rows, "parent", extras.getString("parent"));
                break;
            case 13:
                AppPreferences.setFirm(extras.getString("firm"));
                // Licence values are written only when the answer carries licenceType. A missing
                // licenceKey is stored as an empty string.
                if (extras.containsKey("licenceType")) {
                    AppPreferences.setLicenceType(Integer.parseInt(extras.getString("licenceType")));
                    AppPreferences.setLicenceKey(extras.getString("licenceKey", ""));
                }
                break;
            case 14:
                for (ContentValues row : rows) {
                    // Each order row gets the current time in milliseconds, read separately for
                    // each row, before the insert.
                    row.put("insertedTime", System.currentTimeMillis());
                }
                replace(resolver, AttContentProvider.ordersUri, rows, null, null);
                break;
            default:
                break;
        }
    }

    private static void replace(ContentResolver resolver, Uri uri, List<ContentValues> rows, String parentKey, String parent) {
        if (parentKey != null) {
            // Example: parent "12" on workersUri gives workersUri/12, and each row gets parent=12,
            // so the rows match the segment they replaced. A null parent gives the segment "null".
            uri = Uri.withAppendedPath(uri, String.valueOf(parent));
            for (ContentValues row : rows) {
                row.put(parentKey, parent);
            }
        }
        // The old rows are deleted before the new ones are inserted. An empty list therefore
        // leaves the table, or that parent's part of it, empty.
        resolver.delete(uri, null, null);
        resolver.bulkInsert(uri, rows.toArray(new ContentValues[0]));
    }
}
