/*
 * Shows a child's paged list of campus works and lets the user comment on, like, report and delete
 * comments on them, save images, and view pictures full screen. Work pages are fetched with a page
 * and size and handed to WorkListAdapter, while taps inside list rows arrive as CampusEvent
 * messages on the main thread and are routed by type. Comment clicks record the target work and
 * parent user, open an input box taken from the activity layout, and the global layout listener
 * then scrolls the list so the row sits above the keyboard. Like and delete results update the
 * adapter's items in place, and every pending request is cancelled on release and on detach.
 */
package com.campus.fragment;

import android.Manifest;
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
import com.rallavo.keybord.widget.KPSwitchPanelLinearLayout;
import com.rallavo.keybord.widget.KPSwitchRootLinearLayout;
import com.rallavo.ui.ReportActivity;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.google.gson.JsonElement;
import com.login.ui.RelevanceChildActivity;
import com.bramerel.imagewidget.ImageLoadingListener;
import com.bramerel.imagewidget.MultiImageView;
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

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ActivityNavigator;
import unnamed.KeyboardStateUtil;
import unnamed.PanelSwitchHelper;
import unnamed.DisplayUtil;
import unnamed.ImageLoader;
import unnamed.MenuType;
import unnamed.EmotionManager;
import unnamed.BottomMenuDialog;
import unnamed.ConfirmDialog;
import com.google.gson.reflect.TypeToken;
import unnamed.ApiClient;
import unnamed.ApiCallback;
import unnamed.PrefsHelper;
import unnamed.CampusEvent;
import unnamed.JsonUtils;
import unnamed.ApiService;
import com.rallavo.adapter.WorkListAdapter;

/**
 * Receives picture clicks from the adapter rows through OnPictureClickListener and opens them in
 * the image watcher; the comment, report and like actions come in through onCampusEvent instead.
 */
public class CampusFragment extends BaseEBFragment implements MultiImageView.OnPictureClickListener {
    @BindView(R.id.prl_campus_work)    PullToRefreshLayout prl_campus_work;
    @BindView(R.id.ll_no_relevance)    LinearLayout ll_no_relevance;
    @BindView(R.id.tv_relevance_baby)  TextView tv_relevance_baby;
    @BindView(R.id.ll_no_work_data)    LinearLayout ll_no_work_data;
    @BindView(R.id.recyclerView)       RecyclerView recyclerView;
    @BindView(R.id.tv_no_work_hint)    TextView tv_no_work_hint;

    /**
     * Each request is kept in a field so cancelRequests can cancel whatever is still pending when
     * the fragment goes away.
     */
    private Call<ApiResult<JsonElement>> mediaCall; // 校园作品的请求
    private Call<ApiResult<JsonElement>> saveCommentCall; // 发表评论的请求
    private Call<ApiResult<JsonElement>> praiseCall; // 点赞的请求
    private Call<ApiResult<JsonElement>> deleteCommentCall; // 删除评论的请求

    private WorkListAdapter adapter;
    private CommentConfig commentConfig; // 评论弹窗配置

    /**
     * workPosition, mediaId and parentUserId are filled from the most recent comment-click event
     * and read later by sendComment when the send button is pressed.
     */
    private int workPosition; // 作品位置
    private String mediaId;
    private String parentUserId;

    /**
     * page is reset to 1 on pull-to-refresh and incremented after each successful response, so a
     * load-more asks for the page after the last one received.
     */
    private int page = 1;// 默认页数
    private int pageSize = 15; // 默认条数
    /**
     * Both flags are passed unchanged to every getSchoolMedia request.
     */
    private String typeFlag = "1";
    private String statusFlag = "0";

    /**
     * True while the extra panel replaces the keyboard; it chooses which layout's height is taken
     * as inputBodyHeight in the keyboard listener.
     */
    private boolean panelShowing = false;
    private LinearLayoutManager layoutManager;
    private EditText commentEdit;
    private TextView sendView;
    private RelativeLayout bodyLayout;
    private KPSwitchRootLinearLayout rootLayout;
    private KPSwitchPanelLinearLayout panelRootLayout;
    private ImageView plusButton;
    private LinearLayout emotionLayout, inputLayout;

    /**
     * These measurements are refreshed by computeReplyOffset and by the global layout listener,
     * and computeScrollOffset combines them into the scroll offset.
     */
    private int commentItemHeight;       //评论Item高度
    private int screenHeight;            //屏幕高度
    private int lastKeyboardHeight;      //上次键盘高度
    private int inputBodyHeight;         //输入布局高度
    private int replyOffset;             //回复偏移量
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener; //键盘高度监听
    private String replyToName;

