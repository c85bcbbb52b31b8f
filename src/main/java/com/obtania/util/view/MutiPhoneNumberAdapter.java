/*
 * Binds a list of contact rows, each a map, to list item views that show a name, a number and a
 * check box. getView reuses the recycled view when one is given and otherwise inflates the item
 * layout. It then fills all three widgets from the row at that position, so a reused view never
 * keeps another row's values. The list is held by reference, so the adapter sees changes the
 * caller makes to it on the next getCount or getView call.
 */
package com.obtania.util.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obtania.smsforgerymaster.R;

import java.util.List;
import java.util.Map;

/**
 * <p>Description:联系人列表的适配器，每行显示姓名、号码及选中状态</p>
 */
public class MutiPhoneNumberAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;

    /**
     * 数据源，每行含 "name"、"number"、"checked"
     */
    private final List<Map<String, Object>> mData;

    public MutiPhoneNumberAdapter(final Context context, final List<Map<String, Object>> data) {
        mInflater = LayoutInflater.from(context);
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(final int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The position doubles as the id, so an id stays with its row only while no rows are
        // inserted or removed before it.
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final View view = convertView != null ? convertView
                : mInflater.inflate(R.layout.muti_phone_number_item, parent, false);
        final Map<String, Object> row = mData.get(position);
        ((TextView) view.findViewById(R.id.contact_name)).setText((String) row.get("name"));
        ((TextView) view.findViewById(R.id.contact_phone_number)).setText((String) row.get("number"));
        // The check box is neither focusable nor clickable (see the layout), so the row takes the tap.
        ((CheckBox) view.findViewById(R.id.phone_number_muti_chose)).setChecked((Boolean) row.get("checked"));
        return view;
    }
}
