/*
 * Shows a swipeable pager over the cloud photos passed in the launching intent, and keeps an
 * "n/total" counter, the creation time and the current photo in step with the page the user
 * selects. A "more" button opens a bottom menu. From it the user can save the current photo after
 * a storage-write permission request, open a move screen, or delete the photo on the server after
 * a confirmation. Saving downloads the file, writes it on a separate thread, then hands the path
 * to a main-thread handler that shows a toast and starts a media scan. The fields position,
 * currentPhoto and photoList are shared by page selection and removal, and leaving the screen
 * returns the possibly shortened list as the result.
 */
package com.bramerel.ui;

import android.Manifest;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.home.ui.BabyPhotoActivity;
import com.bramerel.adapter.PhotoPagerAdapter;
import com.share.baseui.BaseEBActivity;
import com.share.widget.NarrowDownViewPager;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import cyhc.com.ai_baby_family_android.AiBabyFamily;
import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.ApiResult;
import cyhc.com.ai_baby_family_android.model.CloudPhotoDetail;
import cyhc.com.ai_baby_family_android.model.StudentInfo;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ActivityNavigator;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.BottomMenuDialog;
import unnamed.ConfirmDialog;
import unnamed.JsonUtils;
import unnamed.MenuType;
import unnamed.PhotoEvent;
import unnamed.PrefsHelper;
import unnamed.ApiService;

/**
 * Registers itself as the pager's page-change listener in setupViewPager, so onPageSelected keeps
 * the selection fields current.
 */
public class PlusImageActivity extends BaseEBActivity implements ViewPager.OnPageChangeListener {

  @BindView(R.id.back_iv)
  ImageView back_iv;
  @BindView(R.id.tv_detail_time)
  TextView tv_detail_time;
  @BindView(R.id.viewPager)
  NarrowDownViewPager viewPager;
  @BindView(R.id.position_tv)
  TextView positionTv;
  @BindView(R.id.ri_plus_image_title)
  RelativeLayout ri_plus_image_title;

  private PhotoPagerAdapter adapter;
  /**
   * Comes from the "mPicList" extra, shrinks as photos are removed, and is handed back under
   * "imgList" when the screen closes.
   */
  private ArrayList<CloudPhotoDetail> photoList;
  /**
   * Index of the page on screen. It starts from the "position" extra, which defaults to 0, and
   * onPageSelected updates it.
   */
  private int position;
  private boolean isFirstLoad = true;
  /**
   * True only when the intent carries a "PhotoActivity" extra. It hides the time label, is passed
   * to the menu and the move screen, and decides whether a moved photo leaves the pager.
   */
  private boolean isAlbum = false;
  private StudentInfo studentInfo;
  /**
   * When this is "1", the menu hides its report entry and the report action opens the move screen
   * instead.
   */
  private String coreFlag;
  private static final int REQUEST_CODE_MOVE = 223;
  /**
   * The photo the menu actions work on, kept equal to photoList.get(position).
   */
  private CloudPhotoDetail currentPhoto;
  /**
   * A millisecond timestamp followed by ".jpg", chosen when a save starts and read later by the
   * writing thread.
   */
  private String savedFileName;
  private Call<ApiResult<JsonElement>> deleteCall;

  @Override
  protected void initView() {
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_plus_image;
  }

  @Override
  protected void initData() {

    Intent intent = getIntent();

    // An explicit "coreFlag" extra takes precedence over the stored current student, so
    // studentInfo stays null in that case.
    if (intent.hasExtra("coreFlag")) {

      coreFlag = intent.getStringExtra("coreFlag");
    } else {

      studentInfo = PrefsHelper.getCurrentStudent(this);
      coreFlag = studentInfo.getCoreFlag();
    }
    // setupViewPager indexes this list with position, so the extra must hold a non-empty list and
    // position must lie inside it.
    photoList = (ArrayList<CloudPhotoDetail>) intent.getSerializableExtra("mPicList");
    position = intent.getIntExtra("position", 0);

    // Only the presence of the key matters, not its value.
    if (intent.hasExtra("PhotoActivity")) {
      isAlbum = true;
      tv_detail_time.setVisibility(View.GONE);
    } else {
      tv_detail_time.setVisibility(View.VISIBLE);
    }

    setupViewPager();
  }

  /**
   * The counter is 1-based: position 2 of 5 photos reads "3/5". The current photo and its time are
   * set here directly instead of waiting for the page listener.
   */
  private void setupViewPager() {
    viewPager.addOnPageChangeListener(this);
    adapter = new PhotoPagerAdapter(this, photoList);
    viewPager.setAdapter(adapter);
    positionTv.setText(position + 1 + "/" + photoList.size());
    viewPager.setCurrentItem(position);

    currentPhoto = photoList.get(position);
    tv_detail_time.setText(photoList.get(position).getCreateTime());
  }

