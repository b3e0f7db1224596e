/*
 * Drives the home page's five "more" lists inside one MainActivity and checks their rows, tabs,
 * paging, failed loads and the screens their rows open. Each test builds MainActivity into the
 * inherited main field, clicks a home row through more(), and reads the fragment view placed into
 * fl_content. pull() fakes the drag gestures that refresh or page a list, and settle() after each
 * step lets the paused background tasks and main-thread messages finish before anything is
 * asserted. Failed requests come from pointing the health.server property away from the stub
 * server. send() seeds extra data straight through NetworkUtil, and started() pops the next
 * activity the app launched.
 */
package com.fenvoza.healthcommunication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ProgressBar;

import com.example.healthcommunication.R;
import com.fenvoza.android.bean.CoulmnItem;
import com.fenvoza.android.bean.ExpertItem;
import com.fenvoza.android.bean.ProgramFocusedListitem;
import com.fenvoza.android.bean.QuestionItem;
import com.fenvoza.android.bean.ReadedText;
import com.fenvoza.android.bean.ReadingText;
import com.fenvoza.android.bean.VideoItem;
import com.fenvoza.android.utilty.NetworkUtil;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.healthcommunication.adapter.ArticleMoreadapter;
import com.fenvoza.healthcommunication.adapter.ArticleMoreadapterNot;
import com.fenvoza.healthcommunication.adapter.CourseMoreadapterNot;
import com.fenvoza.healthcommunication.adapter.QuestionMoreadapter;
import com.fenvoza.healthcommunication.adapter.QuestionMoreadapterNot;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 5: the five "more" lists the home page opens, a column's page and its resources. */
public class ListsTest extends JobTest {

