/*
 * Drives a picture store screen with three parts: a left column list, a grid of picture paths for
 * the chosen column, and a pull-to-refresh list of online face packages. The left list has three
 * fixed rows followed by one row for each local package. The titles list, leftList and the
 * picStore map describe the columns, and the fixed rows' arrays are read from disk. Package
 * columns are added when the local-package result arrives and when a download finishes. FtkmEngine
 * requests carry a request code and answer through handleServiceResult, which branches on that
 * code. A grid click stores the picked path in cursorPath, and the share and save actions later
 * read it.
 */
package com.android.lzlj.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.android.lzlj.R;
import com.android.lzlj.common.GlobalConstants;
import com.android.lzlj.common.GlobalUser;
import com.android.lzlj.common.MyApplication;
import com.android.lzlj.ui.activity.fightpic.FaceDetailActivity;
import com.android.lzlj.ui.activity.usercenter.PicActivity;
import com.android.lzlj.ui.adapter.ListViewMoreAdapter;
import com.android.lzlj.ui.adapter.PicStoreGridAdapter;
import com.android.lzlj.ui.adapter.PicStoreListAdapter;
import com.android.lzlj.ui.module.CustomProgressDialog;
import com.android.lzlj.ui.module.Dialog;
import com.android.lzlj.ui.module.XListView;
import com.android.lzlj.ui.module.bean.Entry;
import com.android.lzlj.ui.module.bean.LocalFileInfo;
import com.android.lzlj.ui.net.DownloadManager;
import com.android.lzlj.ui.net.FtkmEngine;
import com.android.lzlj.ui.net.IDataCallBack;
import com.android.lzlj.util.FileUtils;
import com.android.lzlj.util.FtkmDB;
import com.android.lzlj.util.LogUtil;
import com.android.lzlj.util.SDCardImageLoader;
import com.android.lzlj.util.ScreenUtils;
import com.android.lzlj.util.ShareSdkHolder;
import com.android.lzlj.util.StringUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as listener for four sources: XListView refresh and load-more, FtkmEngine results,
 * DownloadManager status, and package deletion requested by the online list's adapter.
 */
public class PicStoreFragment extends Fragment implements XListView.IXListViewListener,IDataCallBack,DownloadManager.DownloadStatusListener, ListViewMoreAdapter.DeletePackage {
	private static final String TAG = "PicStoreFragment";

	/**
	 * Request codes handed to FtkmEngine and returned as the what argument of handleServiceResult,
	 * which picks its branch by them.
	 */
	public static final int REQUEST_GET_FACE_LIST = 0;
	public static final int REQUEST_GET_LOCAL_FACES = 1;
	
	public static final int REQUEST_COPY_FILES = 2; //保存

	public static final int REQUEST_SAVE_PATH = 3; //发送
		
	public static final int REQUEST_GET_RECENT_PICS = 4; //获取最近分享的图片
	
	/**
	 * Flipped by every long press on the grid and passed to the grid adapter; a plain click that
	 * follows a long press sets it back to false.
	 */
	public boolean isShowDelete=false;//默认不显示删除icon

	private TextView tvTitle;
	
	private TextView tvRecentSend;

	private ListViewMoreAdapter moreAdapter;
	private XListView moreListview;

	private ListView mListView;
	private GridView mGridView;

	private PicStoreGridAdapter gridAdapter;
	private PicStoreListAdapter listAdapter;

	private FileUtils mFileUtils;

	/**
	 * Picture paths read from the "store" and "like" folders by FileUtils.listPics; they are also
	 * put into picStore under the first two titles.
	 */
	private String[] store;
	private String[] like;
	/**
	 * Paths of recently sent pictures, filled by the recent-pictures result and read by grid
	 * clicks and delete while sendFlag is set.
	 */
	private String[] recentPicsStrs;
	// 动态加载的
	private List<Object> leftList;
	/**
	 * Column keys indexed like leftList: rows 0, 1 and 2 are "store", "like" and "more", and each
	 * later row holds a package name; titles.get(row) is that column's picStore key.
	 */
	private List<String> titles = new ArrayList<String>();
	/**
	 * Picture path arrays keyed by column title; "more" maps to null because that row shows the
	 * online list instead of the grid.
	 */
	private HashMap<String, String[]> picStore = new HashMap<String, String[]>();

	private View view;// 主view
	private ImageButton btn_send, btn_openmenu;// 发送按钮
	/**
	 * Set by a grid long press so that the next grid click can hide the delete icons again.
	 */
	private boolean islongTouch = false;

	/**
	 * Left row whose pictures the grid shows; it starts at 0 and is -1 while recent sends are
	 * shown, so any left row click counts as a change.
	 */
	private int cursor = 0;
	/**
	 * Path of the picture last clicked in the grid; it stays empty until the first click, and the
	 * share button refuses to act while it is empty.
	 */
	private String cursorPath = "";

	private TextView mEmptyView;