    private ImageWatcherHelper imageWatcher;
    private List<MediaImage> mediaImages;

    private StudentInfo student;
    private String childId;

    /**
     * 是否初次加载标志
     */
    private boolean firstResume = true;
    /**
     * Child id that the list was last loaded for; refreshData reloads only when the stored child
     * differs from it.
     */
    private String lastChildId = "";


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_campus;
    }

    /**
     * 初始化数据
     *
     * @param savedInstanceState
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Student and child id are read from preferences; an empty child id means no child is
        // linked yet.
        student = PrefsHelper.getCurrentStudent(getActivity());
        childId = PrefsHelper.getStudentId(getActivity());
        // Cleared here so that later calls to refreshData re-read preferences instead of returning
        // at once.
        firstResume = false;

        // 初始化大图播放
        initImageWatcher();
        // 输入框布局
        initInputViews();
        // 初始化列表
        initRecyclerView();
        // 监听输入窗口
        listenKeyboard();

        // 根据是否关联宝宝获取界面状态
        if (TextUtils.isEmpty(childId)) {
            // With no linked child, the list is hidden and a prompt offers to open the linking
            // screen, passing the saved account as the "phone" extra.
            ll_no_relevance.setVisibility(View.VISIBLE);
            prl_campus_work.setVisibility(View.GONE);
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
            // Remembering the id lets refreshData tell whether the selected child has changed
            // since this load.
            lastChildId = childId;
            prl_campus_work.autoRefresh();
            prl_campus_work.setRefreshListener(new PullToRefreshListener() {
                @Override
                public void onRefresh() {
                    // A pull-down restarts paging from the first page and replaces the list;
                    // load-more appends the next page.
                    page = 1;
                    loadWorkList(false, typeFlag, statusFlag);
                }

                @Override
                public void onLoadMore() {
                    loadWorkList(true, typeFlag, statusFlag);
                }
            });
        }
    }

    /**
     * Re-reads the current child from preferences and reloads the list only when isDifferentBaby
     * reports a change and the new id also differs from lastChildId; an empty id switches back to
     * the linking prompt.
     */
    public void refreshData() {
        // 第一次加载已经是加载的最新孩子
        if (!firstResume) {
            // Read before the student and child id are refreshed, so the flag reflects preferences
            // as they were when this method was entered.
            boolean differentBaby = PrefsHelper.isDifferentBaby(getActivity());
            student = PrefsHelper.getCurrentStudent(getActivity());
            childId = PrefsHelper.getStudentId(getActivity());
            if (TextUtils.isEmpty(childId)) {
                ll_no_relevance.setVisibility(View.VISIBLE);
                prl_campus_work.setVisibility(View.GONE);
                final String account = PrefsHelper.getAccount(getActivity());
                tv_relevance_baby.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("phone", account);
                        ActivityNavigator.open(getActivity(), RelevanceChildActivity.class, bundle);
                    }
                });
            } else if (differentBaby) {
                // The comparison against lastChildId stops a second reload when the flag is still
                // set but the list already shows this child.
                if (!lastChildId.equals(childId)) {
                    ll_no_relevance.setVisibility(View.GONE);
                    ll_no_work_data.setVisibility(View.GONE);
                    prl_campus_work.setVisibility(View.VISIBLE);
                    prl_campus_work.autoRefresh();
                    lastChildId = childId;
                    prl_campus_work.setRefreshListener(new PullToRefreshListener() {
                        @Override
                        public void onRefresh() {
                            page = 1;
                            loadWorkList(false, typeFlag, statusFlag);
                        }

                        @Override
                        public void onLoadMore() {
                            loadWorkList(true, typeFlag, statusFlag);
                        }
                    });
                }
            }
        }
    }

    /**
     * Sets up the full-screen viewer used by onPictureClick and the long-press menu that saves or
     * reports the pressed picture.
     */
    private void initImageWatcher() {
        imageWatcher = ImageWatcherHelper.with(getActivity(), new ImageLoader());
        imageWatcher.setLoadingUIProvider(new ImageLoadingListener());
        imageWatcher.setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView v, final Uri uri, final int position) {
                // uri and position are those of the long-pressed picture; position indexes
                // mediaImages when a report is handled.
                final String url = uri.toString();

                BottomMenuDialog menu = new BottomMenuDialog(getActivity());
                menu.setMenuType(MenuType.SAVE);
                menu.setImageUri(url);
                // The report entry is hidden when the student's core flag is "1" and shown for
                // every other value.
                if ("1".equals(student.getCoreFlag())) { // 核心成员
                    menu.setShowReport(false);
                } else { //  普通成员
                    menu.setShowReport(true);
                }
                menu.show(findViewById(R.id.ll_campus_work));

                menu.setOnMenuActionListener(new BottomMenuDialog.OnMenuActionListener() {
                    @Override
                    public void onSave() {
                        // 动态申请写入存储权限
                        RxPermissions rxPermissions = new RxPermissions(getActivity());
                        // requestEach emits one Permission per requested name, so the name check
                        // below matches the single entry for the storage permission.
                        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                handlePermission(permission);
                            }

                            private void handlePermission(Permission permission) throws Exception {
                                // Only a granted permission starts the download; both refusal
                                // paths, with and without the rationale flag, give the same toast.
                                if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    if (permission.granted) {
                                        downloadImage(url);
                                    } else if (permission.shouldShowRequestPermissionRationale) {
                                        // 只是用户拒绝了权限申请
                                        showToast("请开启权限");
                                    } else {
                                        // 用户选择了不再提示
                                        showToast("请开启权限");
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onReport() {
                        // When the core flag is "1", the pressed picture's media id is sent as a
                        // one-element list to MovePhotoActivity with isAlbum false; for other
                        // values the same permission request and download as onSave run.
                        if ("1".equals(student.getCoreFlag())) { // 核心成员
                            if (mediaImages != null) {
                                // 获取点击的图片的docId
                                String id = mediaImages.get(position).getMediaId();
                                // mediaImages is set by a type 1 CampusEvent; if none has arrived
                                // yet, nothing is opened.
                                ArrayList<String> mediaIds = new ArrayList<String>();
                                mediaIds.add(id);

                                Intent intent = new Intent();
                                intent.setClass(getActivity(), MovePhotoActivity.class);
                                intent.putExtra("stringList", mediaIds);
                                intent.putExtra("isAlbum", false);
                                startActivity(intent);
                            }
                        } else {
                            //  普通成员的话，动态申请写入存储权限
                            RxPermissions rxPermissions = new RxPermissions(getActivity());
                            rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission) throws Exception {
                                    handlePermission(permission);
                                }

                                private void handlePermission(Permission permission) throws Exception {
                                    if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        if (permission.granted) {
                                            downloadImage(url);
                                        } else if (permission.shouldShowRequestPermissionRationale) {
                                            // 只是用户拒绝了权限申请
                                            showToast("请开启权限");
                                        } else {
                                            // 用户选择了不再提示
                                            showToast("请开启权限");
                                        }
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });

    }

    /**
     * Downloads the image at the given URL and saves it under a file name built from the current
     * time; the saved path is passed to mediaScanHandler on the main thread.
     */
    private void downloadImage(String imageUrl) {
        final ApiService apiService = ApiClient.getService("");
        // Example: a time of 1000 ms gives the file name "1000.jpg", so each save made at a
        // different millisecond gets its own file.
        final String imageFileName = System.currentTimeMillis() + ".jpg";
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // enqueue runs the request asynchronously, so doInBackground returns right after
                // queuing it and the result arrives in the callbacks.
                apiService
                        .downloadFile(imageUrl)
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                                if (response.isSuccessful()) {
                                    // The response body is written to disk on a separate thread,
                                    // and the returned path is posted as msg.obj to
                                    // mediaScanHandler.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String path = ActivityNavigator.saveResponseToFile(response.body(), imageFileName);
                                            Message msg = Message.obtain();
                                            msg.obj = path;
                                            mediaScanHandler.sendMessage(msg);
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
        }.execute();
    }

    /**
     * Creates the list with a linear layout manager; computeReplyOffset and the keyboard listener
     * read the same layoutManager for visible rows and scrolling.
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(2, true));
        // 监听触摸事件，关闭回复框
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the list while the comment box is showing hides the box and returns
                // true, which consumes that touch so it does not also scroll or click the list.
                boolean hideComment = false;
                if (rootLayout.getVisibility() == View.VISIBLE) {
                    setCommentBoxVisible(View.GONE, null);
                    hideComment = true;
                }
                return hideComment;
            }
        });
        // The fragment registers itself as the picture click listener so picture taps in rows
        // reach onPictureClick.
        adapter = new WorkListAdapter(getActivity(), true);
        adapter.setPicClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The input box views are looked up on the activity, not on the fragment's own layout, so they
     * belong to the activity's layout.
     */
    private void initInputViews() {
        bodyLayout = getActivity().findViewById(R.id.bodyLayout);
        inputLayout = getActivity().findViewById(R.id.ll_editTextBody);
        commentEdit = getActivity().findViewById(R.id.et_circle);
        // An empty click listener makes the view clickable, so taps on it are consumed instead of
        // falling through to views behind it; emotionLayout below gets the same treatment.
        inputLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        rootLayout = getActivity().findViewById(R.id.kps_root_ll);
        // 控制面板布局
        panelRootLayout = getActivity().findViewById(R.id.panel_root);
        // 切换按钮
        plusButton = getActivity().findViewById(R.id.plus_iv);
        emotionLayout = getActivity().findViewById(R.id.ll_emotion);
        emotionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Binds the emotion manager to the comment field, which is expected to insert chosen
        // emotions into it.
        EmotionManager.getInstance(getActivity()).bindEditText(commentEdit);
        // The keyboard state callback only logs; list scrolling is handled by the global layout
        // listener set up in listenKeyboard.
        KeyboardStateUtil.observe(getActivity(), panelRootLayout, new KeyboardStateUtil.KeyboardStateListener() {
            @Override
            public void onKeyboardStateChanged(boolean showing) {
                Log.d("keyboard", String.format("Keyboard is %s", showing ? "showing" : "hiding"));
            }
        });
        // The focus callback tracks whether the panel is open: it sets panelShowing, keeps focus
        // on the comment field and swaps the plus button's icon to match the active input.
        PanelSwitchHelper.attach(panelRootLayout, plusButton, commentEdit, new PanelSwitchHelper.FocusChangeListener() {
            @Override
            public void onFocusChanged(View v, boolean hasFocus) {
                if (hasFocus) {
                    commentEdit.clearFocus();
                    panelShowing = true;
                    commentEdit.setFocusable(true);
                    commentEdit.setFocusableInTouchMode(true);
                    commentEdit.requestFocus();
                    plusButton.setImageResource(R.drawable.chatting_plus_btn_keybord);
                } else {
                    // Leaving the panel returns focus to the comment field, clears panelShowing
                    // and restores the plus icon.
                    commentEdit.requestFocus();
                    panelShowing = false;
                    plusButton.setImageResource(R.drawable.chatting_plus_btn_icon);
                }
            }
        });
        // 发送按钮
        sendView = getActivity().findViewById(R.id.sendIv);
        // The text is read and trimmed before the box is hidden, because hiding clears the field;
        // a blank entry only shows a toast and keeps the box open.
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = commentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入评论内容");
                } else {
                    sendComment(content);
                    setCommentBoxVisible(View.GONE, null);
                }
            }
        });

        // Tapping the empty-state view shows the list again and starts a refresh.
        ll_no_work_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_no_work_data.setVisibility(View.GONE);
                prl_campus_work.setVisibility(View.VISIBLE);
                prl_campus_work.autoRefresh();
            }
        });
    }

    /**
     * Handles row actions posted through the event bus on the main thread, using the event type: 1
     * stores the images, 2 opens the comment box, 3 shows the work menu, 4 toggles a like, 5
     * deletes a comment and 6 reports a comment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCampusEvent(CampusEvent event) {
        int type = event.getType();

        // Every event first closes the comment box, which also resets replyToName; case 2 sets the
        // reply fields after this call so its new values are what the input hint uses.
        setCommentBoxVisible(View.GONE, null);
        switch (type) {
            // 媒体图片列表点击
            case 1:
                // Kept so that a later long-press report can look up the media id of the pressed
                // picture by its position.
                mediaImages = event.getImages();
                break;
            // 评论点击
            case 2:
                // The media id, parent user id, reply name and row position from the config are
                // what sendComment and the input hint use next.
                CommentConfig config = event.getCommentConfig();
                mediaId = config.getMediaId();
                parentUserId = config.getParentUserId();
                replyToName = config.getReplyName();
                workPosition = config.getPosition();
                // After showing or hiding the box, initInputViews runs again, which looks up the
                // input views again and re-attaches their listeners.
                if (rootLayout.getVisibility() == View.VISIBLE) {
                    setCommentBoxVisible(View.GONE, null);
                } else {
                    setCommentBoxVisible(View.VISIBLE, config);
                }
                // 重新初始化输入布局
                initInputViews();
                break;
            // 更多点击
            case 3:
                // The menu opens in report mode for this work; choosing report opens
                // ReportActivity with the work id and type "1".
                final WorkList workList = event.getWorkList();
                BottomMenuDialog menu = new BottomMenuDialog(getActivity());
                menu.setWork(workList);
                menu.setMenuType(MenuType.REPORT);
                menu.show(findViewById(R.id.ll_campus_work));
                // Set after show so the dialog can't be dismissed by back or an outside touch.
                menu.setCancelable(false);
                menu.setOnReportListener(new BottomMenuDialog.OnReportListener() {
                    @Override
                    public void onReport() {
                        String id = workList.getId();

                        Intent intent = new Intent();
                        intent.setClass(getActivity(), ReportActivity.class);
                        intent.putExtra("id", id);
                        // 1. 作品 2. 评论
                        intent.putExtra("type", "1");
                        startActivity(intent);
                    }
                });
                break;
            // 点赞点击
            case 4:
                // The like request and the local count change are both done in togglePraise.
                WorkList work = event.getWorkList();
                togglePraise(work);
                break;
            // 评论删除
            case 5:
                // position is the index of the work in the adapter list; deleteComment uses it to
                // remove the comment from that work's comment list once the server confirms.
                final MediaComment comment = event.getMediaComment();
                final int position = event.getPosition();
                ConfirmDialog confirm = new ConfirmDialog(getActivity());
                confirm.show();
                confirm.setMessage("删除");
                confirm.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        deleteComment(comment, position);
                    }
                });
                break;
            // 评论举报
            case 6:
                showReportDialog(event);
                break;
        }
    }

    /**
     * Asks for confirmation, then opens ReportActivity with the comment's id and type "2".
     */
    private void showReportDialog(CampusEvent event) {
        final MediaComment comment = event.getMediaComment();
        ConfirmDialog confirm = new ConfirmDialog(getActivity());
        confirm.show();
        confirm.setMessage("举报");
        confirm.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                String id = comment.getId();
                Intent intent = new Intent();
                intent.setClass(getActivity(), ReportActivity.class);
                intent.putExtra("id", id);
                // 1. 作品 2. 评论
                intent.putExtra("type", "2");
                startActivity(intent);

            }
        });
    }

    /**
     * 设置评论输入框布局是否可见
     *
     * @param visibility
     * @param commentConfig
     */
    public void setCommentBoxVisible(int visibility, CommentConfig commentConfig) {
        // Storing a null config on hide stops the keyboard listener from scrolling, because it
        // only scrolls while commentConfig is set.
        this.commentConfig = commentConfig;
        // The plus button always goes back to its default icon, whether the box is being shown or
        // hidden.
        plusButton.setImageResource(R.drawable.chatting_plus_btn_icon);
        rootLayout.setVisibility(visibility);
        // Measures the target row and reply position before the keyboard opens, so the values are
        // ready when the layout listener fires; a null config leaves them unchanged.
        computeReplyOffset(commentConfig);

        if (visibility == View.VISIBLE) {
            //弹出键盘
            if (!TextUtils.isEmpty(replyToName)) {
                // The hint shows the reply name only when it is not empty; otherwise it keeps its
                // current text, which is "评论" after the box has been hidden once.
                commentEdit.setHint("回复" + replyToName + ":");
            }
            // 获取焦点
            commentEdit.requestFocus();
            // 弹出键盘
            ActivityNavigator.showKeyboard(commentEdit.getContext(), commentEdit);
        } else if (View.GONE == visibility) {
            // 隐藏键盘
            replyToName = "";
            // Hiding resets the text, hint and reply name and closes both the keyboard and the
            // extra panel, so the next opening starts empty.
            commentEdit.setText("");
            commentEdit.setHint("评论");
            ActivityNavigator.hideKeyboard(commentEdit.getContext(), commentEdit);
            panelRootLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 计算偏移量(评论的偏移量)
     *
     * @param commentConfig
     */
    private void computeReplyOffset(CommentConfig commentConfig) {
        // Needs the row on screen: commentItemHeight comes from the work row, and replyOffset is
        // computed only for reply-type configs.
        if (commentConfig == null) return;
        // Example: with rows 3 to 7 visible and a config position of 5, the row is child 2 of the
        // layout manager.
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        // Layout manager children are indexed from the first visible row, so the adapter position
        // is shifted by it. A row that is scrolled out returns null and leaves commentItemHeight
        // and replyOffset at their previous values.
        View view = layoutManager.getChildAt(commentConfig.getPosition() - firstPosition);
        if (view != null) {
            commentItemHeight = view.getHeight();
        }

        // 如果是回复
        if (view != null && commentConfig.getType() == CommentConfig.Type.REPLY) {
            // commentPosition indexes the children of the row's comment list, so the reply must be
            // among the views that list currently holds.
            CommentListView commentList = view.findViewById(R.id.commentList);
            if (commentList != null) {
                View commentItem = commentList.getChildAt(commentConfig.getCommentPosition());
                if (commentItem != null) {
                    // 累加回复项底部到作品项底部的距离
                    replyOffset = 0;
                    // Walks up from the reply item to the work row and adds, at each level, the
                    // gap between the child's bottom and its parent's height. Example: a reply
                    // with bottom 120 in a list 300 high adds 180, and that list with bottom 500
                    // in a row 600 high adds 100, so replyOffset is 280.
                    do {
                        int bottom = commentItem.getBottom();
                        commentItem = (View) commentItem.getParent();
                        if (commentItem != null)
                            replyOffset += commentItem.getHeight() - bottom;
                    } while (commentItem != null && commentItem != view);

                }
            }
        }

    }

    /**
     * Sets up the listener that works out keyboard height from the visible window frame and
     * scrolls the commented row above the input; onRelease removes it through the keyboardListener
     * field.
     */
    private void listenKeyboard() {
        bodyLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // getWindowVisibleDisplayFrame reports the part of the window not covered by
                // system bars or the keyboard.
                Rect r = new Rect();
                bodyLayout.getWindowVisibleDisplayFrame(r);
                int statusHeight = getStatusBarHeight();//状态栏高度
                int screenHeight = bodyLayout.getRootView().getHeight();
                // The frame top is forced to the status bar height, so the visible height, and
                // with it the keyboard height, is measured from below the status bar.
                if (r.top != statusHeight) {
                    r.top = statusHeight;
                }
                // Example: root height 1920, frame bottom 1200 and status bar 60 give a visible
                // 1140 and a keyboard height of 780.
                int keyboardHeight = screenHeight - (r.bottom - r.top);
                // Layout passes that don't change the keyboard height return here, so the list is
                // only scrolled when the keyboard height changes.
                if (keyboardHeight == lastKeyboardHeight) {
                    return;
                }
                lastKeyboardHeight = keyboardHeight;
                CampusFragment.this.screenHeight = screenHeight;
                // With the panel open the whole input root is measured; otherwise only the input
                // row is used.
                if (panelShowing) {
                    inputBodyHeight = rootLayout.getHeight();
                } else {
                    inputBodyHeight = inputLayout.getHeight();
                }

                // A height of 150 px or more counts as the keyboard being open; smaller values,
                // such as a navigation bar difference, cause no scroll.
                if (keyboardHeight >= 150) {//说明可见
                    //偏移listview
                    if (layoutManager != null && commentConfig != null) {
                        // Places the commented row at the computed offset from the top of the
                        // list, just above the keyboard and the input box.
                        layoutManager.scrollToPositionWithOffset(commentConfig.getPosition(), computeScrollOffset(commentConfig));
                    }
                }
            }
        });
    }

    /**
     * Returns the status bar height in pixels, or 0 if the system resource is not found.
     */
    private int getStatusBarHeight() {
        int statusHeight = 0;
        // While the fragment is not added, the app's own default_status_bar_height dimension is
        // used instead of the system resource.
        if (!isAdded()) {
            statusHeight = getResources().getDimensionPixelSize(R.dimen.default_status_bar_height);
        } else {
            // getIdentifier returns 0 when the system defines no status_bar_height, which leaves
            // the height at 0.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusHeight = getResources().getDimensionPixelSize(resourceId);
            }
        }
        return statusHeight;
    }

    /**
     * 计算listView滚动到指定评论的偏移量
     *
     * @param commentConfig
     * @return
     */
    private int computeScrollOffset(CommentConfig commentConfig) {
        // Without a config there is no target row, so no offset is applied.
        if (commentConfig == null) return 0;
        // Example: screen 1920, row 400, keyboard 780, input 100 and 48 dp at 3x density (144 px)
        // give 1920 - 400 - 780 - 100 - 144 = 496, so the row's top sits 496 px down and its
        // bottom ends just above the input.
        int offset = screenHeight - commentItemHeight - lastKeyboardHeight - inputBodyHeight - DisplayUtil.dp2px(getActivity(), 48.0F);
        // For a reply, the row is moved down by the gap below the reply, so the reply itself, not
        // the row's bottom, lines up just above the input.
        if (commentConfig.getType() == CommentConfig.Type.REPLY) {
            offset += replyOffset;
        }
        return offset;
    }

    /**
     * Opens the full-screen viewer from the tapped thumbnail with all of the row's image views and
     * URIs.
     */
    @Override
    public void onPictureClick(ImageView imageView, SparseArray<ImageView> imageList, List<Uri> uriList) {
        imageWatcher.show(imageView, imageList, uriList);
    }

    public boolean onBackPressed() {
        // The viewer may handle back first; if the extra panel is also showing, the comment box is
        // closed as well and the press still counts as handled.
        boolean handle = false;
        if (imageWatcher != null) {
            handle = imageWatcher.handleBackPressed();
        }

        // 面板显示时，关闭输入框
        if (panelRootLayout != null && panelRootLayout.getVisibility() == View.VISIBLE) {
            setCommentBoxVisible(View.GONE, commentConfig);
            handle = true;
        }
        return handle;
    }

    /**
     * 键盘的返回键监听
     *
     * @param event
     */
    public boolean onKeyBack(KeyEvent event) {
        boolean onBackKey = false;
        // Only the release of the back key counts, and only while the comment box is showing, so
        // the box is closed once per press.
        if ((rootLayout != null) && (event.getAction() == KeyEvent.ACTION_UP) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            if (rootLayout.getVisibility() == View.VISIBLE) {
                setCommentBoxVisible(View.GONE, null);
                onBackKey = true;
            }
        }
        return onBackKey;
    }


    /**
     * Requests one page for the current child; loadMore decides in bindWorkList whether the page
     * replaces the list or is appended.
     */
    private void loadWorkList(final boolean loadMore, String type, String status) {
        // The call is stored so cancelRequests can cancel it if the fragment goes away first.
        mediaCall = ApiClient.getService("getSchoolMedia").getSchoolMedia(childId, type, status, page, pageSize);
        mediaCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {
                showToast("网络错误");
            }

            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                // A null body returns without changing anything; the refresh indicators are still
                // stopped in onFinish.
                ApiResult<JsonElement> result = response.body();
                if (result == null) return;
                int code = result.getCode();
                // A code of 1 marks success; any other code shows the server's message and leaves
                // page unchanged.
                if (code == 1) {
                    JsonElement data = result.getData();
                    bindWorkList(data, loadMore);
                    // page advances after every successful bind, including an empty one.
                    page++;
                } else {
                    showToast(result.getMsg());
                }
            }

            @Override
            protected void onFinish() {
                // Runs after both success and error, so the pull-to-refresh indicators always
                // stop.
                super.onFinish();
                finishRefresh();
            }
        });
    }

    /**
     * Both indicators are stopped, because the same call serves refresh and load-more.
     */
    private void finishRefresh() {
        prl_campus_work.finishRefresh();
        prl_campus_work.finishLoadMore();
    }

    /**
     * Turns the JSON array into WorkList items and updates the adapter and the empty-state views.
     */
    private void bindWorkList(JsonElement data, boolean loadMore) {
        Type listType = new TypeToken<List<WorkList>>() {
        }.getType();
        List<WorkList> list = JsonUtils.getInstance().fromJson(data, listType);
        // A refresh always clears the old items first; an empty first page hides the list and
        // shows the empty-state view with its hint.
        if (!loadMore) {
            adapter.clearData();
            if (list == null || list.size() == 0) {
                ll_no_work_data.setVisibility(View.VISIBLE);
                prl_campus_work.setVisibility(View.GONE);
                tv_no_work_hint.setText("您所在的校园暂时没有发布活动哦~");
            } else {
                ll_no_work_data.setVisibility(View.GONE);
                prl_campus_work.setVisibility(View.VISIBLE);
            }
        } else {
            // An empty page on load-more only shows a toast; the items already loaded stay.
            if (list == null || list.size() == 0) {
                showToast("已经全部加载完毕");
            }
        }
        // New items are appended in both cases; after a refresh they land in the list that was
        // just cleared.
        adapter.addData(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * 发表评论
     *
     * @param commentText
     */
    private void sendComment(String commentText) {
        // mediaId comes from the last comment-click event; without one the comment is not sent.
        if (TextUtils.isEmpty(mediaId)) {
            showToast("评论失败");
        } else {
            showLoading("");

            // The request body holds the text, the media id and the parent user id of the comment
            // being replied to.
            MediaComment comment = new MediaComment();
            comment.setComment(commentText);
            comment.setMediaId(mediaId);
            comment.setParentUserId(parentUserId);

            // Sent as a JSON body with a UTF-8 charset.
            String json = JsonUtils.getInstance().toJson(comment);
            okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), json);

            // Stored so it can be cancelled in cancelRequests.
            saveCommentCall = ApiClient.getService("saveMediaComment").saveMediaComment(body);
            saveCommentCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
                @Override
                protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {
                    showToast("网络错误");
                }

                @Override
                protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                    ApiResult<JsonElement> result = response.body();
                    if (result == null) return;
                    int code = result.getCode();
                    if (code == 1) {
                        JsonElement data = result.getData();
                        MediaComment comment = JsonUtils.getInstance().fromJson(data, MediaComment.class);
                        // The comment returned by the server is appended to the comments of the
                        // work at workPosition, set from the same comment-click event.
                        adapter.getData().get(workPosition).getCommentForm().add(comment);
                        adapter.notifyDataSetChanged();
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
    }

    /**
     * 发送点赞请求
     *
     * @param work
     */
    private void togglePraise(final WorkList work) {
        // The loading indicator is hidden in onFinish whether the request succeeds or fails.
        showLoading("");

        String mediaId = work.getId();
        String display = work.getDisplay();

        // An empty display value is sent as "0".
        if (TextUtils.isEmpty(display)) display = "0";

        // The current display value is sent with the request, and the local state is flipped only
        // after the server returns success.
        praiseCall = ApiClient.getService("praise").praise(mediaId, display);
        praiseCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {
                showToast("网络错误");
            }

            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> result = response.body();
                if (result == null) return;
                int code = result.getCode();
                if (code == 1) {
                    // Flips the like state on the same WorkList instance the adapter holds.
                    // Example: 5 likes with display "0" become 6 with "1"; 6 with "1" become 5
                    // with "0".
                    String display = work.getDisplay();
                    int mediaLikes = work.getMediaLikes();
                    if (TextUtils.isEmpty(display) || "0".equals(display)) {
                        work.setMediaLikes(++mediaLikes);
                        work.setDisplay("1");
                    } else {
                        work.setMediaLikes(--mediaLikes);
                        work.setDisplay("0");
                    }
                    adapter.notifyDataSetChanged();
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
     * 删除评论
     *
     * @param comment
     * @param position
     */
    private void deleteComment(final MediaComment comment, final int position) {
        // The id of the comment being deleted is the only request parameter.
        showLoading("");
        String commentId = comment.getId();

        deleteCommentCall = ApiClient.getService("delMediaComment").deleteMediaComment(commentId);
        deleteCommentCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {
                showToast("网络错误");
            }

            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> result = response.body();
                if (result == null) return;
                int code = result.getCode();
                if (code == 1) {
                    // Removes the comment from the comment list of the work at position, using the
                    // same MediaComment instance taken from the event.
                    adapter.getData().get(position).getCommentForm().remove(comment);
                    adapter.notifyDataSetChanged();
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
     * Created on the fragment's construction thread, so the download thread can hand the saved
     * path back to it for toasts and media scanning.
     */
    private Handler mediaScanHandler = new Handler() {
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            String path = (String) msg.obj;
            // An empty or null path skips the toast and the scan.
            if (!TextUtils.isEmpty(path)) {
                showToast("已保存至DCIM/AiShiGuang/文件夹");
                // scanFile adds the saved JPEG to the media store; once the scan completes, a scan
                // broadcast is sent with the returned URI.
                MediaScannerConnection.scanFile(getActivity(), new String[]{path}, new String[]{"image/jpeg"}, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(uri);
                        getActivity().sendBroadcast(intent);
                    }
                });
            }
        }
    };

    /**
     * Cancels all four tracked requests; it runs from both onRelease and onDetach.
     */
    private void cancelRequests() {
        ApiClient.cancel(mediaCall);
        ApiClient.cancel(saveCommentCall);
        ApiClient.cancel(praiseCall);
        ApiClient.cancel(deleteCommentCall);
    }

    /**
     * Pending requests are cancelled before the layout listener is removed.
     */
    @Override
    protected void onRelease() {
        super.onRelease();
        cancelRequests();
        // bodyLayout belongs to the activity, so its listener would outlive this view
        bodyLayout.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
    }

    /**
     * Pending requests are cancelled before the base class detaches.
     */
    @Override
    public void onDetach() {
        cancelRequests();
        super.onDetach();
    }
}
