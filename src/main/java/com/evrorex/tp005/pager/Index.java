/*
 * Builds a home page whose scrolling list carries a header with an auto-advancing banner and its
 * dots, two category grids, a store strip, two product columns, two single ad images, and an
 * article list with a rotating headline. Each loader passes request parameters and a string tag to
 * setRequst, and onfinish handles the reply under that same tag. onfinish parses the JSON with
 * fastjson and installs a fresh adapter on the matching view. Several adapters read the page's
 * shared lists (cateList, artiList) rather than their own copies, so a reply that replaces one of
 * those lists changes what the next row bind shows. The views must be looked up in initView before
 * any request or click wiring runs, because the loaders and setOnclick use those fields directly.
 */
package com.evrorex.tp005.pager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrorex.tp005.Article.ArticleListBean;
import com.evrorex.tp005.Article.ArticleShow;
import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.Personal_Center.publish.NewBuyFabu;
import com.evrorex.tp005.Personal_Center.publish.NewSellFabu;
import com.evrorex.tp005.base.BasePager;
import com.evrorex.tp005.base.MyBaseAdapter;
import com.evrorex.tp005.domain.CateListBean;
import com.evrorex.tp005.domain.Def1LbtBean;
import com.evrorex.tp005.domain.TongYongBean;
import com.evrorex.tp005.enterprise.EnterpriseBean;
import com.evrorex.tp005.enterprise.EnterpriseShow;
import com.evrorex.tp005.enterprise.StoreAttImglistBean;
import com.evrorex.tp005.index.MainActivity;
import com.evrorex.tp005.looppager.LazyViewPager;
import com.evrorex.tp005.looppager.LoopViewPager;
import com.evrorex.tp005.mall.MallBean;
import com.evrorex.tp005.mall.MallList;
import com.evrorex.tp005.mall.MallShow;
import com.evrorex.tp005.other.SerchFylist;
import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex.tp005.utils.CircleTransform;
import com.evrorex.tp005.utils.DateUtils;
import com.evrorex.tp005.utils.ScreenUtils;
import com.evrorex.tp005.utils.SharedPrefUtil;
import com.evrorex.tp005.view.HorizontalListView;
import com.evrorex.tp005.view.MyGridView;
import com.evrorex.tp005.view.MyListView;
import com.evrorex.tp005.view.RefreshListView;
import com.evrorex21830ys.templte.R;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.zxing.zxingdemoforlm.CaptureActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registers itself as the list's refresh listener and as the banner's page-change listener, so
 * those widgets drive onRefresh and onPageSelected below.
 */
