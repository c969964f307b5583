package com.lanbetix.push.view;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import com.lanbetix.lzlj.push.storage.PushStorage;
import com.lanbetix.lzlj.push.storage.PushStore;
import com.lanbetix.lzlj.push.model.NetworkConfig;
import com.lanbetix.lzlj.push.schedule.IntStore;
import com.lanbetix.lzlj.push.schedule.SocketFetcher;
import com.lanbetix.lzlj.push.util.FileUtils2;
import com.lanbetix.lzlj.push.util.NotificationHelper;
import com.lanbetix.lzlj.push.util.PushUtils2;
import com.lanbetix.lzlj.push.util.SecurePrefs;
import com.lanbetix.lzlj.push.util.StringCodec;

import java.io.IOException;

public class SlideNoticeView extends ViewFlipper {
    private static Typeface typeface = null;
    private AnimationSet nextInAnimation;
    private AnimationSet nextOutAnimation;
    private AnimationSet prevInAnimation;
    private AnimationSet prevOutAnimation;
    private NoticePage noticePage;
    private Activity activity;
    private String pushId;
    private AutoPageTimer autoPageTimer;
    private Context appContext;
    private Class<? extends Service> serviceClass;
    private Class<? extends Service> notificationServiceClass;
    private Class<? extends Activity> activityClass;
    private Class<? extends Service> dismissServiceClass;
    private Class<? extends BroadcastReceiver> receiverClass;
    private static Bitmap shadowBitmap = null;
    private boolean pageShown = false;
    private boolean animating = false;
    private boolean keepActivityOpen = false;

