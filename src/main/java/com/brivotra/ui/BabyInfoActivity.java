/*
 * Shows the linked child's profile and lets the user replace its photo. initView reads the stored
 * student id. With none, it shows a prompt that opens RelevanceChildActivity; otherwise a
 * pull-to-refresh layout loads the profile through loadStudentInfo, and showStudentInfo fills the
 * views and the studentInfo and studentId fields. A new photo goes from showPhotoPicker through
 * the camera or album to onActivityResult, then compressImage on a worker thread, handler on the
 * main thread, uploadImage and updatePhoto, which writes the new url into the PrefsHelper caches.
 * The three network calls are held in fields so onRelease and onDestroy can cancel them.
 */
package com.brivotra.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.login.ui.RelevanceChildActivity;
import com.share.baseui.BaseEBActivity;
import com.share.pulltorefresh.PullToRefreshLayout;
import com.share.pulltorefresh.PullToRefreshListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.ApiResult;
import cyhc.com.ai_baby_family_android.model.StudentInfo;
import cyhc.com.ai_baby_family_android.model.UploadFile;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ActivityNavigator;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.AppConstants;
import unnamed.CameraPopupMenu;
import unnamed.ImageCompressor;
import unnamed.GlideUtil;
import unnamed.ImagePicker;
import unnamed.JsonUtils;
import unnamed.PrefsHelper;
import unnamed.ProgressRequestBody;
import unnamed.ProgressCallback;

/**
 *@description: 宝贝信息
 */
