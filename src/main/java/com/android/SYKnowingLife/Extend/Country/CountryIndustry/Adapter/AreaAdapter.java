/*
 * Adapter for a selectable list of AreaInfo rows, each built from the choose_item layout as a name
 * text view plus a line view. The selection is kept twice, as selectedPos and as the selected
 * FName, so rows at other positions with the same name are also styled as selected. The type
 * value, set in the constructor or in notifyDataSetChanged(List,int), picks one of three colour
 * schemes: 0, 1 or any other value. Clicks go through one shared listener that reads the row
 * position from the text view's tag, updates the selection, redraws and then notifies the
 * registered OnItemClickListener.
 */
package com.android.SYKnowingLife.Extend.Country.CountryIndustry.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.LocalBean.AreaInfo;

import java.util.List;

public class AreaAdapter extends BaseAdapter {
	private OnItemClickListener mOnItemClickListener;
	/**
	 * Callback fired after a click has already updated the selection; position is the row index
	 * stored in the clicked view's tag.
	 */
	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}
	
	/**
	 * Leaves mListData null until notifyDataSetChanged(List,int) supplies a list.
	 */
	public AreaAdapter(Context mContext) {
		this.mContext=mContext;
		init();
	}
	
	public AreaAdapter(Context mContext, List<AreaInfo> mListData,int type) {
		this.mContext = mContext;
		this.mListData = mListData;
		this.type=type;
		init();
	}
	
	/**
	 * Replaces the list reference and colour scheme together, but keeps selectedPos and
	 * selectedText, so the highlight can land on a different row if the new list is ordered
	 * differently.
	 */
	public void notifyDataSetChanged(List<AreaInfo> mListData,int type) {
		this.mListData = mListData;
		this.type=type;
		notifyDataSetChanged();
	}

	/**
	 * Row index shown as selected; it starts at 0, so the first row is highlighted before any
	 * click.
	 */
	private int selectedPos = 0;
	/**
	 * Name of the selected row; getView compares every row's name with it.
	 */
	private String selectedText = "";
	private Context mContext;
	private View.OnClickListener onClickListener;
	private List<AreaInfo> mListData;
	private int  type;
	/**
	 * Builds the single click listener shared by all rows; both constructors call it, so clicks
	 * work before any data arrives.
	 */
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
	/**
	 * Positions at or past the end of the list are ignored and leave the selection unchanged; a
	 * valid position also records its name and redraws.
	 */
	public void setSelectedPosition(int pos) {
		if (mListData != null && pos < mListData.size()) {
			selectedPos = pos;
			selectedText =mListData.get(pos).getFName();
			notifyDataSetChanged();
		}
	}
	class ViewHolder {
        TextView mTv;
        TextView mLine;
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
		// Position tags are rewritten on each bind because a recycled view still carries the tag
		// of the row it showed last.
		holder.mTv.setTag(position);
		holder.mLine.setTag(position);
		 String mString="";
		if (mListData != null && position < mListData.size()) {
			mString =mListData.get(position).getFName();
		}
		
		// Baseline colours: the row named "全部" gets a grad_gray line and all other rows a
		// change_text_color line; the selection branches below may override both.
		if (mString.equals("全部")) {		
			holder.mTv.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			holder.mLine.setBackgroundColor(mContext.getResources().getColor(R.color.grad_gray));
		}else {
			holder.mTv.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			holder.mLine.setBackgroundColor(mContext.getResources().getColor(R.color.change_text_color));
		}
		holder.mTv.setText(mListData.get(position).getFName());
		
		// Selected row styling by type: 0 tints the text and line with the press colour and hides
		// the line, 1 keeps white text and hides the line, and any other value shows the line in
		// change_text_color.
		if (position == selectedPos) {
			if (type==0) {
				holder.mLine.setVisibility(View.GONE);
				holder.mTv.setBackgroundColor(mContext.getResources().getColor(R.color.choose_eara_item_press_color));
				holder.mLine.setBackgroundColor(mContext.getResources().getColor(R.color.choose_eara_item_press_color));
			}else if(type==1){
				holder.mLine.setVisibility(View.GONE);
				holder.mTv.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				holder.mLine.setBackgroundColor(mContext.getResources().getColor(R.color.choose_eara_item_press_color));
			}else {
				holder.mLine.setVisibility(View.VISIBLE);
				holder.mTv.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				holder.mLine.setBackgroundColor(mContext.getResources().getColor(R.color.change_text_color));
			}
      
		} else {
			// A row at another position whose name equals the selected name, such as a duplicate
			// entry, is styled as selected as well.
			if(selectedText!=null&&selectedText.equals(mString)){
				if (type==0||type==1) {
					holder.mTv.setBackgroundColor(mContext.getResources().getColor(R.color.choose_eara_item_press_color));
					holder.mLine.setBackgroundColor(mContext.getResources().getColor(R.color.choose_eara_item_press_color));
				}else {
					holder.mTv.setBackgroundColor(mContext.getResources().getColor(R.color.text_background));
					holder.mLine.setBackgroundColor(mContext.getResources().getColor(R.color.change_text_color));
				}
				
				
			}else {
				// Unselected rows: type 0 gets a gray background, type 1 the press colour, and any
				// other type white with a visible line; all of them get a grad_gray line.
				if (type==0) {
					holder.mTv.setBackgroundColor(mContext.getResources().getColor(R.color.activity_bg_gray));
					holder.mLine.setVisibility(View.GONE);
				}else if (type==1) {
					holder.mTv.setBackgroundColor(mContext.getResources().getColor(R.color.choose_eara_item_press_color));
					holder.mLine.setVisibility(View.GONE);
				}else {
					holder.mTv.setBackgroundColor(mContext.getResources().getColor(R.color.white));
					holder.mLine.setVisibility(View.VISIBLE);
				}
				holder.mLine.setBackgroundColor(mContext.getResources().getColor(R.color.grad_gray));
			}
			
		}
		holder.mTv.setPadding(20, 0, 0, 0);
		// Reattached on each bind; every row gets the same listener instance.
		holder.mTv.setOnClickListener(onClickListener);
		
		return convertView;
	}
	public void setOnItemClickListeners(OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}
	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public Object getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
