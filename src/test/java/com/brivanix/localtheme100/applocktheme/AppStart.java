/*
 * Runs the app's launcher activity under Robolectric and prints the latest toast or else the
 * install button's text, then the analytics lines and the files in each theme folder. Its static
 * helpers are shared with the activity tests, which call them in this order: installLockApp when
 * wanted, then launch, then runStartedServices.
 */
package com.brivanix.localtheme100.applocktheme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.brivanix.localtheme100.applocktheme.service.CopyService;
import com.brivanix.localtheme79.applocktheme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Paths;
import java.util.Arrays;

/** The start (see README): plays the device and prints what a user would see. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // External storage points at target/device under the working directory, so copies land in
        // the build folder. It is set before launch so the app sees it from the start.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("target/device").toAbsolutePath());
        // Run with -Dlockapp=installed to play a device that already has the lock app. Any other
        // value, or none, plays one without it.
        if ("installed".equals(System.getProperty("lockapp"))) {
            installLockApp();
        }
        Activity activity = launch().get();
        // Services queued by the launch run here, so the folder listing below shows what they
        // copied.
        runStartedServices();

        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        } else {
            System.out.println("button: " + ((TextView) activity.findViewById(R.id.activity_check_app_lock_install)).getText());
        }
        for (ShadowLog.LogItem hit : ShadowLog.getLogsForTag("analytics")) {
            System.out.println("analytics: " + hit.msg);
        }
        for (String folder : ThemeConfig.themeFolders) {
            // list() gives null for a folder that does not exist, and Arrays.toString prints that
            // as null.
            System.out.println(folder + ": " + Arrays.toString(new File(ThemeConfig.appDir, folder).list()));
        }
    }

    public static void installLockApp() {
        PackageInfo lockApp = new PackageInfo();
        lockApp.packageName = "com.brivanix.app.lock.applock";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(lockApp);
    }

    public static ActivityController<? extends Activity> launch() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // The activity class is read from the launch intent, so this starts whichever activity the
        // manifest marks as launcher. setup() takes it through create, start and resume.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
    }

    public static void runStartedServices() throws Exception {
        Intent intent;
        // Each started intent is removed from the queue when taken, so the loop ends once the
        // queue is empty. Every intent goes to CopyService, whatever component it named.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            CopyService service = Robolectric.buildService(CopyService.class, intent).create().startCommand(0, 1).get();
            // Polls every 10 ms, at most 500 times (about 5 s), for the service to stop itself. On
            // timeout it moves on to the next intent without failing.
            for (int wait = 0; wait < 500 && !shadowOf(service).isStoppedBySelf(); wait++) {
                Thread.sleep(10);
            }
        }
    }
}
