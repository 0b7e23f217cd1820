/*
 * Adapts a list of image URLs to cells of a fixed height. Each cell is an ImageView loaded by
 * Glide, with the default order picture as a placeholder. setData replaces the list and redraws.
 */
package com.jalnoza.staffLtd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalnoza.staffLtd.R;

import java.util.ArrayList;

/**
 * The photos of an order, a cell each.
 */
public class OrderDetailPicAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> pics = new ArrayList<>();

    public OrderDetailPicAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<String> pics) {
        this.pics = pics;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list from setData counts as no cells.
        return pics == null ? 0 : pics.size();
    }

    @Override
    public Object getItem(int position) {
        return pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = (ImageView) convertView;
        if (cell == null) {
            cell = new ImageView(context);
            // Converts 96 density-independent pixels to pixels, so at a density of 2.0 the cell is
            // 192 pixels tall and fills the width.
            int height = (int) (96 * context.getResources().getDisplayMetrics().density);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // The image loads on every bind, reused cells included, so the new URL replaces the image
        // the cell showed before.
        Glide.with(context).load(pics.get(position)).placeholder(R.mipmap.order_default_pic).into(cell);
        return cell;
    }
}