	/** Sends a command as the app does, for data the test needs. */
	private static JSONObject send(String command, String... kv) throws Exception {
		// The varargs are read as key, value pairs; an odd count throws
		// ArrayIndexOutOfBoundsException on the last key.
		JSONObject json = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) {
			json.put(kv[i], kv[i + 1]);
		}
		// The request form carries the command name and all the pairs serialized as one JSON text;
		// the reply must parse as a JSON object or JSONException propagates.
		Mapx<String, String> map = new Mapx<String, String>();
		map.put("Command", command);
		map.put("JSON", json.toString());
		return new JSONObject(NetworkUtil.getContent(RuntimeEnvironment.getApplication(), "http://h//mobile", map));
	}

	/** The home page, then a click on one of its "more" rows: the list it adds into fl_content. */
	private View openFromHome(int moreRow) {
		// Stored in the inherited field so JobTest's @After tears the activity down after the
		// test.
		main = Robolectric.buildActivity(MainActivity.class).setup();
		// The home page's own loads must finish before its row is clicked.
		settle();
		return more(moreRow);
	}

	private static AbsListView list(View root, int id) {
		// The id must name the pull-to-refresh wrapper; the cast fails otherwise. The wrapped
		// AbsListView is the one that holds the adapter and rows.
		return (AbsListView) ((PullToRefreshAdapterViewBase<?>) root.findViewById(id)).getRefreshableView();
	}

	/** The app's adapter behind the list (without the pull-to-refresh header and footer). */
	private static Adapter adapter(AbsListView list) {
		ListAdapter a = (ListAdapter) list.getAdapter();
		// Header and footer views make the list wrap the app's adapter. If one header and one
		// footer were added, seven items would count nine on the wrapper and seven once unwrapped.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	private static int rows(AbsListView list) {
		// A list whose first page never loaded has no adapter yet, and counts as zero rows.
		return adapter(list) == null ? 0 : adapter(list).getCount();
	}

	/** The row the list shows for a position of the app's adapter, scrolled into view. */
	private View row(AbsListView list, int position) {
		// Header views come before the app's position 0 in list positions, so every position is
		// shifted by their count.
		int offset = list.getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) list.getAdapter()).getHeadersCount() : 0;
		// Selecting the position scrolls it into view so that its row view exists; settle() lets
		// the layout and any load it starts finish.
		list.setSelection(offset + position);
		settle();
		// getChildAt indexes only the laid-out children. For example, one header, position 2 and
		// first visible position 3 give child 0.
		return list.getChildAt(offset + position - list.getFirstVisiblePosition());
	}

	/** The row of the app's adapter whose view shows this text under the id. */
	private View row(AbsListView list, int id, String shown) {
		// rows() is read again on each pass, so rows added while scrolling are still searched. The
		// first row that matches wins.
		for (int i = 0; i < rows(list); i++) {
			View row = row(list, i);
			if (text(row, id).equals(shown)) {
				return row;
			}
		}
		throw new AssertionError("no row shows " + shown);
	}

	/** Drags the list down from its start (refresh) or, scrolled to its end, up from its end (next page). */
	private void pull(View root, int id, boolean fromEnd) {
		// Touches go to the wrapper, which decides whether a drag refreshes or pages; the inner
		// list is only scrolled.
		View ptr = root.findViewById(id);
		AbsListView list = list(root, id);
		int direction = fromEnd ? 1 : -1;
		// The gesture only pulls at an end of the list, so the list is first scrolled there, one
		// height per step, for at most fifty steps.
		for (int i = 0; i < 50 && list.canScrollList(direction); i++) {
			list.scrollListBy(direction * list.getHeight());
		}
		settle();
		// Clearing old toasts makes getTextOfLatestToast() afterwards show only what this pull
		// produced.
		ShadowToast.reset();
		float x = ptr.getWidth() / 2f;
		// With height 1000, a footer pull starts at 950 and steps by -90, ending at 50; a header
		// pull starts at 50 and ends at 950.
		float from = ptr.getHeight() * (fromEnd ? 0.95f : 0.05f);
		float step = -direction * ptr.getHeight() * 0.09f;
		long t = SystemClock.uptimeMillis();
		// Every event shares the down time t and has increasing event times, so the wrapper reads
		// them as one gesture.
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
		for (int i = 1; i <= 10; i++) {
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x, from + step * i, 0));
		}
		// The finger lifts where the last move ended, which releases the pull.
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, x, from + step * 10, 0));
		// The request the release starts runs here, along with its update of the list.
		settle();
	}

	private static Intent started(Class<?> type) {
		// Each call consumes one launched intent. If nothing was launched, next is null and the
		// component lookup throws NullPointerException.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return next;
	}

	private void click(View v, int id) {
		// settle() lets the load the clicked tab starts finish before its rows are read.
		v.findViewById(id).performClick();
		settle();
	}

	@Test
	public void articlesShowBothTabsPageAndOpenTheirScreens() {
		// Member 105 is signed in before the list opens, so the first page is ordered for that
		// member.
		signIn("105", "xiaoli", null, null);
		View v = openFromHome(R.id.yuewenMoreRl);
		AbsListView list = list(v, R.id.articleListview);
		// the seven written articles, newest first under her interests (育儿, 孕期) first
		assertEquals(7, rows(list));
		View third = row(list, 2);
		assertEquals("宝宝辅食添加的顺序", text(third, R.id.readTextsubject));
		assertEquals("王芳 编辑", text(third, R.id.blockFivename));
		// An article row opens ReadedtextActivity with the article id in the "data" extra.
		third.performClick();
		assertEquals("203", started(ReadedtextActivity.class).getStringExtra("data"));
		// A footer pull on a list with every row shown adds nothing and shows the asserted toast.
		pull(v, R.id.articleListview, true);
		assertEquals("无更多数据", ShadowToast.getTextOfLatestToast());
		assertEquals(7, rows(list));
		// A header pull reloads the first page in place: seven rows again, not fourteen.
		pull(v, R.id.articleListview, false);
		assertEquals(7, rows(list));

		click(v, R.id.articreading);
		// The tab swaps in a different adapter class, and the same list view shows its rows.
		assertTrue(adapter(list) instanceof ArticleMoreadapterNot);
		View request = row(list, 0);
		assertEquals("宝宝湿疹反复怎么办", text(request, R.id.articltitle));
		// The label and the progress bar both come from the same percent of the item.
		assertEquals("已完成75%", text(request, R.id.myneedcourseprogresstv));
		assertEquals(75, ((ProgressBar) request.findViewById(R.id.myneedcourseProgresspb)).getProgress());
		assertEquals("同约 3人", text(request, R.id.count));
		request.performClick();
		assertEquals("302", started(ReaddingTextActivity.class).getStringExtra("data"));
	}

	@Test
	public void articleTabsStartAgainFromTheirFirstPageAfterPaging() throws Exception {
		for (int i = 0; i < 9; i++) {
			// Nine more articles go to the second tab, so that tab has ten rows on its first page
			// and one more after paging.
			send("YArticlePublish", "UserName", "chenming", "Subject", "约文" + i, "EXT", "");
		}
		View v = openFromHome(R.id.yuewenMoreRl);
		AbsListView list = list(v, R.id.articleListview);
		// The first tab pages first, so a page counter shared with the other tab would already be
		// ahead when that tab pages.
		pull(v, R.id.articleListview, true);
		assertEquals("无更多数据", ShadowToast.getTextOfLatestToast());
		click(v, R.id.articreading);
		assertEquals(10, rows(list));
		// the tab's next page is page 1, not the other tab's page 2
		pull(v, R.id.articleListview, true);
		assertEquals(11, rows(list));
		// Returning to a tab loads it from its first page: seven rows here and ten on the other
		// tab, not the eleven shown before.
		click(v, R.id.articleReaded);
		assertTrue(adapter(list) instanceof ArticleMoreadapter);
		assertEquals(7, rows(list));
		click(v, R.id.articreading);
		assertTrue(adapter(list) instanceof ArticleMoreadapterNot);
		assertEquals(10, rows(list));
	}

	@Test
	public void coursesShowBothTabsPageAndOpenTheirScreens() {
		View v = openFromHome(R.id.yuekeMoreRl);
		AbsListView list = list(v, R.id.courseListview);
		assertEquals(2, rows(list));
		View held = row(list, 0);
		assertEquals("科学减重的饮食方法", text(held, R.id.block5title));
		assertEquals("王芳 主讲", text(held, R.id.blockFivename));
		assertEquals("38:05", text(held, R.id.videoTime));
		held.performClick();
		// The course row passes the lecturer name and the course id as extras to the player.
		Intent movie = started(MovieActivity.class);
		assertEquals("王芳", movie.getStringExtra("UserName"));
		assertEquals("502", movie.getStringExtra("CourseID"));
		pull(v, R.id.courseListview, true);
		// Courses use their own end-of-list toast text.
		assertEquals("暂无更多课程", ShadowToast.getTextOfLatestToast());
		assertEquals(2, rows(list));
		pull(v, R.id.courseListview, false);
		assertEquals(2, rows(list));

		click(v, R.id.coursereading);
		assertEquals(2, rows(list));
		View gathering = row(list, 1);
		assertEquals("孕期瑜伽入门", text(gathering, R.id.subject));
		assertEquals("已经完成60%", text(gathering, R.id.myneedcourseprogresstv));
		assertEquals(60, ((ProgressBar) gathering.findViewById(R.id.myneedcourseProgresspb)).getProgress());
		gathering.performClick();
		Intent course = started(CourseNotDetailActivity.class);
		assertEquals("刘洋", course.getStringExtra("UserName"));
		assertEquals("503", course.getStringExtra("CourseID"));
	}

	@Test
	public void expertsPageAndOpenTheirPages() {
		View v = openFromHome(R.id.block7MoreRl);
		AbsListView list = list(v, R.id.expertmoreListview);
		assertEquals(4, rows(list));
		// With no member signed in, the unread-message count stays hidden.
		assertEquals(View.GONE, v.findViewById(R.id.messageTv).getVisibility());
		View expert = row(list, 0);
		assertEquals("陈明", text(expert, R.id.docotorName));
		assertEquals("男科主治医师", text(expert, R.id.zhiwei));
		// An expert the viewer doesn't follow shows the follow label, and "0" is passed as
		// hasAttend.
		assertEquals("+关注", text(expert, R.id.focusButton));
		expert.performClick();
		Intent page = started(ExpertForOtherActivity.class);
		assertEquals("chenming", page.getStringExtra("name"));
		assertEquals("104", page.getStringExtra("id"));
		assertEquals("0", page.getStringExtra("hasAttend"));
		assertEquals("陈明", page.getStringExtra("expertName"));
		pull(v, R.id.expertmoreListview, true);
		assertEquals("无更多数据", ShadowToast.getTextOfLatestToast());
		assertEquals(4, rows(list));
		pull(v, R.id.expertmoreListview, false);
		assertEquals(4, rows(list));
		// coming back to the list shows it once, not twice
		main.pause().resume();
		settle();
		assertEquals(4, rows(list));
	}

	@Test
	public void expertsAreFollowedAndUnfollowedAfterSigningIn() {
		View v = openFromHome(R.id.block7MoreRl);
		AbsListView list = list(v, R.id.expertmoreListview);
		// Following while signed out opens LoginActivity and doesn't follow anyone.
		row(list, R.id.docotorName, "张伟").findViewById(R.id.focusButton).performClick();
		started(LoginActivity.class);
		// Signing in writes the prefs directly; the pause and resume let the list load again for
		// that member.
		signIn("105", "xiaoli", null, null);
		main.pause().resume();
		settle();
		assertEquals(4, rows(list));

		// The click helper settles so that the follow request completes before its toast is read.
		click(row(list, R.id.docotorName, "张伟"), R.id.focusButton);
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		// A header refresh brings back the expert with the new label and fan count from the
		// server.
		pull(v, R.id.expertmoreListview, false);
		View followed = row(list, R.id.docotorName, "张伟");
		assertEquals("已关注", text(followed, R.id.focusButton));
		assertEquals("1", text(followed, R.id.fansNumber));

		click(followed, R.id.focusButton);
		assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
		pull(v, R.id.expertmoreListview, false);
		View unfollowed = row(list, R.id.docotorName, "张伟");
		assertEquals("+关注", text(unfollowed, R.id.focusButton));
		assertEquals("0", text(unfollowed, R.id.fansNumber));
	}

	/** With the network off, requests fail as with no connection; each test ends with it on. */
	@After
	public void networkOn() {
		network(true);
	}

	private static void network(boolean on) {
		// Changes the same property JobTest's startServer sets, to an address other than the stub
		// server's.
		System.setProperty("health.server", on ? server.baseUrl() : "http://127.0.0.1:1");
	}

	/** Home's "more" row, the list's id and the rows of its first page: articles, courses, experts, questions, columns. */
	private static final int[][] FIRST_PAGES = { { R.id.yuewenMoreRl, R.id.articleListview, 7 },
			{ R.id.yuekeMoreRl, R.id.courseListview, 2 }, { R.id.block7MoreRl, R.id.expertmoreListview, 4 },
			{ R.id.QusetionMoreRL, R.id.questionListview, 3 }, { R.id.yuelanmuMoreRl, R.id.pullgridview, 4 } };

	@Test
	public void listsKeepTheirRowsWhenARefreshFails() {
		main = Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		View[] views = new View[FIRST_PAGES.length];
		for (int i = 0; i < FIRST_PAGES.length; i++) {
			// All five lists open in the same activity, and their views are kept for the later
			// check.
			views[i] = more(FIRST_PAGES[i][0]);
			// The network goes off only after the list's first page has loaded, so the refresh
			// fails while rows are already shown.
			network(false);
			pull(views[i], FIRST_PAGES[i][1], false);
			assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
			assertEquals(FIRST_PAGES[i][2], rows(list(views[i], FIRST_PAGES[i][1])));
			// Back on before the next list opens, so that list's first page loads.
			network(true);
		}
		// the expert list asks for its first page again when the screen comes back
		network(false);
		// The reload on resume fails as well, and the four rows must still be shown.
		main.pause().resume();
		settle();
		assertEquals(4, rows(list(views[2], R.id.expertmoreListview)));
	}

	@Test
	public void aTabShowsNoRowsOfTheOtherTabWhileItsOwnLoad() {
		main = Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		int[][] tabs = { { R.id.QusetionMoreRL, R.id.questionListview, R.id.questionreading },
				{ R.id.yuekeMoreRl, R.id.courseListview, R.id.coursereading } };
		for (int[] t : tabs) {
			View v = more(t[0]);
			AbsListView list = list(v, t[1]);
			// Only the main looper runs here; the tab's background load stays queued in the paused
			// executor, so the tab is checked while its own load is pending.
			v.findViewById(t[2]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// the list counts what its adapter holds: no row is shown whose item is gone
			assertEquals(list.getAdapter().getCount(), list.getCount());
		}
	}

	@Test
	public void aFooterPullBeforeTheFirstPageLoadsTheFirstPage() throws Exception {
		// Asks the stub server for the same page the question list's second tab shows, to get the
		// row count that tab should reach.
		int open = send("QuestionList", "UserName", "####", "PageSize", "10", "PageIndex", "0", "View", "0")
				.getJSONArray("Data").length();
		main = Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		// With the network off before any list opens, every first page fails and each list stays
		// without rows.
		network(false);
		View[] views = new View[FIRST_PAGES.length];
		for (int i = 0; i < FIRST_PAGES.length; i++) {
			views[i] = more(FIRST_PAGES[i][0]);
			assertEquals(0, rows(list(views[i], FIRST_PAGES[i][1])));
		}
		network(true);
		for (int i = 0; i < FIRST_PAGES.length; i++) {
			// A footer pull on a list with nothing loaded must fetch page one and show the
			// first-page counts.
			pull(views[i], FIRST_PAGES[i][1], true);
			assertEquals(FIRST_PAGES[i][2], rows(list(views[i], FIRST_PAGES[i][1])));
		}

		// a second tab whose first page failed as well
		network(false);
		View v = views[3];
		// The question list's second tab fails its first load; its footer pull must then bring
		// that tab's first page under that tab's adapter.
		click(v, R.id.questionreading);
		network(true);
		pull(v, R.id.questionListview, true);
		assertTrue(adapter(list(v, R.id.questionListview)) instanceof QuestionMoreadapterNot);
		assertEquals(open, rows(list(v, R.id.questionListview)));
		v = views[1];
		network(false);
		click(v, R.id.coursereading);
		network(true);
		pull(v, R.id.courseListview, true);
		assertTrue(adapter(list(v, R.id.courseListview)) instanceof CourseMoreadapterNot);
		assertEquals(2, rows(list(v, R.id.courseListview)));
	}

	@Test
	public void listsLeftWhileTheirRequestsRunDoNotCrash() {
		signIn("105", "xiaoli", null, null);
		// A zero in the second column marks a list without a second tab to click.
		int[][] lists = { { R.id.yuewenMoreRl, R.id.articreading }, { R.id.yuekeMoreRl, R.id.coursereading },
				{ R.id.block7MoreRl, 0 }, { R.id.QusetionMoreRL, R.id.questionreading }, { R.id.yuelanmuMoreRl, 0 } };
		for (int[] l : lists) {
			main = Robolectric.buildActivity(MainActivity.class).setup();
			settle();
			// No settle() here, so the list's requests are still queued in the paused executor.
			main.get().findViewById(l[0]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			if (l[1] != 0) {
				main.get().findViewById(l[1]).performClick();
			}
			// the replies (here failures) arrive after the screen is gone
			network(false);
			// The activity is destroyed first, then settle() runs the queued requests; the test
			// passes if their failed replies throw nothing.
			main.pause().stop().destroy();
			// Cleared so that JobTest's @After doesn't destroy the activity a second time.
			main = null;
			settle();
			network(true);
		}
	}

	@Test
	public void questionsShowBothTabsAndOpenTheirScreens() {
		signIn("105", "xiaoli", null, null);
		View v = openFromHome(R.id.QusetionMoreRL);
		AbsListView list = list(v, R.id.questionListview);
		assertEquals(3, rows(list));
		View answered = row(list, 0);
		assertEquals("孩子挑食不吃蔬菜怎么办？", text(answered, R.id.articltitle));
		assertEquals("王芳回答", text(answered, R.id.doctorName));
		assertEquals("同约  3人", text(answered, R.id.count));
		answered.performClick();
		// An answered question opens QuestionDaActivity with its id under "data".
		assertEquals("403", started(QuestionDaActivity.class).getStringExtra("data"));

		click(v, R.id.questionreading);
		assertTrue(adapter(list) instanceof QuestionMoreadapterNot);
		View open = row(list, 0);
		assertEquals("哺乳期可以喝咖啡吗？", text(open, R.id.articltitle));
		assertEquals("李小丽提问", text(open, R.id.doctorName));
		assertEquals("已完成50%", text(open, R.id.myneedcourseprogresstv));
		open.performClick();
		// An open question opens QusetionActivity, which takes its id under "id" instead.
		assertEquals("405", started(QusetionActivity.class).getStringExtra("id"));
	}

	@Test
	public void questionTabsPageRefreshAndStartAgainWithTheirOwnRows() throws Exception {
		for (int i = 0; i < 9; i++) {
			// Nine more questions give the open tab ten rows on its first page and eleven after
			// paging.
			send("QuestionAdd", "UserName", "liuyang", "Description", "问题" + i, "ExpertID", "");
		}
		View v = openFromHome(R.id.QusetionMoreRL);
		AbsListView list = list(v, R.id.questionListview);
		pull(v, R.id.questionListview, true);
		assertEquals("无更多数据", ShadowToast.getTextOfLatestToast());
		assertEquals(3, rows(list));
		click(v, R.id.questionreading);
		assertEquals(10, rows(list));
		pull(v, R.id.questionListview, true);
		assertEquals(11, rows(list));
		pull(v, R.id.questionListview, true);
		assertEquals("无更多数据", ShadowToast.getTextOfLatestToast());
		assertEquals(11, rows(list));
		// A header refresh after paging drops back to the first page's ten rows, and paging again
		// brings the eleventh back.
		pull(v, R.id.questionListview, false);
		assertEquals(10, rows(list));
		pull(v, R.id.questionListview, true);
		assertEquals(11, rows(list));
		// Each tab starts again from its own first page: three answered rows and ten open ones.
		click(v, R.id.questionReaded);
		assertTrue(adapter(list) instanceof QuestionMoreadapter);
		assertEquals(3, rows(list));
		click(v, R.id.questionreading);
		assertTrue(adapter(list) instanceof QuestionMoreadapterNot);
		assertEquals(10, rows(list));
	}

	@Test
	public void columnsOpenAColumnItsPartsAndEachResource() throws Exception {
		// Seeds a follow for the member who signs in next, so the expert resource later reports
		// hasAttend "1".
		send("Attend", "UserName", "chenming", "MsgToName", "wangfang", "OperType", "Attend");
		signIn("104", "chenming", null, null);
		View v = openFromHome(R.id.yuelanmuMoreRl);
		AbsListView grid = list(v, R.id.pullgridview);
		assertEquals(4, rows(grid));
		pull(v, R.id.pullgridview, true);
		assertEquals("无更多数据", ShadowToast.getTextOfLatestToast());
		assertEquals(4, rows(grid));
		pull(v, R.id.pullgridview, false);
		assertEquals(4, rows(grid));
		View column = row(grid, 1);
		assertEquals("吃出健康", text(column, R.id.name));
		// Columns open through the grid's item click, which passes the column id in "data".
		grid.performItemClick(column, 1, 1);
		Intent columnPage = started(ProgramFocuseActivity.class);
		assertEquals("603", columnPage.getStringExtra("data"));

		// start() sets up the page from the captured intent and settles, so its description and
		// parts are loaded.
		View page = start(ProgramFocuseActivity.class, columnPage).getWindow().getDecorView();
		assertEquals("科学膳食与体重管理。", text(page, R.id.info));
		// The view with the dialog id is hidden once the page has loaded.
		assertEquals(View.GONE, page.findViewById(R.id.dialog).getVisibility());
		GridView parts = (GridView) page.findViewById(R.id.myGridview);
		assertEquals(2, parts.getCount());
		assertEquals("减重饮食", text(parts.getChildAt(0), R.id.title));
		parts.performItemClick(parts.getChildAt(0), 0, 0);
		Intent partPage = started(ProgramResourceActivity.class);
		assertEquals("631", partPage.getStringExtra("data"));

		// A part's page lists resources of three kinds: an article, a course and an expert.
		View part = start(ProgramResourceActivity.class, partPage).getWindow().getDecorView();
		assertEquals("减重饮食", text(part, R.id.title));
		AbsListView resources = (AbsListView) part.findViewById(R.id.programreslistview);
		assertEquals(3, resources.getCount());
		assertEquals("减重期间主食怎么吃", text(resources.getChildAt(0), R.id.subject));
		resources.getChildAt(0).performClick();
		assertEquals("205", started(ReadedtextActivity.class).getStringExtra("data"));
		resources.getChildAt(1).performClick();
		Intent course = started(MovieActivity.class);
		// A course opened from a resource carries an empty lecturer name, unlike one opened from
		// the course list.
		assertEquals("", course.getStringExtra("UserName"));
		assertEquals("502", course.getStringExtra("CourseID"));
		assertEquals("王芳 注册营养师", text(resources.getChildAt(2), R.id.subject));
		resources.getChildAt(2).performClick();
		Intent expert = started(ExpertForOtherActivity.class);
		assertEquals("103", expert.getStringExtra("id"));
		assertEquals("wangfang", expert.getStringExtra("name"));
		assertEquals("1", expert.getStringExtra("hasAttend"));
		assertEquals("王芳", expert.getStringExtra("expertName"));
	}

	/** Home's "more" row clicked in the one MainActivity: the list it adds into fl_content. */
	private View more(int moreRow) {
		// Every list opens in the same activity; the returned root stays valid while its tabs are
		// switched.
		main.get().findViewById(moreRow).performClick();
		settle();
		// Throws NullPointerException if no fragment was placed into fl_content.
		return main.get().getSupportFragmentManager().findFragmentById(R.id.fl_content).getView();
	}

	@Test
	public void aReusedRowShowsNoPictureNameOrTagOfTheItemBefore() {
		// each list's first item, without its pictures, names, tags or percent, bound into a row that showed them
		main = Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		View v = more(R.id.yuewenMoreRl);
		AbsListView list = list(v, R.id.articleListview);
		// Each lambda's parameter type must match the adapter's item class; a wrong type fails
		// with ClassCastException when the helper applies the change.
		assertReusedRowShowsItsItem(adapter(list), list, (ReadedText t) -> {
			t.setCoverPath("");
			t.setHeadPath("");
			t.setMemberName("");
			t.setTagName("");
		}, R.id.block5background, R.id.blockFivetouxiang, R.id.blockFivename, R.id.tagName);
		// The tab swaps adapters, so adapter(list) is read again for the second tab.
		click(v, R.id.articreading);
		assertReusedRowShowsItsItem(adapter(list), list, (ReadingText t) -> {
			t.setMemberHead("");
			t.setMemberName("");
			t.setTagName("");
			t.setPercent("");
		}, R.id.doctorIv, R.id.doctorName, R.id.tagName);

		v = more(R.id.yuekeMoreRl);
		list = list(v, R.id.courseListview);
		assertReusedRowShowsItsItem(adapter(list), list, (VideoItem c) -> {
			c.setExpertHead("");
			c.setVideoCover("");
		}, R.id.blockFivetouxiang, R.id.block5background);
		click(v, R.id.coursereading);
		assertReusedRowShowsItsItem(adapter(list), list, (VideoItem c) -> {
			c.setCover("");
			c.setPercent("");
		}, R.id.expertImage);

		list = list(more(R.id.block7MoreRl), R.id.expertmoreListview);
		assertReusedRowShowsItsItem(adapter(list), list, (ExpertItem e) -> e.setHeadUrl(""), R.id.doctoriv);

		v = more(R.id.QusetionMoreRL);
		list = list(v, R.id.questionListview);
		assertReusedRowShowsItsItem(adapter(list), list, (QuestionItem q) -> q.setUserHeadpath(""), R.id.doctorIv);
		click(v, R.id.questionreading);
		assertReusedRowShowsItsItem(adapter(list), list, (QuestionItem q) -> {
			q.setUserHeadpath("");
			q.setAddUser("");
			q.setTagName("");
			q.setPercent("");
		}, R.id.doctorIv, R.id.doctorName, R.id.tagName);

		list = list(more(R.id.yuelanmuMoreRl), R.id.pullgridview);
		assertReusedRowShowsItsItem(adapter(list), list, (CoulmnItem c) -> c.setLogoPath(""), R.id.blockThirdimage);
		// The column page is started directly with column 603, and its parts grid is checked the
		// same way.
		GridView parts = (GridView) start(ProgramFocuseActivity.class, intent(ProgramFocuseActivity.class, "data", "603"))
				.findViewById(R.id.myGridview);
		assertReusedRowShowsItsItem(parts.getAdapter(), parts, (ProgramFocusedListitem p) -> p.setLogoPath(""),
				R.id.blockThirdimage);
	}

	@Test
	public void listsShowTheMembersUnreadMessages() throws Exception {
		// Two messages to the member who signs in next, from two different senders, so each list's
		// count shows "2".
		send("AddMessage", "Userid", "liuyang", "MsgToid", "zhangwei", "Message", "你好");
		send("AddMessage", "Userid", "wangfang", "MsgToid", "zhangwei", "Message", "请教");
		signIn("101", "zhangwei", null, null);
		main = Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		// The column list isn't included in this check.
		for (int moreRow : new int[] { R.id.yuewenMoreRl, R.id.yuekeMoreRl, R.id.block7MoreRl, R.id.QusetionMoreRL }) {
			main.get().findViewById(moreRow).performClick();
			settle();
			View list = main.get().getSupportFragmentManager().findFragmentById(R.id.fl_content).getView();
			assertEquals(View.VISIBLE, list.findViewById(R.id.messageTv).getVisibility());
			assertEquals("2", text(list, R.id.messageTv));
		}
	}
}
