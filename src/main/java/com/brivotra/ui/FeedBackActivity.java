/*
 * Feedback screen. A tap on send trims the typed text and rejects empty input. The text is then
 * posted as a JSON body through the API client while a loading indicator shows. A result code of 1
 * shows a success toast and closes the screen; any other code shows the server's message. The
 * pending call is kept so onRelease can cancel it.
 */
package com.brivotra.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.share.baseui.BaseEBActivity;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.ApiResult;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.JsonUtils;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseEBActivity {
    /**
     * Filled by FeedBackActivity_ViewBinding, which assigns these fields directly, so they cannot
     * be private.
     */
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_feedback)
    EditText et_feedback;

    /**
     * Null until the first send, and passed as is to ApiClient.cancel in onRelease.
     */
    private Call<ApiResult<JsonElement>> feedbackCall;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        tv_title.setText("意见反馈");
    }

    @OnClick({R.id.ll_back, R.id.tv_feedback_send})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_feedback_send:
                sendFeedback();
                break;
        }
    }

    private void sendFeedback() {
        // Trimmed first, so input of only spaces or line breaks counts as empty and nothing is
        // sent.
        String content = et_feedback.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入反馈内容");
            return;
        }
        // Shown before the request is enqueued and hidden again in onFinish.
        showLoading("");
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        // The body is a JSON object with the single key content holding the trimmed text, sent as
        // UTF-8 JSON.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonUtils.getInstance().toJson(map));
        feedbackCall = ApiClient.getService("saveFeedback").saveFeedback(body);
        feedbackCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> result = response.body();
                if (result != null) {
                    // Code 1 means success; any other code shows the server's msg. A null body
                    // shows no message.
                    if (result.getCode() == 1) {
                        showToast("提交成功");
                        finish();
                    } else {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {
                showToast("网络错误");
            }

            @Override
            protected void onFinish() {
                // Runs the base handling first, then hides the indicator shown before the call was
                // enqueued.
                super.onFinish();
                hideLoading();
            }
        });
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        ApiClient.cancel(feedbackCall);
    }
}
