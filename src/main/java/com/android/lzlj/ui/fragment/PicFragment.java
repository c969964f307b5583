/*
 * Shows a grid of built-in picture resources split into five categories and opens the picture
 * editor from a grid tap, from an album pick or from a camera shot; it also looks up tags through
 * a server request as text is typed. The int field index holds the current category code. setData,
 * getImagesIDs, freeImages and the grid's item click all read it, so the adapter's array and index
 * must be changed together. Category clicks free the old category, switch index, rebuild the
 * adapter and recolour the labels, in that order. Tag results arrive through FtkmClient, are
 * posted to the shared handler, and become suggestion rows whose click opens the tag search
 * screen. A tap gesture listener and the grid's bottom callback show or hide the title bar and the
 * host PicActivity's bottom toolbar.
 */
package com.android.lzlj.ui.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.lzlj.R;
import com.android.lzlj.common.GlobalLog;
import com.android.lzlj.common.GlobalUser;
import com.android.lzlj.sdk.client.FtkmClient;
import com.android.lzlj.sdk.http.msg.AbstractResponseMsg;
import com.android.lzlj.sdk.http.msg.TAG1002_Req;
import com.android.lzlj.sdk.http.msg.TAG1002_Res;
import com.android.lzlj.ui.activity.makepic.MakePicEditorActivity;
import com.android.lzlj.ui.activity.drawpic.NewPicListActivity;
import com.android.lzlj.ui.activity.drawpic.RecentlyPicListActivity;
import com.android.lzlj.ui.activity.drawpic.SearchPicActivity;
import com.android.lzlj.ui.activity.drawpic.SearchPicByIdActivity;
import com.android.lzlj.ui.activity.fightpic.NewFaceActivity;
import com.android.lzlj.ui.activity.login.LoginActivity;
import com.android.lzlj.ui.activity.usercenter.PicActivity;
import com.android.lzlj.ui.adapter.HotPicsAdapter;
import com.android.lzlj.ui.adapter.ListViewAdapter;
import com.android.lzlj.ui.module.CustomGridview;
import com.android.lzlj.util.AppUtil;
import com.android.lzlj.util.FileUtils;
import com.android.lzlj.util.LogUtil;
import com.android.lzlj.util.StringUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements View.OnClickListener so that every clickable view registered in init goes through one
 * onClick switch keyed by view id. It implements CustomGridview.BottomListener so that the grid
 * can report reaching its bottom, which brings the toolbar back. NewApi lint is suppressed for the
 * whole class.
 */
@SuppressLint("NewApi")
public class PicFragment extends Fragment implements View.OnClickListener,CustomGridview.BottomListener{
	/**
	 * Log tag shared by the LogUtil and GlobalLog calls in this class and its inner classes.
	 */
	private static final String TAG = "PicFragment";
    /**
     * Duration in milliseconds that showTool and hideTool pass to ObjectAnimator.setDuration.
     */
    private static final long TIME_ANIMATION = 300;
	/** 金馆长 */
	private final int all= 17;   
	/** 漫画类 */
	private final int cartoon= 18;  
	/** 蘑菇类 */
	private final int mgt= 19;  
	/** 宠物类 */
	private final int pet= 20;   
	/** 真人类 */
	private final int man= 21; 
	
	/**
	 * Starts at 0, which matches none of the five category codes, until onActivityCreated calls
	 * setData with mgt. From then on it always holds the code whose array the adapter was last
	 * given.
	 */
	private int index=0;
	/**
	 * Grid that shows the current category; setData gives it a new adapter on every category
	 * switch.
	 */
	private CustomGridview mGridView=null;	
	/**
	 * Adapter over the current category's drawable ids; setData replaces it, and freeImages
	 * assumes it already exists.
	 */
	private HotPicsAdapter mHotPicsAdapter ;
	
	/** dialog加载动画  */
	private static Dialog dialog_loading;
	private Button button_return;
	/**
	 * Clicking it opens the same album/camera chooser as the floating button.
	 */
	private TextView tv_recent;
	private Button button_local;
	private RelativeLayout img_b_layout;
	private RelativeLayout img_c_layout;
    private LinearLayout rlTitle;
	private Button btn_all,btn_cartoon,btn_mgt,btn_pet,btn_man;
	private ImageView btn_openMenu;
	private LinearLayout linearTitle;
    /**
     * Bottom bar taken from the host PicActivity in init and moved by showTool and hideTool; this
     * fragment does not own it.
     */
    private View mainBottomView;
	
	/**
	 * Request codes given to startActivityForResult in takePhoto and matched again in
	 * onActivityResult; they only need to differ from each other and from other requests made by
	 * this fragment.
	 */
	private final int REQUEST_ALBUM = 2014;
	private final int REQUEST_CAMERA = 2015;
	/**
	 * Replaced by a new FileUtils on each camera result before the bitmap is saved.
	 */
	private FileUtils mFileUtils;
	/**
	 * Together with isToolHide, records what is hidden. DetailGestureListener picks its action
	 * from the pair, and onBottom reads isToolHide. Both start out false, meaning shown.
	 */
	private boolean isTopHide = false;
	private boolean isToolHide;
	
	private boolean isAnimationFinish = true;
	
	private float lastY;
	/**
	 * isInTopDistance starts true. While it stays true, a tap that hides the toolbar leaves the
	 * title bar showing.
	 */
	private boolean isUpSlide,isInTopDistance=true;
	private int viewSlop;
	private GestureDetector mGestureDetector;
	/**
	 * A Handler built with no arguments binds to the Looper of the thread that creates it, here
	 * the thread that initialises this class. Tag results and the loading dialog dismissal are
	 * posted to it.
	 */
	protected static Handler handler = new Handler();
	//true:代表选中标签列表项
	public boolean fromListItem = false;
	/**
	 * Rebuilt for each non-empty tag search response and set on listview_auto.
	 */
	private ListViewAdapter listViewAdapter;
	/**
	 * Holds the suggestion list. It is made visible when results arrive and hidden when a
	 * suggestion is chosen.
	 */
	private LinearLayout linear_list;
	/**
	 * Shows one prebuilt row View per tag from the latest response.
	 */
	private ListView listview_auto;
	
	/** 编辑域 搜索图谱标签tv*/
	private TextView search_face_auto_tv;
	/** 搜索图谱按钮btn*/
	private Button search_face_button;
	
	/** 标签Id*/
	private String sn = "", tagId = "", tagName = "";
	
	/**
	 * Creates the fragment with an empty arguments Bundle; nothing in this class reads those
	 * arguments.
	 */
	public static PicFragment newInstance() {
		PicFragment picFragment = new PicFragment();
		Bundle bundle = new Bundle();
		picFragment.setArguments(bundle);
		return picFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself; attaching it here as well would add it twice.
		final View view = inflater.inflate(R.layout.pic_main, container, false); 
		init(view);
		
		return view;
	}
	
