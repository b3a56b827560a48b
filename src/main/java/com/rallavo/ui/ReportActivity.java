/*
 * Lets the user pick one of six fixed report reasons from a list and submit it through the
 * saveReport API, together with an id and a type taken from the launching Intent. initData reads
 * the extras and builds the list. Tapping a row makes it the only selected one, and the confirm
 * button scans for the selected reason before sending. The pending Retrofit call is kept in a
 * field so onRelease and onDestroy can cancel it.
 */
package com.rallavo.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallavo.adapter.ReportAdapter;
import com.google.gson.JsonElement;
import com.share.baseui.BaseEBActivity;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.ApiResult;
import cyhc.com.ai_baby_family_android.model.Report;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ApiCallback;
import unnamed.ApiClient;

public class ReportActivity extends BaseEBActivity {

    @BindView(R.id.lv_report)
    ListView lv_report;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private ReportAdapter adapter;

    /**
     * The last saveReport call, held so cancelRequest can cancel it; it stays null until the first
     * submit.
     */
    private Call<ApiResult<JsonElement>> call;
    private String reportId;
    private String reportType;
    /**
     * Filled by submitReport from the first selected row and kept between submits.
     */
    private String reportContent;

    private List<Report> reportList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initData() {

        tv_title.setText("举报");

        Intent intent = getIntent();
        // Both extras are optional; when one is absent, its field stays null and is passed to the
        // API as null.
        if(intent.hasExtra("id")) {
            reportId = intent.getStringExtra("id");
        }
        if(intent.hasExtra("type")) {
            reportType = intent.getStringExtra("type");
        }

        initReportList();
    }

    private void initReportList() {
        String[] reasons = {
                "广告或垃圾信息", "色黄信息", "不实信息",
                "违法信息", "隐私或人身攻击" , "其他"
        };

        reportList = new ArrayList<>();

        // Each reason becomes a Report that carries only its content text.
        for (int i = 0; i < reasons.length; i++) {
            Report report = new Report();
            report.setReportContent(reasons[i]);
            reportList.add(report);
        }

        adapter = new ReportAdapter(this);
        lv_report.setAdapter(adapter);

        adapter.setReportList(reportList);
        adapter.notifyDataSetChanged();

        lv_report.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Clears every row before marking the tapped one, which keeps a single selected
                // row.
                List<Report> reportList = adapter.getReportList();

                for (int i = 0; i < reportList.size(); i++) {
                    Report report = reportList.get(i);
                    report.setSelect(false);
                }

                // The cast to Report relies on the adapter returning entries of the list set
                // above.
                Report item = (Report) adapter.getItem(position);
                item.setSelect(true);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.ll_back, R.id.tv_sure_report})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_sure_report:
                submitReport();
                break;
        }
    }

    /**
     * Takes the content of the first selected row; with nothing chosen, a toast asks the user to
     * pick a reason and no request is sent.
     */
    private void submitReport() {

        List<Report> reportList = adapter.getReportList();

        for (int i = 0; i < reportList.size(); i++) {
            Report report = reportList.get(i);
            if(report.isSelect()) {
                reportContent = report.getReportContent();
                break;
            }
        }

        if(TextUtils.isEmpty(reportContent)) {
            showToast("请选择举报原因");
            return;
        }

        sendReport(reportId, reportContent, reportType);
    }

    private void sendReport(String reportId, String reportContent, String reportType) {

        // The loading indicator shown here is hidden again in the callback's onFinish.
        showLoading("");

        call = ApiClient.getService("saveReport").saveReport(reportId, reportContent, reportType);

        call.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {
                showToast("网络错误");
            }

            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call,
                    Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> result = response.body();
                if(result != null) {
                    // Code 1 counts as success and closes the screen; any other code shows the
                    // server message, and a null body shows nothing.
                    if(result.getCode() == 1) {
                        showToast("举报成功");
                        finish();
                    }else{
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

    private void cancelRequest() {
        ApiClient.cancel(call);
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        cancelRequest();
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending request before the base class finishes destroying the activity.
        cancelRequest();
        super.onDestroy();
    }
}
