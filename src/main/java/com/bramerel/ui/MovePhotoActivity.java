/*
 * Lets the user pick a cloud album as the destination for photos chosen on another screen, either
 * moving several photos between albums or saving one photo into an album. initData reads the
 * intent extras, sets up the grid, and loads the album list through a pull-to-refresh listener.
 * showAlbumList fills the grid with a blank create-album cell first, followed by the server's
 * albums minus the photos' current album. Tapping the create cell opens a name dialog whose result
 * is inserted just after that cell. Tapping any other album sends the move or save request, and a
 * successful reply posts an event, sets RESULT_OK and closes the screen.
 */
package com.bramerel.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.bramerel.adapter.CloudAlbumAdapter;
import com.share.baseui.BaseEBActivity;
import com.share.pulltorefresh.PullToRefreshLayout;
import com.share.pulltorefresh.PullToRefreshListener;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.ApiResult;
import cyhc.com.ai_baby_family_android.model.CloudPhoto;
import cyhc.com.ai_baby_family_android.model.MovePhoto;
import cyhc.com.ai_baby_family_android.model.SaveCloudAlbum;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.InputDialog;
import unnamed.JsonUtils;
import unnamed.PhotoEvent;
import unnamed.PrefsHelper;
import com.google.gson.reflect.TypeToken;

