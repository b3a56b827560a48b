/*
 * Shows one consultant's profile, fetched from the "getConsultDetail" service with the id passed
 * in the "id" extra, and lets the user dial the consultant's number. initView reads the id and
 * starts loadDetail. showDetail parses a response with code 1 into the image and text views and
 * stores consultTel. The call button does nothing until a successful load has set consultTel.
 * Dialing first asks for the CALL_PHONE permission through RxPermissions and opens the dialer only
 * if it is granted. onDestroy cancels the detail request.
 */
package com.home.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.share.baseui.BaseEBActivity;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.ApiResult;
import cyhc.com.ai_baby_family_android.model.PsychologyConsult;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.GlideUtil;
import unnamed.JsonUtils;

public class PsychologyConsultIntroduceActivity extends BaseEBActivity {
    /**
     * 点击监听
     */
    @OnClick({R.id.tv_consult_call, R.id.ll_back})
    public void onViewClick(View view){
        switch (view.getId()){
            // consultTel stays null until showDetail stores it, so a tap before the detail
            // arrives, or after a failed load, is ignored.
            case R.id.tv_consult_call:
                if (consultTel != null) {
                    callPhone(consultTel);
                }
                break;
            case R.id.ll_back:
                finish();
                break;
                default:
                    break;
        }
    }
    @BindView(R.id.tv_title)
    TextView tv_title;
    /*展示专家头像*/
    @BindView(R.id.tv_consult_head)
    CircleImageView tv_consult_head;
    /*展示专家姓名*/
    @BindView(R.id.tv_consult_name)
    TextView tv_consult_name;
    /*展示专家头衔*/
    @BindView(R.id.tv_consult_level)
    TextView tv_consult_level;
    /*展示专家简介*/
    @BindView(R.id.tv_consult_introduce)
    TextView tv_consult_introduce;
    /*展示专家领域*/
    @BindView(R.id.tv_consult_territory)
    TextView tv_consult_territory;
    /*展示咨询范围*/
    @BindView(R.id.tv_consult_way)
    TextView tv_consult_way;
    /*展示价格标准*/
    @BindView(R.id.tv_consult_pay_way)
    TextView tv_consult_pay_way;
    /*保存专家咨询电话*/
    private String consultTel;
    /**
     * Stays null when the launching intent carries no "id" extra.
     */
    private String consultId;
    private Call<ApiResult<JsonElement>> consultCall;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_psychology_consult_introduce;
    }

    @Override
    protected void initView() {
        tv_title.setText("专家介绍");
        Intent intent = getIntent();
        if (intent.hasExtra("id")){
            consultId = intent.getStringExtra("id");
        }
        loadDetail();
    }
    /*
    *拨打电话
     */
    private void callPhone(final String phone) {
        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEach emits one Permission per requested name, here only CALL_PHONE. Its granted
        // and shouldShowRequestPermissionRationale flags describe the user's answer.
        rxPermissions.requestEach(Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        handlePermission(permission);
                    }

                    public void handlePermission(Permission permission) throws Exception {
                        // The name check keeps only CALL_PHONE, the one permission requested here.
                        if (permission.name.equals(Manifest.permission.CALL_PHONE)) {
                            if (permission.granted) {
                                // ACTION_DIAL opens the dialer with "tel:" plus the stored number
                                // already filled in, and the user still places the call.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                                // 设置以新栈的形式打开
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                // 用户拒绝授权
                                showToast("请开启拨打电话权限");
                            } else {
                                // 用户点击了不再询问
                                showToast("请开启拨打电话权限");
                            }
                        }

                    }
                });
    }

    /**
     * 加载专家详情
     */
    private void loadDetail() {
        // The loading indicator shown here is hidden in this request's onFinish callback.
        showLoading("");
        consultCall = ApiClient.getService("getConsultDetail")
                .getConsultDetail(consultId);
        consultCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {
                showToast("网络错误");
            }

            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> apiResult = response.body();
                // A null body returns without a message, so the views keep their layout defaults.
                if (apiResult == null) {
                    return;
                }
                // 结果成功
                if (apiResult.getCode() == 1) {
                    // 获取数据
                    JsonElement jsonElement = apiResult.getData();
                    // 展示数据
                    showDetail(jsonElement);
                } else {
                    showToast(apiResult.getMsg());
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                hideLoading();
            }
        });
    }

    /*
    *展示数据的话把数据展示到各个控件里面
     */
    private void showDetail(JsonElement jsonElement){
        // Parses the data element into one PsychologyConsult. A null result leaves every view and
        // consultTel unchanged.
        PsychologyConsult consult = JsonUtils.getInstance().fromJson(jsonElement, PsychologyConsult.class);
        if (consult != null){
            String consultUrl = consult.getConsultUrl();
            // GlideUtil loads the avatar from consultUrl into the circular image view.
            GlideUtil.load(PsychologyConsultIntroduceActivity.this,consultUrl,tv_consult_head);
            String consultName = consult.getConsultName();
            tv_consult_name.setText(consultName);
            String consultLevel = consult.getConsultTitle();
            tv_consult_level.setText(consultLevel);
            String consultIntroduce = consult.getConsultIntroduction();
            tv_consult_introduce.setText(consultIntroduce);
            String consultTerritory = consult.getConsultField();
            tv_consult_territory.setText(consultTerritory);
            String consultWay = consult.getConsultMode();
            tv_consult_way.setText(consultWay);
            String consultPayWay = consult.getConsultStandard();
            tv_consult_pay_way.setText(consultPayWay);
            // The number is stored last, so the call button only becomes active after a profile
            // has been shown.
            consultTel = consult.getConsultTel();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // Cancels the detail request when the activity is destroyed.
        ApiClient.cancel(consultCall);
        super.onDestroy();
    }
}
