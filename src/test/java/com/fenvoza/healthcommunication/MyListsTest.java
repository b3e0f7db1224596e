/*
 * Drives FalseActivity, which shows one member list chosen by the title in its "data" extra, and
 * ExpertForOtherActivity, which shows another member's page. Tests put data on the server with
 * command, which sends a Command and JSON pair through NetworkUtil.getContent and parses the JSON
 * reply. They then sign a member in and open the list or page. pull imitates a pull-to-refresh
 * from either end by setting the library's private mode and calling its listener directly. rows
 * unwraps the header adapter so that positions count items only. Outcomes are read from row views,
 * started intents, toasts and the latest popup window.
 */
package com.fenvoza.healthcommunication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.healthcommunication.R;
import com.fenvoza.android.bean.AttendItem;
import com.fenvoza.android.bean.MyArticelDraftitem;
import com.fenvoza.android.bean.MyArticleItem;
import com.fenvoza.android.bean.MyCommentItem;
import com.fenvoza.android.bean.MyNeedAnswerItem;
import com.fenvoza.android.bean.MyNeedArticleItem;
import com.fenvoza.android.bean.MyVideoItem;
import com.fenvoza.android.utilty.NetworkUtil;
import com.fenvoza.framework.collection.Mapx;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** FalseActivity's member lists (issue 8) and ExpertForOtherActivity, against the server replacement. */
public class MyListsTest extends JobTest {

	/** Sends one server command as the app does (test set-up), and returns the answer. */
	private JSONObject command(String command, String json) throws Exception {
		// The reply is parsed as JSON, and callers check its "_FENVOZA_STATUS" for "OK".
		Mapx<String, String> map = new Mapx<String, String>();
		map.put("Command", command);
		map.put("JSON", json);
		return new JSONObject(NetworkUtil.getContent(RuntimeEnvironment.getApplication(), "http://x//mobile", map));
	}

