/*
 * Shows the photos of one cloud album in a grid, lets the user add photos from the camera or
 * gallery, and, for students whose core flag is "1", lets them select, move or delete photos and
 * rename or delete the album. The text of tv_right doubles as the mode: "选择" is browse mode, where
 * photoList holds a blank placeholder at index 0 that acts as the add tile, and "取消" is select
 * mode, where that placeholder is removed. Adding a batch compresses files on a worker thread,
 * hands off to uploadHandler on the main thread, and then uploads one file at a time to OSS, with
 * each success re-entering uploadNextPhoto. When none are left, submitNewPhotos posts the batch to
 * the server and reloads the list. Retrofit calls and the OSS task are kept in fields so that
 * cancelRequests can stop them, and PhotoEvents posted on EventBus tell other screens about
 * changes and reset this one.
 */
package com.bramerel.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.JsonElement;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.bramerel.adapter.PhotoDetailAdapter;
import com.share.baseui.BaseEBActivity;
import com.share.pulltorefresh.PullToRefreshLayout;
import com.share.pulltorefresh.PullToRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.AddPhoto;
import cyhc.com.ai_baby_family_android.model.ApiResult;
import cyhc.com.ai_baby_family_android.model.CloudPhoto;
import cyhc.com.ai_baby_family_android.model.CloudPhotoDetail;
import cyhc.com.ai_baby_family_android.model.ImageModel;
import cyhc.com.ai_baby_family_android.model.StudentInfo;
import cyhc.com.ai_baby_family_android.model.UploadFile;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.AppConstants;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ActivityNavigator;
import unnamed.CameraPopupMenu;
import unnamed.ConfirmDialog;
import unnamed.GalleryHelper;
import unnamed.ImagePicker;
import unnamed.ImageCompressor;
import unnamed.InputDialog;
import unnamed.JsonUtils;
import unnamed.OssClientFactory;
import unnamed.PhotoEvent;
import unnamed.PrefsHelper;
import unnamed.ProgressCallback;
import unnamed.ProgressRequestBody;
import com.google.gson.reflect.TypeToken;

public class PhotoActivity extends BaseEBActivity {

    public static final String TAG = "PhotoActivity";
    /**
     * Result code sent back to the caller after the album is deleted, together with the album's
     * "position" extra.
     */
    public static final int RESULT_ALBUM_DELETED = 221;
    /**
     * Request code for MovePhotoActivity. onActivityResult below has cases only for the camera and
     * picker codes.
     */
    private static final int REQUEST_MOVE_PHOTO = 222;

