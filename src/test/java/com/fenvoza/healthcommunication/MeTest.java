/*
 * Drives the me tab and the profile screens through their views. Each test first signs a member
 * in, then builds activities with Robolectric and checks what shows in views, in the "config"
 * shared preferences, in toasts and in started intents. Several tests follow one change across
 * screens: a change made in one screen must appear in another after a pause and resume, or in the
 * profile as another member sees it from the server. The Gallery provider answers the image query
 * when an avatar is picked. The row and rows helpers count positions past the list's header views.
 */
package com.fenvoza.healthcommunication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.healthcommunication.R;
import com.fenvoza.android.bean.MyFavorItem;
import com.fenvoza.android.utils.SharePreferencesUtils;
import com.fenvoza.healthcomunication.fragment.Mefragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Issue 7: the me tab, profile and its edits, another member's profile, settings, favourites, private messages. */
public class MeTest extends JobTest {

	/**
	 * Reads the "config" preferences in private mode. A missing key gives null, which the logout
	 * test relies on when it checks that keys were cleared.
	 */
	private static String pref(String key) {
		return RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).getString(key, null);
	}

	/** MainActivity with the me tab opened by a click on it. */
	private Mefragment openMeTab() {
		main = Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		main.get().findViewById(R.id.me).performClick();
		settle();
		// The me tab's fragment is looked up by the tag "wang".
		Mefragment me = (Mefragment) main.get().getSupportFragmentManager().findFragmentByTag("wang");
		assertTrue(me.isVisible());
		return me;
	}

	/** Another member's profile as PersonActivityforOthter shows it (the server's MemberInfo by UserName). */
	private String[] othersProfile(String userName) {
		PersonActivityforOthter a = start(PersonActivityforOthter.class, intent(PersonActivityforOthter.class, "userName", userName));
		// The order is name, sex, introduction and good-at, and the tests read the fields by
		// indexes 0 to 3.
		return new String[] { text(a, R.id.personName), text(a, R.id.personSex), text(a, R.id.personIntroduce),
				text(a, R.id.personGoodat) };
	}

	private static View row(PullToRefreshListView list, int position) {
		ListView lv = list.getRefreshableView();
		// The list's own adapter counts header rows, so the position is shifted past them. With
		// one header, item 0 is asked for at adapter position 1.
		return lv.getAdapter().getView(lv.getHeaderViewsCount() + position, null, lv);
	}

	private static int rows(PullToRefreshListView list) {
		ListAdapter adapter = list.getRefreshableView().getAdapter();
		// A list with no adapter yet counts as empty. Otherwise headers and footers are taken off,
		// so a count of 5 with one header and one footer gives 3 rows.
		return adapter == null ? 0 : adapter.getCount() - list.getRefreshableView().getHeaderViewsCount()
				- list.getRefreshableView().getFooterViewsCount();
	}

	@Test
	public void meTabShowsTheMemberAndEachRowOpensItsScreen() {
		signIn("105", "xiaoli", "李小丽", "false");
		View v = openMeTab().getView();
		assertEquals("李小丽", text(v, R.id.username));
		assertEquals("0", text(v, R.id.messageCount));
		assertEquals("0", text(v, R.id.myfansnumber));
		assertEquals("0", text(v, R.id.attenonsNumber));
		// 3 requests, 5 questions and 4 courses she agreed with
		assertEquals("12", text(v, R.id.mycollectnumber));
		assertEquals("#育儿#孕期", pref("userTag"));

		ShadowActivity shadow = shadowOf(main.get());
		v.findViewById(R.id.editPersondata).performClick();
		assertEquals(PersonActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		v.findViewById(R.id.mycollect).performClick();
		assertEquals(MyFavorLayoutActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		// lists and titles are parallel arrays. Each of the eleven rows must open FalseActivity
		// with its own title in the "data" extra.
		int[] lists = { R.id.myattenon, R.id.myfans, R.id.myMessageRl, R.id.myCommentRl, R.id.myDraftrl, R.id.myarticlRl,
				R.id.myReadtextrl, R.id.MyanswerRl, R.id.myCourseRl, R.id.myneedCourseRL, R.id.myneedAnswerRl };
		String[] titles = { "我的关注", "我的粉丝", "我的消息", "我的评论", "我的草稿", "我的文章", "我的约文", "我的回答", "我的课程",
				"我的约课", "我的约答" };
		for (int i = 0; i < lists.length; i++) {
			v.findViewById(lists[i]).performClick();
			Intent next = shadow.getNextStartedActivity();
			assertEquals(FalseActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(titles[i], next.getStringExtra("data"));
		}
		// Settings is started for a result, which the logout test feeds back to MainActivity.
		v.findViewById(R.id.mySettingrl).performClick();
		assertEquals(SeetingActivity.class.getName(),
				shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void meTabShowsAnAvatarPickedFromTheGallery() throws Exception {
		signIn("105", "xiaoli", "李小丽", "false");
		Mefragment me = openMeTab();
		// Writes a 30x20 PNG to the cache directory, so a width of 30 later proves that this file
		// was decoded.
		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Robolectric.buildContentProvider(Gallery.class).create("gallery");
		Gallery.path = png.getAbsolutePath();

		me.getView().findViewById(R.id.userImageview).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(main.get()).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
		// the gallery covers the tab; the tab resumes with the picture and reloads the profile
		main.pause();
		shadowOf(main.get()).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://gallery/images/1")));
		main.resume();
		settle();
		ImageView avatar = (ImageView) me.getView().findViewById(R.id.userImageview);
		assertEquals(30, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
		// a gallery that names no file for its picture: the avatar stays
		Gallery.path = null;
		shadowOf(main.get()).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://gallery/images/2")));
		assertEquals(30, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void closingTheAppBeforeTheProfileArrivesIsQuiet() throws Exception {
		signIn("105", "xiaoli", "李小丽", "false");
		// a fresh start, no picture loaded yet: the me tab opened and the app closed before any answer
		Field picasso = Picasso.class.getDeclaredField("singleton");
		picasso.setAccessible(true);
		picasso.set(null, null);
		main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().findViewById(R.id.me).performClick();
		main.get().getSupportFragmentManager().executePendingTransactions();
		// The activity is torn down before settle lets the pending profile answer arrive. The test
		// passes if that late answer throws nothing.
		main.pause().stop().destroy();
		// main is cleared so that the destroyed controller is not reused.
		main = null;
		settle();
	}

	/**
	 * The gallery's answer to the image query: one row whose DATA column is the picked file, or without a path only the
	 * picture's name, as galleries that keep their pictures elsewhere answer.
	 */
	public static class Gallery extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider instance, so the test can only reach the
		 * value through the class.
		 */
		static String path;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// With a path the caller's projection is used as is. The row holds one value, so the
			// caller's projection must name exactly one column.
			MatrixCursor c = new MatrixCursor(path == null ? new String[] { MediaStore.Images.Media.DISPLAY_NAME } : projection);
			c.addRow(new Object[] { path == null ? "2.png" : path });
			return c;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void profileShowsANewNameAfterItIsEdited() {
		signIn("104", "chenming", "陈明", "true");
		// Built with a default intent; the name shown comes from the signed-in member.
		ActivityController<PersonActivity> profile = Robolectric.buildActivity(PersonActivity.class).setup();
		assertEquals("陈明", text(profile.get(), R.id.personName));
		profile.get().findViewById(R.id.nameRl).performClick();
		Intent edit = shadowOf(profile.get()).getNextStartedActivity();
		// The "data" extra names the field that the edit screen changes.
		assertEquals("name", edit.getStringExtra("data"));

		EditPersonDataActivity a = start(EditPersonDataActivity.class, edit);
		assertEquals("修改姓名", text(a, R.id.layoutHeadTv));
		assertEquals("陈明", text(a, R.id.inputEt));
		((EditText) a.findViewById(R.id.inputEt)).setText("陈明医生");
		a.findViewById(R.id.saveButton).performClick();
		settle();
		assertEquals("姓名更改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		// A pause and resume make the profile reload and show the saved name. othersProfile then
		// confirms the server has it too.
		profile.pause().resume();
		assertEquals("陈明医生", text(profile.get(), R.id.personName));
		assertEquals("陈明医生", othersProfile("chenming")[0]);
	}

	@Test
	public void savingOneFieldLeavesTheOthers() {
		signIn("102", "liuyang", "刘洋", "true");
		// a cold start straight into the edit screen: nothing has opened the prefs yet
		SharePreferencesUtils.sp = null;
		EditPersonDataActivity sex = start(EditPersonDataActivity.class, intent(EditPersonDataActivity.class, "data", "sex"));
		assertEquals(View.VISIBLE, sex.findViewById(R.id.editSex).getVisibility());
		assertEquals(View.GONE, sex.findViewById(R.id.editOther).getVisibility());
		// male is shown chosen: saving without a tap keeps it
		assertEquals(View.VISIBLE, sex.findViewById(R.id.manSelect).getVisibility());
		// Saving the default choice must still store "man" locally and send the change to the
		// server.
		sex.findViewById(R.id.saveButton).performClick();
		settle();
		assertEquals("性别修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("man", pref("userSex"));
		String[] p = othersProfile("liuyang");
		assertEquals("刘洋", p[0]);
		assertEquals("男", p[1]);
		// The other-member view puts a leading space before the introduction and writes tags as
		// "name , " entries.
		assertEquals(" 从事产科临床工作十五年，关注孕期保健和产后恢复。", p[2]);
		assertEquals(" 孕期 , ", p[3]);

		EditPersonDataActivity info = start(EditPersonDataActivity.class,
				intent(EditPersonDataActivity.class, "data", "introduction", "introduce", "旧简介"));
		assertEquals("旧简介", ((EditText) info.findViewById(R.id.inputEt)).getText().toString());
		((EditText) info.findViewById(R.id.inputEt)).setText("产科医生");
		info.findViewById(R.id.saveButton).performClick();
		settle();
		assertEquals("简介更改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("产科医生", pref("userIntroduce"));
		p = othersProfile("liuyang");
		// After the second save the name and sex from the first save are unchanged.
		assertEquals("刘洋", p[0]);
		assertEquals("男", p[1]);
		assertEquals(" 产科医生", p[2]);
	}

	@Test
	public void tagsComeFromTheServerAndGoBack() {
		signIn("103", "wangfang", "王芳", "true");
		EditPersonDataActivity a = start(EditPersonDataActivity.class, intent(EditPersonDataActivity.class, "data", "tags"));
		ViewGroup all = (ViewGroup) a.findViewById(R.id.allTagsgroup);
		// The group holds four tags, and index 3 is one of her current tags, so it starts
		// selected.
		assertEquals(4, all.getChildCount());
		// her tags 育儿 and 营养膳食 come chosen
		assertEquals("#育儿#营养膳食", text(a, R.id.chooseIngtag));
		assertTrue(all.getChildAt(3).isSelected());
		// The two clicks drop 育儿 and add 孕期. The chosen text keeps the remaining tag first and
		// appends the new one.
		all.getChildAt(0).performClick();
		all.getChildAt(1).performClick();
		assertEquals("#营养膳食#孕期", text(a, R.id.chooseIngtag));
		a.findViewById(R.id.saveButton).performClick();
		settle();
		assertEquals("标签修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		// PersonActivity shows the locally chosen order, while the server's profile lists the same
		// tags in its own order.
		assertEquals("#营养膳食#孕期", text(start(PersonActivity.class, intent(PersonActivity.class)), R.id.personGoodat));
		assertEquals(" 孕期 , 营养膳食 , ", othersProfile("wangfang")[3]);
	}

	@Test
	public void anotherMembersProfileComesFromTheServer() {
		signIn("105", "xiaoli", "李小丽", "false");
		PersonActivityforOthter a = start(PersonActivityforOthter.class,
				intent(PersonActivityforOthter.class, "userName", "zhangwei"));
		assertEquals("张伟", text(a, R.id.personName));
		assertEquals("男", text(a, R.id.personSex));
		assertEquals(" 儿科主任医师，专注新生儿护理与儿童常见病诊治。", text(a, R.id.personIntroduce));
		assertEquals(" 育儿 , ", text(a, R.id.personGoodat));
		// The expert badge shows for zhangwei's profile and is INVISIBLE for xiaoli's.
		assertEquals(View.VISIBLE, a.findViewById(R.id.isProfessor).getVisibility());
		a = start(PersonActivityforOthter.class, intent(PersonActivityforOthter.class, "userName", "xiaoli"));
		assertEquals("李小丽", text(a, R.id.personName));
		assertEquals(View.INVISIBLE, a.findViewById(R.id.isProfessor).getVisibility());
	}

	@Test
	public void logOutClearsTheMemberAndReturnsToTheHomeTab() {
		signIn("104", "chenming", "陈明", "true");
		Mefragment me = openMeTab();
		me.getView().findViewById(R.id.mySettingrl).performClick();
		ShadowActivity.IntentForResult settings = shadowOf(main.get()).getNextStartedActivityForResult();

		// SeetingActivity is started with the same intent that the me tab sent, so its result can
		// be delivered back against that request.
		SeetingActivity s = start(SeetingActivity.class, settings.intent);
		s.findViewById(R.id.logOut).performClick();
		assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
		assertTrue(s.isFinishing());
		assertEquals(100, shadowOf(s).getResultCode());
		// Every key listed must be gone from the config preferences after logout.
		for (String key : new String[] { "userName", "uid", "realName", "email", "mobile", "articleCount", "articleDraftcount" }) {
			assertNull(key, pref(key));
		}

		// The settings result code and intent are passed back unchanged. MainActivity must then
		// drop the me fragment and make home both visible and current.
		shadowOf(main.get()).receiveResult(settings.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		settle();
		assertFalse(me.isAdded());
		assertTrue(MainActivity.getHomepagefragment().isVisible());
		assertSame(MainActivity.getHomepagefragment(), MainActivity.getCurrentFragment());

		// another member signs in: the first tap on the me tab shows it
		signIn("105", "xiaoli", "李小丽", "false");
		main.get().findViewById(R.id.me).performClick();
		settle();
		// The same fragment object comes back, so a single tap on the me tab is enough to show it
		// again.
		assertTrue(me.isVisible());
	}

	@Test
	public void favouritesByCategoryOpenTheirScreens() {
		signIn("105", "xiaoli", "李小丽", "false");
		MyFavorLayoutActivity a = start(MyFavorLayoutActivity.class, intent(MyFavorLayoutActivity.class));
		PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.pullListview);
		// The progress bar must be hidden once the first category has loaded.
		assertEquals(View.GONE, a.findViewById(R.id.myProgress).getVisibility());
		// newest first: courses 504..501, requests 302, 301, 303 (written as article 205), questions 405..401
		assertEquals(4, rows(list));
		assertEquals("男性健康自查课", text(row(list, 0), R.id.courseSubject));
		// A course row opens MovieActivity with the course id in "CourseID".
		assertEquals("504", opens(a, list, 0, MovieActivity.class).getStringExtra("CourseID"));

		choose(a, R.id.articleFavor);
		assertEquals("文章收藏", text(a, R.id.title));
		assertEquals(3, rows(list));
		assertEquals("宝宝湿疹反复怎么办", text(row(list, 0), R.id.articltitle));
		// An unwritten request opens ReaddingTextActivity with the request id. The written one
		// opens ReadedtextActivity with the article id 205.
		assertEquals("302", opens(a, list, 0, ReaddingTextActivity.class).getStringExtra("data"));
		assertEquals("205", opens(a, list, 2, ReadedtextActivity.class).getStringExtra("data"));

		choose(a, R.id.questionFavor);
		assertEquals("问答收藏", text(a, R.id.title));
		assertEquals(5, rows(list));
		// Question rows open one of two screens, each with its own extra key: "id" for 405 and
		// "data" for 403.
		assertEquals("405", opens(a, list, 0, QusetionActivity.class).getStringExtra("id"));
		assertEquals("403", opens(a, list, 2, QuestionDaActivity.class).getStringExtra("data"));
	}

	/** Clicks a row and returns the screen it started, checking its class. */
	private static Intent opens(Activity a, PullToRefreshListView list, int position, Class<?> screen) {
		row(list, position).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	/**
	 * Opens the category popup from the title, picks an entry, requires the popup to close, and
	 * then lets the new category load.
	 */
	private void choose(MyFavorLayoutActivity a, int entry) {
		a.findViewById(R.id.favorTitle).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		pop.getContentView().findViewById(entry).performClick();
		assertFalse(pop.isShowing());
		settle();
	}

	@Test
	public void aReusedFavouriteRowShowsItsOwnTagAgreementsAndProgress() {
		signIn("105", "xiaoli", "李小丽", "false");
		MyFavorLayoutActivity a = start(MyFavorLayoutActivity.class, intent(MyFavorLayoutActivity.class));
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.pullListview)).getRefreshableView();
		// Clears the tag of the first course, which the helper binds again into the same row; the
		// tagName view must then not keep the old tag.
		assertReusedRowShowsItsItem(((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter(), lv,
				(MyFavorItem f) -> f.setTagName(""), R.id.tagName);
		choose(a, R.id.articleFavor);
		// the row showed an article, without agreements or progress; now a request
		Adapter requests = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		((MyFavorItem) requests.getItem(0)).setType("1");
		((MyFavorItem) requests.getItem(0)).setNumber("");
		assertReusedRowShowsItsItem(requests, lv, (MyFavorItem f) -> {
			f.setType("0");
			f.setNumber("3");
			f.setTagName("");
			f.setNum("");
		}, R.id.sameCount, R.id.tagName, R.id.myneedcourseProgresspb, R.id.myneedcourseprogresstv);
	}

	@Test
	public void aFavouriteCategoryWithNothingInItShowsNoRows() {
		signIn("102", "liuyang", "刘洋", "true");
		MyFavorLayoutActivity a = start(MyFavorLayoutActivity.class, intent(MyFavorLayoutActivity.class));
		PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.pullListview);
		// liuyang has one favourite in the default category and none among questions. An empty
		// category shows zero rows and hides the progress bar.
		assertEquals(1, rows(list));
		choose(a, R.id.questionFavor);
		assertEquals(0, rows(list));
		assertEquals(View.GONE, a.findViewById(R.id.myProgress).getVisibility());
	}

	@Test
	public void aSentMessageReachesTheReceiver() {
		signIn("105", "xiaoli", "李小丽", "false");
		SendMessageActivity send = start(SendMessageActivity.class,
				intent(SendMessageActivity.class, "data", "101", "expertName", "张伟"));
		assertEquals("张伟", text(send, R.id.title));
		send.findViewById(R.id.sendMessage).performClick();
		settle();
		assertFalse("an empty message is refused and the screen stays", send.isFinishing());
		((EditText) send.findViewById(R.id.messageEt)).setText("张医生您好，想请教宝宝湿疹的护理。");
		send.findViewById(R.id.sendMessage).performClick();
		settle();
		assertEquals("消息发送成功", ShadowToast.getTextOfLatestToast());
		assertTrue(send.isFinishing());

		// The receiver's unread count of 1 shows both on the main tab bar and on the me tab.
		signIn("101", "zhangwei", "张伟", "true");
		View me = openMeTab().getView();
		assertEquals("1", text(main.get(), R.id.messageTv));
		assertEquals("1", text(me, R.id.messageCount));
		FalseActivity messages = start(FalseActivity.class, intent(FalseActivity.class, "data", "我的消息"));
		PullToRefreshListView list = (PullToRefreshListView) messages.findViewById(R.id.pullListview);
		assertEquals(1, rows(list));
		row(list, 0).performClick();
		// The intent started by the row click is used to open the message screen.
		MyMessageActivity m = start(MyMessageActivity.class, shadowOf(messages).getNextStartedActivity());
		assertEquals("张医生您好，想请教宝宝湿疹的护理。", text(m, R.id.commentDetail));
	}
}
