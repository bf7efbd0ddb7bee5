/*
 * Manual launcher run as a single test. It starts SW24Activity against the StubServer and waits
 * until the feed has rows and at least one ad beacon has arrived. It then prints the action-bar
 * title and the rows, and saves a PNG of the window drawn with native graphics.
 */
package com.melvotix.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.melvotix.stub.StubServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host would, against the stand-in server: not a test, run it with
 * mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void launch() throws Exception {
        StubServer server = Host.server();
        SW24Activity activity = Robolectric.buildActivity(SW24Activity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.feed_listview);
        // The await result is ignored, so after ten seconds it prints and draws whatever has
        // loaded by then.
        Host.await(() -> Host.rows(list).size() > 0 && server.beacons.size() > 0);

        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        for (String row : Host.rows(list)) System.out.println("  " + row);

        View decor = activity.getWindow().getDecorView();
        // The decor view's size comes from the layout pass that setup() runs. Native graphics mode
        // makes draw fill the bitmap with real pixels.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/launch.png");
    }
}
