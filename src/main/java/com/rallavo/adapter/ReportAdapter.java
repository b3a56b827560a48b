/*
 * Lists report reasons in a ListView adapter. Each row shows a Report's text and marks its icon
 * selected from that Report's own flag. The list is held by reference and returned as is, so
 * callers change the selection on the items and then refresh. The adapter keeps no selection state
 * of its own.
 */
package com.rallavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.Report;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报原因列表，单选（选中状态在 Report.select）
 */
public class ReportAdapter extends BaseAdapter {

    private Context context;
    /**
     * Never null: it starts empty and setReportList replaces null with a new empty list, so
     * getCount cannot throw.
     */
    private List<Report> reportList = new ArrayList<>();

    public ReportAdapter(Context context) {
        this.context = context;
    }

    public void setReportList(List<Report> reportList) {
        // Does not notify the list view; rows change only after the caller refreshes it.
        this.reportList = reportList == null ? new ArrayList<Report>() : reportList;
    }

    public List<Report> getReportList() {
        return reportList;
    }

    @Override
    public int getCount() {
        return reportList.size();
    }

    @Override
    public Object getItem(int position) {
        return reportList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled row is passed in; otherwise the old row's views are
            // reused and overwritten below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_report, parent, false);
        }
        TextView tv_report_content = convertView.findViewById(R.id.tv_report_content);
        ImageView iv_report_select = convertView.findViewById(R.id.iv_report_select);
        Report report = reportList.get(position);
        tv_report_content.setText(report.getReportContent());
        // Unselected rows are reset too, which matters when a recycled row showed a selected item
        // before.
        iv_report_select.setSelected(report.isSelect());
        return convertView;
    }
}
