/*
 * Shows the signed-in user's name, avatar and mobile from the stored login and lets the user edit
 * each one. Name and phone edits come from dialogs and go straight to updateUser. An avatar takes
 * a longer path: showPhotoChooser, then camera or gallery after a permission check, then
 * onActivityResult, then uploadImage, which compresses on a background thread. The handler then
 * moves the result to the main thread, where uploadFile sends a multipart upload whose returned
 * URL is passed to updateUser. On success updateUser patches the cached login, saves it through
 * PrefsHelper, refreshes the views and posts a UserUpdateEvent, while onRelease and onDestroy
 * cancel any pending calls.
 */
package com.brivotra.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.share.baseui.BaseEBActivity;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.ApiResult;
import cyhc.com.ai_baby_family_android.model.Login;
import cyhc.com.ai_baby_family_android.model.UploadFile;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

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
import unnamed.NameDialog;
import unnamed.PhoneDialog;
import unnamed.PrefsHelper;
import unnamed.ProgressCallback;
import unnamed.ProgressRequestBody;
import unnamed.UserUpdateEvent;

/**
 * Supplies its layout id and fills the views in the initData override; clicks reach it through the
 * generated binding class.
 */
public class InfoActivity extends BaseEBActivity {


    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.iv_info_head)
    ImageView iv_info_head;

    @BindView(R.id.tv_info_name)
    TextView tv_info_name;

    @BindView(R.id.tv_info_phone)
    TextView tv_info_phone;

    private PhoneDialog phoneDialog;

    /**
     * In-memory copy of the stored login; updateUser mutates its user info and writes the whole
     * object back, so later edits build on earlier ones.
     */
    private Login login;
    /**
     * Each holds only the most recent request of its kind, so a new request replaces the reference
     * and only the latest one can be cancelled on release or destroy.
     */
    private Call<ApiResult<JsonElement>> updateCall,uploadCall;
    /**
     * Set each time the chooser opens; the camera branch of onActivityResult reads imagePath, so
     * it must point at the same file handed to openCamera.
     */
    private String tempFileName,imagePath;

    /**
     * Request codes that onActivityResult uses to tell which screen returned.
     */
    private final int REQUEST_PHONE = 155;
    private final int REQUEST_CAMERA = 100;
    private final int REQUEST_GALLERY = 101;

    private String uploadPath = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_info;
    }

    @Override
    protected void initData() {

        tv_title.setText("个人信息");
        // With no stored login or no user info, the views keep whatever the layout defines.
        login = PrefsHelper.getLogin(this);
        if(login != null){
            Login.UserInfoBean userInfo = login.getUserInfo();
            if(userInfo != null){
                String realname = userInfo.getRealname();
                // A null name becomes an empty string before it is shown.
                if(TextUtils.isEmpty(realname)){
                    realname = "";
                }
                tv_info_name.setText(realname);
                String photo = userInfo.getPhoto();
                GlideUtil.load(this,photo,iv_info_head);
                String mobile = userInfo.getMobile();
                tv_info_phone.setText(mobile);
            }
        }


    }


    @Override
    protected void initListener() {
    }


    /**
     * One handler serves all four rows; the binding class forwards each row's click here with the
     * clicked view.
     */
    @OnClick({R.id.ll_back,R.id.rl_info_head,R.id.rl_info_name,R.id.rl_info_phone})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_info_head://弹出相机相册选择选项
                showPhotoChooser();
                break;
            case R.id.rl_info_name:
                showNameDialog();
                break;
            case R.id.rl_info_phone:
                showPhoneDialog();
                break;
        }

    }

    /**
     * 显示姓名修改对话框
     */
    private void showNameDialog() {

        final NameDialog nameDialog = new NameDialog(this);
        nameDialog.show();
        nameDialog.setListener(new NameDialog.Listener() {
            @Override
            public void onResult(String name) {
                // An empty name is rejected locally and no request is sent.
                if(TextUtils.isEmpty(name)){
                    showToast("请输入昵称");
                }else{
                    // Empty strings mark fields that are not being changed; for example ("",
                    // "Tom", "", "") only applies the name branch in updateUser.
                    updateUser("",name,"","");
                }
            }
        });

    }


    /**
     * 显示手机修改对话框
     */
    private void showPhoneDialog() {
        phoneDialog = new PhoneDialog(this);
        phoneDialog.show();
        phoneDialog.setOnConfirmListener(new PhoneDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String phone,String code) {
                // The dialog stays open while the request runs; updateUser dismisses it only when
                // the change succeeds, so a failed attempt can be retried.
                updateUser("","",phone,code);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so backing out of the camera or gallery uploads
        // nothing.
        if(resultCode == RESULT_OK){
            if(requestCode == REQUEST_PHONE){//显示返回的手机号
               if(data.hasExtra("phone")){
                   String phone = data.getStringExtra("phone");
                   tv_info_phone.setText(phone);
               }
            }else if(requestCode == REQUEST_CAMERA){//上传头像
                // The camera wrote to imagePath, so the local file is previewed at once while the
                // upload continues in the background.
                uploadImage(imagePath);
                GlideUtil.load(getApplicationContext(),imagePath,iv_info_head);//显示拍摄后的图片
            }else if(requestCode == REQUEST_GALLERY){//上传头像
                // The gallery result is resolved to a file path, and the file's existence is
                // checked before anything is shown or uploaded.
                String path = ImagePicker.getPathFromResult(this, data);
                if(TextUtils.isEmpty(path)){
                    showToast("图片不存在");
                }else{
                    File file = new File(path);
                    if(!file.exists()){
                        showToast("图片不存在");
                    }else{
                        GlideUtil.load(getApplicationContext(), path, iv_info_head);
                        uploadImage(path);
                    }
                }
            }
        }
    }

    /**
     *  压缩并上传图片,返回成功后更新头像
     */
    private void uploadImage(final String path) {

        // The loading indicator is shown before the thread starts; each failure branch hides it,
        // while the success path leaves it visible for uploadFile and updateUser.
        showLoading("");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    String newDir = AppConstants.compImgDir;
                    if(TextUtils.isEmpty(path)){
                        showToast("文件不存在");
                        hideLoading();
                    }else{
                        File file = new File(path);
                        if(!file.exists()){
                            showToast("文件不存在");
                            hideLoading();
                        }else{
                            // Compression runs off the main thread; the compressed file's path,
                            // inside AppConstants.compImgDir, is handed to the handler.
                            String compImg = ImageCompressor.compress(InfoActivity.this, path, newDir);
                            //压缩完成后交给handler在主线程上传
                            Message message = Message.obtain();
                            message.obj = compImg;
                            handler.sendMessage(message);
                        }
                    }
                }catch(Exception e){
                    showToast("图片上传失败");
                    hideLoading();
                }
            }
        }).start();


    }

    /**
     * A Handler built without a Looper binds to the thread that creates the activity instance,
     * which is the main thread, so handleMessage runs there and can start the request and touch
     * views.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String imgPath = (String) msg.obj;
            // Connectivity is checked before uploading; when offline, the loading indicator is
            // hidden here because no callback will do it.
            if(ActivityNavigator.isNetworkAvailable(InfoActivity.this)){
                uploadFile(imgPath);
            }else{
                showToast("网络错误");
                hideLoading();
            }
        }
    };





    /**
     * 展示相机相册选择
     */
    private void showPhotoChooser() {

        //拍照时，图片的准备，以当前时间生成一个图片的名称
        tempFileName = System.currentTimeMillis() + "_temp.png";
        // The folder and name match the arguments given to openCamera, so the file the camera
        // writes is found at imagePath.
        imagePath = AppConstants.photoDir + "/" + tempFileName;
        CameraPopupMenu popupMenu = new CameraPopupMenu(this);
        // The menu is anchored on the screen's root layout.
        popupMenu.show(findViewById(R.id.ll_info));
        popupMenu.setListener(new CameraPopupMenu.Listener() {
            @Override
            public void onCameraClick() {
                //需要先检测相机权限是否开启
                new RxPermissions(InfoActivity.this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {
                                    onCameraPermission(granted);
                                }

                                public void onCameraPermission(Boolean granted) throws Exception {
                                    if(granted){//权限正常
                                        ImagePicker.openCamera(InfoActivity.this, REQUEST_CAMERA,AppConstants.photoDir,tempFileName);
                                    }else {
                                        showToast("请开启权限");
                                    }
                                }
                            });
            }

            @Override
            public void onAlbumClick() {
                //调用手机图库需要读取内存卡权限
                new RxPermissions(InfoActivity.this)
                        .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission) throws Exception {
                                    onStoragePermission(permission);
                                }

                                public void onStoragePermission(Permission permission) throws Exception {
                                    if(permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                                        if(permission.granted){
                                            ImagePicker.openAlbum(InfoActivity.this, REQUEST_GALLERY);
                                        }else if(permission.shouldShowRequestPermissionRationale){
                                            showToast("请开启权限");
                                        }else{
                                            showToast("请开启权限");
                                        }
                                    }
                                }
                            });
            }
        });

    }



    /**
     * 上传头像
     */
    private void uploadFile(String path) {
        // The loading indicator from uploadImage stays up; it ends in a failure branch below or in
        // updateUser's onFinish.
        showLoading("");
        final File file = new File(path);
        // The compressed file is sent as raw bytes.
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        Map<String, String> params = new ArrayMap<>();
        // Extra form fields are converted by ApiClient.buildParams into request-body parts sent
        // alongside the file.
        params.put("limitSize", "99999");
        Map<String, RequestBody> requestBodyMap = ApiClient.buildParams(params);


        ProgressCallback<ApiResult<JsonElement>> progressCallback = new ProgressCallback<ApiResult<JsonElement>>() {
            @Override
            public void onResponse(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> body = response.body();
                if(body != null){
                    // Code 1 means the upload succeeded; the parsed URL becomes the new photo, and
                    // the loading indicator is left for updateUser to hide.
                    if(body.getCode() == 1){//上传成功
                        JsonElement jsonElement = body.getData();
                        UploadFile uploadFile = JsonUtils.getInstance().fromJson(jsonElement,UploadFile.class);
                        if(uploadFile != null){
                            String url = uploadFile.getUrl();
                            updateUser(url,"","","");
                        }else{
                            showToast("图片上传失败");
                            hideLoading();
                        }
                    }else{
                        showToast(body.getMsg());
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
                // Calls cancelled by onRelease or onDestroy also land here. They stay
                // silent so no toast appears after the screen is gone.
                if(!call.isCanceled()){
                    showToast("网络异常");
                    hideLoading();
                }
            }
        };
        // The file body is wrapped with the same callback, whose onProgress does nothing; the
        // callback is also passed to enqueue for the result.
        ProgressRequestBody requestBody = new ProgressRequestBody(requestFile, progressCallback);
        // The form field is named multipartFile and carries the compressed file's own name.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("multipartFile", file.getName(), requestBody);
        uploadCall = ApiClient.getService("fileMedia").uploadMedia(requestBodyMap, filePart);
        uploadCall.enqueue(progressCallback);

    }



    /**
     * 修改头像、昵称或手机号
     */
    private void updateUser(final String photo, final String name, final String phone, final String code) {
        // A non-empty photo means the call comes from the upload chain, which already shows the
        // loading indicator; onFinish hides it in either case.
        if(TextUtils.isEmpty(photo)){
            showLoading("");
        }
        updateCall = ApiClient.getService("updateUser").updateUser(photo, name, phone, code);
        updateCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> body = response.body();
                if(body != null){
                    if(body.getCode() == 1){//修改成功

                        // Each non-empty argument is applied on its own, so one call may update
                        // the avatar, the name, the phone or any mix of them.
                        if(!TextUtils.isEmpty(photo)){//修改了头像
                            login.getUserInfo().setPhoto(photo);
                            UserUpdateEvent event = new UserUpdateEvent();
                            // Type 1 carries the new avatar URL in photo. The name event below
                            // uses type 2 with the name in name.
                            event.setType(1);
                            event.setPhoto(photo);
                            EventBus.getDefault().post(event);
                        }

                        if(!TextUtils.isEmpty(name)){
                            login.getUserInfo().setRealname(name);
                            tv_info_name.setText(name);
                            UserUpdateEvent event = new UserUpdateEvent();
                            event.setType(2);
                            showToast("修改成功");
                            event.setName(name);
                            EventBus.getDefault().post(event);
                        }

                        // A phone change posts no event; it only updates the view and the cached
                        // login and closes the dialog.
                        if(!TextUtils.isEmpty(phone)){
                            tv_info_phone.setText(phone);
                            login.getUserInfo().setMobile(phone);
                            showToast("修改成功");
                            if(phoneDialog != null && phoneDialog.isShowing()){
                                phoneDialog.dismiss();
                            }
                        }

                        // The patched login is saved only when the server returns code 1;
                        // otherwise the cached object is left unchanged.
                        PrefsHelper.saveLogin(InfoActivity.this,login);
                    }else{
                        showToast(body.getMsg());
                    }
                }
            }

            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {
                // Only a toast is shown here; the loading indicator is hidden in onFinish.
                showToast("网络错误");
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                hideLoading();
            }
        });

    }

    @Override
    protected void onRelease() {
        super.onRelease();
        // Both calls are cancelled; the upload callback's onFailure sees isCanceled and stays
        // silent.
        ApiClient.cancel(uploadCall);
        ApiClient.cancel(updateCall);
    }



    @Override
    protected void onDestroy() {
        // Removes the camera folder and its temporary photos, then cancels pending calls before
        // the base class tears down.
        ActivityNavigator.deleteDir(AppConstants.photoDir);
        ApiClient.cancel(uploadCall);
        ApiClient.cancel(updateCall);
        super.onDestroy();
    }


}
