/*
 * Adapts message items to the platform's two-line list rows, with the title above and the content
 * and its send time below. setData swaps in the whole list and redraws, and a row is reused
 * whenever the list view offers one.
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
import com.jalnoza.staffLtd.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Message rows: the title, then the text and time. An unread title shows in the theme colour.
 */
public class MessageItemAdapter extends BaseAdapter {
    private Context context;
    private List<Items> messages = new ArrayList<>();

    public MessageItemAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Items> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // There is no null check here, so setData must always be given a list.
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        Items item = messages.get(position);
        TextView title = (TextView) convertView.findViewById(android.R.id.text1);
        title.setText(item.title);
        // An is_read value of "0" colours the title with colorTheme, and any other value,
        // including null, uses lightBlack. The colour is set on every bind so that a reused row
        // does not keep the colour of the message it showed before.
        title.setTextColor(context.getResources().getColor("0".equals(item.is_read) ? R.color.colorTheme : R.color.lightBlack));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.content + "\n"
                + Utils.convertDate(item.dateline, "yyyy-MM-dd HH:mm"));
        return convertView;
    }
}
