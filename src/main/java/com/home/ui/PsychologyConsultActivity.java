/*
 * Shows a paged, pull-to-refresh list of psychology consultants fetched from the "getConsultList"
 * service, and opens a consultant's detail screen when a row is tapped. A refresh resets page to 1
 * and loads with loadMore false, so showData clears the adapter and switches between the list and
 * the empty-data layout. A load-more keeps the list and only warns when no rows come back. page
 * advances only after a response with code 1. Either way, onFinish stops both indicators, and
 * onDestroy cancels the last request.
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
import com.home.adapter.PsychologyConsultAdapter;
import com.share.baseui.BaseEBActivity;
import com.share.pulltorefresh.PullToRefreshLayout;
import com.share.pulltorefresh.PullToRefreshListener;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.ApiResult;
import cyhc.com.ai_baby_family_android.model.PsychologyConsult;

import java.lang.reflect.Type;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.JsonUtils;
import com.google.gson.reflect.TypeToken;

public class PsychologyConsultActivity extends BaseEBActivity {
    /**
     * 点击监听
     */
    @OnClick({R.id.ll_back})
    public void onViewClick(View view) {
        // Only ll_back is bound to this handler, so any other id falls through to default and does
        // nothing.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
                default:
                    break;
        }
    }
    @BindView(R.id.tv_title)
    TextView tv_title;
    /*刷新控件*/
    @BindView(R.id.prl_psychology_consult)
    PullToRefreshLayout prl_psychology_consult;
    /*列表显示控件*/
    @BindView(R.id.lv_psychology_consult)
    ListView lv_psychology_consult;
    /*无数据显示时提示控件*/
    @BindView(R.id.ll_no_psychology_data)
    LinearLayout ll_no_psychology_data;
    /*列表适配器*/
    private PsychologyConsultAdapter adapter;
    /*请求数据回话对象*/
    private Call<ApiResult<JsonElement>> consultCall;
    /*页号*/
    private int page = 1;
    /*每页显示的数量*/
    private int pageSize = 15;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_psychology_consult;
    }

    @Override
    protected void initView() {
        tv_title.setText("心理咨询");
        adapter = new PsychologyConsultAdapter(this);
        lv_psychology_consult.setAdapter(adapter);
        // The tapped row's consultant id goes under the "id" extra, which
        // PsychologyConsultIntroduceActivity reads to load that consultant's detail.
        lv_psychology_consult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                PsychologyConsult consult = adapter.getItem(i);
                String consultId = consult.getId();
                Intent intent = new Intent();
                intent.putExtra("id", consultId);
                intent.setClass(PsychologyConsultActivity.this, PsychologyConsultIntroduceActivity.class);
                startActivity(intent);
            }
        });
        // Starts the first load; page begins at 1 from its field initializer.
        prl_psychology_consult.autoRefresh();
        prl_psychology_consult.setRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting before loadData means a refresh after scrolling, with page at 3 for
                // example, fetches page 1 again and replaces the list.
                page = 1;
                loadData(false);
            }

            @Override
            public void onLoadMore() {
                // Load-more uses the current page, which the last successful response already
                // advanced; after page 1 loads, page is 2.
                loadData(true);
            }
        });
    }
    private void loadData(final boolean loadMore) {
        // Each call replaces consultCall, so only the most recent request is the one cancelled in
        // onDestroy.
        consultCall = ApiClient.getService("getConsultList")
                .getConsultList(page, pageSize);
        consultCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {

            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {
                showToast("网络错误");
            }

            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> apiResult = response.body();
                // A null body ends the callback without a toast, and the indicators are still
                // cleared in onFinish.
                if (apiResult == null) {
                    return;
                }
                // 数据请求成功
                if (apiResult.getCode() == 1) {
                    // 获取数据
                    JsonElement jsonElement = apiResult.getData();
                    // page++ runs only after showData for code 1. An error or a non-1 code leaves
                    // page unchanged, so the next pull asks for the same page.
                    showData(jsonElement, loadMore);
                    // 页号加1
                    page++;
                    // 请求失败
                } else {
                    showToast(apiResult.getMsg());
                }

            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Both indicators are finished because the same callback serves refresh and
                // load-more.
                finishLoading();
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * 取消加载指示器
     */
    private void finishLoading() {
        prl_psychology_consult.finishRefresh();
        prl_psychology_consult.finishLoadMore();
    }

    /**
     * 展示回调结果
     *
     * @param jsonElement 返回的Json数据
     * @param loadMore    是否加载更多
     */
    private void showData(JsonElement jsonElement, boolean loadMore) {
        Type listType = new TypeToken<List<PsychologyConsult>>() {
        }.getType();
        // The TypeToken keeps the List<PsychologyConsult> element type for parsing. The result may
        // be null, which the checks below handle.
        List<PsychologyConsult> psychologyConsults = JsonUtils.getInstance().fromJson(jsonElement, listType);
        if (!loadMore) {
            // A response that is not a load-more replaces the list, so clear runs before setData.
            adapter.clear();
            if (psychologyConsults == null || psychologyConsults.size() == 0) {
                ll_no_psychology_data.setVisibility(View.VISIBLE);
                prl_psychology_consult.setVisibility(View.GONE);
            } else {
                ll_no_psychology_data.setVisibility(View.GONE);
                prl_psychology_consult.setVisibility(View.VISIBLE);
            }
        } else {
            // On load-more, a null or empty page means there are no more rows. The list stays
            // visible and only a toast is shown.
            if (psychologyConsults == null || psychologyConsults.size() == 0) {
                showToast("已经全部加载完毕");
            }
        }
        adapter.setData(psychologyConsults);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Cancels the most recent list request before the activity is destroyed.
        ApiClient.cancel(consultCall);
        super.onDestroy();
    }
}
