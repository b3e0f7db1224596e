/*
 * Robolectric tests of the sign-in flows: logging in, registering by user name and e-mail,
 * registering by phone with an SMS code, and choosing tags on the first login. Each test builds a
 * fresh activity, types into its EditText fields and clicks a button. It then calls settle() and
 * checks four things: the next started Intent, isFinishing(), the latest toast and the "config"
 * SharedPreferences. The tests rely on the server from JobTest already knowing "xiaoli" (password
 * 123456, with tags) and the taken name "zhangwei".
 */
package com.fenvoza.healthcommunication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.example.healthcommunication.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends JobTest {

	@Test
	public void logIn_memberWithoutTagsGoesOnToFirstLogChoose_memberWithTagsJustReturns() {
		// Registers a fresh member who has no tags yet; the Intent that registration starts is
		// read and dropped because only the account is needed here.
		shadowOf(registerAs("loginnew")).getNextStartedActivity();
		// "secret1" is the password registerAs always uses.
		LoginActivity login = logIn("loginnew", "secret1");
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(FirstLogChoose.class.getName(), next.getComponent().getClassName());
		assertEquals("loginnew", next.getStringExtra("userName"));
		// The userId extra must be the same uid that logging in stored in the "config"
		// preferences.
		assertEquals(prefs().getString("uid", null), next.getStringExtra("userId"));
		assertEquals("secret1", next.getStringExtra("password"));
		assertTrue(login.isFinishing());

		// xiaoli already has tags, so the login screen just finishes without starting another
		// screen and still stores the profile fields.
		login = logIn("xiaoli", "123456");
		assertNull(shadowOf(login).getNextStartedActivity());
		assertTrue(login.isFinishing());
		assertEquals("xiaoli", prefs().getString("userName", null));
		assertEquals("李小丽", prefs().getString("realName", null));
		assertEquals("105", prefs().getString("uid", null));
		// IsExpert is stored as the text "false", so it is read with getString and not getBoolean.
		assertEquals("false", prefs().getString("IsExpert", null));
	}

	@Test
	public void phoneRegister_withTheCodeTheServerKept_logsInAndGoesOnToFirstLogChoose() {
		PhoneRegister screen = Robolectric.buildActivity(PhoneRegister.class).setup().get();
		// askCode types the phone number and "phone123" into both password fields before asking
		// for a code.
		askCode(screen, "13912340001");
		assertEquals("发送验证码成功", ShadowToast.getTextOfLatestToast());
		// server.smsCode returns the code last sent to this number, so the typed code matches the
		// one the server kept.
		type(screen, R.id.codeEt, server.smsCode("13912340001"));
		screen.findViewById(R.id.registerBt).performClick();
		settle();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(FirstLogChoose.class.getName(), next.getComponent().getClassName());
		assertEquals("13912340001", next.getStringExtra("userName"));
		// The password extra is the "phone123" that askCode typed.
		assertEquals("phone123", next.getStringExtra("password"));
		assertEquals("13912340001", prefs().getString("mobile", null));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void phoneRegister_wrongCodeRegistersNobody() {
		PhoneRegister screen = Robolectric.buildActivity(PhoneRegister.class).setup().get();
		askCode(screen, "13912340002");
		// A code that does not match the one sent for this number.
		type(screen, R.id.codeEt, "000");
		screen.findViewById(R.id.registerBt).performClick();
		settle();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertFalse(screen.isFinishing());
		// Logging in with the same phone and password fails, which shows that the wrong code
		// created no account.
		LoginActivity login = logIn("13912340002", "phone123");
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
	}

	@Test
	public void register_logsInAndGoesOnToFirstLogChoose() {
		RegisterActivity screen = registerAs("mailuser");
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(FirstLogChoose.class.getName(), next.getComponent().getClassName());
		assertEquals("mailuser", next.getStringExtra("userName"));
		assertEquals(prefs().getString("uid", null), next.getStringExtra("userId"));
		assertEquals("secret1", next.getStringExtra("password"));
		assertEquals("mailuser@example.com", prefs().getString("email", null));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void register_takenNameIsRefusedWithTheServersMessage() {
		// The name is already taken, so the server's refusal is shown as a toast, nothing is
		// started and the progress dialog is hidden again.
		RegisterActivity screen = registerAs("zhangwei");
		assertEquals("用户名已存在", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals(View.GONE, screen.findViewById(R.id.dialog).getVisibility());
	}

	@Test
	public void register_withNoAnswerShowsTheFormAgain() {
		String up = System.getProperty("health.server");
		// Points the app at loopback port 1, where nothing answers, so the request fails with a
		// network error instead of a server reply.
		System.setProperty("health.server", "http://127.0.0.1:1");
		try {
			RegisterActivity screen = registerAs("offline");
			assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
			assertEquals(View.GONE, screen.findViewById(R.id.dialog).getVisibility());
		} finally {
			// Restored in finally so that the tests after this one see the original address even
			// if an assertion fails.
			System.setProperty("health.server", up);
		}
	}

	@Test
	public void register_formChecksStopItBeforeAnyRequest() {
		RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// Each call below breaks exactly one rule, and each rule's toast is checked in turn; here
		// the name contains Chinese characters.
		fillRegister(screen, "张三", "zs@example.com", "secret1", "secret1");
		assertEquals("用户名不能包含中文", ShadowToast.getTextOfLatestToast());
		// The e-mail has no "@".
		fillRegister(screen, "formcheck", "formcheck.example.com", "secret1", "secret1");
		assertEquals("邮箱格式有误", ShadowToast.getTextOfLatestToast());
		// A 5-character password is refused for its length, while the 7-character "secret1" used
		// elsewhere passes.
		fillRegister(screen, "formcheck", "fc@example.com", "12345", "12345");
		assertEquals("密码长度不对", ShadowToast.getTextOfLatestToast());
		// The two passwords differ, and both password fields are emptied afterwards.
		fillRegister(screen, "formcheck", "fc@example.com", "secret1", "secret2");
		assertEquals("密码输入不一致,或密码长度有错", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(screen, R.id.password));
		assertEquals("", text(screen, R.id.passwordConfirm));
		// None of the four refused forms started another screen.
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals(View.GONE, screen.findViewById(R.id.dialog).getVisibility());
	}

	@Test
	public void firstLogChoose_savesTheChosenTagsCommaJoined_thenLogsInAgain() {
		// Registers first so that the returned Intent carries the userName, userId and password
		// that FirstLogChoose needs.
		Intent toChoose = shadowOf(registerAs("tagchooser")).getNextStartedActivity();
		// Clears the preferences so that the userName checked below can only have been written by
		// FirstLogChoose logging in again.
		prefs().edit().clear().commit();
		FirstLogChoose choose = Robolectric.buildActivity(FirstLogChoose.class, toChoose).setup().get();
		choose.findViewById(R.id.pregnancy).performClick();
		choose.findViewById(R.id.nutrition).performClick();
		choose.findViewById(R.id.nextTv).performClick();
		settle();
		assertTrue(choose.isFinishing());
		assertEquals("tagchooser", prefs().getString("userName", null));

		// the member now has tags 4 and 12, so logging in again just returns
		LoginActivity login = logIn("tagchooser", "secret1");
		assertTrue(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void firstLogChoose_noTagChosenKeepsNextHidden() {
		// Built without an Intent, so no user extras are given; only the tag toggling is checked.
		FirstLogChoose choose = Robolectric.buildActivity(FirstLogChoose.class).setup().get();
		View next = choose.findViewById(R.id.nextTv);
		// Next stays hidden until at least one tag is chosen.
		assertEquals(View.GONE, next.getVisibility());
		choose.findViewById(R.id.kids).performClick();
		choose.findViewById(R.id.nsds).performClick();
		assertEquals(View.VISIBLE, next.getVisibility());
		// Clicking a chosen tag again unchooses it; kids is still chosen, so Next stays visible.
		choose.findViewById(R.id.nsds).performClick();
		assertEquals(View.VISIBLE, next.getVisibility());
		// Unchoosing the last chosen tag hides Next again.
		choose.findViewById(R.id.kids).performClick();
		assertEquals(View.GONE, next.getVisibility());
		// The chosen marker of an unchosen tag is INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, choose.findViewById(R.id.tagkidstagCirseclet).getVisibility());
	}

	@Test
	public void logIn_wrongPasswordShowsLoginFailed() {
		LoginActivity login = logIn("xiaoli", "wrong-password");
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		// A failed login stores nothing in the preferences.
		assertNull(prefs().getString("userName", null));
	}

	/**
	 * Builds a new LoginActivity on each call, so results from earlier calls in the same test do
	 * not carry over.
	 */
	private LoginActivity logIn(String name, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.username, name);
		type(login, R.id.password, password);
		login.findViewById(R.id.loginButton).performClick();
		settle();
		return login;
	}

	/** Registers name (e-mail name@example.com, password secret1) through RegisterActivity. */
	private RegisterActivity registerAs(String name) {
		RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		fillRegister(screen, name, name + "@example.com", "secret1", "secret1");
		return screen;
	}

	/**
	 * Fills all four register fields and clicks register, then calls settle() so callers read the
	 * toast and the started Intent afterwards.
	 */
	private void fillRegister(RegisterActivity screen, String name, String email, String password, String confirm) {
		type(screen, R.id.username, name);
		type(screen, R.id.mailbox, email);
		type(screen, R.id.password, password);
		type(screen, R.id.passwordConfirm, confirm);
		screen.findViewById(R.id.registerBt).performClick();
		settle();
	}

	private void askCode(PhoneRegister screen, String phone) {
		type(screen, R.id.phoneNumber, phone);
		type(screen, R.id.password, "phone123");
		type(screen, R.id.passwordCopy, "phone123");
		screen.findViewById(R.id.getRegistercode).performClick();
		settle();
	}

	/**
	 * Casts to EditText, so the id must name an EditText on that activity or a ClassCastException
	 * is thrown.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Reads the "config" preference file through the Robolectric application, which is where the
	 * activities store the signed-in member.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
	}
}
