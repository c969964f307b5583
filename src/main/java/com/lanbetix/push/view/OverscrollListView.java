/*
 * Lets a list be stretched past its first or last row and then spring back. onScroll records the
 * visible range, and onTouchEvent uses it to arm a pull when the list sits at an edge. A downward
 * pull at the top grows a blank header spacer, and any other armed drag grows a footer container,
 * each by 60% of the finger offset. On release, a one-thread scheduler posts a message every 3 ms
 * to animationHandler, which shrinks the stretched view by one pixel per message and then stops
 * the scheduler. Only the footer path then calls the AutoPageTimer callback.
 */
package com.lanbetix.push.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class OverscrollListView extends ListView 
		implements AbsListView.OnScrollListener {
    
    private LinearLayout footerContainer;
    private View headerSpacer;
    /**
     * Recreated on every release. It is shut down by the handler once the shrink completes, or by
     * the next release before a new one starts.
     */
    private ScheduledExecutorService animationExecutor;
	
	/**
	 * True while a drag that began at an edge is in progress; pullingDown records whether the
	 * release should shrink the header or the footer.
	 */
	private boolean pullArmed;
    private boolean pullingDown;
    /**
     * One past the last visible position, so it reaches totalItems when the last row, including
     * the footer, is on screen.
     */
    private int lastVisibleItem;
    private int firstVisibleItem;
    private int totalItems;
    private int startY;

    private AutoPageTimer scrollCallback;
    
    /**
     * Uses the no-argument Handler constructor, so messages run on the Looper of the thread that
     * built the view, where layout changes are allowed. Message 101 shrinks the header and 100
     * shrinks the footer.
     */
    private Handler animationHandler = new Handler() {
        public void handleMessage(Message msg) {
        	super.handleMessage(msg);
        	if (msg.what == 101) {
        		LayoutParams params = 
                		(LayoutParams) headerSpacer.getLayoutParams();
                
                if (params.height > 0) params.height--;
                headerSpacer.setLayoutParams(params);
                headerSpacer.invalidate();

                if (params.height <= 0) {
                	animationExecutor.shutdownNow();
                }
        	} else if (msg.what == 100) {
        		AbsListView.LayoutParams params = 
                		(AbsListView.LayoutParams) footerContainer.getLayoutParams();
                params.height--;
                
                // The footer stops at its first child's height. Example: child 50 px, footer
                // stretched to 110 px takes 60 ticks to reach 50, then returns to WRAP_CONTENT.
                if (params.height <= (footerContainer.getChildCount() == 0 ? 0
                		: footerContainer.getChildAt(0).getHeight())) {
                	params.height = AbsListView.LayoutParams.WRAP_CONTENT;
                }
                
                footerContainer.setLayoutParams(params);
                footerContainer.invalidate();

                // WRAP_CONTENT is a negative constant, so this test also passes right after the
                // reset above.
                if (params.height <= 0 
                		|| params.height == AbsListView.LayoutParams.WRAP_CONTENT) {
                	animationExecutor.shutdownNow();
                	if (scrollCallback != null) scrollCallback.onOverscrollFinished();
                }
        	}
        }
    };
    
    /**
     * Only this constructor sets scrollCallback; views inflated from XML keep it null, hence the
     * null check in the handler.
     */
    public OverscrollListView(Context context, AutoPageTimer callback) {
        super(context);

        this.scrollCallback = callback;
        this.setupListChrome();
    }

    public OverscrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setupListChrome();
    }
    
    /**
     * Both extra rows start at 0 px high, so the list looks unchanged until it is pulled.
     */
    private final void setupListChrome() {
    	try {
    		this.setOnScrollListener(this);
    		
    		headerSpacer = new View(this.getContext());
    		headerSpacer.setBackgroundColor(0xffffffff);
    		headerSpacer.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.FILL_PARENT, 0));
    		this.addHeaderView(headerSpacer);
    		
    		footerContainer = new LinearLayout(this.getContext());
    		footerContainer.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);	
    		footerContainer.setOrientation(LinearLayout.VERTICAL);
    		footerContainer.setBackgroundColor(0xffffffff);
    		footerContainer.setLayoutParams(new AbsListView.LayoutParams(
    				AbsListView.LayoutParams.FILL_PARENT, 0));
    		super.addFooterView(footerContainer);
    	} catch (ViewTouchException touchFault) {}
    }

    /**
     * Items go inside the container, not into the list as footers, so the first child's height
     * becomes the height the footer springs back to.
     */
    public void addFooterItem(View view) {
    	try {
    		footerContainer.addView(view);
    	} catch (ViewTouchException touchFault) {}
    }
    
    public void removeFooterItem(View view) {
    	try {
    		footerContainer.removeView(view);
    	} catch (ViewTouchException touchFault) {}
    }
    
    public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
    	try {
    		this.firstVisibleItem = firstVisibleItem;
    		// Example: first 5, 7 visible and 12 total gives 12, which counts as being at the
    		// bottom.
    		lastVisibleItem = firstVisibleItem + visibleItemCount;
    		this.totalItems = totalItemCount;
    	} catch (ViewTouchException touchFault) {}
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {}

    public boolean onTouchEvent(MotionEvent event) {
    	switch (event.getAction()) {
    	case MotionEvent.ACTION_DOWN:
    		// Arms only if the list already rests at the top or bottom; otherwise ACTION_MOVE can
    		// arm later, once scrolling reaches an edge.
    		if (firstVisibleItem == 0 || lastVisibleItem >= totalItems) {
    			pullArmed = true;
    			this.startY = (int) event.getY();
    		}
    		break;
    	case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
        	if (!pullArmed) {
        		break;
        	}
        	
        	// 松手后逐步收回header或footer拉伸出来的高度
        	if (animationExecutor != null) animationExecutor.shutdownNow();
        	// A period of 3000 microseconds is 3 ms, so a 120 px header stretch takes about 360 ms
        	// to collapse.
        	animationExecutor = Executors.newScheduledThreadPool(1);
        	animationExecutor.scheduleAtFixedRate(new Runnable() {
        			public void run() {
        				try {
        					animationHandler.obtainMessage(
                					pullingDown ? 101 : 100).sendToTarget();
        				} catch (ViewTouchException touchFault) {}
    				}
    			}, 0, 3000, TimeUnit.MICROSECONDS);
        	pullArmed = false;
        	break;
        case MotionEvent.ACTION_MOVE:
        	if (!pullArmed && 
        			(firstVisibleItem == 0 || lastVisibleItem >= totalItems)) {
        		pullArmed = true;
        		this.startY = (int) event.getY();
        	}
        	if (pullArmed) {
        		// Measured from where the pull was armed, so the stretch starts at zero when an
        		// edge is reached mid-drag.
        		int offsetY = ((int) event.getY()) - this.startY;
        		// A downward pull at the top grows the header; any other drag, including an upward
        		// one at the top, grows the footer by the absolute offset. Example: an offset of
        		// 200 gives a 120 px header.
        		if (firstVisibleItem == 0 && offsetY > 0) {
        			pullingDown = true;
	        		headerSpacer.setLayoutParams(new AbsListView.LayoutParams(
	        				AbsListView.LayoutParams.FILL_PARENT,
	        				(int) (offsetY * 0.6f)));
	        		headerSpacer.invalidate();
        		} else {
        			pullingDown = false;
        			footerContainer.setLayoutParams(new AbsListView.LayoutParams(
        					AbsListView.LayoutParams.FILL_PARENT,
        					(footerContainer.getChildCount() == 0 ? 0 : footerContainer.getChildAt(0).getHeight())
        					+ (int) ((offsetY > 0 ? offsetY : -offsetY) * 0.6f)));
        			footerContainer.invalidate();
        		}
        	}
        	break;
    	}
    	
    	// The list still scrolls normally; the stretch is added on top of the normal scroll.
    	return super.onTouchEvent(event);
    }
    
}
