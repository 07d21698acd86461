/*
 * Checks the launcher screen through the AppStart helpers. Without the lock app, the screen stays
 * open, shows the install button and logs one screen hit, and the button opens the store. With the
 * lock app, the screen finishes at once and queues a copy of the bundled theme files. That copy is
 * skipped while every file exists and redone when one goes missing. Analytics hits are read back
 * from the lines the stub tracker logs under the "analytics" tag.
 */
package com.brivanix.localtheme100.applocktheme.activity;

import static com.brivanix.localtheme100.applocktheme.AppStart.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.brivanix.localtheme100.applocktheme.ThemeConfig;
import com.brivanix.localtheme100.applocktheme.entity.ThemeFileEntity;
import com.brivanix.localtheme79.applocktheme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class CheckAppLockActivityTest {

    /**
     * Hits appear as the stub tracker logs them: the screen name, then the map's toString. An
     * event map keeps type, category and action in insertion order.
     */
    private static final String START_HIT = "screen=启动程序 {type=screenview}";
    private static final String INSTALL_HIT = "screen=启动程序 {type=event, category=显示下载界面, action=下载AppLock}";
    /**
     * This path is shared by the market URI and the web URL.
     */
    private static final String STORE_PAGE = "details?id=com.brivanix.app.lock.applock&referrer=utm_source%3DApplockTheme80";

    private final Application application = RuntimeEnvironment.getApplication();

    private static List<String> hits() {
        return ShadowLog.getLogsForTag("analytics").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private void assertToast(int text) {
        // Only the latest toast is compared, so earlier toasts go unchecked.
        assertEquals(application.getString(text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutLockAppShowsInstallButtonAndTracksStart() throws Exception {
        Activity activity = launch().get();

        assertFalse(activity.isFinishing());
        assertEquals("Install AppLock", ((TextView) activity.findViewById(R.id.activity_check_app_lock_install)).getText());
        assertEquals(Arrays.asList(START_HIT), hits());
    }

    @Test
    public void installButtonOpensStorePageOrElseWebPage() throws Exception {
        Activity activity = launch().get();
        View install = activity.findViewById(R.id.activity_check_app_lock_install);
        install.performClick();
        // With activity checks off, the market intent is recorded even though nothing resolves it.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://" + STORE_PAGE, store.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET, store.getFlags());

        Uri web = Uri.parse("http://play.google.com/store/apps/" + STORE_PAGE);
        // With checks on, nothing resolves the market intent, so only the web URL (given a
        // ResolveInfo just below) can be started. The assertion then expects the app to fall back
        // to it.
        shadowOf(application).checkActivities(true);
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), new ResolveInfo());
        install.performClick();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
        // Each click logs one install event, so two clicks give two INSTALL_HIT lines after the
        // start hit.
        assertEquals(Arrays.asList(START_HIT, INSTALL_HIT, INSTALL_HIT), hits());
    }

    @Test
    public void leavingTheScreenFinishesIt() throws Exception {
        // Pause and stop alone must leave the activity finishing, with no back press or finish
        // call.
        assertTrue(launch().pause().stop().get().isFinishing());
    }

    @Test
    public void withLockAppCopiesThemeOnceUntilAFileIsMissing() throws Exception {
        installLockApp();
        assertTrue(launch().get().isFinishing());
        assertToast(R.string.loading_theme);
        // peek leaves the intent queued, so runStartedServices below can still consume it.
        List<String> files = shadowOf(application).peekNextStartedService()
                .<ThemeFileEntity>getParcelableArrayListExtra("ThemeFileEntityList").stream()
                .map(entity -> entity.themeFolder + "/" + entity.fileName).collect(Collectors.toList());
        assertEquals(Arrays.asList("pattern_theme_480/theme_480.zip", "pattern_theme_480/theme_480_icon.jpg",
                "num_theme_380/theme_380.zip", "num_theme_380/theme_380_icon.jpg"), files);

        runStartedServices();
        for (String file : files) {
            // Each copy must match its asset byte for byte, and the asset path serves as the
            // failure message.
            assertArrayEquals(file, Files.readAllBytes(Paths.get("src/main/assets", file)),
                    Files.readAllBytes(Paths.get(ThemeConfig.appDir, file)));
        }

        // With all four files present, a second launch only toasts and queues no service.
        assertTrue(launch().get().isFinishing());
        assertToast(R.string.theme_already_installed);
        assertNull(shadowOf(application).getNextStartedService());

        // Index 3 is num_theme_380/theme_380_icon.jpg, and deleting it alone is enough to trigger
        // a fresh copy.
        File copied = new File(ThemeConfig.appDir, files.get(3));
        copied.delete();
        launch();
        assertToast(R.string.loading_theme);
        runStartedServices();
        assertTrue(copied.exists());

        File folder = copied.getParentFile();
        // The folder is moved aside and a plain file takes its name, so the next launch meets a
        // path that is not a directory. The test passes as long as that launch does not throw.
        assertTrue(folder.renameTo(new File(folder + "_")) && folder.createNewFile());
        launch();
    }
}