    private NoticeHandler messageHandler = new NoticeHandler() {
        private boolean handled = false;
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1: 
                advancePage();
                break;

            case 2: 
                if ((msg.obj instanceof NetworkConfig))
                {
                    NetworkConfig pushEntry = (NetworkConfig) msg.obj;
                    showEntry(pushEntry);
                }
                break;

            case 3: 
                if ((msg.obj instanceof NetworkConfig)) {
                    NetworkConfig entry = (NetworkConfig) msg.obj;
                    if (entry != null) {
                        PushUtils2.startEntryService(
                                SlideNoticeView.this.appContext, entry.getName(), 0, SlideNoticeView.this.notificationServiceClass);
                    }
                }
                break;

            case 4: 
                if (((msg.obj instanceof NetworkConfig)) && 
                        (!this.handled)) {
                    this.handled = true;
                    final NetworkConfig entry = (NetworkConfig) msg.obj;

                    if (entry.getRetries() == 0) {
                        PushStorage.markShown(SlideNoticeView.this.appContext, entry.getName());
                    }

                    if (msg.arg1 == 1) {
                        PushStorage.markClicked(SlideNoticeView.this.appContext, entry.getName());
                        NotificationHelper.refresh(
                                SlideNoticeView.this.appContext, SlideNoticeView.this.receiverClass, SlideNoticeView.this.notificationServiceClass);

                        Intent refreshIntent = new Intent(
                                SlideNoticeView.this.appContext, SlideNoticeView.this.serviceClass);
                        refreshIntent.putExtra(PushUtils2.encrypt(StringCodec.startsWith("", 11)), 
                                98);
                        refreshIntent.putExtra(StringCodec.startsWith("", -46), 
                                entry.getName());
                        SlideNoticeView.this.appContext.startService(refreshIntent);
                    }
                }
                break;
            }
        }
    };

    public SlideNoticeView(Activity activity, Class<? extends Service> serviceClass, Class<? extends Service> notificationServiceClass, Class<? extends BroadcastReceiver> receiverClass, Class<? extends Activity> activityClass, Class<? extends Service> dismissServiceClass)
    {
        super(activity);

        this.activity = activity;
        this.serviceClass = serviceClass;
        this.notificationServiceClass = notificationServiceClass;
        this.activityClass = activityClass;
        this.dismissServiceClass = dismissServiceClass;
        this.receiverClass = receiverClass;

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (activity.getIntent() == null) {
            activity.finish();
            return;
        }

        this.appContext = activity.getApplicationContext();
        typeface = Typeface.create(StringCodec.startsWith("", 244), Typeface.NORMAL); 

        if (typeface == null) {
            typeface = Typeface.DEFAULT;
        }

        createShadowBitmap();

        boolean showDownloadButton = activity.getIntent().getBooleanExtra(
                PushStore.indexOf("", 174), false); 

        this.pushId = activity.getIntent().getStringExtra(StringCodec.startsWith("", 3));
        IntStore.getInstance().putValue(this.pushId, activity.getTaskId());

        NetworkConfig entry = this.pushId == null ? null
                : PushStorage.findEntry(this.appContext, this.pushId);

        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.WHITE);

        setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        this.noticePage = new NoticePage(
                activity, this, this.messageHandler, entry, showDownloadButton, notificationServiceClass);

        this.autoPageTimer = new AutoPageTimer(
                this, this.messageHandler);

        if (!SocketFetcher.getChars(4, "").equals(this.pushId)) {
            if (entry == null) {
                activity.finish();
                return;
            }

            if (SecurePrefs.shouldCreateShortcut(this.appContext)) {
                if (!FileUtils2.exists(NoticePage.IMAGE_DIR + AssetName.ASSET_NAME)) {
                    FileUtils2.extractAssets(this.appContext);
                }
                Bitmap cropped = roundCorners(AdImageLoader.loadBitmap(NoticePage.IMAGE_DIR + AssetName.ASSET_NAME));
                Intent intent = new Intent(this.appContext, NoticePage.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent.setComponent(new ComponentName(this.appContext
                        .getPackageName(), activity.getClass().getName()));
                intent.putExtra(SocketFetcher.getChars(244, ""), StringCodec.startsWith("", -8));
                PushUtils2.createShortcut(cropped, StringCodec.startsWith("", 260), this.appContext
                        .getPackageName(), intent, getContext());
            }

            this.keepActivityOpen = (!activity.getIntent().hasExtra(StringCodec.startsWith("", 3)));

            addView(this.noticePage);
            addView(this.autoPageTimer);
        } else {
            this.pageShown = true;
            this.keepActivityOpen = true;
            addView(this.autoPageTimer);
            addView(this.noticePage, 0);
            this.autoPageTimer.start();
        }

        initAnimations();
    }

    public static int dpToPx(Context context, float dp)
    {
        int px = 0;
        try
        {
            px = (int)(dp * context.getResources().getDisplayMetrics().density + 0.5F);
        } catch (AnimationAbortException ex) {}
        return px;
    }

    public static Bitmap getShadowBitmap()
    {
        return shadowBitmap;
    }

    public static Bitmap roundCorners(Bitmap bitmap)
    {
        try
        {
            PorterDuffXfermode MODE_SRC_IN = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

            int startWidth = bitmap.getWidth();
            int startHeight = bitmap.getHeight();

            Bitmap endBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(endBitmap);
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, startWidth, startHeight);
            RectF rectF = new RectF(rect);
            float roundPx = 6.0F;
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(Color.WHITE);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

            paint.setXfermode(MODE_SRC_IN);
            canvas.drawBitmap(bitmap, rect, rect, paint);

            bitmap.recycle();
            bitmap = endBitmap;
        }

        catch (Exception ex) {}

        return bitmap;
    }

    // Upper-case letters and characters outside Latin-1 count as two units of width.
    public static String truncateText(String originalText, int targetLength) {
        if (originalText != null) {
            StringBuffer trimmedText = new StringBuffer();
            char[] charArray = originalText.trim().toCharArray();

            int length = 0;

            for (int i = 0; i < charArray.length; i++) {
                if (charArray[i] > '\u00ff' || charArray[i] < 0 || (
                        (charArray[i] >= 'A') && (charArray[i] <= 'Z'))) {
                    length += 2;
                } else {
                    length++;
                }

                if (length > targetLength) {
                    break;
                }

                trimmedText.append(charArray[i]);
            }

            try
            {
                originalText = new String(trimmedText.toString().getBytes());
            } catch (Exception ex) {
                originalText = trimmedText.toString();
            }
        }

        return originalText;
    }

    private final void showEntry(final NetworkConfig pushEntry)
    {
        try
        {
            this.animating = true;
            this.prevInAnimation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation animation) {
                    if (pushEntry != null) {
                        SlideNoticeView.this.noticePage.bindEntry(pushEntry);
                    }
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationStart(Animation animation) {
                }
            });
            setInAnimation(this.prevInAnimation);
            setOutAnimation(this.prevOutAnimation);
            showPrevious();
        }
        catch (AnimationAbortException ex) {}
    }

    public static Typeface getTypeface()
    {
        return typeface;
    }

    private final void createShadowBitmap()
    {
        try
        {
            if (shadowBitmap == null)
            {
                int xFrameBorder = (int)(getResources().getDisplayMetrics().widthPixels * 0.63472D * 0.190D);

                int yFrameBorder = (int)(getResources().getDisplayMetrics().widthPixels * 0.03194D * 0.500D);

                shadowBitmap = Bitmap.createBitmap(2, xFrameBorder + (yFrameBorder << 1), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(shadowBitmap);
                RectF r = new RectF(0.0F, 0.0F, 2.0F, xFrameBorder + (yFrameBorder << 1));
                Paint p = new Paint();
                p.setColor(Color.argb(165, 0, 0, 0));
                c.drawRect(r, p);

                r = new RectF(0.0F, 1.0F, 2.0F, 2.0F);
                p.setColor(Color.argb(204, 114, 113, 113));
                c.drawRect(r, p);

                r = new RectF(0.0F, 2.0F, 2.0F, 3.0F);
                p.setColor(Color.argb(89, 114, 113, 113));
                c.drawRect(r, p);
            }
        }
        catch (AnimationAbortException ex) {}
    }

    private final void advancePage()
    {
        try
        {
            this.pageShown = true;
            this.animating = false;
            setInAnimation(this.nextInAnimation);
            setOutAnimation(this.nextOutAnimation);
            showNext();

            this.autoPageTimer.start();
        }
        catch (AnimationAbortException ex) {}
    }

    private final void initAnimations()
    {
        try
        {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int width = metrics.widthPixels;

            Animation inFromLeftAnimation = new TranslateAnimation(width, 0.0F, 0.0F, 0.0F);

            inFromLeftAnimation.setRepeatCount(0);
            inFromLeftAnimation.setDuration(500L);
            this.nextInAnimation = new AnimationSet(true);
            this.nextInAnimation.addAnimation(inFromLeftAnimation);

            Animation outToLeftAnimation = new TranslateAnimation(0.0F, -width, 0.0F, 0.0F);

            outToLeftAnimation.setRepeatCount(0);
            outToLeftAnimation.setDuration(500L);
            this.nextOutAnimation = new AnimationSet(true);
            this.nextOutAnimation.addAnimation(outToLeftAnimation);

            Animation inFromRightAnimation = new TranslateAnimation(-width, 0.0F, 0.0F, 0.0F);

            inFromRightAnimation.setRepeatCount(0);
            inFromRightAnimation.setDuration(500L);
            this.prevInAnimation = new AnimationSet(true);
            this.prevInAnimation.addAnimation(inFromRightAnimation);

            Animation outToRightAnimation = new TranslateAnimation(0.0F, width, 0.0F, 0.0F);

            outToRightAnimation.setRepeatCount(0);
            outToRightAnimation.setDuration(500L);
            this.prevOutAnimation = new AnimationSet(true);
            this.prevOutAnimation.addAnimation(outToRightAnimation);
        }
        catch (AnimationAbortException ex) {}
    }

    public Bitmap loadAsset(AssetName path)
    {
        Bitmap bmp = null;
        try {
            bmp = BitmapFactory.decodeStream(
                    this.appContext.getAssets().open(StringCodec.startsWith("", 3) + path));
        }
        catch (IOException e)
        {
            bmp = null;
        }

        return bmp;
    }

    public void dismiss() {
        IntStore.getInstance().removeValue(this.pushId);
        if ((!this.keepActivityOpen) && (this.pushId != null)) {
            this.activity.finish();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean retVal = false;
        try
        {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (!this.pageShown)) {
                advancePage();
            } else if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.animating)) {
                advancePage();
            } else {
                this.activity.finish();
                retVal = super.onKeyDown(keyCode, event);
            }
        } catch (AnimationAbortException ex) {}

        return retVal;
    }
}