	private FalseActivity openList(String title) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FalseActivity.class).putExtra("data", title);
		// setup takes the activity through create, start and resume. settle then lets the first
		// page arrive before any assert.
		FalseActivity activity = Robolectric.buildActivity(FalseActivity.class, intent).setup().get();
		settle();
		return activity;
	}

	private static PullToRefreshListView pullList(Activity activity) {
		return (PullToRefreshListView) activity.findViewById(R.id.pullListview);
	}

	private static Adapter rows(Activity activity) {
		Adapter adapter = pullList(activity).getRefreshableView().getAdapter();
		// Unwrapping drops the header and footer rows, so getCount and positions cover list items
		// only.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	private static View row(Activity activity, int position) {
		// A null convertView makes each call bind a freshly inflated row.
		return rows(activity).getView(position, null, pullList(activity).getRefreshableView());
	}

	/** A finger's pull from one end of the list: the library sets the end, starts refreshing and calls the listener. */
	@SuppressWarnings("unchecked")
	private void pull(Activity activity, PullToRefreshBase.Mode end) {
		PullToRefreshListView list = pullList(activity);
		// The library chooses a start or end refresh from mCurrentMode, so the mode is set by
		// reflection. setRefreshing(false) enters the refreshing state without scrolling.
		ReflectionHelpers.setField(list, "mCurrentMode", end);
		list.setRefreshing(false);
		((PullToRefreshBase.OnRefreshListener<ListView>) ReflectionHelpers.getField(list, "mOnRefreshListener"))
				.onRefresh(list);
		settle();
		assertFalse("the refresh ends", list.isRefreshing());
	}

	private Intent clickRow(Activity activity, int position) {
		row(activity, position).performClick();
		// Reads from the application's shadow so that a start from any context is seen. The value
		// is null when nothing was started.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void eachListLoadsTheMembersRowsRefreshesAndOpensARow() {
		// member, title, rows, text view of the first row, its text, screen a row opens, extra key, extra value
		Object[][] kinds = {
				{"101", "zhangwei", "我的文章", 2, R.id.readTextsubject, "孩子反复发烧的家庭护理", ReadedtextActivity.class, "data", "207"},
				{"101", "zhangwei", "我的回答", 1, R.id.articltitle, "宝宝六个月了还不会翻身正常吗？", QuestionDaActivity.class, "data", "401"},
				{"105", "xiaoli", "我的约文", 3, R.id.articlecontent, "宝宝湿疹反复怎么办", ReaddingTextActivity.class, "data", "302"},
				{"105", "xiaoli", "我的约答", 5, R.id.articltitle, "哺乳期可以喝咖啡吗？", QusetionActivity.class, "id", "405"},
				{"105", "xiaoli", "我的评论", 2, R.id.commentContent, "拍嗝的手法学会了。", ReadedtextActivity.class, "data", "501"},
				{"105", "xiaoli", "我的课程", 2, R.id.block5title, "科学减重的饮食方法", MovieActivity.class, "CourseID", "502"},
				{"105", "xiaoli", "我的约课", 2, R.id.courseSubject, "男性健康自查课", null, null, null},
		};
		for (Object[] k : kinds) {
			String title = (String) k[2];
			// Only the id and user name are needed to reach each list.
			signIn((String) k[0], (String) k[1], null, null);
			FalseActivity activity = openList(title);
			assertEquals(title, text(activity, R.id.title));
			// The title is the assert message, so a failure names the list.
			assertEquals(title, k[3], rows(activity).getCount());
			assertEquals(title, k[5], text(row(activity, 0), (Integer) k[4]));
			// A refresh from the start must reload the same count rather than append a second
			// copy.
			pull(activity, PullToRefreshBase.Mode.PULL_FROM_START);
			assertEquals(title + " after a refresh", k[3], rows(activity).getCount());
			Intent opened = clickRow(activity, 0);
			// A null screen in the table means the row opens nothing, as for the 我的约课 row.
			if (k[6] == null) {
				assertNull(opened);
			} else {
				assertEquals(((Class<?>) k[6]).getName(), opened.getComponent().getClassName());
				assertEquals(k[8], opened.getStringExtra((String) k[7]));
			}
		}
	}

	@Test
	public void aPageFromTheEndIsAddedAndARefreshStartsAgain() throws Exception {
		// Twelve messages from member 105 to 104, numbered 1 to 12.
		for (int i = 1; i <= 12; i++) {
			assertEquals("OK", command("AddMessage", "{\"Userid\":\"105\",\"MsgToid\":\"104\",\"Message\":\"消息" + i + "\"}")
					.getString("_FENVOZA_STATUS"));
		}
		signIn("104", "chenming", null, null);
		FalseActivity activity = openList("我的消息");
		// The first page holds 10 rows, newest first, so 消息12 is on top.
		assertEquals(10, rows(activity).getCount());
		assertEquals("消息12", text(row(activity, 0), R.id.message));

		// A pull from the end adds the remaining 2 rows, for 12 in all, with the oldest message
		// 消息1 at index 11.
		pull(activity, PullToRefreshBase.Mode.PULL_FROM_END);
		assertEquals(12, rows(activity).getCount());
		assertEquals("消息1", text(row(activity, 11), R.id.message));
		pull(activity, PullToRefreshBase.Mode.PULL_FROM_END);
		assertEquals("a page past the end adds nothing", 12, rows(activity).getCount());

		// A refresh from the start goes back to 10 rows and resets the page count, so the next
		// pull from the end adds page 2 again.
		pull(activity, PullToRefreshBase.Mode.PULL_FROM_START);
		assertEquals(10, rows(activity).getCount());
		pull(activity, PullToRefreshBase.Mode.PULL_FROM_END);
		assertEquals("paging counts again from the first page", 12, rows(activity).getCount());

		Intent opened = clickRow(activity, 11);
		// A message row opens MyMessageActivity with the message text in "data".
		assertEquals(MyMessageActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("消息1", opened.getStringExtra("data"));
	}

	@Test
	public void aDraftRowOpensDraftPublicActivity() throws Exception {
		// Flag "0" saves the article as a draft in wangfang's list.
		assertEquals("OK", command("YArticlePublish", "{\"UserName\":\"wangfang\",\"EXT\":\"article\",\"Flag\":\"0\","
				+ "\"Subject\":\"儿童零食怎么选\",\"Tags\":\"32,121\",\"Introduction\":\"少糖少盐\",\"Message\":\"正文\"}")
				.getString("_FENVOZA_STATUS"));
		signIn("103", "wangfang", null, null);
		FalseActivity activity = openList("我的草稿");
		assertEquals(1, rows(activity).getCount());
		assertEquals("儿童零食怎么选", text(row(activity, 0), R.id.readTextsubject));

		Intent opened = clickRow(activity, 0);
		assertEquals(DraftPublicActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("儿童零食怎么选", opened.getStringExtra("title"));
		assertEquals("少糖少盐", opened.getStringExtra("introduce"));
		// The tags come back as names in two forms: joined with " , " and a trailing separator,
		// and as a list.
		assertEquals("儿童营养 , 膳食搭配 , ", opened.getStringExtra("tags"));
		assertEquals(new ArrayList<String>(Arrays.asList("儿童营养", "膳食搭配")), opened.getSerializableExtra("tagList"));
		assertEquals("article", opened.getStringExtra("type"));
	}

	/** The list's first item changed and bound again into the row that showed it before the change. */
	private <T> void assertReusedRow(String title, Consumer<T> change, int... ids) {
		FalseActivity activity = openList(title);
		assertReusedRowShowsItsItem(rows(activity), pullList(activity).getRefreshableView(), change, ids);
	}

	@Test
	public void aReusedRowShowsNoPictureNameTagOrProgressOfTheItemBefore() throws Exception {
		// the draft and the follow other tests here make too: the server keeps each only once
		command("YArticlePublish", "{\"UserName\":\"wangfang\",\"EXT\":\"article\",\"Flag\":\"0\","
				+ "\"Subject\":\"儿童零食怎么选\",\"Tags\":\"32,121\",\"Introduction\":\"少糖少盐\",\"Message\":\"正文\"}");
		command("Attend", "{\"UserName\":\"xiaoli\",\"MsgToName\":\"zhangwei\",\"OperType\":\"Attend\"}");
		signIn("103", "wangfang", null, null);
		// Each change blanks the item's picture, name, tag or progress. The ids are the views that
		// must not keep what the row showed before.
		assertReusedRow("我的草稿", (MyArticelDraftitem d) -> {
			d.setCover("");
			d.setMemberHead("");
			d.setMemberName("");
		}, R.id.block5background, R.id.blockFivetouxiang, R.id.blockFivename);
		signIn("101", "zhangwei", null, null);
		assertReusedRow("我的文章", (MyArticleItem a) -> a.setCover(""), R.id.cover);
		signIn("105", "xiaoli", null, null);
		assertReusedRow("我的评论", (MyCommentItem c) -> c.setHead(""), R.id.userIv);
		assertReusedRow("我的课程", (MyVideoItem v) -> {
			v.setExpertHead("");
			v.setVideoCover("");
		}, R.id.blockFivetouxiang, R.id.block5background);
		assertReusedRow("我的约课", (MyVideoItem v) -> {
			v.setTagName("");
			v.setPercent("");
		}, R.id.tagNametv, R.id.myprogressTv);
		assertReusedRow("我的约文", (MyNeedArticleItem n) -> n.setPercent(""), R.id.myneedcourseprogresstv);
		assertReusedRow("我的约答", (MyNeedAnswerItem n) -> n.setPercent(""), R.id.myneedcourseprogresstv);
		// the row showed a member whose follow toggle is hidden
		FalseActivity following = openList("我的关注");
		((AttendItem) rows(following).getItem(0)).setType("2");
		assertReusedRowShowsItsItem(rows(following), pullList(following).getRefreshableView(), (AttendItem f) -> {
			f.setType("1");
			f.setMemberHead("");
		}, R.id.userIv, R.id.expertCollect);
	}

	private Button popupButton(int id) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return (Button) popup.getContentView().findViewById(id);
	}

	/**
	 * Tells the icons apart by the resource id their background drawable was created from.
	 */
	private int collectIcon(View row) {
		return shadowOf(row.findViewById(R.id.collectIv).getBackground()).getCreatedFromResId();
	}

	@Test
	public void fansAndFollowingRowsFollowUnfollowAndMessageThroughThePopup() throws Exception {
		// xiaoli follows zhangwei, which makes her his fan.
		assertEquals("OK", command("Attend", "{\"UserName\":\"xiaoli\",\"MsgToName\":\"zhangwei\",\"OperType\":\"Attend\"}")
				.getString("_FENVOZA_STATUS"));
		signIn("101", "zhangwei", null, null);
		FalseActivity fans = openList("我的粉丝");
		assertEquals(1, rows(fans).getCount());
		View row = row(fans, 0);
		assertEquals("李小丽", text(row, R.id.userName));
		// He does not follow her yet, so the row shows the follow icon.
		assertEquals(R.drawable.attention, collectIcon(row));

		// opening and cancelling the popup changes nothing
		row.findViewById(R.id.expertCollect).performClick();
		assertEquals("关注", popupButton(R.id.btn_camera_pop_album).getText().toString());
		popupButton(R.id.btn_camera_pop_cancel).performClick();
		row.findViewById(R.id.expertCollect).performClick();
		assertEquals("关注", popupButton(R.id.btn_camera_pop_album).getText().toString());
		// The popup's album button follows her. After the answer arrives, the icon switches to the
		// unfollow drawable.
		popupButton(R.id.btn_camera_pop_album).performClick();
		settle();
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.cancelattention, collectIcon(row));

		// the refresh asks the server again: zhangwei now follows his fan back
		pull(fans, PullToRefreshBase.Mode.PULL_FROM_START);
		assertEquals(1, rows(fans).getCount());
		assertEquals(R.drawable.cancelattention, collectIcon(row(fans, 0)));
		row(fans, 0).findViewById(R.id.expertCollect).performClick();
		assertEquals("取消关注", popupButton(R.id.btn_camera_pop_album).getText().toString());
		// The popup's camera button is the message action. Its intent carries the fan's id and
		// name.
		popupButton(R.id.btn_camera_pop_camera).performClick();
		Intent message = shadowOf(fans).getNextStartedActivity();
		assertEquals(SendMessageActivity.class.getName(), message.getComponent().getClassName());
		assertEquals("105", message.getStringExtra("data"));
		assertEquals("李小丽", message.getStringExtra("expertName"));
		// The row of a member who is not an expert shows a toast instead of opening a page.
		row(fans, 0).performClick();
		assertEquals("a plain member's row opens no expert page", "普通用户没有做那，别忘了", ShadowToast.getTextOfLatestToast());

		FalseActivity following = openList("我的关注");
		assertEquals(1, rows(following).getCount());
		row(following, 0).findViewById(R.id.expertCollect).performClick();
		// The row leaves the list before settle, so it goes ahead of the server's answer.
		popupButton(R.id.btn_camera_pop_album).performClick();
		assertEquals("the row leaves the list at once", 0, rows(following).getCount());
		settle();
		assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
		// Neither a refresh nor a pull from the end brings the unfollowed member back.
		pull(following, PullToRefreshBase.Mode.PULL_FROM_START);
		assertEquals(0, rows(following).getCount());
		pull(following, PullToRefreshBase.Mode.PULL_FROM_END);
		assertEquals(0, rows(following).getCount());
	}

	private ExpertForOtherActivity openExpert(Intent intent) {
		ExpertForOtherActivity activity = Robolectric.buildActivity(ExpertForOtherActivity.class, intent).setup().get();
		settle();
		return activity;
	}

	private static int listCount(Activity expertPage) {
		// The page's tab content is a plain ListView, so its adapter count is the row count.
		return ((ListView) expertPage.findViewById(R.id.listforScrollview)).getAdapter().getCount();
	}

	@Test
	public void expertPageShowsProfileAndTabsAndFollowsMessagesAndShares() {
		signIn("104", "chenming", null, null);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertForOtherActivity.class)
				.putExtra("name", "wangfang").putExtra("id", "103").putExtra("expertName", "王芳").putExtra("hasAttend", "0");
		ExpertForOtherActivity page = openExpert(intent);
		assertEquals(View.GONE, page.findViewById(R.id.dialog).getVisibility());
		assertEquals("王芳", text(page, R.id.username));
		assertEquals("#育儿营养膳食", text(page, R.id.tagName));
		assertEquals("0", text(page, R.id.myfansnumber));
		assertEquals("加关注", text(page, R.id.addAttention));
		assertEquals("articles load first", 2, listCount(page));

		// Each tab loads its own list: questions 1, courses 1, articles 2 again.
		page.findViewById(R.id.question).performClick();
		settle();
		assertEquals(1, listCount(page));
		page.findViewById(R.id.course).performClick();
		settle();
		assertEquals(1, listCount(page));
		page.findViewById(R.id.article).performClick();
		settle();
		assertEquals(2, listCount(page));
		assertEquals(View.GONE, page.findViewById(R.id.myProgress).getVisibility());

		page.findViewById(R.id.addAttendrl).performClick();
		settle();
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		assertEquals("已关注", text(page, R.id.addAttention));

		page.findViewById(R.id.sendMessagerl).performClick();
		Intent message = shadowOf(page).getNextStartedActivity();
		assertEquals(SendMessageActivity.class.getName(), message.getComponent().getClassName());
		assertEquals("103", message.getStringExtra("data"));
		assertEquals("王芳", message.getStringExtra("expertName"));

		// A tap on the avatar opens a share chooser for the text "hello" and shows a toast.
		page.findViewById(R.id.userImageview).performClick();
		Intent share = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertEquals("hello", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("QQ 分享成功啦", ShadowToast.getTextOfLatestToast());

		page.findViewById(R.id.myfans).performClick();
		// On another member's page the fans entry starts nothing, unlike on the member's own page.
		assertNull("another's fans open nothing", shadowOf(page).getNextStartedActivity());

		// the follow shows in the member's following list; its row opens the page as followed
		FalseActivity following = openList("我的关注");
		assertEquals("王芳", text(row(following, 0), R.id.userName));
		Intent again = clickRow(following, 0);
		assertEquals(ExpertForOtherActivity.class.getName(), again.getComponent().getClassName());
		assertEquals("wangfang", again.getStringExtra("name"));
		// Opening from the following list passes hasAttend "1", so the page shows the unfollow
		// button and a fan count of 1.
		assertEquals("1", again.getStringExtra("hasAttend"));
		page = openExpert(again);
		assertEquals("1", text(page, R.id.myfansnumber));
		assertEquals("取消关注", text(page, R.id.addAttention));
		page.findViewById(R.id.addAttendrl).performClick();
		settle();
		assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
		assertEquals("加关注", text(page, R.id.addAttention));
		// Opening the page afresh after the unfollow shows 0 fans.
		assertEquals("0", text(openExpert(again), R.id.myfansnumber));
	}

	@Test
	public void onTheMembersOwnPageFansAndFollowingOpenFalseActivity() {
		signIn("102", "liuyang", null, null);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertForOtherActivity.class)
				.putExtra("name", "liuyang").putExtra("id", "102").putExtra("expertName", "刘洋").putExtra("hasAttend", "2");
		ExpertForOtherActivity page = openExpert(intent);
		assertEquals(View.GONE, page.findViewById(R.id.addAttendrl).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.sendMessagerl).getVisibility());

		page.findViewById(R.id.myattenon).performClick();
		Intent following = shadowOf(page).getNextStartedActivity();
		assertEquals(FalseActivity.class.getName(), following.getComponent().getClassName());
		// Titles gain the "other" suffix, and the member's id goes in "uid".
		assertEquals("我的关注other", following.getStringExtra("data"));
		assertEquals("102", following.getStringExtra("uid"));
		page.findViewById(R.id.myfans).performClick();
		Intent fans = shadowOf(page).getNextStartedActivity();
		assertEquals("我的粉丝other", fans.getStringExtra("data"));

		// FalseActivity shows the title without the suffix and loads liuyang's fans, of whom she
		// has none.
		FalseActivity list = Robolectric.buildActivity(FalseActivity.class, fans).setup().get();
		settle();
		assertEquals("我的粉丝", text(list, R.id.title));
		assertEquals(0, rows(list).getCount());
	}
}
