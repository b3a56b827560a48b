/*
 * Shows a timeline of BabyPhoto groups in a RecyclerView: each row gets the group's create time
 * and a grid of its CloudPhotoDetail pictures through a fresh CloudPhotoAdapter. A tap on any grid
 * cell gathers the pictures of all groups into one flat list and turns the cell into an index
 * within that list. It then opens PlusImageActivity at that index, adding the current student's
 * coreFlag when BabyPhotoActivity is in student mode.
 */
package com.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.home.ui.BabyPhotoActivity;
import com.bramerel.ui.PlusImageActivity;

import cyhc.com.ai_baby_family_android.AiBabyFamily;
import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.BabyPhoto;
import cyhc.com.ai_baby_family_android.model.CloudPhotoDetail;
import cyhc.com.ai_baby_family_android.model.StudentInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.PrefsHelper;

public class BabyPhotoAdapter extends BaseRecyclerAdapter<BabyPhoto> {

    private Context context;

    public BabyPhotoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the grid type, so onCreateViewHolder always takes its grid branch and
        // every holder bound later is a PhotoGridViewHolder.
        return PhotoTimeViewHolder.TYPE_GRID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // All rows share item_baby_photo; the holder constructor decides what fills the layout's
        // stub.
        View view = inflater.inflate(R.layout.item_baby_photo, parent, false);
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case PhotoTimeViewHolder.TYPE_GRID:
                viewHolder = new PhotoGridViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only builds PhotoGridViewHolder, a
        // PhotoTimeViewHolder subclass.
        PhotoTimeViewHolder timeHolder = (PhotoTimeViewHolder) holder;
        final BabyPhoto babyPhoto = items.get(position);
        String createTime = babyPhoto.getCreateTime();
        timeHolder.timeView.setText(createTime);
        ArrayList<CloudPhotoDetail> pictures = babyPhoto.getBabyPrettyPhotoForm();
        switch (timeHolder.type) {
            case PhotoTimeViewHolder.TYPE_GRID:
                if (timeHolder instanceof PhotoGridViewHolder) {
                    // A new grid adapter is made on every bind, so a recycled row never keeps the
                    // photos of the group it showed before.
                    final CloudPhotoAdapter cloudPhotoAdapter = new CloudPhotoAdapter(context);
                    ((PhotoGridViewHolder) timeHolder).gridView.setAdapter(cloudPhotoAdapter);
                    cloudPhotoAdapter.setData(pictures);
                    cloudPhotoAdapter.notifyDataSetChanged();
                    ((PhotoGridViewHolder) timeHolder).gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int gridPosition, long id) {
                            ArrayList<CloudPhotoDetail> paths = new ArrayList<CloudPhotoDetail>();
                            //当前点击的父item上边的一个item集合
                            int beforeSize = 0;
                            // Walks every group, not just this one, so the viewer can page across
                            // the whole timeline; groups with a null photo list add nothing to the
                            // list or to the offset.
                            for (int i = 0; i < items.size(); i++) {
                                List<CloudPhotoDetail> arr = items.get(i).getBabyPrettyPhotoForm();
                                if (arr == null) {
                                    continue;
                                }
                                if (i < position) {
                                    beforeSize += arr.size();
                                }
                                paths.addAll(arr);
                            }
                            Intent intent = new Intent();
                            intent.putExtra("mPicList", paths);
                            // The offset plus the cell index gives the flat position: with groups
                            // of 3, null and 4 photos, tapping cell 1 of the third row (position
                            // 2) sends 3 + 1 = 4.
                            intent.putExtra("position", beforeSize + gridPosition);
                            // In student mode the viewer receives that student's coreFlag.
                            if (BabyPhotoActivity.isStudentMode) {
                                String coreFlag = null;
                                // If several stored students match the current id, the last one's
                                // flag wins; with no match the extra is put as null.
                                for (StudentInfo student : PrefsHelper.getStudents(context)) {
                                    if (student.getStudentId().equals(AiBabyFamily.studentId)) {
                                        coreFlag = student.getCoreFlag();
                                    }
                                }
                                intent.putExtra("coreFlag", coreFlag);
                            }
                            intent.setClass(context, PlusImageActivity.class);
                            context.startActivity(intent);
                        }
                    });
                }
                break;
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
