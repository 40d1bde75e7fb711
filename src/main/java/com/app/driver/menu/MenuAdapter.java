/*
 * Supplies navigation menu rows from a string array and a matching typed array of icons, each row
 * showing white text with a 20 dp icon on its left. The row count comes from the string array, so
 * the icon array needs at least as many entries.
 */
package com.app.driver.menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.app.driver.util.DensityUtil;

public class MenuAdapter extends ArrayAdapter<String> {
	Context context;
	TypedArray icons;
	String[] items;

	public MenuAdapter(Context context, int resource, TypedArray drawableIds,String[] items) {
		super(context,resource);
		this.context = context;
		this.icons=drawableIds;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, and convertView is not reused.
		View v = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_activated_1, null);
		TextView tv = (TextView) v.findViewById(android.R.id.text1);
		tv.setTextColor(Color.WHITE);

		Drawable draw = icons.getDrawable(position);
		int size = DensityUtil.dip2px(context, 20f);
		// setCompoundDrawables draws using the drawable's own bounds, so they are set to 20 dp
		// square first.
		draw.setBounds(0, 0, size,size);
		tv.setCompoundDrawablePadding(DensityUtil.dip2px(context, 8f));
		tv.setCompoundDrawables(draw, null, null, null);
		tv.setText(items[position]);
		return tv;
	}

}
