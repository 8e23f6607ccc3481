package com.galteno.yss;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;

import com.galteno.stubserver.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on its host here, Robolectric: creates the application from the manifest, starts the launcher
 * activity, runs the main looper past each screen's delays and follows every activity that is started; prints each
 * screen's class name and saves a picture of it under target/screens/. The backend stand-in (stubs/server) is started
 * in this JVM first, unless one already runs on its port.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static final int MAX_SCREENS = 10;

    @BeforeClass
    public static void startBackend() {
        BackendServer.ensureStarted();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // the user grants what the app asks for at the host's permission prompt
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int i = 1; intent != null && i <= MAX_SCREENS; i++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            settle();
            System.out.println("screen " + i + ": " + cls.getName());
            save(activity, new File(dir, i + "-" + cls.getSimpleName() + ".png"));
            intent = shadowOf(app).getNextStartedActivity();
            // the main screen: choose each tab of its bottom bar, a picture of each
            RadioGroup tabs = activity.findViewById(R.id.activity_main_bottom_grop);
            for (int t = 0; tabs != null && t < tabs.getChildCount(); t++) {
                tabs.getChildAt(t).performClick();
                settle();
                Intent started = shadowOf(app).getNextStartedActivity();
                System.out.println("  tab " + (t + 1) + (started == null ? " shown" : " started " + started.getComponent().getClassName()));
                save(activity, new File(dir, i + "-" + cls.getSimpleName() + "-tab" + (t + 1) + ".png"));
                intent = intent == null ? started : intent;
            }
        }
    }

    /** Runs the main looper 3 s on its clock, in steps that also give the backend's answers real time to come. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
