/*
 * Lets a user link this account to a main account: they type a phone number, request an SMS code,
 * pick a family role from a grid and submit all three along with the phone received in the
 * launching intent. Three Retrofit calls drive the screen. A successful SMS request loads the role
 * list and enables pull-to-refresh, which reloads the list for the typed number. Submitting then
 * either finishes or opens MainActivity. The selection lives in the adapter's Family items, and
 * each pending call is held in a field so it can be cancelled when the screen is released or
 * destroyed.
 */
package com.login.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.home.ui.MainActivity;
import com.login.adapter.RoleAdapter;
import com.share.baseui.BaseEBActivity;
import com.share.pulltorefresh.PullToRefreshLayout;
import com.share.pulltorefresh.PullToRefreshListener;
import com.share.widget.code_btn.CountDownTimerButton;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.ApiResult;
import cyhc.com.ai_baby_family_android.model.Family;

import java.lang.reflect.Type;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.JsonUtils;
import unnamed.RelevanceDialog;

public class RelevanceChildActivity extends BaseEBActivity {
    @BindView(R.id.et_child_role_phone)
    EditText et_child_role_phone;
    @BindView(R.id.et_chile_role_code)
    EditText et_chile_role_code;
    @BindView(R.id.btn_role_smsAgain)
    CountDownTimerButton btn_role_smsAgain;
    @BindView(R.id.gv_child_role)
    GridView gv_child_role;
    @BindView(R.id.prl_role)
    PullToRefreshLayout prl_role;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Phone number passed in the launching intent's "phone" extra. It stays null when the extra is
     * absent, and it is sent as the mobilePhone argument of the submit call, separate from the
     * number typed on screen.
     */
    private String phone;
    private String relation;
    private RoleAdapter familyAdapter;
    private Call<ApiResult<JsonElement>> relationListCall;
    private Call<ApiResult<JsonElement>> smsCall;
    private Call<ApiResult<JsonElement>> submitCall;

