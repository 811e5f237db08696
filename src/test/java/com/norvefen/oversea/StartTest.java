/*
 * Checks the launch path under Robolectric: right after start and settle the welcome screen is
 * current, and once AppHost has let 3000 ms pass, the sign-in screen has replaced it.
 */
package com.norvefen.oversea;

import static org.junit.Assert.assertEquals;

import com.norvefen.oversea.activity.login.SignInActivity;
import com.norvefen.oversea.activity.login.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theLauncherShowsTheWelcomeScreenThenSignInOnAPhoneThatIsNotRooted() {
        AppHost host = new AppHost(null).start().settle();
        assertEquals(WelcomeActivity.class, host.current().getClass());

        host.pass(3000);

        assertEquals(SignInActivity.class, host.current().getClass());
    }
}
