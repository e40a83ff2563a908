/*
 * Exercises SoapResponseHandler and SoapBodyBuilder against the base class's test server and its
 * recorded events. Commands are passed as plain ints, and their results are read back from the
 * same Bundle that carried the request. The content-provider row counts show which list commands
 * stored data. The local-response test stops the server so that only locally built answers can
 * reach the provider. The parsing test covers the two kinds of reply text that must raise
 * IOException. The body test checks item formatting, truncation and which fields each command
 * includes or leaves out.
 */
package app.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.BaseApplication;
import app.support.AppPreferences;
import cz.belvanix.attendance.data.AttContentProvider;
import cz.belvanix.attendance.ScreenTestBase;

@RunWith(RobolectricTestRunner.class)
public class SoapResponseHandlerTest extends ScreenTestBase {
    /**
     * onRequest writes its results into the extras it is given, so returning that same Bundle lets
     * callers read the outcome straight from it.
     */
    private static Bundle send(int cmd, Bundle extras) throws IOException {
        new SoapResponseHandler().onRequest(cmd, extras, null);
        return extras;
    }

    /**
     * try-with-resources closes the provider cursor even when an assertion later fails, so each
     * count leaves no cursor open.
     */
    private static int count(Uri uri) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void chipRecordIsStoredByTheServerAndAnswered() throws IOException {
        // The fields of one chip record, which command 10 submits to the server.
        Bundle extras = new Bundle();
        extras.putString("mChipId", "1234567890");
        extras.putString("wlType", "1");
        extras.putString("termId", "7");
        extras.putString("termName", "Gate");
        extras.putString("dateBegin", "2026-12-12 08:05:00");
        send(10, extras);

        // A resultCode of 0 together with HTTP 200 marks an accepted record, and the employee name
        // and echoed begin date come back in the Bundle.
        assertEquals(0, extras.getInt("resultCode"));
        assertEquals("Jan Novák", extras.getString("empName"));
        assertEquals("2026-12-12 08:05:00", extras.getString("dateBeginX"));
        assertEquals(200, extras.getInt("httpStatusCode"));
        // The server should hold exactly one event, with the work-record id and terminal name it
        // assigned or received.
        List<Map<String, String>> events = server.events();
        assertEquals(1, events.size());
        assertEquals("100", events.get(0).get("wrId"));
        assertEquals("Gate", events.get(0).get("beginTermName"));
    }

    @Test
    public void refusedRecordGivesTheErrorAndStoresNothing() throws IOException {
        Bundle extras = new Bundle();
        // The server refuses this chip, so the record must come back with an error instead of
        // being stored.
        extras.putString("mChipId", "0000000000");
        extras.putString("wlType", "1");
        send(10, extras);

        // A refused record gives resultCode 99, a positive errorCode and a non-empty errorMsg.
        assertEquals(99, extras.getInt("resultCode"));
        assertTrue(extras.getInt("errorCode") > 0);
        assertFalse(extras.getString("errorMsg").isEmpty());
        assertTrue(server.events().isEmpty());
    }

    @Test
    public void listCommandsFillTheProvider() throws IOException {
        // Command 0 fills the login-name table, and the server supplies two names.
        send(0, new Bundle());
        assertEquals(2, count(AttContentProvider.loginNamesUri));

        Bundle workers = new Bundle();
        workers.putString("parent", "10");
        // Command 3 lists the workers of division 10, and they are stored under the workers URI
        // with that division id appended.
        send(3, workers);
        assertEquals(2, count(Uri.withAppendedPath(AttContentProvider.workersUri, "10")));

        Bundle login = new Bundle();
        login.putString("loginName", "novak");
        login.putString("password", "1234");
        // Command 5 logs in, then stores the user id and division count in preferences and fills
        // the divisions table with one row.
        send(5, login);
        assertEquals("2", AppPreferences.getUserId());
        assertEquals(1, AppPreferences.getUserDivCount());
        assertEquals(1, count(AttContentProvider.divisionsUri));
    }

    @Test
    public void localResponsesAnswerWithoutTheServer() throws IOException {
        // With the server stopped and the URL pointing at port 1, no request can connect, so any
        // data that arrives must come from local responses.
        server.stop();
        AppPreferences.setServerUrl("http://127.0.0.1:1/attendance");
        RuntimeEnvironment.getApplication().getSharedPreferences(AppPreferences.getPreferencesName(), 0)
                .edit().putBoolean("useLocalResponses", true).commit();

        send(1, new Bundle());
        assertEquals(4, count(AttContentProvider.configUri));
        // Even an empty record gets a successful local answer with a non-empty employee name.
        Bundle record = send(10, new Bundle());
        assertEquals(0, record.getInt("resultCode"));
        assertFalse(record.getString("empName").isEmpty());
    }

    @Test
    public void unreadableAnswerIsAnError() {
        try {
            // Text that is not XML makes parseResponse throw IOException.
            ResponseHandler.parseResponse(0, "not xml", new Bundle(), BaseApplication.getContext());
            fail();
        } catch (IOException expected) {
        }
        try {
            // Well-formed XML with the wrong shape must also throw IOException rather than be
            // accepted.
            ResponseHandler.parseResponse(0, "<a><item>x;1</item></a>", new Bundle(), BaseApplication.getContext());
            fail();
        } catch (IOException expected) {
        }
    }

    @Test
    public void bodyItemsFollowTheBundle() throws IOException {
        Bundle record = new Bundle();
        record.putString("mChipId", "C1");
        record.putString("wlType", "2");
        record.putDouble("latitude", 50.5);
        // A 250-character address, which the builder cuts down to 199 characters in the SAddress
        // item.
        record.putString("address", new String(new char[250]).replace('\0', 'x'));
        String body = SoapBodyBuilder.buildBody(10, record);
        // The double 50.5 is written with a comma as its decimal separator.
        assertTrue(body.contains("<item>FLatitude;50,5</item>"));
        assertTrue(body.contains("<item>SAddress;" + new String(new char[199]).replace('\0', 'x') + "</item>"));
        assertFalse(body.contains("SSU_ID"));
        // A field missing from the Bundle, such as the terminal id, still produces an item with an
        // empty value.
        assertTrue(body.contains("<item>STerm_ID;</item>"));

        Bundle login = new Bundle();
        login.putString("mChipId", "C1");
        login.putString("loginName", "admin");
        String loginBody = SoapBodyBuilder.buildBody(5, login);
        // The login body carries the chip id but no login-name item.
        assertTrue(loginBody.contains("<item>SChip_ID;C1</item>"));
        assertFalse(loginBody.contains("SLogin"));

        Bundle all = new Bundle();
        all.putString("parent", "ALL");
        // A parent of "ALL" leaves out the division item for command 3, and command 2 produces an
        // empty body.
        assertFalse(SoapBodyBuilder.buildBody(3, all).contains("SDivision_ID"));
        assertEquals("", SoapBodyBuilder.buildBody(2, all));
    }
}