    /**
     * Chooses the route after a successful submit; initView overwrites it from the intent, so this
     * initializer only matters before that runs.
     */
    private boolean fromRegister = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_relevance_child;
    }

    @Override
    protected void initView() {
        tv_title.setText("关联主账号");
        Intent intent = getIntent();
        if (intent.hasExtra("phone")) {
            phone = intent.getStringExtra("phone");
        }
        if (intent.hasExtra("RegisterActivity")) {
            fromRegister = true;
        } else {
            fromRegister = false;
        }
        familyAdapter = new RoleAdapter(RelevanceChildActivity.this);
        gv_child_role.setAdapter(familyAdapter);
        // Both pull gestures start disabled. Refresh is enabled only after an SMS request returns
        // code 1, so the list cannot be pulled before a code has been sent.
        prl_role.setCanLoadMore(false);
        prl_role.setCanRefresh(false);
        prl_role.setRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Validates the typed number, not the intent's phone. An empty or non-11-character
                // value ends the refresh animation at once, because no request will be made to end
                // it.
                String phone = et_child_role_phone.getText()
                        .toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号码");
                    prl_role.finishRefresh();
                    prl_role.finishLoadMore();
                } else {
                    if (phone.length() != 11) {
                        showToast("手机号码非法");
                        prl_role.finishRefresh();
                        prl_role.finishLoadMore();
                    } else {
                        loadRelationList(phone);
                    }
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Keeps a single selection: items whose display value is "1" ignore taps, and otherwise
        // every item is cleared before the tapped one is marked, so onCompleteClick finds at most
        // one selected item.
        gv_child_role.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Family item = familyAdapter.getItem(position);
                if (!"1".equals(item.getDisplay())) {
                    List<Family> mDatas = familyAdapter.getData();
                    for (int i = 0; i < mDatas.size(); i++) {
                        mDatas.get(i).setSelect(false);
                    }
                    item.setSelect(true);
                    familyAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Routes clicks from the three bound views; the SMS branch repeats the same empty and
     * 11-character checks used by the refresh listener.
     */
    @OnClick({R.id.btn_role_smsAgain, R.id.tv_child_role_complete, R.id.ll_back})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_role_smsAgain:
                String phone = et_child_role_phone.getText()
                        .toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号码");
                } else {
                    if (phone.length() != 11) {
                        showToast("手机号码非法");
                    } else {
                        sendSmsCode(phone, "5");
                    }
                }
                break;
            case R.id.tv_child_role_complete:
                onCompleteClick();
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * Checks the typed phone, then the code, then a selected role, stopping at the first missing
     * one with a toast. Unlike the SMS path, it does not check the phone's length.
     */
    private void onCompleteClick() {
        String phone = et_child_role_phone.getText()
                .toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
        } else {
            String code = et_chile_role_code.getText()
                    .toString().trim();
            if (TextUtils.isEmpty(code)) {
                showToast("请输入验证码");
            } else {
                // Reset so that a relation from an earlier attempt cannot be submitted when
                // nothing is selected now. A selected item with an empty relation also counts as
                // no selection.
                relation = "";
                List<Family> mDatas = familyAdapter.getData();
                if (null != mDatas && mDatas.size() > 0) {
                    for (int i = 0; i < mDatas.size(); i++) {
                        Family family = mDatas.get(i);
                        if (family.isSelect()) {
                            relation = family.getRelation();
                            break;
                        }
                    }
                    if (TextUtils.isEmpty(relation)) {
                        showToast("请选择家庭角色");
                    } else {
                        // The typed number and code are sent with the intent phone from the field,
                        // which the local phone variable shadows here.
                        submitRelation(phone, code, this.phone, relation);
                    }
                } else {
                    showToast("请选择家庭角色");
                }

            }
        }
    }

    @Override
    protected void initListener() {

    }

    /**
     * Requests a code for the typed number. On result code 1 it starts the button countdown (60 *
     * 1000 ms, ticking every 1000 ms), loads the role list for the same number and enables
     * pull-to-refresh. Code 5 opens RelevanceDialog, and any other code shows the server message.
     * Every non-success outcome, including a network error, disables refresh again, while a null
     * body changes nothing.
     */
    private void sendSmsCode(final String phone, String type) {
        smsCall = ApiClient.getService("").sendSms(phone, type);
        smsCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {
                showToast("网络错误");
                prl_role.setCanRefresh(false);
            }

            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> result = response.body();
                if (null != result) {
                    if (result.getCode() == 1) {
                        showToast("短信发送成功");
                        // 验证码倒计时开始
                        btn_role_smsAgain.setStartCountDownText("再次获取");
                        btn_role_smsAgain.startCountDown(60 * 1000,  1000);
                        loadRelationList(phone);
                        prl_role.setCanRefresh(true);
                    } else if (result.getCode() == 5) {
                        showDialog();
                        prl_role.setCanRefresh(false);
                    } else {
                        showToast(result.getMsg());
                        prl_role.setCanRefresh(false);
                    }
                }
            }
        });
    }

    /**
     * 家庭成员列表
     *
     * @param phone
     */
    private void loadRelationList(final String phone) {

        // Fetches roles for the given number; code 1 replaces the grid contents through
        // showFamilyList, and other codes show the server message.
        relationListCall = ApiClient.getService("getRelationList").getRelationList(phone);
        relationListCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {
                showToast("网络错误");
            }

            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> result = response.body();
                if (result != null) {
                    if (result.getCode() == 1) {
                        JsonElement obj = result.getData();
                        showFamilyList(obj);
                    } else {
                        showToast(result.getMsg());
                    }
                }
            }

            // Ends the refresh and load-more indicators once the call finishes, so a pull started
            // by onRefresh does not keep spinning.
            @Override
            protected void onFinish() {
                super.onFinish();
                prl_role.finishRefresh();
                prl_role.finishLoadMore();
            }
        });
    }

    private void showDialog() {
        RelevanceDialog dialog = new RelevanceDialog(this);
        dialog.show();
    }

    /**
     * TypeToken keeps the List<Family> element type that erasure would drop, so Gson builds Family
     * objects. The adapter is cleared first, so the grid holds only the latest response and any
     * earlier selection is lost.
     */
    private void showFamilyList(JsonElement obj) {
        Type type = new TypeToken<List<Family>>() {
        }.getType();
        List<Family> mDatas = JsonUtils.getInstance().fromJson(
                obj, type);
        familyAdapter.clear();
        familyAdapter.addAll(mDatas);
        familyAdapter.notifyDataSetChanged();
    }

    /**
     * 提交关联
     *
     * @param phone
     * @param code
     * @param mobilePhone
     * @param relation
     */
    private void submitRelation(String phone, String code,
                                String mobilePhone, String relation) {
        // The loading indicator shown here is hidden in onFinish.
        showLoading("");
        submitCall = ApiClient.getService("submitRelation").submitRelation(phone, code, mobilePhone, relation);
        submitCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {
                showToast("网络错误");
            }

            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> result = response.body();
                if (null != result) {
                    // On success, a caller that came from registration is returned to simply by
                    // finishing; otherwise MainActivity is started before this screen closes.
                    if (result.getCode() == 1) {
                        showToast("关联成功");
                        if (fromRegister) {
                            finish();
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(RelevanceChildActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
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
     * Passes each held call to ApiClient.cancel. A field is still null if its request was never
     * made on this screen.
     */
    private void cancelRequests() {
        ApiClient.cancel(relationListCall);
        ApiClient.cancel(smsCall);
        ApiClient.cancel(submitCall);
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        cancelRequests();
    }

    @Override
    protected void onDestroy() {
        // Requests are cancelled before the base class tears the activity down.
        cancelRequests();
        super.onDestroy();
    }
}
