/*
 * Checks app parts on their own under Robolectric, with no activity running: DeviceInfo's JSON
 * summary and device id, QueryBuilder's bound parameters, the selection state of the two tag-table
 * adapters, and JsonParse's static lists filled from home-screen JSON. Each test builds its own
 * input. The tag tests share the tags helper, which makes a DataTable with one tagname column.
 * JsonParse keeps its results in static lists, so each parse call must run before the getters that
 * read them.
 */
package com.fenvoza.healthcommunication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;

import com.example.healthcommunication.R;
import com.fenvoza.android.utils.JsonParse;
import com.fenvoza.android.utilty.DeviceInfo;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.QueryBuilder;
import com.fenvoza.healthcommunication.adapter.TagTableAdapter;
import com.fenvoza.healthcommunication.adapter.TagTableAdapterV2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalPartsTest {

	@Test
	public void deviceSummaryFallsBackToTheLocalDatabaseForTheDeviceId() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The permission is granted before DeviceInfo is built. The expected IMEI "android-device"
		// is the same value queryBuilderBindsItsValues reads from the zemember table, which is the
		// local-database fallback named in this test.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		DeviceInfo info = new DeviceInfo(app);
		JSONObject summary = new JSONObject(info.getSummary());
		assertEquals("android", summary.getString("TerminalType"));
		assertEquals("1.0", summary.getString("AppVersion"));
		// Resolution must be two runs of digits joined by '*', for example "480*800".
		assertTrue(summary.getString("Resolution").matches("\\d+\\*\\d+"));
		assertEquals("android-device", info.getIMEI());
		// The IP must parse as an IPv4 address that is not loopback and belongs to one of the
		// host's network interfaces.
		InetAddress ip = InetAddress.getByName(summary.getString("IP"));
		assertTrue(ip instanceof Inet4Address && !ip.isLoopbackAddress() && NetworkInterface.getByInetAddress(ip) != null);
	}

	@Test
	public void queryBuilderBindsItsValues() {
		// The call is made only so that the Robolectric application exists before QueryBuilder
		// runs its query.
		RuntimeEnvironment.getApplication();
		String sql = "select password from zemember where username=? and prop1=?";
		assertEquals("android-device", new QueryBuilder(sql, "Android", "System").executeString());
		// The second value is bound as a literal, so no prop1 equals that text and the query
		// returns null instead of matching every row.
		assertNull(new QueryBuilder(sql, "Android", "' or '1'='1").executeString());
	}

	/**
	 * Builds a DataTable with one row per name, each holding the name in a "tagname" column, in
	 * the order given.
	 */
	private static DataTable tags(String... names) {
		DataTable dt = new DataTable();
		for (String name : names) {
			DataRow row = new DataRow();
			row.insertColumn("tagname", name);
			dt.insertRow(row);
		}
		return dt;
	}

	@Test
	public void buttonTagTableSelectsClearsAndReportsTheSelectedRows() {
		TagTableAdapterV2 adapter = new TagTableAdapterV2();
		adapter.setData(tags("孕期", "育儿", "营养"));
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		// With a null convertView a fresh row is inflated; position 1 is "育儿".
		View second = adapter.getView(1, null, parent);
		((Button) second.findViewById(R.id.tag_button)).performClick();
		DataTable selected = adapter.getSelected();
		assertEquals(1, selected.getRowCount());
		assertEquals("育儿", selected.get(0).getString("tagname"));
		// A freshly drawn view of the selected row keeps its remove button INVISIBLE.
		assertEquals(View.INVISIBLE, adapter.getView(1, null, parent).findViewById(R.id.tagRemove_imgbutton).getVisibility());
		// selectAll marks all three rows and delAll clears them, so the selected count goes 3 and
		// then 0.
		adapter.selectAll();
		assertEquals(3, adapter.getSelected().getRowCount());
		adapter.delAll();
		assertEquals(0, adapter.getSelected().getRowCount());
	}

	@Test
	public void checkboxTagTableFlipsARow() {
		TagTableAdapter adapter = new TagTableAdapter();
		adapter.setData(tags("孕期", "育儿"));
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		// Each ExpandOrCollapse call flips row 0's isSelect flag: the first call checks the row
		// and the second stores "false".
		adapter.ExpandOrCollapse(0);
		CheckedTextView first = adapter.getView(0, null, parent).findViewById(R.id.selectCheckedText);
		assertTrue(first.isChecked());
		assertEquals("孕期", first.getText().toString());
		adapter.ExpandOrCollapse(0);
		assertEquals("false", adapter.getData().get(0).getString("isSelect"));
	}

	@Test
	public void checkboxTagTableChecksTheRowAskedNotTheLastOneDrawn() {
		TagTableAdapter adapter = new TagTableAdapter();
		adapter.setData(tags("孕期", "育儿"));
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		// Rows 0 and 1 are drawn first so that Checked(0) must find position 0 and not the most
		// recently drawn view.
		adapter.getView(0, null, parent);
		adapter.getView(1, null, parent);
		adapter.Checked(0);
		CheckedTextView first = adapter.getView(0, null, parent).findViewById(R.id.selectCheckedText);
		assertTrue(first.isChecked());
	}

	@Test
	public void jsonParseFillsItsListsFromTheHomeAnswers() throws Exception {
		JSONObject carousel = new JSONObject("{\"Data\":[{\"pic\":\"p1\",\"contenttypename\":\"专家\",\"id\":\"7\",\"title\":\"T\"}]}");
		// Reading the carousel URLs also fills the static id list, which getIds reads on the next
		// line.
		assertEquals("p1", JsonParse.getReCarUrlList(carousel).get(0));
		assertEquals("7", JsonParse.getIds().get(0));
		JsonParse.GetLastgeng(new JSONObject("{\"Data\":[{\"subject\":\"S\",\"id\":\"3\"}]}"));
		assertEquals("3", JsonParse.getlastGengids().get(0));
		JSONObject home = new JSONObject("{\"Data\":{"
				+ "\"Article\":[{\"name\":\"N\",\"title\":\"A\",\"tagname\":\"t\",\"pic\":\"ap\"}],"
				+ "\"Column\":[{\"pic\":\"cp\",\"summary\":\"CS\",\"title\":\"C\"}],"
				+ "\"Course\":[],"
				+ "\"Faq\":[{\"name\":\"F\",\"pic\":\"fp\",\"title\":\"Q\",\"agecount\":\"5\",\"tagname\":\"ft\"}],"
				+ "\"Expert\":[]}}");
		// The home JSON has all five arrays, with Course and Expert empty. The asserts read the
		// first entry of the article, column and question lists.
		JsonParse.ShouyeTuijian(home);
		assertEquals("A", JsonParse.Getyuewentitle().get(0));
		assertEquals("CS", JsonParse.Getyuelanmusummary().get(0));
		assertEquals("5", JsonParse.GetyuedaCount().get(0));
	}
}