	/**
	 * Finds the views, registers click listeners and picks the menu icon. It needs an attached
	 * host, because it casts getActivity() to PicActivity and uses it for the touch slop and the
	 * gesture detector. Without a PicActivity host the cast throws ClassCastException.
	 */
	public void init(View v){	
		search_face_auto_tv = (TextView)v.findViewById(R.id.search_face_auto_tv);
		listview_auto = (ListView) v.findViewById(R.id.listview_auto);
		linear_list = (LinearLayout) v.findViewById(R.id.linear_list);
		// This field is clicked to open SearchPicActivity rather than typed into here.
		v.findViewById(R.id.search_face_auto_tv).setOnClickListener(this);
		v.findViewById(R.id.pic_main_ib_floating).setOnClickListener(this);
		v.findViewById(R.id.pic_main_linear_new).setOnClickListener(this);
		v.findViewById(R.id.img_b_layout).setOnClickListener(this);
		v.findViewById(R.id.img_c_layout).setOnClickListener(this);
		linearTitle = (LinearLayout)v.findViewById(R.id.pic_main_linear_title);
		img_b_layout = (RelativeLayout)v.findViewById(R.id.img_b_layout);
		img_c_layout = (RelativeLayout)v.findViewById(R.id.img_c_layout);
        // Fails with ClassCastException if the host is any other activity; showTool and hideTool
        // move this view.
        mainBottomView = ((PicActivity)getActivity()).getRelativeBottom();
		btn_all = (Button)v.findViewById(R.id.btn_all);
		btn_cartoon = (Button)v.findViewById(R.id.btn_cartoon);
		btn_mgt = (Button)v.findViewById(R.id.btn_mgt);
		btn_pet = (Button)v.findViewById(R.id.btn_pet);
		btn_man = (Button)v.findViewById(R.id.btn_man);
		btn_openMenu = (ImageView)v.findViewById(R.id.openmenu);
		// The icon is chosen once per view creation. When StringUtils.isEmpty reports the user id
		// from GlobalUser as empty, the logged-out image is used; otherwise the menu icon is used.
		// A later login does not change it until the view is created again.
		if(StringUtils.isEmpty(GlobalUser.INSTANCE.getUserId())){
			btn_openMenu.setBackgroundResource(R.drawable.nologinpic);
		}else{
			btn_openMenu.setBackgroundResource(R.drawable.icon_menu);	
		}
		btn_mgt.setOnClickListener(this);
		btn_all.setOnClickListener(this);
		btn_cartoon.setOnClickListener(this);
		btn_pet.setOnClickListener(this);
		btn_man.setOnClickListener(this);
		btn_openMenu.setOnClickListener(this);
		tv_recent = (TextView)v.findViewById(R.id.pic_main_top_tv_recent);
		tv_recent.setOnClickListener(this);
        mGridView=(CustomGridview)v.findViewById(R.id.grid_hot_pics_mian);
        // Grid taps map a position to a drawable id through getImagesIDs(index), so the adapter
        // and index have to agree.
        mGridView.setOnItemClickListener(new PicsItemOnClick());
		
		// Touch slop in pixels for this device, scaled to its density.
		viewSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop();
		mGestureDetector = new GestureDetector(getActivity(),new DetailGestureListener());
        // The grid calls onBottom on this fragment through this listener.
        mGridView.setBottomListener(this);
	}
	
	/**
	 * Each completed edit sends the whole current text as one lookup, with no delay and no check
	 * for repeats. Typing three characters sends three requests, each of which may replace the
	 * list when it returns.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence temp;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		private int editStart;
		private int editEnd;

		@Override
		public void afterTextChanged(Editable s) {
			// fromListItem is set just before a chosen tag's name is written into the search
			// field. This check stops that setText from firing another tag lookup.
			if (!fromListItem) {
				loadTagByInput(s.toString());
			} 
		}
	};

	/**
	 * Builds a TAG1002 request around the keyword and sends it through FtkmClient.executeAsync.
	 * Only a response that invokeApiSuccess accepts changes the suggestion list. An empty or null
	 * tag list leaves the previous rows in place, and the base listener's onFinish closes the
	 * loading dialog.
	 */
	private void loadTagByInput(String keyword) {
        TAG1002_Req req = new TAG1002_Req();
        req.setReq_Body(new TAG1002_Req.TAG1002_Req_Body(keyword));

        // The anonymous subclass overrides onSuccess and forwards onFailure and onFinish to the
        // superclass.
        FtkmClient.executeAsync(req,
                new DefaultResponseListener<TAG1002_Res>() {
                    @Override
                    protected void onSuccess(String response, Class<TAG1002_Res> clazz) {
                        // getResponse turns the raw response string into a TAG1002_Res.
                        // invokeApiSuccess passes it only when it is non-null with result "0";
                        // otherwise it is handed to invokeApiFailure.
                        final TAG1002_Res result = getResponse(response, clazz);
                        if (invokeApiSuccess(result)) {
                        	// View work is posted to handler so it runs on that handler's Looper
                        	// thread rather than on whichever thread FtkmClient calls back on.
                        	handler.post(new Runnable(){
        						@Override
        						public void run() {
        							// A null or empty tag list skips everything below, so the old
        							// suggestions, adapter and visibility stay as they were.
        							if (result.getRes_Body().getTagList()!=null&&result.getRes_Body().getTagList().size()>0) {
        								// Clearing before addAll keeps searchTagList equal to the
        								// latest response only, rather than accumulating results
        								// across searches.
        								searchTagList.clear();
        								listViewAdapter = new ListViewAdapter();
        								searchTagList.addAll(result.getRes_Body().getTagList());
        								// Rows are built up front, one per tag, and each row gets
        								// a TagListOnClickListener bound to its own entity. Three
        								// tags give three rows, and a click on the second row
        								// opens the second tag.
        								List<View> list_view = new ArrayList<View>();
        								for (int i = 0; i <searchTagList.size(); i++) {
        									TAG1002_Res.TAG1002_Res_Body.TagListEntity tagListEntity = searchTagList.get(i);
        									// Inflated with a null parent, so the row is not
        									// attached here; the adapter decides where it goes.
        									View view_temp = LayoutInflater.from(getActivity()).inflate(
    														R.layout.listview, null);
    												TextView btn_tag_desc = (TextView) view_temp
    														.findViewById(R.id.btn_tag_desc);
    												btn_tag_desc
    														.setText(tagListEntity.getTagName());
    												btn_tag_desc
    														.setOnClickListener(new TagListOnClickListener(
    																tagListEntity));
    												list_view.add(view_temp);
        								}
        								// The new adapter gets the row list before it is set on
        								// the ListView.
        								listViewAdapter.setList(list_view);
        								listview_auto.setAdapter(listViewAdapter);
            							// The container is only shown once rows exist;
            							// TagListOnClickListener hides it again.
            							linear_list.setVisibility(View.VISIBLE);				
        							}
        						}	                        		
                        	});
                        }
                    }
                    @Override
                    protected void onFailure() {
                        super.onFailure();
                    }
                    @Override
                    protected void onFinish() {
                        // Goes to DefaultResponseListener.onFinish, which posts
                        // closeLoadingDialog; removing this call would leave the loading dialog
                        // open.
                        super.onFinish();
                        
                    }
                });
	}

	/**
	 * The first grid fill happens here rather than in onCreateView.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        // setData also sets index to mgt, so the first category click frees mgtIds before
        // switching.
        setData(mgt, mgtIds);
	}
	
    /**
     * Slides the host's bottom bar up so that its top ends one bar height above the line at decor
     * height minus status height. With a decor of 1920, a status bar of 75 and a bar of 150, y
     * goes from 1845 to 1695 over 300 ms.
     */
    private void showTool() {
        LogUtil.i(TAG, "showTool");
        
        // Subtracting the status height puts startY at the bottom of the visible content;
        // getStatusHeight is computed on each call.
        int startY = getActivity().getWindow().getDecorView().getHeight() - getStatusHeight(getActivity());
        ObjectAnimator anim = ObjectAnimator
                .ofFloat(mainBottomView, "y", startY, 
                		startY - mainBottomView.getHeight());

        anim.setDuration(TIME_ANIMATION);
        anim.start();
        // The flag changes when the animation starts, not when it ends, so a quick second tap sees
        // the new state while the bar is still moving.
        isToolHide = false;
    }
	
	/**
	 * Reverse of showTool. It moves y from startY minus the bar height down to startY, which is
	 * the line below the visible content.
	 */
	private void hideTool() {
	    int startY = getActivity().getWindow().getDecorView().getHeight() - getStatusHeight(getActivity());
        ObjectAnimator anim = ObjectAnimator
                .ofFloat(mainBottomView, "y",
                		startY - mainBottomView.getHeight(), startY);

        anim.setDuration(TIME_ANIMATION);
        anim.start();
        // onBottom and DetailGestureListener read this flag to decide whether to call showTool.
        isToolHide = true;

	}
	
