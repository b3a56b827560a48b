package cyhc.com.ai_baby_family_android;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.share.baseui.BaseEBActivity;
import com.share.baseui.JPushResultDispatcher;
import com.share.pulltorefresh.PullToRefreshLayout;
import com.share.pulltorefresh.PullToRefreshListener;

import cyhc.com.ai_baby_family_android.model.ApiResult;
import cyhc.com.ai_baby_family_android.model.Login;
import cyhc.com.ai_baby_family_android.model.StudentInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Response;
import unnamed.ActivityNavigator;
import unnamed.ApiCallback;
import unnamed.PrefsHelper;
import unnamed.SelectionMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules of the core that every screen stands on.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void prefsHelperReadsBackThroughSpUtilsWhatItSaved() {
        Login login = new Gson().fromJson("{token:'t1',userInfo:{userId:'7',studentInfo:[{studentId:'s1'}]}}", Login.class);
        PrefsHelper.saveLogin(context, login);
        PrefsHelper.saveAccount(context, "13800000001");
        PrefsHelper.saveStudents(context, login.getUserInfo().getStudentInfo());
        PrefsHelper.saveDifferentBaby(context, true);

        assertEquals("t1", PrefsHelper.getLogin(context).getToken());
        assertEquals("7", PrefsHelper.getLogin(context).getUserInfo().getUserId());
        assertEquals("13800000001", PrefsHelper.getAccount(context));
        ArrayList<StudentInfo> students = PrefsHelper.getStudents(context);
        assertEquals("s1", students.get(0).getStudentId());
        assertTrue(PrefsHelper.isDifferentBaby(context));

        PrefsHelper.saveLogin(context, null);
        assertNull(PrefsHelper.getLogin(context));
        assertEquals("", PrefsHelper.getPassword(context));
    }

    @Test
    public void refreshLayoutHandsPullsToItsListener() throws Exception {
        final List<String> calls = new ArrayList<>();
        PullToRefreshLayout layout = new PullToRefreshLayout(context);
        layout.addView(new ListView(context));
        Method finishInflate = PullToRefreshLayout.class.getDeclaredMethod("onFinishInflate");
        finishInflate.setAccessible(true);
        finishInflate.invoke(layout);
        Robolectric.setupActivity(Activity.class).setContentView(layout);
        layout.layout(0, 0, 480, 800);
        // autoRefresh before the listener is set, as the screens do
        layout.autoRefresh();
        layout.setRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore() {
                calls.add("more");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("refresh"), calls);

        // while refreshing a drag does nothing; after finishRefresh a long pull up loads more
        drag(layout, 400, 100);
        assertEquals(1, calls.size());
        layout.finishRefresh();
        drag(layout, 600, 100);
        assertEquals(Arrays.asList("refresh", "more"), calls);

        // a short pull goes back without refreshing; refresh off ignores a long pull down
        layout.finishLoadMore();
        drag(layout, 100, 130);
        layout.setCanRefresh(false);
        drag(layout, 100, 700);
        assertEquals(2, calls.size());
    }

    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            float y = fromY + (toY - fromY) * i / 5;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    public static class ModeListener {
        final List<Integer> modes = new ArrayList<>();

        @Subscribe
        public void onEvent(SelectionMode mode) {
            modes.add(mode.getMode());
        }
    }

    @Test
    public void apiCallbackPostsLogoutAndNoChildModesAndAlwaysFinishes() {
        ModeListener listener = new ModeListener();
        EventBus.getDefault().register(listener);
        final List<String> hooks = new ArrayList<>();
        ApiCallback<ApiResult<Object>> callback = new ApiCallback<ApiResult<Object>>() {
            @Override
            protected void onSuccess(retrofit2.Call<ApiResult<Object>> call, Response<ApiResult<Object>> response) {
                hooks.add("success " + response.body().getCode());
            }

            @Override
            protected void onError(retrofit2.Call<ApiResult<Object>> call, Throwable t) {
                hooks.add("error");
            }

            @Override
            protected void onFinish() {
                hooks.add("finish");
            }
        };
        for (int code : new int[]{1, 3, 4}) {
            ApiResult<Object> body = new Gson().fromJson("{code:" + code + "}", ApiResult.class);
            callback.onResponse(null, Response.success(body));
        }
        callback.onResponse(null, Response.<ApiResult<Object>>error(500,
                okhttp3.ResponseBody.create(null, "")));
        callback.onFailure(null, new java.io.IOException());
        EventBus.getDefault().unregister(listener);

        assertEquals(Arrays.asList(SelectionMode.MODE_A, SelectionMode.MODE_B), listener.modes);
        assertEquals(Arrays.asList("success 1", "finish", "success 3", "finish", "success 4", "finish",
                "error", "finish", "error", "finish"), hooks);
    }

    @Test
    public void passwordRuleAndInputFilter() {
        assertTrue(ActivityNavigator.isLetterAndDigit("abc123"));
        assertFalse(ActivityNavigator.isLetterAndDigit("abcdef"));
        assertFalse(ActivityNavigator.isLetterAndDigit("123456"));
        assertFalse(ActivityNavigator.isLetterAndDigit("abc 123"));

        EditText text = new EditText(context);
        text.setFilters(new InputFilter[]{new FilterHolder().filter()});
        text.setText("ab c 1\uD83D\uDE00");
        assertEquals("abc1", text.getText().toString());
    }

    /** Reaches the base activity's inputFilter, as the screens do. */
    static class FilterHolder extends BaseEBActivity {
        @Override
        protected int getLayoutId() {
            return 0;
        }

        InputFilter filter() {
            return inputFilter;
        }
    }

    @Test
    public void listAdapterAppendsPagesAndClears() {
        JPushResultDispatcher<String, TextView> adapter = new JPushResultDispatcher<String, TextView>(context,
                android.R.layout.simple_list_item_1) {
            @Override
            protected TextView newHolder(View convertView) {
                return (TextView) convertView;
            }

            @Override
            protected void bind(int position, TextView holder, String item) {
                holder.setText(item);
            }
        };
        adapter.setData(Arrays.asList("a", "b"));
        adapter.setData(null);
        adapter.setData(Arrays.asList("c"));
        assertEquals(3, adapter.getCount());
        View row = adapter.getView(2, null, new ListView(context));
        assertEquals("c", ((TextView) row).getText().toString());
        assertEquals("a", ((TextView) adapter.getView(0, row, null)).getText().toString());
        adapter.clear();
        assertEquals(0, adapter.getCount());
    }
}
