/*
 * Robolectric tests that drive MainActivity and HomePageFragment against the stub server held by
 * the parent test class, either signed in as a member or as a visitor. Most tests build
 * MainActivity through start(), which keeps its controller in the shared main field, then read
 * views by id or click them and check the class and string extras of the activity each click
 * starts. The page helper scrolls a pager and settles before reading a page, because a page's view
 * exists only once the pager has built it. Two tests change the server's data through reflection
 * and put it back in a finally block, so tests that run later see the data unchanged.
 */
package com.fenvoza.healthcommunication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import com.example.healthcommunication.R;
import com.fenvoza.android.bean.HomeFaq;
import com.fenvoza.android.utilty.NetworkUtil;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.healthcommunication.adapter.BannerAdapter;
import com.fenvoza.healthcomunication.fragment.ArticleMoreFragment;
import com.fenvoza.healthcomunication.fragment.ColumeMoreFragment;
import com.fenvoza.healthcomunication.fragment.CourseMoreFragment;
import com.fenvoza.healthcomunication.fragment.ExpertMoreFragment;
import com.fenvoza.healthcomunication.fragment.HomePageFragment;
import com.fenvoza.healthcomunication.fragment.QuestionMoreFragment;
import com.fenvoza.stubserver.HealthServer;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Issue 4: the home page (HomePageFragment) and the main shell (MainActivity) against the server. */
public class HomeTest extends JobTest {

	/**
	 * setup() runs the activity through create, start and resume; settle() then lets the server's
	 * replies reach the views before any assertion reads them.
	 */
	private MainActivity start() {
		main = Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		return main.get();
	}

	/** Page pos of a home ViewPager, scrolled to so that its view exists. */
	private View page(MainActivity a, int pagerId, int pos) {
		// The cast to BannerAdapter on the return line means this only works for pagers that use
		// that adapter; any other adapter throws ClassCastException.
		ViewPager pager = (ViewPager) a.findViewById(pagerId);
		// Passing false jumps straight to the page with no animation, so the page is current as
		// soon as settle() returns.
		pager.setCurrentItem(pos, false);
		settle();
		// support-v4 19.1 wraps a fragment's view in a frame: the page's own view is its child
		return ((ViewGroup) ((BannerAdapter) pager.getAdapter()).getItem(pos).getView()).getChildAt(0);
	}

	/**
	 * Throws if the pager has no adapter, which is why the empty-sections test checks block6vp's
	 * adapter directly instead of calling this.
	 */
	private static int pages(MainActivity a, int pagerId) {
		return ((ViewPager) a.findViewById(pagerId)).getAdapter().getCount();
	}

	private static AdapterView<?> list(MainActivity a, int id) {
		return (AdapterView<?>) a.findViewById(id);
	}

	private static void tapItem(AdapterView<?> list, int pos) {
		// A fresh row is built with a null convertView and handed to the click; pos is passed as
		// both position and id, so a listener reading either one sees the same number.
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
	}

	private static Intent started(MainActivity a, Class<?> type) {
		// getNextStartedActivity removes the intent it returns, so each call checks exactly one
		// click; if nothing was started it returns null and the test fails when getComponent is
		// called on it.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return next;
	}

	private static void assertExtras(Intent i, String... kv) {
		// The arguments are read as key/value pairs: ("data", "207") checks that extra "data"
		// equals "207", and the key also serves as the failure message.
		for (int k = 0; k < kv.length; k += 2) {
			assertEquals(kv[k], kv[k + 1], i.getStringExtra(kv[k]));
		}
	}

