/*
 * Robolectric tests that open the detail screens through intents, drive them with clicks, touches
 * and listener calls, and check their text, lists, toasts and started intents. signIn, intent,
 * settle and server come from the superclass. Private helpers at the end build and settle screens
 * and read comment rows through the adapters. They also write comments through the popup, put
 * comments on the server through NetworkUtil, and replay swipes and pulls as touch events.
 */
package com.fenvoza.healthcommunication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.healthcommunication.R;
import com.fenvoza.android.bean.QueDaComListItem;
import com.fenvoza.android.utilty.NetworkUtil;
import com.fenvoza.framework.collection.Mapx;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.VideoView;

import java.time.Duration;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Detail screens of articles, requests, questions and courses, and the comment screens they lead to. */
public class DetailsTest extends JobTest {

	@Test
	public void readsAnArticleWithItsLatestCommentsAndWritesOne() {
		// Signed in first, so the comment written below is accepted.
		signIn("105", "xiaoli", null, null);
		ReadedtextActivity screen = start(ReadedtextActivity.class, "data", "201");
		assertEquals(View.GONE, screen.findViewById(R.id.dialog).getVisibility());
		assertEquals("新生儿黄疸，什么时候需要就医？", text(screen, R.id.title));
		assertEquals("张伟  编辑", text(screen, R.id.userName));
		assertEquals("#新生儿护理", text(screen, R.id.tagName));
		assertEquals("3", text(screen, R.id.comNumber));
		ListView list = screen.findViewById(R.id.yedaListview);
		// Only the latest comments are listed (two here), though the count field reads 3.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("黄疸值的判断还要结合日龄。", message(list, 0));

		writeComment(screen, "黄疸要多晒太阳吗？");
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// The new comment goes on top of the shown list, which grows to 3.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("黄疸要多晒太阳吗？", message(list, 0));

		screen.findViewById(R.id.checkMore).performClick();
		// getNextStartedActivity takes the intent the click started, which carries the resource id
		// and type for the all-comments screen.
		Intent all = shadowOf(screen).getNextStartedActivity();
		assertEquals(CheckAllCommentActiviy.class.getName(), all.getComponent().getClassName());
		assertEquals("201", all.getStringExtra("refId"));
		assertEquals("Article", all.getStringExtra("refType"));
	}

	@Test
	public void aReusedCommentRowShowsItsOwnAvatarConversationAndReplyTarget() {
		// No sign-in is needed here, since this test only reads rows.
		ListView list = start(ReadedtextActivity.class, "data", "201").findViewById(R.id.yedaListview);
		QueDaComListItem comment = (QueDaComListItem) list.getAdapter().getItem(0);
		// The real count, put back on the item by the first change below.
		String count = comment.getComCount();
		// the row showed a reply to nobody; now a comment without avatar, then a reply to 张伟
		comment.setComCount("####");
		comment.setPaName("0");
		assertReusedRowShowsItsItem(list.getAdapter(), list, (QueDaComListItem c) -> {
			c.setComCount(count);
			c.setHead("");
		}, R.id.commenter, R.id.checkDia);
		comment.setComCount("####");
		View reply = assertReusedRowShowsItsItem(list.getAdapter(), list, (QueDaComListItem c) -> c.setPaName("张伟"),
				R.id.parentName);
		// A reply to a named member also shows the reply icon.
		assertEquals(View.VISIBLE, reply.findViewById(R.id.repalyIv).getVisibility());
	}

