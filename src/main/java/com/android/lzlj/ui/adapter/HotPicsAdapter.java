/*
 * Shows a grid of images decoded from the raw resource ids passed to setGroups, caching each
 * Bitmap in dateCache by position so scrolling back does not decode it again. isNew picks the row
 * layout, and for the older layout getView also sizes each image to a quarter of the parent's
 * width less a margin. ClearGroups takes a new id array and, when that array is non-empty,
 * recycles the cached bitmaps. setGroups or ClearGroups must run before getCount is called, since
 * the array starts out null.
 */
package com.android.lzlj.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.lzlj.R;
import com.android.lzlj.ui.module.CustomGridview;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class HotPicsAdapter extends BaseAdapter {
    private Context mcontex;
    private int[] adapterPicsWithTextIds;
    /**
     * Keys are positions, not resource ids, so an entry stays with the array that was current when
     * it was decoded until freeBitmapFromIndex removes it.
     */
    private HashMap<Integer, Bitmap> dateCache = new HashMap<Integer, Bitmap>();
    private boolean isNew = false;

    public boolean isNew() {
        return isNew;
    }

    public void setIsNew(boolean pIsNew) {
        isNew = pIsNew;
    }

    /**
     * 返回条目布局
     */
    private int getItemLayout() {
        return isNew ? R.layout.hot_pics_item_new : R.layout.hot_pics_item;
    }

    class ViewHolder {
        public ImageView img_content = null;
    }

    public HotPicsAdapter(Context context) {
        mcontex = context;
        isNew = false;
    }

    public void setGroups(int[] adapterPicsWithTextIds) {
        this.adapterPicsWithTextIds = adapterPicsWithTextIds;
    }

    public void ClearGroups(int[] adapterPicsWithTextIds) {
        this.adapterPicsWithTextIds = adapterPicsWithTextIds;

        // At i = 0 the first call already removes and recycles every cached bitmap; an empty array
        // skips the loop and leaves the cache untouched.
        for (int i = 0; i < adapterPicsWithTextIds.length; i++) {
            freeBitmapFromIndex(i);
        }

    }

    @Override
    public int getCount() {
        return adapterPicsWithTextIds.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mcontex).inflate(
                    getItemLayout(), null);
            holder.img_content = (ImageView) convertView
                    .findViewById(R.id.img_content);
            convertView.setTag(holder);
        }

        holder = (ViewHolder) convertView.getTag();

        if (!isNew) {
            int width;
            if (parent instanceof CustomGridview) {
                CustomGridview gridView = (CustomGridview) parent;
                width = gridView.getWidth();
            } else if (parent instanceof GridView) {
                GridView gridView = (GridView) parent;
                width = gridView.getWidth();
            } else {
                width = parent.getWidth();
            }

            // For example, a 1110 px parent gives 1080, and 1080 / 4 makes a 270 x 270 image.
            width = width - 30;

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 4, width / 4);

            holder.img_content.setLayoutParams(params);// 改变view的大小
        }

        Bitmap current = dateCache.get(position);

        // On a miss the bitmap is decoded from adapterPicsWithTextIds and stored, so a position is
        // decoded again only after its bitmap is freed or if its decode gave null.
        if (current != null) {
            holder.img_content.setImageBitmap(current);
        } else {
            current = readBitmap(mcontex, adapterPicsWithTextIds[position]);
            holder.img_content.setImageBitmap(current);
            dateCache.put(position, current);
        }

        return convertView;
    }

    // 内存从start到最后都回收 因为就可能不会被调用了 需要内存给其他 程序使用
    private void freeBitmapFromIndex(int end) {
        // Keys are copied to an array first so entries can be removed while looping; a bitmap
        // removed here is recycled, so it must no longer be shown by any ImageView.
        for (Integer del : dateCache.keySet().toArray(new Integer[0])) {
            Bitmap delBitmap = dateCache.get(del);
            if (del >= end && delBitmap != null) {
                dateCache.remove(del);
                delBitmap.recycle();
            }
        }
    }

    @SuppressWarnings("deprecation")
    public Bitmap readBitmap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 takes two bytes per pixel instead of four, halving memory but dropping alpha.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inInputShareable = true;
        opt.inPurgeable = true;
        InputStream is = context.getResources().openRawResource(resId);
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
        // A failure to close is only printed; the decoded bitmap is still returned.
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;

    }
}
