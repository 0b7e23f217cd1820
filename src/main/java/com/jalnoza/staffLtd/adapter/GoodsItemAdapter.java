/*
 * Adapts the goods of an order to rows of the platform's single-line layout. Each row shows the
 * product name, "×" and the count, then the currency symbol and the price; for example, 2 of a
 * product priced 12.5 reads name ×2 followed by the symbol and 12.5. setData replaces the list and
 * redraws.
 */
package com.jalnoza.staffLtd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnoza.staffLtd.R;
import com.jalnoza.staffLtd.model.Items;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods of a takeout order, a row each: name, number and price.
 */
public class GoodsItemAdapter extends BaseAdapter {
    private Context context;
    private List<Items> goods = new ArrayList<>();

    public GoodsItemAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Items> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list passed to setData counts as zero rows.
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reused rows skip inflation. The row view is the layout's TextView itself, which is
            // why convertView is cast to TextView directly.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        Items item = goods.get(position);
        ((TextView) convertView).setText(item.product_name + " ×" + item.product_number + "  "
                + context.getString(R.string.rmb) + item.product_price);
        return convertView;
    }
}
