// Stand-in for the Alipay SDK's report model (com.alipay.tscenter...DataReportRequest): only named
// as a type by unnamed/ReportManager, which nothing calls.
package com.alipay.tscenter.biz.rpc.report.general.model;

public class DataReportRequest {
}
