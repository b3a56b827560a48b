/*
 * Shows a paged feed of class work for the student stored in preferences, or a prompt to link a
 * child when no student id is stored. Pull-to-refresh and load-more call loadMedia, which parses
 * each page in bindWorkList into WorkListAdapter. Actions inside list items arrive as MediaEvent
 * objects on the main thread and are routed by type to the comment box, report dialogs, praise
 * toggling or comment deletion. The comment bar belongs to the host activity: setCommentVisibility
 * opens it and measures the target row, then a global layout listener reads the keyboard height
 * and scrolls that row to sit just above the bar. The reply target fields set by a comment event
 * are read later by sendComment, and every network call is kept in a field so cancelRequests can
 * cancel it on release or detach.
 */
package com.rallavo.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.campus.adapter.widget.util.CommentConfig;
import com.campus.adapter.widget.util.CommentListView;
import com.campus.adapter.widget.util.SpacingItemDecoration;
import com.rallavo.adapter.WorkListAdapter;
import com.rallavo.keybord.widget.KPSwitchPanelLinearLayout;
import com.rallavo.keybord.widget.KPSwitchRootLinearLayout;
import com.rallavo.ui.ReportActivity;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.google.gson.JsonElement;
import com.login.ui.RelevanceChildActivity;
import com.bramerel.imagewidget.MultiImageView;
import com.bramerel.imagewidget.ImageLoadingListener;
import com.bramerel.ui.MovePhotoActivity;
import com.share.baseui.BaseEBFragment;
import com.share.pulltorefresh.PullToRefreshLayout;
import com.share.pulltorefresh.PullToRefreshListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.ApiResult;
import cyhc.com.ai_baby_family_android.model.MediaComment;
import cyhc.com.ai_baby_family_android.model.MediaImage;
import cyhc.com.ai_baby_family_android.model.StudentInfo;
import cyhc.com.ai_baby_family_android.model.WorkList;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ActivityNavigator;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiService;
import unnamed.BottomMenuDialog;
import unnamed.ConfirmDialog;
import unnamed.DisplayUtil;
import unnamed.EmotionManager;
import unnamed.ImageLoader;
import unnamed.JsonUtils;
import unnamed.KeyboardStateUtil;
import unnamed.MediaEvent;
import unnamed.MenuType;
import unnamed.PanelSwitchHelper;
import unnamed.PrefsHelper;
import com.google.gson.reflect.TypeToken;

/**
 * 作品
 */
public class ClassWorkFragment extends BaseEBFragment implements MultiImageView.OnPictureClickListener {

    /**
     * Shown in place of the feed when no student id is stored; tv_relevance_baby then opens the
     * child-linking screen with the stored account.
     */
    @BindView(R.id.ll_no_relevance)
    LinearLayout ll_no_relevance;

    @BindView(R.id.tv_relevance_baby)
    TextView tv_relevance_baby;


    /**
     * Empty-state panel shown when a refresh returns no items; tapping it hides itself, shows the
     * list again and starts another refresh.
     */
    @BindView(R.id.ll_no_work_data)
    LinearLayout ll_no_work_data;

