/*
 * Gives each screen test a running server and a polling wait. Before each test it starts an
 * AttendanceServer seeded from a file and writes its URL into AppPreferences. After each test it
 * stops the server and shuts down the app's content provider if one was created, so the next test
 * starts without that state.
 */
package cz.belvanix.attendance;

import static org.junit.Assert.fail;

import android.content.ContentProviderClient;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import app.support.AppPreferences;
import server.AttendanceServer;

/**
 * Screen tests run against the server stand-in, as the app does: the server URL setting points
 * at it.
 */
public abstract class ScreenTestBase {
    /**
     * Protected so subclasses can inspect what the server received, such as its events.
     */
    protected AttendanceServer server;

    @Before
    public void startServer() throws IOException {
        server = AttendanceServer.start(new File("stubs/server/seed.txt"));
        AppPreferences.setServerUrl(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        // acquireContentProviderClient gives null when no provider has that authority, hence the
        // check. The provider is shut down through its local instance before the client is closed.
        ContentProviderClient client = RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.example.attendance.contentprovider");
        if (client != null) {
            client.getLocalContentProvider().shutdown();
            client.close();
        }
    }

    /**
     * Runs the main looper until the condition holds; requests run on a background thread.
     */
    protected static void waitFor(BooleanSupplier condition) {
        // A wall-clock limit of 30 seconds. Each round idles the main looper so posted results
        // run, then sleeps 10 ms so background threads can progress; an interrupt becomes a test
        // failure.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
