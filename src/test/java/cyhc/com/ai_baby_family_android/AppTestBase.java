package cyhc.com.ai_baby_family_android;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.login.ui.LoginActivity;
import com.login.ui.StartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import stubserver.FamilyServer;
import unnamed.AppConstants;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app on Robolectric against the server stand-in, started on a free port for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String PHONE = "13800000001";
    protected static final String PASSWORD = "abc123";
    protected FamilyServer server;

    @Before
    public void startServer() throws Exception {
        server = FamilyServer.start(0, "stubs/server/data.json");
        AppConstants.baseUrl = server.getBaseUrl();
        // the home tab asks for these on its first show; the user has allowed them
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // ButterKnife's click debounce is static; a test that ended right after a click leaves it off
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Logs in through the login screen as a user does; returns the intent of the screen it opens. */
    protected Intent login(String phone) throws Exception {
        LoginActivity activity = start(LoginActivity.class);
        type(activity, R.id.et_login_phone, phone);
        type(activity, R.id.et_login_pwd, PASSWORD);
        click(activity, R.id.tv_login_btn);
        return waitForNext(activity);
    }

    @After
    public void stopServer() throws Exception {
        // answers still on their way would reach the next test's screens: take them in this one
        takeAnswers();
        server.stop();
        // screens of this test stay subscribed on the static default bus: the next test starts a new one
        Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Idles until every server call made so far has answered on the main looper. */
    protected static void takeAnswers() throws Exception {
        Field api = unnamed.ApiClient.class.getDeclaredField("retrofit");
        api.setAccessible(true);
        final retrofit2.Retrofit retrofit = (retrofit2.Retrofit) api.get(null);
        if (retrofit != null) {
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ((okhttp3.OkHttpClient) retrofit.callFactory()).dispatcher().runningCallsCount() == 0;
                }
            });
        }
    }

    /** Idles the main looper until the condition holds (server answers arrive on it). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles until the activity starts another screen, and returns that intent. */
    protected static Intent waitForNext(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Idles until a toast with this text shows. */
    protected static void waitForToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
    }

    /** Starts the splash; nothing opens before 2 s, then returns the screen it opened. */
    protected static Intent splash() {
        Activity activity = start(StartActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }
}
