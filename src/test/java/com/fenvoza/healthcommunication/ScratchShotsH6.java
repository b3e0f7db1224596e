package com.fenvoza.healthcommunication;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.example.healthcommunication.R;
import com.fenvoza.android.bean.PersonInfo;
import com.fenvoza.android.utils.SharePreferencesUtils;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchShotsH6 extends JobTest {
	void shot(Activity a, String name) throws Exception {
		settle();
		View root = a.getWindow().getDecorView();
		System.out.println(name + " size " + root.getWidth() + "x" + root.getHeight());
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream("/tmp/h6/" + name + ".png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
	<T extends Activity> T start(Class<T> c, String... kv) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
		for (int k = 0; k < kv.length; k += 2) i.putExtra(kv[k], kv[k + 1]);
		return Robolectric.buildActivity(c, i).setup().get();
	}
	@Test
	public void shots() throws Exception {
		SharePreferencesUtils.sp = null;
		shot(start(ReadedtextActivity.class, "data", "201"), "readed");
		shot(start(ReaddingTextActivity.class, "data", "301"), "readding");
		shot(start(QusetionActivity.class, "id", "405"), "question");
		shot(start(QuestionDaActivity.class, "data", "401"), "questionda");
		MovieActivity m = start(MovieActivity.class, "UserName", "zhangwei", "CourseID", "501");
		shot(m, "movie");
		m.findViewById(R.id.chatZonetv).performClick();
		shot(m, "movie2");
		shot(start(CourseNotDetailActivity.class, "UserName", "liuyang", "CourseID", "503"), "coursenot");
		CheckAllCommentActiviy all = start(CheckAllCommentActiviy.class, "refId", "201", "refType", "Article");
		shot(all, "all");
		ListView lv = ((com.handmark.pulltorefresh.library.PullToRefreshListView) all.findViewById(R.id.pullListview)).getRefreshableView();
		System.out.println("all children " + lv.getChildCount() + " count " + lv.getCount() + " last " + lv.getLastVisiblePosition());
		shot(start(CheckDiaActivity.class, "commentId", "701", "resType", "Article"), "dia");
		shot(start(AddReplayActivity.class, "parId", "701"), "reply");
		ReadedtextActivity r = start(ReadedtextActivity.class, "data", "201");
		settle();
		r.findViewById(R.id.startSend).performClick();
		settle();
		android.widget.PopupWindow p = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		System.out.println("popup " + p);
		View pv = p.getContentView();
		Bitmap b = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		pv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
		pv.layout(0, 0, 320, 470);
		pv.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream("/tmp/h6/popup.png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
