/*
 * An ArrayAdapter of plain strings drawn with the choose_item layout, highlighting the selected
 * row by position and every row whose text equals the selected text. The selection changes through
 * the shared click listener, through setSelectedPosition, which redraws, or through
 * setSelectedPositionNoNotify, which does not; getSelectedPosition reports -1 when the stored
 * index is outside the list. Unselected rows use the size given to setTextSize.
 */
package com.android.SYKnowingLife.Extend.Country.CountryIndustry.Adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;

import java.util.List;

public class TextAdapter extends ArrayAdapter<String> {
	public TextAdapter(Context mContext) {
		super(mContext, R.string.no_data);
		this.mContext=mContext;
		init();
	}
	
	public TextAdapter(Context mContext, List<String> mListData,int listType) {
		super(mContext, R.string.no_data, mListData);
		this.mContext = mContext;
		// The list is kept here as well as in the superclass; selection and row text read this
		// reference.
		this.mListData = mListData;
	
		init();
	}

	private int selectedPos = 0;
	private String selectedText = "";
	private Context mContext;
	private View.OnClickListener onClickListener;
	private OnItemClickListener mOnItemClickListener;
	private List<String> mListData;
	/**
	 * Stays 0 until setTextSize is called.
	 */
	private float textSize;
	private void init()
	{
		onClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// the clicked text view carries its row position as tag
				selectedPos = (Integer) v.getTag();
				setSelectedPosition(selectedPos);
				if (mOnItemClickListener != null)
					mOnItemClickListener.onItemClick(v, selectedPos);
			}
		};
	}
	public void setSelectedPosition(int pos) {
		if (mListData != null && pos < mListData.size()) {
			selectedPos = pos;
			selectedText = mListData.get(pos);
			notifyDataSetChanged();
		}
	}
	/**
	 * Suited to setting the selection before the adapter is shown or when a redraw follows anyway;
	 * the index is stored even when out of range, but the text only when in range.
	 */
	public void setSelectedPositionNoNotify(int pos) {
		selectedPos = pos;
		if (mListData != null && pos < mListData.size()) {
			selectedText = mListData.get(pos);
		}
	}
	public int getSelectedPosition() {
		// Returns -1 for a null list or an index past the end, for example index 5 in a 3-item
		// list.
		return (mListData != null && selectedPos < mListData.size()) ? selectedPos
				: -1;
	}
	class ViewHolder {
        TextView mTv;
        TextView mLine;
    }
	public void setTextSize(float tSize)
	{
		textSize = tSize;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.choose_item, parent, false);
			holder.mTv = (TextView) convertView.findViewById(R.id.tview);
			holder.mLine=(TextView) convertView.findViewById(R.id.line_id);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mTv.setTag(position);
		holder.mLine.setTag(position);
		 String mString="";
		if (mListData != null && position < mListData.size()) {
			mString = mListData.get(position);
		}
		// Any entry containing "不限" is displayed as just that literal, while mString keeps the
		// full entry for the selectedText comparison.
		if (mString.contains("不限")) {			
			holder.mTv.setText("不限");
		}else {
			holder.mTv.setText(mString);
		}
		// Selected rows keep whatever text size the view already had, which for a recycled view
		// may be the size set while it showed an unselected row.
		if (position == selectedPos) {
			holder.mTv.setTextColor(mContext.getResources().getColor(R.color.change_text_color));
			holder.mLine.setBackgroundColor(mContext.getResources().getColor(R.color.change_text_color));
		} else {
			// The size is applied only to unselected rows.
			holder.mTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			if(selectedText!=null&&selectedText.equals(mString)){
				holder.mTv.setTextColor(mContext.getResources()
						.getColor(R.color.change_text_color));
				holder.mLine.setBackgroundColor(mContext.getResources().getColor(R.color.change_text_color));
				
			}else {
				holder.mTv.setTextColor(mContext.getResources()
						.getColor(com.KnowingLife.Core.R.color.black));
				holder.mLine.setBackgroundColor(mContext.getResources().getColor(R.color.line_color));
			}
		}
		holder.mTv.setPadding(20, 0, 0, 0);
		holder.mTv.setOnClickListener(onClickListener);
		
		return convertView;
	}
	/**
	 * Only one listener is held; each call replaces the previous one.
	 */
	public void setOnItemClickListener(OnItemClickListener l) {
		mOnItemClickListener = l;
	}

	public interface OnItemClickListener {
		void onItemClick(View v, int position);
	}

}
