/*
 * Runs the whole app in Robolectric against a server expected at a fixed local port, waits for the
 * countries, then renders the main screen to a PNG file.
 */
package priratro.com.mofa;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import priratro.com.mofa.model.Country;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app against the stand-in server on 127.0.0.1:8000 (see the README), prints how many
 * countries loaded and saves the main screen to target/main-screen.png. Not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Uses a fixed address instead of TestSupport.start, so that server must already be
        // running; only these two URLs are pointed at it.
        Globals.siteURL = "http://127.0.0.1:8000";
        Globals.embassiesURL = Globals.siteURL + "/embassies.json";
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Fails with an AssertionError after about ten seconds if no country has loaded.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !Country.countries.isEmpty();
            }
        });
        // The pause and the looper idle let UI-thread updates posted by the load run before the
        // screen is drawn.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("countries loaded: " + Country.countries.size());

        View screen = activity.getWindow().getDecorView();
        // The NATIVE graphics mode makes drawing into this bitmap produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream("target/main-screen.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("main screen saved to target/main-screen.png");
    }
}
