package com.bd.cppnew.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListPopupWindow;

import com.sun.net.httpserver.HttpServer;
import com.weiwangcn.betterspinner.library.BetterSpinner;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the server stand-in on a free port and points the JVM's proxy settings at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    protected HttpServer server;

    @Before
    public void startServer() throws IOException {
        server = StubServer.start("stubs/data.json", 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Makes the server answer the request with status 500 and no body. */
    protected void failRequest(String name) {
        server.createContext("/cpp/api/" + name, exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
    }

    /** Opens the screen with no active network. */
    protected static <T extends Activity> T openOffline(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen);
        shadowOf((ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        return controller.setup().get();
    }

    /** Runs the main looper, where Retrofit posts its callbacks, until the condition holds. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Taps the spinner and picks the item at the position from the list it shows. */
    protected static void pick(BetterSpinner spinner, int position) {
        spinner.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListPopupWindow popup = ReflectionHelpers.getField(spinner, "mPopup");
        assertTrue(popup.performItemClick(position));
    }
}
