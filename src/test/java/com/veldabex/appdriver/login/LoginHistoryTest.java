/*
 * Checks the login screen's account box suggestions: three logins with two numbers must leave each
 * number once, the most recent first. The history is cleared first because it is kept beyond a
 * single test, then each login waits for the main screen before the next begins, and a freshly
 * built LoginActivity's adapter is read in order.
 */
package com.veldabex.appdriver.login;

import static org.junit.Assert.assertEquals;

import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import com.veldabex.appdriver.R;
import com.veldabex.appdriver.StandInTest;
import com.veldabex.appdriver.login.activity.LoginActivity;
import com.veldabex.appdriver.login.adapter.HistoryNumberCenter;
import com.veldabex.appdriver.main.activity.MineActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J2: the login screen's account box offers the numbers that logged in before. */
public class LoginHistoryTest extends StandInTest {

    /**
     * A new LoginActivity is built each time, so its adapter is filled from the history as it
     * stands now.
     */
    private static LoginActivity openLogin() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Waits for the main screen so each login has finished before the next one starts.
     */
    private static void logIn(String phone) throws Exception {
        logIn(phone, PASSWORD);
        waitForStart(MineActivity.class);
    }

    @Test
    public void eachNumberOnceNewestFirst() throws Exception {
        HistoryNumberCenter.get().clear();    // the history outlives one test's app in this JVM
        logIn("13700003002");
        logIn("13700003003");
        // Logging in again with the first number moves it back ahead of 13700003003.
        logIn("13700003002");

        ListAdapter offered = ((AutoCompleteTextView) openLogin().findViewById(R.id.login_account)).getAdapter();
        List<Object> numbers = new ArrayList<>();
        // Copies the adapter's items in their displayed order for the list comparison.
        for (int i = 0; i < offered.getCount(); i++) numbers.add(offered.getItem(i));
        assertEquals(Arrays.asList("13700003002", "13700003003"), numbers);
    }
}