public class Index extends BasePager implements RefreshListView.OnRefreshListener,
		LazyViewPager.OnPageChangeListener, ViewPager.OnPageChangeListener {

	/**
	 * Outer scrolling list; its own adapter is empty, so all the content shown lives in the header
	 * view added in initView.
	 */
	private RefreshListView refresh_lv;

	private MyListView defult2List;
	private MyListView hot_goods1, hot_goods2;
	private HorizontalListView horizon_list;
	/**
	 * Index into artiList of the headline now in the rotating ticker; the timer advances it, and a
	 * tap on lbtext opens that article.
	 */
	private int lbindex = 0;
	/**
	 * Stays true until the first non-empty article reply starts the ticker timer, so later replies
	 * and refreshes never post a second copy of it.
	 */
	private boolean islubo = true;
	// 资讯分类
	private List<CateListBean> cateList;
	/**
	 * Even-indexed products of the last goods reply, shown in hot_goods2 and read by its click
	 * handler.
	 */
	private List<MallBean> jiList;
	/**
	 * Stores of the last store reply; MyListAdapter shows them and the horizontal list's click
	 * handler reads them by position.
	 */
	private List<EnterpriseBean> storeList;
	/**
	 * Odd-indexed products of the same goods reply, shown in hot_goods1 and read by its click
	 * handler.
	 */
	private List<MallBean> ouList;
	/**
	 * Product categories; the grid shows at most the first two, and a tap reads this same list by
	 * position.
	 */
	private List<CateListBean> mallCateList;
	// 广告位
	private List<Def1LbtBean> guanggaoList;
	private MyGridView toolsView;
	private MyGridView mall_cate;
	/**
	 * Articles shown in defult2List; a zxlist reply replaces it, load-more replies append to it,
	 * and its size sets the next page number.
	 */
	private List<ArticleListBean> artiList;
	private ToolsViewAdapter toolsViewAdapter;
	private MyListAdapter myListAdapter;
	private GridViewAdapter<Object, ArticleListBean> gridViewAdapter;
	private ImageView fbgy, fbqg, guanggao, guanggao2;

	private TextView title, remen;

	private View reFview;
	private ImageView qrcode, btn_right;
	private ImageButton saixuan;
	private TextView search;
	private LinearLayout lbtext, lldot;
	private ImageView image, image_g2_1, image_g2_2, image_g2_3;
	/**
	 * Preference file holding one entry per liked store, keyed by userid plus dianzan/dp.
	 */
	private SharedPrefUtil prefUtil;
	private TextView text;
	/**
	 * Row that SxGridViewAdapter draws as selected.
	 */
	private int clickIndex = 0;

	private LoopViewPager loopViewPager;

	private int currentItem = 0;
	/**
	 * Position of the dot currently drawn as selected; it is reset to 0 whenever the dots are
	 * rebuilt.
	 */
	private int oldPosition = 0;
	/**
	 * 当前资讯分类
	 */
	private String mCatid = "";

	/**
	 * Last position handed to inData, passed back unchanged by onRefresh.
	 */
	private int mPosition;
	// 广告位************************
	private List<Def1LbtBean> lbtList;

	/**
	 * Fires every section's request right away; lbtRequest writes to loopViewPager, so the views
	 * must already be looked up by the time this body runs.
	 */
	public Index(Context context) {
		super(context);

		lbtRequest();
		GoodsListRequest();
		storeListRequest();
		mallcateRequest();
		guangGaoRequest1();
		guangGaoRequest2();
		cateRequest();
		zxListRequest(mCatid, "");
	}

	@Override
	@SuppressLint("NewApi")
	public View initView() {
		// Liked-store flags are read from and written to the preference file named dianzan.
		prefUtil = new SharedPrefUtil(context, "dianzan");
		// The outer layout holds the list and the top-bar controls; every other widget is found in
		// reFview, the header.
		View view = View.inflate(context, gRes.getLayoutId("index_g2"), null);
		refresh_lv = (RefreshListView) view.findViewById(gRes
				.getViewId("refresh_lv"));
		btn_right = (ImageView) view.findViewById(gRes.getViewId("imgv"));
		qrcode = (ImageView) view.findViewById(gRes.getViewId("shoucang"));
		reFview = View.inflate(context, gRes.getLayoutId("pager_index_g2"),
				null);
		// Adding reFview as a header makes all header widgets scroll with the list; they are
		// looked up in reFview, not in view.
		refresh_lv.addHeaderView(reFview);
		toolsView = (MyGridView) reFview.findViewById(gRes.getViewId("tools"));
		// Looked up in the outer layout, unlike the header widgets around it.
		image = (ImageView) view.findViewById(gRes.getViewId("image"));
		defult2List = (MyListView) reFview
				.findViewById(gRes.getViewId("defult2list"));
		title = (TextView) reFview.findViewById(gRes.getViewId("title"));
		search = (TextView) view.findViewById(gRes.getViewId("search"));
		fbgy = (ImageView) reFview.findViewById(gRes.getViewId("fbgy"));
		fbqg = (ImageView) reFview.findViewById(gRes.getViewId("fbqg"));
		guanggao = (ImageView) reFview.findViewById(gRes
				.getViewId("guanggaowei"));
		guanggao2 = (ImageView) reFview.findViewById(gRes
				.getViewId("guanggaowei2"));
		text = (TextView) reFview.findViewById(gRes.getViewId("text"));
		remen = (TextView) reFview.findViewById(gRes.getViewId("remen"));
		mall_cate = (MyGridView) reFview.findViewById(gRes
				.getViewId("mall_cate"));
		hot_goods1 = (MyListView) reFview.findViewById(gRes
				.getViewId("hot_goods1"));
		hot_goods2 = (MyListView) reFview.findViewById(gRes
				.getViewId("hot_goods2"));
		lbtext = (LinearLayout) reFview.findViewById(gRes.getViewId("lbtext"));
		horizon_list = (HorizontalListView) reFview.findViewById(gRes
				.getViewId("dp_tj"));
		image_g2_1 = (ImageView) reFview.findViewById(gRes
				.getViewId("image_g2_1"));
		image_g2_2 = (ImageView) reFview.findViewById(gRes
				.getViewId("image_g2_2"));
		image_g2_3 = (ImageView) reFview.findViewById(gRes
				.getViewId("image_g2_3"));

		lldot = (LinearLayout) reFview.findViewById(gRes.getViewId("ll"));
		// 初始化layout
		initViews(reFview);
		initRefresh_lv();
		// Sends the request for every section; the replies fill the header widgets found above.
		inData(mPosition);
		return view;
	}

	@Override
	public void inData(int mPosition) {
		// Kept so onRefresh can call back with the same value.
		this.mPosition = mPosition;
		// 加载网络数据
		lbtRequest();
		GoodsListRequest();
		storeListRequest();
		mallcateRequest();
		guangGaoRequest1();
		guangGaoRequest2();
		// Categories are fetched only while none are loaded, so a refresh keeps the existing
		// category grid; every other section is fetched again.
		if (cateList == null || cateList.size() <= 0) {
			cateRequest();
		}
		// Always reloads the first page with the current mCatid and an empty keyword.
		zxListRequest(mCatid, "");
	}

	private void initRefresh_lv() {
		// A count of zero gives the list no rows of its own, leaving only the header plus the
		// refresh and load-more behaviour.
		refresh_lv.setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				return 0;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {

				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				return null;
			}

		});
		refresh_lv.setOnRefreshListener(this);
		// 滚到底部时加载下一页, 每满一页 5 条
		refresh_lv.setOnLoadMoreListener(new RefreshListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// The page number comes from how many articles are held, five per page: with 10
				// articles it asks for page 10 / 5 + 1 = 3, and with 7 it asks for page 2, because
				// integer division drops the remainder. artiList must already be set.
				listMoreRequest(mCatid, artiList.size() / 5 + 1 + "");
			}
		});
		refresh_lv
				.setScrollViewListener(new RefreshListView.ScrollViewListener() {

					@SuppressLint("NewApi")
					@Override
					public void onScrollChanged(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
					}
				});
	}

	/**
	 * 获取当前滚动条高度
	 */
	public int getScrollY() {
		// Estimates the scroll offset from the first visible child, treating every row as that
		// child's height; an empty list gives 0.
		View c = refresh_lv.getChildAt(0);
		if (c == null) {
			return 0;
		}
		int firstVisiblePosition = refresh_lv.getFirstVisiblePosition();
		int top = c.getTop();
		// Example: first visible position 3, child height 200 and top -50 give 50 + 600 - 200 =
		// 450.
		return -top + firstVisiblePosition * c.getHeight() - c.getHeight();
	}

	private void initViews(View view) {
		loopViewPager = (LoopViewPager) view.findViewById(gRes
				.getViewId("pager"));
		loopViewPager.setOffscreenPageLimit(2);
		loopViewPager.setBoundaryCaching(true);
		// Page changes come back to onPageSelected, which moves the highlighted dot.
		loopViewPager.setOnPageChangeListener(this);
	}

	/**
	 * 请求焦点图
	 */
	private void lbtRequest() {
		// Sets the pager's isStop flag before new banner data is asked for; the reply branch stops
		// the pager's timer and swaps in a new adapter.
		loopViewPager.isStop = true;
		RequestParams params = new RequestParams();
		params.put("act", "ad_app");
		params.put("itemid", "2");
		// The tag lbtindex1 routes the reply to the banner branch of onfinish.
		setRequst(params, "lbtindex1");
	}

	/**
	 * 广告位
	 */
	private void guangGaoRequest1() {
		RequestParams params = new RequestParams();
		params.put("act", "ad_app");
		// Same ad_app request as the banner with a different itemid; only the first entry of the
		// reply is shown, in guanggao.
		params.put("itemid", "7");
		setRequst(params, "guangGao1");
	}

	private void guangGaoRequest2() {
		RequestParams params = new RequestParams();
		params.put("act", "ad_app");
		// Same as guangGaoRequest1 with another itemid; the first entry of the reply is shown in
		// guanggao2.
		params.put("itemid", "8");
		setRequst(params, "guangGao2");
	}

	/**
	 * 首页资讯列表
	 * 
	 * @param catid
	 * @param kw
	 */
	private void zxListRequest(String catid, String kw) {
		// Always asks for page 1 with five articles per page; ordertype and orderby each carry two
		// pipe-separated entries. The zxlist branch replaces artiList with the reply.
		RequestParams params = new RequestParams();
		params.put("act", "list");
		params.put("mid", "21");
		params.put("page", "1");
		params.put("catid", catid);
		params.put("kw", kw);
		params.put("ordertype", "top|hits");
		params.put("orderby", "desc|desc");
		params.put("pagenum", "5");
		setRequst(params, "zxlist");
	}

	/**
	 * 首页商品列表
	 */
	private void GoodsListRequest() {
		// Asks for a page size of eight products in one list; onfinish splits them by index
		// between the two product columns.
		RequestParams params = new RequestParams();
		params.put("act", "list");
		params.put("mid", "16");
		params.put("pagenum", "8");
		setRequst(params, "goodsList1");
	}

	/**
	 * 首页店铺列表
	 */
	private void storeListRequest() {
		// First page of stores, ten per page, handled under storeList1.
		RequestParams params = new RequestParams();
		params.put("act", "list_store");
		params.put("page", "1");
		params.put("pagenum", "10");
		setRequst(params, "storeList1");
	}

	/**
	 * 资讯加载更多请求
	 * 
	 * @param catid
	 * @param page
	 */
	private void listMoreRequest(String catid, String page) {
		// Same list as zxListRequest, but with a caller-given page, no keyword, and addtime in
		// place of hits as the second sort key; the more branch appends the reply to artiList.
		RequestParams params = new RequestParams();
		params.put("act", "list");
		params.put("mid", "21");
		params.put("page", page);
		params.put("catid", catid);
		params.put("pagenum", "5");
		params.put("ordertype", "top|addtime");
		params.put("orderby", "desc|desc");
		setRequst(params, "more");
	}

	/**
	 * 分类请求
	 */
	private void cateRequest() {
		// The reply fills cateList, which backs the grid of at most eight categories whose taps
		// open MallList by typeid.
		RequestParams params = new RequestParams();
		params.put("act", "my_type");
		params.put("mname", "mall");
		params.put("ctype", "1");
		setRequst(params, "zxcate1");
	}

	/**
	 * 商品分类
	 */
	private void mallcateRequest() {
		// The reply fills mallCateList, of which the grid shows only two.
		RequestParams params = new RequestParams();
		params.put("act", "column");
		params.put("mid", "16");
		params.put("ctype", "2");
		setRequst(params, "mallcate1");
	}

	/**
	 * Sends a like for the store whose userid is itemId; the local liked flag is written only once
	 * the reply reports success.
	 */
	private void zcRequest(String itemId) {
		RequestParams params = new RequestParams();
		params.put("act", "clike");
		params.put("mid", "4");
		params.put("itemid", itemId);
		params.put("op", "1");
		// The reply is handled under tag aritclezc1 followed by the store's userid, so each
		// reply marks the store that was liked.
		setRequst(params, "aritclezc1" + itemId);

	}

	@Override
	public void setOnclick() {
		// The scan is started with REQUEST_CODE_SCAN; the cast requires the context to be a
		// MainActivity, or a ClassCastException is thrown.
		qrcode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CaptureActivity.class);
				((MainActivity) context).startActivityForResult(intent,
						REQUEST_CODE_SCAN);

			}
		});
		btn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, Center_Index.class);
				context.startActivity(intent);
			}
		});
		// hot_goods2 shows jiList, so the tap reads that same list at the same position; pairing
		// it with the other list would open the wrong product.
		hot_goods2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, MallShow.class);
				intent.putExtra("id", jiList.get(position).itemid);
				context.startActivity(intent);

			}
		});
		// hot_goods1 shows ouList, matching the adapter set in the goodsList1 branch.
		hot_goods1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, MallShow.class);
				intent.putExtra("id", ouList.get(position).itemid);
				context.startActivity(intent);
			}
		});
		// Only the two shown rows can be tapped, so any tapped position is valid in mallCateList.
		mall_cate.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, MallList.class);
				intent.putExtra("id", mallCateList.get(position).catid);
				intent.putExtra("name",
						mallCateList.get(position).catname);
				context.startActivity(intent);
			}
		});
		toolsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Holds the last tapped category; the grid is built from cateList, so positions line
			// up with it.
			private CateListBean cateBean;

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				cateBean = cateList.get(position);
				if (cateBean != null) {
					Intent intent = new Intent(context, MallList.class);
					// Passes typeid under mycatid, unlike the product category grid, which passes
					// catid under id.
					intent.putExtra("mycatid", cateBean.typeid);
					intent.putExtra("name", cateBean.typename);
					context.startActivity(intent);
				}
			}
		});
		defult2List.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Any failure while building or starting the article screen is caught and ignored,
				// so a tap before articles have loaded does nothing.
				try {
					Intent intent = new Intent(context, ArticleShow.class);
					intent.putExtra("id", artiList.get(position).itemid);
					// The category id sent is always that of the first category, whichever article
					// is tapped; without categories the article opens without one.
					if (cateList != null && cateList.size() > 0) {
						intent.putExtra("catid", cateList.get(0).catid);
					}
					context.startActivity(intent);
				} catch (Exception e) {

				}
			}
		});
		lbtext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the article at lbindex, the headline the ticker last showed; nothing
				// happens if articles have not loaded.
				try {
					Intent intent = new Intent(context, ArticleShow.class);
					intent.putExtra("id", artiList.get(lbindex).itemid);
					context.startActivity(intent);
				} catch (Exception e) {

				}
			}
		});
		fbgy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					Intent intent = new Intent(context, NewSellFabu.class);
					// Both publish buttons pass the itemid string -1 to their screens.
					intent.putExtra("itemid", "-1");
					context.startActivity(intent);
				} catch (Exception e) {
				}

			}
		});
		fbqg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					Intent intent = new Intent(context, NewBuyFabu.class);
					intent.putExtra("itemid", "-1");
					context.startActivity(intent);
				} catch (Exception e) {
				}

			}
		});
		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SerchFylist.class);
				context.startActivity(intent);
			}
		});
		horizon_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, EnterpriseShow.class);
				// Stores are opened by userid, the same key that likes are stored under.
				intent.putExtra("id", storeList.get(position).userid);

				context.startActivity(intent);
			}
		});
	}

	@Override
	protected void onfinish(String result, String tag) {
		if (tag.equals("lbtindex1")) {
			// Replies of eight characters or fewer are ignored, leaving the current banner and its
			// dots as they were.
			if (result.length()>8) {
				lbtList = JSON.parseArray(result, Def1LbtBean.class);
				// The dots are rebuilt from scratch so that their count equals the number of
				// pages. onPageSelected picks a dot by page position, starting again from dot 0.
				lldot.removeAllViews();
				oldPosition = 0;
				if (lbtList != null && lbtList.size() > 0) {
					for (Def1LbtBean item : lbtList) {
						ImageView dot = new ImageView(context);
						dot.setBackgroundResource(gRes.getDrawableId("btn"));
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						// Each dot sits 10 px after the previous one; the dot count equals the
						// banner entry count.
						params.setMargins(10, 0, 0, 0);
						dot.setLayoutParams(params);
						lldot.addView(dot);
						lldot.setGravity(Gravity.CENTER);
					}
					loopViewPager.stopImageTimerTask();
					loopViewPager.setAdapter(new MyAdapter(context, lbtList));
				}
			}
		} else if (tag.equals("zxcate1")) {
			cateList = JSON.parseArray(result, CateListBean.class);
			if (cateList != null && cateList.size() > 0) {
				// Removes from the end down to index 8: with 11 categories it removes 10, 9 and 8,
				// leaving positions 0 to 7.
				if (cateList.size() > 8) {
					// 只保留前8个分类
					for (int i = cateList.size() - 1; i > 7; i--) {
						cateList.remove(i);
					}
				}
				// ToolsViewAdapter reads cateList itself, so the trimmed list is what the grid
				// shows.
				toolsViewAdapter = new ToolsViewAdapter<>(cateList, context);
				toolsView.setAdapter(toolsViewAdapter);
			}
		} else if (tag.equals("mallcate1")) {
			mallCateList = JSON.parseArray(result, CateListBean.class);
			if (mallCateList != null && mallCateList.size() > 0) {
				MallCateAdapter mallCateAdapter = new MallCateAdapter(
								mallCateList);
				mall_cate.setAdapter(mallCateAdapter);
			}
		} else if (tag.equals("zxlist")) {
			// An empty reply leaves artiList as it was: the list rows and the ticker still read it.
			List<ArticleListBean> list = JSON.parseArray(result, ArticleListBean.class);
			
			if (list != null && list.size() > 0) {
				artiList = list;
				// Starts the headline ticker only on the first non-empty reply; the first change
				// comes 3000 ms later.
				if (islubo) {
					mHandler.postDelayed(mImageTimerTask, 3000);
					islubo = false;
				}

				gridViewAdapter = new GridViewAdapter<>(artiList, context);
				defult2List.setAdapter(gridViewAdapter);

				// A first page shorter than five means there is no next page, so loading more is
				// switched off.
				if (artiList.size() < 5) {
					refresh_lv.onLoadMoreComplete();
					refresh_lv.setCanLoadMore(false);
				}

			} else {
				// A null or empty reply also ends loading more and leaves artiList untouched.
				refresh_lv.onLoadMoreComplete();
				refresh_lv.setCanLoadMore(false);
			}
		} else if (tag.equals("more")) {
			List<ArticleListBean> mList = JSON.parseArray(result,
					ArticleListBean.class);
			// Any batch other than exactly five ends paging, but the batch is still appended
			// below; the toast is shown even when some rows arrived.
			if (mList.size() != 5) {
				alertToast("抱歉，暂无相关数据");
				refresh_lv.setCanLoadMore(false);
			}
			for (ArticleListBean temItem : mList) {
				artiList.add(temItem);
			}
			// The existing adapter shares artiList, so notifying it is enough to show the appended
			// rows.
			gridViewAdapter.notifyDataSetChanged();
			refresh_lv.onLoadMoreComplete();

		} else if (tag.equals("storeList1")) {
			// A reply that fails to parse is logged, and the previous storeList, if any, is shown
			// again below.
			try {
				storeList = JSON.parseArray(result, EnterpriseBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (storeList != null && storeList.size() > 0) {
				myListAdapter = new MyListAdapter(storeList);
				horizon_list.setAdapter(myListAdapter);
			}

		} else if (tag.equals("goodsList1")) {
			List<MallBean> mList = JSON.parseArray(result, MallBean.class);
			if (mList != null && mList.size() > 0) {
				jiList = new ArrayList<>();
				ouList = new ArrayList<>();
				// Index parity decides the column: with eight products, indices 0, 2, 4 and 6 go
				// to jiList and 1, 3, 5 and 7 go to ouList.
				for (int i = 0; i < mList.size(); i++) {
					if (i % 2 != 0) {// 奇
						ouList.add(mList.get(i));
					} else {
						jiList.add(mList.get(i));
					}
				}
				MallListAdapter jiListAdapter = new MallListAdapter(jiList);
				MallListAdapter ouListAdapter = new MallListAdapter(ouList);
				// ouList goes to hot_goods1 and jiList to hot_goods2; the click handlers read the
				// lists in the same pairing.
				hot_goods1.setAdapter(ouListAdapter);
				hot_goods2.setAdapter(jiListAdapter);
			}

		} else if (tag.startsWith("aritclezc1")) {

			// The tag carries the liked store's userid after the aritclezc1 prefix; a status other
			// than 1 only shows the message.
			TongYongBean bean = JSON.parseObject(result, TongYongBean.class);
			if (bean.status.equals("1")) {
				// This key must match the one MyListAdapter reads to decide the liked icon.
				prefUtil.putString(tag.substring("aritclezc1".length()) + "dianzan/dp",
						"1");
				prefUtil.commit();
				alertToast(bean.msg);
			} else {
				alertToast(bean.msg);
			}

		} else if (tag.equals("guangGao1")) {
			// An empty reply makes get(0) throw; the exception is caught and logged, leaving the
			// ad image and its click handler as they were.
			try {
				final List<Def1LbtBean> lbtList = JSON.parseArray(result,
						Def1LbtBean.class);
				Picasso.with(context)
						.load(gRes.valueOf(lbtList.get(0).thumb))
						.placeholder(gRes.getDrawableId("default_gg"))
						.error(gRes.getDrawableId("default_gg"))
						.into(guanggao);
				// The handler keeps this reply's list, so it opens the link of the ad shown now;
				// nothing opens when image_url is empty.
				guanggao.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!lbtList.get(0).image_url.equals("")) {
							Intent intent = new Intent(context,
									WebViewActivty.class);
							intent.putExtra("data", lbtList.get(0).image_url);
							intent.putExtra("title", lbtList.get(0).title);
							context.startActivity(intent);
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (tag.equals("guangGao2")) {
			// Same handling as guangGao1, for the second ad image.
			try {
				final List<Def1LbtBean> lbtList = JSON.parseArray(result,
						Def1LbtBean.class);
				Picasso.with(context)
						.load(gRes.valueOf(lbtList.get(0).thumb))
						.placeholder(gRes.getDrawableId("default_gg"))
						.error(gRes.getDrawableId("default_gg"))
						.into(guanggao2);
				guanggao2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!lbtList.get(0).image_url.equals("")) {
							Intent intent = new Intent(context,
									WebViewActivty.class);
							intent.putExtra("data", lbtList.get(0).image_url);
							intent.putExtra("title", lbtList.get(0).title);
							context.startActivity(intent);
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Runs for every tag, so whichever reply comes first after a pull ends the refresh
		// indicator.
		refresh_lv.onRefreshComplete();
	}

	/**
	 * 资讯商品分类应答
	 * 
	 */
	class ToolsViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {
		private TextPaint tp;

		public ToolsViewAdapter(List<T> objects, Context context) {
			super(objects, context);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = View.inflate(context,
					gRes.getLayoutId("index_tools_item"), null);
			TextView name = (TextView) view.findViewById(gRes.getViewId("name"));

			ImageView img = (ImageView) view.findViewById(gRes.getViewId("img"));

			// Reads the shared cateList rather than the list passed to the constructor; both are
			// the same list when built in onfinish.
			String imgUrl = cateList.get(position).thumb;
			// A null or empty thumb shows the default icon; otherwise the image is loaded and
			// cropped by CircleTransform, with the same default shown while loading or on error.
			if (imgUrl != null) {
				if (imgUrl.equals("")) {
					img.setImageResource(gRes.getDrawableId("mallquantu1"));
				} else {
					Picasso.with(context).load(gRes.valueOf(imgUrl))
							.placeholder(gRes.getDrawableId("mallquantu1"))
							.error(gRes.getDrawableId("mallquantu1"))
							.transform(new CircleTransform()).into(img);
				}
			} else {
				img.setImageResource(gRes.getDrawableId("mallquantu1"));
			}

			name.setText(cateList.get(position).typename);

			return view;
		}

	}

	/**
	 * gridView 适配器
	 */
	class GridViewAdapter<Q, T> extends MyBaseAdapter<T, Q> {
		/**
		 * These fields are overwritten on every getView call, so they refer to the most recent row
		 * only.
		 */
		private ImageView image;
		private TextView title, pinglun;
		private TextView author, time;
		private LinearLayout ll;
		private ImageView zhiding;

		public GridViewAdapter(List<T> objects, Context context) {
			super(objects, context);
		}

		@Override
		public View getView(final int indext, View convertView, ViewGroup parent) {

			// A new row is inflated on every call and convertView is not reused.
			View view = View.inflate(context,
					gRes.getLayoutId("zx_gridview_item"), null);
			image = (ImageView) view.findViewById(gRes.getViewId("img"));
			zhiding = (ImageView) view.findViewById(gRes.getViewId("zhiding"));
			ll = (LinearLayout) view.findViewById(gRes.getViewId("ll"));
			title = (TextView) view.findViewById(gRes.getViewId("title"));
			author = (TextView) view.findViewById(gRes.getViewId("copyfrom"));
			time = (TextView) view.findViewById(gRes.getViewId("time"));
			pinglun = (TextView) view.findViewById(gRes.getViewId("pinglun"));
			// Rows read artiList directly, so appended articles show up without rebuilding this
			// adapter.
			pinglun.setText(artiList.get(indext).comment);
			// Rows without a thumb hide the whole image block ll instead of showing a placeholder.
			if (artiList.get(indext).thumb == null
					|| artiList.get(indext).thumb.equals("")) {
				ll.setVisibility(View.GONE);
			} else {
				Picasso.with(context).load(gRes.valueOf(artiList.get(indext).thumb))
						.placeholder(gRes.getDrawableId("defaultbj"))
						.error(gRes.getDrawableId("defaultbj"))
						.into(image);
				ll.setVisibility(View.VISIBLE);
			}
			// Pinned articles, with top equal to 1, show the zhiding mark in place of the comment
			// count; top must not be null.
			if (artiList.get(indext).top.equals("1")) {
				zhiding.setVisibility(View.VISIBLE);
				pinglun.setVisibility(View.GONE);
			} else {
				zhiding.setVisibility(View.GONE);
				pinglun.setVisibility(View.VISIBLE);

			}

			title.setText(artiList.get(indext).title);// 标题
			author.setText(artiList.get(indext).copyfrom);// 作者

			// 时间
			String addtime = artiList.get(indext).addtime;
			// addtime is in seconds and Date takes milliseconds: a value of 1000 becomes 1000000
			// ms. A non-numeric addtime makes parseLong throw.
			Date date1 = new Date(Long.parseLong(addtime) * 1000);
			String btime = DateUtils.getDateToStringdate(date1.getTime());
			time.setText(btime);
			return view;
		}
	}

	/**
	 * Binds the horizontal store strip from the list it was given, and handles like taps for each
	 * row.
	 */
	class MyListAdapter extends BaseAdapter {
		private List<EnterpriseBean> mList;

		public MyListAdapter(List<EnterpriseBean> list) {
			mList = list;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Final so the like click handler can update this row's own text view.
			final viewHolder viewHolder = new viewHolder();
			View view = View.inflate(context,
					gRes.getLayoutId("item_index__store_list_g2"), null);
			viewHolder.logo = (ImageView) view.findViewById(gRes
					.getViewId("storeatt_item_img"));
			viewHolder.store_img = (ImageView) view.findViewById(gRes
					.getViewId("store_img"));
			viewHolder.store_img1 = (ImageView) view.findViewById(gRes
					.getViewId("store_img1"));
			viewHolder.storeName = (TextView) view.findViewById(gRes
					.getViewId("store_name"));
			viewHolder.update = (TextView) view.findViewById(gRes
					.getViewId("update"));
			viewHolder.fans = (TextView) view.findViewById(gRes
					.getViewId("fans"));
			viewHolder.tejia = (TextView) view.findViewById(gRes
					.getViewId("tejia"));
			viewHolder.address = (TextView) view.findViewById(gRes
					.getViewId("address"));
			viewHolder.show_ll = (LinearLayout) view.findViewById(gRes
					.getViewId("store_show_ll"));
			viewHolder.img_ll = (LinearLayout) view.findViewById(gRes
					.getViewId("store_img_ll"));
			viewHolder.dianzan = (TextView) view.findViewById(gRes
					.getViewId("storeatt_item_dianzan_tv"));
			// The row position is stored as a tag so the click handler can read which store was
			// tapped.
			viewHolder.dianzan.setTag(position);
			viewHolder.show_ll.setTag(position);
			viewHolder.img_ll.setTag(position);
			viewHolder.ll = (LinearLayout) view.findViewById(gRes
					.getViewId("ll"));
			ViewGroup.LayoutParams layoutParams = viewHolder.ll.getLayoutParams();
			// Each card is the screen width less 120 px: on a 1080 px screen, 960 px.
			layoutParams.width = ScreenUtils.getScreenWidth(context) - 120;
			viewHolder.ll.setLayoutParams(layoutParams);
			EnterpriseBean storeBean = mList.get(position);
			if (storeBean != null) {
				Picasso.with(context).load(gRes.valueOf(storeBean.thumb))
						.placeholder(gRes.getDrawableId("defaultbj"))
						.error(gRes.getDrawableId("defaultbj"))
						.into(viewHolder.logo);
				// bgimg is loaded into both store_img and store_img1.
				Picasso.with(context).load(gRes.valueOf(storeBean.bgimg))
						.placeholder(gRes.getDrawableId("defaultbj"))
						.error(gRes.getDrawableId("defaultbj"))
						.into(viewHolder.store_img);
				Picasso.with(context).load(gRes.valueOf(storeBean.bgimg))
						.placeholder(gRes.getDrawableId("defaultbj"))
						.error(gRes.getDrawableId("defaultbj"))
						.into(viewHolder.store_img1);
				viewHolder.storeName.setText(storeBean.company);
				viewHolder.fans.setText(storeBean.fans + "\n粉丝");
				String login_time = storeBean.logintime;
				// logintime in seconds is turned into milliseconds before getDiffTime formats it.
				Date date1 = new Date(Long.parseLong(login_time) * 1000);
				String btime = DateUtils.getDiffTime(date1.getTime());
				viewHolder.update.setText(btime);
				viewHolder.address.setText(storeBean.area + "|"
						+ storeBean.address);
				viewHolder.tejia.setText(storeBean.new_title);
				final List<StoreAttImglistBean> img_list = storeBean.mall_thumb;

				// No stored flag for this userid means not liked yet, so the plain icon is drawn;
				// any stored value draws the selected icon.
				if (prefUtil.getString(mList.get(position).userid
						+ "dianzan/dp", "").equals("")) {
					Drawable drawable = context.getResources().getDrawable(
							gRes.getDrawableId("zan_pingdefult"));
					// setCompoundDrawables needs explicit bounds, so they are set from the
					// drawable's minimum size.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					viewHolder.dianzan.setCompoundDrawables(drawable, null,
							null, null);
				} else {
					Drawable drawable = context.getResources().getDrawable(
							gRes.getDrawableId("dp_zan_sel"));
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					viewHolder.dianzan.setCompoundDrawables(drawable, null,
							null, null);

				}
				viewHolder.dianzan.setText(mList.get(position).agree);
			}
			viewHolder.dianzan.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int row = (Integer) v.getTag();
					// A stored flag means a like was already confirmed, so only a toast is shown.
					if (!prefUtil.getString(
							mList.get(row).userid + "dianzan/dp", "")
							.equals("")) {
						alertToast("您已经赞过");
					} else {
						// The count shown is agree plus one, computed locally before the server
						// answers; agree must hold an integer or parseInt throws.
						viewHolder.dianzan.setText((Integer
								.parseInt(mList.get(row).agree) + 1) + "");
						Drawable drawable = context.getResources().getDrawable(
								gRes.getDrawableId("dp_zan_sel"));
						drawable.setBounds(0, 0, drawable.getMinimumWidth(),
								drawable.getMinimumHeight());
						viewHolder.dianzan.setCompoundDrawables(drawable, null,
								null, null);
						// The stored flag is written only in the aritclezc1 branch when the reply
						// succeeds.
						zcRequest(mList.get(row).userid);
					}

				}
			});

			return view;
		}

	}

	/**
	 * Binds one product column from the list it was given.
	 */
	class MallListAdapter extends BaseAdapter {
		private List<MallBean> mList;

		public MallListAdapter(List<MallBean> list) {
			mList = list;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			viewHolder viewHolder = new viewHolder();
			View view = View.inflate(context,
					gRes.getLayoutId("item_index__goods_list"), null);
			viewHolder.item = (RelativeLayout) view.findViewById(gRes
					.getViewId("item_rl"));
			viewHolder.thumb = (ImageView) view.findViewById(gRes
					.getViewId("thumb"));
			viewHolder.price = (TextView) view.findViewById(gRes
					.getViewId("price"));
			viewHolder.yishou = (TextView) view.findViewById(gRes
					.getViewId("yishou"));

			android.view.ViewGroup.LayoutParams lp = viewHolder.thumb
					.getLayoutParams();
			// The thumbnail and its container are squares half the screen wide less 4 px: on a
			// 1080 px screen, 536 by 536.
			lp.height = ScreenUtils.getScreenWidth(context) / 2 - 4;
			lp.width = ScreenUtils.getScreenWidth(context) / 2 - 4;
			viewHolder.thumb.setLayoutParams(lp);
			android.view.ViewGroup.LayoutParams lp2 = viewHolder.item
					.getLayoutParams();
			lp2.height = ScreenUtils.getScreenWidth(context) / 2 - 4;
			lp2.width = ScreenUtils.getScreenWidth(context) / 2 - 4;
			viewHolder.item.setLayoutParams(lp2);
			MallBean mallBean = mList.get(position);
			if (mallBean != null) {
				Picasso.with(context).load(gRes.valueOf(mallBean.thumb))
						.placeholder(gRes.getDrawableId("defaultbj"))
						.error(gRes.getDrawableId("defaultbj"))
						.into(viewHolder.thumb);
				viewHolder.price.setText("¥" + mallBean.price + "");
				viewHolder.yishou.setText("已售" + mallBean.sales
						+ mallBean.unit);
			}

			return view;
		}
	}

	class MallCateAdapter extends BaseAdapter {
		private List<CateListBean> mList;

		public MallCateAdapter(List<CateListBean> list) {
			mList = list;
		}

		@Override
		public int getCount() {
			// Shows at most two categories: a list of five gives 2, a list of one gives 1, and an
			// empty list gives 0.
			if (mList.size() <= 2) {
				return mList.size();
			}
			return 2;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			viewHolder viewHolder = new viewHolder();
			View view = View.inflate(context,
					gRes.getLayoutId("item_index_mallcate_list"), null);
			viewHolder.thumb = (ImageView) view.findViewById(gRes
					.getViewId("thumb"));
			viewHolder.ind = (TextView) view.findViewById(gRes
					.getViewId("ind"));
			viewHolder.title = (TextView) view.findViewById(gRes
					.getViewId("title"));

			CateListBean cateBean = mList.get(position);
			if (cateBean != null) {
				Picasso.with(context).load(gRes.valueOf(cateBean.thumb))
						.placeholder(gRes.getDrawableId("defaultbj"))
						.error(gRes.getDrawableId("defaultbj"))
						.into(viewHolder.thumb);
				viewHolder.ind.setText(cateBean.introduce);
				viewHolder.title.setText(cateBean.catname);
			}

			return view;
		}
	}

	/**
	 * view viewpager
	 * 
	 */
	private class MyAdapter extends PagerAdapter {

		private Context mContext;

		private List<Def1LbtBean> lbtList;

		private ArrayList<View> mAdView = new ArrayList<View>();

		public MyAdapter(Context mContext, List<Def1LbtBean> lbtList) {
			this.lbtList = lbtList;
			this.mContext = mContext;
		}

		@Override
		public int getCount() {
			// One page per banner entry, matching the dots built in onfinish.
			return lbtList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as the key, so an identity check is
			// enough.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			String adImageUrl = lbtList.get(position).getThumb();
			lbtList.get(position).getUrl();
			View view = LayoutInflater.from(mContext).inflate(
					gRes.getLayoutId("header_viewpager"), null);

			ImageView adImage = (ImageView) view.findViewById(gRes
					.getViewId("header_imageview"));
			Picasso.with(context).load(gRes.valueOf(adImageUrl))
					.placeholder(gRes.getDrawableId("default_gg"))
					.error(gRes.getDrawableId("default_gg")).into(adImage);

			adImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An empty image_url leaves the tap without effect; otherwise the link opens
					// in WebViewActivty with the entry title.
					if (!lbtList.get(position).image_url.equals("")) {
						Intent intent = new Intent(context,
								WebViewActivty.class);
						intent.putExtra("data", lbtList.get(position).image_url);
						intent.putExtra("title", lbtList.get(position).title);
						context.startActivity(intent);
					}
				}
			});

			// The page is added to the container here and removed in destroyItem, as PagerAdapter
			// requires.
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

	}

	/**
	 * 所有行业分类应答
	 * 
	 */
	class SxGridViewAdapter<T, Q> extends MyBaseAdapter<T, Q> {

		public SxGridViewAdapter(List<T> objects, Context context) {
			super(objects, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context,
					gRes.getLayoutId("sx_gridview_item"), null);
			ImageView iv = (ImageView) view
					.findViewById(gRes.getViewId("iv"));

			RelativeLayout rl_bj = (RelativeLayout) view.findViewById(gRes
					.getViewId("rl_bj"));
			TextView tv = (TextView) view.findViewById(gRes.getViewId("tv"));
			// Reads the name field of the shared cateList, not the list passed in.
			tv.setText(cateList.get(position).name);

			// Only the row at clickIndex is drawn selected, with border, visible mark and red
			// text; every other row is grey.
			if (position == clickIndex) {
				rl_bj.setBackgroundResource(gRes.getDrawableId("border"));
				iv.setVisibility(View.VISIBLE);
				tv.setTextColor(Color.RED);
			} else {
				rl_bj.setBackgroundResource(gRes
						.getDrawableId("shaixuan_drawpict"));
				iv.setVisibility(View.GONE);
				tv.setTextColor(Color.parseColor("#999999"));
			}

			return view;
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * 轮播图切换时更新指示点
	 */
	@Override
	public void onPageSelected(int newPosition) {
		try {
			// Unhighlights the previous dot and highlights the new one; a position without a dot
			// makes getChildAt return null, and the exception is logged while oldPosition keeps
			// its old value.
			lldot.getChildAt(oldPosition).setBackgroundResource(
					gRes.getDrawableId("btn"));
			lldot.getChildAt(newPosition).setBackgroundResource(
					gRes.getDrawableId("btn_cur"));
			currentItem = newPosition;
			oldPosition = newPosition;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One holder type shared by the store, product and product-category adapters; each fills only
	 * the fields its row layout has.
	 */
	public class viewHolder {
		public ImageView store_img;
		public RelativeLayout item;
		public TextView tejia, ind;
		TextView title;
		public LinearLayout img_ll;
		public LinearLayout show_ll;
		public LinearLayout ll;
		public ImageView logo;
		public TextView storeName;
		public TextView update, yishou;
		public TextView fans, price;
		public TextView address;
		public TextView hits;
		ImageView image;
		public ImageView thumb;
		public ImageView store_img1;
		public TextView zxzx;
		public HorizontalListView horizon_list;
		public TextView dianzan;
		TextView author, time, pinglun;
	}

	/**
	 * Request code passed with the scan activity started from qrcode.
	 */
	public static final int REQUEST_CODE_SCAN = 0x0000;

	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads every section through inData; onfinish clears the refresh
		// indicator.
		inData(mPosition);
	}

	protected void alphaText(final View newscontent, final int i) {

		// animation is a field, so each call replaces the previous one.
		animation = AnimationUtils.loadAnimation(context,
				R.anim.anim1to0);
		// Keeps the view in anim1to0's end state until anim0to1 starts.
		animation.setFillAfter(true);
		newscontent.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			private Animation animation2;

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// When the first animation ends, the text switches to article i and anim0to1
				// plays; i must still be a valid index into artiList at that moment.
				newscontent.setVisibility(View.VISIBLE);
				text.setText(artiList.get(i).title);
				remen.setText(artiList.get(i).catname);
				animation2 = AnimationUtils.loadAnimation(context,
						R.anim.anim0to1);
				newscontent.startAnimation(animation2);

			}
		});

	}

	/**
	 * Created with no Looper argument, so it posts to the thread that builds the page, where the
	 * ticker task then runs.
	 */
	private Handler mHandler = new Handler();
	private Animation animation;

	/**
	 * 页面销毁时停止头条和轮播图的定时任务
	 */
	public void onDestroy() {
		// Both timers are stopped here, since the ticker keeps reposting itself for as long as it
		// stays queued.
		mHandler.removeCallbacks(mImageTimerTask);
		loopViewPager.stopImageTimerTask();
	}

	/**
	 * Cycles lbindex through artiList and reposts itself every 3000 ms for as long as lbtext is
	 * non-null, until onDestroy removes it. With 5 articles it shows 1, 2, 3, 4, then 0. If a
	 * refresh shortens artiList so that lbindex is no longer below size - 1, the else branch
	 * resets it to 0.
	 */
	private Runnable mImageTimerTask = new Runnable() {

		@Override
		public void run() {
			if (lbtext != null) {
				// artiList is non-null here, because the task is first posted from the zxlist
				// branch after artiList is set.
				if (lbindex < artiList.size() - 1) {
					lbindex++;
				} else {
					lbindex = 0;
				}
				alphaText(lbtext, lbindex);
				mHandler.postDelayed(mImageTimerTask, 3000);
			}
		}
	};
}
