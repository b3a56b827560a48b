/*
 * Binds the work feed shared by class works and campus works. Each row shows author, time,
 * optional text, images, like state and comments. Every tap becomes an event on EventBus's default
 * bus rather than being handled here. The event carries the work and its bind-time position, plus
 * images for type 1, a CommentConfig for type 2, and the tapped comment for types 2, 5 and 6.
 */
package com.rallavo.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerel.imagewidget.MultiImageView;
import com.campus.adapter.widget.util.CommentConfig;
import com.campus.adapter.widget.util.CommentListView;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.MediaComment;
import cyhc.com.ai_baby_family_android.model.MediaImage;
import cyhc.com.ai_baby_family_android.model.WorkList;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.CampusEvent;
import unnamed.MediaEvent;

/**
 * 作品列表（班级作品、校园作品）。行内的操作不在这里处理，而是发事件给所在的页面：
 * 班级作品发 MediaEvent，校园作品发 CampusEvent。
 * 事件类型：1 看图，2 评论/回复，3 更多（举报作品），4 点赞，5 删除评论，6 举报评论
 */
public class WorkListAdapter extends RecyclerView.Adapter<WorkListAdapter.WorkHolder> {

    private Context context;
    /** true 为校园作品 */
    private boolean campus;
    /**
     * Starts empty and is never reassigned, so a reference from getData stays valid across
     * clearData and addData; neither of them notifies, so callers refresh afterwards.
     */
    private List<WorkList> data = new ArrayList<>();
    private MultiImageView.OnPictureClickListener picClickListener;

    /**
     * Defaults to class works, so events go out as MediaEvent.
     */
    public WorkListAdapter(Context context) {
        this(context, false);
    }

    public WorkListAdapter(Context context, boolean campus) {
        this.context = context;
        this.campus = campus;
    }

    /**
     * Optional; when null, picture taps still post the type 1 event and nothing more.
     */
    public void setPicClickListener(MultiImageView.OnPictureClickListener picClickListener) {
        this.picClickListener = picClickListener;
    }

    public void clearData() {
        data.clear();
    }

    /**
     * 追加数据，null 忽略
     */
    public void addData(List<WorkList> list) {
        if (list != null) {
            // Appends after the existing items; replacing the list needs clearData first.
            data.addAll(list);
        }
    }

