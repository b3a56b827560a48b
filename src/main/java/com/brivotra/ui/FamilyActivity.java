/*
 * Shows the family members linked to the currently selected student and lets the user link, relate
 * or cancel members. With no stored student id, initView only shows a prompt that opens
 * RelevanceChildActivity. Otherwise it fills the student header, binds a FamilyAdapter and starts
 * a pull-to-refresh whose listener calls loadFamily, which feeds bindFamilyData. FamilyEvent posts
 * open dialogs that end in addRelation or cancelRelation, whose success either refreshes the list
 * or closes the screen. All three Retrofit calls are kept in fields so onRelease and onDestroy can
 * cancel them.
 */
package com.brivotra.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.login.ui.RelevanceChildActivity;
import com.brivotra.adapter.FamilyAdapter;
import com.share.baseui.BaseEBActivity;
import com.share.pulltorefresh.PullToRefreshLayout;
import com.share.pulltorefresh.PullToRefreshListener;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.ApiResult;
import cyhc.com.ai_baby_family_android.model.Family;
import cyhc.com.ai_baby_family_android.model.Login;
import cyhc.com.ai_baby_family_android.model.RelevanceFamily;
import cyhc.com.ai_baby_family_android.model.StudentInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ActivityNavigator;
import unnamed.BabyChangeEvent;
import unnamed.BindDialog;
import unnamed.CancelDialog;
import unnamed.FamilyEvent;
import unnamed.ApiClient;
import unnamed.ApiCallback;
import unnamed.GlideUtil;
import unnamed.PhoneDialog;
import unnamed.PrefsHelper;
import unnamed.JsonUtils;
import unnamed.RelationDialog;

