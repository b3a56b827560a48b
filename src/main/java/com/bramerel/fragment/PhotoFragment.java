/*
 * Loads the linked child's albums from the server into the shared albumList and shows them through
 * CloudAlbumAdapter. initView and refreshData read the child id and student record from
 * PrefsHelper, then either show the link-a-child prompt or set the pull-to-refresh listener, whose
 * refresh calls loadAlbumList. A reply with code 1 goes to showAlbumList. For core flag "1",
 * albumList holds an empty CloudPhoto at index 0 as the create-album entry, and the item clicks,
 * sorting and deletion code account for that slot. Creating an album reloads the list, and both
 * kept calls are cancelled on detach.
 */
package com.bramerel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.login.ui.RelevanceChildActivity;
import com.bramerel.adapter.CloudAlbumAdapter;
import com.bramerel.ui.PhotoActivity;
import com.share.baseui.BaseEBFragment;
import com.share.pulltorefresh.PullToRefreshLayout;
import com.share.pulltorefresh.PullToRefreshListener;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.ApiResult;
import cyhc.com.ai_baby_family_android.model.CloudPhoto;
import cyhc.com.ai_baby_family_android.model.StudentInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ActivityNavigator;
import com.google.gson.reflect.TypeToken;
import unnamed.ApiClient;
import unnamed.AscendingComparator;
import unnamed.DescendingComparator;
import unnamed.ApiCallback;
import unnamed.PrefsHelper;
import unnamed.JsonUtils;
import unnamed.InputDialog;
import unnamed.SortPopupWindow;
import unnamed.PhotoEvent;

/**
 * Shows the cloud albums of the linked child in a grid with pull-to-refresh. It reloads on any
 * handled PhotoEvent and can re-sort the loaded list locally.
 */
public class PhotoFragment extends BaseEBFragment{
    @BindView(R.id.gv_photo)
    GridView gv_photo;
    /**
     * Its refresh listener drives loadAlbumList; autoRefresh starts the reloads from initView,
     * refreshData and onPhotoEvent.
     */
    @BindView(R.id.prl_cloud_photo)
    PullToRefreshLayout prl_cloud_photo;
    @BindView(R.id.tv_sort_photo)
    TextView tv_sort_photo;
    @BindView(R.id.ll_no_relevance)
    LinearLayout ll_no_relevance;
    @BindView(R.id.tv_relevance_baby)
    TextView tv_relevance_baby;