	/**
	 * Grid item that currently has the blue border; the next grid click resets it to transparent
	 * before marking the new item.
	 */
	private View cursorView = null;
	/**
	 * popupWindow holds actions for a package row and gridviewPopupWindow holds actions for a
	 * picture; each is built on first use and then shown again instead of rebuilt.
	 */
	private PopupWindow popupWindow, gridviewPopupWindow;

	// 从网络获得的

	private RadioGroup rg;
	/**
	 * Matches the radio button checked at start, so the check call in initView finds no change and
	 * sends no request.
	 */
	private int currentCheckedId = R.id.main_store_rb_renqi;

	/**
	 * "0" selects the renqi order and "1" the xinzeng order; it is sent as the order parameter and
	 * chooses which cached list fills faceList.
	 */
	private String pageOrder = "0";

	/**
	 * Each flag stays true until its order has been requested once; after that, switching tabs
	 * reuses the cached list instead of requesting again.
	 */
	private boolean renqiFirstLoad = true;
	private boolean xinzengFirstLoad = true;

	/**
	 * Page counters for each order; currentPage is the value actually sent by initFaceList, and
	 * pageSize also decides whether load-more stays enabled.
	 */
	private int renqiPage = 1;
	private int xinzengPage = 1;
	private int currentPage = 1;
	private int pageSize = 20;

	/**
	 * 人气表情列表
	 */
	private List<Entry.Data.Face> renqiList;
	/**
	 * 新增表情列表
	 */
	private List<Entry.Data.Face> xinzengList;
	/**
	 * 总的显示表情列表
	 */
	private List<Entry.Data.Face> faceList;

	/**
	 * 存放的是program的no
	 */
	private List<String> localNoList;
	/**
	 * Left row last long-pressed; the popup buttons are created once, so they read this field when
	 * clicked to act on the latest row.
	 */
	private int popupPosition;

	/**
	 * 本地表情包列表
	 */
	private List<LocalFileInfo> localFaceslist;

	private ImageView popupwindowImage;
	private SDCardImageLoader sdCardImageLoader;

	/**
	 * Created again before several requests; handleServiceResult dismisses whichever one is
	 * showing, whatever the request code.
	 */
	CustomProgressDialog progressDialog;

	/**
	 * When true, grid clicks and deletes index recentPicsStrs instead of picStore.
	 */
	private boolean sendFlag;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it lives as long as the fragment
	 * rather than its view.
	 */
	private SavePicReceiver receiver;

