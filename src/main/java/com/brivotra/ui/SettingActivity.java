/*
 * Settings screen offering back, feedback, cache clearing and, only for a stored student whose
 * core flag is "1", a cloud photo switch. initData reads the current student from preferences and
 * draws the switch from its cloud value, treating empty as "0" (off). A tap on the switch asks the
 * server for the opposite value through switchCloud; only on result code 1 does it update the
 * icon, the student, the cloud field, post a BabyChangeEvent and save the student back. onDestroy
 * cancels the request held in callRequest.
 */
package com.brivotra.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.share.baseui.BaseEBActivity;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.ApiResult;
import cyhc.com.ai_baby_family_android.model.StudentInfo;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ActivityNavigator;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.BabyChangeEvent;
import unnamed.CacheDialog;
import unnamed.PrefsHelper;

public class SettingActivity extends BaseEBActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_set_open_photo)
    ImageView iv_set_open_photo;
    @BindView(R.id.rl_set_open_photo)
    RelativeLayout rl_set_open_photo;
    /**
     * Holds the latest switch request so onDestroy can cancel it; each tap replaces it.
     */
    private Call<ApiResult<JsonElement>> callRequest;
    private StudentInfo studentInfo;
    private String studentId;
    /**
     * Current switch state: "0" draws off, any other value draws on.
     */
    private String cloud;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {
        tv_title.setText("系统设置");
        studentInfo = PrefsHelper.getCurrentStudent(this);
        // Without a stored student the switch row is hidden and studentId and cloud stay null.
        if (studentInfo == null) {
            rl_set_open_photo.setVisibility(View.GONE);
        } else {
            studentId = studentInfo.getStudentId();
            cloud = studentInfo.getCloud();
            // A missing value is stored as "0" so both the icon and the tap handler treat it as
            // off.
            if (TextUtils.isEmpty(cloud)) {
                cloud = "0";
            }
            if ("1".equals(studentInfo.getCoreFlag())) {
                rl_set_open_photo.setVisibility(View.VISIBLE);
                if ("0".equals(cloud)) {
                    iv_set_open_photo.setImageResource(R.drawable.img_set_off);
                } else {
                    iv_set_open_photo.setImageResource(R.drawable.img_set_on);
                }
            } else {
                rl_set_open_photo.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initListener() {
    }

    @OnClick({R.id.ll_back, R.id.rl_feedback, R.id.rl_cache, R.id.iv_set_open_photo})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_feedback:
                ActivityNavigator.open(this, FeedBackActivity.class);
                break;
            case R.id.rl_cache:
                CacheDialog cacheDialog = new CacheDialog(this);
                cacheDialog.show();
                break;
            case R.id.iv_set_open_photo:
                // Sends the opposite state: cloud "0" requests "1", anything else requests "0".
                if ("0".equals(cloud)) {
                    switchCloud(studentId, "1");
                } else {
                    switchCloud(studentId, "0");
                }
                break;
        }
    }

    private void switchCloud(String id, final String cloud) {
        // Paired with hideLoading in the callback's onFinish.
        showLoading("");
        callRequest = ApiClient.getService("openCloud").openCloud(id, cloud);
        callRequest.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {
                showToast("网络错误");
            }

            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> body = response.body();
                // A null body shows no message and leaves icon, field and stored student
                // unchanged.
                if (body != null) {
                    // Code 1 is the accepted case; any other code shows the server's message and
                    // keeps the old state.
                    if (body.getCode() == 1) {
                        if ("0".equals(cloud)) {
                            iv_set_open_photo.setImageResource(R.drawable.img_set_off);
                            studentInfo.setCloud("0");
                        } else {
                            iv_set_open_photo.setImageResource(R.drawable.img_set_on);
                            studentInfo.setCloud("1");
                        }
                        // Keeping the field in step makes the next tap request the opposite value
                        // again.
                        SettingActivity.this.cloud = cloud;
                        BabyChangeEvent event = new BabyChangeEvent();
                        EventBus.getDefault().post(event);
                        // Saving lets the next initData, here or elsewhere, read the new cloud
                        // value.
                        PrefsHelper.saveCurrentStudent(SettingActivity.this, studentInfo);
                    } else {
                        showToast(body.getMsg());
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

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so the callback does not update views of a finished
        // activity.
        ApiClient.cancel(callRequest);
        super.onDestroy();
    }
}
