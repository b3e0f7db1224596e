/*
 * Robolectric tests for SearchActivity and SearchResultActivity. Picking a category in the popup
 * sets the "type" extra, and a search starts the result screen with "searchKey" and "type".
 * Queries are kept as history in the "config" prefs under "arr". The result screen is built
 * straight from an intent, either one SearchActivity started or one made by hand. Its rows are
 * read by inflating each one from the unwrapped adapter.
 */
package com.fenvoza.healthcommunication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.healthcommunication.R;
import com.fenvoza.android.bean.SearchItem;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 9: the search screen (category popup, history) and its results. */
public class SearchTest extends JobTest {

	private static Intent started() {
		// The application's shadow sees activities started from any screen. Each call takes the
		// next queued intent, so successive calls return successive starts, and null once none are
		// left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Types a query and taps 搜索. */
	private static void search(SearchActivity a, String query) {
		((EditText) a.findViewById(R.id.et_seach)).setText(query);
		a.findViewById(R.id.textView).performClick();
	}

	/** The result screen for an intent SearchActivity started, its search answered. */
	private SearchResultActivity results(Intent intent) {
		SearchResultActivity r = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
		settle();
		return r;
	}

	private static ListView list(SearchResultActivity r) {
		return ((PullToRefreshListView) r.findViewById(R.id.resultListview)).getRefreshableView();
	}

	private static ListAdapter adapter(ListView list) {
		ListAdapter a = list.getAdapter();
		// When the list has header or footer views, getAdapter returns a HeaderViewListAdapter
		// whose positions include them. Unwrapping it gives rows indexed from the data.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** The subject of each result row. */
	private static List<String> subjects(SearchResultActivity r) {
		List<String> l = new ArrayList<String>();
		ListAdapter a = adapter(list(r));
		for (int i = 0; a != null && i < a.getCount(); i++) {
			// Each row is inflated with no convertView, so the subject is the text shown for that
			// item rather than a value read from the bean.
			l.add(((TextView) a.getView(i, null, list(r)).findViewById(R.id.readTextsubject)).getText().toString());
		}
		return l;
	}

	private static List<String> history(SearchActivity a) {
		ViewGroup flow = (ViewGroup) a.findViewById(R.id.flowLayout);
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < flow.getChildCount(); i++) {
			l.add(((Button) flow.getChildAt(i)).getText().toString());
		}
		return l;
	}

	@Test
	public void searchPicksACategoryInThePopupAndOpensTheResults() {
		SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
		a.findViewById(R.id.currentShowtv).performClick();
		// The popup is found through the application's shadow, as the latest one shown.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		pop.getContentView().findViewById(R.id.article).performClick();
		assertFalse(pop.isShowing());
		// The chosen category replaces the label text, spacing included.
		assertEquals("文  章", ((TextView) a.findViewById(R.id.currentShowtv)).getText().toString());

		search(a, "减重");
		Intent next = started();
		assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("减重", next.getStringExtra("searchKey"));
		// Choosing the article category sends the type "Article".
		assertEquals("Article", next.getStringExtra("type"));
	}

	@Test
	public void resultsMatchTheQueryAndARowOpensTheArticle() {
		SearchResultActivity r = results(new Intent().putExtra("searchKey", "黄疸").putExtra("type", "Article"));
		assertEquals("[新生儿黄疸，什么时候需要就医？]", subjects(r).toString());
		View row = adapter(list(r)).getView(0, null, list(r));
		// The tag is shown with a leading "#", and tapping the row passes the article's id "201"
		// as "data".
		assertEquals("#新生儿护理", ((TextView) row.findViewById(R.id.tagName)).getText().toString());
		row.performClick();
		Intent next = started();
		assertEquals(ReadedtextActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("201", next.getStringExtra("data"));
	}

	@Test
	public void aReusedResultRowShowsNoCoverAvatarOrTagOfTheResultBefore() {
		ListView list = list(results(new Intent().putExtra("searchKey", "黄疸").putExtra("type", "Article")));
		assertReusedRowShowsItsItem(adapter(list), list, (SearchItem s) -> {
			s.setCoverThumb("");
			s.setHead("");
			s.setTags("");
		}, R.id.block5background, R.id.blockFivetouxiang, R.id.tagName);
	}

	@Test
	public void theCategoryDecidesWhatIsSearchedCoursesByDefault() {
		SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
		search(a, "减重");
		Intent courses = started();
		// With no category picked, the search type is "Course".
		assertEquals("Course", courses.getStringExtra("type"));
		assertEquals("[科学减重的饮食方法]", subjects(results(courses)).toString());

		a.findViewById(R.id.currentShowtv).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.readText).performClick();
		search(a, "减重");
		assertEquals("[减肥能不能不吃主食]", subjects(results(started())).toString());
	}

	@Test
	public void anEmptyQueryIsRefusedAndTheHistoryIsKeptAndReused() {
		SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
		search(a, "");
		// An empty query shows a toast and starts nothing.
		assertEquals("seach不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(started());

		search(a, "黄疸");
		search(a, "发烧");
		search(a, "黄疸");
		// newest first; a query already kept leaves the order as it is
		assertEquals("[发烧, 黄疸]", history(a).toString());
		// The prefs string joins entries with "##", newest first. startsWith allows whatever
		// follows the two entries.
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("config", 0)
				.getString("arr", "").startsWith("发烧##黄疸##"));

		// a new search screen shows it from the prefs when the field has focus; a tap puts an entry back
		SearchActivity b = Robolectric.buildActivity(SearchActivity.class).setup().get();
		EditText field = (EditText) b.findViewById(R.id.et_seach);
		// Per the comment above, history shows from the prefs only once the field has focus.
		field.requestFocus();
		assertEquals("[发烧, 黄疸]", history(b).toString());
		((ViewGroup) b.findViewById(R.id.flowLayout)).getChildAt(1).performClick();
		assertEquals("黄疸", field.getText().toString());
	}
}
