package cyhc.com.ai_baby_family_android;

import android.content.Intent;

import com.home.ui.MainActivity;

import org.junit.Test;

import unnamed.AppConstants;
import unnamed.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.RuntimeEnvironment.getApplication;

/**
 * Login area: splash, guide, login, register, reset, linking a child.
 */
public class LoginAreaTest extends AppTestBase {

    @Test
    public void loginSavesTheSessionAndOpensMain() throws Exception {
        Intent next = login(PHONE);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, PrefsHelper.getAccount(getApplication()));
        assertEquals(PrefsHelper.getLogin(getApplication()).getToken(), AppConstants.token);
    }
}
