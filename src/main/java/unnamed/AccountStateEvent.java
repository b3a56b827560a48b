/*
 * Carries one account-state code, written by setMode and read back by getMode.
 */
package unnamed;

/**
 * 账号状态事件：MODE_LOGIN_EXPIRED 登录失效，MODE_NO_RELEVANCE 未关联宝宝
 */
public class AccountStateEvent {

    public final static int MODE_LOGIN_EXPIRED = 1;
    public final static int MODE_NO_RELEVANCE = 2;

    /**
     * Stays 0, matching neither constant, until setMode runs.
     */
    private int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