  /**
   * The index stays the same after removal, so the next photo moves into it. For example, removing
   * index 1 of 3 photos gives "2/2", and the former third photo becomes current.
   */
  private void removePhoto() {
    photoList.remove(position);
    positionTv.setText(position + 1 + "/" + photoList.size());
    viewPager.setCurrentItem(position);
    // The adapter has to be told that its list shrank, so that it rebuilds its pages.
    adapter.notifyDataSetChanged();

    // Removing the only remaining photo closes the screen instead of reading an entry that no
    // longer exists.
    if (position == 0 && photoList.size() == 0) {
      finish();
    } else {
      currentPhoto = photoList.get(position);
    }
  }

  /**
   * Reuses the launching intent as the result data, with the current list added under "imgList",
   * so the caller sees any removals. The result is RESULT_OK even if nothing changed.
   */
  private void finishWithResult() {
    Intent data = getIntent();
    data.putExtra("imgList", photoList);
    setResult(RESULT_OK, data);

    finish();
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    // The parameter shadows the field, so the field is updated through this.
    this.position = position;
    positionTv.setText(position + 1 + "/" + photoList.size());

    currentPhoto = photoList.get(position);
    tv_detail_time.setText(photoList.get(position).getCreateTime());
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  /**
   * Handles both the back arrow and the more button, whose click listeners are attached by the
   * binding class.
   */
  @OnClick({R.id.back_iv, R.id.iv_plus_more})
  public void onViewClick(View view) {

    switch (view.getId()) {

      case R.id.back_iv:
        finishWithResult();
        break;

      case R.id.iv_plus_more:
        final BottomMenuDialog bottomMenu = new BottomMenuDialog(this);
        bottomMenu.setMenuType(MenuType.SAVE);
        // The menu receives the current photo's media URL, and the report entry is hidden when
        // coreFlag is "1".
        bottomMenu.setImageUri(currentPhoto.getMediaUrl());
        bottomMenu.setAlbum(isAlbum);
        if ("1".equals(coreFlag)) {
          bottomMenu.setShowReport(false);
        } else {
          bottomMenu.setShowReport(true);
        }

        bottomMenu.show(findViewById(R.id.activity_image));
        // The listener is attached after show(). Each action reads currentPhoto at click time, so
        // it works on the page visible at that moment.
        bottomMenu.setOnMenuActionListener(new BottomMenuDialog.OnMenuActionListener() {

          @Override
          public void onSave() {

            RxPermissions permissions = new RxPermissions(PlusImageActivity.this);//在activity或fragment中申请权限
            // requestEach emits one Permission per requested name. Only a grant for storage writes
            // starts saveImage, and both kinds of denial show the same toast.
            permissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Permission>() {
                      @Override
                      public void accept(Permission permission) throws Exception {
                        handlePermission(permission);
                      }

                      public void handlePermission(Permission permission) throws Exception {
                        if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                          boolean isGranted = permission.granted;
                          boolean shouldShowRequestPermissionRationale = permission.shouldShowRequestPermissionRationale;
                          if (isGranted) {
                            saveImage(currentPhoto.getMediaUrl());
                          } else if (shouldShowRequestPermissionRationale) {

                            showToast("请开启权限");
                          } else {

                            showToast("请开启权限");
                          }
                        }
                      }

                    });
          }

          @Override
          public void onReport() {

            // With coreFlag "1", the current photo's id and group are sent to MovePhotoActivity as
            // a one-element id list.
            if ("1".equals(coreFlag)) {
              ArrayList<String> list = new ArrayList<>();
              list.add(currentPhoto.getId());

              Intent intent = new Intent();
              intent.setClass(PlusImageActivity.this, MovePhotoActivity.class);
              intent.putExtra("groupId", currentPhoto.getGroupId());
              intent.putExtra("stringList", list);
              intent.putExtra("isAlbum", isAlbum);
              // A student id is added only while BabyPhotoActivity is in student mode.
              if (BabyPhotoActivity.isStudentMode) {
                intent.putExtra("studentId", AiBabyFamily.studentId);
              }
              // onActivityResult matches this request through REQUEST_CODE_MOVE.
              startActivityForResult(intent, REQUEST_CODE_MOVE);
            } else {
              RxPermissions permissions = new RxPermissions(PlusImageActivity.this);//在activity或fragment中申请权限
              permissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                      .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                          handlePermission(permission);
                        }

                        public void handlePermission(Permission permission) throws Exception {
                          if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            boolean isGranted = permission.granted;
                            boolean shouldShowRequestPermissionRationale = permission.shouldShowRequestPermissionRationale;
                            if (isGranted) {
                              saveImage(currentPhoto.getMediaUrl());
                            } else if (shouldShowRequestPermissionRationale) {

                              showToast("请开启权限");
                            } else {

                              showToast("请开启权限");
                            }
                          }

                        }
                      });

            }
          }

          @Override
          public void onDelete() {
            showDeleteDialog();
          }
        });
        break;

      default:
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // After a successful move, only the album view drops the photo from the pager. Elsewhere the
    // list stays unchanged.
    if ((resultCode == RESULT_OK) && (requestCode == REQUEST_CODE_MOVE)) {

      if (isAlbum) {
        removePhoto();
      }
    }
  }

  /**
   * The dialog is shown before its title and message are set, and deletePhoto runs only when the
   * user confirms.
   */
  private void showDeleteDialog() {

    ConfirmDialog deleteDialog = new ConfirmDialog(this);
    deleteDialog.show();
    deleteDialog.setTitle("删除照片");
    deleteDialog.setMessage("删除照片后将不可恢复，确认删除？");

    deleteDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {

      @Override
      public void onConfirm() {

        deletePhoto();
      }
    });
  }

  //region ***  下载保存图片 ****************************************************************************

  private Handler handler = new Handler() {
    // The handler was created on the main thread, so this runs there with the path sent by the
    // writing thread. A null or empty path shows nothing.
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);

      String filePath = (String) msg.obj;

      if (!TextUtils.isEmpty(filePath)) {
        showToast("已保存至DCIM/AiShiGuang/文件夹");

        //  发送广播更新相册
        MediaScannerConnection.scanFile(PlusImageActivity.this, new String[]{filePath}, new String[]{"image/jpeg"}, new MediaScannerConnection.OnScanCompletedListener() {
          @Override
          public void onScanCompleted(String path, Uri uri) {

            // When the scan finishes, a scan broadcast is also sent for the resulting URI.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(uri);
            sendBroadcast(intent);
          }
        });
      }
    }
  };


  /**
   * 保存图片
   */
  private void saveImage(final String url) {

    final ApiService apiService = ApiClient.getService("");

    savedFileName = System.currentTimeMillis() + ".jpg";
    AsyncTask<Void, Void, Void> downloadTask = new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... params) {

        // enqueue returns at once, so doInBackground ends immediately and the callbacks below
        // arrive later.
        apiService.downloadFile(url).enqueue(new Callback<ResponseBody>() {
          @Override
          public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
            // An unsuccessful response or a network failure shows the network error.
            if (response.isSuccessful()) {

              // The response body is written on its own thread, and the resulting path reaches the
              // main thread only through the handler.
              new Thread(new Runnable() {
                @Override
                public void run() {

                  String filePath = ActivityNavigator.saveResponseToFile(response.body(), savedFileName);

                  Message message = Message.obtain();
                  message.obj = filePath;
                  handler.sendMessage(message);
                }
              }).start();
            } else {
              showToast("网络错误");
            }
          }

          @Override
          public void onFailure(Call<ResponseBody> call, Throwable t) {
            call.request();
            showToast("网络错误");
          }
        });
        return null;
      }
    };
    downloadTask.execute();
  }

  //endregion  ***********************************************************************************************

  private void deletePhoto() {

    // The server expects a JSON array of ids, so this photo's id is sent as a one-element array.
    ArrayList<String> idList = new ArrayList<>();
    idList.add(currentPhoto.getId());

    // onFinish hides this loading indicator again.
    showLoading("");
    String params = JsonUtils.getInstance().toJson(idList);
    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);

    // The call is kept in the deleteCall field.
    deleteCall = ApiClient.getService("delPhoto").deletePhoto(body);
    deleteCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
      @Override
      protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {

        showToast("网络错误");
      }

      @Override
      protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {

        ApiResult<JsonElement> body = response.body();

        // A null body shows no message.
        if (body != null) {

          // A code of 1 means the delete succeeded. A PhotoEvent of type 2 is then posted on the
          // default EventBus before the local list drops the photo. Any other code shows the
          // server's message.
          if (body.getCode() == 1) {
            PhotoEvent event = new PhotoEvent();
            event.setType(2);
            EventBus.getDefault().post(event);
            removePhoto();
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
  public boolean onKeyDown(int keyCode, KeyEvent event) {

    // The back key returns the list the same way as the back arrow, and returning true consumes
    // the event.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finishWithResult();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