    @BindView(R.id.prl_cloud_photo_detail)
    PullToRefreshLayout prl_cloud_photo_detail;
    @BindView(R.id.gv_photo_detail)
    GridView gv_photo_detail;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_move)
    RelativeLayout rl_move;
    @BindView(R.id.rl_edit)
    RelativeLayout rl_edit;
    /**
     * Its text is read as the current mode by the grid click handler and the tv_right click
     * branch, so changing the label text changes the behaviour.
     */
    @BindView(R.id.tv_right)
    TextView tv_right;

    /**
     * Album id taken from the "cloudPhoto" extra. It keys the photo list load, the add request and
     * the move screen, and it stays null when that extra is absent.
     */
    private String groupId;
    private PhotoDetailAdapter photoAdapter;
    private StudentInfo studentInfo;
    /**
     * In-flight OSS put, kept so cancelRequests can cancel it and so onFailure can tell a
     * cancelled put from a real failure.
     */
    private OSSAsyncTask<PutObjectResult> ossUploadTask;
    /**
     * Largest number of images the gallery picker lets the user choose at once.
     */
    private int maxSelectNum = 9;
    private final int REQUEST_TAKE_PHOTO = 100;
    /**
     * Set afresh each time the picker menu opens, so the camera result in onActivityResult uploads
     * the file named for that opening.
     */
    private String tempFileName;
    private String tempPhotoPath;
    private String bucketName;
    private OSS ossClient;
    private String schoolId;
    private String studentId;
    /**
     * Grid data. For core students in browse mode, index 0 is an empty CloudPhotoDetail used as
     * the add tile.
     */
    private ArrayList<CloudPhotoDetail> photoList;
    private CloudPhoto cloudPhoto;
    /**
     * Index of this album in the caller's list, echoed back when the album is deleted.
     */
    private int position;
    /**
     * Key of the current OSS upload. It is overwritten on each put and read in that put's success
     * callback, which works because the next put only starts after the previous one succeeds.
     */
    private String ossObjectKey;
    /**
     * The batch being added. It is filled on the worker thread in uploadImages, then read on the
     * main thread by uploadNextPhoto and submitNewPhotos.
     */
    private ArrayList<CloudPhotoDetail> newPhotoList;
    private List<CloudPhotoDetail> selectedPhotos;
    private Call<ApiResult<JsonElement>> addPhotoCall;
    private Call<ApiResult<JsonElement>> modifyAlbumCall;
    private Call<ApiResult<JsonElement>> uploadCall;
    private Call<ApiResult<JsonElement>> deleteAlbumCall;
    private Call<ApiResult<JsonElement>> photoListCall;
    private Call<ApiResult<JsonElement>> deletePhotosCall;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    protected void initData() {
        // Student info and the ids read here are fixed for the screen's life; studentId and
        // schoolId go into the add-photo request.
        studentInfo = PrefsHelper.getCurrentStudent(PhotoActivity.this);
        studentId = PrefsHelper.getStudentId(this);
        schoolId = PrefsHelper.getSchoolId(this);
        photoList = new ArrayList<>();
        bucketName = AppConstants.ossBucket;
        ossClient = OssClientFactory.createOssClient(this);
        // Starts in browse mode; the core-flag check at the end of this method may hide the label
        // again.
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("选择");

        Intent intent = getIntent();
        if (intent.hasExtra("cloudPhoto")) {
            cloudPhoto = (CloudPhoto) intent.getSerializableExtra("cloudPhoto");
            tv_title.setText(cloudPhoto.getGroupname());
            groupId = cloudPhoto.getGroupId();
        }
        // Defaults to 0 when the caller passed no position.
        if (intent.hasExtra("position")) {
            position = intent.getExtras().getInt("position");
        }

        prl_cloud_photo_detail.autoRefresh();
        // Load-more is off, so the list is only ever reloaded whole through onRefresh or direct
        // calls to loadPhotoList.
        prl_cloud_photo_detail.setCanLoadMore(false);
        prl_cloud_photo_detail.setRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                loadPhotoList(groupId);
            }

            @Override
            public void onLoadMore() {

            }
        });

        photoAdapter = new PhotoDetailAdapter(this);
        gv_photo_detail.setAdapter(photoAdapter);
        gv_photo_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The label text decides what a tap means.
                String operation = tv_right.getText().toString();
                if ("选择".equals(operation)) {//非编辑状态，点击图片，则放大查看
                    // In browse mode grid slot 0 is the placeholder, so tapping it opens the
                    // camera/gallery menu instead of the viewer.
                    if (position == 0) {
                        showPhotoPicker();
                    } else {
                        // The viewer gets a copy without the placeholder, so the index shifts down
                        // by one: tapping grid slot 3 opens item 2 of the copied list.
                        ArrayList<CloudPhotoDetail> photoArrayList = new ArrayList<>();
                        photoArrayList.addAll(photoList);
                        photoArrayList.remove(0);//移除"添加照片"的一项

                        Intent intent = new Intent();
                        intent.putExtra("mPicList", photoArrayList);
                        intent.putExtra("position", position - 1);
                        intent.putExtra("PhotoActivity", "PhotoActivity");
                        intent.setClass(PhotoActivity.this, PlusImageActivity.class);
                        startActivity(intent);
                    }
                } else if ("取消".equals(operation)) {//编辑状态，则选中图片
                    // In select mode there is no placeholder, so the grid position maps straight
                    // onto a photo. Its selected flag is toggled and the grid redrawn.
                    CloudPhotoDetail photoDetail = photoAdapter.getItem(position);
                    if (photoDetail.isSelected()) {
                        photoDetail.setSelected(false);
                    } else {
                        photoDetail.setSelected(true);
                    }
                    photoAdapter.notifyDataSetChanged();

                } else {//点击放大照片查看
                    ArrayList<CloudPhotoDetail> photoArrayList = new ArrayList<>();
                    photoArrayList.addAll(photoList);
                    Intent intent = new Intent();
                    intent.putExtra("mPicList", photoArrayList);
                    intent.putExtra("position", position);
                    intent.putExtra("PhotoActivity", "PhotoActivity");
                    intent.setClass(PhotoActivity.this, PlusImageActivity.class);
                    startActivity(intent);
                }
            }

        });

        // Students whose core flag is not "1" get no move, edit or select controls. The empty
        // label sends their taps to the plain viewer branch.
        if (!"1".equals(studentInfo.getCoreFlag())) {
            rl_move.setVisibility(View.GONE);
            rl_edit.setVisibility(View.GONE);
            tv_right.setText("");
            tv_right.setVisibility(View.GONE);
        }
    }

    private void showPhotoPicker() {
        // A millisecond timestamp gives each opening its own "<millis>_temp.png" name, so a new
        // shot does not overwrite an older one in photoDir.
        tempFileName = System.currentTimeMillis() + "_temp.png";
        tempPhotoPath = AppConstants.photoDir + "/" + tempFileName;
        CameraPopupMenu cameraPopupMenu = new CameraPopupMenu(this);
        cameraPopupMenu.show(findViewById(R.id.ll_photo));
        cameraPopupMenu.setListener(new CameraPopupMenu.Listener() {
            @Override
            public void onCameraClick() {
                // The camera opens only when the request emits true, which RxPermissions does when
                // every listed permission is granted. Otherwise only a toast is shown.
                new RxPermissions(PhotoActivity.this)
                        .request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                onPermissionResult(granted);
                            }

                            public void onPermissionResult(Boolean granted) throws Exception {
                                if (granted) {
                                    ImagePicker.openCamera(PhotoActivity.this, REQUEST_TAKE_PHOTO, AppConstants.photoDir, tempFileName);
                                } else {
                                    showToast("请开启权限");
                                }
                            }
                        });
            }

            @Override
            public void onAlbumClick() {
                // The gallery result comes back through onActivityResult under
                // PictureConfig.CHOOSE_REQUEST.
                GalleryHelper.openGallery(PhotoActivity.this, PictureMimeType.ofImage(), maxSelectNum);
            }
        });
    }

    @Override
    protected void initListener() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoEvent(PhotoEvent event) {
        // Types 2 and 4 put the screen back into browse mode and reload the list. Every other type
        // is ignored here.
        int type = event.getType();
        switch (type) {

            case 2:
            case 4:
                tv_right.setText("选择");
                rl_move.setVisibility(View.GONE);
                rl_edit.setVisibility(View.VISIBLE);
                // Refresh is turned back on before autoRefresh, because select mode turns it off.
                prl_cloud_photo_detail.setCanRefresh(true);
                prl_cloud_photo_detail.autoRefresh();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so no upload starts and no loading indicator is
        // shown.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TAKE_PHOTO:
                    //拍照后上传照片到云端
                    List<String> pathList = new ArrayList<>();
                    // The path built in showPhotoPicker for this shot; the camera wrote its file
                    // under that name.
                    pathList.add(tempPhotoPath);
                    uploadImages(pathList);
                    break;

                // CHOOSE_REQUEST is the request code the picker result arrives with. Only the first
                // item's media type is checked; if it contains "image", every selected path is
                // uploaded.
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        LocalMedia media = selectList.get(0);
                        String mediaType = media.getMimeType();
                        String path = media.getPath();
                        if (!TextUtils.isEmpty(mediaType) && mediaType.contains("image")) {
                            //上传到阿里云oss
                            List<String> selectedPaths = new ArrayList<>();
                            for (int i = 0; i < selectList.size(); i++) {
                                selectedPaths.add(selectList.get(i).getPath());
                            }
                            //这里直接图片上传到阿里云
                            uploadImages(selectedPaths);
                        }

                    }
                    break;
            }
        }
    }

    private void uploadImages(final List<String> imagePaths) {
        // The loading indicator shown here is hidden by the failure paths in this chain or by
        // onFinish of the add-photo request.
        showLoading("");
        // Each batch starts with a fresh list, so items from an earlier batch are not sent again.
        newPhotoList = new ArrayList<>();
        // Compression runs off the main thread; only the hand-off message returns to it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < imagePaths.size(); i++) {
                        String imagePath = imagePaths.get(i);
                        String compImgDir = AppConstants.compImgDir;
                        // One empty or missing path aborts the whole batch. Nothing is uploaded,
                        // including files already compressed earlier in the loop.
                        if (TextUtils.isEmpty(imagePath)) {
                            showToast("文件不存在");
                            hideLoading();
                            return;
                        }
                        if (!new File(imagePath).exists()) {
                            showToast("文件不存在");
                            hideLoading();
                            return;
                        }
                        // The compressed copy is written under compImgDir, and its path is what
                        // gets uploaded, not the original.
                        String compressUrl = ImageCompressor.compress(PhotoActivity.this, imagePath, compImgDir);
                        //图片压缩完成后，将压缩图片地址加入到list中
                        CloudPhotoDetail photoDetail = new CloudPhotoDetail();
                        photoDetail.setCompressUrl(compressUrl);
                        newPhotoList.add(photoDetail);
                    }
                    //开始上传
                    Message message = Message.obtain();
                    uploadHandler.sendMessage(message);
                } catch (Exception e) {
                    showToast("图片上传失败");
                    hideLoading();
                }
            }
        }).start();
    }

    /**
     * Built with no looper argument during activity construction, so it is bound to the main
     * thread's looper and runs each message there.
     */
    Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            uploadNextPhoto();//循环上传后的图片
        }
    };

    @OnClick({R.id.ll_photo_detail_move, R.id.ll_back, R.id.tv_right,
            R.id.ll_photo_detail_edit, R.id.ll_photo_detail_del,
            R.id.ll_photo_detail_del_image})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back://返回
                finish();
                break;

            case R.id.ll_photo_detail_del://删除相册
                showDeleteAlbumDialog();
                break;

            case R.id.ll_photo_detail_edit://编辑相册名称
                showEditAlbumDialog();
                break;

            case R.id.ll_photo_detail_del_image://删除照片
                showDeletePhotosDialog();
                break;

            case R.id.ll_photo_detail_move://移动照片

                // Selected photos are collected in list order. The placeholder is never among
                // them, because it is removed on entering select mode.
                selectedPhotos = new ArrayList<>();
                ArrayList<String> photoIds = new ArrayList<>();
                for (int i = 0; i < photoList.size(); i++) {
                    CloudPhotoDetail photoDetail = photoList.get(i);
                    if (photoDetail.isSelected()) {
                        selectedPhotos.add(photoDetail);
                        photoIds.add(photoDetail.getId());
                    }
                }

                if (photoIds.size() == 0) {
                    showToast("请选择照片");
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, MovePhotoActivity.class);
                    intent.putExtra("groupId", groupId);//上一组id
                    intent.putExtra("stringList", photoIds);//照片id集合
                    // The source album id and the chosen photo ids go to MovePhotoActivity.
                    startActivityForResult(intent, REQUEST_MOVE_PHOTO);
                }
                break;
            case R.id.tv_right://选择
                String operation = tv_right.getText().toString();
                if ("选择".equals(operation)) {
                    // Entering select mode drops the placeholder first, so every remaining item is
                    // a real photo. The guard avoids an exception when the list has not loaded
                    // yet.
                    if (!photoList.isEmpty()) photoList.remove(0);//移除"添加照片"的一项（列表未加载时没有）
                    for (int i = 0; i < photoList.size(); i++) {
                        // The operation flag tells the adapter to draw the items as selectable.
                        photoList.get(i).setOperation(true);
                    }

                    photoAdapter.clear();
                    photoAdapter.setData(photoList);
                    photoAdapter.notifyDataSetChanged();
                    // Refresh stays off in select mode, because a reload through showPhotoList
                    // would put the placeholder back and reset all selections.
                    prl_cloud_photo_detail.setCanRefresh(false);
                    tv_right.setText("取消");
                    rl_move.setVisibility(View.VISIBLE);
                    rl_edit.setVisibility(View.GONE);
                } else {
                    // Leaving select mode clears both flags, then re-inserts a placeholder at
                    // index 0 so the add tile comes back.
                    for (int i = 0; i < photoList.size(); i++) {
                        CloudPhotoDetail photoDetail = photoList.get(i);
                        photoDetail.setOperation(false);
                        photoDetail.setSelected(false);
                    }
                    //添加一个格子，用于上传照片
                    CloudPhotoDetail photoDetail = new CloudPhotoDetail();
                    photoList.add(0, photoDetail);
                    photoAdapter.clear();
                    photoAdapter.setData(photoList);
                    photoAdapter.notifyDataSetChanged();

                    tv_right.setText("选择");
                    prl_cloud_photo_detail.setCanRefresh(true);
                    rl_move.setVisibility(View.GONE);
                    rl_edit.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private void showEditAlbumDialog() {
        InputDialog dialog = new InputDialog(this);
        dialog.show();
        dialog.setTitle("编辑云相册");
        // The dialog is prefilled with the album name the screen was opened with.
        dialog.setContent(cloudPhoto.getGroupname());
        dialog.setOnConfirmListener(new InputDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String content) {
                modifyAlbumName(cloudPhoto.getGroupId(), content);
            }
        });
    }

    private void showDeleteAlbumDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.show();
        dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Uses the id from the cloudPhoto extra.
                deleteAlbum(cloudPhoto.getGroupId());
            }
        });
    }

    private void showDeletePhotosDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.show();
        dialog.setTitle("删除照片");
        dialog.setMessage("删除照片后将不可恢复，确认删除？");
        dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Only runs after the user confirms. deleteSelectedPhotos itself checks that
                // something is selected.
                deleteSelectedPhotos();
            }
        });
    }

    //删除相册
    private void deleteAlbum(String groupId) {
        showLoading("");
        deleteAlbumCall = ApiClient.getService("delAlbum").deleteAlbum(groupId);
        deleteAlbumCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {
                showToast("网络错误");
            }

            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> result = response.body();
                // A null body does nothing here; onFinish still hides the loading indicator.
                if (result != null) {
                    // Result code 1 is the only value this code treats as success.
                    if (result.getCode() == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("position", position);
                        // The caller gets the album's original position back so it can update its
                        // own list; the activity then closes.
                        setResult(RESULT_ALBUM_DELETED, intent);
                        finish();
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

    //修改相册名称
    private void modifyAlbumName(String groupId, final String newName) {
        showLoading("");
        modifyAlbumCall = ApiClient.getService("modifyAlbum").modifyAlbum(groupId, newName);
        modifyAlbumCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {
                showToast("网络错误");
            }

            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> result = response.body();
                if (result != null) {
                    if (result.getCode() == 1) {
                        // On success only the title is updated; cloudPhoto keeps its old name. A
                        // type-3 PhotoEvent tells other subscribers about the change.
                        tv_title.setText(newName);
                        PhotoEvent photoEvent = new PhotoEvent();
                        photoEvent.setType(3);
                        EventBus.getDefault().post(photoEvent);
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

    private void uploadNextPhoto() {
        // Finds the first item that has a compressed file but no upload URL and uploads only that
        // one. The success callback sets the URL and calls back in, so each call moves one step
        // forward. With three items, the first two calls upload items 0 and 1, the third uploads
        // item 2, and the fourth finds nothing left and submits the batch.
        boolean noMore = true;
        for (int i = 0; i < newPhotoList.size(); i++) {
            CloudPhotoDetail photoDetail = newPhotoList.get(i);
            String compressUrl = photoDetail.getCompressUrl();
            if (TextUtils.isEmpty(photoDetail.getUploadUrl())
                    && !TextUtils.isEmpty(compressUrl)) {
                noMore = false;
                uploadToOss(photoDetail);
                break;
            }
        }
        //noMore 为true，说明没有要上传的照片，再去将新增照片请求提交到服务器
        if (noMore) {
            //调用添加照片接口
            submitNewPhotos();
        }
    }

    //上传到阿里云oss
    private void uploadToOss(final CloudPhotoDetail photoDetail) {
        String picPath = photoDetail.getCompressUrl();

        File file = new File(picPath);
        // A missing compressed file stops the chain with no toast. Items before it stay uploaded
        // to OSS but are never submitted.
        if (file == null || !file.exists()) {
            hideLoading();
            return;
        }
        // 原文件名
        String fileName = file.getName();
        // 原文件后缀名
        String fileType = "";
        if (file.isFile()) {
            // The suffix includes the dot and is taken after the last one, so "a.b.jpg" gives
            // ".jpg".
            fileType = fileName.substring(fileName.lastIndexOf("."));
        }
        // 文件大小
        final long fileSize = file.length();

        // 上传阿里云
        ossObjectKey = AppConstants.ossImageDir + "/" + System.currentTimeMillis() + fileType;
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucketName, ossObjectKey, picPath);

        ossUploadTask = ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Both URLs point at the same stored object. uploadUrl only asks OSS image
                // processing to auto-orient, while mediaZoom also asks for a resize to fit within
                // 300 by 300 for thumbnails.
                String uploadUrl = AppConstants.ossEndpoint + "/" + ossObjectKey + "?x-oss-process=image/auto-orient,1";
                String mediaZoom = AppConstants.ossEndpoint + "/" + ossObjectKey + "?x-oss-process=image/resize,m_mfit,h_300,w_300/auto-orient,1";
                if (photoDetail != null) {
                    photoDetail.setUploadUrl(uploadUrl);
                    photoDetail.setMediaUrl(uploadUrl);
                    // An OSS upload produces no server media id, so an empty one is sent.
                    photoDetail.setMediaId("");
                    photoDetail.setMediaZoom(mediaZoom);
                    photoDetail.setMediaSize(String.valueOf(fileSize));
                }
                // Continues the chain with the next file that has not been uploaded yet.
                uploadNextPhoto();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                hideLoading();
                // A null request gets its own message; the generic failure toast below may follow
                // it.
                if (request == null)
                    showToast("阿里云存储配置获取失败，稍后重试");

                // cancelRequests cancels the task and clears this field, so a put cancelled there
                // shows no failure toast.
                if (ossUploadTask != null && !ossUploadTask.isCanceled())
                    showToast("图片上传失败");
            }
        });
    }

    //上传到本地服务器（不用）
    private void uploadToServer(final CloudPhotoDetail photoDetail) {
        // Sends the compressed file as multipart part "multipartFile" with a "limitSize" form
        // field. The callback then feeds the same uploadNextPhoto chain.
        showLoading("");
        String compressUrl = "";
        if (photoDetail != null) {
            compressUrl = photoDetail.getCompressUrl();
        }
        File file = new File(compressUrl);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);

        Map<String, String> paramsMap = new ArrayMap<>();
        paramsMap.put("limitSize", "99999");
        Map<String, RequestBody> params = ApiClient.buildParams(paramsMap);

        ProgressCallback<ApiResult<JsonElement>> callback = new ProgressCallback<ApiResult<JsonElement>>() {

            @Override
            public void onResponse(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> result = response.body();
                // Only a code-1 result with parseable data fills the URL and the server media id.
                if (result != null && result.getCode() == 1) {
                    JsonElement data = result.getData();
                    UploadFile uploadFile = JsonUtils.getInstance().fromJson(data, UploadFile.class);
                    if (uploadFile != null) {
                        String uploadUrl = uploadFile.getUrl();
                        if (photoDetail != null) {
                            photoDetail.setUploadUrl(uploadUrl);
                            photoDetail.setMediaUrl(uploadUrl);
                            photoDetail.setMediaId(uploadFile.getId());
                        }
                    }
                }
                // Called whatever the result; an item that got no URL stays eligible for the next
                // pass of uploadNextPhoto.
                uploadNextPhoto();
            }

            @Override
            public void onProgress(long progress, long total) {
            }

            @Override
            public void onFailure(Call<ApiResult<JsonElement>> call, Throwable t) {
                // A cancelled call is silent; other failures end the loading indicator with a
                // toast.
                if (!call.isCanceled()) {
                    hideLoading();
                    showToast("图片上传错误");
                }
            }
        };

        // Wrapping the body reports progress to the callback; onProgress ignores it.
        ProgressRequestBody progressRequestBody = new ProgressRequestBody<>(requestBody, callback);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("multipartFile", file.getName(), progressRequestBody);

        uploadCall = ApiClient.getService("fileMedia").uploadMedia(params, filePart);
        uploadCall.enqueue(callback);
    }

    //提交要添加的照片到服务器
    private void submitNewPhotos() {
        // Builds one AddPhoto request that carries every item of the batch.
        AddPhoto addPhoto = new AddPhoto();
        addPhoto.setSchoolId(schoolId);
        addPhoto.setStudentId(studentId);
        addPhoto.setGroupId(groupId);

        List<ImageModel> mediaImg = new ArrayList<>();
        // Each item's OSS URL, media id, thumbnail URL and byte size become one ImageModel, in
        // upload order.
        for (int i = 0; i < newPhotoList.size(); i++) {
            CloudPhotoDetail photoDetail = newPhotoList.get(i);
            String mediaUrl = photoDetail.getUploadUrl();
            String mediaId = photoDetail.getMediaId();
            String mediaZoom = photoDetail.getMediaZoom();
            String mediaSize = photoDetail.getMediaSize();
            ImageModel imageModel = new ImageModel();
            imageModel.setMediaUrl(mediaUrl);
            imageModel.setMediaId(mediaId);
            imageModel.setMediaZoom(mediaZoom);
            imageModel.setMediaSize(mediaSize);
            mediaImg.add(imageModel);
        }
        addPhoto.setMediaImg(mediaImg);

        // The request is sent as a JSON body built from AddPhoto, not as form fields.
        String json = JsonUtils.getInstance().toJson(addPhoto);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        addPhotoCall = ApiClient.getService("addPhoto").addPhoto(body);
        addPhotoCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {
                showToast("网络错误");
            }

            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> result = response.body();
                if (result != null) {
                    if (result.getCode() == 1) {
                        // On success the grid reloads from the server and a type-1 PhotoEvent is
                        // posted. Camera shots in photoDir are then deleted.
                        loadPhotoList(groupId);

                        PhotoEvent photoEvent = new PhotoEvent();
                        photoEvent.setType(1);
                        EventBus.getDefault().post(photoEvent);

                        //清空所有拍摄的图片
                        ActivityNavigator.deleteDir(AppConstants.photoDir);

                    } else {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Ends the loading indicator started in uploadImages, whether the request
                // succeeded or not.
                hideLoading();
            }
        });

    }

    //载云相册中的照片列表
    private void loadPhotoList(String groupId) {
        // Unlike the other requests this shows no loading indicator; the pull-to-refresh header
        // shows progress instead.
        photoListCall = ApiClient.getService("getPhotoList").getPhotoList(groupId);
        photoListCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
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
                        showPhotoList(data);
                    } else {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Stops the refresh animation on success and on failure alike.
                finishRefresh();
            }
        });
    }

    //结束刷新
    private void finishRefresh() {
        prl_cloud_photo_detail.finishRefresh();
        prl_cloud_photo_detail.finishLoadMore();
    }

    //显示云相册中的照片列表
    private void showPhotoList(JsonElement json) {
        Type type = new TypeToken<List<CloudPhotoDetail>>() {
        }.getType();
        // Replaces photoList with a new list from the server, so any earlier selection state is
        // gone.
        photoList = JsonUtils.getInstance().fromJson(json, type);
        // Core students always get a placeholder at index 0; this is why refresh is disabled while
        // in select mode.
        if ("1".equals(studentInfo.getCoreFlag())) {
            if (photoList == null) {
                photoList = new ArrayList<>();
            }
            CloudPhotoDetail photoDetail = new CloudPhotoDetail();
            photoList.add(0, photoDetail);//添加照片用于上传照片
        }

        photoAdapter.clear();
        photoAdapter.setData(photoList);
        photoAdapter.notifyDataSetChanged();
    }

    //删除被选中的照片
    private void deleteSelectedPhotos() {
        // photos is final so the success callback can remove exactly these objects once the server
        // confirms.
        final List<CloudPhotoDetail> photos = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < photoList.size(); i++) {
            CloudPhotoDetail photoDetail = photoList.get(i);
            if (photoDetail.isSelected()) {
                photos.add(photoDetail);
                ids.add(photoDetail.getId());
            }
        }
        // With nothing selected, the method stops before any request or loading indicator.
        if (ids.size() == 0) {
            showToast("请选择照片");
            return;
        }

        showLoading("");
        // The ids go out as a JSON array of strings, for example ["a","b"] for two selected
        // photos.
        String json = JsonUtils.getInstance().toJson(ids);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        deletePhotosCall = ApiClient.getService("delPhoto").deletePhoto(body);
        deletePhotosCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {
                showToast("网络错误");
            }

            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> result = response.body();
                if (result != null) {
                    if (result.getCode() == 1) {
                        // The grid is updated locally instead of being reloaded. A type-2
                        // PhotoEvent is posted for other screens.
                        removeSelectedPhotos(photos);

                        PhotoEvent photoEvent = new PhotoEvent();
                        photoEvent.setType(2);
                        EventBus.getDefault().post(photoEvent);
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

    private void removeSelectedPhotos(List<CloudPhotoDetail> photos) {
        // Removes the deleted photos, then resets the rest to browse mode with a new placeholder,
        // the same steps as leaving select mode through tv_right.
        photoList.removeAll(photos);
        for (int i = 0; i < photoList.size(); i++) {
            CloudPhotoDetail photoDetail = photoList.get(i);
            photoDetail.setOperation(false);
            photoDetail.setSelected(false);
        }
        //添加一个格子，用于上传照片
        CloudPhotoDetail photoDetail = new CloudPhotoDetail();
        photoList.add(0, photoDetail);
        photoAdapter.clear();
        photoAdapter.setData(photoList);
        photoAdapter.notifyDataSetChanged();

        tv_right.setText("选择");
        rl_move.setVisibility(View.GONE);
        rl_edit.setVisibility(View.VISIBLE);
        // Browse mode allows pull-to-refresh again.
        prl_cloud_photo_detail.setCanRefresh(true);
    }

    private void cancelRequests() {
        // Cancels every stored Retrofit call.
        ApiClient.cancel(deleteAlbumCall);
        ApiClient.cancel(modifyAlbumCall);
        ApiClient.cancel(uploadCall);
        ApiClient.cancel(addPhotoCall);
        ApiClient.cancel(photoListCall);
        ApiClient.cancel(deletePhotosCall);
        // The field is set to null after cancelling, so a later failure callback from this task
        // shows no upload toast.
        if (ossUploadTask != null && !ossUploadTask.isCanceled()) {
            ossUploadTask.cancel();
            ossUploadTask = null;
        }
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        // Network work is stopped when the base class releases the screen.
        cancelRequests();
    }

    @Override
    protected void onDestroy() {
        // Requests are cancelled before the camera directory is cleared, so no upload chain is
        // left reading files that are being deleted.
        cancelRequests();
        //清空所有拍摄的图片
        ActivityNavigator.deleteDir(AppConstants.photoDir);
        super.onDestroy();
    }
}
