/*
 * Drives the help screen and the suggestion, about and version screens it leads to, under
 * Robolectric against the server object the base class provides. Tests that need a newer release
 * replace server.state.version through newerOnServer, and the @After method puts back the version
 * captured when the test instance was built. Each test opens HelpActivity with a plain Intent,
 * clicks a row, picks up the activity that click started with open, and then polls with waitUntil,
 * because network answers reach the views only after the screen has started.
 */
package com.veldabex.appdriver.help.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.veldabex.appdriver.R;
import com.veldabex.appdriver.StandInTest;
import com.veldabex.appdriver.main.activity.MineActivity;
import com.veldabex.common.share.ShareContent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import stubs.server.State;

/** J26, J24, J25, J7: the help screen as drawer item 5 opens it, suggestion, about and share, version. */
public class HelpTest extends StandInTest {

    /**
     * Captured when the test instance is constructed, before any test body changes the server, so
     * latestAgain has the original to restore.
     */
    private final State.Version latest = server.state.version;

    @After
    public void latestAgain() {
        // Runs after every test, whether or not newerOnServer was called, so a newer version set
        // by one test is not seen by the next.
        server.state.version = latest;
    }

    /** The stand-in offers a newer version than the app's (versionCode 1). */
    private State.Version newerOnServer() {
        // A fresh Version object is built instead of editing latest, so the captured original
        // stays intact for restoration; if latest.versionCode is 1, this one carries 2, which the
        // version screen then reports as an update.
        State.Version v = new State.Version();
        v.versionCode = latest.versionCode + 1;
        v.minVersionCode = latest.minVersionCode;
        v.newVersion = "2.0";
        v.targetSize = "6291456";
        v.apkUrl = "https://example.com/driver-2.0.apk";
        server.state.version = v;
        return v;
    }

    /** The Intent MineActivity's drawer item 5 builds (HelpActivity.launch). */
    private HelpActivity help() {
        // Opens the screen with only its class set in the Intent, with no extras.
        return open(HelpActivity.class, new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class));
    }

    @Test
    public void helpShowsTheUpdateBadge() throws Exception {
        // Set before help() opens the screen, so the screen's update check sees the higher version
        // code.
        newerOnServer();
        final HelpActivity help = help();
        // The badge turns visible only once the update answer arrives, so the visibility is polled
        // rather than checked once.
        waitUntil(() -> help.findViewById(R.id.help_update_icon).getVisibility() == View.VISIBLE);
    }

    @Test
    public void updateServerErrorIsShown() throws Exception {
        // Makes the server fail the update-info request; the toast both screens are expected to
        // show carries the reason as HTTP 404.
        server.failing = "getupdateinfo.json";
        for (Class<? extends Activity> screen : Arrays.asList(HelpActivity.class, VersionActivity.class)) {
            // Cleared on each pass so the toast left by HelpActivity cannot satisfy the wait for
            // VersionActivity.
            ShadowToast.reset();
            open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
            waitUntil(() -> "检查更新失败！原因：HTTP 404".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void suggestionIsCountedSentAndKept() throws Exception {
        logIn(PHONE, PASSWORD);
        waitForStart(MineActivity.class);

        // The help row starts SuggestionActivity, which open then picks up; the submit button
        // starts disabled while the box is empty.
        click(help().findViewById(R.id.help_suggestion));
        final SuggestionActivity suggestion = open(SuggestionActivity.class);
        EditText content = (EditText) suggestion.findViewById(R.id.suggestion_content);
        TextView limit = (TextView) suggestion.findViewById(R.id.suggestion_limit);
        Button submit = (Button) suggestion.findViewById(R.id.suggestion_submit);
        assertFalse(submit.isEnabled());
        // 250 characters exceed the 200 allowed, and the counter reads 0 instead of going
        // negative.
        content.setText(String.join("", Collections.nCopies(250, "长")));
        assertEquals("您还可以输入0字", limit.getText().toString());
        content.setText("");
        assertFalse(submit.isEnabled());

        // The nanoTime suffix makes the text unique, so the contains check on the server's stored
        // suggestions cannot match an entry left by another run.
        String text = "夜间接单提示音太小 " + System.nanoTime();
        content.setText(text);
        // The remaining count is 200 minus the text length; for example a 25-character text shows
        // 175.
        assertEquals("您还可以输入" + (200 - text.length()) + "字", limit.getText().toString());
        assertTrue(submit.isEnabled());
        click(submit);
        waitUntil(suggestion::isFinishing);
        assertEquals("反馈发送成功，我们将尽快处理，谢谢！", ShadowToast.getTextOfLatestToast());
        // Suggestions are stored per phone number, which is why the test logs in as PHONE first.
        assertTrue(server.state.suggestions.get(PHONE).contains(text));
    }

    @Test
    public void aboutSharesBySmsAndOthersAnswer() throws Exception {
        click(help().findViewById(R.id.help_about));
        AboutActivity about = open(AboutActivity.class);

        click(about.findViewById(R.id.share));
        ShadowAlertDialog board = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The share board lists its items in this order, so index 4 is SMS and index 2 is WEIXIN
        // below.
        assertEquals("[QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SMS]", Arrays.toString(board.getItems()));
        // Choosing SMS starts an ACTION_SENDTO intent whose sms_body is the share text, a label,
        // then the share URL, and a success toast follows.
        board.clickOnItem(4);
        Intent sms = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertEquals(ShareContent.text + "下载地址：" + ShareContent.url, sms.getStringExtra("sms_body"));
        assertEquals("SMS 分享成功啦", ShadowToast.getTextOfLatestToast());

        click(about.findViewById(R.id.share));
        // Choosing WEIXIN starts no activity and ends with a failure toast.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertNull(shadowOf(about).getNextStartedActivity());
        assertEquals("WEIXIN 分享失败了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void versionIsLatestOrOffersTheDownload() throws Exception {
        click(help().findViewById(R.id.help_version));
        final VersionActivity current = open(VersionActivity.class);
        // The update field is non-null once the version check has answered, so the text below is
        // read only after that.
        waitUntil(() -> current.update != null);
        assertEquals("当前应用是最新版本。版本号：1",
                ((TextView) current.findViewById(R.id.version_text)).getText().toString());
        // With no newer version, the submit button just closes the screen.
        click(current.findViewById(R.id.version_submit));
        assertTrue(current.isFinishing());

        // A second help screen and version screen are opened after the change, so this check
        // starts from a fresh request.
        State.Version newer = newerOnServer();
        click(help().findViewById(R.id.help_version));
        final VersionActivity old = open(VersionActivity.class);
        final Button submit = (Button) old.findViewById(R.id.version_submit);
        // The button's label switches once the newer version has arrived, which is the signal to
        // go on.
        waitUntil(() -> "立即更新".equals(submit.getText().toString()));
        assertEquals("应用有新版本。版本号：2.0",
                ((TextView) old.findViewById(R.id.version_text)).getText().toString());
        click(submit);
        // Submitting opens the new release's apkUrl with ACTION_VIEW.
        Intent download = shadowOf(old).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(newer.apkUrl, download.getDataString());
    }
}
