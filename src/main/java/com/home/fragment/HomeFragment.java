/*
 * Runs the home screen: a pull-to-refresh cycle fetches the linked children, the banner images and
 * the storage settings, and then fetches the chosen child's photos for a grid or shows a hint in
 * their place. The child-list response decides which child is current, stores it through
 * PrefsHelper and calls loadBabyPretty, whose onFinish ends the refresh spinner; a failed or empty
 * list ends the spinner directly. Picking a child in the popup takes the same storage path and
 * photo request without fetching the list again. The fields lastStudentId, studentChosen and
 * firstLoad carry state across refreshes so PrefsHelper can be told whether the child differs from
 * the previous one. Baby-change and push events restart the refresh, and the pending calls are
 * cancelled on detach.
 */
package com.home.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.home.adapter.HomeBabyPhotoAdapter;
import com.home.glide.GlideImageLoader;
import com.home.ui.BabyPhotoActivity;
import com.home.ui.PsychologyConsultActivity;
import com.home.ui.PsychologyListActivity;
import com.home.ui.PsychologyTestActivity;
import com.login.ui.RelevanceChildActivity;
import com.bramerel.ui.PlusImageActivity;
import com.share.baseui.BaseEBFragment;
import com.share.jpush.MyReceiver;
import com.share.pulltorefresh.PullToRefreshLayout;
import com.share.pulltorefresh.PullToRefreshListener;
import com.share.widget.CustomGridView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.ApiResult;
import cyhc.com.ai_baby_family_android.model.AppVersionInfo;
import cyhc.com.ai_baby_family_android.model.CloudPhotoDetail;
import cyhc.com.ai_baby_family_android.model.HomeBanner;
import cyhc.com.ai_baby_family_android.model.OssInfo;
import cyhc.com.ai_baby_family_android.model.StudentInfo;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ActivityNavigator;
import unnamed.StudentSelectPopup;
import unnamed.BabyChangeEvent;
import unnamed.AppUpdateDialog;
import unnamed.AppConstants;
import com.google.gson.reflect.TypeToken;
import unnamed.ApiClient;
import unnamed.ApiCallback;
import unnamed.PrefsHelper;
import unnamed.JsonUtils;
import unnamed.RelevanceDialog;

public class HomeFragment extends BaseEBFragment {
    @BindView(R.id.tv_no_baby)
    TextView tv_no_baby;
    @BindView(R.id.iv_no_baby)
    ImageView iv_no_baby;
    @BindView(R.id.tv_home_relevance_baby)
    TextView tv_home_relevance_baby;
    @BindView(R.id.prl_home)
    PullToRefreshLayout prl_home;
    @BindView(R.id.tv_home_baby_name)
    TextView tv_home_baby_name;
    @BindView(R.id.ll_no_home_baby_photo)
    LinearLayout ll_no_home_baby_photo;
    @BindView(R.id.gv_home_baby_photo)
    CustomGridView gv_home_baby_photo;
    @BindView(R.id.banner)
    Banner banner;

    /**
     * Created once in initView; bindBabyPhotos clears and refills it on every photo response.
     */
    private HomeBabyPhotoAdapter photoAdapter;
    private LayoutInflater inflater;
    /**
     * Each request is kept in a field so onDetach can cancel it; a new request of the same kind
     * replaces the field, so only the latest one is cancelled.
     */
    private Call<ApiResult<JsonElement>> babyPrettyCall;
    private Call<ApiResult<JsonElement>> bannerCall;
    private Call<ApiResult<JsonElement>> studentListCall;
    /**
     * Rebuilt from scratch on every banner response, so it holds only the latest URLs.
     */
    private List<String> bannerUrls;
    /**
     * Id of the child last made current, by a list refresh or by the popup; compared with the new
     * id to decide the different-baby flag. It starts empty and is reset to empty when the server
     * returns no children.
     */
    private String lastStudentId = "";
    private Call<ApiResult<JsonElement>> ossCall;
    private Call<ApiResult<JsonElement>> versionCall;
    /**
     * Child chosen by bindStudentList: the one whose name matches the name label, or else the
     * first in the list.
     */
    private StudentInfo currentStudent;
    /**
     * True until the first non-empty child list is bound; that first bind saves the different-baby
     * flag as false because there is no earlier child to compare with.
     */
    private boolean firstLoad = true;
    private String studentId = "";
    /**
     * Set by a popup choice and cleared by BabyChangeEvent; while it is true, bindStudentList
     * leaves the different-baby flag as the popup saved it.
     */
    private boolean studentChosen = false;//判断宝贝改变

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        inflater = getLayoutInflater();
        requestPermissions();//请求存储和相机权限
        photoAdapter = new HomeBabyPhotoAdapter(getActivity());
        gv_home_baby_photo.setAdapter(photoAdapter);
        // Only pull-down refresh is used; load-more is switched off and its callback below is
        // empty.
        prl_home.setCanLoadMore(false);
        prl_home.autoRefresh();
        prl_home.setRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // The three loads run in parallel. Only the child-list branch ends the spinner,
                // either through the photo request or through its own failure and empty paths.
                loadStudentList();

