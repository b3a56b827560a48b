/*
 * Fills a pull-to-refresh list from the getPsychicsList API, fifteen entries per page, and shows
 * an empty-state panel when a refresh returns nothing. initView wires the list, the refresh and
 * load-more listeners and the retry panel, then starts the first load at once or, when a group id
 * was set, on first visibility. Each load goes through loadList, whose callback parses the data in
 * showList, advances page on success and stops the refresh indicators. onDetach cancels the last
 * request.
 */
package com.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.home.adapter.PsychologyAdapter;
import com.home.ui.PsychologyDetailActivity;
import com.share.baseui.BaseEBFragment;
import com.share.pulltorefresh.PullToRefreshLayout;
import com.share.pulltorefresh.PullToRefreshListener;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.ApiResult;
import cyhc.com.ai_baby_family_android.model.Psychology;

import java.lang.reflect.Type;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.AppConstants;
import unnamed.JsonUtils;
import com.google.gson.reflect.TypeToken;

/**
 * Paged pull-to-refresh list of Psychology entries, optionally filtered by group; tapping an
 * entry opens its detail page with its name as the title.
 */
public class PsychologyFragment extends BaseEBFragment {


    @BindView(R.id.lv_psychology)
    ListView lv_psychology;
    @BindView(R.id.prl_psychology)
    PullToRefreshLayout prl_psychology;
    @BindView(R.id.ll_no_psychology_data)
    LinearLayout ll_no_psychology_data;

    private PsychologyAdapter adapter;

    private Call<ApiResult<JsonElement>> call;

    /**
     * The 1-based number of the next page to request; a refresh resets it to 1.
     */
    private int page = 1;
    private int pageSize = 15;
    private String groupId = "";

    /**
     * Ensures the group-driven first load happens once, the first time the fragment becomes
     * visible.
     */
    private boolean needLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_psychology;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        adapter = new PsychologyAdapter(getActivity());
        lv_psychology.setAdapter(adapter);
        lv_psychology.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Psychology psychology = adapter.getItem(position);
                String advisoryId = psychology.getAdvisoryId();
                String advisoryName = psychology.getAdvisoryName();
                Intent intent = new Intent();
                intent.setClass(getActivity(), PsychologyDetailActivity.class);
                // The detail page gets a web address built from the base URL and the entry's
                // advisoryId, not the entry itself.
                intent.putExtra("advertLink", AppConstants.baseUrl + "family/advisory.html?id=" + advisoryId);
                intent.putExtra("title", advisoryName);
                startActivity(intent);
            }
        });

        // With no group id the list loads at once. With a group id, setUserVisibleHint starts the
        // first load instead, so setGroupId must come before that; a page marked visible before
        // its view existed loads here.
        if (TextUtils.isEmpty(groupId)) {
            prl_psychology.autoRefresh();
        } else if (getUserVisibleHint() && needLoad) {
            needLoad = false;
            prl_psychology.autoRefresh();
        }
        prl_psychology.setRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting before loading makes a refresh always fetch the first page; load-more
                // keeps the current page, so after a successful refresh it asks for page 2.
                page = 1;
                loadList(false, groupId);
            }

            @Override
            public void onLoadMore() {
                loadList(true, groupId);
            }
        });

        // The empty panel doubles as a retry button: it hides itself, brings the list back and
        // asks the layout for a refresh.
        ll_no_psychology_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_no_psychology_data.setVisibility(View.GONE);
                prl_psychology.setVisibility(View.VISIBLE);
                prl_psychology.autoRefresh();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // needLoad is cleared even when the group id is empty, so later visibility changes never
        // reload. Before the view exists nothing is loaded yet; initView starts that load.
        if (isVisibleToUser && needLoad && prl_psychology != null) {
            needLoad = false;
            if (!TextUtils.isEmpty(groupId)) {
                prl_psychology.autoRefresh();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The refresh listeners read this field at each load, so a later change applies to the next
     * refresh or load-more.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    private void loadList(final boolean isLoadMore, String groupId) {
        // Kept in call so onDetach can cancel it; each load replaces the previous request.
        call = ApiClient.getService("getPsychicsList").getPsychicsList(groupId, "", page, pageSize);
        call.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> result = response.body();
                if (result != null) {
                    // Code 1 is the only success; any other code shows the server's message, and a
                    // null body does nothing besides stopping the indicators.
                    if (result.getCode() == 1) {
                        JsonElement data = result.getData();
                        showList(data, isLoadMore);
                        // page advances only after the data is shown, so a failed or rejected load
                        // asks for the same page next time.
                        page++;

                    } else {
                        String msg = result.getMsg();
                        showToast(msg);
                    }
                }
            }

            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {
                showToast("网络错误");
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Stops both indicators, whichever kind of load ran.
                hideRefresh();
            }
        });
    }

    private void hideRefresh() {
        prl_psychology.finishRefresh();
        prl_psychology.finishLoadMore();
    }

    private void showList(JsonElement data, final boolean isLoadMore) {
        // The anonymous TypeToken subclass keeps the element type, so Gson can build a List of
        // Psychology from the JSON array.
        Type type = new TypeToken<List<Psychology>>() {
        }.getType();
        List<Psychology> list = JsonUtils.getInstance().fromJson(data, type);

        // A refresh clears the old entries first and swaps the list for the empty panel when the
        // new page is null or empty.
        if (!isLoadMore) {
            adapter.clear();
            if (list == null || list.size() == 0) {
                ll_no_psychology_data.setVisibility(View.VISIBLE);
                prl_psychology.setVisibility(View.GONE);
            } else {
                ll_no_psychology_data.setVisibility(View.GONE);
                prl_psychology.setVisibility(View.VISIBLE);
            }

        } else {
            // An empty load-more page only triggers the end-of-data toast; the empty panel is not
            // shown.
            if (list == null || list.size() == 0) {
                showToast("已经全部加载完毕");
            }
        }
        adapter.setData(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDetach() {
        // Cancels the request started by the most recent loadList before the fragment leaves its
        // activity.
        ApiClient.cancel(call);
        super.onDetach();
    }
}