public class MovePhotoActivity extends BaseEBActivity {
    @BindView(R.id.prl_move_cloud_photo)
    PullToRefreshLayout prl_cloud_photo;
    @BindView(R.id.gv_move_photo)
    GridView gv_photo;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Album the photos currently belong to. It is used only to hide that album from the choices,
     * and it stays null when the intent has no "groupId" extra.
     */
    private String groupId;
    private String studentId;
    /**
     * Mirrors the adapter contents in the same order, so a grid position is also an index here.
     * Index 0 is always the blank create-album placeholder. The list is kept so a new album can be
     * inserted and the adapter refilled.
     */
    private List<CloudPhoto> albumList;
    private CloudAlbumAdapter adapter;
    private Call<ApiResult<JsonElement>> albumListCall;
    private Call<ApiResult<JsonElement>> createAlbumCall;
    /**
     * True moves the selected photos to another album. False saves a single photo into an album.
     * The mode decides the title, the request body and the endpoint.
     */
    private boolean isAlbum = true;
    /**
     * Ids of the selected photos. Move mode sends all of them, while save mode sends only the
     * first.
     */
    private ArrayList<String> photoIds;
    private final int requestCode = 112;
    private Call<ApiResult<JsonElement>> moveCall;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_move_photo;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The explicit extra wins. Otherwise the student id saved in preferences is used.
        if (intent.hasExtra("studentId"))
            studentId = intent.getStringExtra("studentId");
        else
            studentId = PrefsHelper.getStudentId(this);
        if (intent.hasExtra("groupId"))
            groupId = intent.getStringExtra("groupId");
        if (intent.hasExtra("stringList")) {
            photoIds = intent.getStringArrayListExtra("stringList");
        }
        // The default of false is never used, because the extra is read only when present. Without
        // the extra, isAlbum keeps its initial value of true.
        if (intent.hasExtra("isAlbum"))
            isAlbum = intent.getBooleanExtra("isAlbum", false);
        if (isAlbum)
            tv_title.setText("移动到");
        else
            tv_title.setText("保存到");
        adapter = new CloudAlbumAdapter(this);
        gv_photo.setAdapter(adapter);
        // The album list comes back in a single response, so load-more is disabled and onLoadMore
        // does nothing.
        prl_cloud_photo.setCanLoadMore(false);
        prl_cloud_photo.autoRefresh();
        prl_cloud_photo.setRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                loadAlbumList(studentId);
            }

            @Override
            public void onLoadMore() {

            }
        });
        gv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> entry, View v, int position, long id) {
                // the first cell is the "create album" entry
                if (position == 0) {
                    showCreateAlbumDialog();
                } else {
                    // Positions map straight onto albumList, because the adapter was filled from
                    // that list in the same order.
                    CloudPhoto item = adapter.getItem(position);
                    String groupname = item.getGroupname();
                    String groupId = item.getGroupId();
                    movePhotos(groupId, groupname);
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.ll_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    private void showCreateAlbumDialog() {
        InputDialog inputDialog = new InputDialog(this);
        inputDialog.show();
        inputDialog.setTitle("新建云相册");
        inputDialog.setOnConfirmListener(new InputDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String content) {
                createAlbum(studentId, content);
            }
        });
    }

    /**
     * Fetches the student's albums and hands a successful payload to showAlbumList. The call is
     * stored so cancelRequests can stop it.
     */
    private void loadAlbumList(String studentId) {
        albumListCall = ApiClient.getService("getAlbumList").getAlbumList(studentId);
        albumListCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {
                showToast("网络错误");
            }

            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> result = response.body();
                // A missing body, or a code other than 1, leaves the grid unchanged with no
                // message. The refresh indicator is still stopped in onFinish.
                if (result == null) return;
                if (result.getCode() == 1) {
                    JsonElement data = result.getData();
                    showAlbumList(data);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                finishRefreshing();
            }
        });
    }

    private void finishRefreshing() {
        prl_cloud_photo.finishRefresh();
        prl_cloud_photo.finishLoadMore();
    }

    /**
     * Parses the album array, prepends the create-album placeholder, and drops the source album.
     * For example, if the server returns [A, B, C] and groupId is B's id, the list becomes [blank,
     * A, B, C] and then [blank, A, C]. If groupId is null, equals never matches and all albums
     * stay.
     */
    private void showAlbumList(JsonElement data) {
        Type type = new TypeToken<List<CloudPhoto>>() {
        }.getType();
        albumList = JsonUtils.getInstance().fromJson(data, type);
        CloudPhoto photo = new CloudPhoto();
        // A null parse result becomes an empty list, so the create cell still appears.
        if (albumList == null)
            albumList = new ArrayList<>();
        albumList.add(0, photo);
        // hide the album the photos currently belong to
        for (int i = 0; i < albumList.size(); i++) {
            String itemGroupId = albumList.get(i).getGroupId();
            // Entries with an empty group id are never matched, which keeps any entry without an
            // id in the list.
            if (!TextUtils.isEmpty(itemGroupId) && itemGroupId.equals(this.groupId)) {
                // Only the first match is removed. Breaking right away also avoids continuing the
                // loop over shifted indices.
                albumList.remove(i);
                break;
            }
        }
        // Clearing before addAll replaces the grid contents instead of appending a second copy.
        adapter.clear();
        adapter.addAll(albumList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Creates an album with the name typed into the dialog. The loading indicator shown here is
     * hidden in onFinish. A non-1 code shows the server's message.
     */
    private void createAlbum(String studentId, String name) {
        showLoading("");
        createAlbumCall = ApiClient.getService("createAlbum").createAlbum(studentId, name);
        createAlbumCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {
                showToast("网络错误");
            }

            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> result = response.body();
                if (result == null) return;
                if (result.getCode() == 1) {
                    JsonElement data = result.getData();
                    addCreatedAlbum(data);
                } else
                    showToast(result.getMsg());
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                hideLoading();
            }
        });
    }

    private void addCreatedAlbum(JsonElement data) {
        CloudPhoto photo = JsonUtils.getInstance().fromJson(data, CloudPhoto.class);
        if (photo != null) {
            // Index 1 places the new album directly after the create cell. albumList is already
            // set here, because the create cell exists only after showAlbumList has run.
            albumList.add(1, photo);
            adapter.clear();
            adapter.addAll(albumList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * id and groupName come from the tapped album. groupName is used only in the success toast.
     */
    private void movePhotos(String id, String groupName) {
        String json;
        if (isAlbum) {
            MovePhoto photo = new MovePhoto();
            photo.setId(id);
            photo.setIds(photoIds);
            json = JsonUtils.getInstance().toJson(photo);
        } else {
            SaveCloudAlbum album = new SaveCloudAlbum();
            album.setGroupId(id);
            album.setStudentId(studentId);
            // Save mode requires photoIds to be non-null and non-empty, and only its first id is
            // sent.
            album.setMediaId(photoIds.get(0));
            json = JsonUtils.getInstance().toJson(album);
        }
        showLoading("");
        // The request body is the serialized object sent as UTF-8 JSON.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The endpoint follows the same isAlbum flag that chose the body type, so each body goes
        // to its matching service call.
        if (isAlbum)
            moveCall = ApiClient.getService("movePhoto").movePhoto(body);
        else
            moveCall = ApiClient.getService("cloudAddPhoto").addCloudPhoto(body);
        moveCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {

            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {
                showToast("网络错误");
            }

            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> result = response.body();
                if (result == null) return;
                if (result.getCode() == 1) {
                    showToast("已移动到 " + groupName + " 相册");
                    PhotoEvent event = new PhotoEvent();
                    // An event of type 4 is posted on the default EventBus for any subscribers.
                    // RESULT_OK then tells the starting activity that the operation succeeded.
                    event.setType(4);
                    EventBus.getDefault().post(event);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(result.getMsg());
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
     * Cancels whichever of the three stored calls have been started.
     */
    private void cancelRequests() {
        ApiClient.cancel(albumListCall);
        ApiClient.cancel(createAlbumCall);
        ApiClient.cancel(moveCall);
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        cancelRequests();
    }

    @Override
    protected void onDestroy() {
        // Pending calls are cancelled from both onRelease and onDestroy, before the superclass
        // teardown runs.
        cancelRequests();
        super.onDestroy();
    }
}
