/*
 * Shows one student's photos as a paged list grouped by day, with pull-to-refresh and load-more.
 * initData takes the student id from an intent extra (student mode) or from stored preferences.
 * With no id it shows a prompt to link a child. Otherwise setupRecyclerView wires the adapter and
 * refresh listener. Each load calls loadPhotos, which sends showPhotos the parsed page and then
 * advances pageNum. When more is loaded, showPhotos merges a day that was split across pages into
 * the entry already shown. The static isStudentMode flag is set on entry and cleared in onDestroy.
 */
package com.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.campus.adapter.widget.util.SpacingItemDecoration;
import com.google.gson.JsonElement;
import com.home.adapter.BabyPhotoAdapter;
import com.login.ui.RelevanceChildActivity;
import com.share.baseui.BaseEBActivity;
import com.share.pulltorefresh.PullToRefreshLayout;
import com.share.pulltorefresh.PullToRefreshListener;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.ApiResult;
import cyhc.com.ai_baby_family_android.model.BabyPhoto;
import cyhc.com.ai_baby_family_android.model.CloudPhotoDetail;
import cyhc.com.ai_baby_family_android.model.StudentInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ActivityNavigator;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.JsonUtils;
import unnamed.PrefsHelper;
import com.google.gson.reflect.TypeToken;

/**
 * 宝贝靓照列表
 */