public class BabyInfoActivity extends BaseEBActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_baby_info)
    LinearLayout ll_baby_info;
    @BindView(R.id.ll_no_relevance)
    LinearLayout ll_no_relevance;
    @BindView(R.id.tv_relevance_baby)
    TextView tv_relevance_baby;
    @BindView(R.id.iv_baby_info_head)
    ImageView iv_baby_info_head;
    @BindView(R.id.tv_baby_info_name)
    TextView tv_baby_info_name;
    @BindView(R.id.tv_baby_info_birth)
    TextView tv_baby_info_birth;
    @BindView(R.id.tv_baby_info_school)
    TextView tv_baby_info_school;
    @BindView(R.id.tv_baby_info_class)
    TextView tv_baby_info_class;
    @BindView(R.id.prl_student_info)
    PullToRefreshLayout prl_student_info;

    /**
     * Full path the camera writes to, built in showPhotoPicker from AppConstants.photoDir and
     * tempFileName; the camera branch of onActivityResult uses it because that branch does not
     * read the result Intent.
     */
    private String imagePath;
    /**
     * Name of the capture file, new each time the picker opens; passed to ImagePicker.openCamera
     * with photoDir so the camera output lands at imagePath.
     */
    private String tempFileName;
    /**
     * Request codes that onActivityResult uses to tell a camera result from an album result; any
     * other code is ignored.
     */
    private final int requestCodeCamera = 100;
    private final int requestCodeGallery = 101;


    /**
     * Starts as the id stored by PrefsHelper and is replaced by the id in the loaded profile; the
     * refresh listener and uploadImage read it at call time, so they use the latest value.
     */
    private String studentId;
    /**
     * Null until a profile has loaded; updatePhoto only updates the saved current student when it
     * is set.
     */
    private StudentInfo studentInfo;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_baby_info;
    }

    @Override
    protected void initView() {
        tv_title.setText("宝贝信息");
        studentId = PrefsHelper.getStudentId(this);
        // With no stored student id there is nothing to load, so the refresh layout is hidden and
        // only the link prompt is shown.
        if (TextUtils.isEmpty(studentId)) {
            prl_student_info.setVisibility(View.GONE);
            ll_no_relevance.setVisibility(View.VISIBLE);
            // Read once here and captured by the click listener, so the bundle carries the account
            // as it was when the screen opened.
            final String phone = PrefsHelper.getAccount(this);
            tv_relevance_baby.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("phone",phone);
                    ActivityNavigator.open(BabyInfoActivity.this,RelevanceChildActivity.class,bundle);
                }
            });
        }else{
            // Only pull-down refresh is used; load-more is turned off and its callback is left
            // empty.
            prl_student_info.setCanLoadMore(false);
            prl_student_info.autoRefresh();
            prl_student_info.setRefreshListener(new PullToRefreshListener() {
                @Override
                public void onRefresh() {
                    // This reads the studentId field when a refresh fires, not its value at
                    // registration, so once showStudentInfo replaces it, later refreshes ask for
                    // the server's id.
                    loadStudentInfo(studentId);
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
     * Tapping the head image row opens the photo picker; the back row closes the screen.
     */
    @OnClick({
            R.id.ll_back,
            R.id.rl_baby_info_head
    })
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_baby_info_head:
                showPhotoPicker();
                break;
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled camera and album results are ignored, leaving the current photo in place.
        if(resultCode == RESULT_OK){
            if(requestCode == requestCodeCamera){
                //拍照之后进行压缩
                compressImage(imagePath);
                // The uncompressed capture is shown straight away, before compression and upload
                // finish.
                GlideUtil.load(getApplicationContext(),imagePath,iv_baby_info_head);
            }else if(requestCode == requestCodeGallery){//画廊
                //选择图片
                String path = ImagePicker.getPathFromResult(this, data);
                // An empty path and a path to a missing file get the same toast, and nothing is
                // compressed or uploaded.
                if (TextUtils.isEmpty(path)) {
                    showToast("图片不存在");
                } else {
                    File file = new File(path);
                    if (!file.exists()) {
                        showToast("图片不存在");
                    } else {
                        GlideUtil.load(getApplicationContext(),path,iv_baby_info_head);
                        compressImage(path);
                    }
                }
            }
        }

    }
    /**
     * Compression runs off the main thread. The result path goes through handler so the upload
     * starts on the main thread. Nothing is sent when the path is missing or compression throws;
     * the loading is then hidden.
     */
    private void compressImage(final String path) {
        showLoading("");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Compressed copies go to AppConstants.compImgDir, apart from the camera
                    // captures in photoDir that onDestroy deletes.
                    String dir = AppConstants.compImgDir;
                    if (TextUtils.isEmpty(path)) {
                        showToast("文件不存在");
                        hideLoading();
                    } else {
                        File file = new File(path);
                        if(!file.exists()){
                            showToast("文件不存在");
                            hideLoading();
                        }else{
                            // Compression runs on this worker thread; any exception lands in the
                            // catch below, which ends the flow with a toast instead of a message
                            // to handler.
                            String compressPath = ImageCompressor.compress(BabyInfoActivity.this, path, dir);
                            // Message.obtain takes a message from the shared pool; only obj is
                            // set, because handleMessage reads obj as the compressed path and
                            // ignores what.
                            Message msg = Message.obtain();
                            msg.obj = compressPath;
                            handler.sendMessage(msg);
                        }
                    }
                }catch (Exception e){
                    showToast("图片上传失败");
                    hideLoading();
                }

            }
        }).start();
    }
    /**
     * A Handler built without a Looper binds to the thread that creates it; as a field initializer
     * it runs while the activity is constructed, so its messages are handled on the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // compressImage is the sender, and obj holds the path returned by
            // ImageCompressor.compress.
            String compImgPath = (String) msg.obj;
            // Without a network the compressed image is not uploaded; a toast is shown and the loading hidden.
            if (ActivityNavigator.isNetworkAvailable(BabyInfoActivity.this)) {
                uploadImage(compImgPath);
            } else {
                showToast("网络错误");
                hideLoading();
            }
        }
    };
    private void showPhotoPicker(){
        // A millisecond timestamp keeps capture names apart: at 1234 ms the name is 1234_temp.png
        // and imagePath becomes photoDir/1234_temp.png. Both are set before the menu shows, so
        // either option leaves onActivityResult a path to use.
        tempFileName = System.currentTimeMillis() + "_temp.png";
        imagePath = AppConstants.photoDir + "/" + tempFileName;

        final CameraPopupMenu cameraPopupMenu = new CameraPopupMenu(this);
        // The menu is anchored to the ll_info view; both of its options request permissions
        // through RxPermissions before launching anything.
        cameraPopupMenu.show(findViewById(R.id.ll_info));
        cameraPopupMenu.setListener(new CameraPopupMenu.Listener() {
            @Override
            public void onCameraClick() {
                RxPermissions rxPermissions = new RxPermissions(BabyInfoActivity.this);
                // request merges both permissions into one Boolean that is true only when camera
                // and storage are both granted; if either is refused, the toast is shown and the
                // camera is not opened.
                rxPermissions.request(android.Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // photoDir and tempFileName here match imagePath, which the camera
                            // branch of onActivityResult later compresses.
                            ImagePicker.openCamera(BabyInfoActivity.this, requestCodeCamera, AppConstants.photoDir, tempFileName);
                        } else {
                            showToast("请开启权限");
                        }
                    }
                });
            }
            @Override
            public void onAlbumClick() {
                RxPermissions rxPermissions = new RxPermissions(BabyInfoActivity.this);
                // requestEach emits one Permission per requested name, here only storage; both
                // refusal branches show the same toast, whether or not the system will ask again.
                rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // 用户已经同意该权限
                            ImagePicker.openAlbum(BabyInfoActivity.this, requestCodeGallery);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            showToast("请开启权限");
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            showToast("请开启权限");
                        }
                    }
                });
            }
        });
    }
    /**
     * Held so onRelease and onDestroy can cancel the upload; replaced by each new upload.
     */
    private Call<ApiResult<JsonElement>> uploadCall;
    private void uploadImage(String compImgPath) {
        // Loading is shown again here and stays until the upload fails or updatePhoto finishes.
        showLoading("");
        File file = new File(compImgPath);

        // The file is sent as raw bytes with a generic binary type, whatever the image format.
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);

        Map<String,String> fileMap = new ArrayMap<>();
        // limitSize is sent as a text field next to the file, after ApiClient.buildParams turns
        // the map into request parts.
        fileMap.put("limitSize","99999");
        Map<String, RequestBody> params = ApiClient.buildParams(fileMap);

        // On code 1 the returned data becomes an UploadFile, and its url is passed to updatePhoto,
        // which hides the loading in its onFinish. Anything else hides it here.
        ProgressCallback<ApiResult<JsonElement>> uploadCallback = new ProgressCallback<ApiResult<JsonElement>>() {
            @Override
            public void onResponse(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> result = response.body();
                if(result != null){
                    if(result.getCode() == 1){
                        JsonElement data = result.getData();
                        UploadFile uploadFile = JsonUtils.getInstance().fromJson(data,UploadFile.class);
                        if(uploadFile != null){
                            String url = uploadFile.getUrl();
                            updatePhoto(studentId,url);
                        }else{
                            showToast("图片上传失败");
                            hideLoading();
                        }
                    }else{
                        showToast(result.getMsg());
                        hideLoading();
                    }
                }else{
                    showToast("网络异常");
                    hideLoading();
                }
            }
            @Override
            public void onProgress(long progress, long total) {

            }
            @Override
            public void onFailure(Call<ApiResult<JsonElement>> call, Throwable t) {
                // Calls cancelled by onRelease or onDestroy end here silently.
                if (!call.isCanceled()) {
                    showToast("网络异常");
                    hideLoading();
                }
            }
        };
        // ProgressRequestBody wraps the file body with the same callback, so one object receives
        // both byte progress and the response; onProgress is empty, so no progress is displayed.
        ProgressRequestBody<ApiResult<JsonElement>> progressRequestBody = new ProgressRequestBody<ApiResult<JsonElement>>(fileBody,uploadCallback);
        // The server receives the file under the form field multipartFile with the compressed
        // file's own name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("multipartFile",file.getName(),progressRequestBody);
        uploadCall = ApiClient.getService("fileMedia").uploadMedia(params,part);
        uploadCall.enqueue(uploadCallback);
    }

    private Call<ApiResult<JsonElement>> updateCall;
    private void updatePhoto(String studentId,final String photo){
        // Sends the student id together with the uploaded url; the id is the field value that
        // uploadImage read when the upload began.
        updateCall = ApiClient.getService("updateStudent").updateStudent(studentId,photo);
        updateCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
            // Errors only show a toast here; the loading is hidden in onFinish.
            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {
                showToast("网络错误");
            }

            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> resultResponse = response.body();
                if(resultResponse != null){
                    if(resultResponse.getCode() == 1){
                        // Updates the first cached entry whose id matches, skipping entries with
                        // an empty id; if none matches, the list is saved back unchanged.
                        ArrayList<StudentInfo> studentInfos = PrefsHelper.getStudents(BabyInfoActivity.this);
                        for(int i=0;i<studentInfos.size();i++){
                            StudentInfo studentInfo = studentInfos.get(i);
                            String cachedStudentId = studentInfo.getStudentId();
                            if(!TextUtils.isEmpty(cachedStudentId) && cachedStudentId.equals(studentId)){
                                studentInfo.setPhoto(photo);
                                break;
                            }
                        }
                        PrefsHelper.saveStudents(BabyInfoActivity.this,studentInfos);
                        // The loop variable shadows the field. Here studentInfo is the field
                        // filled by showStudentInfo, saved as the current student once it has loaded.
                        if(studentInfo != null){
                            studentInfo.setPhoto(photo);
                            PrefsHelper.saveCurrentStudent(BabyInfoActivity.this,studentInfo);
                        }
                    }else{
                        showToast(resultResponse.getMsg());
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

    private Call<ApiResult<JsonElement>> studentInfoCall;
    /**
     * Fetches the profile for the given id; on code 1 the data goes to showStudentInfo, otherwise
     * the server message is shown as a toast.
     */
    private void loadStudentInfo(String studentId){
        studentInfoCall = ApiClient.getService("getStudentInfo").getStudentInfo(studentId);
        studentInfoCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {
                showToast("网络错误");
            }
            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> resultResponse = response.body();
                // A null body is passed over without a toast; the refresh spinner is still stopped
                // in onFinish.
                if(resultResponse != null){
                    if(resultResponse.getCode() == 1){
                        JsonElement studentInfoJson = resultResponse.getData();
                        showStudentInfo(studentInfoJson);
                    }else{
                        showToast(resultResponse.getMsg());
                    }
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                stopRefreshing();
            }
        });
    }
    /**
     * Ends both the refresh and load-more states so the layout returns to idle whichever one was
     * running.
     */
    private void stopRefreshing(){
        prl_student_info.finishRefresh();
        prl_student_info.finishLoadMore();
    }
    private void showStudentInfo(JsonElement studentInfoJson){
        // The field is overwritten even when parsing yields null, which stops updatePhoto from
        // updating the current student until a later load succeeds.
        studentInfo = JsonUtils.getInstance().fromJson(studentInfoJson, StudentInfo.class);
        if(studentInfo != null){
            //显示学生头像姓名生日等信息
            GlideUtil.load(BabyInfoActivity.this,studentInfo.getPhoto(),iv_baby_info_head);
            String studentName = studentInfo.getStudentName();
            tv_baby_info_name.setText(studentName);
            String birthday = studentInfo.getBirthday();
            tv_baby_info_birth.setText(birthday);
            String schoolName = studentInfo.getSchoolName();
            tv_baby_info_school.setText(schoolName);
            String className = studentInfo.getClassName();
            tv_baby_info_class.setText(className);
            // The id from the server replaces the stored one, so later refreshes and uploads use
            // it.
            studentId = studentInfo.getStudentId();
        }
    }

    @Override
    protected void onRelease() {
        // Cancels any upload, photo update or profile load still running when the activity is
        // released.
        super.onRelease();
        ApiClient.cancel(uploadCall);
        ApiClient.cancel(updateCall);
        ApiClient.cancel(studentInfoCall);
    }

    @Override
    protected void onDestroy() {
        // Deletes the directory of camera captures, so photos taken on this screen do not stay
        // there after it closes.
        ActivityNavigator.deleteDir(AppConstants.photoDir);
        // The calls are cancelled here as well, so they stop even when onRelease was not
        // invoked before destruction.
        ApiClient.cancel(uploadCall);
        ApiClient.cancel(updateCall);
        ApiClient.cancel(studentInfoCall);
        super.onDestroy();
    }
}