                loadBanners();

                loadOssInfo();
            }

            @Override
            public void onLoadMore() {
            }
        });

        // The version check runs once per view creation, not on every refresh.
        loadAppVersion();
    }

    /**
     * Asks for storage and camera access; each permission's result is emitted on its own and
     * ignored, so nothing here depends on the user's answer.
     */
    private void requestPermissions() { //权限申请
        RxPermissions permissions = new RxPermissions(getActivity());
        permissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        ).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBabyChangeEvent(BabyChangeEvent event) {
        tv_home_baby_name.setText("");
        studentChosen = false;
        prl_home.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushReceived(MyReceiver receiver) {
        prl_home.autoRefresh();
    }

    @OnClick({R.id.ll_home_baby, R.id.rl_home_baby_photo, R.id.rl_home_record, R.id.rl_home_educational, R.id.rl_home_children})
    public void onViewClick(View view) {
        switch (view.getId()) {

            case R.id.ll_home_baby:
                showBabyPicker();
                break;

            case R.id.rl_home_baby_photo:
                ActivityNavigator.open(getActivity(), BabyPhotoActivity.class);
                break;

            case R.id.rl_home_record:
                navigateTo(PsychologyListActivity.class);
                break;

            case R.id.rl_home_educational: //在线咨询
                navigateTo(PsychologyConsultActivity.class);
                break;

            case R.id.rl_home_children: //亲子心理测评
                navigateTo(PsychologyTestActivity.class);
                break;
        }
    }

    //选择宝贝
    private void showBabyPicker() {
        // Reads the list cached by the last non-empty bindStudentList; when it is null or empty,
        // the tap does nothing.
        ArrayList<StudentInfo> infos = PrefsHelper.getStudents(getActivity());
        if (infos != null && infos.size() > 0) {
            StudentSelectPopup popup = new StudentSelectPopup(getActivity());
            String name = tv_home_baby_name.getText().toString().trim();
            popup.setCurrentName(name);
            popup.show(tv_home_baby_name, infos);
            popup.setOnStudentSelectListener(new StudentSelectPopup.OnStudentSelectListener() {
                @Override
                public void onStudentSelected(StudentInfo info) {
                    // Example: with lastStudentId "a", picking "b" saves true and picking "a"
                    // again saves false. The photo grid is then reloaded directly, without
                    // fetching the child list.
                    String name = info.getStudentName();
                    studentId = info.getStudentId();
                    String schoolId = info.getSchoolId();
                    tv_home_baby_name.setText(name);
                    if (!lastStudentId.equals(studentId)) {
                        //不是同一个宝贝
                        PrefsHelper.saveDifferentBaby(getActivity(), true);
                    } else {
                        PrefsHelper.saveDifferentBaby(getActivity(), false);
                    }
                    lastStudentId = studentId;
                    PrefsHelper.saveCurrentStudent(getActivity(), info);
                    PrefsHelper.saveStudentId(getActivity(), studentId);
                    PrefsHelper.saveSchoolId(getActivity(), schoolId);
                    loadBabyPretty(studentId);
                    // Marks the choice as explicit, so a later list refresh does not overwrite the
                    // different-baby flag saved just above.
                    studentChosen = true;
                }
            });
        }
    }

    private void navigateTo(Class targetClass) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), targetClass);
        startActivity(intent);
    }

    /**
     * Code 1 counts as success; any other code shows the server message, and a null body is
     * ignored.
     */
    private void loadBanners() {
        bannerCall = ApiClient.getService("getBannerList").getBannerList();
        bannerCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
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
                        bindBanners(data);
                    } else {
                        showToast(result.getMsg());
                    }
                }
            }
        });
    }

    private void bindBanners(JsonElement data) {
        // A new list on every response; if parsing gives null or nothing, the banner is restarted
        // with an empty image list.
        bannerUrls = new ArrayList<>();
        Type listType = new TypeToken<List<HomeBanner>>() {
        }.getType();
        ArrayList<HomeBanner> banners =
                JsonUtils.getInstance().fromJson(data, listType);
        if (banners != null && banners.size() > 0) {
            for (int i = 0; i < banners.size(); i++) {
                bannerUrls.add(banners.get(i).getBannerUrl());
            }
        }
        // The loader, the 4000 ms slide delay and the style are set again on every response before
        // start() rebuilds the banner.
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(bannerUrls);
        banner.isAutoPlay(true); //是否开启轮播
        banner.setDelayTime(4000);//设置轮播时间
        banner.setBannerAnimation(Transformer.Default);
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);//设置指示器位置（当banner模式中有指示器时）
        // Banner clicks are received but do nothing.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
        banner.start();
    }

    /**
     * Auto-play follows the fragment's visibility: it starts in onStart and stops in onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    /**
     * Fetches the photos for the given id. onFinish ends the refresh spinner whether the request
     * worked or failed, which is how a refresh started by the child list ends; when called from
     * the popup, finishLoading still runs.
     */
    private void loadBabyPretty(String selectedStudentId) {
        babyPrettyCall = ApiClient.getService("getBabyPretty").getBabyPretty(selectedStudentId);
        babyPrettyCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {
                showToast("网络错误");
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                finishLoading();
            }

            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> result = response.body();
                if (result != null) {
                    if (result.getCode() == 1) {
                        JsonElement data = result.getData();
                        bindBabyPhotos(data);
                    } else {
                        showToast(result.getMsg());
                    }
                }
            }
        });
    }

    private void finishLoading() {
        prl_home.finishRefresh();
        prl_home.finishLoadMore();
    }

    /**
     * The adapter is cleared first, so old photos disappear even when the new list is empty.
     */
    private void bindBabyPhotos(JsonElement data) {
        Type listType = new TypeToken<List<CloudPhotoDetail>>() {
        }.getType();
        final ArrayList<CloudPhotoDetail> photos = JsonUtils.getInstance().fromJson(data, listType);
        photoAdapter.clear();
        if (photos != null && photos.size() > 0) {
            ll_no_home_baby_photo.setVisibility(View.GONE);
            gv_home_baby_photo.setVisibility(View.VISIBLE);
            photoAdapter.setData(photos);
            photoAdapter.notifyDataSetChanged();
            // The listener holds this response's list, so the viewer gets the same photos the grid
            // shows, along with the tapped index as "position".
            gv_home_baby_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent = new Intent();
                    intent.putExtra("mPicList", photos);
                    intent.putExtra("position", i);
                    intent.setClass(getActivity(), PlusImageActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            ll_no_home_baby_photo.setVisibility(View.VISIBLE);
            gv_home_baby_photo.setVisibility(View.GONE);
            // With no photos, the hint depends on the stored current child's status in the cached
            // list. "1" means the service is open but no photos are up yet; any other value, or no
            // matching id (status stays empty), shows the not-opened message.
            StudentInfo student = PrefsHelper.getCurrentStudent(getActivity());
            if (student != null) {
                String studentId = student.getStudentId();
                String status = "";
                ArrayList<StudentInfo> students = PrefsHelper.getStudents(getActivity());
                for (int i = 0; i < students.size(); i++) {
                    StudentInfo info = students.get(i);
                    if (info.getStudentId().equals(studentId)) {
                        status = info.getStatus();
                        break;
                    }
                }
                if ("1".equals(status)) {
                    tv_no_baby.setText("老师还没有更新宝贝靓照...");
                    iv_no_baby.setImageResource(R.drawable.img_home_no_baby_photo);
                    tv_home_relevance_baby.setVisibility(View.GONE);
                } else {
                    tv_no_baby.setText("您未开通爱拾光服务，请联系幼儿园老师开通。");
                    iv_no_baby.setImageResource(R.drawable.img_home_no_baby_photo);
                    tv_home_relevance_baby.setVisibility(View.GONE);
                }
            } else {
                tv_no_baby.setText("您未开通爱拾光服务，请联系老师开通。");
                iv_no_baby.setImageResource(R.drawable.img_home_no_baby_photo);
                tv_home_relevance_baby.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Ends the spinner itself only on a network error or a code other than 1; on success it is
     * ended later by loadBabyPretty or by the empty-list branch of bindStudentList.
     */
    private void loadStudentList() {
        studentListCall = ApiClient.getService("getStudentInfoList").getStudentInfoList();
        studentListCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {
                showToast("网络错误");
                finishLoading();
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }

            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> result = response.body();
                if (result != null) {
                    if (result.getCode() == 1) {
                        JsonElement data = result.getData();
                        bindStudentList(data);
                    } else {
                        showToast(result.getMsg());
                        finishLoading();
                    }
                }
            }
        });
    }

    private void bindStudentList(JsonElement data) {
        Type listType = new TypeToken<List<StudentInfo>>() {
        }.getType();
        ArrayList<StudentInfo> infos = JsonUtils.getInstance().fromJson(data, listType);
        if (infos != null && infos.size() > 0) {
            // Keeps the child already shown if its name is still in the list. Example: with label
            // "Lily" and list [Tom, Lily], Lily stays; with label "Ann" or an empty label, Tom is
            // chosen.
            String name = tv_home_baby_name.getText().toString();
            if (!TextUtils.isEmpty(name)) {
                boolean exist = false;
                for (int i = 0; i < infos.size(); i++) {
                    StudentInfo info = infos.get(i);
                    if (name.equals(info.getStudentName())) {
                        currentStudent = info;
                        exist = true;
                        break;
                    }
                }
                if (!exist) {
                    currentStudent = infos.get(0);
                }
            } else {
                currentStudent = infos.get(0);
            }
            String studentName = currentStudent.getStudentName();
            studentId = currentStudent.getStudentId();
            String schoolId = currentStudent.getSchoolId();
            tv_home_baby_name.setText(studentName);
            // Skipped after a popup choice, since that path already saved the flag. Otherwise the
            // first bind after creation saves false, and later binds compare the id with
            // lastStudentId.
            if (!studentChosen) {
                if (!firstLoad) {
                    firstLoad = false;
                    if (!lastStudentId.equals(studentId)) {
                        PrefsHelper.saveDifferentBaby(getActivity(), true);
                    } else {
                        PrefsHelper.saveDifferentBaby(getActivity(), false);
                    }
                } else {
                    PrefsHelper.saveDifferentBaby(getActivity(), false);
                    firstLoad = false;
                }
            }
            // Updated in this branch whatever the flag logic did, so the next comparison uses the
            // child now shown.
            lastStudentId = studentId;
            PrefsHelper.saveCurrentStudent(getActivity(), currentStudent);
            PrefsHelper.saveStudentId(getActivity(), studentId);
            PrefsHelper.saveSchoolId(getActivity(), schoolId);
            // showBabyPicker and bindBabyPhotos read this cached list.
            PrefsHelper.saveStudents(getActivity(), infos);
            //查询当前宝贝的照片
            loadBabyPretty(studentId);
        } else {
            // With no children, all stored selection is cleared and the hint changes to the
            // link-a-child prompt. Its button opens RelevanceChildActivity and passes the account
            // as "phone".
            tv_home_baby_name.setText("");
            lastStudentId = "";
            PrefsHelper.saveStudents(getActivity(), (ArrayList<StudentInfo>) null);
            PrefsHelper.saveCurrentStudent(getActivity(), null);
            PrefsHelper.saveStudentId(getActivity(), "");
            PrefsHelper.saveSchoolId(getActivity(), "");
            ll_no_home_baby_photo.setVisibility(View.VISIBLE);
            gv_home_baby_photo.setVisibility(View.GONE);
            tv_no_baby.setText("关联宝贝信息，体验更多服务！");
            iv_no_baby.setImageResource(R.drawable.img_no_relevance);
            tv_home_relevance_baby.setVisibility(View.VISIBLE);

            tv_home_relevance_baby.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String account = PrefsHelper.getAccount(getActivity());
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", account);
                    ActivityNavigator.open(getActivity(), RelevanceChildActivity.class, bundle);
                }
            });
            // No photo request follows in this branch, so the spinner is ended here.
            finishLoading();
        }
    }

    /**
     * Shows a confirm dialog. Confirm opens the same child-linking screen as the empty-list
     * button, passing the account as "phone"; cancel does nothing.
     */
    private void showRelevanceDialog() {
        RelevanceDialog dialog = new RelevanceDialog(getActivity());
        dialog.show();
        dialog.setContent("关联主账户，可以查看宝贝照片，解锁更多功能哦^ _ ^");
        dialog.setTitle("温馨提示");
        dialog.setCancelText("我在想想");
        dialog.setConfirmText("我要关联");
        dialog.setListener(new RelevanceDialog.OnRelevanceDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                String account = PrefsHelper.getAccount(getActivity());
                Bundle bundle = new Bundle();
                bundle.putString("phone", account);
                bundle.putString("", "");
                ActivityNavigator.open(getActivity(), RelevanceChildActivity.class, bundle);
            }
        });
    }

    /**
     * Errors are silent here; bindOssInfo is reached only on code 1, and it falls back to the
     * stored copy when the data does not parse.
     */
    private void loadOssInfo() {
        ossCall = ApiClient.getService("getOssInfo").getOssInfo();
        ossCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {

            }

            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> result = response.body();
                if (result != null) {
                    if (result.getCode() == 1) {
                        JsonElement data = result.getData();
                        bindOssInfo(data);
                    } else {
                        showToast(result.getMsg());
                    }
                }
            }
        });
    }

    /**
     * A parsed value is stored. When parsing yields null, the stored copy is read back instead.
     * When both are null, the AppConstants storage fields keep their earlier values.
     */
    private void bindOssInfo(JsonElement data) {
        OssInfo ossInfo = JsonUtils.getInstance().fromJson(data, OssInfo.class);
        if (ossInfo == null) {
            ossInfo = PrefsHelper.getOssInfo(getActivity());
        } else {
            PrefsHelper.saveOssInfo(getActivity(), ossInfo);
        }
        if (ossInfo != null) {
            // These are static fields, so the values apply to the whole process, not just this
            // fragment.
            AppConstants.ossEndpoint = ossInfo.getEndpoint();
            AppConstants.ossAccessKeyId = ossInfo.getAccessKeyId();
            AppConstants.ossAccessKeySecret = ossInfo.getAccessKeySecret();
            AppConstants.ossBucket = ossInfo.getBucketName();
            AppConstants.ossType = ossInfo.getType();
            AppConstants.ossImageDir = ossInfo.getImageDir();
        }
    }

    /**
     * A failed version check and any code other than 1 are ignored without a message.
     */
    private void loadAppVersion() {
        versionCall = ApiClient.getService("").getAppVersion("1");
        versionCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {

            }

            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> result = response.body();
                if (result != null) {
                    if (result.getCode() == 1) {
                        JsonElement data = result.getData();
                        checkAppVersion(data);
                    }
                }
            }
        });
    }

    /**
     * The dialog appears only when the server's version code is strictly greater than the
     * installed one: 12 against 11 shows it, 11 against 11 does not. The getActivity check skips
     * the dialog when the fragment has no activity.
     */
    private void checkAppVersion(JsonElement data) {
        AppVersionInfo info = JsonUtils.getInstance().fromJson(data, AppVersionInfo.class);
        if (info != null) {
            int versionCode = info.getVersionCode();
            int currentCode = ActivityNavigator.getCurrentVersionCode(getActivity());
            if (currentCode < versionCode && getActivity() != null) {
                AppUpdateDialog dialog = new AppUpdateDialog(getActivity(), R.style.baseDialog, info);
                dialog.show();
            }
        }
    }

    /**
     * Cancels the most recent request held in each call field before the fragment leaves its
     * activity.
     */
    @Override
    public void onDetach() {
        ApiClient.cancel(babyPrettyCall);
        ApiClient.cancel(bannerCall);
        ApiClient.cancel(studentListCall);
        ApiClient.cancel(ossCall);
        ApiClient.cancel(versionCall);
        super.onDetach();
    }
}
