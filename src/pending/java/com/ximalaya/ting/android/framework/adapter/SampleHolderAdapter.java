/*
 * Minimal HolderAdapter over plain strings. Each row uses the platform activity_list_item layout,
 * and the holder caches its text1 view. Binding sets the row text and routes clicks on that view
 * to onClick, which does nothing here.
 */
package com.ximalaya.ting.android.framework.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public class SampleHolderAdapter extends HolderAdapter<String> {
	
	@Override
	public int getConvertViewId() {
		return android.R.layout.activity_list_item;
	}

	private static class ViewHolder extends BaseViewHolder {
		TextView tv;
	}

	public SampleHolderAdapter(Context ctx, List<String> albumInfos) {
		super(ctx, albumInfos);
	}

	@Override
	public BaseViewHolder buildHolder(View rowView) {
		ViewHolder vh = new ViewHolder();
		vh.tv = (TextView) rowView.findViewById(android.R.id.text1);
		return vh;
	}

	@Override
	public void bindViewDatas(BaseViewHolder holder, String t, int position) {
		final ViewHolder vh = (ViewHolder) holder;
		// The listener is registered with this row's string and position, so onClick receives the
		// current values for a recycled row.
		setClickListener(vh.tv, t, position, vh);
		vh.tv.setText(t);
	}

	@Override
	public void onClick(View v, String t, int position, BaseViewHolder holder) {
		
		
	}
}