	@Test
	public void commentsAndRepliesNeedASignedInMember() {
		ReadedtextActivity screen = start(ReadedtextActivity.class, "data", "202");
		// Without a signed-in member, the comment count view starts invisible.
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.commentNumber).getVisibility());
		writeComment(screen, "没登录也想评论");
		// The comment is refused without any toast, and the list stays empty.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ListView) screen.findViewById(R.id.yedaListview)).getAdapter().getCount());

		AddReplayActivity reply = start(AddReplayActivity.class, "parId", "704");
		((EditText) reply.findViewById(R.id.messageEt)).setText("没登录也想回复");
		reply.findViewById(R.id.sendMessage).performClick();
		settle();
		assertEquals("回复失败", ShadowToast.getTextOfLatestToast());
		// A failed reply keeps the reply screen open.
		assertFalse(reply.isFinishing());
	}

	@Test
	public void agreesWithARequestAfterLoggingInAndOnlyOnce() {
		ReaddingTextActivity screen = start(ReaddingTextActivity.class, "data", "301");
		assertEquals("孕期贫血怎么补铁", text(screen, R.id.articleTitle));
		assertEquals("李小丽", text(screen, R.id.userName));
		assertEquals("已完成40%", text(screen, R.id.myneedcourseprogresstv));
		assertEquals(40, ((ProgressBar) screen.findViewById(R.id.myneedcourseProgresspb)).getProgress());
		assertEquals("同约人数  2", text(screen, R.id.tongyueNum));
		screen.findViewById(R.id.wantRead).performClick();
		// Signed out, the agree button opens the login screen instead of sending anything.
		assertEquals(LoginActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		signIn("104", "chenming", null, null);
		// A second screen on the same request is opened before the first one agrees.
		ReaddingTextActivity second = start(ReaddingTextActivity.class, "data", "301");
		screen.findViewById(R.id.wantRead).performClick();
		settle();
		assertEquals("同约成功", ShadowToast.getTextOfLatestToast());
		// After agreeing, the button stops taking clicks.
		assertFalse(screen.findViewById(R.id.wantRead).isClickable());
		// Cleared so that the next assertion sees only toasts from the second click.
		ShadowToast.reset();
		second.findViewById(R.id.wantRead).performClick();
		settle();
		// The older screen still offers the button, but its click brings no toast.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(second.findViewById(R.id.wantRead).isClickable());

		ReaddingTextActivity again = start(ReaddingTextActivity.class, "data", "301");
		// Reopened, the request shows one more member, not two, so the member was counted once.
		assertEquals("已完成60%", text(again, R.id.myneedcourseprogresstv));
		assertEquals("同约人数  3", text(again, R.id.tongyueNum));
		assertFalse(again.findViewById(R.id.wantRead).isClickable());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void showsARequestWhoseAuthorHasNoAvatar() throws Exception {
		// a member who never set an avatar: no server command makes one, so the test sets it on the server's data
		JSONObject author = ((Map<String, JSONObject>) ReflectionHelpers.getField(
				ReflectionHelpers.getField(server, "store"), "members")).get("xiaoli");
		author.put("head", "");
		try {
			ReaddingTextActivity screen = start(ReaddingTextActivity.class, "data", "302");
			assertEquals("宝宝湿疹反复怎么办", text(screen, R.id.articleTitle));
			assertEquals("同约人数  3", text(screen, R.id.tongyueNum));
		} finally {
			// Runs even when an assertion fails, so the head is set back to "avatar" and the
			// change stays within this test.
			author.put("head", "avatar");
		}
	}

	@Test
	public void agreesWithAnOpenQuestionAfterSigningIn() {
		QusetionActivity screen = start(QusetionActivity.class, "id", "405");
		// Signed in only after the screen has opened; the click below must still count as a
		// signed-in agreement.
		signIn("104", "chenming", null, null);
		assertEquals("哺乳期可以喝咖啡吗？", text(screen, R.id.articleTitle));
		assertEquals("每天很困，想喝一杯。", text(screen, R.id.addContent));
		assertEquals("已完成 50%", text(screen, R.id.myneedcourseprogresstv));
		assertEquals("同约2人", text(screen, R.id.tongyueNum));
		screen.findViewById(R.id.wantRead).performClick();
		settle();
		assertEquals("同约成功", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.findViewById(R.id.wantRead).isClickable());

		QusetionActivity again = start(QusetionActivity.class, "id", "405");
		assertEquals("同约3人", text(again, R.id.tongyueNum));
		// Reopened, both the count and the progress reflect the new member.
		assertEquals(75, ((ProgressBar) again.findViewById(R.id.myneedcourseProgresspb)).getProgress());
		assertFalse(again.findViewById(R.id.wantRead).isClickable());
	}

	@Test
	public void readsAnAnsweredQuestionCommentsAndSeesAllComments() {
		signIn("102", "liuyang", null, null);
		QuestionDaActivity screen = start(QuestionDaActivity.class, "data", "401");
		assertEquals("宝宝六个月了还不会翻身正常吗？", text(screen, R.id.articleTitle));
		assertEquals("张伟  回答", text(screen, R.id.userName));
		// The answer text starts with two spaces, as displayed.
		assertTrue(text(screen, R.id.addContent).startsWith("  多数宝宝4到6个月学会翻身"));
		assertEquals("1", text(screen, R.id.comNumber));
		ListView list = screen.findViewById(R.id.readdinglist);
		assertEquals("趴着玩确实很有帮助。", message(list, 0));

		writeComment(screen, "八个月还不会翻身再去评估。");
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.checkall).performClick();
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals("401", intent.getStringExtra("refId"));
		// Questions use refType "ASK", where articles use "Article" and courses use "Course".
		assertEquals("ASK", intent.getStringExtra("refType"));
		CheckAllCommentActiviy all = start(CheckAllCommentActiviy.class, "refId", "401", "refType", "ASK");
		// The all-comments list is the ListView inside the pull-to-refresh view.
		ListView allList = ((PullToRefreshListView) all.findViewById(R.id.pullListview)).getRefreshableView();
		assertEquals(2, comments(allList).getCount());
		// The new comment comes first, so comments are listed newest first.
		assertEquals("八个月还不会翻身再去评估。", message(allList, 0));
	}

	@Test
	public void showsACourseWithItsCommentsAndWritesOne() {
		signIn("103", "wangfang", null, null);
		MovieActivity screen = start(MovieActivity.class, "UserName", "zhangwei", "CourseID", "501");
		assertEquals("新生儿日常护理全攻略", text(screen, R.id.subject));
		assertEquals("张伟", text(screen, R.id.expertName));
		assertEquals("#新生儿护理", text(screen, R.id.tagName));
		assertEquals("1", text(screen, R.id.comNumber));
		ListView list = screen.findViewById(R.id.commentListview);
		// The comment tab shows the list and hides the introduction text.
		screen.findViewById(R.id.chatZonetv).performClick();
		settle();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.subjectIntroduceTV).getVisibility());
		assertEquals("拍嗝的手法学会了。", message(list, 0));

		writeComment(screen, "脐带护理讲得很细。");
		assertEquals("\u8bc4\u8bba\u6210\u529f", ShadowToast.getTextOfLatestToast());
		// Switching tabs away and back shows the list again, now with the new comment on top.
		screen.findViewById(R.id.subjectIntroduce).performClick();
		screen.findViewById(R.id.chatZonetv).performClick();
		settle();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("脐带护理讲得很细。", message(list, 0));

		screen.findViewById(R.id.commentRl).performClick();
		Intent all = shadowOf(screen).getNextStartedActivity();
		assertEquals("501", all.getStringExtra("refId"));
		assertEquals("Course", all.getStringExtra("refType"));
	}

	@Test
	public void playsPausesAndGoesFullScreenInLandscape() {
		ActivityController<MovieActivity> controller = Robolectric.buildActivity(MovieActivity.class,
				intent(MovieActivity.class, "UserName", "zhangwei", "CourseID", "501")).setup();
		settle();
		MovieActivity screen = controller.get();
		VideoView video = screen.findViewById(R.id.surface_view);
		View cover = screen.findViewById(R.id.videoCoverrl);
		// The video does not start until the cover is clicked.
		assertFalse(video.isPlaying());
		cover.performClick();
		assertTrue(video.isPlaying());
		assertEquals(View.GONE, cover.getVisibility());
		// The play button toggles playback, and pausing brings the cover back.
		screen.findViewById(R.id.playButton).performClick();
		assertFalse(video.isPlaying());
		assertEquals(View.VISIBLE, cover.getVisibility());
		screen.findViewById(R.id.playButton).performClick();
		assertTrue(video.isPlaying());

		// A landscape configuration makes the player full screen with a full-height play view;
		// portrait turns both back.
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		settle();
		// Fetched again, since a configuration change may recreate the activity.
		screen = controller.get();
		assertTrue(fullScreen(screen));
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, screen.findViewById(R.id.rl_playView).getLayoutParams().height);
		RuntimeEnvironment.setQualifiers("+port");
		controller.configurationChange();
		settle();
		screen = controller.get();
		assertFalse(fullScreen(screen));
		assertTrue(screen.findViewById(R.id.rl_playView).getLayoutParams().height > 0);
	}

	@Test
	public void swipesOverTheVideoSeekAndSetVolumeAndBrightness() {
		MovieActivity screen = start(MovieActivity.class, "UserName", "zhangwei", "CourseID", "501");
		screen.findViewById(R.id.videoCoverrl).performClick();
		VideoView video = screen.findViewById(R.id.surface_view);
		View seekPanel = screen.findViewById(R.id.fl_set_progress);

		// a swipe to the right seeks 500 ms per pixel
		swipe(screen, 100, 90, 200, 90);
		assertEquals(View.VISIBLE, seekPanel.getVisibility());
		// 100 px to the right at 500 ms per pixel gives 50 s, shown as "00:50".
		assertTrue(text(screen, R.id.tv_progress).startsWith("00:50/"));
		assertEquals(50000, video.getCurrentPosition());
		// After 800 ms the seek panel has hidden itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		assertEquals(View.GONE, seekPanel.getVisibility());

		// up on the right half: louder
		AudioManager audio = screen.getSystemService(AudioManager.class);
		// The volume before the swipe, for comparison after it.
		int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		swipe(screen, 250, 200, 250, 80);
		assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > volume);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.operation_volume_brightness).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));

		// up on the left half: brighter than the half brightness it starts from
		swipe(screen, 70, 200, 70, 80);
		assertTrue(screen.getWindow().getAttributes().screenBrightness > 0.5f);
		// Neither vertical swipe changed the playback position.
		assertEquals(50000, video.getCurrentPosition());
	}

	@Test
	public void bufferingShowsTheLoadingViewOnlyWhileThePlayerWaits() {
		MovieActivity screen = start(MovieActivity.class, "UserName", "zhangwei", "CourseID", "501");
		screen.findViewById(R.id.videoCoverrl).performClick();
		VideoView video = screen.findViewById(R.id.surface_view);
		View loading = screen.findViewById(R.id.video_loading);
		// The listeners are read from VideoView's fields so the test can call them as the player
		// would.
		MediaPlayer.OnInfoListener info = ReflectionHelpers.getField(video, "mOnInfoListener");
		MediaPlayer.OnBufferingUpdateListener buffering = ReflectionHelpers.getField(video, "mOnBufferingUpdateListener");
		info.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
		assertFalse(video.isPlaying());
		buffering.onBufferingUpdate(null, 40);
		assertEquals(View.VISIBLE, loading.getVisibility());
		info.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
		assertTrue(video.isPlaying());
		assertEquals(View.GONE, loading.getVisibility());
		buffering.onBufferingUpdate(null, 60);
		assertEquals("the playing video stays uncovered", View.GONE, loading.getVisibility());
	}

	@Test
	public void showsACourseStillGatheringSignUps() {
		CourseNotDetailActivity screen = start(CourseNotDetailActivity.class, "UserName", "liuyang", "CourseID", "503");
		assertEquals("孕期瑜伽入门", text(screen, R.id.subject));
		assertEquals("最近报名3人", text(screen, R.id.znArticle));
		assertEquals("已完成60%", text(screen, R.id.myneedcourseprogresstv));
		assertEquals(60, ((ProgressBar) screen.findViewById(R.id.myneedcourseProgresspb)).getProgress());
		assertEquals("刘洋", text(screen, R.id.expertName));
	}

	@Test
	public void pagesAllCommentsFromTheEndAndRefreshesFromTheStart() throws Exception {
		// Twelve comments, more than the first page of 10 that the list shows.
		for (int i = 1; i <= 12; i++) {
			addComment("103", "502", "Course", "第" + i + "条评论");
		}
		CheckAllCommentActiviy screen = start(CheckAllCommentActiviy.class, "refId", "502", "refType", "Course");
		PullToRefreshListView pull = screen.findViewById(R.id.pullListview);
		ListView list = pull.getRefreshableView();
		assertEquals(10, comments(list).getCount());
		// Newest first, so the first page holds comments 12 down to 3.
		assertEquals("第12条评论", message(list, 0));

		// Pulling from the end loads the remaining two, oldest last; a second pull finds nothing
		// more and keeps 12.
		pull(pull, true);
		assertEquals(12, comments(list).getCount());
		assertEquals("第1条评论", message(list, 11));
		pull(pull, true);
		assertEquals(12, comments(list).getCount());
		// Pulling from the top reloads from the start, back to the first page of 10.
		pull(pull, false);
		assertEquals(10, comments(list).getCount());
		assertEquals("第12条评论", message(list, 0));
	}

	@Test
	public void opensACommentsConversationAndRepliesToIt() throws Exception {
		addComment("105", "206", "Article", "产后复查要空腹吗？");
		CheckAllCommentActiviy all = start(CheckAllCommentActiviy.class, "refId", "206", "refType", "Article");
		ListView allList = ((PullToRefreshListView) all.findViewById(R.id.pullListview)).getRefreshableView();
		View row = row(allList, 0);
		// A top-level comment names no parent.
		assertEquals(View.GONE, row.findViewById(R.id.parentName).getVisibility());
		row.findViewById(R.id.checkDia).performClick();
		Intent conversation = shadowOf(all).getNextStartedActivity();
		// The conversation intent carries resType, not refType.
		assertEquals("Article", conversation.getStringExtra("resType"));

		CheckDiaActivity dia = Robolectric.buildActivity(CheckDiaActivity.class, conversation).setup().get();
		settle();
		ListView diaList = ((PullToRefreshListView) dia.findViewById(R.id.pullListview)).getRefreshableView();
		assertEquals(1, comments(diaList).getCount());
		row(diaList, 0).findViewById(R.id.replay).performClick();
		Intent replyIntent = shadowOf(dia).getNextStartedActivity();
		// Replying in the conversation targets the opened comment, which is passed as parId.
		assertEquals(conversation.getStringExtra("commentId"), replyIntent.getStringExtra("parId"));

		// Signed in only now, after the screens were opened but before the reply is sent.
		signIn("102", "liuyang", null, null);
		AddReplayActivity reply = Robolectric.buildActivity(AddReplayActivity.class, replyIntent).setup().get();
		assertEquals("回复评论", text(reply, R.id.title));
		((EditText) reply.findViewById(R.id.messageEt)).setText("不用空腹。");
		reply.findViewById(R.id.sendMessage).performClick();
		settle();
		assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
		assertTrue(reply.isFinishing());

		// A newly built conversation screen reloads from the server and shows the reply after the
		// comment.
		dia = Robolectric.buildActivity(CheckDiaActivity.class, conversation).setup().get();
		settle();
		diaList = ((PullToRefreshListView) dia.findViewById(R.id.pullListview)).getRefreshableView();
		assertEquals(2, comments(diaList).getCount());
		View replyRow = row(diaList, 1);
		assertEquals("不用空腹。", ((TextView) replyRow.findViewById(R.id.message)).getText().toString());
		// The reply names the author of the comment it answers.
		assertEquals("李小丽", ((TextView) replyRow.findViewById(R.id.parentName)).getText().toString());
		// Replies have no conversation link of their own.
		assertEquals(View.GONE, replyRow.findViewById(R.id.checkDia).getVisibility());
		dia.findViewById(R.id.backRl).performClick();
		assertTrue(dia.isFinishing());
	}

	// ---- helpers ----

	private <T extends Activity> T start(Class<T> screen, String... extras) {
		// setup runs the activity through create, start and resume before settle is called.
		T activity = Robolectric.buildActivity(screen, intent(screen, extras)).setup().get();
		settle();
		return activity;
	}

	/** The comment rows' adapter, without the pull-to-refresh list's loading rows. */
	private static ListAdapter comments(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// ListView wraps its adapter in HeaderViewListAdapter once header or footer views exist;
		// unwrapping makes counts and positions cover comments only.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	private static View row(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row, so the row shows the item at
		// that position now.
		return comments(list).getView(position, null, list);
	}

	private static String message(ListView list, int position) {
		return ((TextView) row(list, position).findViewById(R.id.message)).getText().toString();
	}

	/** Opens the comment popup from the screen's write row, types the text and sends it. */
	private void writeComment(Activity screen, String message) {
		screen.findViewById(R.id.startSend).performClick();
		// The popup window is read from the application shadow because it is not part of the
		// activity's view tree.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) popup.findViewById(R.id.inputMessage)).setText(message);
		popup.findViewById(R.id.sendMessage).performClick();
		settle();
	}

	/** A comment put on the server as the app sends one, for the screens under test to find. */
	private static void addComment(String memberId, String resId, String resType, String message) throws Exception {
		Mapx<String, String> map = new Mapx<String, String>();
		map.put("Command", "AddCommentReply");
		map.put("JSON", new JSONObject().put("MemberID", memberId).put("ResID", resId).put("ResType", resType)
				.put("Message", message).toString());
		// Sent through NetworkUtil, so the host in this URL is swapped for health.server when that
		// property is set.
		String answer = NetworkUtil.getContent(RuntimeEnvironment.getApplication(), "http://server//mobile", map);
		// Fails the test early if the server refused the comment.
		assertEquals("OK", new JSONObject(answer).getString("_FENVOZA_STATUS"));
	}

	private static boolean fullScreen(Activity screen) {
		// Tests the FLAG_FULLSCREEN bit on the window, the same bit MoveUtils.full adds or clears.
		return (screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
	}

	/** A finger drawn across the screen from (x1, y1) to (x2, y2) and lifted. */
	private void swipe(Activity screen, float x1, float y1, float x2, float y2) {
		// All three events share one down time, forming one gesture, and the single move jumps
		// straight to the end point.
		long down = SystemClock.uptimeMillis();
		// Dispatched through the activity, so the events reach whichever view lies under the
		// point.
		screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1, y1, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, x2, y2, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x2, y2, 0));
		settle();
	}

	/** Scrolls the list to its top or its last row, then pulls it on from there far enough to start a load. */
	private void pull(PullToRefreshListView pull, boolean fromEnd) {
		ListView list = pull.getRefreshableView();
		// The last comment row, skipping footer views; the top uses position 0.
		list.setSelection(fromEnd ? list.getCount() - 1 - list.getFooterViewsCount() : 0);
		// lay the list out again at once, as the next frame would
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		// From the end, the finger starts at y 300 and moves up by 30, 60 and then 500 px; from
		// the top, it starts at y 60 and moves down by the same amounts.
		float y = fromEnd ? 300 : 60;
		float way = fromEnd ? -1 : 1;
		long down = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, y, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, 100, y + way * 30, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(down, down + 30, MotionEvent.ACTION_MOVE, 100, y + way * 60, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_MOVE, 100, y + way * 500, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, 100, y + way * 500, 0));
		settle();
		// Advances the main looper by one second, so work posted with delays after the release
		// runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
	}
}
