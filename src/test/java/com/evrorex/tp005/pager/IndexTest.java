/*
 * Each test starts AppServer at the server_url address, launches MainActivity, and waits until
 * every list section has an adapter, the dot row has dots, and both ad slots have click listeners.
 * Tests find views by id name through the page's gRes. They act through clicks, touch drags and
 * direct onfinish calls with a reply tag, then check started intents, toasts and drawables. settle
 * lets replies land with the clock frozen, while frames moves the clock so the banner timer and
 * animations run.
 */
package com.evrorex.tp005.pager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrorex.tp005.Article.ArticleShow;
import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.Personal_Center.publish.NewBuyFabu;
import com.evrorex.tp005.Personal_Center.publish.NewSellFabu;
import com.evrorex.tp005.enterprise.EnterpriseShow;
import com.evrorex.tp005.index.MainActivity;
import com.evrorex.tp005.looppager.LoopViewPager;
import com.evrorex.tp005.mall.MallList;
import com.evrorex.tp005.mall.MallShow;
import com.evrorex.tp005.other.SerchFylist;
import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex.tp005.utils.DateUtils;
import com.evrorex.tp005.view.RefreshListView;
import com.evrorex21830ys.templte.R;
import com.zxing.zxingdemoforlm.CaptureActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/** What the home page does, from MainActivity against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IndexTest {
	private AppServer server;
	private MainActivity activity;
	private Index index;

	@Before
	public void start() throws Exception {
		// The server comes up before the activity, so the activity's first requests have somewhere
		// to go.
		server = new AppServer(RuntimeEnvironment.getApplication().getString(R.string.server_url));
		activity = Robolectric.setupActivity(MainActivity.class);
		index = activity.index;
		// Up to 200 settle rounds of about half a second each, then one more so that replies set
		// off by the last ones land too.
		for (int i = 0; i < 200 && !loaded(); i++) {
			settle();
		}
		settle();
	}

	/**
	 * Id names of the AdapterView sections; each counts as loaded once it has an adapter.
	 */
	private static final String[] SECTIONS = { "tools", "mall_cate", "hot_goods1", "hot_goods2", "dp_tj", "defult2list" };

	private boolean loaded() {
		for (String id : SECTIONS) {
			if (((AdapterView<?>) view(id)).getAdapter() == null) {
				return false;
			}
		}
		return ((LinearLayout) view("ll")).getChildCount() > 0 && view("guanggaowei").hasOnClickListeners()
				&& view("guanggaowei2").hasOnClickListeners();
	}

	@After
	public void stop() {
		// Stopped after every test so the next test can start on the same address.
		server.stop();
	}

	/** Lets the server's replies land, the clock standing still. */
	private void settle() throws InterruptedException {
		// idle runs only what is already due, so the 4000 ms banner timer never fires here.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(25);
			shadowOf(getMainLooper()).idle();
		}
	}

	/** Lets time pass, drawing a frame every 50 ms as a screen would. */
	private void frames(int ms) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
		// frames(100) advances 100 ms in two steps and draws twice.
		for (int t = 0; t < ms; t += 50) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
			activity.getWindow().getDecorView().draw(canvas);
		}
	}

	/** A finger moving from y over dy px, slowly, then lifted. */
	private void drag(View v, int y, int dy) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		// drag(v, 300, 600) moves 30 px per step with steps 100 ms apart, and lifts 2100 ms after
		// the press.
		for (int k = 1; k <= 20; k++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 100, MotionEvent.ACTION_MOVE, 100, y + dy * k / 20, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 2100, MotionEvent.ACTION_UP, 100, y + dy, 0));
	}

	private <T extends View> T view(String id) {
		return index.view.findViewById(index.gRes.getViewId(id));
	}

	private String text(View in, String id) {
		return ((TextView) in.findViewById(index.gRes.getViewId(id))).getText().toString();
	}

	private int drawable(Drawable d) {
		// Returns the resource id Robolectric recorded when the drawable was loaded, so drawables
		// can be compared by resource.
		return shadowOf(d).getCreatedFromResId();
	}

	private Intent opened(Class<?> screen) {
		// Each call takes the next started intent in order; if none was started, the test fails
		// with an exception rather than an assertion.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private String dots() {
		LinearLayout dots = view("ll");
		String s = "";
		for (int i = 0; i < dots.getChildCount(); i++) {
			// * marks the btn_cur dot and o marks any other, so *oo means the first of three
			// pages.
			s += drawable(dots.getChildAt(i).getBackground()) == R.drawable.btn_cur ? "*" : "o";
		}
		return s;
	}

	@Test
	public void startShowsTopBarOverListWhoseHeaderHoldsEverySectionFilled() {
		// The page's root view is the first child of the content frame.
		assertSame(index.view, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		for (String id : new String[] { "search", "shoucang", "imgv" }) {
			assertTrue(view(id).isShown());
		}
		assertTrue(loaded());
		ViewGroup list = view("refresh_lv");
		for (String id : SECTIONS) {
			View section = view(id);
			// The climb stops only at refresh_lv. A section outside the list climbs past the root
			// and throws, so the loop itself is the check.
			while (section.getParent() != list) {
				section = (View) section.getParent();
			}
		}
	}

	@Test
	public void bannerLoopsBothWaysWithItsDotAndOpensLinkedAds() {
		LoopViewPager pager = view("pager");
		assertEquals("*oo", dots());
		// Each step waits up to 10 s for the timer to move the dot on, wrapping from the third dot
		// back to the first.
		for (String next : new String[] { "o*o", "oo*", "*oo" }) {
			for (int i = 0; i < 100 && !dots().equals(next); i++) {
				frames(100);
			}
			assertEquals(next, dots());
		}
		for (int i = 0; i < 20 && pager.getCurrentItem() != 1; i++) {
			frames(100);
		}
		// isStop halts the timer's turns, so only the drag moves the pager.
		pager.isStop = true;
		pager.beginFakeDrag();
		// Dragging 200 px right from the first real page lands on the leading copy, which wrap
		// turns into the third page, giving oo*.
		pager.fakeDragBy(200);
		pager.endFakeDrag();
		frames(1000);
		assertEquals("oo*", dots());
		List<String> opened = new ArrayList<>();
		// Every page the pager holds is clicked, copies included; a page that starts nothing
		// records -.
		for (int i = 0; i < pager.getChildCount(); i++) {
			pager.getChildAt(i).performClick();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			opened.add(intent == null ? "-" : intent.getStringExtra("title") + " " + intent.getStringExtra("data"));
		}
		// The TreeSet drops the duplicates from copy pages and sorts the rest, so child order does
		// not matter.
		assertEquals(Arrays.asList("-", "工厂直供专场 http://localhost:18765/img/p2.png", "春季新品上市 http://localhost:18765/img/p1.png"),
				new ArrayList<>(new java.util.TreeSet<>(opened)));
		Object adapter = pager.getAdapter();
		// An empty banner reply must keep the adapter and its three dots.
		index.onfinish("[]", "lbtindex1");
		assertSame(adapter, pager.getAdapter());
		assertEquals(3, ((LinearLayout) view("ll")).getChildCount());
		pager.setCurrentItem(2, false);
		index.onfinish("[{\"thumb\":\"/img/p5.png\"},{\"thumb\":\"/img/p6.png\"}]", "lbtindex1");
		// Two images give four inner pages (the two images plus their copies), and the pager must
		// hold all four.
		assertEquals(4, pager.getChildCount());
	}

	@Test
	public void adSlotsOpenTheirLinkOrNothing() {
		// The first slot opens its link with a title; the second starts nothing.
		view("guanggaowei").performClick();
		Intent intent = opened(WebViewActivty.class);
		assertEquals("http://localhost:18765/img/p4.png", intent.getStringExtra("data"));
		assertEquals("招商加盟", intent.getStringExtra("title"));
		view("guanggaowei2").performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void categoryGridShowsEightRoundIconsOrTheDefaultAndOpensMallList() throws Exception {
		AdapterView<?> tools = view("tools");
		assertEquals(8, tools.getChildCount());
		assertEquals("农资", text(tools.getChildAt(7), "name"));
		// Cells 1 and 2 keep the mallquantu1 default image.
		assertEquals(R.drawable.mallquantu1, drawable(((ImageView) tools.getChildAt(1).findViewById(R.id.img)).getDrawable()));
		assertEquals(R.drawable.mallquantu1, drawable(((ImageView) tools.getChildAt(2).findViewById(R.id.img)).getDrawable()));
		ImageView icon = tools.getChildAt(0).findViewById(R.id.img);
		// Real 20 ms sleeps let the download finish, and frames delivers it, until the icon is the
		// 80 px circle.
		for (int i = 0; i < 100 && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() != 80; i++) {
			Thread.sleep(20);
			frames(50);
		}
		Bitmap round = ((BitmapDrawable) icon.getDrawable()).getBitmap();
		// The corner is transparent and the center keeps the source colour.
		assertEquals(0, Color.alpha(round.getPixel(1, 1)));
		assertEquals(Color.rgb(230, 120, 60), round.getPixel(40, 40));
		// The grid opens MallList with mycatid, while mall_cate sends id.
		tools.performItemClick(tools.getChildAt(3), 3, 3);
		Intent intent = opened(MallList.class);
		assertEquals("104", intent.getStringExtra("mycatid"));
		assertEquals("数码", intent.getStringExtra("name"));
	}

	@Test
	public void goodsCategoriesShowFirstTwoAndOpenMallList() {
		AdapterView<?> cates = view("mall_cate");
		// Only the first two categories are shown.
		assertEquals(2, cates.getChildCount());
		assertEquals("男装", text(cates.getChildAt(0), "title"));
		assertEquals("当季新款", text(cates.getChildAt(0), "ind"));
		cates.performItemClick(cates.getChildAt(1), 1, 1);
		Intent intent = opened(MallList.class);
		assertEquals("202", intent.getStringExtra("id"));
		assertEquals("女装", intent.getStringExtra("name"));
	}

	@Test
	public void hotGoodsSplitOddAndEvenAndOpenTheTappedItem() {
		AdapterView<?> odd = view("hot_goods1"), even = view("hot_goods2");
		assertEquals(4, odd.getChildCount());
		assertEquals(4, even.getChildCount());
		assertEquals("¥25.00", text(odd.getChildAt(0), "price"));
		assertEquals("已售107件", text(odd.getChildAt(0), "yishou"));
		assertEquals("¥20.00", text(even.getChildAt(0), "price"));
		// The columns interleave the items: row 1 of hot_goods1 is item 304, and row 1 of
		// hot_goods2 is item 303.
		odd.performItemClick(odd.getChildAt(1), 1, 1);
		assertEquals("304", opened(MallShow.class).getStringExtra("id"));
		even.performItemClick(even.getChildAt(1), 1, 1);
		assertEquals("303", opened(MallShow.class).getStringExtra("id"));
	}

	@Test
	public void storeCardsShowTheStoreAndOpenEnterpriseShow() {
		AdapterView<?> stores = view("dp_tj");
		assertEquals(3, stores.getAdapter().getCount());
		View card = stores.getSelectedView();
		assertEquals("华丰服饰", text(card, "store_name"));
		assertEquals("120\n粉丝", text(card, "fans"));
		// The expected age comes from DateUtils itself, so it does not depend on today's date.
		assertEquals(DateUtils.getDiffTime(1765400000000L), text(card, "update"));
		assertEquals("广州|白云区机场路8号", text(card, "address"));
		assertEquals("春装特价", text(card, "tejia"));
		assertEquals("5", text(card, "storeatt_item_dianzan_tv"));
		// A null view is enough for the click; position 1 opens store u2.
		stores.performItemClick(null, 1, 1);
		assertEquals("u2", opened(EnterpriseShow.class).getStringExtra("id"));
	}

	@Test
	public void likeRaisesTheCountOnceAndIsRememberedAfterRefresh() throws Exception {
		AdapterView<?> stores = view("dp_tj");
		TextView like = stores.getSelectedView().findViewById(R.id.storeatt_item_dianzan_tv);
		// The count and icon change at once; the toast 点赞成功 comes only after settle lets the reply
		// in.
		like.performClick();
		assertEquals("6", like.getText().toString());
		assertEquals(R.drawable.dp_zan_sel, drawable(like.getCompoundDrawables()[0]));
		settle();
		assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
		// After a refresh the store stays liked, and another tap only shows a toast without
		// raising the count.
		index.onRefresh();
		settle();
		like = stores.getSelectedView().findViewById(R.id.storeatt_item_dianzan_tv);
		assertEquals("6", like.getText().toString());
		assertEquals(R.drawable.dp_zan_sel, drawable(like.getCompoundDrawables()[0]));
		like.performClick();
		assertEquals("您已经赞过", ShadowToast.getTextOfLatestToast());
		assertEquals("6", like.getText().toString());
	}

	@Test
	public void refusedLikeOnlyToastsItsMessage() {
		// A refusal delivered straight to onfinish must not mark the store as liked.
		index.onfinish("{\"status\":\"0\",\"msg\":\"店铺不存在\"}", "aritclezc1");
		assertEquals("店铺不存在", ShadowToast.getTextOfLatestToast());
		TextView like = ((AdapterView<?>) view("dp_tj")).getSelectedView().findViewById(R.id.storeatt_item_dianzan_tv);
		assertEquals(R.drawable.zan_pingdefult, drawable(like.getCompoundDrawables()[0]));
	}

	@Test
	public void newsListShowsPinnedFirstWithPictureRowsAndOpensArticle() {
		AdapterView<?> news = view("defult2list");
		assertEquals(5, news.getChildCount());
		View pinned = news.getChildAt(0), plain = news.getChildAt(2);
		// The pinned row comes first, with zhiding shown and the comment count hidden.
		assertEquals("资讯标题8", text(pinned, "title"));
		assertEquals(View.VISIBLE, pinned.findViewById(R.id.zhiding).getVisibility());
		assertEquals(View.GONE, pinned.findViewById(R.id.pinglun).getVisibility());
		assertEquals("资讯标题12", text(plain, "title"));
		assertEquals("本站", text(plain, "copyfrom"));
		// Formatted through DateUtils, so the expected date follows the default time zone.
		assertEquals(DateUtils.getDateToStringdate(1760950400000L), text(plain, "time"));
		assertEquals("33", text(plain, "pinglun"));
		assertEquals(View.GONE, plain.findViewById(R.id.zhiding).getVisibility());
		assertEquals(View.VISIBLE, plain.findViewById(R.id.ll).getVisibility());
		// Row 4 hides its ll image row, while row 2 shows it.
		assertEquals(View.GONE, news.getChildAt(4).findViewById(R.id.ll).getVisibility());
		news.performItemClick(plain, 2, 2);
		Intent intent = opened(ArticleShow.class);
		assertEquals("512", intent.getStringExtra("id"));
		assertEquals("11", intent.getStringExtra("catid"));
	}

	@Test
	public void tickerFadesToTheNextHeadlineAndOpensItEvenAfterAnEmptyRefresh() {
		// The clock must run for the ticker to show its first headline.
		for (int i = 0; i < 100 && text(index.view, "text").isEmpty(); i++) {
			frames(100);
		}
		assertEquals("资讯标题3", text(index.view, "text"));
		assertEquals("行业资讯", text(index.view, "remen"));
		view("lbtext").performClick();
		assertEquals("503", opened(ArticleShow.class).getStringExtra("id"));
		// An empty zxlist reply must not stop the ticker from moving on.
		index.onfinish("[]", "zxlist");
		for (int i = 0; i < 100 && text(index.view, "text").equals("资讯标题3"); i++) {
			frames(100);
		}
		assertEquals("资讯标题12", text(index.view, "text"));
	}

	@Test
	public void scrollingToTheEndLoadsPagesUntilAShortOne() throws Exception {
		View list = view("refresh_lv");
		AdapterView<?> news = view("defult2list");
		// Each 6000 px upward drag reaches the end and loads one page: 5 rows grow to 10, then a
		// short page of 2 brings the total to 12 with a toast, after which nothing more loads.
		drag(list, 400, -6000);
		settle();
		assertEquals(10, news.getAdapter().getCount());
		assertEquals("资讯标题9", text(news.getChildAt(5), "title"));
		drag(list, 400, -6000);
		settle();
		assertEquals(12, news.getAdapter().getCount());
		assertEquals("抱歉，暂无相关数据", ShadowToast.getTextOfLatestToast());
		drag(list, 400, -6000);
		settle();
		assertEquals(12, news.getAdapter().getCount());
	}

	@Test
	public void loadMoreFiresOnceWhileUnderWayAndNotAfterAShortFirstPage() throws Exception {
		RefreshListView list = view("refresh_lv");
		AdapterView<?> news = view("defult2list");
		// Two idle reports on the last row send only one request, so 5 rows grow to 10, not 15.
		list.setSelection(list.getCount() - 1);
		shadowOf(getMainLooper()).idle();
		list.onScrollStateChanged(list, RefreshListView.SCROLL_STATE_IDLE);
		list.onScrollStateChanged(list, RefreshListView.SCROLL_STATE_IDLE);
		settle();
		assertEquals(10, news.getAdapter().getCount());
		// A one-row zxlist reply replaces the list and, being a short page, stops later loads.
		index.onfinish("[{\"itemid\":\"1\",\"title\":\"t\",\"top\":\"0\",\"addtime\":\"0\"}]", "zxlist");
		drag(list, 400, -6000);
		settle();
		assertEquals(1, news.getAdapter().getCount());
	}

	@Test
	public void pullingDownRefreshesAndTheHeaderClosesOnTheReply() throws Exception {
		ViewGroup list = view("refresh_lv");
		// Child 0 of the list is the refresh header.
		TextView header = (TextView) list.getChildAt(0);
		Object tools = ((AdapterView<?>) view("tools")).getAdapter(), stores = ((AdapterView<?>) view("dp_tj")).getAdapter();
		// 10 px of finger movement gives 5 px of header, under the threshold, so nothing reloads.
		drag(list, 300, 10);
		settle();
		assertEquals("下拉刷新", header.getText().toString());
		assertSame(stores, ((AdapterView<?>) view("dp_tj")).getAdapter());
		// 600 px gives 300, past the header height, so the refresh starts and waits for the reply.
		drag(list, 300, 600);
		assertEquals("正在刷新…", header.getText().toString());
		settle();
		assertEquals("下拉刷新", header.getText().toString());
		assertTrue(header.getPaddingTop() < 0);
		assertNotSame(stores, ((AdapterView<?>) view("dp_tj")).getAdapter());
		// A refresh reloads the stores but keeps the category grid's adapter.
		assertSame(tools, ((AdapterView<?>) view("tools")).getAdapter());
	}

	@Test
	public void scanOpensTheScannerAndItsTextInWebView() {
		view("shoucang").performClick();
		// The scan starts for a result. The capture screen's form is a text field and a button,
		// and its result is handed back to MainActivity by hand.
		Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		ViewGroup form = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) form.getChildAt(0)).setText("http://localhost:18765/img/p6.png");
		form.getChildAt(1).performClick();
		shadowOf(activity).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		assertEquals("http://localhost:18765/img/p6.png", opened(WebViewActivty.class).getStringExtra("data"));
	}

	@Test
	public void personalCenterIconOpensCenterIndex() {
		view("imgv").performClick();
		opened(Center_Index.class);
	}

	@Test
	public void searchBarOpensSearch() {
		view("search").performClick();
		opened(SerchFylist.class);
	}

	@Test
	public void publishButtonsOpenSupplyAndDemandForms() {
		view("fbgy").performClick();
		assertEquals("-1", opened(NewSellFabu.class).getStringExtra("itemid"));
		view("fbqg").performClick();
		assertEquals("-1", opened(NewBuyFabu.class).getStringExtra("itemid"));
	}

	@Test
	public void scrollYIsZeroAtTheTopAndTheScrolledDistanceBelow() {
		assertEquals(0, index.getScrollY());
		((android.widget.ListView) view("refresh_lv")).scrollListBy(300);
		assertEquals(300, index.getScrollY());
	}

	@Test
	public void filterGridMarksTheCellAtClickIndex() {
		// Built directly with three null items. Position 0 is the marked cell, shown red with its
		// iv mark and the border background, while the rest are grey with shaixuan_drawpict.
		Index.SxGridViewAdapter<Object, Object> adapter = index.new SxGridViewAdapter<>(Arrays.asList(new Object[3]), activity);
		View chosen = adapter.getView(0, null, null), other = adapter.getView(1, null, null);
		assertEquals("服装", text(chosen, "tv"));
		assertEquals(Color.RED, ((TextView) chosen.findViewById(R.id.tv)).getCurrentTextColor());
		assertEquals(View.VISIBLE, chosen.findViewById(R.id.iv).getVisibility());
		assertEquals(R.drawable.border, drawable(chosen.getBackground()));
		assertEquals("鞋帽", text(other, "tv"));
		assertEquals(Color.parseColor("#999999"), ((TextView) other.findViewById(R.id.tv)).getCurrentTextColor());
		assertEquals(View.GONE, other.findViewById(R.id.iv).getVisibility());
		assertEquals(R.drawable.shaixuan_drawpict, drawable(other.getBackground()));
	}
}