	/**
	 * Title visibility changes at once, without animation, unlike the toolbar.
	 */
	private void showTop() {
	    linearTitle.setVisibility(View.VISIBLE);
	    isTopHide = false;

	}
	
	/**
	 * GONE, unlike INVISIBLE, also removes the title's layout space, so the content below moves
	 * up.
	 */
	private void hideTop() {
	    LogUtil.i(TAG, "hideTop");
	    linearTitle.setVisibility(View.GONE);
	    isTopHide = true;
	}
	
    /**
     * Returns the status bar height in pixels, measured as the top of the window's visible display
     * frame.
     */
    public int getStatusHeight(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // A frame top of 0 triggers the fallback below; any other value is returned as is.
        int statusHeight = rect.top;
        // The fallback reads status_bar_height from the platform's internal dimen class by
        // reflection. Any exception is printed and 0 is returned.
        if (statusHeight == 0) {
            try {
                // The class is instantiated only so that field.get has a receiver. The field's
                // value is a resource id, which getDimensionPixelSize turns into pixels.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                // The id is parsed from the field value's string form before it is resolved.
                int x = Integer.parseInt(field.get(o).toString());
                statusHeight = activity.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusHeight;
    }
	
	/**
	 * Makes index current and gives the grid a new HotPicsAdapter over pics. Callers must pass the
	 * array for that same code, because grid taps look ids up through getImagesIDs(index) and not
	 * through the adapter.
	 */
	public void setData(int index,final int[] pics){
		this.index = index;
		if(mHotPicsAdapter != null)
			mHotPicsAdapter = null;
		mHotPicsAdapter = new HotPicsAdapter(getActivity());
        // pics reaches the adapter as given; a null from getImages is not caught here.
        mHotPicsAdapter.setGroups(pics);
        // Replacing the adapter makes the grid rebuild its items from the new array.
        mGridView.setAdapter(mHotPicsAdapter);
	}
	
	/**
	 * Last array chosen by getImages. It refers to one of the five id arrays themselves, not to a
	 * copy.
	 */
	private int[] images = null;
	
	/**
	 * Maps the code to its id array and passes both to setData.
	 */
	public void getImages(final int index){
		if(images != null)
			images = null;
		// index must be one of the five category constants. Any other value leaves images null, and
		// that null is handed to setData. This mapping must stay the same as in getImagesIDs and
		// freeImages.
		switch(index){
		case all:
			images = adapterPicsWithTextIds;
			break;
		case  cartoon:
			images = cartoonIds;
			break;
		case  mgt:
			images = mgtIds;
			break;
		case  pet:
			images = petIds;
			break;
		case  man:
			images = realManIds;
			break;
		}
		// setData runs even when no case matched, with images still null.
		setData(index,images);
	}
	
	/**
	 * 返回当前的图片集合
	 * @param index
	 * @return
	 */
    public int[] getImagesIDs(final int index){
        // Same code-to-array mapping as getImages, but it touches neither the adapter nor any
        // field. Any other code returns null.
        int[] images = null;
        switch(index){
        case all:
            images = adapterPicsWithTextIds;
            break;
        case  cartoon:
            images = cartoonIds;
            break;
        case  mgt:
            images = mgtIds;
            break;
        case  pet:
            images = petIds;
            break;
        case  man:
            images = realManIds;
            break;
        }
        // Returns the shared array itself, so a caller that writes into it changes the category's
        // data.
        return images;
    }
	
	/**
	 * Asks the adapter to clear the array for the given code, then notifies the grid.
	 * mHotPicsAdapter must already exist, which holds once onActivityCreated has called setData. A
	 * code matching no category skips the clear but still notifies.
	 */
	public void freeImages(int index){
		switch(index){
			case all:
				mHotPicsAdapter.ClearGroups(adapterPicsWithTextIds);
				break;
			case  cartoon:
				mHotPicsAdapter.ClearGroups(cartoonIds);
				break;
			case  mgt:
				mHotPicsAdapter.ClearGroups(mgtIds);
				break;
			case  pet:
				mHotPicsAdapter.ClearGroups(petIds);
				break;
			case  man:
				mHotPicsAdapter.ClearGroups(realManIds);
				break;
		}
		// Runs for every code, matched or not, so the grid redraws after any clear.
		mHotPicsAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Frees the current category when the fragment's view is torn down.
	 */
	public void onDestroyView(){
		super.onDestroyView();
		freeImages(index);
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
	
	/**
	 * Dispatches every click registered in init by view id; ids not listed fall to default and do
	 * nothing.
	 */
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.search_face_auto_tv:// 编辑域 搜索图谱
			Intent intent = new Intent(getActivity(), SearchPicActivity.class);
			startActivity(intent);			
			break;
		// Opens the host PicActivity's drawer through the same cast used in init.
		case R.id.openmenu:
			((PicActivity)getActivity()).openDrawer();
			break;
		// Shares takePhoto with the floating button, so both open the same album/camera chooser.
		case R.id.pic_main_top_tv_recent:
			takePhoto();
			break;
		case R.id.btn_mgt:
			// The old category's images are cleared before index changes, because freeImages
			// clears whatever index names at the time of the call. The same order is used in every
			// category case below.
			freeImages(index);
			index = mgt;
			// getImages must follow the index change so that setData receives the new code with
			// its matching array; the highlight is applied last.
			getImages(index);
			highlightCategoryButton(index);
			break;
		case R.id.btn_all:
			freeImages(index);
			index = all;
			getImages(index);
			highlightCategoryButton(index);
			break;
		case R.id.btn_cartoon:
			freeImages(index);
			index = cartoon;
			getImages(index);
			highlightCategoryButton(index);
			break;
		case R.id.btn_man:
			freeImages(index);
			index = man;
			getImages(index);
			highlightCategoryButton(index);
			break;
		case R.id.btn_pet:
			freeImages(index);
			index = pet;
			getImages(index);
			highlightCategoryButton(index);
			break;
		// Opens NewFaceActivity with no extras.
		case R.id.pic_main_linear_new://最新
			Intent intentNew = new Intent(getActivity(),NewFaceActivity.class);
			startActivity(intentNew);
			break;
		// Opens NewPicListActivity with no extras.
		case R.id.img_b_layout://最新
			Intent intent_ = new Intent(getActivity(),NewPicListActivity.class);
			startActivity(intent_);
			break;
		// Opens RecentlyPicListActivity with no extras.
		case R.id.img_c_layout://最近
			Intent intent_c = new Intent(getActivity(),RecentlyPicListActivity.class);
			startActivity(intent_c);
			break;
		// Same chooser as the recent text view.
		case R.id.pic_main_ib_floating://图片编辑
			takePhoto();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Clears all five button backgrounds, then writes all five labels as HTML. The chosen
	 * category's label gets the colour #fc9400 and the other four grey. A code outside the five
	 * clears the backgrounds but leaves every label as it was.
	 */
	public void highlightCategoryButton(int index){
		
		// setBackgroundDrawable with null removes each button's background before the texts are
		// recoloured.
		btn_all.setBackgroundDrawable(null);
		btn_cartoon.setBackgroundDrawable(null);
		btn_mgt.setBackgroundDrawable(null);
		btn_pet.setBackgroundDrawable(null);
		btn_man.setBackgroundDrawable(null);
		
			switch(index){
		case all:
			// Html.fromHtml turns the font tag into a coloured span, so colour comes from the
			// markup and not from the button's text colour.
			btn_all.setText(Html.fromHtml("<font color="+"#fc9400"+">金馆长</font>"));
			btn_cartoon.setText(Html.fromHtml("<font color="+"grey"+">卡通</font>"));
			btn_mgt.setText(Html.fromHtml("<font color="+"grey"+">蘑菇头</font>"));
			btn_pet.setText(Html.fromHtml("<font color="+"grey"+">宠物</font>"));
			btn_man.setText(Html.fromHtml("<font color="+"grey"+">真人</font>"));
			break;
		case cartoon:
			btn_cartoon.setText(Html.fromHtml("<font color="+"#fc9400"+">卡通</font>"));
			btn_all.setText(Html.fromHtml("<font color="+"grey"+">金馆长</font>"));
			btn_mgt.setText(Html.fromHtml("<font color="+"grey"+">蘑菇头</font>"));
			btn_pet.setText(Html.fromHtml("<font color="+"grey"+">宠物</font>"));
			btn_man.setText(Html.fromHtml("<font color="+"grey"+">真人</font>"));
			break;
		case mgt:
			btn_mgt.setText(Html.fromHtml("<font color="+"#fc9400"+">蘑菇头</font>"));
			btn_all.setText(Html.fromHtml("<font color="+"grey"+">金馆长</font>"));
			btn_cartoon.setText(Html.fromHtml("<font color="+"grey"+">卡通</font>"));
			btn_pet.setText(Html.fromHtml("<font color="+"grey"+">宠物</font>"));
			btn_man.setText(Html.fromHtml("<font color="+"grey"+">真人</font>"));
			break;
		case pet:
			btn_pet.setText(Html.fromHtml("<font color="+"#fc9400"+">宠物</font>"));
			btn_all.setText(Html.fromHtml("<font color="+"grey"+">金馆长</font>"));
			btn_cartoon.setText(Html.fromHtml("<font color="+"grey"+">卡通</font>"));
			btn_mgt.setText(Html.fromHtml("<font color="+"grey"+">蘑菇头</font>"));
			btn_man.setText(Html.fromHtml("<font color="+"grey"+">真人</font>"));
			break;
		case man:
			btn_man.setText(Html.fromHtml("<font color="+"#fc9400"+">真人</font>"));
			btn_all.setText(Html.fromHtml("<font color="+"grey"+">金馆长</font>"));
			btn_cartoon.setText(Html.fromHtml("<font color="+"grey"+">卡通</font>"));
			btn_pet.setText(Html.fromHtml("<font color="+"grey"+">宠物</font>"));
			btn_mgt.setText(Html.fromHtml("<font color="+"grey"+">蘑菇头</font>"));
			break;
		}
	}
	
	/** 拍照和相册选取  */
	public void takePhoto(){
		// Item 0 is the album and item 1 is the camera; the click listener below tests item == 1
		// and depends on this order.
		final CharSequence[] items = { getString(R.string.album), getString(R.string.camera) };
        // Two-argument Builder with the Holo light theme applied to the chooser.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(getString(R.string.take_photo)).setItems(items,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        // Any item other than 1 goes to the album branch.
                        if (item == 1) {
                            Intent getImageByCamera = new Intent(
                                    "android.media.action.IMAGE_CAPTURE");
                            startActivityForResult(getImageByCamera, REQUEST_CAMERA);
                        } else {
                        	Intent getImage;
                        	// From API 19 the album uses ACTION_PICK on the external images
                        	// provider; below that it uses ACTION_GET_CONTENT limited to openable
                        	// images. Either way onActivityResult receives a content URI.
                        	if (Build.VERSION.SDK_INT >= 19){
                        		getImage = new Intent(
                    					Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI); 
                            	getImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        	}else{
                        		getImage = new Intent(Intent.ACTION_GET_CONTENT);  
                            	getImage.addCategory(Intent.CATEGORY_OPENABLE);  
                            	getImage.setType("image/*");
                        	}
                            // Both branches report back under REQUEST_ALBUM.
                            startActivityForResult(getImage, REQUEST_ALBUM);
                        }
                    }
                }).create();
        builder.show();
	}
	
	/**
	 * Routes album and camera results to MakePicEditorActivity. A non-OK result, such as a cancel,
	 * returns before data is read.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is only touched after this check, since a non-OK result may come with no Intent.
		if (resultCode!=Activity.RESULT_OK) {
			return;
		}
		// The album branch resolves the picked URI to a file path through the media store DATA
		// column.
		if (requestCode == REQUEST_ALBUM) {
			Uri uri = data.getData();
			Log.i("test", "uri = " + uri.toString());
			try {
				// 获取图像的绝对路径
				String[] projection = { MediaStore.Images.Media.DATA };
				// managedQuery hands the cursor's lifecycle to the activity. The projection asks
				// only for the DATA column, the file path.
				Cursor cursor = getActivity().managedQuery(uri, projection, null, null, null);
				if (cursor != null) {
					getActivity().getContentResolver();
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					// Only a path ending in "jpg" or "png" reaches the editor. The match is
					// case-sensitive and has no dot, so a path ending in ".JPG" is rejected, while
					// any name ending in those three letters is accepted. Any exception in this
					// block is printed and told to the user as an unusable picture.
					cursor.moveToFirst();
					String path = cursor.getString(column_index);
					if (path.endsWith("jpg") || path.endsWith("png")) {
						Intent intent = new Intent();
						// The editor gets the path under the imagePath extra; grid taps instead
						// pass a drawable id under picId.
						intent.putExtra("imagePath", path);
						intent.setClass(getActivity(), MakePicEditorActivity.class);
						startActivity(intent);
					} else {
						Log.i("test", "path not exist or not *.jpg *.png");
						Toast toast = Toast.makeText(getActivity().getApplicationContext(),
								getString(R.string.pic_notAvailable), Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				} else {
					Log.i("test", "cursor is null");
					Toast toast = Toast.makeText(getActivity().getApplicationContext(),
							getString(R.string.pic_notAvailable), Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getActivity().getApplicationContext(),
						getString(R.string.pic_notAvailable), Toast.LENGTH_LONG).show();
			}
		} else if (requestCode == REQUEST_CAMERA) {
			// The camera branch takes the bitmap from the result extras under "data", saves it and
			// opens the editor on the saved path.
			Bitmap bitmap = (Bitmap) data.getExtras().get("data");
			// The file name carries the time to the second, so two captures in the same second get
			// the same name.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss");
			// The name always ends in .png, whatever format FileUtils writes.
			String save_name = "store_" + df.format(new Date()) + ".png";
			mFileUtils = new FileUtils(getActivity());
			// saveBitmap returns the path that is passed to the editor as imagePath.
			String savePath = mFileUtils.saveBitmap(bitmap, save_name);
			Log.i("test", "save fullsize img path is " + savePath);
			Intent intent = new Intent();
			intent.putExtra("imagePath", savePath);
			intent.setClass(getActivity(), MakePicEditorActivity.class);
			startActivity(intent);
		} 
	}

	/**
	 * Drawable ids for code cartoon, in the string order of their names (0, 10, 11 through 19, 2,
	 * 20 and so on). Grid position i maps to element i of this array through getImagesIDs.
	 */
	private int[] cartoonIds = new int[]{
			R.drawable.zt_cartoon_0,R.drawable.zt_cartoon_10,R.drawable.zt_cartoon_11,
			R.drawable.zt_cartoon_12,R.drawable.zt_cartoon_13,R.drawable.zt_cartoon_14,
			R.drawable.zt_cartoon_15,R.drawable.zt_cartoon_16,R.drawable.zt_cartoon_17,
			R.drawable.zt_cartoon_18,R.drawable.zt_cartoon_19,R.drawable.zt_cartoon_2,
			R.drawable.zt_cartoon_20,R.drawable.zt_cartoon_21,R.drawable.zt_cartoon_22,
			R.drawable.zt_cartoon_23,R.drawable.zt_cartoon_24,R.drawable.zt_cartoon_25,
			R.drawable.zt_cartoon_26,R.drawable.zt_cartoon_27,R.drawable.zt_cartoon_28,
			R.drawable.zt_cartoon_29,R.drawable.zt_cartoon_3,R.drawable.zt_cartoon_30,
			R.drawable.zt_cartoon_31,R.drawable.zt_cartoon_32,R.drawable.zt_cartoon_33,
			R.drawable.zt_cartoon_34,R.drawable.zt_cartoon_35,R.drawable.zt_cartoon_36,
			R.drawable.zt_cartoon_37,R.drawable.zt_cartoon_38,R.drawable.zt_cartoon_39,
			R.drawable.zt_cartoon_4,R.drawable.zt_cartoon_40,R.drawable.zt_cartoon_41,
			R.drawable.zt_cartoon_42,R.drawable.zt_cartoon_43,R.drawable.zt_cartoon_44,
			R.drawable.zt_cartoon_45,R.drawable.zt_cartoon_46,R.drawable.zt_cartoon_47,
			R.drawable.zt_cartoon_48,R.drawable.zt_cartoon_49,R.drawable.zt_cartoon_5,
			R.drawable.zt_cartoon_50,R.drawable.zt_cartoon_51,R.drawable.zt_cartoon_52,
			R.drawable.zt_cartoon_53,R.drawable.zt_cartoon_54,R.drawable.zt_cartoon_55,
			R.drawable.zt_cartoon_56,R.drawable.zt_cartoon_57,R.drawable.zt_cartoon_58,
			R.drawable.zt_cartoon_59,R.drawable.zt_cartoon_6,R.drawable.zt_cartoon_60,
			R.drawable.zt_cartoon_61,R.drawable.zt_cartoon_62,R.drawable.zt_cartoon_63,
			R.drawable.zt_cartoon_64,R.drawable.zt_cartoon_65,R.drawable.zt_cartoon_66,
			R.drawable.zt_cartoon_67,R.drawable.zt_cartoon_68,R.drawable.zt_cartoon_69,
			R.drawable.zt_cartoon_7,R.drawable.zt_cartoon_70,R.drawable.zt_cartoon_71,
			R.drawable.zt_cartoon_72,R.drawable.zt_cartoon_73,R.drawable.zt_cartoon_74,
			R.drawable.zt_cartoon_75,R.drawable.zt_cartoon_76,R.drawable.zt_cartoon_77,
			R.drawable.zt_cartoon_78,R.drawable.zt_cartoon_79,R.drawable.zt_cartoon_8,
			R.drawable.zt_cartoon_80,R.drawable.zt_cartoon_81,R.drawable.zt_cartoon_82,
			R.drawable.zt_cartoon_83,R.drawable.zt_cartoon_84,R.drawable.zt_cartoon_85,
			R.drawable.zt_cartoon_86,R.drawable.zt_cartoon_87,R.drawable.zt_cartoon_88,
			R.drawable.zt_cartoon_89,R.drawable.zt_cartoon_9,R.drawable.zt_cartoon_90,
			R.drawable.zt_cartoon_91,R.drawable.zt_cartoon_92,R.drawable.zt_cartoon_93
	};

	/**
	 * Ids for code mgt, the category shown first by onActivityCreated; the order follows the names
	 * as strings, like the other arrays.
	 */
	private int[] mgtIds = new int[]{
			R.drawable.zt_mgt_0,R.drawable.zt_mgt_1,R.drawable.zt_mgt_10,R.drawable.zt_mgt_100,R.drawable.zt_mgt_101,R.drawable.zt_mgt_102,
			R.drawable.zt_mgt_103,R.drawable.zt_mgt_104,R.drawable.zt_mgt_105,R.drawable.zt_mgt_106,R.drawable.zt_mgt_107,R.drawable.zt_mgt_108,
			R.drawable.zt_mgt_109,R.drawable.zt_mgt_11,R.drawable.zt_mgt_110,R.drawable.zt_mgt_111,R.drawable.zt_mgt_112,R.drawable.zt_mgt_113,
			R.drawable.zt_mgt_114,R.drawable.zt_mgt_115,R.drawable.zt_mgt_116,R.drawable.zt_mgt_117,R.drawable.zt_mgt_118,R.drawable.zt_mgt_119,
			R.drawable.zt_mgt_12,R.drawable.zt_mgt_120,R.drawable.zt_mgt_121,R.drawable.zt_mgt_122,R.drawable.zt_mgt_123,R.drawable.zt_mgt_124,
			R.drawable.zt_mgt_125,R.drawable.zt_mgt_126,R.drawable.zt_mgt_127,R.drawable.zt_mgt_128,R.drawable.zt_mgt_129,R.drawable.zt_mgt_13,
			R.drawable.zt_mgt_130,R.drawable.zt_mgt_131,R.drawable.zt_mgt_132,R.drawable.zt_mgt_133,R.drawable.zt_mgt_134,R.drawable.zt_mgt_135,
			R.drawable.zt_mgt_136,R.drawable.zt_mgt_137,R.drawable.zt_mgt_138,R.drawable.zt_mgt_139,R.drawable.zt_mgt_14,R.drawable.zt_mgt_140,
			R.drawable.zt_mgt_141,R.drawable.zt_mgt_142,R.drawable.zt_mgt_143,R.drawable.zt_mgt_144,R.drawable.zt_mgt_145,R.drawable.zt_mgt_146,
			R.drawable.zt_mgt_147,R.drawable.zt_mgt_148,R.drawable.zt_mgt_149,R.drawable.zt_mgt_15,R.drawable.zt_mgt_150,R.drawable.zt_mgt_151,
			R.drawable.zt_mgt_152,R.drawable.zt_mgt_153,R.drawable.zt_mgt_154,R.drawable.zt_mgt_155,R.drawable.zt_mgt_156,R.drawable.zt_mgt_157,
			R.drawable.zt_mgt_158,R.drawable.zt_mgt_159,R.drawable.zt_mgt_16,R.drawable.zt_mgt_160,R.drawable.zt_mgt_161,R.drawable.zt_mgt_162,
			R.drawable.zt_mgt_163,R.drawable.zt_mgt_164,R.drawable.zt_mgt_165,R.drawable.zt_mgt_166,R.drawable.zt_mgt_167,R.drawable.zt_mgt_168,
			R.drawable.zt_mgt_169,R.drawable.zt_mgt_17,R.drawable.zt_mgt_170,R.drawable.zt_mgt_171,R.drawable.zt_mgt_172,R.drawable.zt_mgt_173,
			R.drawable.zt_mgt_174,R.drawable.zt_mgt_175,R.drawable.zt_mgt_176,R.drawable.zt_mgt_177,R.drawable.zt_mgt_178,R.drawable.zt_mgt_179,
			R.drawable.zt_mgt_18,R.drawable.zt_mgt_180,R.drawable.zt_mgt_181,R.drawable.zt_mgt_182,R.drawable.zt_mgt_183,R.drawable.zt_mgt_184,
			R.drawable.zt_mgt_185,R.drawable.zt_mgt_186,R.drawable.zt_mgt_187,R.drawable.zt_mgt_188,R.drawable.zt_mgt_189,R.drawable.zt_mgt_19,
			R.drawable.zt_mgt_190,R.drawable.zt_mgt_191,R.drawable.zt_mgt_192,R.drawable.zt_mgt_193,R.drawable.zt_mgt_194,R.drawable.zt_mgt_195,
			R.drawable.zt_mgt_196,R.drawable.zt_mgt_197,R.drawable.zt_mgt_198,R.drawable.zt_mgt_199,R.drawable.zt_mgt_2,R.drawable.zt_mgt_20,
			R.drawable.zt_mgt_200,R.drawable.zt_mgt_201,R.drawable.zt_mgt_202,R.drawable.zt_mgt_203,R.drawable.zt_mgt_204,R.drawable.zt_mgt_205,
			R.drawable.zt_mgt_206,R.drawable.zt_mgt_207,R.drawable.zt_mgt_208,R.drawable.zt_mgt_209,R.drawable.zt_mgt_21,R.drawable.zt_mgt_210,
			R.drawable.zt_mgt_211,R.drawable.zt_mgt_212,R.drawable.zt_mgt_213,R.drawable.zt_mgt_214,R.drawable.zt_mgt_215,R.drawable.zt_mgt_216,
			R.drawable.zt_mgt_217,R.drawable.zt_mgt_218,R.drawable.zt_mgt_219,R.drawable.zt_mgt_22,R.drawable.zt_mgt_220,R.drawable.zt_mgt_221,
			R.drawable.zt_mgt_222,R.drawable.zt_mgt_223,R.drawable.zt_mgt_224,R.drawable.zt_mgt_225,R.drawable.zt_mgt_226,R.drawable.zt_mgt_227,
			R.drawable.zt_mgt_228,R.drawable.zt_mgt_229,R.drawable.zt_mgt_23,R.drawable.zt_mgt_24,R.drawable.zt_mgt_25,R.drawable.zt_mgt_26,
			R.drawable.zt_mgt_27,R.drawable.zt_mgt_28,R.drawable.zt_mgt_29,R.drawable.zt_mgt_3,R.drawable.zt_mgt_30,R.drawable.zt_mgt_31,
			R.drawable.zt_mgt_32,R.drawable.zt_mgt_33,R.drawable.zt_mgt_34,R.drawable.zt_mgt_35,R.drawable.zt_mgt_36,R.drawable.zt_mgt_37,
			R.drawable.zt_mgt_38,R.drawable.zt_mgt_39,R.drawable.zt_mgt_4,R.drawable.zt_mgt_40,R.drawable.zt_mgt_41,R.drawable.zt_mgt_42,
			R.drawable.zt_mgt_43,R.drawable.zt_mgt_44,R.drawable.zt_mgt_45,R.drawable.zt_mgt_46,R.drawable.zt_mgt_47,R.drawable.zt_mgt_48,
			R.drawable.zt_mgt_49,R.drawable.zt_mgt_5,R.drawable.zt_mgt_50,R.drawable.zt_mgt_51,R.drawable.zt_mgt_52,R.drawable.zt_mgt_53,
			R.drawable.zt_mgt_54,R.drawable.zt_mgt_55,R.drawable.zt_mgt_56,R.drawable.zt_mgt_57,R.drawable.zt_mgt_58,R.drawable.zt_mgt_59,
			R.drawable.zt_mgt_6,R.drawable.zt_mgt_60,R.drawable.zt_mgt_61,R.drawable.zt_mgt_62,R.drawable.zt_mgt_63,R.drawable.zt_mgt_64,
			R.drawable.zt_mgt_65,R.drawable.zt_mgt_66,R.drawable.zt_mgt_67,R.drawable.zt_mgt_68,R.drawable.zt_mgt_69,R.drawable.zt_mgt_7,
			R.drawable.zt_mgt_70,R.drawable.zt_mgt_71,R.drawable.zt_mgt_72,R.drawable.zt_mgt_73,R.drawable.zt_mgt_74,R.drawable.zt_mgt_75,
			R.drawable.zt_mgt_76,R.drawable.zt_mgt_77,R.drawable.zt_mgt_78,R.drawable.zt_mgt_79,R.drawable.zt_mgt_8,R.drawable.zt_mgt_80,
			R.drawable.zt_mgt_81,R.drawable.zt_mgt_82,R.drawable.zt_mgt_83,R.drawable.zt_mgt_84,R.drawable.zt_mgt_85,R.drawable.zt_mgt_86,
			R.drawable.zt_mgt_87,R.drawable.zt_mgt_88,R.drawable.zt_mgt_89,R.drawable.zt_mgt_9,R.drawable.zt_mgt_90,R.drawable.zt_mgt_91,
			R.drawable.zt_mgt_92,R.drawable.zt_mgt_93,R.drawable.zt_mgt_94,R.drawable.zt_mgt_95,R.drawable.zt_mgt_96,R.drawable.zt_mgt_97,
			R.drawable.zt_mgt_98,R.drawable.zt_mgt_99
	};

	/**
	 * Ids for code pet, used by getImages, getImagesIDs and freeImages.
	 */
	private int[] petIds = new int[]{
			R.drawable.zt_pet_0,R.drawable.zt_pet_1,R.drawable.zt_pet_10,R.drawable.zt_pet_11,R.drawable.zt_pet_12,R.drawable.zt_pet_13,
			R.drawable.zt_pet_14,R.drawable.zt_pet_15,R.drawable.zt_pet_16,R.drawable.zt_pet_17,R.drawable.zt_pet_18,R.drawable.zt_pet_19,
			R.drawable.zt_pet_2,R.drawable.zt_pet_20,R.drawable.zt_pet_21,R.drawable.zt_pet_22,R.drawable.zt_pet_23,R.drawable.zt_pet_24,
			R.drawable.zt_pet_25,R.drawable.zt_pet_26,R.drawable.zt_pet_27,R.drawable.zt_pet_28,R.drawable.zt_pet_29,R.drawable.zt_pet_3,
			R.drawable.zt_pet_30,R.drawable.zt_pet_31,R.drawable.zt_pet_32,R.drawable.zt_pet_33,R.drawable.zt_pet_34,R.drawable.zt_pet_35,
			R.drawable.zt_pet_36,R.drawable.zt_pet_37,R.drawable.zt_pet_38,R.drawable.zt_pet_39,R.drawable.zt_pet_4,R.drawable.zt_pet_40,
			R.drawable.zt_pet_41,R.drawable.zt_pet_42,R.drawable.zt_pet_43,R.drawable.zt_pet_44,R.drawable.zt_pet_45,R.drawable.zt_pet_46,
			R.drawable.zt_pet_47,R.drawable.zt_pet_48,R.drawable.zt_pet_49,R.drawable.zt_pet_5,R.drawable.zt_pet_50,R.drawable.zt_pet_51,
			R.drawable.zt_pet_52,R.drawable.zt_pet_53,R.drawable.zt_pet_54,R.drawable.zt_pet_55,R.drawable.zt_pet_56,R.drawable.zt_pet_57,
			R.drawable.zt_pet_58,R.drawable.zt_pet_59,R.drawable.zt_pet_6,R.drawable.zt_pet_60,R.drawable.zt_pet_61,R.drawable.zt_pet_62,
			R.drawable.zt_pet_7,R.drawable.zt_pet_8,R.drawable.zt_pet_9
	};

	/**
	 * Ids for code man, used by the same three switches.
	 */
	private int[] realManIds = new int[]{
			R.drawable.zt_man_0,R.drawable.zt_man_1,R.drawable.zt_man_10,R.drawable.zt_man_11,R.drawable.zt_man_12,R.drawable.zt_man_13,
			R.drawable.zt_man_14,R.drawable.zt_man_15,R.drawable.zt_man_16,R.drawable.zt_man_17,R.drawable.zt_man_18,R.drawable.zt_man_19,
			R.drawable.zt_man_2,R.drawable.zt_man_20,R.drawable.zt_man_21,R.drawable.zt_man_22,R.drawable.zt_man_23,R.drawable.zt_man_24,
			R.drawable.zt_man_25,R.drawable.zt_man_26,R.drawable.zt_man_27,R.drawable.zt_man_28,R.drawable.zt_man_29,R.drawable.zt_man_3,
			R.drawable.zt_man_30,R.drawable.zt_man_31,R.drawable.zt_man_32,R.drawable.zt_man_33,R.drawable.zt_man_34,R.drawable.zt_man_35,
			R.drawable.zt_man_36,R.drawable.zt_man_37,R.drawable.zt_man_38,R.drawable.zt_man_39,R.drawable.zt_man_4,R.drawable.zt_man_40,
			R.drawable.zt_man_41,R.drawable.zt_man_42,R.drawable.zt_man_43,R.drawable.zt_man_44,R.drawable.zt_man_45,R.drawable.zt_man_46,
			R.drawable.zt_man_47,R.drawable.zt_man_48,R.drawable.zt_man_49,R.drawable.zt_man_5,R.drawable.zt_man_50,R.drawable.zt_man_51,
			R.drawable.zt_man_52,R.drawable.zt_man_53,R.drawable.zt_man_54,R.drawable.zt_man_55,R.drawable.zt_man_56,R.drawable.zt_man_57,
			R.drawable.zt_man_58,R.drawable.zt_man_59,R.drawable.zt_man_6,R.drawable.zt_man_60,R.drawable.zt_man_61,R.drawable.zt_man_62,
			R.drawable.zt_man_63,R.drawable.zt_man_64,R.drawable.zt_man_65,R.drawable.zt_man_66,R.drawable.zt_man_67,R.drawable.zt_man_68,
			R.drawable.zt_man_69,R.drawable.zt_man_7,R.drawable.zt_man_70,R.drawable.zt_man_71,R.drawable.zt_man_72,R.drawable.zt_man_73,
			R.drawable.zt_man_74,R.drawable.zt_man_75,R.drawable.zt_man_76,R.drawable.zt_man_77,R.drawable.zt_man_78,R.drawable.zt_man_8,
			R.drawable.zt_man_9
	};
	
	/**
	 * Ids for code all; despite the field's name, it is the array that the all code selects in all
	 * three switches.
	 */
	private int[] adapterPicsWithTextIds = new int[]{
			R.drawable.zt_jgz_1,R.drawable.zt_jgz_10,R.drawable.zt_jgz_100,R.drawable.zt_jgz_101,R.drawable.zt_jgz_102,R.drawable.zt_jgz_103,
			R.drawable.zt_jgz_104,R.drawable.zt_jgz_105,R.drawable.zt_jgz_106,R.drawable.zt_jgz_107,R.drawable.zt_jgz_108,R.drawable.zt_jgz_109,
			R.drawable.zt_jgz_11,R.drawable.zt_jgz_110,R.drawable.zt_jgz_111,R.drawable.zt_jgz_112,R.drawable.zt_jgz_113,R.drawable.zt_jgz_114,
			R.drawable.zt_jgz_115,R.drawable.zt_jgz_116,R.drawable.zt_jgz_117,R.drawable.zt_jgz_118,R.drawable.zt_jgz_119,R.drawable.zt_jgz_12,
			R.drawable.zt_jgz_120,R.drawable.zt_jgz_121,R.drawable.zt_jgz_122,R.drawable.zt_jgz_123,R.drawable.zt_jgz_124,R.drawable.zt_jgz_125,
			R.drawable.zt_jgz_126,R.drawable.zt_jgz_127,R.drawable.zt_jgz_128,R.drawable.zt_jgz_129,R.drawable.zt_jgz_13,R.drawable.zt_jgz_130,
			R.drawable.zt_jgz_131,R.drawable.zt_jgz_132,R.drawable.zt_jgz_133,R.drawable.zt_jgz_134,R.drawable.zt_jgz_135,R.drawable.zt_jgz_136,
			R.drawable.zt_jgz_137,R.drawable.zt_jgz_138,R.drawable.zt_jgz_139,R.drawable.zt_jgz_14,R.drawable.zt_jgz_140,R.drawable.zt_jgz_141,
			R.drawable.zt_jgz_142,R.drawable.zt_jgz_143,R.drawable.zt_jgz_144,R.drawable.zt_jgz_145,R.drawable.zt_jgz_146,R.drawable.zt_jgz_147,
			R.drawable.zt_jgz_148,R.drawable.zt_jgz_149,R.drawable.zt_jgz_15,R.drawable.zt_jgz_150,R.drawable.zt_jgz_151,R.drawable.zt_jgz_152,
			R.drawable.zt_jgz_153,R.drawable.zt_jgz_154,R.drawable.zt_jgz_155,R.drawable.zt_jgz_156,R.drawable.zt_jgz_157,R.drawable.zt_jgz_158,
			R.drawable.zt_jgz_159,R.drawable.zt_jgz_16,R.drawable.zt_jgz_160,R.drawable.zt_jgz_161,R.drawable.zt_jgz_162,R.drawable.zt_jgz_163,
			R.drawable.zt_jgz_164,R.drawable.zt_jgz_165,R.drawable.zt_jgz_166,R.drawable.zt_jgz_167,R.drawable.zt_jgz_168,R.drawable.zt_jgz_169,
			R.drawable.zt_jgz_17,R.drawable.zt_jgz_170,R.drawable.zt_jgz_171,R.drawable.zt_jgz_172,R.drawable.zt_jgz_173,R.drawable.zt_jgz_174,
			R.drawable.zt_jgz_175,R.drawable.zt_jgz_176,R.drawable.zt_jgz_177,R.drawable.zt_jgz_178,R.drawable.zt_jgz_179,R.drawable.zt_jgz_18,
			R.drawable.zt_jgz_180,R.drawable.zt_jgz_181,R.drawable.zt_jgz_182,R.drawable.zt_jgz_183,R.drawable.zt_jgz_184,R.drawable.zt_jgz_185,
			R.drawable.zt_jgz_186,R.drawable.zt_jgz_187,R.drawable.zt_jgz_188,R.drawable.zt_jgz_189,R.drawable.zt_jgz_19,R.drawable.zt_jgz_190,
			R.drawable.zt_jgz_191,R.drawable.zt_jgz_192,R.drawable.zt_jgz_193,R.drawable.zt_jgz_194,R.drawable.zt_jgz_195,R.drawable.zt_jgz_196,
			R.drawable.zt_jgz_197,R.drawable.zt_jgz_2,R.drawable.zt_jgz_20,R.drawable.zt_jgz_21,R.drawable.zt_jgz_22,R.drawable.zt_jgz_23,
			R.drawable.zt_jgz_24,R.drawable.zt_jgz_25,R.drawable.zt_jgz_26,R.drawable.zt_jgz_27,R.drawable.zt_jgz_28,R.drawable.zt_jgz_29,
			R.drawable.zt_jgz_3,R.drawable.zt_jgz_30,R.drawable.zt_jgz_31,R.drawable.zt_jgz_32,R.drawable.zt_jgz_33,R.drawable.zt_jgz_34,
			R.drawable.zt_jgz_35,R.drawable.zt_jgz_36,R.drawable.zt_jgz_37,R.drawable.zt_jgz_38,R.drawable.zt_jgz_39,R.drawable.zt_jgz_4,
			R.drawable.zt_jgz_40,R.drawable.zt_jgz_41,R.drawable.zt_jgz_42,R.drawable.zt_jgz_43,R.drawable.zt_jgz_44,R.drawable.zt_jgz_45,
			R.drawable.zt_jgz_46,R.drawable.zt_jgz_47,R.drawable.zt_jgz_48,R.drawable.zt_jgz_49,R.drawable.zt_jgz_5,R.drawable.zt_jgz_50,
			R.drawable.zt_jgz_51,R.drawable.zt_jgz_52,R.drawable.zt_jgz_53,R.drawable.zt_jgz_54,R.drawable.zt_jgz_55,R.drawable.zt_jgz_56,
			R.drawable.zt_jgz_57,R.drawable.zt_jgz_58,R.drawable.zt_jgz_59,R.drawable.zt_jgz_6,R.drawable.zt_jgz_60,R.drawable.zt_jgz_61,
			R.drawable.zt_jgz_62,R.drawable.zt_jgz_63,R.drawable.zt_jgz_64,R.drawable.zt_jgz_65,R.drawable.zt_jgz_66,R.drawable.zt_jgz_67,
			R.drawable.zt_jgz_68,R.drawable.zt_jgz_69,R.drawable.zt_jgz_7,R.drawable.zt_jgz_70,R.drawable.zt_jgz_71,R.drawable.zt_jgz_72,
			R.drawable.zt_jgz_73,R.drawable.zt_jgz_74,R.drawable.zt_jgz_75,R.drawable.zt_jgz_76,R.drawable.zt_jgz_77,R.drawable.zt_jgz_78,
			R.drawable.zt_jgz_79,R.drawable.zt_jgz_8,R.drawable.zt_jgz_80,R.drawable.zt_jgz_81,R.drawable.zt_jgz_82,R.drawable.zt_jgz_83,
			R.drawable.zt_jgz_84,R.drawable.zt_jgz_85,R.drawable.zt_jgz_86,R.drawable.zt_jgz_87,R.drawable.zt_jgz_88,R.drawable.zt_jgz_89,
			R.drawable.zt_jgz_9,R.drawable.zt_jgz_90,R.drawable.zt_jgz_91,R.drawable.zt_jgz_92,R.drawable.zt_jgz_93,R.drawable.zt_jgz_94,
			R.drawable.zt_jgz_95,R.drawable.zt_jgz_96,R.drawable.zt_jgz_97,R.drawable.zt_jgz_98,R.drawable.zt_jgz_99
	};
	
	/**
	 * Latest non-empty tag search result. Each response replaces it rather than appending to it.
	 */
	private ArrayList<TAG1002_Res.TAG1002_Res_Body.TagListEntity> searchTagList = new ArrayList<TAG1002_Res.TAG1002_Res_Body.TagListEntity>();

	/**
	 * One instance per suggestion row, holding the tag entity that row shows.
	 */
	class TagListOnClickListener implements View.OnClickListener{

		private TAG1002_Res.TAG1002_Res_Body.TagListEntity tagListEntity_;
		
		public TagListOnClickListener(
				TAG1002_Res.TAG1002_Res_Body.TagListEntity tagListEntity){
			this.tagListEntity_ = tagListEntity;
		}
		@Override
		public void onClick(View v) {
			try {
				linear_list.setVisibility(View.GONE);
				// The flag is set before setText so that the text watcher sees it when the new
				// text lands.
				fromListItem = true;
				search_face_auto_tv.setText(this.tagListEntity_.getTagName());
				tagName = this.tagListEntity_.getTagName();
				GlobalLog.d(TAG,"tagListEntity_ : " + this.tagListEntity_.getTagId() + ","+ "name:" + this.tagListEntity_.getTagName());
				tagId = this.tagListEntity_.getTagId();
				// Sends the chosen tag's id and name as extras to SearchPicByIdActivity.
				Intent intent = new Intent(getActivity(), SearchPicByIdActivity.class);
				intent.putExtra("tagId", tagId);
				intent.putExtra("tagName", tagName);
		        startActivity(intent);
				// Finishing the host closes it, so going back from the tag screen does not return
				// to it. Any exception in this block is printed, and the click then does nothing
				// more.
				getActivity().finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

	/**
	 * Decides on a confirmed single tap whether to show or hide the title bar and the toolbar.
	 */
	private class DetailGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown lets the detector follow the rest of the gesture; without
            // it, onSingleTapConfirmed would not be reached.
            return true;
        }
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            LogUtil.i(TAG, "onSingleTapConfirmed");
            LogUtil.i(TAG, "isTopHide:" + isTopHide);
            LogUtil.i(TAG, "isToolHide:" + isToolHide);

            // Both hidden: show both. Only the title hidden: show it. Only the toolbar hidden:
            // show it. Neither hidden: hide the toolbar, and hide the title too when
            // isInTopDistance is false.
            if (isTopHide && isToolHide) {
                showTop();
                showTool();
            }else if(!isToolHide && isTopHide) {
                showTop();
            } else if(!isTopHide && isToolHide) {
                showTool();
            } else {
                hideTool();
                // With isInTopDistance true, the title bar stays on screen while the toolbar
                // slides away.
                if(!isInTopDistance) {
                    hideTop();
                }
            }
            return super.onSingleTapConfirmed(e);
        }
    }
	
	/** 通用请求结果监听器  */
    public abstract class DefaultResponseListener<T> extends FtkmClient.ResponseListener<T>{
        /**
         * Every request sent with a subclass of this listener closes the loading dialog when
         * FtkmClient calls onFinish. Subclasses that override onFinish must call super to keep
         * that. closeLoadingDialog posts again, so the dismissal runs after a second trip through
         * the handler.
         */
        @Override
        protected void onFinish() {
            // 关闭加载窗口
            handler.post(new Runnable(){
                @Override
                public void run() {
                    closeLoadingDialog();
                }
            });
        }
    }
    
    /** 图片表情 点击事件 */
    class PicsItemOnClick implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            // arg2 is the tapped position, used as an index into the current category's array. It
            // only lines up with the grid while the adapter was last built from that same array.
            int picId = getImagesIDs(index)[arg2];
            Intent mIntent=new Intent();
            mIntent.setClass(getActivity(), MakePicEditorActivity.class);
            mIntent.putExtra("picId", picId);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mIntent);
        }
        
    }
    
    /**
     * Success means a non-null response whose result string is "0". Writing it as "0".equals makes
     * a null result count as failure instead of throwing.
     */
    public <T> boolean invokeApiSuccess(AbstractResponseMsg<T> res) {
        if (res != null && "0".equals(res.getResult())) {
            return true;
        }

        // Every failure, including a null response, goes through invokeApiFailure before false is
        // returned.
        invokeApiFailure(res);

        return false;
    }

    /**
     * Of the result codes checked, only "-6" leads anywhere, to the login screen. A null response,
     * "-2", "-4", "-5", "-1", "-3" and any other value take no action in this method.
     */
    public <T> void invokeApiFailure(AbstractResponseMsg<T> res) {

        if (res == null || "-2".equals(res.getResult())) {
        } else if ("-6".equals(res.getResult())) {
            // Opens LoginActivity on top of the host, without finishing it.
            go2Login();
        } else if ("-4".equals(res.getResult())) {
        } else if ("-5".equals(res.getResult())) {
        } else if ("-1".equals(res.getResult())) {
        } else if ("-3".equals(res.getResult())) {
        } else {          
        }
    }
	
	/**
     * 跳转到登录界面
     */
    private void go2Login() {
        // The qualified this reaches the fragment from this private method even when
        // invokeApiFailure runs inside a listener.
        Intent intent = new Intent(PicFragment.this.getActivity(),
                LoginActivity.class);
        startActivity(intent);
    }
    
    /**
     * 关闭加载窗口
     */
    public void closeLoadingDialog() {
        // Posts the dismissal to handler and prints any exception thrown while posting.
        try {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // Dismisses only when AppUtil.isTopRunning accepts the host and the dialog
                    // exists and is showing; otherwise the runnable does nothing.
                    if (AppUtil.isTopRunning(getActivity())
                            && dialog_loading != null
                            && dialog_loading.isShowing()) {
                        dialog_loading.dismiss();
                        GlobalLog.d(TAG, "closeLoadingDialog");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Called by the grid through BottomListener. It shows the toolbar when hidden and never hides
     * it.
     */
    @Override
    public void onBottom() {
        if(isToolHide) {
            showTool();
        }
    }
	
    /**
     * Converts dp to pixels by screen density, rounding half up for positive input.
     */
    private int dp2px(int dp) {
        float scale = this.getResources().getDisplayMetrics().density;
        // At density 2.75, 10 dp gives 27.5 + 0.5 = 28.0, which the cast turns into 28.
        return (int) (dp * scale + 0.5f);
    }
}
