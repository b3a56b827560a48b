/*
 * Robolectric tests of three shared building blocks: the pull-to-refresh layout, the retrofit
 * callback wrapper, and the password rule with the base activity's input filter. Each test builds
 * its object in the application context and drives it by hand, with synthetic touch events, a
 * made-up retrofit error response, or text set on an EditText, then checks the order of the hooks
 * or the resulting text.
 */
package cyhc.com.ai_baby_family_android;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.share.baseui.BaseEBActivity;
import com.share.pulltorefresh.PullToRefreshLayout;
import com.share.pulltorefresh.PullToRefreshListener;

import cyhc.com.ai_baby_family_android.model.ApiResult;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules of the core that every screen stands on.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    /**
     * The Robolectric application serves as context for views created outside any activity; the
     * refresh layout is attached to an activity afterwards so it has a window to lay out in.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void refreshLayoutIgnoresPullsItMustNotHandOn() throws Exception {
        final List<String> calls = new ArrayList<>();
        PullToRefreshLayout layout = new PullToRefreshLayout(context);
        layout.addView(new ListView(context));
        // Built in code rather than inflated, the layout never receives onFinishInflate, so the
        // test calls that protected method by reflection once the ListView child has been added.
        Method finishInflate = PullToRefreshLayout.class.getDeclaredMethod("onFinishInflate");
        finishInflate.setAccessible(true);
        finishInflate.invoke(layout);
        Robolectric.setupActivity(Activity.class).setContentView(layout);
        // An explicit 480 by 800 layout gives the drags real sizes to measure against; the first
        // drag, from y 100 to 700, covers 600 of those 800 pixels.
        layout.layout(0, 0, 480, 800);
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
        drag(layout, 100, 700);
        assertEquals(Arrays.asList("refresh"), calls);

        // while refreshing a drag does nothing; a short pull goes back without refreshing;
        // refresh off ignores a long pull down
        drag(layout, 400, 100);
        // finishRefresh ends the refresh begun by the first drag, so the following 30-pixel drag
        // is judged only on its own short distance.
        layout.finishRefresh();
        drag(layout, 100, 130);
        layout.setCanRefresh(false);
        drag(layout, 100, 700);
        // Still a single entry: none of the three later drags added a call, and onLoadMore was
        // never reached.
        assertEquals(Arrays.asList("refresh"), calls);
    }

    /**
     * Sends DOWN, five evenly spaced MOVEs and UP, all sharing one down time; for 100 to 700 the
     * moves land at 220, 340, 460, 580 and 700, 10 ms apart, with UP at 60 ms.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            float y = fromY + (toY - fromY) * i / 5;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void apiCallbackTurnsAnHttpErrorIntoOnErrorAndFinishes() {
        final List<String> hooks = new ArrayList<>();
        ApiCallback<ApiResult<Object>> callback = new ApiCallback<ApiResult<Object>>() {
            @Override
            protected void onSuccess(retrofit2.Call<ApiResult<Object>> call, Response<ApiResult<Object>> response) {
                hooks.add("success");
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
        // A 500 response with an empty body reaches onResponse with a null call; the wrapper must
        // route it to onError, never onSuccess, and then call onFinish once.
        callback.onResponse(null, Response.<ApiResult<Object>>error(500,
                okhttp3.ResponseBody.create(null, "")));
        assertEquals(Arrays.asList("error", "finish"), hooks);
    }

    @Test
    public void passwordRuleAndInputFilter() {
        // letters alone are refused in the register and change-password screens' tests
        assertTrue(ActivityNavigator.isLetterAndDigit("abc123"));
        // A string of digits only fails the rule, while a mix of letters and digits passes.
        assertFalse(ActivityNavigator.isLetterAndDigit("123456"));

        EditText text = new EditText(context);
        text.setFilters(new InputFilter[]{new FilterHolder().filter()});
        // The filter drops both spaces and the surrogate-pair emoji, so only the letters and digit
        // remain.
        text.setText("ab c 1\uD83D\uDE00");
        assertEquals("abc1", text.getText().toString());
    }

    /** Reaches the base activity's inputFilter, as the screens do. */
    static class FilterHolder extends BaseEBActivity {
        /**
         * Returns 0 because the holder is never started as an activity; it is only instantiated so
         * the inherited inputFilter field can be read.
         */
        @Override
        protected int getLayoutId() {
            return 0;
        }

        /**
         * Package-private accessor that hands the protected filter to the test.
         */
        InputFilter filter() {
            return inputFilter;
        }
    }
}
