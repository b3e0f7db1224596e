/*
 * Robolectric tests that drive the publishing screens from sign-in to result: asking an expert for
 * an article, asking an expert a question, and an expert writing an article or a draft. Each test
 * builds a screen, picks tags in the panel's flow layout and experts in the expert list, types a
 * title and taps the publish button. It then checks the latest toast, builds the next screen from
 * the intent the publisher started, and reads its fields. Lists of the signed-in member are
 * checked by opening a fresh FalseActivity through subjects, so they show what was loaded after
 * publishing. The tag, experts and subjects helpers find views by the text they show and read
 * items from list adapters.
 */
package com.fenvoza.healthcommunication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.healthcommunication.R;
import com.fenvoza.android.bean.MyArticelDraftitem;
import com.fenvoza.android.bean.MyArticleItem;
import com.fenvoza.android.bean.MyNeedArticleItem;
import com.fenvoza.android.bean.PublicArticleExpertItem;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PublishTest extends JobTest {

	/**
	 * The tag label lists each chosen tag followed by " , ", so one tag reads "新生儿护理 , ". Before
	 * any tag button in the expert panel is tapped, all four experts are listed.
	 */
	@Test
	public void requestAnArticleFromAnExpertOfOneTag() {
		// Each test signs in before building a screen, because the screens load data for the
		// signed-in member.
		signIn("105", "xiaoli", null, "false");
		PublicArticleActivity a = Robolectric.buildActivity(PublicArticleActivity.class).setup().get();
		// settle() is called after each step whose outcome the next assertion reads.
		settle();
		a.findViewById(R.id.tagRl).performClick();
		tag(a, "新生儿护理").performClick();
		a.findViewById(R.id.confirm).performClick();
		assertEquals("新生儿护理 , ", text(a, R.id.tagTv));
		a.findViewById(R.id.expertRl).performClick();
		settle();
		assertEquals(4, experts(a).size());
		// the chosen tag's button in the expert panel asks for that tag's experts
		((ViewGroup) a.findViewById(R.id.defaultRl)).getChildAt(0).performClick();
		settle();
		// The tag filter narrows the list from four experts to one.
		assertEquals("[张伟]", experts(a).toString());
		ListView list = (ListView) a.findViewById(R.id.expertListview);
		// A null view with position 0 selects the first row, and that expert's name appears in
		// expertTv.
		list.performItemClick(null, 0, 0);
		assertEquals("张伟", text(a, R.id.expertTv));
		// confirm2 is the expert panel's own confirm button, distinct from confirm in the tag
		// panel.
		a.findViewById(R.id.confirm2).performClick();
		((EditText) a.findViewById(R.id.titleEt)).setText("宝宝夜里总哭闹怎么办");
		((EditText) a.findViewById(R.id.addexplan)).setText("六个月大");
		a.findViewById(R.id.publicArticlebutton).performClick();
		settle();
		assertEquals("约文发布成功", ShadowToast.getTextOfLatestToast());
		// The intent is taken from this activity's shadow and reused to build the detail screen,
		// so the detail screen receives the extras the publisher set.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ReaddingTextActivity.class.getName(), next.getComponent().getClassName());
		// The new article's title is shown on the detail screen built from that intent.
		Activity detail = Robolectric.buildActivity(ReaddingTextActivity.class, next).setup().get();
		settle();
		assertEquals("宝宝夜里总哭闹怎么办", text(detail, R.id.articleTitle));
		// The request also appears in the member's request list, which is loaded fresh.
		assertTrue(subjects("我的约文").contains("宝宝夜里总哭闹怎么办"));
	}

	/**
	 * With two tags chosen, the expert list holds the experts of either tag, two in all.
	 */
	@Test
	public void askAQuestionOfAnExpertOfSeveralTags() {
		signIn("105", "xiaoli", null, "false");
		PublishAskActivity a = Robolectric.buildActivity(PublishAskActivity.class).setup().get();
		settle();
		a.findViewById(R.id.tagRl).performClick();
		tag(a, "孕期保健").performClick();
		tag(a, "膳食搭配").performClick();
		a.findViewById(R.id.confirm).performClick();
		a.findViewById(R.id.expertRl).performClick();
		settle();
		// TagID "41,121": the experts of either tag
		assertEquals(2, experts(a).size());
		// containsAll is used because the test does not fix the order of the rows.
		assertTrue(experts(a).containsAll(Arrays.asList("刘洋", "王芳")));
		ListView list = (ListView) a.findViewById(R.id.expertListview);
		// The expert is picked by its position in the adapter, found with indexOf, because the
		// order is not fixed.
		list.performItemClick(null, experts(a).indexOf("王芳"), 0);
		((EditText) a.findViewById(R.id.titleEt)).setText("孕期缺铁吃什么");
		a.findViewById(R.id.publicArticlebutton).performClick();
		settle();
		assertEquals("约答发布成功", ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(a).getNextStartedActivity();
		// A question leads to QusetionActivity, where a request for an article leads to
		// ReaddingTextActivity.
		assertEquals(QusetionActivity.class.getName(), next.getComponent().getClassName());
		Activity detail = Robolectric.buildActivity(QusetionActivity.class, next).setup().get();
		settle();
		assertEquals("孕期缺铁吃什么", text(detail, R.id.articleTitle));
	}

	@Test
	public void expertPublishesAnArticle() {
		// Only the tests that open WritedArticleActivity sign in with "true" as the last argument.
		signIn("101", "zhangwei", null, "true");
		// The "type" extra of "article" opens the writing screen in its article mode.
		WritedArticleActivity a = Robolectric.buildActivity(WritedArticleActivity.class,
				new Intent().putExtra("type", "article")).setup().get();
		settle();
		((EditText) a.findViewById(R.id.titleEt)).setText("幼儿湿疹的日常护理");
		// In the writing screen the tag panel is opened by showTag instead of tagRl.
		a.findViewById(R.id.showTag).performClick();
		tag(a, "儿童疾病").performClick();
		a.findViewById(R.id.confirm).performClick();
		a.findViewById(R.id.publicArticlebutton).performClick();
		settle();
		assertEquals("文章发布成功", ShadowToast.getTextOfLatestToast());
		// After publishing, the writing screen finishes itself rather than starting a detail
		// screen.
		assertTrue(a.isFinishing());
		assertTrue(subjects("我的文章").contains("幼儿湿疹的日常护理"));
		// The published article must not also remain among the drafts.
		assertFalse(subjects("我的草稿").contains("幼儿湿疹的日常护理"));
	}

	@Test
	public void expertStoresADraftAndPublishesItFromMyDrafts() {
		signIn("103", "wangfang", null, "true");
		WritedArticleActivity w = Robolectric.buildActivity(WritedArticleActivity.class,
				new Intent().putExtra("type", "article")).setup().get();
		settle();
		((EditText) w.findViewById(R.id.titleEt)).setText("早餐怎么搭配");
		((EditText) w.findViewById(R.id.showIntroduce)).setText("一周早餐表");
		// The tag button is tapped without opening the panel first; the buttons are already in the
		// layout.
		tag(w, "膳食搭配").performClick();
		w.findViewById(R.id.storeAsdraft).performClick();
		settle();
		assertEquals("草稿保存成功", ShadowToast.getTextOfLatestToast());
		// A saved draft must not yet appear among the published articles.
		assertFalse(subjects("我的文章").contains("早餐怎么搭配"));

		// a row of my drafts opens DraftPublicActivity with the draft's fields
		FalseActivity drafts = open("我的草稿");
		ListView list = ((PullToRefreshListView) drafts.findViewById(R.id.pullListview)).getRefreshableView();
		ListAdapter ad = list.getAdapter();
		// The adapter may hold items that are not drafts, so each item is type-checked before its
		// subject is compared. The matching row is inflated with no convertView and clicked
		// directly, so the row's own click listener opens the draft.
		for (int i = 0; i < ad.getCount(); i++) {
			if (ad.getItem(i) instanceof MyArticelDraftitem && "早餐怎么搭配".equals(((MyArticelDraftitem) ad.getItem(i)).getSubject())) {
				ad.getView(i, null, list).performClick();
			}
		}
		Intent next = shadowOf(drafts).getNextStartedActivity();
		assertEquals(DraftPublicActivity.class.getName(), next.getComponent().getClassName());
		DraftPublicActivity d = Robolectric.buildActivity(DraftPublicActivity.class, next).setup().get();
		settle();
		assertEquals("早餐怎么搭配", text(d, R.id.titleEt));
		assertEquals("一周早餐表", text(d, R.id.showIntroduce));
		// The draft restores its tag both as the label text and as the selected state of the tag
		// button.
		assertEquals("膳食搭配 , ", text(d, R.id.showTag));
		assertTrue(tag(d, "膳食搭配").isSelected());
		d.findViewById(R.id.publicArticlebutton).performClick();
		settle();
		assertEquals("文章发布成功", ShadowToast.getTextOfLatestToast());
		assertTrue(subjects("我的文章").contains("早餐怎么搭配"));
		// Publishing the draft removes it from the drafts list.
		assertFalse(subjects("我的草稿").contains("早餐怎么搭配"));
	}

	@Test
	public void anEmptyTitleIsRefused() {
		signIn("105", "xiaoli", null, "false");
		PublicArticleActivity a = Robolectric.buildActivity(PublicArticleActivity.class).setup().get();
		settle();
		// No title has been typed, so publishing is refused with the title toast.
		a.findViewById(R.id.publicArticlebutton).performClick();
		settle();
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
		PublishAskActivity q = Robolectric.buildActivity(PublishAskActivity.class).setup().get();
		settle();
		// Clearing the toasts stops the earlier toast from passing the next assertion.
		ShadowToast.reset();
		q.findViewById(R.id.publicArticlebutton).performClick();
		settle();
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
		signIn("101", "zhangwei", null, "true");
		WritedArticleActivity w = Robolectric.buildActivity(WritedArticleActivity.class,
				new Intent().putExtra("type", "article")).setup().get();
		settle();
		ShadowToast.reset();
		w.findViewById(R.id.storeAsdraft).performClick();
		settle();
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
		// None of the refused screens started another activity or finished.
		assertNull(shadowOf(a).getNextStartedActivity());
		assertNull(shadowOf(q).getNextStartedActivity());
		assertFalse(w.isFinishing());
	}

	@Test
	public void selectAllResetAndConfirmingTwice() {
		signIn("105", "xiaoli", null, "false");
		PublicArticleActivity a = Robolectric.buildActivity(PublicArticleActivity.class).setup().get();
		settle();
		ViewGroup tags = (ViewGroup) a.findViewById(R.id.flowLayout);
		// The panel offers ten tags.
		assertEquals(10, tags.getChildCount());
		// allbutton selects every tag. Pressing confirm twice checks that the expert panel's rows
		// are not added a second time.
		a.findViewById(R.id.allbutton).performClick();
		a.findViewById(R.id.confirm).performClick();
		a.findViewById(R.id.confirm).performClick();
		// the first three chosen tags in the expert panel's row, the rest under "all tags", each once
		assertEquals(3, ((ViewGroup) a.findViewById(R.id.defaultRl)).getChildCount());
		assertEquals(7, ((ViewGroup) a.findViewById(R.id.expertFlowlayout)).getChildCount());
		// The label starts with the first two tags, in the order of the buttons.
		assertTrue(text(a, R.id.tagTv).startsWith("新生儿护理 , 儿童营养 , "));
		// reset clears the label and unselects every tag button.
		a.findViewById(R.id.reset).performClick();
		assertEquals("", text(a, R.id.tagTv));
		for (int i = 0; i < tags.getChildCount(); i++) {
			assertFalse(tags.getChildAt(i).isSelected());
		}
	}

	@Test
	public void tagsClearedByResetOrByAnEmptyConfirmAreNeitherShownNorSent() {
		signIn("105", "xiaoli", null, "false");
		// The list holds pairs: each publishing screen followed by the detail screen it opens.
		// Stepping k by 2 visits each pair.
		List<Class<? extends Activity>> screens = Arrays.asList(PublicArticleActivity.class, ReaddingTextActivity.class,
				PublishAskActivity.class, QusetionActivity.class);
		for (int k = 0; k < screens.size(); k += 2) {
			Activity a = Robolectric.buildActivity(screens.get(k)).setup().get();
			settle();
			ViewGroup chosen = (ViewGroup) a.findViewById(R.id.defaultRl);
			// confirmed twice, the chosen tag's button is in the expert panel once
			tag(a, "孕期保健").performClick();
			a.findViewById(R.id.confirm).performClick();
			a.findViewById(R.id.confirm).performClick();
			assertEquals(1, chosen.getChildCount());
			// the expert panel's reset unselects it
			a.findViewById(R.id.expertRl).performClick();
			settle();
			chosen.getChildAt(0).performClick();
			settle();
			assertTrue(chosen.getChildAt(0).isSelected());
			a.findViewById(R.id.reset2).performClick();
			assertFalse(chosen.getChildAt(0).isSelected());
			// the tag unchosen and confirmed leaves no label or row
			tag(a, "孕期保健").performClick();
			a.findViewById(R.id.confirm).performClick();
			assertEquals("", text(a, R.id.tagTv));
			assertEquals(0, chosen.getChildCount());
			// chosen and confirmed, then reset: published without it
			tag(a, "孕期保健").performClick();
			a.findViewById(R.id.confirm).performClick();
			a.findViewById(R.id.reset).performClick();
			((EditText) a.findViewById(R.id.titleEt)).setText("孕晚期水肿正常吗");
			a.findViewById(R.id.publicArticlebutton).performClick();
			settle();
			// The detail screen is built from whatever intent the publishing screen started.
			Activity detail = Robolectric.buildActivity(screens.get(k + 1), shadowOf(a).getNextStartedActivity())
					.setup().get();
			settle();
			// With no tags sent, the detail screen's tag field shows only "#".
			assertEquals("#", text(detail, R.id.tagname));
		}
	}

	/**
	 * Confirming an empty choice adds no rows to the expert panel. With no tag filter applied, all
	 * four experts are listed, and the question is still published.
	 */
	@Test
	public void withNoTagChosenEveryExpertIsOfferedAndTheQuestionStillGoes() {
		signIn("105", "xiaoli", null, "false");
		PublishAskActivity a = Robolectric.buildActivity(PublishAskActivity.class).setup().get();
		settle();
		a.findViewById(R.id.tagRl).performClick();
		a.findViewById(R.id.confirm).performClick();
		assertEquals(0, ((ViewGroup) a.findViewById(R.id.defaultRl)).getChildCount());
		a.findViewById(R.id.expertRl).performClick();
		settle();
		assertEquals(4, experts(a).size());
		((EditText) a.findViewById(R.id.titleEt)).setText("体检报告看不懂");
		a.findViewById(R.id.publicArticlebutton).performClick();
		settle();
		assertEquals("约答发布成功", ShadowToast.getTextOfLatestToast());
		assertEquals(QusetionActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Expert rows are checked when a reused row shows an item whose head field is set to an empty
	 * string. The check is given expertHeader as the view to inspect.
	 */
	@Test
	public void anExpertWithoutAvatarIsOfferedWithNoPicture() {
		signIn("105", "xiaoli", null, "false");
		PublishAskActivity a = Robolectric.buildActivity(PublishAskActivity.class).setup().get();
		settle();
		a.findViewById(R.id.expertRl).performClick();
		settle();
		ListView list = (ListView) a.findViewById(R.id.expertListview);
		assertReusedRowShowsItsItem(list.getAdapter(), list, (PublicArticleExpertItem e) -> e.setHead(""), R.id.expertHeader);
	}

	/** The tag button of the panel's flow layout with this name. */
	private static Button tag(Activity a, String name) {
		// Every child of the flow layout is cast to Button.
		ViewGroup flow = (ViewGroup) a.findViewById(R.id.flowLayout);
		for (int i = 0; i < flow.getChildCount(); i++) {
			if (((Button) flow.getChildAt(i)).getText().toString().equals(name)) {
				return (Button) flow.getChildAt(i);
			}
		}
		// A tag name that is not present fails the test with that name.
		throw new AssertionError("no tag " + name);
	}

	/** The names in the expert panel's list. */
	private static List<String> experts(Activity a) {
		ListAdapter ad = ((ListView) a.findViewById(R.id.expertListview)).getAdapter();
		List<String> l = new ArrayList<String>();
		// A list with no adapter yet yields an empty list rather than throwing.
		for (int i = 0; ad != null && i < ad.getCount(); i++) {
			l.add(((PublicArticleExpertItem) ad.getItem(i)).getName());
		}
		return l;
	}

	private FalseActivity open(String title) {
		// The "data" extra carries the title that picks which of the member's lists FalseActivity
		// shows.
		FalseActivity f = Robolectric.buildActivity(FalseActivity.class, new Intent().putExtra("data", title)).setup().get();
		settle();
		return f;
	}

	/** The subjects of the signed-in member's list in FalseActivity under this title. */
	private List<String> subjects(String title) {
		// getRefreshableView reaches the inner ListView of the pull-to-refresh wrapper.
		ListAdapter ad = ((PullToRefreshListView) open(title).findViewById(R.id.pullListview)).getRefreshableView().getAdapter();
		List<String> l = new ArrayList<String>();
		for (int i = 0; ad != null && i < ad.getCount(); i++) {
			// The three item types of the member's lists each carry a subject. Items of any other
			// type are skipped.
			Object o = ad.getItem(i);
			if (o instanceof MyNeedArticleItem) {
				l.add(((MyNeedArticleItem) o).getSubject());
			} else if (o instanceof MyArticleItem) {
				l.add(((MyArticleItem) o).getSubject());
			} else if (o instanceof MyArticelDraftitem) {
				l.add(((MyArticelDraftitem) o).getSubject());
			}
		}
		return l;
	}
}