    @BindView(R.id.tv_no_work_hint)
    TextView tv_no_work_hint;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.prl_campus_work)
    PullToRefreshLayout prl_campus_work;

    /**
     * The comment bar views below are looked up in the host activity's layout, not this
     * fragment's, so they outlive this fragment's view.
     */
    RelativeLayout bodyLayout;
    private LinearLayout editBodyLayout;
    private KPSwitchRootLinearLayout rootLayout;
    private KPSwitchPanelLinearLayout emotionPanel;
    private ImageView plusButton;
    private LinearLayout emotionLayout;
    private EditText commentEdit;
    private TextView sendButton;
    /**
     * Filled in by the global layout listener and read by computeScrollOffset; keyboardHeight also
     * serves as the last seen value, so identical layout passes are skipped.
     */
    private int editBodyHeight;
    private int keyboardHeight;
    private int rootHeight;
    /**
     * Reply target copied from the latest type 2 MediaEvent: sendComment posts mediaId and
     * parentUserId, and its success callback appends to the adapter item at workPosition.
     */
    private String mediaId;
    private String parentUserId;
    private String replyName;
    private int workPosition;
    /**
     * Height of the row being commented on, taken in computeReplyOffset; it keeps its old value
     * when that row is off screen.
     */
    private int itemHeight;
    private LinearLayoutManager layoutManager;
    private WorkListAdapter workAdapter;
    /**
     * Space between the bottom of the replied-to comment view and the bottom of its work row,
     * summed level by level in computeReplyOffset.
     */
    private int replyOffset;
    private ImageWatcherHelper imageWatcher;
    /**
     * Image list from the latest type 1 event; the long-press menu indexes it with the viewer's
     * picture position.
     */
    private List<MediaImage> mediaImages;
    /**
     * True while the emotion panel has focus; it decides whether the keyboard listener measures
     * the whole comment root or only the edit bar.
     */
    private boolean panelShowing = false;
    private Call<ApiResult<JsonElement>> listCall;
    /**
     * Next page to request, starting at 1. A refresh resets it to 1, and it only advances after a
     * successful response, so after the first load it is 2.
     */
    private int page = 1;
    private int pageSize = 15;
    /**
     * Fixed query values, sent unchanged on every list request.
     */
    private String mediaType = "2";
    private String orderType = "0";
    private Call<ApiResult<JsonElement>> saveCommentCall;
    private Call<ApiResult<JsonElement>> praiseCall;
    private Call<ApiResult<JsonElement>> deleteCommentCall;
    /**
     * Config of the open comment box, or null when it was hidden by a caller that passed null; the
     * keyboard listener scrolls only when it is set.
     */
    private CommentConfig commentConfig;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;
    /**
     * Starts true and is cleared in initView, so refreshData does nothing until the views exist.
     */
    private boolean firstResume = true;
    private StudentInfo studentInfo;
    /**
     * Stored student id sent with each list request; lastRelevanceId holds the id the feed was
     * last loaded for and starts as "" so equals never sees null.
     */
    private String relevanceId;
    private String lastRelevanceId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_work;
    }

    /**
     * bindViews must run before listenKeyboardHeight, because the listener is attached to
     * bodyLayout, which bindViews looks up.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Clearing the flag here lets later refreshData calls act.
        firstResume = false;
        //初始化图片框架
        initImageWatcher();
        //初始化控件
        bindViews();
        //设置recyclerView
        initRecyclerView();
        //监听键盘的显示与隐藏
        listenKeyboardHeight();
        //获取当前的宝贝
        studentInfo = PrefsHelper.getCurrentStudent(getActivity());
        relevanceId = PrefsHelper.getStudentId(getActivity());
        // No linked child: hide the feed and make the prompt button open the linking screen,
        // passing the account under "phone".
        if (TextUtils.isEmpty(relevanceId)) {
            ll_no_relevance.setVisibility(View.VISIBLE);
            prl_campus_work.setVisibility(View.GONE);
            //没有关联小孩
            final String account = PrefsHelper.getAccount(getActivity());
            tv_relevance_baby.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", account);
                    ActivityNavigator.open(getActivity(), RelevanceChildActivity.class, bundle);
                }
            });

        } else {
            // Remembering the id lets refreshData skip reloading when the same child is still
            // selected.
            lastRelevanceId = relevanceId;
            //有关联小孩
            prl_campus_work.autoRefresh();
            //刷新加载更多
            prl_campus_work.setRefreshListener(new PullToRefreshListener() {
                @Override
                public void onRefresh() {
                    // Going back to page 1 pairs with isLoadMore false, so bindWorkList clears the
                    // adapter before adding the new first page.
                    page = 1;
                    loadMedia(false, mediaType, orderType);
                }

                @Override
                public void onLoadMore() {
                    loadMedia(true, mediaType, orderType);
                }
            });
        }
    }

    /**
     * Called from outside to re-read the stored student. With no id it shows the linking prompt.
     * Otherwise it reloads only when PrefsHelper reports a different baby and the id differs from
     * lastRelevanceId. For example, last "A" and now "B" with the flag set reloads; still "A" does
     * nothing.
     */
    public void refreshData() {
        if (!firstResume) {
            boolean differentBaby = PrefsHelper.isDifferentBaby(getActivity());
            relevanceId = PrefsHelper.getStudentId(getActivity());
            studentInfo = PrefsHelper.getCurrentStudent(getActivity());
            if (TextUtils.isEmpty(relevanceId)) {
                ll_no_relevance.setVisibility(View.VISIBLE);
                prl_campus_work.setVisibility(View.GONE);
                //没有关联小孩
                final String account = PrefsHelper.getAccount(getActivity());
                tv_relevance_baby.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("phone", account);
                        ActivityNavigator.open(getActivity(), RelevanceChildActivity.class, bundle);
                    }
                });
            } else {
                //有关联小孩
                if (differentBaby && !lastRelevanceId.equals(relevanceId)) {
                    // Any earlier prompt or empty view is hidden first, since the previous state
                    // may have been either one.
                    ll_no_relevance.setVisibility(View.GONE);
                    ll_no_work_data.setVisibility(View.GONE);
                    prl_campus_work.setVisibility(View.VISIBLE);
                    prl_campus_work.autoRefresh();
                    lastRelevanceId = relevanceId;
                    //刷新加载更多
                    prl_campus_work.setRefreshListener(new PullToRefreshListener() {
                        @Override
                        public void onRefresh() {
                            page = 1;
                            loadMedia(false, mediaType, orderType);
                        }

                        @Override
                        public void onLoadMore() {
                            loadMedia(true, mediaType, orderType);
                        }
                    });
                }
            }
        }
    }

    /**
     * 初始化图片 查看器
     */
    private void initImageWatcher() {
        // A long press on a picture opens a bottom menu with a save action; what its report action
        // does depends on the student's core flag.
        imageWatcher = ImageWatcherHelper.with(getActivity(), new ImageLoader());
        imageWatcher.setLoadingUIProvider(new ImageLoadingListener());

        // 默认长按回调
        imageWatcher.setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView pictureView, final Uri pictureUrl, final int position) {
                final String imageUri = pictureUrl.toString();
                BottomMenuDialog bottomMenuDialog = new BottomMenuDialog(getActivity());
                bottomMenuDialog.setMenuType(MenuType.SAVE);
                bottomMenuDialog.setImageUri(imageUri);
                bottomMenuDialog.setAlbum(isAlbum);
                // When the core flag is "1" the report entry is hidden, and onReport below moves
                // the picture to an album instead of reporting it.
                if ("1".equals(studentInfo.getCoreFlag())) {
                    bottomMenuDialog.setShowReport(false);
                } else {
                    bottomMenuDialog.setShowReport(true);
                }
                bottomMenuDialog.show(findViewById(R.id.ll_class_work));
                bottomMenuDialog.setOnMenuActionListener(new BottomMenuDialog.OnMenuActionListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onSave() {
                        // requestEach emits one Permission per requested name. Only a grant saves
                        // the image; both refusal branches show the same toast.
                        new RxPermissions(getActivity())
                                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Permission>() {
                                    @Override
                                    public void accept(Permission permission) throws Exception {
                                        handlePermission(permission);
                                    }

                                    public void handlePermission(Permission permission) throws Exception {
                                        if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                            if (permission.granted) {
                                                saveImage(imageUri);
                                            } else if (permission.shouldShowRequestPermissionRationale) {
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
                        // With core flag "1" the picture is forwarded to MovePhotoActivity by its
                        // media id. In every other case this action saves the image, the same as
                        // onSave.
                        if ("1".equals(studentInfo.getCoreFlag())) {
                            //查看大图 转存相册
                            if (mediaImages != null) {
                                // The viewer position is used as an index into mediaImages, the
                                // list from the last type 1 event, so the two must be in the same
                                // order.
                                String pictureMediaId = mediaImages.get(position).getMediaId();
                                ArrayList<String> mediaIds = new ArrayList<>();
                                mediaIds.add(pictureMediaId);
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), MovePhotoActivity.class);
                                intent.putExtra("stringList", mediaIds);
                                intent.putExtra("isAlbum", isAlbum);
                                startActivity(intent);
                            }
                        } else {
                            //保存图片
                            new RxPermissions(getActivity())
                                    .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .subscribe(new Consumer<Permission>() {
                                        @Override
                                        public void accept(Permission permission) throws Exception {
                                            handlePermission(permission);
                                        }

                                        public void handlePermission(Permission permission) throws Exception {
                                            if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                                if (permission.granted) {
                                                    saveImage(imageUri);
                                                } else if (permission.shouldShowRequestPermissionRationale) {
                                                    showToast("请开启权限");
                                                } else {
                                                    showToast("请开启权限");
                                                }
                                            }
                                        }
                                    });
                        }
                    }
                });

            }
        });
    }

    /**
     * Downloads the picture at url and stores it under a file name built from the current
     * millisecond count plus ".jpg". On success the body is written on a new thread, and the
     * resulting path goes to mediaScanHandler; an HTTP error or failure shows a network toast.
     */
    private void saveImage(String url) {
        final ApiService api = ApiClient.getService("");
        //以当前时间作为文件名称
        final String imageFileName = System.currentTimeMillis() + ".jpg";
        AsyncTask<Void, Integer, Void> downloadTask = new AsyncTask<Void, Integer, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                api.downloadFile(url).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // The write happens off the callback thread, and its result
                                    // goes back through a Message so the toast and scan run where
                                    // mediaScanHandler was created.
                                    String filePath = ActivityNavigator.saveResponseToFile(response.body(), imageFileName);
                                    //返回保存的文件路径
                                    Message message = Message.obtain();
                                    message.obj = filePath;
                                    mediaScanHandler.sendMessage(message);
                                }
                            }).start();
                        } else {
                            showToast("网络错误");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        showToast("网络错误");
                    }
                });
                return null;
            }
        };
        downloadTask.execute();
    }

    @SuppressLint("HandlerLeak")
    private Handler mediaScanHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String filePath = (String) msg.obj;
            if (!TextUtils.isEmpty(filePath)) {
                showToast("已保存至DCIM/AiShiGuang/文件夹");
                MediaScannerConnection.scanFile(getActivity(),
                        new String[]{
                                filePath
                        }, new String[]{
                                "image/jpeg"
                        }, new MediaScannerConnection.OnScanCompletedListener() {

                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                // Once the scan completes, the scanned uri is also broadcast with
                                // ACTION_MEDIA_SCANNER_SCAN_FILE so gallery apps pick up the saved
                                // file.
                                Intent mediaScanIntent = new Intent(
                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                mediaScanIntent.setData(uri);
                                getActivity().sendBroadcast(mediaScanIntent);
                            }
                        });
            }
        }
    };

    /**
     * Sets up the list with a linear layout, item spacing and the adapter, with this fragment as
     * its picture click listener.
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        //上下左右的间距
        recyclerView.addItemDecoration(new SpacingItemDecoration(2, true));
        //触摸隐藏评论框事件
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the comment bar is visible, a touch on the list only closes it; returning
                // true stops that touch from scrolling. Otherwise it returns false and the list
                // handles the touch as usual.
                if (rootLayout.getVisibility() == View.VISIBLE) {
                    setCommentVisibility(View.GONE, null);
                    return true;
                }
                return false;
            }
        });
        //adapter
        workAdapter = new WorkListAdapter(getActivity());
        workAdapter.setPicClickListener(this);
        recyclerView.setAdapter(workAdapter);
    }

    /**
     * Looks up the comment bar views in the activity, wires emotion input, panel switching and the
     * send button. It runs again on every comment event, so each call repeats these registrations.
     */
    private void bindViews() {
        bodyLayout = getActivity().findViewById(R.id.bodyLayout);
        editBodyLayout = getActivity().findViewById(R.id.ll_editTextBody);
        commentEdit = getActivity().findViewById(R.id.et_circle);
        // The empty click listeners on the edit bar and emotion area take taps that would
        // otherwise reach the views behind them.
        editBodyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        rootLayout = getActivity().findViewById(R.id.kps_root_ll);
        emotionPanel = getActivity().findViewById(R.id.panel_root);
        plusButton = getActivity().findViewById(R.id.plus_iv);
        emotionLayout = getActivity().findViewById(R.id.ll_emotion);

        emotionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        //表情绑定到输入框
        EmotionManager.getInstance(getActivity()).bindEditText(commentEdit);

        // This keyboard observer only logs the change; scrolling is done by the listener in
        // listenKeyboardHeight.
        KeyboardStateUtil.observe(getActivity(), emotionPanel, new KeyboardStateUtil.KeyboardStateListener() {
            @Override
            public void onKeyboardStateChanged(boolean isShowing) {
                Log.d("classwork", String.format("Keyboard is %s", isShowing ? "showing" : "hiding"));
            }
        });

        PanelSwitchHelper.attach(emotionPanel, plusButton, commentEdit, new PanelSwitchHelper.FocusChangeListener() {
            @Override
            public void onFocusChanged(View focusView, boolean hasFocus) {
                // The panel gaining focus swaps the button to the keyboard icon and sets
                // panelShowing. That flag changes which bar the layout listener measures.
                if (hasFocus) {
                    commentEdit.clearFocus();
                    panelShowing = true;
                    commentEdit.setFocusable(true);
                    commentEdit.setFocusableInTouchMode(true);
                    commentEdit.requestFocus();
                    plusButton.setImageResource(R.drawable.chatting_plus_btn_keybord);
                } else {
                    // Losing panel focus hands focus back to the edit text and restores the plus
                    // icon.
                    commentEdit.requestFocus();
                    panelShowing = false;
                    plusButton.setImageResource(R.drawable.chatting_plus_btn_icon);
                }
            }
        });


        sendButton = getActivity().findViewById(R.id.sendIv);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is trimmed, so input made only of spaces counts as empty and shows the
                // prompt toast.
                String commentStr = commentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(commentStr)) {
                    showToast("请输入评论内容");
                } else {
                    sendComment(commentStr);
                    // The bar closes right after the request is queued. Hiding clears replyName
                    // and the text, but mediaId, parentUserId and workPosition stay for the
                    // success callback.
                    setCommentVisibility(View.GONE, null);
                }
            }
        });

        ll_no_work_data.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ll_no_work_data.setVisibility(View.GONE);
                prl_campus_work.setVisibility(View.VISIBLE);
                prl_campus_work.autoRefresh();
            }
        });

    }

    /**
     * Passed as the album flag to the long-press menu and to MovePhotoActivity.
     */
    private boolean isAlbum = false;

    /**
     * EventBus delivers these on the main thread. Every event closes the comment box first, and
     * then its integer type picks the action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaEvent(MediaEvent event) {
        int type = event.getType();
        setCommentVisibility(View.GONE, null);
        switch (type) {
            case 2:
                //评论
                CommentConfig commentConfig = event.getCommentConfig();
                mediaId = commentConfig.getMediaId();
                parentUserId = commentConfig.getParentUserId();
                replyName = commentConfig.getReplyName();
                workPosition = commentConfig.getPosition();
                // The box was already closed at the start of this method, so this check finds it
                // GONE and the box opens with the event's config.
                if (rootLayout.getVisibility() == View.VISIBLE) {
                    setCommentVisibility(View.GONE, null);
                } else {
                    setCommentVisibility(View.VISIBLE, commentConfig);
                }
                // Binding again re-fetches the activity's comment bar views before the user types.
                bindViews();
                break;
            case 3:
                //作品举报
                final WorkList work = event.getWork();
                BottomMenuDialog bottomMenuDialog = new BottomMenuDialog(getActivity());
                bottomMenuDialog.setWork(work);
                bottomMenuDialog.setMenuType(MenuType.REPORT);
                bottomMenuDialog.show(findViewById(R.id.ll_class_work));
                bottomMenuDialog.setShowDelete(false);
                bottomMenuDialog.setOnReportListener(new BottomMenuDialog.OnReportListener() {
                    @Override
                    public void onReport() {
                        String id = work.getId();
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), ReportActivity.class);
                        intent.putExtra("id", id);
                        //作品的ID 作品类型传1
                        intent.putExtra("type", "1");
                        startActivity(intent);
                    }
                });
                break;
            case 1:
                //查看多图
                mediaImages = event.getMediaImages();
                break;
            case 4:
                //点赞/取消点赞
                WorkList clickWork = event.getWork();
                togglePraise(clickWork);
                break;
            case 5:
                //删除评论
                final MediaComment comment = event.getComment();
                // Adapter index of the work that owns the comment; deleteComment removes the
                // comment from that item's list.
                final int position = event.getPosition();
                ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
                confirmDialog.show();
                confirmDialog.setMessage("删除");
                confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        deleteComment(comment, position);
                    }
                });
                break;
            case 6:
                showReportDialog(event);
                break;
            default:
                break;
        }
    }

    /**
     * After confirmation, opens ReportActivity with the comment's id and type "2", read from the
     * event when the dialog is built.
     */
    private void showReportDialog(MediaEvent event) {
        final MediaComment comment = event.getComment();
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
        confirmDialog.show();
        confirmDialog.setMessage("举报");
        confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                String id = comment.getId();
                Intent intent = new Intent();
                intent.setClass(getActivity(), ReportActivity.class);
                intent.putExtra("id", id);
                //评论的ID 评论类型传2
                intent.putExtra("type", "2");
                startActivity(intent);
            }
        });
    }


    /**
     * Show or hide the comment input box
     */
    public void setCommentVisibility(int visibility, CommentConfig commentConfig) {
        this.commentConfig = commentConfig;
        plusButton.setImageResource(R.drawable.chatting_plus_btn_icon);
        rootLayout.setVisibility(visibility);
        computeReplyOffset(commentConfig);
        if (View.VISIBLE == visibility) {

            // The hint names the reply target only when a reply name exists; otherwise it keeps
            // the hint set by the last hide.
            if (!TextUtils.isEmpty(replyName)) {
                commentEdit.setHint("回复" + replyName + ":");
            }
            commentEdit.requestFocus();
            ActivityNavigator.showKeyboard(commentEdit.getContext(), commentEdit);
        } else if (View.GONE == visibility) {
            // Hiding resets the reply name, text and hint, and closes both the keyboard and the
            // emotion panel, so the next open starts empty.
            replyName = "";
            commentEdit.setText("");
            commentEdit.setHint("评论");
            ActivityNavigator.hideKeyboard(commentEdit.getContext(), commentEdit);
            emotionPanel.setVisibility(View.GONE);
        }
    }

    /**
     * A null config returns at once. A top-level comment only updates itemHeight; a reply also
     * measures replyOffset inside the row.
     */
    private void computeReplyOffset(CommentConfig commentConfig) {
        if (commentConfig == null) {
            return;
        }
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        // The child index is relative to the first visible row. For example, adapter position 7
        // with row 5 first visible gives child 2. When the row is off screen this is null, and
        // itemHeight and replyOffset keep their previous values.
        View workView = layoutManager.getChildAt(commentConfig.getPosition() - firstPosition);
        if (workView != null) {
            itemHeight = workView.getHeight();
        }
        if (workView != null && commentConfig.getType() == CommentConfig.Type.REPLY) {
            CommentListView commentLv = workView.findViewById(R.id.commentList);
            if (commentLv == null) {
                return;
            }
            // The replied-to comment is taken as the comment list child at the config's comment
            // index; when no such child exists, replyOffset keeps its old value.
            View commentItemView = commentLv.getChildAt(commentConfig.getCommentPosition());
            if (commentItemView != null) {
                View parentView;

                //评论item间的间距
                replyOffset = 0;
                do {

                    int bottom = commentItemView.getBottom();
                    parentView = (View) commentItemView.getParent();
                    if (parentView != null) {
                        replyOffset += parentView.getHeight() - bottom;
                        commentItemView = parentView;
                    }
                } while (parentView != null && parentView != workView);
            }
        }
    }

    /**
     * 监听键盘高度
     */
    private void listenKeyboardHeight() {
        // The keyboard height is the screen height minus the visible frame's height. With a 1920
        // screen, a 60 status bar and a visible bottom of 1100, it is 1920 - 1040 = 880. With no
        // keyboard the bottom is 1920 and the result is 60.
        bodyLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                bodyLayout.getWindowVisibleDisplayFrame(r);
                int statusBarH = getStatusBarHeight();
                int screenH = bodyLayout.getRootView().getHeight();

                // Forcing the top to the status bar height makes every measurement start from the
                // same point, whatever top the window reports.
                if (r.top != statusBarH) {
                    r.top = statusBarH;
                }

                int keyboardH = screenH - (r.bottom - r.top);

                if (keyboardH == keyboardHeight) {
                    //有变化时才处理
                    return;
                }

                // Heights are stored before the 150 check, so closing the keyboard also updates
                // keyboardHeight and the next opening counts as a change.
                keyboardHeight = keyboardH;
                rootHeight = screenH;
                if (panelShowing) {
                    editBodyHeight = rootLayout.getHeight();
                } else {
                    editBodyHeight = editBodyLayout.getHeight();
                }

                // Anything under 150 pixels, such as the bare 60 status bar case, is treated as no
                // keyboard, and the list is not moved.
                if (keyboardH < 150) {
                    //说明是隐藏键盘的情况
                    return;
                }
                //偏移listView
                if (layoutManager != null && commentConfig != null) {
                    // The offset is measured from the list top to the row top, and
                    // computeScrollOffset picks it so the row ends just above the input bar.
                    layoutManager.scrollToPositionWithOffset(commentConfig.getPosition(), computeScrollOffset(commentConfig));
                }
            }
        });
    }

    /**
     * Returns a pixel height: the app's default dimension when the fragment is not added,
     * otherwise the platform dimension looked up by name, or 0 when that lookup finds nothing.
     */
    private int getStatusBarHeight() {
        int result = 0;
        if (!isAdded()) {
            //fragment not attached to an activity; use the default status bar height
            result = getResources().getDimensionPixelSize(R.dimen.default_status_bar_height);
        } else {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    /**
     * The offset is the height left above the keyboard, the bar and 48dp, minus the row height.
     * For example, 1920 - 600 - 880 - 120 - 144 (48dp at density 3) = 176. A reply adds
     * replyOffset, e.g. 176 + 120 = 296, so the replied comment rather than the row bottom sits
     * above the bar.
     */
    private int computeScrollOffset(CommentConfig commentConfig) {
        if (commentConfig == null) {
            return 0;
        }
        int offset = rootHeight - itemHeight - keyboardHeight - editBodyHeight - DisplayUtil.dp2px(getActivity(), 48.0F);
        if (commentConfig.getType() == CommentConfig.Type.REPLY) {
            return offset + replyOffset;
        } else {
            return offset;
        }
    }

    @Override
    public void onPictureClick(ImageView imageView, SparseArray<ImageView> imageGroup, List<Uri> urlList) {
        // Passes the tapped view, its sibling views and all URIs, so the viewer can open at the
        // tapped picture and page through the group.
        imageWatcher.show(imageView, imageGroup, urlList);
    }

    /****
     * 处理activity back按键事件调用
     */
    public boolean onBackPressed() {
        boolean result = false;
        if (null != imageWatcher) {
            result = imageWatcher.handleBackPressed();
        }
        if (emotionPanel != null && emotionPanel.getVisibility() == View.VISIBLE) {
            setCommentVisibility(View.GONE, commentConfig);
            result = true;
        }
        return result;
    }

    /**
     * 处理back按键隐藏评论框
     */
    public boolean handleBackKey(KeyEvent event) {
        if (rootLayout != null) {
            //隐藏评论框
            if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK && rootLayout.getVisibility() == View.VISIBLE) {
                setCommentVisibility(View.GONE, null);
                return true;
            }
        }
        return false;
    }

    /**
     * 加载作品图片视频
     */
    private void loadMedia(final boolean isLoadMore, String mediaType, String orderType) {
        // The call is kept so cancelRequests can cancel it; a new load replaces the earlier
        // reference.
        listCall =
                ApiClient.getService("getSchoolMedia")
                        .getSchoolMedia(relevanceId, mediaType, orderType, page, pageSize);
        listCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> apiResult = response.body();
                if (apiResult != null) {
                    if (apiResult.getCode() == 1) {
                        //返回数据成功
                        JsonElement apiResultData = apiResult.getData();
                        bindWorkList(apiResultData, isLoadMore);
                        page++;
                    } else {
                        showToast(apiResult.getMsg());
                    }
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // One callback serves both refresh and load-more, so both indicators are stopped
                // here.
                finishRefresh();
            }


            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {
                showToast("网络错误");
            }
        });

    }

    private void finishRefresh() {
        prl_campus_work.finishRefresh();
        prl_campus_work.finishLoadMore();
    }

    /**
     * Parses the data as a List of WorkList; the anonymous TypeToken subclass keeps the generic
     * element type for Gson. A refresh clears the adapter and switches between the list and the
     * empty view, while an empty load-more only shows the "all loaded" toast.
     */
    private void bindWorkList(JsonElement apiResultData, boolean isLoadMore) {
        Type listType = new TypeToken<List<WorkList>>() {
        }.getType();
        List<WorkList> workList = JsonUtils.getInstance().fromJson(apiResultData, listType);
        if (!isLoadMore) {
            //刷新或第一次加载
            workAdapter.clearData();
            if (workList != null && workList.size() != 0) {
                //数据不为空
                ll_no_work_data.setVisibility(View.GONE);
                prl_campus_work.setVisibility(View.VISIBLE);
            } else {
                ll_no_work_data.setVisibility(View.VISIBLE);
                prl_campus_work.setVisibility(View.GONE);
                tv_no_work_hint.setText("您所在的班级暂时没有发布活动哦~");
            }
        } else {
            //加载更多
            if (workList == null || workList.size() == 0) {
                showToast("已经全部加载完毕");
            }
        }
        // addData runs even for a null or empty result, after the clear on refresh.
        workAdapter.addData(workList);
        workAdapter.notifyDataSetChanged();
    }

    /**
     * 发送评论
     */
    private void sendComment(String comment) {
        if (TextUtils.isEmpty(mediaId)) {
            showToast("评论失败");
        } else {
            showLoading("");
            final MediaComment commentBean = new MediaComment();
            commentBean.setComment(comment);
            commentBean.setMediaId(mediaId);
            commentBean.setParentUserId(parentUserId);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonUtils.getInstance().toJson(commentBean));
            saveCommentCall =
                    ApiClient.getService("saveMediaComment")
                            .saveMediaComment(body);
            saveCommentCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
                @Override
                protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                    ApiResult<JsonElement> apiResult = response.body();
                    if (apiResult != null) {
                        if (apiResult.getCode() == 1) {
                            //返回数据成功
                            JsonElement apiResultData = apiResult.getData();
                            Log.e("classwork", "apiResultData = " + apiResultData);
                            // The server's reply is parsed as the saved comment and appended to
                            // the item's comment list, so the new comment appears without
                            // reloading the page.
                            MediaComment mediaComment = JsonUtils.getInstance().fromJson(apiResultData, MediaComment.class);
                            // workPosition is read when the response arrives, so it holds the
                            // value from the latest comment event at that moment.
                            workAdapter.getData().get(workPosition).getCommentForm().add(mediaComment);
                            workAdapter.notifyDataSetChanged();
                        } else {
                            //返回数据失败
                            showToast(apiResult.getMsg());
                        }
                    }
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    hideLoading();
                }

                @Override
                protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {
                    showToast("网络错误");
                }
            });
        }

    }

    /**
     * 点赞/取消点赞
     */
    private void togglePraise(final WorkList work) {
        showLoading("");
        String mediaId = work.getId();
        String display = work.getDisplay();
        if (TextUtils.isEmpty(display)) {
            display = "0";
        }
        praiseCall = ApiClient.getService("praise")
                .praise(mediaId, display);
        praiseCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> apiResult = response.body();
                if (apiResult != null) {
                    if (apiResult.getCode() == 1) {
                        // The flip uses the work's state at response time: empty or "0" becomes
                        // "1" with one more like, anything else becomes "0" with one fewer. For
                        // example, "0" with 4 likes becomes "1" with 5.
                        String display = work.getDisplay();
                        int mediaLikes = work.getMediaLikes();
                        if (TextUtils.isEmpty(display) || "0".equals(display)) {
                            work.setMediaLikes(mediaLikes + 1);
                            work.setDisplay("1");
                        } else {
                            work.setMediaLikes(mediaLikes - 1);
                            work.setDisplay("0");
                        }
                        workAdapter.notifyDataSetChanged();
                    } else {
                        //返回数据失败
                        showToast(apiResult.getMsg());
                    }
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {
                showToast("网络错误");
            }
        });
    }

    /**
     * 删除评论
     */
    private void deleteComment(final MediaComment comment, final int position) {
        showLoading("");
        String commentId = comment.getId();
        deleteCommentCall = ApiClient.getService("delMediaComment")
                .deleteMediaComment(commentId);
        deleteCommentCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> apiResult = response.body();
                if (apiResult != null) {
                    if (apiResult.getCode() == 1) {
                        //返回数据成功
                        workAdapter.getData().get(position).getCommentForm().remove(comment);
                        workAdapter.notifyDataSetChanged();
                    } else {
                        //返回数据失败
                        showToast(apiResult.getMsg());
                    }
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {
                showToast("网络错误");
            }
        });
    }

    /**
     * Cancels the most recent call of each kind; earlier calls whose references were replaced are
     * not reached.
     */
    private void cancelRequests() {
        ApiClient.cancel(listCall);
        ApiClient.cancel(saveCommentCall);
        ApiClient.cancel(praiseCall);
        ApiClient.cancel(deleteCommentCall);
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        // Pending responses are cancelled before the keyboard listener is removed.
        cancelRequests();
        // bodyLayout belongs to the activity, so its listener would outlive this view
        bodyLayout.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
    }

    @Override
    public void onDetach() {
        // onDetach cancels the same calls too, in case onRelease did not run.
        cancelRequests();
        super.onDetach();
    }
}
