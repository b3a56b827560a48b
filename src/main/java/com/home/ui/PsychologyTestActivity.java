/*
 * Lists psychology tests page by page, with pull-to-refresh and load-more. Both gestures call
 * loadTests for the current page. A successful reply is parsed by showTests and then page is
 * advanced, while onFinish ends whichever indicator is running. A refresh resets page to 1 and
 * clears the list before filling it; a load-more keeps the existing rows. Tapping a row opens the
 * test's introduction screen with the test id as the "id" extra.
 */
package com.home.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.home.adapter.PsychologyTestAdapter;
import com.share.baseui.BaseEBActivity;
import com.share.pulltorefresh.PullToRefreshLayout;
import com.share.pulltorefresh.PullToRefreshListener;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.ApiResult;
import cyhc.com.ai_baby_family_android.model.PsychologyTest;

import java.lang.reflect.Type;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import com.google.gson.reflect.TypeToken;
import unnamed.ApiClient;
import unnamed.ApiCallback;
import unnamed.JsonUtils;

public class PsychologyTestActivity extends BaseEBActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.prl_psychology_test)
    PullToRefreshLayout prl_psychology_test;
    @BindView(R.id.lv_psychology_test)
    ListView lv_psychology_test;

    @BindView(R.id.ll_no_psychology_data)
    LinearLayout ll_no_psychology_data;

    private PsychologyTestAdapter adapter;
    private Call<ApiResult<JsonElement>> testCall;

    /**
     * The next page to request, starting at 1. It only advances after a reply with code 1, so a
     * failed load-more asks for the same page again.
     */
    private int page = 1;
    /**
     * Number of items requested per page.
     */
    private int pageSize = 15;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_psychology_test;
    }

    @Override
    protected void initView() {
        tv_title.setText("心理测试");

        adapter = new PsychologyTestAdapter(this);
        lv_psychology_test.setAdapter(adapter);
        lv_psychology_test.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's adapter item supplies the id handed to the introduction screen.
                PsychologyTest test = adapter.getItem(position);
                String testId = test.getId();

                Intent intent = new Intent();
                intent.putExtra("id",testId);
                intent.setClass(PsychologyTestActivity.this,TestIntroduceActivity.class);
                startActivity(intent);
            }
        });

        prl_psychology_test.autoRefresh();
        prl_psychology_test.setRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before loading, so the refresh fetches the first page; for example, after
                // three pages page is 4 and drops back to 1.
                page = 1;
                loadTests(false);
            }

            @Override
            public void onLoadMore() {
                loadTests(true);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.ll_back)
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * 获取测试列表
     */
    private void loadTests(final boolean isLoadMore){
        // The call is stored so onDestroy can cancel the latest request. isLoadMore is final so
        // the callback can read it.
        testCall = ApiClient.getService("getTestList").getTestList(page,pageSize);
        testCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {
                showToast("网络错误");
            }

            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> result = response.body();
                if (result != null) {
                    if (result.getCode() == 1) {
                        JsonElement data = result.getData();
                        showTests(data,isLoadMore);

                        // Advanced after the data is shown, so a refresh of page 1 leaves page at
                        // 2 for the next load-more.
                        page++;
                    } else {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                finishRefresh();
            }
        });
    }

    /**
     * 结束刷新
     */
    private void finishRefresh(){
        // Stops both indicators, because either gesture may have started the request that just
        // finished.
        prl_psychology_test.finishRefresh();
        prl_psychology_test.finishLoadMore();
    }

    /**
     * 展示列表
     */
    private void showTests(JsonElement data,boolean isLoadMore) {
        Type itemType = new TypeToken<List<PsychologyTest>>(){}.getType();
        List<PsychologyTest> tests =JsonUtils.getInstance().fromJson(data,itemType);
        // On refresh, old rows are cleared and the empty-state view swaps with the list: a null or
        // empty result shows ll_no_psychology_data and hides the pull layout.
        if(!isLoadMore){
            adapter.clear();

            if (tests != null && tests.size() != 0) {
                ll_no_psychology_data.setVisibility(View.GONE);
                prl_psychology_test.setVisibility(View.VISIBLE);
            }else {
                ll_no_psychology_data.setVisibility(View.VISIBLE);
                prl_psychology_test.setVisibility(View.GONE);
            }
        }else if(tests == null || tests.size() == 0){
            showToast("已经全部加载完毕");
        }
        // The parsed list, possibly null or empty, reaches the adapter in every branch, after the
        // clear when refreshing.
        adapter.setData(tests);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Cancels the latest test request, which may still be pending when the screen closes.
        ApiClient.cancel(testCall);
        super.onDestroy();
    }
}