	/**
	 * Returns a fragment with an empty arguments bundle; no argument is read back by the shown
	 * code.
	 */
	public static PicStoreFragment newInstance() {
		PicStoreFragment fragment = new PicStoreFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		receiver = new SavePicReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.android.lzlj.savePic");
		getActivity().registerReceiver(receiver, filter);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The lifecycle calls onAttach before onCreate and onCreateView, so initPics and initData
		// find mFileUtils already created.
		mFileUtils = new FileUtils(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Order matters: initView finds the views, initPics fills titles, leftList and picStore,
		// initData builds adapters on those lists, and the local-package request comes last
		// because its result appends to the lists.
		view = inflater.inflate(R.layout.pic_store_main, container, false);
		initView(view);
		// Finished downloads reach onFinish, which appends the package to the left column, until
		// onDestroyView removes the listener.
		DownloadManager.getInstance().getDownloadStatusListeners().add(this);
		initPics();
		initData();
		FtkmEngine.getInstance(getActivity()).getLocalFaces(this,
				REQUEST_GET_LOCAL_FACES);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the listener added in onCreateView so that onFinish stops updating lists once
		// the view is gone.
		DownloadManager.getInstance().removeDownloadStatusListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogUtil.i(TAG, "onActivityCreated");
	}

	private void initPics() {
		// Rebuilds the three fixed columns from scratch; the "more" column gets no array because
		// it never feeds the grid.
		titles = new ArrayList<String>();
		titles.add("store");
		titles.add("like");
		titles.add("more");
		store = mFileUtils.listPics("store");
		like = mFileUtils.listPics("like");
		leftList = new ArrayList<Object>();
		leftList.add(R.drawable.storepics_change_selector);
		leftList.add(R.drawable.storepics_like_selector);
		leftList.add(R.drawable.storepics_more_selector);

		picStore.put(titles.get(0), store);
		picStore.put(titles.get(1), like);
		picStore.put(titles.get(2), null);
	}

	private void initView(View v) {
		tvRecentSend = (TextView) v.findViewById(R.id.store_title_bar_recentSend);
		tvRecentSend.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Fetches recent sends; the result branch swaps the grid to those paths and clears
				// cursor.
				FtkmEngine.getInstance(getActivity()).getRecentPics(PicStoreFragment.this, REQUEST_GET_RECENT_PICS);
				//listview点击取消点击事件，否则左侧就会变蓝色
				listAdapter.changeSelected(-1);
			}
		});
		
		tvTitle = (TextView) v.findViewById(R.id.store_title_bar_alter_title);

		mListView = (ListView) v.findViewById(R.id.column_list);
		mGridView = (GridView) v.findViewById(R.id.store_grid);
		btn_send = (ImageButton) v.findViewById(R.id.store_title_bar_ib_share);
		btn_openmenu = (ImageButton) v.findViewById(R.id.openMenu);
		moreListview = (XListView) v.findViewById(R.id.column_more_list);

		rg = (RadioGroup) v.findViewById(R.id.main_store_rg);

		// The menu button's look depends only on whether the global user id is empty.
		if (StringUtils.isEmpty(GlobalUser.INSTANCE.getUserId())) {
			btn_openmenu.setBackgroundResource(R.drawable.nologinpic);
		} else {
			btn_openmenu.setBackgroundResource(R.drawable.icon_menu);
		}
		rg.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Reacts only to a real change; the rg.check call at the end of this block
				// re-enters with the same id and stops here.
				if (currentCheckedId != checkedId) {
					currentCheckedId = checkedId;
					// faceList backs moreAdapter, so it is emptied and refilled from the cached
					// list of the chosen order, or later by the first page result.
					faceList.clear();
					switch (checkedId) {
					case R.id.main_store_rb_renqi:
						pageOrder = "0";
						// The first visit to this tab requests a page, and later visits copy
						// renqiList; pageOrder was set to "0" just above, so only the renqi copy
						// can run here.
						if (renqiFirstLoad) {
							progressDialog.show();
							renqiFirstLoad = false;
							initFaceList();
						} else {
							if (pageOrder.equals("0")) {
								for (Entry.Data.Face item : renqiList) {
									faceList.add(item);
								}
							} else if (pageOrder.equals("1")) {
								for (Entry.Data.Face item : xinzengList) {
									faceList.add(item);
								}
							}
							moreAdapter.notifyDataSetChanged();
						}
						break;
					case R.id.main_store_rb_new:
						pageOrder = "1";
						if (xinzengFirstLoad) {
							progressDialog.show();
							xinzengFirstLoad = false;
							// The xinzeng page counter becomes the page that initFaceList sends.
							currentPage = xinzengPage;
							initFaceList();
						} else {
							if (pageOrder.equals("0")) {
								for (Entry.Data.Face item : renqiList) {
									faceList.add(item);
								}
							} else if (pageOrder.equals("1")) {
								for (Entry.Data.Face item : xinzengList) {
									faceList.add(item);
								}
							}
							moreAdapter.notifyDataSetChanged();
						}
						break;
					}
					rg.check(currentCheckedId);
				}
			}
		});
		// currentCheckedId already equals this id, so the listener does nothing and no request is
		// sent at setup.
		rg.check(currentCheckedId);
	}

	public void initData() {
		// The lists are created only before the first online load, so a rebuilt view keeps the
		// cached pages and the adapter is bound to the same faceList.
		if (renqiFirstLoad) {
			faceList = new ArrayList<Entry.Data.Face>();
			renqiList = new ArrayList<Entry.Data.Face>();
			xinzengList = new ArrayList<Entry.Data.Face>();
		}

		moreAdapter = new ListViewMoreAdapter(getActivity(), faceList,this);
		moreListview.setAdapter(moreAdapter);
		moreListview.setXListViewListener(this);
		// Load-more stays off until a face-list result returns a full page.
		moreListview.setPullLoadEnable(false);

		moreListview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(getActivity(), FaceDetailActivity.class);
				// Item positions are offset by one against faceList: a click on position 1 opens
				// faceList.get(0).
				intent.putExtra("face", (Serializable) faceList.get(position - 1));
				startActivity(intent);
			}
		});

		listAdapter = new PicStoreListAdapter(getActivity(), leftList);
		mListView.setAdapter(listAdapter);
		mListView.setLayoutAnimation(getAnimationController());

		mListView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// Rows 0 to 2 are fixed columns, so only package rows, from 3 on, open the
				// import/delete popup.
				if (position >= 3) {
					showPopupWindow(position);
				}
				return true;
			}
		});
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View convertView, int position,
					long id) {
				// Any left row click leaves recent-sends mode, so grid clicks index picStore
				// again.
				sendFlag =false;
				// Clicking the row already shown does nothing; for example, with cursor 0 a click
				// on row 0 keeps the current grid.
				if (cursor != position) {
					listAdapter.changeSelected(position);
					// Row 2 hides the grid and shows the online list; its first visit creates the
					// progress dialog and requests the first renqi page.
					if (position == 2) {
						if (renqiFirstLoad) {
							renqiFirstLoad = false;
							progressDialog = new CustomProgressDialog(getActivity());
							progressDialog.show();
							initFaceList();
						}
						tvTitle.setVisibility(View.GONE);
						rg.setVisibility(View.VISIBLE);
						mGridView.setVisibility(View.GONE);
						moreListview.setVisibility(View.VISIBLE);
					} else {
						tvTitle.setVisibility(View.VISIBLE);
						rg.setVisibility(View.GONE);
						gridAdapter.clearGroups();
						gridAdapter.notifyDataSetChanged();
						if (gridAdapter != null) {
							gridAdapter = null;
						}
						// Only the store column is read again from disk on selection; the other
						// columns reuse the arrays kept in picStore.
						if (position == 0) {
							store = mFileUtils.listPics("store");
							picStore.put("store", store);
						}
						gridAdapter = new PicStoreGridAdapter(getActivity(),
								PicStoreFragment.this);
						// A fresh adapter is built with the chosen column's array, for example
						// titles.get(4) for row 4.
						gridAdapter.setGroups(picStore.get(titles.get(position)));
						mGridView.setAdapter(gridAdapter);
						
						mGridView.setVisibility(View.VISIBLE);
						moreListview.setVisibility(View.GONE);
					}
					cursor = position;
				}
			}
		});
		// At startup the grid shows the store folder, which matches cursor 0.
		like = mFileUtils.listPics("like");
		store = mFileUtils.listPics("store");
		gridAdapter = new PicStoreGridAdapter(getActivity(), PicStoreFragment.this);
		gridAdapter.setGroups(store);
		mGridView.setAdapter(gridAdapter);

		mGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A click after a long press hides the delete icons; the click then still goes on
				// to select the picture.
				if (islongTouch) {
					if (isShowDelete) {
						isShowDelete =false;
					}
					gridAdapter.setIsShowDelete(isShowDelete);
				}
				islongTouch = false;
				// position indexes the same array the grid adapter was given: recent sends in send
				// mode, otherwise the array for the current column.
				if (sendFlag) {
					cursorPath = recentPicsStrs[position];
				}else {
					cursorPath = picStore.get(titles.get(cursor))[position];
				}
				// 清除上次的选中状态,设置当前选中状态
				if (cursorView != null) {
					cursorView.setBackgroundResource(android.R.color.transparent);
				}
				// The cast expects each grid item's root view to be a LinearLayout.
				cursorView = (LinearLayout) view;
				cursorView.setBackgroundResource(R.drawable.border_blue);
				showGridviewPopupWindow(view,position);
			}
		});

		mGridView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				islongTouch = true;
				// Each long press flips delete-icon visibility, so two long presses in a row show
				// and then hide them.
				if (isShowDelete) {
					isShowDelete=false;
				}else {
					isShowDelete = true;
				}
				gridAdapter.setIsShowDelete(isShowDelete);
				// Returning true consumes the long press, so no item click follows it.
				return true;
			}
		});

		btn_send.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(cursorPath)) {
					showToast("请选择要分享的图片");
				} else {
					
					// 采用第三方提供的分享服务发送
					ShareSdkHolder.showShare(getActivity(), cursorPath);
				}
			}
		});
		btn_openmenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((PicActivity) getActivity()).openDrawer();
			}
		});
	}

	/**
	 * Sends one face-list request built from currentPage, pageSize, pageOrder and the app's
	 * version name. If the package lookup fails, pi stays null and reading versionName throws; the
	 * outer catch prints the trace, and no request is sent.
	 */
	public void initFaceList() {
		try {
			PackageManager pm = getActivity().getPackageManager();
			PackageInfo pi = null;
			try {
				pi = pm.getPackageInfo(getActivity().getPackageName(), PackageManager.GET_ACTIVITIES);
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
			// Paging values go out as strings; for example, page 2 of the renqi order sends "2",
			// "20" and "0".
			FtkmEngine.getInstance(getActivity()).getFaceList(this,
					REQUEST_GET_FACE_LIST, currentPage + "", pageSize + "",
					pageOrder, pi.versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 获取动画移入移出控制器
	protected LayoutAnimationController getAnimationController() {
		// Each left row fades from 0 to 1 alpha while sliding from one row height above into
		// place, over 300 ms.
		int duration = 300;
		AnimationSet set = new AnimationSet(true);

		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(duration);
		set.addAnimation(animation);

		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				-1f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(duration);
		set.addAnimation(animation);

		// A delay of 0.5 staggers rows by half the duration: row 0 starts at 0 ms, row 1 at 150 ms
		// and row 2 at 300 ms.
		LayoutAnimationController controller = new LayoutAnimationController(set,
				0.5f);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		return controller;
	}

	public int getScreenWidth(Context context) {
		// Reads the pixel width of the activity's default display; the context parameter is not
		// used.
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * 删除，就是删除某个文件夹下的某个文件
	 */
	public void delete(int position) {
		// position indexes the array the grid was built from: the recent sends while sendFlag is
		// set, else the array shown for cursor.
		File file = new File(sendFlag ? recentPicsStrs[position] : picStore.get(titles.get(cursor))[position]);
		// The file is deleted first so that the folder listing below no longer includes it.
		FileUtils.delete(file);
		// The recent sends drop the picture and are read again, so the grid matches them.
		if (sendFlag) {
			FtkmDB.getInstance(getActivity()).deleteSendPic(recentPicsStrs[position]);
			recentPicsStrs = FtkmDB.getInstance(getActivity()).getRecentPics().toArray(new String[0]);
			gridAdapter.setGroups(recentPicsStrs);
			gridAdapter.notifyDataSetChanged();
			return;
		}
		// Other columns are read again from their folders; for example, cursor 4 with title "abc"
		// lists "faces/abc".
		if (cursor == 0) {
			picStore.put(titles.get(cursor), mFileUtils.listPics("store"));
		} else if (cursor == 1) {
			picStore.put(titles.get(cursor), mFileUtils.listPics("like"));
		} else {
			picStore.put(titles.get(cursor), mFileUtils.listPics("faces/" + titles.get(cursor)));
		}
		gridAdapter.setGroups(picStore.get(titles.get(cursor)));
		gridAdapter.notifyDataSetChanged();
	}

	private void showToast(String str) {
		// The Handler is tied to the calling thread's looper, so the toast runs later on that
		// thread.
		Handler mHandler = new Handler();
		final String text = str;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Shown only while the fragment still has its activity; it may have left meanwhile.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void showDialog(String title, String message, String acceptText,
			OnClickListener acceptBtnListener, String cancelText,
			OnClickListener cancelBtnListener, String middleText,
			OnClickListener middleBtnListener) {
		// Builds a dialog with accept, cancel and middle buttons, and attaches the given
		// listeners, any of which may be null.
		Dialog dialog = new Dialog(getActivity(), title, message, acceptText,
				cancelText);
		dialog.setOnAcceptButtonClickListener(acceptBtnListener);
		dialog.setOnCancelButtonClickListener(cancelBtnListener);
		dialog.setMiddleButton(middleText, middleBtnListener);
		dialog.show();
	}

	@Override
	public void onRefresh() {
		// Stamps the pull header with the current date and time in abbreviated form.
		String label = DateUtils.formatDateTime(getActivity(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		moreListview.setRefreshTime(label);
		// A refresh restarts the current order at page 1; the face-list result then clears that
		// order's cached list before adding to it.
		if (pageOrder.equals("0")) {
			renqiPage = 1;
			currentPage = renqiPage;
		} else if (pageOrder.equals("1")) {
			xinzengPage = 1;
			currentPage = xinzengPage;
		}
		initFaceList();
	}

	@Override
	public void onLoadMore() {
		// Load-more moves only the current order's counter forward, so each order keeps its own
		// paging.
		if (pageOrder.equals("0")) {
			renqiPage++;
			currentPage = renqiPage;
		} else if (pageOrder.equals("1")) {
			xinzengPage++;
			currentPage = xinzengPage;
		}
		initFaceList();
	}

	@Override
	public void handleServiceResult(int what, int errCode, Object _data,
			Bundle _session) {
		// Each result, whatever its code, closes a visible progress dialog first.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (what == REQUEST_GET_FACE_LIST) {
			Entry result = (Entry) _data;
			if (errCode == 0) {
				// The count reported by the server decides everything below; a count of 0 leaves
				// the list unchanged and only stops the loading indicators.
				int listSize = result.data.imgPackageCount;
				if (listSize > 0) {
					if (faceList == null) {
						faceList = new ArrayList<Entry.Data.Face>();
						renqiList = new ArrayList<Entry.Data.Face>();
						xinzengList = new ArrayList<Entry.Data.Face>();
					}
					// faceList is always rebuilt from the whole cached list, so it is cleared even
					// for later pages.
					faceList.clear();
					// A first page starts the chosen order's cached list again, which a refresh
					// relies on.
					if (currentPage == 1) {
						faceList.clear();
						if (pageOrder.equals("0")) {
							renqiList.clear();
						} else if (pageOrder.equals("1")) {
							xinzengList.clear();
						}
					}
					// Faces whose no is in localNoList are marked state "3"; this needs the
					// local-packages result to have set localNoList first.
					for (Entry.Data.Face f : result.data.imgPackageList) {
						if (localNoList.contains(f.no)) {
							f.state = "3";
						}
						if (pageOrder.equals("0")) {
							renqiList.add(f);
						} else if (pageOrder.equals("1")) {
							xinzengList.add(f);
						}
					}
					// Example: with 20 renqi faces from page 1 and 20 more from page 2, renqiList
					// holds 40 and faceList is refilled with all 40.
					if (pageOrder.equals("0")) {
						for (Entry.Data.Face item : renqiList) {
							faceList.add(item);
						}
					} else if (pageOrder.equals("1")) {
						for (Entry.Data.Face item : xinzengList) {
							faceList.add(item);
						}
					}
					moreAdapter.notifyDataSetChanged();

					// A short count means there are no more pages: 12 of 20 turns load-more off,
					// and 20 of 20 keeps it on.
					if (listSize < pageSize) {
						moreListview.setPullLoadEnable(false);
					} else {
						moreListview.setPullLoadEnable(true);
					}
				}
			} else {
				showToast(result.resultMsg);
			}
			// The header and footer indicators stop for both success and error.
			moreListview.stopLoadMore();
			moreListview.stopRefresh();
		} else if (what == REQUEST_GET_LOCAL_FACES) {
			// Rebuilds the local package numbers and resets cursor to the store column; rows are
			// appended after the three fixed ones.
			localNoList = new ArrayList<String>();
			cursor = 0;
			localFaceslist = (List<LocalFileInfo>) _data;
			// Each package adds its no, its thumbnail path and its folder name at the same index,
			// which keeps titles, leftList and localNoList aligned from row 3 on.
			if (localFaceslist != null && localFaceslist.size() > 0) {
				for (LocalFileInfo info : localFaceslist) {
					localNoList.add(info.no);
					leftList.add(info.firstThumPath);
					titles.add(info.filename);
					// A package without a thumbnail still gets a left row and title, but no
					// picStore array.
					if (!TextUtils.isEmpty(info.firstThumPath)) {
						// Lists the thumbnail's folder and keeps every name that does not end in
						// thum.png, thum.gif or thum.jpg; empty names are kept too.
						String[] strs = new File(info.firstThumPath).getParentFile()
								.list(new FilenameFilter() {
									@Override
									public boolean accept(File dir, String filename) {
										return (TextUtils.isEmpty(filename) || !(filename
												.endsWith("thum.png")
												|| filename.endsWith("thum.gif") || filename
												.endsWith("thum.jpg")));
									}
								});

						// 去掉thum_file.*之后剩余的数组形式
						// [
						// "5827a27f34284a749d7e655fcc2e437c_file.png",
						// "5827a27f34284a749d7e655fcc2e437c_file.gif",
						// "5827a27f34284a749d7e655fcc2e437c_file.jpg",
						// ]
						String[] tempStrs = new String[strs.length];
						// Names become full paths under the save folder; for example, file x.png
						// of package p becomes savePath + "/faces/p/x.png".
						for (int i = 0; i < strs.length; i++) {
							tempStrs[i] = MyApplication.getSaveFilePath() + "/faces/"
									+ info.filename + "/" + strs[i];
						}

						// path+"/faces/"+5827a27f34284a749d7e655fcc2e437c
						picStore.put(info.filename, tempStrs);
					}
				}
			}
		} else if (what == REQUEST_COPY_FILES) {
			if (errCode == 0) {
				// From API level 19 on, one media-scan broadcast covers the face folder; older
				// levels get a media-mounted broadcast for the whole external storage root.
				if (Build.VERSION.SDK_INT >= 19) {
					Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					Uri contentUri = Uri.fromFile(new File(GlobalConstants.Path.FACE_PATH));
					mediaScanIntent.setData(contentUri);
					getActivity().sendBroadcast(mediaScanIntent);
				} else {
					getActivity().sendBroadcast(
							new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
									+ Environment.getExternalStorageDirectory().getAbsolutePath())));
				}
				// This code serves both package import and single picture save, so one toast
				// reports both.
				showToast("保存成功");
			} else {
				showToast("保存失败");
			}
		} else if (what == REQUEST_SAVE_PATH) {
			// Recording a sent path reports only failures.
			if (errCode != 0) {
				showToast("保存失败");
			}
		} else if (what == REQUEST_GET_RECENT_PICS) {
			if(errCode==0){
				List<String> _list =(List<String>)_data;
				if (_list!=null) {
					if (_list.size()==0) {
						showToast("无最近发送");
						
					}else {
						// An empty list only shows a toast and leaves the grid as it was.
						recentPicsStrs = new String[_list.size()];
						for (int i = 0; i < _list.size(); i++) {
							recentPicsStrs[i] = _list.get(i);
						}
						// A new adapter replaces the grid data with the recent paths.
						gridAdapter = new PicStoreGridAdapter(getActivity(),
								PicStoreFragment.this);
						gridAdapter.setGroups(recentPicsStrs);
						mGridView.setAdapter(gridAdapter);
						// Grid clicks read recentPicsStrs now that the recent result replaces the adapter.
						sendFlag = true;
						cursor=-1;//重置光标，否者突然点击一下会gone了右侧gridview
						// Shows the grid and hides the online list, whichever view was visible
						// before.
						mGridView.setVisibility(View.VISIBLE);
						moreListview.setVisibility(View.GONE);
					}
				}else {
					showToast("_list为空");
				}
			}else {
				showToast("获取最近图片失败");
			}
		}
	}

	@Override
	public void onCreate(Entry.Data.Face currentTask, boolean isSupportRange) {}

	@Override
	public void onStart(Entry.Data.Face currentTask) {}

	@Override
	public void onProgress(Entry.Data.Face currentTask, float speedKBSec) {}

	@Override
	public void onCancel(Entry.Data.Face _task) {}

	@Override
	public void onFinish(Entry.Data.Face _task) {
		// A finished download is appended the same way as a local package, but it is keyed by
		// packageName; it gets a new left row at the end.
		localNoList.add(_task.no);
		leftList.add(_task.firstThumPath);
		titles.add(_task.packageName);

		// As with local packages, thumbnail-named files are dropped and the rest become full paths
		// under the package folder.
		if (!TextUtils.isEmpty(_task.firstThumPath)) {
			String[] strs = new File(_task.firstThumPath).getParentFile()
					.list(new FilenameFilter() {
						@Override
						public boolean accept(File dir, String filename) {
							LogUtil.i(TAG, "filename:" + filename);
							return (TextUtils.isEmpty(filename) || !(filename
									.endsWith("thum.png") || filename
									.endsWith("thum.gif") || filename.endsWith("thum.jpg")));
						}
					});

			// 去掉thum_file.*之后剩余的数组形式
			// [
			// "5827a27f34284a749d7e655fcc2e437c_file.png",
			// "5827a27f34284a749d7e655fcc2e437c_file.gif",
			// "5827a27f34284a749d7e655fcc2e437c_file.jpg",
			// ]
			String[] tempStrs = new String[strs.length];
			for (int i = 0; i < strs.length; i++) {
				tempStrs[i] = MyApplication.getSaveFilePath() + "/faces/"
						+ _task.packageName + "/" + strs[i];
			}

			// path+"/faces/"+5827a27f34284a749d7e655fcc2e437c
			picStore.put(_task.packageName, tempStrs);
		}
		// Only the left list is refreshed, so the new row appears; the online list is not notified
		// here.
		listAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFailed(Entry.Data.Face _task) {}

	@Override
	public void onPause(Entry.Data.Face _task) {}

	@Override
	public void onBatchCreate(List<Entry.Data.Face> mLoadTaskList) {}

	@Override
	public void deletePackage(final Entry.Data.Face f) {
		// Deletion waits for the dialog's accept button; cancel has no listener and no middle
		// button is set.
		showDialog("删除提醒", "确定删除[" + f.packageName + "]表情包吗？", "删除",
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The row index is looked up before removal so that leftList loses the
						// item at the same position as titles.
						int index = titles.indexOf(f.packageName);
						leftList.remove(index);
						titles.remove(f.packageName);
						picStore.remove(f.packageName);
						FtkmDB.getInstance(getActivity()).deleteLocalFile(f.no);
						localNoList.remove(f.no);
						// Both the unpacked folder and the zip file next to it are deleted.
						FileUtils.delete(new File(MyApplication.getSaveFilePath()
								+ "/faces/" + f.packageName));
						FileUtils.delete(new File(MyApplication.getSaveFilePath()
								+ "/faces/" + f.packageName + ".zip"));
						// The package's online entry goes back to state "0" in both lists.
						for (Entry.Data.Face face : xinzengList) {
							if (face.no.equals(f.no)) {
								face.state = "0";
								break;
							}
						}
						for (Entry.Data.Face face : renqiList) {
							if (face.no.equals(f.no)) {
								face.state = "0";
								break;
							}
						}
						// Both adapters are refreshed: the online list for the reset state and the
						// left list for the removed row.
						moreAdapter.notifyDataSetChanged();
						listAdapter.notifyDataSetChanged();
					}
				}, "取消", null, null, null);
	}

	private void showPopupWindow(final int position) {
		// The chosen row is stored before showing so that the reused buttons act on it.
		popupPosition = position;
		// Later long presses only show the existing popup again; its listeners read popupPosition
		// at click time.
		if (popupWindow != null) {
			popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		} else {
			View contentView = LayoutInflater.from(getActivity()).inflate(
					R.layout.store_popupwindow, null);
			Button daoruBtn = (Button) contentView
					.findViewById(R.id.store_popupwindow_btn_daoru);
			daoruBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					// Import runs only when external storage is mounted; the package's title is
					// sent as the name to copy.
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						progressDialog = new CustomProgressDialog(getActivity());
						progressDialog.setMessage("正在导入，请稍候...");
						progressDialog.show();
						String name = titles.get(popupPosition);
						FtkmEngine.getInstance(getActivity()).copyFileToSDCard(
								PicStoreFragment.this, REQUEST_COPY_FILES, name);
					} else {
						showToast("SD卡不可用");
					}
				}
			});
			Button deleteBtn = (Button) contentView
					.findViewById(R.id.store_popupwindow_btn_delete);
			deleteBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					String name = titles.get(popupPosition);
					// The same index is removed from leftList and titles, so later rows move up
					// one place.
					leftList.remove(popupPosition);
					titles.remove(popupPosition);
					picStore.remove(name);
					// The grid stays on the column it shows: a later one moves up, and the deleted
					// one gives way to the store column.
					if (cursor == popupPosition) {
						mListView.performItemClick(null, 0, 0);
					} else if (cursor > popupPosition) {
						listAdapter.changeSelected(--cursor);
					}
					// localNoList starts at left row 3: row 3 maps to index 0 and row 5 to index
					// 2. It is read here, before any removal from it.
					String no = localNoList.get(popupPosition - 3);
					FtkmDB.getInstance(getActivity()).deleteLocalFile(no);
					localNoList.remove(no);
					FileUtils
							.delete(new File(MyApplication.getSaveFilePath() + "/faces/"
									+ name));
					// The matching online entries in both cached lists return to state "0", and
					// moreAdapter is notified below.
					for (Entry.Data.Face face : xinzengList) {
						if (face.no.equals(no)) {
							face.state = "0";
							break;
						}
					}
					for (Entry.Data.Face face : renqiList) {
						if (face.no.equals(no)) {
							face.state = "0";
							break;
						}
					}
					moreAdapter.notifyDataSetChanged();
					listAdapter.notifyDataSetChanged();
				}
			});
			Button cancelBtn = (Button) contentView
					.findViewById(R.id.store_popupwindow_btn_cancel);
			cancelBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
			popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, true);
			popupWindow.setTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * 点击图片时弹出
	 */
	private void showGridviewPopupWindow(final View v,final int position) {
		// A click while the picture popup is open only closes it; otherwise the existing popup
		// reloads cursorPath and shows again.
		if (gridviewPopupWindow != null) {
			if (gridviewPopupWindow.isShowing()) {
								gridviewPopupWindow.dismiss();
							}else {
								popupwindowImage.setTag(R.id.first_tag, cursorPath);
								sdCardImageLoader.loadImage(1, cursorPath, popupwindowImage);
								gridviewPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
							}
		} else {
			// The image loader is sized to the screen and created once, together with the popup.
			sdCardImageLoader = new SDCardImageLoader(
					ScreenUtils.getScreenWidth(getActivity()),
					ScreenUtils.getScreenHeight(getActivity()));
			View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.store_popupwindow_gridview, null);
			Button sendBtn = (Button) contentView.findViewById(R.id.store_popupwindow_gridview_btn_send);
			sendBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Send shares the picture and then asks the engine to record its path; the
					// REQUEST_SAVE_PATH result shows a toast only on failure.
					gridviewPopupWindow.dismiss();
					 ShareSdkHolder.showShare(PicStoreFragment.this.getActivity(), cursorPath);
					 FtkmEngine.getInstance(getActivity()).saveSendPicPath(PicStoreFragment.this, REQUEST_SAVE_PATH, cursorPath);
				}
			});
			Button saveBtn = (Button) contentView.findViewById(R.id.store_popupwindow_gridview_btn_save);
			saveBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Save copies the selected picture when external storage is mounted; its
					// result uses the same request code and toasts as package import.
					gridviewPopupWindow.dismiss();
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						progressDialog = new CustomProgressDialog(getActivity());
						progressDialog.setMessage("正在保存，请稍候...");
						progressDialog.show();
						FtkmEngine.getInstance(getActivity()).copyFileToSDCard(
								PicStoreFragment.this, REQUEST_COPY_FILES, cursorPath);
					} else {
						showToast("SD卡不可用");
					}
				}
			});
			// The preview image view is kept in a field so that later showings can load a new path
			// into it.
			popupwindowImage = (ImageView) contentView.findViewById(R.id.store_popupwindow_gridview_iv_pic);
			gridviewPopupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT, true);
			gridviewPopupWindow.setTouchable(true);
			gridviewPopupWindow.setAnimationStyle(R.style.popupAnimation);
			gridviewPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupwindowImage.setTag(R.id.first_tag, cursorPath);
			sdCardImageLoader.loadImage(1, cursorPath, popupwindowImage);
			gridviewPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			
		}
	}

	private class SavePicReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only the save action is handled: the store column is read again, and the grid is
			// rebuilt only if that column is showing.
			if ("com.android.lzlj.savePic".equals(action)) {
				store = mFileUtils.listPics("store");
				picStore.remove(titles.get(0));
				picStore.put(titles.get(0), store);
				// 可能还是设置了光标为0了那么也要更新显示
				if (cursor == 0) {
					// The old adapter is emptied before a new one is built from the fresh store
					// array.
					gridAdapter.clearGroups();
					gridAdapter.notifyDataSetChanged();
					if (gridAdapter != null) {
						gridAdapter = null;
					}
					gridAdapter = new PicStoreGridAdapter(getActivity(), PicStoreFragment.this);
					gridAdapter.setGroups(picStore.get(titles.get(0)));
					mGridView.setAdapter(gridAdapter);
				}
			}
		}
	}
}
