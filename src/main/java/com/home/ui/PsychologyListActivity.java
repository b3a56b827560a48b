/*
 * Shows psychology articles as tabs. initView starts a request for the group list; when it
 * succeeds, showGroups builds one "all" tab plus one tab per group, each a PsychologyFragment
 * holding that group's id. The titles and fragments lists are created in initView before the
 * request, because the callback appends to them. The pending call is stored in groupCall so that
 * onDestroy can cancel it if the screen closes before the reply arrives.
 */
package com.home.ui;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.home.fragment.PsychologyFragment;
import com.share.baseui.BaseEBActivity;
import com.share.tab.TabPagerView;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.ApiResult;
import cyhc.com.ai_baby_family_android.model.PsychicsType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ActivityNavigator;
import com.google.gson.reflect.TypeToken;
import unnamed.ApiClient;
import unnamed.ApiCallback;
import unnamed.JsonUtils;

public class PsychologyListActivity extends BaseEBActivity {
    @BindView(R.id.tv_search_title)
    TextView tv_search_title;
    @BindView(R.id.tpv_psychology)
    TabPagerView tpv_psychology;

    /**
     * Holds the latest group request so that onDestroy can cancel it.
     */
    private Call<ApiResult<JsonElement>> groupCall;
    /**
     * Tab labels and tab pages are filled in step, so index i of titles labels index i of
     * fragments.
     */
    private List<String> titles;
    private List<Fragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_psychology_list;
    }

    @Override
    protected void initView() {
        tv_search_title.setText("心理资讯");

        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        // Must come after both lists exist, since the success path adds to them.
        loadPsychicsGroups();
    }

    @Override
    protected void initData() {

    }

    /**
     * Both controls share one handler; the view id selects between closing the screen and opening
     * the search screen.
     */
    @OnClick({R.id.ll_search_back, R.id.iv_search})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.ll_search_back:
                finish();
                break;
            case R.id.iv_search:
                ActivityNavigator.open(this,SearchPsychologyActivity.class);
                break;
        }
    }

    /**
     * 获取群组列表
     */
    private void loadPsychicsGroups(){
        // Hidden again in the callback's onFinish rather than in each branch.
        showLoading("");
        groupCall = ApiClient.getService("getPsychicsGroupList").getPsychicsGroupList();
        groupCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {
                showToast("网络错误");
            }

            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> result = response.body();
                if (result != null) {
                    // A code of 1 marks success; any other code shows the server's message, and a
                    // null body shows nothing at all.
                    if (result.getCode() == 1) {
                        JsonElement data = result.getData();
                        showGroups(data);
                    } else {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                hideLoading();
            }
        });
    }

    /**
     * 展示群组
     */
    private void showGroups(JsonElement data) {
        // The anonymous TypeToken subclass keeps the generic List<PsychicsType> type, so the JSON
        // array is parsed into typed items.
        Type itemType = new TypeToken<List<PsychicsType>>(){}.getType();
        List<PsychicsType> groups = JsonUtils.getInstance().fromJson(data,itemType);
        // When parsing yields null or an empty list, no tabs are set and the pager stays empty.
        if(groups != null && groups.size() > 0){//有群组
            //全部
            titles.add("全部");
            PsychologyFragment psychologyFragment = new PsychologyFragment();
            // An empty group id makes this the unfiltered tab. titles and fragments stay
            // index-aligned, so group i sits at tab i + 1.
            psychologyFragment.setGroupId("");
            fragments.add(psychologyFragment);

            for (int i = 0; i < groups.size(); i++) {
                PsychicsType group = groups.get(i);
                String groupName = group.getName();
                String groupId = group.getGroupId();

                titles.add(groupName);
                PsychologyFragment fragment = new PsychologyFragment();
                fragment.setGroupId(groupId);
                fragments.add(fragment);
            }
            tpv_psychology.setTabs(this,titles,fragments);
            // The limit equals the tab count, so every page stays alive once created; for example,
            // "all" plus 4 groups gives 5 tabs and a limit of 5.
            tpv_psychology.getViewPager().setOffscreenPageLimit(titles.size());
        }
    }

    @Override
    protected void onDestroy() {
        // The group request may still be pending here; it is cancelled before the activity is torn
        // down.
        ApiClient.cancel(groupCall);
        super.onDestroy();
    }
}