public class FamilyActivity extends BaseEBActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.prl_family)
    PullToRefreshLayout prl_family;
    @BindView(R.id.lv_family)
    ListView lv_family;
    @BindView(R.id.iv_family_baby_head)
    ImageView iv_family_baby_head;
    @BindView(R.id.tv_family_baby_name)
    TextView tv_family_baby_name;
    @BindView(R.id.tv_family_baby_class)
    TextView tv_family_baby_class;
    @BindView(R.id.tv_family_name)
    TextView tv_family_name;
    @BindView(R.id.tv_family_phone)
    TextView tv_family_phone;
    @BindView(R.id.ll_no_relevance)
    LinearLayout ll_no_relevance;
    @BindView(R.id.tv_relevance_baby)
    TextView tv_relevance_baby;

    /**
     * Taken from the current student in initView and passed to every refresh. It stays null when a
     * student id is stored but no current student is, and loadFamily then receives null.
     */
    private String studentId ;

    private FamilyAdapter familyAdapter ;

    /**
     * Set on each successful load. Until then it is null, so a FamilyEvent of type 1 or 3 opens
     * the bind dialog rather than the phone or relation dialog.
     */
    private String number ;

    /**
     * Holds only the most recently shown phone dialog, so that a successful addRelation can
     * dismiss it.
     */
    private PhoneDialog phoneDialog ;

    /**
     * Starts empty rather than null, so cancelRelation can call equals on it even when no login is
     * stored.
     */
    private String userMobile = "";

    /**
     * Phone of the header member from the last load, whose core flag is "1"; cancelRelation
     * compares it with userMobile.
     */
    private String familyPhone ;

    /**
     * Each request is kept so cancelCalls can cancel it. A new request overwrites its field, so
     * only the latest call of each kind is cancelled.
     */
    private Call<ApiResult<JsonElement>> memberFamilyCall ;
    private Call<ApiResult<JsonElement>> addRelationCall ;
    private Call<ApiResult<JsonElement>> cancelRelationCall ;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family;
    }

    @Override
    protected void initView() {
        tv_title.setText("家庭成员");
        // No linked student, so only the prompt is shown. The adapter and the refresh listener are
        // never created in this branch, which means loadFamily and bindFamilyData cannot run from
        // it.
        if(TextUtils.isEmpty(PrefsHelper.getStudentId(this))){
            ll_no_relevance.setVisibility(View.VISIBLE);
            prl_family.setVisibility(View.GONE);
            // Read once here and made final so the click listener sends the account as the "phone"
            // extra.
            final String account = PrefsHelper.getAccount(this);
            tv_relevance_baby.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle() ;
                    bundle.putString("phone",account);
                    ActivityNavigator.open(FamilyActivity.this,RelevanceChildActivity.class,bundle);
                }
            });
        }else{
            familyAdapter = new FamilyAdapter(this);
            lv_family.setAdapter(familyAdapter);
            // With no stored login, userMobile stays empty.
            Login login = PrefsHelper.getLogin(this);
            if(login != null){
                userMobile = login.getUserInfo().getMobile();
            }
            StudentInfo student = PrefsHelper.getCurrentStudent(this);
            if(student != null){
                studentId = student.getStudentId();
                String studentName = student.getStudentName();
                tv_family_baby_name.setText(studentName);
                String schoolName = student.getSchoolName();
                String className = student.getClassName();
                // School "A" and class "B" display as "A  B", joined by two spaces.
                tv_family_baby_class.setText(schoolName + "  " + className);
                String photo = student.getPhoto();
                GlideUtil.load(this,photo,iv_family_baby_head);
            }
            // Only pull-down refresh is used, so onLoadMore below is left empty.
            prl_family.setCanLoadMore(false);
            prl_family.autoRefresh();
            prl_family.setRefreshListener(new PullToRefreshListener() {
                @Override
                public void onRefresh() {
                    loadFamily(studentId);
                }
                @Override
                public void onLoadMore() {

                }
            });
        }
    }

    @Override
    protected void initListener() {

    }

    /**
     * Runs on the main thread because it opens dialogs. Types 1 and 3 need number to be non-empty
     * and not "0", otherwise the bind dialog appears. Type 2 always asks for confirmation before
     * cancelling, and any other type is ignored. Type 1 sends an empty core flag, while type 3
     * sends "1" after a relation is picked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyEvent(FamilyEvent event) {
        final Family family = event.getFamily();
        int type = event.getType();
        switch (type) {
            case 1:
                if (!TextUtils.isEmpty(number) && !"0".equals(number)) {
                    showPhoneDialog(family,"");
                }else{
                    showBindDialog();
                }
                break;
            case 2:
                showCancelDialog(family);
                break;
            case 3:
                if (!TextUtils.isEmpty(number) && !"0".equals(number)) {
                    showRelationDialog(family,"1");
                }else{
                    showBindDialog();
                }
                break;
        }
    }

    /**
     * The flag is passed through unchanged to addRelation as its coreFlag. The dialog title
     * includes the member's current relation.
     */
    private void showPhoneDialog(final Family family, final String flag) {
        phoneDialog = new PhoneDialog(FamilyActivity.this);
        phoneDialog.show();
        phoneDialog.setTitle("关联" + family.getRelation() + "的手机号");
        phoneDialog.setOnConfirmListener(new PhoneDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String mobile, String msgCode) {
                addRelation(family,mobile,msgCode,flag);
            }
        });
    }

    private void showCancelDialog(final Family family) {
        CancelDialog cancelDialog = new CancelDialog(this);
        cancelDialog.show();
        cancelDialog.setOnConfirmListener(new CancelDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                cancelRelation(family);
            }
        });
    }

    private void showBindDialog(){
        BindDialog bindDialog = new BindDialog(this);
        bindDialog.show();
    }

    /**
     * Overwrites the relation on the passed Family before opening the phone dialog, so addRelation
     * sends the chosen relation.
     */
    private void showRelationDialog(final Family family, final String flag){
        RelationDialog relationDialog = new RelationDialog(this);
        relationDialog.show();
        relationDialog.setOnSelectListener(new RelationDialog.OnSelectListener() {
            @Override
            public void onSelect(String relation) {
                family.setRelation(relation);
                showPhoneDialog(family,flag);
            }
        });
    }

    @OnClick({R.id.ll_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * A code of 1 counts as success. Any other code shows the server message, and a null body
     * shows nothing. onFinish stops the refresh indicator.
     */
    private void loadFamily(String studentId){
        memberFamilyCall = ApiClient.getService("getMemberFamily").getMemberFamily(studentId);
        memberFamilyCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable throwable) {
                showToast("网络错误");
            }

            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> result = response.body();
                if (result != null) {
                    if (result.getCode() == 1) {
                        JsonElement data = result.getData();
                        bindFamilyData(data);
                    }else{
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                finishRefreshing();
            }
        });
    }

    /**
     * Both indicators are finished even though load-more is disabled.
     */
    private void finishRefreshing(){
        prl_family.finishRefresh();
        prl_family.finishLoadMore();
    }

    /**
     * If parsing yields null, nothing changes and the list keeps its old rows. Example: three
     * members with the second flagged "1" put that member in the header and leave two rows in the
     * list. With no flagged member, the header keeps its earlier text.
     */
    private void bindFamilyData(JsonElement familyJson){
        RelevanceFamily relevanceFamily = JsonUtils.getInstance().fromJson(familyJson,RelevanceFamily.class);
        if(relevanceFamily != null){
            number = relevanceFamily.getNumber();
            List<Family> familyList = relevanceFamily.getRelation();
            if(familyList != null && familyList.size() > 0){
                // The core member is shown in the header, not in the list
                for (int i = 0; i < familyList.size(); i++) {
                    Family family = familyList.get(i);
                    if("1".equals(family.getCoreFlag())){
                        tv_family_name.setText(family.getRelation());
                        familyPhone = family.getPhone();
                        tv_family_phone.setText(familyPhone);
                        // Removing from the list being looped over is only sound because the loop
                        // breaks right after.
                        familyList.remove(family);
                        break;
                    }
                }
            }
            familyAdapter.clear();
            familyAdapter.setData(familyList);
            familyAdapter.notifyDataSetChanged();
            ActivityNavigator.setListViewHeight(this,lv_family);
        }
    }

    /**
     * On success the list reloads and the phone dialog closes. On an error code the dialog stays
     * open and the message is toasted, so the user can retry. The loading indicator is hidden in
     * onFinish.
     */
    private void addRelation(Family family, String mobile, String msgCode, String coreFlag){
        showLoading("");
        String relation = family.getRelation();
        addRelationCall = ApiClient.getService("addRelation").addRelation(relation,mobile,msgCode,coreFlag);
        addRelationCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable throwable) {
                showToast("网络错误");
            }

            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> result = response.body();
                if (result != null) {
                    if (result.getCode() == 1) {
                        prl_family.autoRefresh();
                        if(phoneDialog != null){
                            phoneDialog.dismiss();
                        }
                    }else{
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
     * The member is removed by its id.
     */
    private void cancelRelation(Family family){
        showLoading("");
        String id = family.getId();
        cancelRelationCall = ApiClient.getService("cancelRelation").cancelRelation(id);
        cancelRelationCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable throwable) {
                showToast("网络错误");
            }

            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> result = response.body();
                if (result != null) {
                    if (result.getCode() == 1) {
                        // If the user's mobile matches the header member's phone, the screen only
                        // reloads. Otherwise a BabyChangeEvent is posted and the activity
                        // finishes. For example, an empty userMobile with a null familyPhone gives
                        // false, so the screen closes.
                        if(userMobile.equals(familyPhone)) {
                            prl_family.autoRefresh();
                        } else{
                            BabyChangeEvent babyChangeEvent = new BabyChangeEvent();
                            EventBus.getDefault().post(babyChangeEvent);
                            finish();
                        }
                    }else{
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
     * Cancels the latest call of each kind, whether or not it was ever started.
     */
    private void cancelCalls(){
        ApiClient.cancel(memberFamilyCall);
        ApiClient.cancel(addRelationCall);
        ApiClient.cancel(cancelRelationCall);
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        cancelCalls();
    }

    /**
     * Calls are cancelled before super.onDestroy, so no callback is left pending on a destroyed
     * screen.
     */
    @Override
    protected void onDestroy() {
        cancelCalls();
        super.onDestroy();
    }
}
