/*
 * Searches psychology articles by keyword, with paging and pull-to-refresh. Pressing search reads
 * and trims the keyword, rejects an empty one, hides the keyboard and triggers a refresh. The
 * refresh and load-more handlers both call loadPsychics, which sends the keyword, page and page
 * size; on success it passes the parsed list to showPsychics and advances page. The keyword field
 * is shared state, so every later page uses the keyword from the last search press, not the
 * current text in the box. Tapping a result opens the detail screen with a page link built from
 * the article's id.
 */
package com.home.ui;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.home.adapter.PsychologyAdapter;
import com.share.baseui.BaseEBActivity;
import com.share.pulltorefresh.PullToRefreshLayout;
import com.share.pulltorefresh.PullToRefreshListener;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.ApiResult;
import cyhc.com.ai_baby_family_android.model.Psychology;

import java.lang.reflect.Type;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ActivityNavigator;
import com.google.gson.reflect.TypeToken;
import unnamed.ApiClient;
import unnamed.ApiCallback;
import unnamed.AppConstants;
import unnamed.JsonUtils;

public class SearchPsychologyActivity extends BaseEBActivity {
    @BindView(R.id.et_search_word)
    EditText et_search_word;

    @BindView(R.id.prl_search_psychology)
    PullToRefreshLayout prl_search_psychology;
    @BindView(R.id.lv_search_psychology)
    ListView lv_search_psychology;

    private PsychologyAdapter adapter;

    /**
     * Holds the latest search request so onDestroy can cancel it.
     */
    private Call<ApiResult<JsonElement>> searchCall;
    /**
     * Next page to request; it advances only after a reply with code 1.
     */
    private int page = 1;
    private int pageSize = 15;
    private String searchType = "1";
    /**
     * Set only when search is pressed with non-empty text, and null until then.
     */
    private String keyword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_psychology;
    }

    @Override
    protected void initView() {
        // inputFilter is inherited from the base activity
        et_search_word.setFilters(new InputFilter[]{inputFilter});

        adapter = new PsychologyAdapter(this);
        lv_search_psychology.setAdapter(adapter);

        prl_search_psychology.setRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before loading, so a new search starts again from the first page.
                page = 1;
                loadPsychics(false, "");
            }

            @Override
            public void onLoadMore() {
                loadPsychics(true, "");
            }
        });

        lv_search_psychology.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Psychology psychology = adapter.getItem(position);
                String advisoryId = psychology.getAdvisoryId();

                Intent intent = new Intent();
                intent.setClass(SearchPsychologyActivity.this, PsychologyDetailActivity.class);
                // The link joins AppConstants.baseUrl, the advisory page path and the id; for
                // example, id 42 gives baseUrl + "family/advisory.html?id=42".
                intent.putExtra("advertLink", AppConstants.baseUrl + "family/advisory.html?id=" + advisoryId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.ll_search_back, R.id.tv_search})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_search_back:
                finish();
                break;
            case R.id.tv_search:
                // Stored in the field, so later load-more requests reuse this keyword even if the
                // box is edited.
                keyword = et_search_word.getText().toString().trim();

                // Because the text was trimmed, input made only of spaces is refused here too,
                // before any request is made.
                if(TextUtils.isEmpty(keyword)){
                    showToast("请输入搜索内容");
                    return;
                }

                ActivityNavigator.hideKeyboard(this,view);
                // The search runs through the pull layout's refresh, whose listener resets page to
                // 1 and loads without the load-more flag.
                prl_search_psychology.autoRefresh();
                break;
        }
    }

    /**
     * 获取心理咨询
     *
     * @param groupId    分组Id  搜索为空字符串
     */
    private void loadPsychics(final boolean isLoadMore, String groupId) {
        // The call is stored so onDestroy can cancel the latest request. isLoadMore is final so
        // the callback can read it.
        searchCall = ApiClient.getService("getPsychicsList").getPsychicsList(groupId, keyword, page, pageSize);
        searchCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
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
                        showPsychics(data, isLoadMore);

                        // Only a reply with code 1 reaches this line; any other code shows the
                        // server's message, and page stays unchanged.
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
    private void finishRefresh() {
        // Stops both indicators, because either gesture may have started the request that just
        // finished.
        prl_search_psychology.finishRefresh();
        prl_search_psychology.finishLoadMore();
    }

    /**
     * 展示心理资讯
     */
    private void showPsychics(JsonElement data, boolean isLoadMore) {
        Type itemType = new TypeToken<List<Psychology>>(){}.getType();
        List<Psychology> psychicses = JsonUtils.getInstance().fromJson(data, itemType);
        // A refresh clears the old results: an empty first page shows a no-data toast, while an
        // empty later page shows the all-loaded toast.
        if (!isLoadMore) {
            adapter.clear();

            if(psychicses == null || psychicses.size() == 0){
                showToast("没有相关数据");
            }
        } else if (psychicses == null || psychicses.size() == 0) {
            showToast("已经全部加载完毕");
        }
        // The parsed list, possibly null or empty, reaches the adapter in every branch, after the
        // clear when refreshing.
        adapter.setData(psychicses);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Cancels the latest search request, which may still be pending when the screen closes.
        ApiClient.cancel(searchCall);
        super.onDestroy();
    }
}