public class BabyPhotoActivity extends BaseEBActivity {

    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.prl_baby_photo) PullToRefreshLayout prl_baby_photo;
    @BindView(R.id.rv_baby_photo) RecyclerView rv_baby_photo;
    @BindView(R.id.ll_no_relevance) LinearLayout ll_no_relevance;
    @BindView(R.id.ll_no_psychology_data) LinearLayout ll_no_psychology_data;
    @BindView(R.id.tv_no_data_hint) TextView tv_no_data_hint;
    @BindView(R.id.tv_relevance_baby) TextView tv_relevance_baby;

    /**
     * Static, so it can be read without an instance. initData sets it each time and onDestroy
     * clears it.
     */
    public static boolean isStudentMode = false;
    private String studentId;
    private Call<ApiResult<JsonElement>> request;
    private LinearLayoutManager layoutManager;
    private BabyPhotoAdapter adapter;
    /**
     * The next page to request. It starts at 1, refresh resets it to 1, and only a successful
     * response with code 1 advances it, so a failed load asks for the same page again.
     */
    private int pageNum = 1;
    /**
     * Number of entries requested per page.
     */
    private int pageSize = 15;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baby_photo;
    }

    @Override
    protected void initData() {
        tv_title.setText("宝贝靓照");
        //判断是否是从学生模式下传递过来的外部参数
        Intent intent = getIntent();
        // The mode depends only on whether the extra is present. A present but empty id still
        // reaches the no-link screen through the check below.
        if (intent.hasExtra("studentId")) {
            // 外部传递了参数，则为学生模式
            studentId = intent.getStringExtra("studentId");
            isStudentMode = true;
        } else {
            isStudentMode = false;
            studentId = PrefsHelper.getStudentId(this);
        }
        // Covers both null and empty ids, from either source.
        if (TextUtils.isEmpty(studentId)) {
            ll_no_relevance.setVisibility(View.VISIBLE);
            prl_baby_photo.setVisibility(View.GONE);
            // The account is read once here and captured for the click handler, which passes it to
            // the link screen as "phone".
            final String phone = PrefsHelper.getAccount(this);
            tv_relevance_baby.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", phone);
                    ActivityNavigator.open(BabyPhotoActivity.this, RelevanceChildActivity.class, bundle);
                }
            });
        } else {
            // The list and its refresh listener are set up only in this branch, so without a
            // student id the adapter stays null and no load is ever made.
            setupRecyclerView();
        }
    }

    /**
     * 设置 RecyclerView
     */
    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        rv_baby_photo.setLayoutManager(layoutManager);
        //设置间隔
        rv_baby_photo.addItemDecoration(new SpacingItemDecoration(2, true));
        adapter = new BabyPhotoAdapter(this);
        rv_baby_photo.setAdapter(adapter);
        prl_baby_photo.autoRefresh();
        prl_baby_photo.setRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting before the call makes a refresh always request page 1.
                pageNum = 1;
                loadPhotos(false, studentId);
            }

            @Override
            public void onLoadMore() {
                // Load-more keeps pageNum, which already points one past the last page loaded. For
                // example, after a refresh loads page 1, pageNum is 2.
                loadPhotos(true, studentId);
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @OnClick({
            R.id.ll_back
    })
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back :
                finish();
                break;
        }
    }

    /**
     * 加载宝贝靓照
     */
    private void loadPhotos(final boolean isLoadMore, String studentId) {
        // Only the latest call is kept, so the cancels in onRelease and onDestroy reach
        // only that one.
        request = ApiClient.getService("getBabyPrettyList").getBabyPrettyList(studentId, pageNum, pageSize);
        request.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {
                showToast("网络错误");
            }

            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> result = response.body();
                // A null body shows nothing, but onFinish still stops the refresh indicators.
                if (result != null) {
                    // Code 1 means success. Any other code shows the server's message and leaves
                    // pageNum unchanged.
                    if (result.getCode() == 1) {
                        JsonElement jsonBody = result.getData();
                        showPhotos(jsonBody, isLoadMore);
                        // Advances even when the page came back empty, so another load-more asks
                        // for the following page.
                        pageNum++;
                    } else {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Stops the indicators whether the load ended in success or error.
                finishRefresh();
            }
        });
    }

    /**
     * 刷新加载完成
     */
    private void finishRefresh() {
        // Both indicators are ended, so one helper serves refresh and load-more alike.
        prl_baby_photo.finishRefresh();
        prl_baby_photo.finishLoadMore();
    }

    /**
     * 显示宝贝靓照
     *
     * @param jsonBody           json格式的的body
     * @param isLoadMore 是否为加载更多操作
     */
    private void showPhotos(JsonElement jsonBody, boolean isLoadMore) {
        // The TypeToken keeps the List<BabyPhoto> element type, so Gson can build BabyPhoto
        // objects.
        Type type = new TypeToken<List<BabyPhoto>>() {}.getType();
        // The parsed list must be an ArrayList.
        ArrayList<BabyPhoto> array = JsonUtils.getInstance().fromJson(jsonBody, type);
        // On refresh the adapter is cleared first, and the new page is appended at the end below.
        if (!isLoadMore) {
            adapter.clear();
            // An empty first page hides the list and shows a hint that depends on the student's
            // stored status.
            if (array == null || array.size() == 0) {
                ll_no_psychology_data.setVisibility(View.VISIBLE);
                prl_baby_photo.setVisibility(View.GONE);
                // 根据学生状态判断显示的文字内容
                ArrayList<StudentInfo> students = PrefsHelper.getStudents(this);
                // Stays empty when no stored student matches, which leads to the not-opened
                // message.
                String status = "";
                for (int i = 0; i < students.size(); i++) {
                    StudentInfo student = students.get(i);
                    if (student.getStudentId().equals(studentId)) {
                        status = student.getStatus();
                        break;
                    }
                }
                // Comparing from the literal side also handles an empty status without special
                // cases.
                if ("1".equals(status)) {
                    // 已开通，老师还没有更新图片
                    tv_no_data_hint.setText("老师还没有更新宝贝靓照...");
                } else {
                    // 未开通，联系老师开通
                    tv_no_data_hint.setText("您未开通爱拾光服务，请联系幼儿园老师开通。");
                }
            } else {
                ll_no_psychology_data.setVisibility(View.GONE);
                prl_baby_photo.setVisibility(View.VISIBLE);
            }
        } else {
            if (array != null && array.size() != 0) {
                // 加载更多（因为加载的是按天分组的数据，有可能最后一天添加不完全，所以需要再继续添加该天剩余的图片）
                ArrayList<BabyPhoto> currentList = (ArrayList<BabyPhoto>) adapter.getData();
                // Reads the last day currently shown, so this path relies on an earlier page
                // already being in the adapter.
                BabyPhoto lastDayPhotos = currentList.get(currentList.size() - 1);
                // 最后一天的图片集合，时间戳
                String currentLastDayTime = lastDayPhotos.getCreateTime();
                ArrayList<CloudPhotoDetail> currentLastDayPhotoList = lastDayPhotos.getBabyPrettyPhotoForm();
                // 新数据
                for (int i = 0; i < array.size(); i++) {
                    BabyPhoto babyPhoto = array.get(i);
                    // 新集合数据时间戳
                    String newLastDayTime = babyPhoto.getCreateTime();
                    // Example: the list ends with day D holding 3 photos, and the new page begins
                    // with day D holding 2 more. Those 2 are added to the existing D entry, which
                    // then shows 5 photos, and the new D entry is dropped.
                    if (currentLastDayTime.equals(newLastDayTime)) {
                        ArrayList<CloudPhotoDetail> newLastDayPhotoList = babyPhoto.getBabyPrettyPhotoForm();
                        // 将新数据中同一天的图片集合追加到 当前adapter 的数据源中对应的对象中的集合中
                        currentLastDayPhotoList.addAll(newLastDayPhotoList);
                        // 重新设置 图片集合
                        lastDayPhotos.setBabyPrettyPhotoForm(currentLastDayPhotoList);
                        //移除掉 list 中的重复项。其余项在下面adapter执行 addData 的时候添加到数据源中
                        array.remove(babyPhoto);
                        // Stepping back compensates for the removal, which shifts the next entry
                        // into index i.
                        i--;
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // An empty load-more page only shows this toast. The adapter's contents stay as
                // they are.
                showToast("已经全部加载完毕");
            }
        }
        // Runs for both paths. On load-more it appends the remaining days after any merge.
        adapter.addData(array);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        // Cancels the latest request when the screen is released.
        ApiClient.cancel(request);
    }

    @Override
    protected void onDestroy() {
        ApiClient.cancel(request);
        // Resets the shared flag so it does not stay set after this screen is gone.
        isStudentMode = false;
        super.onDestroy();
    }
}