	/** Scrolls the home page to its top and pulls it down past its header. */
	private void pullToRefresh(MainActivity a) {
		PullToRefreshScrollView ptr = (PullToRefreshScrollView) a.findViewById(R.id.scrollView1);
		// The drag only turns into a refresh when the inner scroll view is at its top, so it is
		// scrolled there first.
		ptr.getRefreshableView().scrollTo(0, 0);
		float x = ptr.getWidth() / 2f;
		long t = SystemClock.uptimeMillis();
		// A down at y 10, moves at 40, 50 and height minus 10, and an up at that last y. The times
		// go t, t+10, t+20, t+30, t+50, so the events stay in order and the drag covers nearly the
		// whole view, well past the header.
		float[] ys = {10, 40, 50, ptr.getHeight() - 10};
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, ys[0], 0));
		for (int i = 1; i < ys.length; i++) {
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, ys[i], 0));
		}
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, ys[3], 0));
		settle();
	}

	private void pressBack(MainActivity a) {
		// The full down/up pair is sent, so the activity's back handling runs whichever half it
		// acts on.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
	}

	@Test
	public void homeShowsTheServersContentForAMember() throws Exception {
		signIn("105", "xiaoli", null, "false");
		MainActivity a = start();
		// For a member the message badge is visible and starts at "0"; for a visitor it is GONE
		// (see the visitor test below).
		assertEquals(View.VISIBLE, a.findViewById(R.id.messageTv).getVisibility());
		assertEquals("0", text(a, R.id.messageTv));
		// carousel: the newest article, answer, column and expert, one dot each
		assertEquals(4, pages(a, R.id.blockfirst_viewpager));
		// One radio button per carousel page serves as its dot, so both counts must match.
		assertEquals(4, ((RadioGroup) a.findViewById(R.id.block1rg)).getChildCount());
		assertEquals("约文章", text(page(a, R.id.blockfirst_viewpager, 0), R.id.contenType));
		assertEquals("约专家", text(page(a, R.id.blockfirst_viewpager, 3), R.id.contenType));
		// ticker: the five newest articles
		assertEquals(5, pages(a, R.id.lastgeng));
		assertEquals("孩子反复发烧的家庭护理", text(page(a, R.id.lastgeng, 0), R.id.subject));
		// six articles in pairs, those under the member's groups (育儿, 孕期) first
		assertEquals(3, pages(a, R.id.block6vp));
		assertEquals(3, ((RadioGroup) a.findViewById(R.id.block6rg)).getChildCount());
		View pair = page(a, R.id.block6vp, 1);
		assertEquals("宝宝辅食添加的顺序", text(pair, R.id.answerContent));
		assertEquals("王芳编辑", text(pair, R.id.doctotName));
		assertEquals("#儿童营养", text(pair, R.id.tagname));
		assertEquals("孕早期产检时间表", text(pair, R.id.answerContent2));
		// The last slot of the third pair holds the sixth of the six articles.
		assertEquals("减重期间主食怎么吃", text(page(a, R.id.block6vp, 2), R.id.answerContent2));
		// columns, featured course, experts, answers
		AdapterView<?> columns = list(a, R.id.yuelanmuGridview);
		assertEquals(4, columns.getAdapter().getCount());
		assertEquals("孕产全程陪伴", text(columns.getAdapter().getView(0, null, columns), R.id.title));
		assertEquals("新生儿日常护理全攻略", text(a, R.id.block5title));
		assertEquals("zhangwei  主讲", text(a, R.id.blockFivename));
		assertEquals("#新生儿护理", text(a, R.id.tagName));
		assertEquals(4, pages(a, R.id.block7vp));
		View expert = page(a, R.id.block7vp, 0);
		assertEquals("王芳", text(expert, R.id.docotorName));
		assertEquals("+关注", text(expert, R.id.focusButton));
		AdapterView<?> answers = list(a, R.id.yedaListview);
		assertEquals(3, answers.getAdapter().getCount());
		View answer = answers.getAdapter().getView(0, null, answers);
		assertEquals("孩子挑食不吃蔬菜怎么办？", text(answer, R.id.title));
		assertEquals("王芳 回答", text(answer, R.id.doctotName));

		// a message arrives; pulling the page down reloads the badge
		Mapx<String, String> map = new Mapx<String, String>();
		// The message is sent to the server directly with xiaoli as recipient. The badge only
		// changes from "0" to "1" after the pull, which shows it is reloaded on refresh and not
		// pushed to the page.
		map.put("Command", "AddMessage");
		map.put("JSON", new JSONObject().put("Userid", "zhangwei").put("MsgToid", "xiaoli")
				.put("Message", "复诊时间定了吗？").toString());
		NetworkUtil.getContent(a, "http://www.healthapp.example//mobile", map);
		pullToRefresh(a);
		assertEquals("1", text(a, R.id.messageTv));
	}

	@Test
	public void homeItemsOpenTheirScreens() {
		signIn("105", "xiaoli", null, "false");
		MainActivity a = start();
		// Each carousel page opens the screen for its kind, passing the item's id as "data"; the
		// expert page instead passes id, name, follow state and display name.
		page(a, R.id.blockfirst_viewpager, 0).performClick();
		assertExtras(started(a, ReadedtextActivity.class), "data", "207");
		page(a, R.id.blockfirst_viewpager, 1).performClick();
		assertExtras(started(a, QuestionDaActivity.class), "data", "403");
		page(a, R.id.blockfirst_viewpager, 2).performClick();
		assertExtras(started(a, ProgramFocuseActivity.class), "data", "604");
		page(a, R.id.blockfirst_viewpager, 3).performClick();
		Intent expertPage = started(a, ExpertForOtherActivity.class);
		assertExtras(expertPage, "id", "104", "name", "chenming", "hasAttend", "0", "expertName", "陈明");
		// the expert page opens on these extras and loads that expert
		ExpertForOtherActivity e = Robolectric.buildActivity(ExpertForOtherActivity.class, expertPage).setup().get();
		settle();
		assertEquals("陈明", text(e, R.id.username));
		assertEquals("加关注", text(e, R.id.addAttention));

		// The ticker's first page and the first slot of the first pair both open article 207, the
		// newest article in the member's order.
		page(a, R.id.lastgeng, 0).performClick();
		assertExtras(started(a, ReadedtextActivity.class), "data", "207");
		View pair = page(a, R.id.block6vp, 0);
		pair.findViewById(R.id.blockSix1).performClick();
		assertExtras(started(a, ReadedtextActivity.class), "data", "207");
		pair.findViewById(R.id.blockSix2).performClick();
		assertExtras(started(a, ReadedtextActivity.class), "data", "206");
		tapItem(list(a, R.id.yuelanmuGridview), 0);
		assertExtras(started(a, ProgramFocuseActivity.class), "data", "602");
		// the course shown (501), not the last one parsed (502)
		a.findViewById(R.id.videoviewPlay).performClick();
		assertExtras(started(a, MovieActivity.class), "UserName", "zhangwei", "CourseID", "501");
		page(a, R.id.block7vp, 0).performClick();
		assertExtras(started(a, ExpertForOtherActivity.class),
				"name", "wangfang", "id", "103", "hasAttend", "0", "expertName", "王芳");
		tapItem(list(a, R.id.yedaListview), 0);
		assertExtras(started(a, QuestionDaActivity.class), "data", "403");
	}

	@Test
	@SuppressWarnings("unchecked")
	public void membersWithoutAnAvatarAreShownWithoutOne() throws Exception {
		// members who never set an avatar: no server command makes one, so the test sets it on the server's data
		Map<String, JSONObject> members = (Map<String, JSONObject>) ReflectionHelpers.getField(
				ReflectionHelpers.getField(server, "store"), "members");
		Map<String, String> heads = new LinkedHashMap<>();
		for (JSONObject m : members.values()) {
			heads.put(m.getString("userName"), m.getString("head"));
			m.put("head", "");
		}
		// Signed in here as 104 with a display name and "true", unlike the other member tests.
		try {
			signIn("104", "chenming", "陈明", "true");
			MainActivity a = start();
			assertEquals("wangfang  主讲", text(a, R.id.blockFivename));
			assertEquals("陈明", text(page(a, R.id.block7vp, 0), R.id.docotorName));
			a.findViewById(R.id.me).performClick();
			settle();
			assertEquals("陈明", text(a, R.id.username));
			ExpertForOtherActivity e = start(ExpertForOtherActivity.class, intent(ExpertForOtherActivity.class,
					"id", "103", "name", "wangfang", "hasAttend", "0", "expertName", "王芳"));
			assertEquals("王芳", text(e, R.id.username));
		} finally {
			// Runs even when an assertion fails, so later tests still find each member's avatar.
			for (JSONObject m : members.values()) {
				m.put("head", heads.get(m.getString("userName")));
			}
		}
	}

	@Test
	public void aReusedAnswerRowShowsNoAvatarNameOrTagOfTheAnswerBefore() {
		// No signIn here, so the list is the visitor's. The lambda blanks an answer's avatar, name
		// and tag, and the three ids are the row views that must not keep the values of the answer
		// shown before.
		AdapterView<?> answers = list(start(), R.id.yedaListview);
		assertReusedRowShowsItsItem(answers.getAdapter(), answers, (HomeFaq f) -> {
			f.setHead("");
			f.setName("");
			f.setTagName("");
		}, R.id.blockthirdiv, R.id.doctotName, R.id.tagname);
	}

	@Test
	public void homePagesComeBackWhenTheirActivityIsRecreated() {
		signIn("105", "xiaoli", null, "false");
		// the home page in a host that restores its fragments, as the system does after a rotation
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomePageFragment(), "home").commit();
		settle();
		host.recreate();
		settle();
		View home = host.get().getSupportFragmentManager().findFragmentByTag("home").getView();
		// text() is given the pager view, so it reads the first matching view among the restored
		// pages.
		assertEquals("约文章", text(home.findViewById(R.id.blockfirst_viewpager), R.id.contenType));
		assertEquals("孩子反复发烧的家庭护理", text(home.findViewById(R.id.lastgeng), R.id.subject));
		assertEquals("产后42天复查查什么", text(home.findViewById(R.id.block6vp), R.id.answerContent2));
		assertEquals("王芳", text(home.findViewById(R.id.block7vp), R.id.docotorName));
		// This host is not the shared main field, so the test tears it down itself.
		host.pause().stop().destroy();
	}

	@Test
	public void leavingTheHomePageEndsItsWork() throws Exception {
		signIn("105", "xiaoli", null, "false");
		// closed before the server answers: the answers find no page and change nothing
		Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
		settle();
		// the ticker's timer, started again by each refresh, ends with the page
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		pullToRefresh(start());
		main.pause().stop().destroy();
		// Already destroyed here, so the field is cleared rather than left holding a finished
		// activity.
		main = null;
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(t) && t.getName().startsWith("Timer-")) {
				// Each new timer thread gets up to two seconds to end before it must be dead.
				t.join(2000);
				assertFalse(t.getName(), t.isAlive());
			}
		}
	}

	@Test
	public void searchBoxAndMoreRowsOpenTheirLists() {
		// A visitor; the search box opens SearchActivity and only its class is checked.
		MainActivity a = start();
		a.findViewById(R.id.editText1).performClick();
		started(a, SearchActivity.class);
		// Each row pairs a navigation row with its "more" row, and lists[i] is the fragment class
		// both must show.
		int[][] rows = {{R.id.yuewenRl, R.id.yuewenMoreRl}, {R.id.yuedaRl, R.id.QusetionMoreRL},
				{R.id.yuekeRL, R.id.yuekeMoreRl}, {R.id.yuelanmuRL, R.id.yuelanmuMoreRl},
				{R.id.yuezhuanjiaRL, R.id.block7MoreRl}};
		Class<?>[] lists = {ArticleMoreFragment.class, QuestionMoreFragment.class, CourseMoreFragment.class,
				ColumeMoreFragment.class, ExpertMoreFragment.class};
		for (int i = 0; i < rows.length; i++) {
			// the navigation row adds the list; its "more" row shows the same list again
			a.findViewById(rows[i][0]).performClick();
			settle();
			Fragment shown = a.getSupportFragmentManager().findFragmentById(R.id.fl_content);
			assertEquals(lists[i], shown.getClass());
			a.findViewById(rows[i][1]).performClick();
			settle();
			// assertSame shows that the "more" row reuses the shown fragment instead of adding a
			// new one.
			assertSame(shown, a.getSupportFragmentManager().findFragmentById(R.id.fl_content));
			assertTrue(shown.isVisible());
		}
	}

	@Test
	public void aVisitorGetsNoBadgeAndTheNewestContent() {
		MainActivity a = start();
		assertEquals(View.GONE, a.findViewById(R.id.messageTv).getVisibility());
		// newest first without anyone's groups: the second pair is 205 and 204
		assertEquals("减重期间主食怎么吃", text(page(a, R.id.block6vp, 1), R.id.answerContent));
		assertEquals("科学减重的饮食方法", text(a, R.id.block5title));
		a.findViewById(R.id.videoviewPlay).performClick();
		// The visitor sees a different featured course, 502, than the member's 501.
		assertExtras(started(a, MovieActivity.class), "UserName", "wangfang", "CourseID", "502");
		// expert cards carry no follow state for a visitor: the label stays, the tap hands "" on
		View expert = page(a, R.id.block7vp, 0);
		assertEquals("陈明", text(expert, R.id.docotorName));
		assertEquals("+关注", text(expert, R.id.focusButton));
		expert.performClick();
		assertExtras(started(a, ExpertForOtherActivity.class), "name", "chenming", "id", "104", "hasAttend", "");

		// signing in and pulling the page down brings the member's order and follow state
		signIn("105", "xiaoli", null, "false");
		// The same activity, refreshed after signIn, switches to the member's pair order and the
		// follow state "0".
		pullToRefresh(a);
		assertEquals("宝宝辅食添加的顺序", text(page(a, R.id.block6vp, 1), R.id.answerContent));
		page(a, R.id.block7vp, 0).performClick();
		assertExtras(started(a, ExpertForOtherActivity.class), "id", "103", "hasAttend", "0");
	}

	@Test
	public void emptySectionsLeaveTheirBlocksEmpty() throws Exception {
		// the server's data without articles, questions and courses, put back afterwards
		Field storeField = HealthServer.class.getDeclaredField("store");
		// Plain reflection reaches the server's private store and its items map; saved copies
		// every entry in order before anything is removed.
		storeField.setAccessible(true);
		Object store = storeField.get(server);
		Field itemsField = store.getClass().getDeclaredField("items");
		itemsField.setAccessible(true);
		@SuppressWarnings("unchecked")
		Map<String, JSONObject> items = (Map<String, JSONObject>) itemsField.get(store);
		Map<String, JSONObject> saved = new LinkedHashMap<String, JSONObject>(items);
		try {
			// removeIf on the values view removes entries from the map itself. matches() must
			// match the whole string, so only these three kinds are removed.
			items.values().removeIf(r -> r.optString("kind").matches("article|question|course"));
			MainActivity a = start();
			// No toast appears, so empty sections are not reported to the user as an error.
			assertNull(ShadowToast.getTextOfLatestToast());
			// The carousel keeps only the pages whose kinds still have items, and the ticker has
			// none.
			assertEquals(2, pages(a, R.id.blockfirst_viewpager));
			assertEquals(0, pages(a, R.id.lastgeng));
			// The pairs pager gets no adapter at all, not an empty one, and no dots are added.
			assertNull(((ViewPager) a.findViewById(R.id.block6vp)).getAdapter());
			assertEquals(0, ((RadioGroup) a.findViewById(R.id.block6rg)).getChildCount());
			assertEquals("", text(a, R.id.block5title));
			// no course to play: the play button does nothing
			a.findViewById(R.id.videoviewPlay).performClick();
			assertNull(shadowOf(a).getNextStartedActivity());
			assertEquals(0, list(a, R.id.yedaListview).getAdapter().getCount());
			// the sections that have data still show it
			assertEquals(4, list(a, R.id.yuelanmuGridview).getAdapter().getCount());
			assertEquals(4, pages(a, R.id.block7vp));
		} finally {
			// Clearing and refilling restores the exact entries and their order, even when an
			// assertion above failed.
			items.clear();
			items.putAll(saved);
		}
	}

	@Test
	public void tabsPlusMenuAndExitDialog() {
		signIn("105", "xiaoli", null, "false");
		MainActivity a = start();
		View menu = a.findViewById(R.id.bottonfm);
		// the me tab shows the member's page, the home tab brings the home page back
		a.findViewById(R.id.me).performClick();
		settle();
		// "wang" is the tag under which the me tab's fragment is added.
		Fragment me = a.getSupportFragmentManager().findFragmentByTag("wang");
		assertTrue(me.isVisible());
		long t = SystemClock.uptimeMillis();
		// The home tab responds to a touch, not a click, so a lone ACTION_UP at (1, 1) is
		// dispatched to it.
		a.findViewById(R.id.home).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		settle();
		assertFalse(me.isVisible());
		assertTrue(MainActivity.getHomepagefragment().isVisible());
		// "+" opens the menu, a second tap closes it
		a.findViewById(R.id.tabHome).performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.writeArticle).getVisibility());
		a.findViewById(R.id.tabHome).performClick();
		assertEquals(View.GONE, menu.getVisibility());
		a.findViewById(R.id.tabHome).performClick();
		a.findViewById(R.id.publicArticle).performClick();
		assertEquals(View.GONE, menu.getVisibility());
		started(a, PublicArticleActivity.class);
		a.findViewById(R.id.tabHome).performClick();
		a.findViewById(R.id.publicAsk).performClick();
		started(a, PublishAskActivity.class);
		// a member who is not an expert may not write articles
		a.findViewById(R.id.tabHome).performClick();
		a.findViewById(R.id.writeArticle).performClick();
		assertEquals("您不是专家,不能发表文章", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());

		// back asks first and does nothing else: "返回" stays, "退出" leaves
		int entries = a.getSupportFragmentManager().getBackStackEntryCount();
		pressBack(a);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("要退出么？", shadowOf(dialog).getMessage().toString());
		assertEquals(entries, a.getSupportFragmentManager().getBackStackEntryCount());
		// The positive button keeps the activity running, while the negative one finishes it.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertFalse(a.isFinishing());
		pressBack(a);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertTrue(a.isFinishing());
	}

	@Test
	public void visitorsSignInFirstAndOnlyExpertsWriteArticles() {
		// A visitor tapping the me tab is sent to LoginActivity, and the me fragment is never
		// added.
		MainActivity a = start();
		a.findViewById(R.id.me).performClick();
		settle();
		started(a, LoginActivity.class);
		assertNull(a.getSupportFragmentManager().findFragmentByTag("wang"));
		for (int item : new int[] {R.id.publicArticle, R.id.publicAsk, R.id.writeArticle}) {
			// The menu is reopened on each pass because tapping an item hides it; every item sends
			// the visitor to sign in.
			a.findViewById(R.id.tabHome).performClick();
			a.findViewById(item).performClick();
			started(a, LoginActivity.class);
		}
		// Signed in with "true" as the last argument, where the non-expert in
		// tabsPlusMenuAndExitDialog used "false"; writing an article now opens
		// WritedArticleActivity instead of showing the toast.
		signIn("101", "zhangwei", null, "true");
		a.findViewById(R.id.tabHome).performClick();
		a.findViewById(R.id.writeArticle).performClick();
		assertExtras(started(a, WritedArticleActivity.class), "type", "article");
	}
}
