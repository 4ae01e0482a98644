/*
 * Shows a three-column area picker (province, city, county) filled from the local AreaData
 * database, and reports the chosen name and id to an OnSelectListener. On start it loads the
 * provinces, then the cities of the first province, then the counties of that first city. Tapping
 * a province or city row other than row 0 highlights it, saves its name and id to shared
 * preferences under the CountryContant keys, and reloads the columns to its right. Row 0 of the
 * first two columns, or any county row, goes through dismissPop, which may read back those saved
 * keys.
 */
package com.android.SYKnowingLife.Extend.Country.CountryIndustry.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.KnowingLife.Core.Widget.Table.ViewBaseAction;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.DataBase.AreaData;
import com.android.SYKnowingLife.Base.LocalBean.AreaInfo;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.Adapter.AreaAdapter;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.WebEntity.CountryContant;

import java.util.ArrayList;

/***
 * 选择城区的View
 * 
 */
public class ViewLeft extends LinearLayout implements ViewBaseAction {

	/**
	 * Only the one-argument constructor sets this before init builds the adapters with it.
	 */
	private Context mContext;
	private ListView proviceListView, cityListView, coAreaListView;
	private AreaAdapter proviceViewAdapter, cityViewAdapter,
			coAreaViewAdapter;
	private ArrayList<AreaInfo> proviceData = new ArrayList<AreaInfo>();
	private ArrayList<AreaInfo> cityData = new ArrayList<AreaInfo>();
	private ArrayList<AreaInfo> coAreaInfos = new ArrayList<AreaInfo>();
	/**
	 * Text of the current choice, returned by getShowText and rewritten by each dismissPop call.
	 */
	private String showString = "全部区域";
	/**
	 * Id sent with showString; dismissPop sets it to an empty string when the province column's
	 * row 0 is picked.
	 */
	private String regionId = "";		//地区ID
	/**
	 * Set when a province or city row is tapped, and used to load that row's child areas.
	 */
	private String pId, cId;		//分别是省, 市的地区id

	private OnSelectListener mOnSelectListener;

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.mOnSelectListener = onSelectListener;
	}

	@SuppressLint("NewApi")
	public ViewLeft(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ViewLeft(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ViewLeft(Context context) {
		super(context);
		mContext = context;
		init(context);
	}

	
	/**
	 * Builds all three columns at once, so the caller never sees an empty city or county column.
	 */
	private void init(Context context) {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.view_region, this, true);
		proviceListView = (ListView) findViewById(com.KnowingLife.Core.R.id.listView);
		cityListView = (ListView) findViewById(R.id.listView2);
		coAreaListView = (ListView) findViewById(R.id.listView3);
		//本地数据库加载区域信息
		proviceData = AreaData.loadProvice("");
		proviceViewAdapter = new AreaAdapter(mContext,
				proviceData, 0);
		// Assumes the province query returns at least one row, and the city query below likewise,
		// since get(0) is read from each.
		cityData = AreaData.loadCity(proviceData.get(0).getFRID());
		cityViewAdapter = new AreaAdapter(mContext, cityData, 1);
		coAreaInfos = AreaData.loadCounty(cityData.get(0).getFRID());
		coAreaViewAdapter = new AreaAdapter(mContext, coAreaInfos, 2);
		//省 (主) listView 单击事件监听
		proviceViewAdapter.setOnItemClickListeners(new AreaAdapter.OnItemClickListener() {
			
			@Override
			public void onItemClick(View view, int position) {
			// Province row 0 is the whole-range choice: dismissPop with index 0 reports the text
			// 全部 and an empty id.
			if(position == 0){
				dismissPop(proviceData, position, 0);
				
			}else{
				
				proviceViewAdapter.setSelectedPosition(position);
				proviceViewAdapter.notifyDataSetInvalidated();
				AreaInfo areaInfo = (AreaInfo) proviceViewAdapter.getItem(position);
				pId = areaInfo.getFRID();
				// Saved before the reload so a later tap on row 0 of the city column reports this
				// province.
				SharedPreferencesUtil.setStringValueByKey(CountryContant.regionName, proviceData.get(position).getFName());
				SharedPreferencesUtil.setStringValueByKey(CountryContant.regionId, proviceData.get(position).getFRID());
				cityData = AreaData.loadCity(pId);
				cityViewAdapter.notifyDataSetChanged(cityData, 1);
				// The county column follows the first city of the new list, so the second and
				// third columns never show different parents.
				coAreaInfos = AreaData.loadCounty(cityData.get(0)
						.getFRID());
				coAreaViewAdapter.notifyDataSetChanged(
						coAreaInfos, 2);
                
					
			}
				
			}
		});
		
		//市 (辅) listView 单击事件监听
		cityViewAdapter.setOnItemClickListeners(new AreaAdapter.OnItemClickListener() {
			
			@Override
			public void onItemClick(View view, int position) {
				// Row 0 reports whatever name and id were last saved under the region keys,
				// normally the province tapped before it.
				if(position == 0){
					dismissPop(cityData, position, 1);
				}else{
				// Saved so that tapping county row 0 afterwards reports this city instead of its
				// province.
				SharedPreferencesUtil.setStringValueByKey(CountryContant.regionName, cityData.get(position).getFName());
				SharedPreferencesUtil.setStringValueByKey(CountryContant.regionId, cityData.get(position).getFRID());
				cityViewAdapter.setSelectedPosition(position);
				// Redraws the list so the highlight moves to the new selected position.
				cityViewAdapter.notifyDataSetInvalidated();
				AreaInfo areaInfo = (AreaInfo) cityViewAdapter.getItem(position);
				cId = areaInfo.getFRID();
				coAreaInfos = AreaData.loadCounty(cId);
				coAreaViewAdapter.notifyDataSetChanged(
						coAreaInfos, 2);
			    
				cityListView.setVisibility(View.VISIBLE);
				coAreaListView.setVisibility(View.VISIBLE);
				
				
				
				}
				
			}
		});
		
		// Every county tap ends the choice at once; row 0 reports the saved city or province, and
		// other rows report that county.
		coAreaViewAdapter.setOnItemClickListeners(new AreaAdapter.OnItemClickListener() {
			
			@Override
			public void onItemClick(View view, int position) {
				dismissPop(coAreaInfos, position, 2);
				
			}
		});
		
		proviceListView.setAdapter(proviceViewAdapter);
		cityListView.setAdapter(cityViewAdapter);
		coAreaListView.setAdapter(coAreaViewAdapter);
	}
	
	
	public String getShowText() {
		return showString;
	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}

	public interface OnSelectListener {
		public void getValue( String showText, String id);
	}

	/**
	 * 根据选取改变条件
	 * 
	 * @param arr
	 * @param position
	 * @param index
	 */
	private void dismissPop(ArrayList<AreaInfo> arr, int position, int index) {
		// The index argument is the column: 0 province, 1 city, 2 county. For example, index 2 and
		// position 3 report coAreaInfos.get(3)'s name and id.
		if (index == 0) {
			showString = "全部";
			regionId = "";
		} else {
			if (position == 0) {

				showString = SharedPreferencesUtil.getStringValueByKey(CountryContant.regionName, "");
				regionId = SharedPreferencesUtil.getStringValueByKey(CountryContant.regionId, "");
			} else {
				showString = arr.get(position).getFName();
				regionId = arr.get(position).getFRID();
			}
		}
		
		// The values are still stored when no listener is set, so getShowText stays current.
		if (mOnSelectListener != null) {
			mOnSelectListener.getValue(showString, regionId);
		}

	}

}
