package com.galvaro.primeline.custom_parts;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galvaro.primeline.R;

import java.util.List;

/**
 * 写真一覧の表示
 * Shows the caller's own list; the caller refills it and calls notifyDataSetChanged.
 */
public class ImageListViewAdapter extends BaseAdapter {
    String TAG = getClass().getName();
    private final LayoutInflater inflater;
    private final int resource;
    private final List<Bitmap> bitmapList;

    public ImageListViewAdapter(Context context, int resource, List<Bitmap> bitmapList) {
        this.inflater = LayoutInflater.from(context);
        this.resource = resource;
        this.bitmapList = bitmapList;
    }

    @Override
    public int getCount() {
        return bitmapList.size();
    }

    @Override
    public Object getItem(int position) {
        return bitmapList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(resource, parent, false);
        }
        ImageView imageView = convertView.findViewById(R.id.list_view_image_item);
        imageView.setImageBitmap(bitmapList.get(position));
        return convertView;
    }
}
