package com.tellevel.live;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.tellevel.live.activity.LoginActivity;
import com.tellevel.live.activity.MainActivity;
import com.tellevel.live.base.F;
import com.tellevel.live.db.BaseDao;
import com.tellevel.live.db.ChatUserBaseDao;
import com.tellevel.live.server.ApiServer;
import com.tellevel.live.server.Store;

import butterknife.internal.DebouncingOnClickListener;

import com.tellevel.live.db.orm.TxDb;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Runs each test against a fresh server replacement on a free local port, with the app's
 * server.url pointed at it, and drives screens as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(new Store());
        System.setProperty("server.url", server.start());
        // TxDb keeps one database per name for the process: each test has its own files
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(TxDb.class, "daoMap")).clear();
        // the tables the app's first start makes (StartActivity), for tests that begin elsewhere
        new BaseDao(RuntimeEnvironment.getApplication()).init();
        new ChatUserBaseDao(RuntimeEnvironment.getApplication()).init();
        // ButterKnife's click debounce is static and re-armed by a posted task: a test that ends
        // right after a click would leave every later click ignored
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // who is logged in is static too: each test starts logged out
        F.user = null;
        F.LoginState = false;
    }

    @After
    public void stopServer() throws Exception {
        settle();   // replies still in flight land in their own test
        server.stop();
        System.clearProperty("server.url");
    }

    /** Idles the main looper (its clock moving on) until the condition holds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** Lets replies in flight arrive (for checks that nothing more happens). */
    public static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** The endpoint the server replacement has for an API path now. */
    protected ApiServer.Endpoint served(String path) {
        return ((java.util.Map<String, ApiServer.Endpoint>) ReflectionHelpers.getField(server, "routes")).get(path);
    }

    /**
     * The next request to an API path gets a server error (to the app, a network exception);
     * later ones are served. Returns whether that failure has been served yet.
     */
    protected java.util.concurrent.atomic.AtomicBoolean failNext(String path) {
        final ApiServer.Endpoint served = served(path);
        final java.util.concurrent.atomic.AtomicBoolean failed = new java.util.concurrent.atomic.AtomicBoolean();
        server.route(path, request -> {
            if (failed.compareAndSet(false, true)) {
                throw new IllegalStateException("server down");
            }
            return served.handle(request);
        });
        return failed;
    }

    public static <A extends Activity> A start(Class<A> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    public static <A extends Activity> A start(Class<A> screen) {
        return start(screen, new Intent());
    }

    /** Waits for the next activity the app starts and returns its intent. */
    public static Intent nextStarted() throws Exception {
        final Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for the next activity the app starts, checks its class and starts it. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A follow(Class<A> screen) throws Exception {
        Intent intent = nextStarted();
        assertNotNull(intent.getComponent());
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(screen.getName()));
        return start(screen, intent);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        assertTrue(view.performClick());
        // ButterKnife ignores every click (static flag) until the runnable this click posted has run
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in with a seeded account's phone (password 123456) from the login screen; returns the settled main screen. */
    public static MainActivity loginAs(String phone) throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.bt_reg);
        MainActivity main = follow(MainActivity.class);
        settle();   // the main screen's own requests (profile, lists) answered
        return main;
    }
}
