/*
 * Runs the app once from its splash screen against a local config server, printing a screenshot
 * result and the visible texts of each screen it reaches. HttpApi is pointed at the server and
 * several device apps are registered before any activity exists. The run then follows the splash
 * to home and home to the start-pay screen, fetching each next screen through AppRun.next from the
 * activity before it.
 */
package apps.dual.multi.accounts;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Path;

import apps.dual.multi.accounts.cic_appstart.CicStartPay;
import apps.dual.multi.accounts.cic_home.cic_custom.MainActivityCic;
import apps.dual.multi.accounts.cic_splash.SplashActivityCic;
import apps.dual.multi.accounts.config.AppSettings;
import configserver.ConfigServer;
import lib.net.http.api.HttpApi;

/**
 * The start command (README): runs the app from its launcher screen with the config server of
 * stubs/ on this machine and a few apps on the device, and saves each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ConfigServer server = new ConfigServer(Path.of("stubs/config"));
        // Set before the splash is built, so the requests it makes go to this server.
        HttpApi.setBaseUrl(server.url());
        AppRun.freshStart();
        AppRun.deviceApp("com.whatsapp", "WhatsApp");
        AppRun.deviceApp("com.facebook.katana", "Facebook");
        AppRun.deviceApp("org.telegram.messenger", "Telegram");
        AppRun.deviceApp("com.example.notes", "Notes");

        SplashActivityCic splash = Robolectric.buildActivity(SplashActivityCic.class).setup().get();
        show(splash, "1-splash");
        // Two waits, in order: first the ad list in AppSettings leaves null (up to 5 s), then the
        // splash finishes itself (up to 10 s). Only after that has it started home for AppRun.next
        // to pick up.
        AppRun.idleUntil(() -> AppSettings.getInstance().getAdList() != null, 5000);
        AppRun.idleUntil(splash::isFinishing, 10000);
        MainActivityCic home = AppRun.next(splash, MainActivityCic.class).get();
        // Lets home finish its own loading before it is captured.
        AppRun.settle();
        show(home, "2-home");
        show(AppRun.next(home, CicStartPay.class).get(), "3-start-pay");
        server.stop();
    }

    /**
     * Prints what AppRun.screenshot returns for the decor view, then every text under it joined by
     * " | ", so the output reads screen by screen.
     */
    private static void show(Activity activity, String name) throws Exception {
        System.out.println("== " + name + ": " + AppRun.screenshot(activity.getWindow().getDecorView(), name));
        System.out.println("   " + String.join(" | ", AppRun.texts(activity.getWindow().getDecorView())));
    }
}
