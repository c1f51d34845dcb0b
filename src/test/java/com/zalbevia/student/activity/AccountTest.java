/*
 * Drives the account screens under Robolectric against StubServer: register, password reset, SMS
 * login, first-login profile and settings. Small helpers type into views, click, read detail rows
 * and answer input dialogs. Captchas and SMS codes are read from AccountEndpoints' maps rather
 * than from the screen. TestSupport.waitFor runs the main looper until replies have arrived. The
 * one-minute resend countdowns are ended by moving the activity's recorded send time back 60000 ms
 * instead of waiting.
 */
package com.zalbevia.student.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalbevia.student.R;
import com.zalbevia.student.TestSupport;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.util.DateFormatUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import stub.AccountEndpoints;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Runs before each test, so every test can reach the server.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    /**
     * Reading the intent removes it, so each call sees the next screen started, or null when there
     * is none.
     */
    private static String next(Activity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * A detail row is a layout whose value is shown in its item_myinfo_data text view.
     */
    private static String row(Activity a, int id) {
        return ((TextView) a.findViewById(id).findViewById(R.id.item_myinfo_data)).getText().toString();
    }

    private static void toast(String text) throws Exception {
        // Waits rather than checking at once, because toasts that follow a network reply only
        // appear once the looper has run.
        TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The code the server drew for the picture the screen loaded. */
    private static String captcha(long time) throws Exception {
        // The key is the screen's captchaTime as a string; the wait lasts until the screen's image
        // request has reached the server.
        TestSupport.waitFor(() -> AccountEndpoints.captchas.containsKey("" + time));
        return AccountEndpoints.captchas.get("" + time);
    }

    /**
     * Opens the screen through LoginActivity, so it starts with whatever intent the login link
     * builds.
     */
    private static Intent fromLogin(int link) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, link);
        return shadowOf(login).getNextStartedActivity();
    }

    /**
     * The item opens an AlertDialog whose view is an EditText. Idling after the positive button
     * runs the work that the click posted.
     */
    private static void answer(Activity a, int item, String text) {
        click(a, item);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Phone and captcha, then the SMS code the server sent. */
    private static String sms(RegOrForgetPwdActivity a, String phone, String type) throws Exception {
        type(a, R.id.item_regpic_phone, phone);
        type(a, R.id.item_regpic_captcha, captcha(a.captchaTime));
        click(a, R.id.item_regpic_next);
        TestSupport.waitFor(() -> a.pager.getCurrentItem() == 1);
        return AccountEndpoints.smsCodes.get(type + ":" + phone);
    }

    @Test
    public void registerChecksCodesAndOpensProfile() throws Exception {
        RegOrForgetPwdActivity a = Robolectric.buildActivity(RegOrForgetPwdActivity.class, fromLogin(R.id.login_register)).setup().get();
        type(a, R.id.item_regpic_phone, "13900000009");
        // "0" is taken as a wrong captcha, so the error toast must appear and the pager must stay
        // on page 0.
        type(a, R.id.item_regpic_captcha, "0");
        click(a, R.id.item_regpic_next);
        toast("图片验证码错误");
        sms(a, "13900000009", "register");
        // One second of looper time lets the countdown tick once; the resend button is still
        // disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(a.resendButton.isEnabled());
        // With the send time 60 s earlier, the next tick, one second on, finds the countdown over
        // and enables the button.
        a.smsSentTime -= 60000;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(a.resendButton.isEnabled());
        click(a, R.id.item_regsms_resend);
        // Resending goes back to page 0, because a fresh captcha is needed before a new SMS code.
        assertEquals(0, a.pager.getCurrentItem());
        String code = sms(a, "13900000009", "register");
        // The wrong code gets through the SMS page and is rejected only when the password is
        // submitted, with the SMS-code error toast.
        type(a, R.id.item_regsms_code, "wrong");
        click(a, R.id.item_regsms_next);
        type(a, R.id.item_regpwd_password, "abc123");
        click(a, R.id.item_regpwd_submit);
        toast("短信验证码错误");
        // Back returns to the SMS page, where the right code is then entered.
        a.onBackPressed();
        type(a, R.id.item_regsms_code, code);
        click(a, R.id.item_regsms_next);
        click(a, R.id.item_regpwd_submit);
        TestSupport.waitFor(a::isFinishing);
        // A new registration leads to the profile screen and leaves the user logged in.
        assertEquals(FirstLoginActivity.class.getName(), next(a));
        assertTrue(a.userManager.isLoggedIn());
    }

    @Test
    public void forgottenPasswordIsReset() throws Exception {
        // Logs in first, so the logged-out check after the reset shows that resetting ended the
        // session.
        TestSupport.login("student4", "654321");
        RegOrForgetPwdActivity a = Robolectric.buildActivity(RegOrForgetPwdActivity.class, fromLogin(R.id.login_forget)).setup().get();
        type(a, R.id.item_regsms_code, sms(a, "13800000004", "reset"));
        click(a, R.id.item_regsms_next);
        type(a, R.id.item_regpwd_password, "newpass");
        click(a, R.id.item_regpwd_submit);
        TestSupport.waitFor(a::isFinishing);
        assertEquals(LoginActivity.class.getName(), next(a));
        assertFalse(a.userManager.isLoggedIn());
        // Logging in with the new password proves the reset reached the server; login fails after
        // ten seconds otherwise.
        TestSupport.login("13800000004", "newpass");
    }

    @Test
    public void fastLoginBySms() throws Exception {
        FastLoginActivity a = Robolectric.buildActivity(FastLoginActivity.class, fromLogin(R.id.login_fast)).setup().get();
        click(a, R.id.mobilefast_loginbtn);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Ten digits, one short, so the phone-format toast is expected and the SMS button stays
        // unclickable.
        type(a, R.id.mobilefast_phone, "1380000000");
        type(a, R.id.mobilefast_captchaword, captcha(a.captchaTime));
        // Waits for the captcha picture so the click below happens after the screen has finished
        // loading it.
        TestSupport.waitFor(() -> a.captchaImage.getDrawable() != null);
        click(a, R.id.mobilefast_loginbtn);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(a.smsButton.isClickable());
        type(a, R.id.mobilefast_phone, "13800000001");
        click(a, R.id.mobilefast_smsbtn);
        // The button text counting down shows the SMS was sent.
        TestSupport.waitFor(() -> a.smsButton.getText().toString().endsWith("秒后重发"));
        assertFalse(a.smsButton.isClickable());
        // Same 60000 ms shift as in the register test, which makes the button clickable again.
        a.sendTime -= 60000;
        TestSupport.waitFor(a.smsButton::isClickable);
        type(a, R.id.mobilefast_smsword, AccountEndpoints.smsCodes.get("login:13800000001"));
        click(a, R.id.mobilefast_loginbtn);
        TestSupport.waitFor(a::isFinishing);
        assertEquals(TabActivity.class.getName(), next(a));
        assertTrue(a.userManager.isLoggedIn());
    }

    @Test
    public void firstLoginProfileIsSubmitted() throws Exception {
        TestSupport.login("student5", "123456");
        FirstLoginActivity a = Robolectric.buildActivity(FirstLoginActivity.class).setup().get();
        // "未设置" is what a row shows before it has a value.
        assertEquals("未设置", row(a, R.id.firstlogin_name));
        answer(a, R.id.firstlogin_name, "张三");
        answer(a, R.id.firstlogin_alias, "Tom");
        assertEquals("张三", row(a, R.id.firstlogin_name));
        click(a, R.id.firstlogin_sex_female);
        click(a, R.id.firstlogin_birthday);
        a.yearPicker.setValue(2012);
        a.monthPicker.setValue(5);
        a.dayPicker.setValue(20);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertEquals("2012-05-20", row(a, R.id.firstlogin_birthday));

        click(a, R.id.firstlogin_portrait);
        // Item 0 starts the camera. Copying a picture to the portrait path and returning RESULT_OK
        // stands in for a photo, and the wait ends when the server has stored an avatar under id
        // 5.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(a).getNextStartedActivity();
        Files.copy(Paths.get("stubs/server/static/homepage.png"), Paths.get(ImageLoader.getInstance().getPortraitPath()));
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        TestSupport.waitFor(() -> AccountEndpoints.avatars.containsKey(5));

        click(a, R.id.firstlogin_confirm);
        TestSupport.waitFor(a::isFinishing);
        assertEquals(TabActivity.class.getName(), next(a));
        JsonObject student = AccountEndpoints.student("13800000005");
        // Female is expected to be sent as gender 1. The birthday is formatted in the device's
        // time zone, as the screen showed it.
        assertEquals("张三 Tom 1 2012-05-20", student.get("name").getAsString() + " " + student.get("alias").getAsString() + " "
                + student.get("gender").getAsInt() + " " + DateFormatUtil.formatDate(student.get("birthday").getAsLong()));
    }

    @Test
    public void firstLoginSendsTheMaleShownAtStart() throws Exception {
        TestSupport.login("student3", "123456");
        FirstLoginActivity a = Robolectric.buildActivity(FirstLoginActivity.class).setup().get();
        click(a, R.id.firstlogin_confirm);
        TestSupport.waitFor(a::isFinishing);
        // Confirming without choosing sends gender 0, the male shown when the screen opens.
        assertEquals(0, AccountEndpoints.student("13800000003").get("gender").getAsInt());
    }

    @Test
    public void firstLoginSkipOpensHome() {
        FirstLoginActivity a = Robolectric.buildActivity(FirstLoginActivity.class).setup().get();
        // Skipping opens the home tabs even without a login.
        a.getRightButton().performClick();
        assertEquals(TabActivity.class.getName(), next(a));
    }

    @Test
    public void settings() throws Exception {
        TestSupport.login("student1", "123456");
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.png");
        // 2048 bytes in the cache directory is expected to show as "2.0KB".
        Files.write(cached.toPath(), new byte[2048]);
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("学生作业 1.0", ((TextView) a.findViewById(R.id.about_version)).getText().toString());
        assertEquals("2.0KB", row(a, R.id.about_clearcache));
        click(a, R.id.about_checkupdate);
        // The update check is async, so the test waits for the dialog title that announces version
        // 1.1.
        TestSupport.waitFor(() -> "发现新版本 1.1".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));

        answer(a, R.id.about_feedback, "希望多些绘本");
        toast("感谢您的反馈");
        assertTrue(AccountEndpoints.feedback.toString().contains("希望多些绘本"));

        click(a, R.id.about_clearcache);
        // The size row reads "0B" once clearing is done, and the file is gone.
        TestSupport.waitFor(() -> "0B".equals(row(a, R.id.about_clearcache)));
        assertFalse(cached.exists());

        click(a, R.id.about_changepwd);
        // Changing the password reuses the reset flow, chosen by the "type" extra.
        assertEquals(RegOrForgetPwdActivity.TYPE_RESET, shadowOf(a).getNextStartedActivity().getIntExtra("type", 0));
        click(a, R.id.about_logout);
        // Logging out clears the login at once and returns to the login screen.
        assertFalse(a.userManager.isLoggedIn());
        assertEquals(LoginActivity.class.getName(), next(a));
    }
}
