package com.fenvidex.app.fenvidex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fenvidex.app.fenvidex.splash.SplashActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): launches the launcher activity as Android would, follows the
 * activities it starts to the first screen, prints that screen's name and visible texts and saves a
 * picture of it as target/start-screen.png. With -Dstart.loggedin=true a guest account is made on
 * the server stand-in first and stored as the logged-in user.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("start.loggedin")) {
            JSONObject guest = server.store().guestSignUp().getJSONObject("datasets");
            logIn(guest.getInt("userId"));
        }
        Activity screen = launch(SplashActivity.class);
        idleFor(1200);
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            screen = launch(cls, intent);
            waitFor("the first screen's answers", () -> true);
            idleFor(1500);
            Thread.sleep(1500);
            idle();
            if (!(screen instanceof SplashActivity)) {
                break;
            }
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("Texts:\n" + texts(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("start.picture", "target/start-screen.png"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }
}
