/*
 * Adds nothing to WXCallbackActivity; all behavior is inherited from it.
 */
package cyhc.com.ai_baby_family_android.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