    public List<WorkList> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public WorkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_work_list, parent, false);
        return new WorkHolder(view);
    }

    @Override
    public void onBindViewHolder(WorkHolder holder, final int position) {
        // Captured with position by every listener below. The listeners are replaced on each bind,
        // so a recycled row reports the work it currently shows.
        final WorkList work = data.get(position);
        holder.tv_work_name.setText(work.getCreateName());
        holder.tv_work_time.setText(work.getCreateTime());
        // Null or empty text hides the view; both branches set visibility because rows are
        // recycled.
        if (TextUtils.isEmpty(work.getContent())) {
            holder.tv_work_content.setVisibility(View.GONE);
        } else {
            holder.tv_work_content.setVisibility(View.VISIBLE);
            holder.tv_work_content.setText(work.getContent());
        }

        // 图片
        final List<MediaImage> images = work.getMediaForm();
        List<String> urls = new ArrayList<>();
        if (images != null) {
            for (MediaImage image : images) {
                urls.add(image.getMediaUrl());
            }
        }
        // With no images the view is only hidden, not cleared, so a recycled row keeps its old
        // images while hidden.
        if (urls.isEmpty()) {
            holder.miv_work_images.setVisibility(View.GONE);
        } else {
            holder.miv_work_images.setVisibility(View.VISIBLE);
            holder.miv_work_images.setList(urls);
        }
        holder.miv_work_images.setOnPictureClickListener(new MultiImageView.OnPictureClickListener() {
            @Override
            public void onPictureClick(ImageView imageView, SparseArray<ImageView> imageGroup, List<Uri> urlList) {
                // 先告诉页面当前看的是哪组图片（长按转存时要用 mediaId）
                post(1, work, images, null, null, position);
                // Forwarded after the event, with the same tapped view, index-keyed views and URIs
                // that MultiImageView supplied.
                if (picClickListener != null) {
                    picClickListener.onPictureClick(imageView, imageGroup, urlList);
                }
            }
        });

        // 点赞
        boolean praised = "1".equals(work.getDisplay());
        // Liked only when display is exactly the string 1; null or any other value counts as not
        // liked.
        holder.tv_work_praise.setSelected(praised);
        // The like count is passed as the format argument of whichever string matches the state.
        holder.tv_work_praise.setText(context.getString(praised ? R.string.feeds_praised : R.string.feeds_praise, work.getMediaLikes()));
        holder.tv_work_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends only the work and position; changing the like state and count is left to
                // the receiving page.
                post(4, work, null, null, null, position);
            }
        });

        // 评论作品
        holder.tv_work_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A PUBLIC config carries just the work id and row position; the reply fields stay
                // null and commentPosition stays 0.
                CommentConfig config = new CommentConfig();
                config.setType(CommentConfig.Type.PUBLIC);
                config.setMediaId(work.getId());
                config.setPosition(position);
                post(2, work, null, config, null, position);
            }
        });

        // 更多：举报作品
        holder.tv_work_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the whole work; no config or comment is attached.
                post(3, work, null, null, null, position);
            }
        });

        // 评论列表：点自己的评论删除，点别人的评论回复；长按别人的评论举报
        final List<MediaComment> comments = work.getCommentForm();
        // Null or empty comments hide the list, so the handlers below cannot fire for such a work.
        holder.commentList.setData(comments);
        holder.commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
            @Override
            public void onItemClick(int commentPosition) {
                // commentPosition is an index into this same list, since CommentListView was
                // filled from it just above.
                MediaComment comment = comments.get(commentPosition);
                // A tap on one's own comment asks to delete it as type 5; a tap on anyone else's
                // starts a reply aimed at that commenter.
                if (isMine(comment)) {
                    post(5, work, null, null, comment, position);
                } else {
                    CommentConfig config = new CommentConfig();
                    config.setType(CommentConfig.Type.REPLY);
                    config.setMediaId(work.getId());
                    config.setParentUserId(comment.getUserId());
                    config.setReplyName(comment.getUserName());
                    config.setPosition(position);
                    config.setCommentPosition(commentPosition);
                    // The tapped comment goes along with the config, so the page has both the
                    // reply target and the original comment.
                    post(2, work, null, config, comment, position);
                }
            }
        });
        holder.commentList.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int commentPosition) {
                MediaComment comment = comments.get(commentPosition);
                // A long press on one's own comment also asks to delete it as type 5; on anyone
                // else's it asks to report it as type 6.
                post(isMine(comment) ? 5 : 6, work, null, null, comment, position);
            }
        });
    }

    private boolean isMine(MediaComment comment) {
        // An unset or empty user id means no comment counts as one's own, so taps always reply and
        // long presses always report.
        return !TextUtils.isEmpty(AppConstants.userId) && AppConstants.userId.equals(comment.getUserId());
    }

    private void post(int type, WorkList work, List<MediaImage> images, CommentConfig config, MediaComment comment, int position) {
        // Both branches fill the same six values and pass nulls through, so receivers see null for
        // payloads that do not apply to the type.
        if (campus) {
            CampusEvent event = new CampusEvent();
            event.setType(type);
            event.setWorkList(work);
            event.setImages(images);
            event.setCommentConfig(config);
            event.setMediaComment(comment);
            event.setPosition(position);
            EventBus.getDefault().post(event);
        } else {
            MediaEvent event = new MediaEvent();
            event.setType(type);
            event.setWork(work);
            event.setMediaImages(images);
            event.setCommentConfig(config);
            event.setComment(comment);
            event.setPosition(position);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Looks each row view up once, when the holder is created, instead of on every bind.
     */
    static class WorkHolder extends RecyclerView.ViewHolder {
        TextView tv_work_name;
        TextView tv_work_content;
        MultiImageView miv_work_images;
        TextView tv_work_time;
        TextView tv_work_praise;
        TextView tv_work_comment;
        TextView tv_work_more;
        CommentListView commentList;

        WorkHolder(View view) {
            super(view);
            tv_work_name = view.findViewById(R.id.tv_work_name);
            tv_work_content = view.findViewById(R.id.tv_work_content);
            miv_work_images = view.findViewById(R.id.miv_work_images);
            tv_work_time = view.findViewById(R.id.tv_work_time);
            tv_work_praise = view.findViewById(R.id.tv_work_praise);
            tv_work_comment = view.findViewById(R.id.tv_work_comment);
            tv_work_more = view.findViewById(R.id.tv_work_more);
            commentList = view.findViewById(R.id.commentList);
        }
    }
}
