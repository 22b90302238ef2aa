/*
 * Runs as a single Robolectric test: it brings up AppServer at the server_url address before the
 * activity, lets about three seconds of replies and timers run, then walks each section's view
 * tree for text. The server stops in finally, even when a step throws.
 */
package com.evrorex.tp005.index;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrorex21830ys.templte.R;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.AppServer;

/**
 * The start: MainActivity under Robolectric against the server stand-in; prints what the home page shows, section
 * by section, and saves a screenshot to target/home.png. Run with: mvn test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1500dp")
public class AppLauncher {

	@Test
	public void start() throws Exception {
		AppServer server = new AppServer(RuntimeEnvironment.getApplication().getString(R.string.server_url));
		try {
			MainActivity activity = Robolectric.setupActivity(MainActivity.class);
			// Real 50 ms sleeps let background replies arrive, and advancing the main looper by 50
			// ms delivers them and runs due timers.
			for (int i = 0; i < 60; i++) {
				Thread.sleep(50);
				shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
			}
			View page = activity.index.view;
			// The children of ll, the dot row, are counted as banner pages.
			System.out.println("轮播图: " + ((ViewGroup) page.findViewById(R.id.ll)).getChildCount() + " 页");
			String[][] sections = { { "分类", "tools" }, { "头条", "lbtext" }, { "商品分类", "mall_cate" },
					{ "热销商品", "hot_goods1" }, { "热销商品", "hot_goods2" }, { "推荐店铺", "dp_tj" }, { "资讯", "defult2list" } };
			for (String[] section : sections) {
				StringBuilder texts = new StringBuilder();
				// Sections are found by id name through the page's gRes, so the table holds plain
				// strings.
				collect(page.findViewById(activity.index.gRes.getViewId(section[1])), texts);
				System.out.println(section[0] + ":" + texts);
			}
			View root = activity.getWindow().getDecorView();
			Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(shot));
			try (FileOutputStream out = new FileOutputStream("target/home.png")) {
				shot.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("截图: target/home.png");
		} finally {
			server.stop();
		}
	}

	/**
	 * Depth-first: text views add their text with line breaks turned to spaces, groups recurse in
	 * child order, and other views add nothing.
	 */
	private static void collect(View view, StringBuilder texts) {
		if (view instanceof TextView) {
			texts.append(" ").append(((TextView) view).getText().toString().replace('\n', ' '));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
