/*
 * A type-filter list panel that shows an "all types" row followed by the supplied McHvType
 * entries. init turns the entries' names into a TextAdapter list in the same order, so a tapped
 * position indexes back into allTypeItems. On a tap it stores that entry's name and reports its
 * name and id to the listener. getData replaces the entries and rebuilds the views. The list
 * height is capped once there are more than five entries.
 */
package com.android.SYKnowingLife.Extend.Hotel.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.KnowingLife.Core.Widget.Table.ViewBaseAction;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Core.Utils.ListUtils;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.McHvType;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.Adapter.TextAdapter;

import java.util.ArrayList;
import java.util.List;

public class HotelMiddleView extends RelativeLayout implements ViewBaseAction {

	/**
	 * Row i of the adapter shows entry i, because the adapter's data is built from this list in
	 * order.
	 */
	private List<McHvType> allTypeItems = new ArrayList<McHvType>();
	private String showText = "全部类型";
	private ListView mListView;
	private TextAdapter adapter;
	private ImageView mNoDataIma;
	
	public HotelMiddleView(Context context,List<McHvType> items) {
		super(context);
		// addItem returns a fresh list, so the field is replaced rather than added to. The
		// caller's items come after the all-types row.
		allTypeItems = addItem();
		this.allTypeItems.addAll(items);
		init(context);
	}
	
	public HotelMiddleView(Context context, AttributeSet attrs, List<McHvType> items) {
		super(context, attrs);
		allTypeItems = addItem();
		this.allTypeItems.addAll(items);
		init(context);
	}

	public HotelMiddleView(Context context, AttributeSet attrs, int defStyle, List<McHvType> items) {
		super(context, attrs, defStyle);
		allTypeItems = addItem();
		this.allTypeItems.addAll(items);
		init(context);
	}
	
	/**
	 * The leading row has an empty id, so choosing it reports "" as the id.
	 */
	private List<McHvType> addItem(){
		
		List<McHvType> addInfo = new ArrayList<McHvType>();
		McHvType typeInfo = new McHvType();
		typeInfo.setFName("全部类型");
		typeInfo.setId("");
		addInfo.add(typeInfo);
		
		return addInfo;
		
	}
    
	public String getShowText() {
		return showText;
	}
	
	/**
	 * Discards the current entries and views, rebuilds from the all-types row plus items, and runs
	 * init again.
	 */
	public void getData(Context context,List<McHvType> items) {
		allTypeItems = addItem();
		this.allTypeItems.addAll(items);
		// init inflates the list again, so the first one goes (else it lies under the new one)
		removeAllViews();
		init(context);
	}
	
	private void init(Context context)
    {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaches the layout to this view, so the findViewById calls below search its children.
		inflater.inflate(R.layout.view_distance, this, true);
		
		setBackgroundColor(getResources().getColor(R.color.white));
		mNoDataIma = (ImageView) findViewById(R.id.no_data);
		
		mListView = (ListView)findViewById(com.KnowingLife.Core.R.id.listView);

		List<String> data = new ArrayList<String>();
		for(int i =0;i<allTypeItems.size();i++){
			data.add(allTypeItems.get(i).getFName());
		}
		
		adapter = new TextAdapter(context,data,0);
		adapter.setTextSize(17);
		
		mListView.setAdapter(adapter);
		
		if (allTypeItems.size() > 0) {
			mNoDataIma.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		} else {
			mNoDataIma.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}
		
		// This is five times the value from ListUtils.getListHeight. With eight entries the list
		// is fixed at this height and scrolls. With five or fewer it wraps its content.
		int mHeight = ListUtils.getListHeight(adapter,mListView)*5;
		
		if (allTypeItems.size()>5) {
			mListView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, mHeight));
		}else {
			mListView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		
		
        
        adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			
			@Override
			public void onItemClick(View view, int position) {
				// showText changes only while a listener is registered. Tapping position 0 reports
				// the all-types name with an empty id.
				if (mOnSelectListener != null) {
					showText = allTypeItems.get(position).getFName();
					mOnSelectListener.getValue(allTypeItems.get(position).getFName(),allTypeItems.get(position).getId());
				}
				
			}
		});
    }

    /** 
     * 接口 
     */  
    public interface OnSelectListener {
        /**
         * Receives the tapped entry's name as distance and its id.
         */
        void getValue(String distance, String id);  
    }  
  
    public void setOnSelectListener(OnSelectListener onSelectListener) {  
        this.mOnSelectListener = onSelectListener;  
    }  
  
    private OnSelectListener mOnSelectListener;

	/**
	 * Both hide and show are empty, so the base actions have no effect on this view.
	 */
	@Override
	public void hide() {
		
	}

	@Override
	public void show() {
		
	}

}
