/*
 * Mutable list-row item that pairs a report reason text with a selected flag, so a list can mark
 * which reason the user chose.
 */
package cyhc.com.ai_baby_family_android.model;

import java.io.Serializable;

/**
 * 举报原因（本地列表项）
 */
public class Report implements Serializable {
    private String reportContent;
    private boolean select;

    public String getReportContent() {
        return reportContent;
    }

    public void setReportContent(String reportContent) {
        this.reportContent = reportContent;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
