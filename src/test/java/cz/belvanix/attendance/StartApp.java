/*
 * Runs as a single JUnit test that stops the server in a finally block, so the server goes down
 * even when building or drawing the screen throws. Native graphics mode is what lets the view tree
 * be drawn into a real bitmap. printTexts walks the view tree recursively, parents before
 * children.
 */
package cz.belvanix.attendance;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.support.AppPreferences;
import cz.belvanix.attendance.activity.terminal.HomeProxyActivity;
import server.AttendanceServer;

/**
 * The start: the host's part only. Starts the server stand-in, points the server URL at it, opens
 * the launcher activity through the real manifest and Application, prints the screen's visible
 * texts and writes a picture of it to target/start-screen.png.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws IOException {
        // Started before the activity is built, so the server URL is already set when the launcher
        // screen builds.
        AttendanceServer server = AttendanceServer.start(new File("stubs/server/seed.txt"));
        try {
            AppPreferences.setServerUrl(server.url());
            HomeProxyActivity activity = Robolectric.buildActivity(HomeProxyActivity.class).setup().get();
            // Idles once so work posted during setup runs before the texts are read and the screen
            // is drawn.
            ShadowLooper.idleMainLooper();
            View root = activity.getWindow().getDecorView();
            System.out.println("Screen: " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + ")");
            printTexts(root);
            // The bitmap takes the decor view's laid-out size; a zero width or height would make
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // The quality value of 100 has no effect for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Skips a view and its whole subtree unless it is visible, so texts inside hidden or gone
     * containers are not printed. Empty texts are skipped too, and each printed text is indented
     * by two spaces.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