    /**
     * Passed to SortPopupWindow to mark the current order. showAlbumList sets it back to true on
     * every load without re-sorting the fresh list.
     */
    private boolean sortAscending = true; // 排序顺序：升序
    private CloudAlbumAdapter albumAdapter;
    /**
     * Current child id; empty means no child is linked. onRefresh and showCreateAlbumDialog read
     * this field when they run, not when their listeners were created.
     */
    private String studentId;
    /**
     * Shared by the adapter, the sort handlers and onActivityResult. It is null until the first
     * successful load, and for core users index 0 is the placeholder entry.
     */
    private List<CloudPhoto> albumList;
    /**
     * Only a result carrying this request code and RESULT_ALBUM_DELETED removes an album locally.
     */
    private final int photoRequestCode = 112;
    /**
     * refreshData does nothing while this is true; only initView clears it.
     */
    private boolean notInitialized = true;
    /**
     * Starts empty so any real child id counts as a change. refreshData reloads only when the id
     * differs from the one last loaded.
     */
    private String lastStudentId = "";
    /**
     * Its core flag, compared with "1", decides whether the placeholder entry is shown on load,
     * sort and click.
     */
    private StudentInfo studentInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photo;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Both values come from prefs, so the fragment follows whichever child was last stored
        // there.
        studentId = PrefsHelper.getStudentId(getActivity());
        studentInfo = PrefsHelper.getCurrentStudent(getActivity());
        // Cleared before branching, so refreshData works later even when no child is linked yet.
        notInitialized = false;
        // With no linked child, the prompt replaces the list and the sort button. Clicking the
        // prompt opens RelevanceChildActivity with the account phone under "phone".
        if (TextUtils.isEmpty(studentId)) {
            ll_no_relevance.setVisibility(View.VISIBLE);
            prl_cloud_photo.setVisibility(View.GONE);
            tv_sort_photo.setVisibility(View.GONE);
            final String phone = PrefsHelper.getAccount(getActivity());
            tv_relevance_baby.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", phone);
                    ActivityNavigator.open(getActivity(),RelevanceChildActivity.class,bundle);
                }
            });
        } else {
            // Recorded so refreshData can tell whether the child has changed since this load.
            lastStudentId = studentId;
            // loadAlbumList takes no page argument, so only pull-down refresh is enabled.
            prl_cloud_photo.setCanLoadMore(false);
            prl_cloud_photo.autoRefresh();
            prl_cloud_photo.setRefreshListener(new PullToRefreshListener() {
                @Override
                public void onRefresh() {
                    // Reads the field at refresh time, so a child id changed by refreshData is
                    // picked up.
                    loadAlbumList(studentId);
                }

                @Override
                public void onLoadMore() {}
            });
        }


        // Created on both branches, so the item listener and later loads always have an adapter to
        // fill, even before a child is linked.
        albumAdapter = new CloudAlbumAdapter(getActivity());
        gv_photo.setAdapter(albumAdapter);

        // 核心人物的第一项是新建相册入口
        gv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For core flag "1", position 0 is the create-album entry and albums start at 1.
                // The position sent to PhotoActivity counts that entry, which matches albumList
                // because the list holds the placeholder too.
                if("1".equals(studentInfo.getCoreFlag())){
                    if(position == 0){
                        showCreateAlbumDialog();
                    }else{
                        // Example: position 2 is the second real album, which sits at albumList
                        // index 2 behind the placeholder.
                        CloudPhoto photo = albumAdapter.getItem(position);
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), PhotoActivity.class);
                        intent.putExtra("cloudPhoto", photo);
                        intent.putExtra("position", position);
                        // The request code lets onActivityResult act only on results from this
                        // screen.
                        startActivityForResult(intent, photoRequestCode);
                    }
                }else{
                    // Without the placeholder, position equals the album's index in albumList.
                    CloudPhoto photo = albumAdapter.getItem(position);
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), PhotoActivity.class);
                    intent.putExtra("cloudPhoto", photo);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, photoRequestCode);
                }
            }
        });
    }

    /**
     * Re-reads the child id and student from prefs. It reloads only when a different baby is
     * flagged and the id changed, so returning to the same child keeps the current list.
     */
    public void refreshData() {
        if(!notInitialized){
            // Both conditions must hold to reload: this prefs flag and an id different from
            // lastStudentId. For example, a flagged switch back to the child already loaded does
            // nothing.
            boolean isDifferentBaby = PrefsHelper.isDifferentBaby(getActivity());
            studentId = PrefsHelper.getStudentId(getActivity());
            studentInfo = PrefsHelper.getCurrentStudent(getActivity());
            if (TextUtils.isEmpty(studentId)) {
                ll_no_relevance.setVisibility(View.VISIBLE);
                prl_cloud_photo.setVisibility(View.GONE);
                tv_sort_photo.setVisibility(View.GONE);
                final String phone = PrefsHelper.getAccount(getActivity());
                tv_relevance_baby.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("phone", phone);
                        ActivityNavigator.open(getActivity(),RelevanceChildActivity.class,bundle);
                    }
                });
            }else{
                // Restores the list views in case an earlier call hid them for a missing child.
                ll_no_relevance.setVisibility(View.GONE);
                prl_cloud_photo.setVisibility(View.VISIBLE);
                tv_sort_photo.setVisibility(View.VISIBLE);
                if(isDifferentBaby && !lastStudentId.equals(studentId)){
                    prl_cloud_photo.autoRefresh();
                    // Updated right after starting the refresh, so a second call for the same
                    // child skips the reload.
                    lastStudentId = studentId;
                    // The new listener reads the studentId field, which now holds the new child.
                    prl_cloud_photo.setRefreshListener(new PullToRefreshListener() {
                        @Override
                        public void onRefresh() {
                            loadAlbumList(studentId);
                        }
                        @Override
                        public void onLoadMore() {}
                    });
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoEvent(PhotoEvent event) {
        // Types 1 to 4 each start a full reload; any other type is ignored.
        switch (event.getType()) {
            case 1:
                prl_cloud_photo.autoRefresh();
                break;
            case 2:
                prl_cloud_photo.autoRefresh();
                break;
            case 3:
                prl_cloud_photo.autoRefresh();
                break;
            case 4:
                prl_cloud_photo.autoRefresh();
                break;
        }
    }

    @OnClick({R.id.tv_sort_photo})
    public void onViewClick(View v) {
        // Only the sort view is routed here; PhotoFragment_ViewBinding calls this on each
        // debounced click.
        switch (v.getId()) {
            case R.id.tv_sort_photo:
                showSortMenu(v);
                break;
        }
    }

    /**
     * 显示排序菜单
     */
    private void showSortMenu(View v) {
        // A new popup each time, seeded with the current order so it can mark it.
        SortPopupWindow popupWindow = new SortPopupWindow(getActivity());
        popupWindow.setSortAscending(sortAscending);
        popupWindow.show(v);
        popupWindow.setOnSortSelectedListener(new SortPopupWindow.OnSortSelectedListener() {
            @Override
            public void onAscending() {
                sortAscending = true;
                // Nothing to sort until a list has loaded.
                if (null == albumList) return;

                if("1".equals(studentInfo.getCoreFlag())){
                    // 本地 移除添加按钮
                    albumList.remove(0);
                    Collections.sort(albumList, new AscendingComparator());
                    // 添加添加按钮
                    CloudPhoto photo = new CloudPhoto();
                    albumList.add(0, photo);
                    albumAdapter.setShowAddItem(true);
                }else{
                    Collections.sort(albumList, new AscendingComparator());
                    albumAdapter.setShowAddItem(false);
                }

                // Refills the adapter from the re-sorted albumList and redraws the grid.
                albumAdapter.clear();
                albumAdapter.setData(albumList);
                albumAdapter.notifyDataSetChanged();

            }

            @Override
            public void onDescending() {
                sortAscending = false;
                if (null == albumList) return;

                // Same steps as onAscending, using the reverse comparator.
                if("1".equals(studentInfo.getCoreFlag())){
                    // 本地 移除添加按钮
                    albumList.remove(0);
                    Collections.sort(albumList, new DescendingComparator());
                    // 添加添加按钮
                    CloudPhoto photo = new CloudPhoto();
                    albumList.add(0, photo);
                    albumAdapter.setShowAddItem(true);
                }else{
                    Collections.sort(albumList, new DescendingComparator());
                    albumAdapter.setShowAddItem(false);
                }

                albumAdapter.clear();
                albumAdapter.setData(albumList);
                albumAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned position indexes albumList directly. For core users that index includes the
        // placeholder at 0.
        if (requestCode == photoRequestCode && resultCode == PhotoActivity.RESULT_ALBUM_DELETED) {
            if (null != data && data.hasExtra("position")) {
                // The default of 1 is not reached because hasExtra was checked. Example: a core
                // user who tapped cell 3 gets 3 back, and albumList.remove(3) drops that album
                // while the placeholder stays at 0.
                int position = data.getIntExtra("position", 1);
                if(null != albumList){
                    albumList.remove(position);
                    albumAdapter.clear();
                    albumAdapter.setData(albumList);
                    albumAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Confirming creates the album under the current linked child.
     */
    private void showCreateAlbumDialog() {
        // The entered name is passed as is; createAlbum reloads the list when the server replies
        // with code 1.
        InputDialog dialog = new InputDialog(getActivity());
        dialog.show();
        dialog.setTitle("新建云相册");
        dialog.setOnConfirmListener(new InputDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String inputStr) {
                createAlbum(studentId, inputStr);
            }
        });
    }

    /**
     * 相册列表
     */
    private Call<ApiResult<JsonElement>> albumListCall;
    /**
     * The parameter shadows the field, so the request uses the id passed by the caller; the call
     * is kept in albumListCall for cancelRequests.
     */
    private void loadAlbumList(final String studentId) {
        albumListCall = ApiClient.getService("getAlbumList").getAlbumList(studentId);
        albumListCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {

            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {
                showToast("网络错误");
            }

            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                // A null body, or a code other than 1, leaves albumList and the grid unchanged;
                // other codes show the server message.
                ApiResult<JsonElement> bean = response.body();
                if (null != bean) {
                    if (bean.getCode() == 1) {
                        JsonElement albumListData = bean.getData();
                        showAlbumList(albumListData);
                    } else {
                        showToast(bean.getMsg());
                    }
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Stops the refresh indicator from the callback's finish hook rather than from
                // onSuccess or onError.
                finishRefresh();
            }
        });
    }

    private void finishRefresh() {
        // Ends both indicators on the layout, even though load-more is turned off in initView.
        prl_cloud_photo.finishRefresh();
        prl_cloud_photo.finishLoadMore();
    }

    private void showAlbumList(JsonElement albumListData) {
        sortAscending = true;
        // The TypeToken carries List<CloudPhoto> so the parser can build typed elements from the
        // JSON data.
        Type listType = new TypeToken<List<CloudPhoto>>() {}.getType();
        if (null != albumList) {
            albumList.clear();
        }
        albumList = JsonUtils.getInstance().fromJson(albumListData, listType);
        albumAdapter.clear();

        // 核心人物在首位放置新建相册入口
        if("1".equals(studentInfo.getCoreFlag())){
            // A null list is replaced only for core users, who need a list to hold the
            // placeholder. For others albumList can stay null, which onActivityResult checks.
            if(albumList == null){
                albumList = new ArrayList<>();
            }

            CloudPhoto photo = new CloudPhoto();
            // Example: three albums from the server become four entries, with the placeholder at 0
            // and the albums at 1 to 3.
            albumList.add(0, photo);
            albumAdapter.setShowAddItem(true);
        } else{
            albumAdapter.setShowAddItem(false);
        }
        albumAdapter.setData(albumList);
        albumAdapter.notifyDataSetChanged();
    }

    /**
     * 创建云相册
     * @param albumName 相册名称
     */
    private Call<ApiResult<JsonElement>> createAlbumCall;
    private void createAlbum(final String studentId, String albumName) {
        // The loading indicator shown here is hidden in onFinish.
        showLoading("");
        createAlbumCall = ApiClient.getService("createAlbum").createAlbum(studentId, albumName);
        createAlbumCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {

            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {
                showToast("网络错误");
            }

            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> bean = response.body();
                if (null != bean) {
                    if (bean.getCode() == 1) {
                        // Reloads with the id captured when the dialog was confirmed, not the
                        // current field.
                        loadAlbumList(studentId);
                    } else {
                        showToast(bean.getMsg());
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

    private void cancelRequests() {
        // Cancels the most recently kept list and create calls.
        ApiClient.cancel(albumListCall);
        ApiClient.cancel(createAlbumCall);
    }

    @Override
    public void onDetach() {
        // Requests are cancelled before the base class detaches.
        cancelRequests();
        super.onDetach();
    }
}
