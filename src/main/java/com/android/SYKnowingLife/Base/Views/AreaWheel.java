/*
 * Dialog with three linked wheels for picking a province, a city and a county from the local
 * region database; the chosen names and IDs go back through OnSelectAreaDialogListener. The
 * constructor loads the three name arrays and their parallel ID lists and works out which index
 * each wheel should preselect. initAreaPicker must then be called to inflate the layout and bind
 * the wheels, and getArea and the buttons work only after that. Turning a wheel reloads the level
 * below it from the database, and the refresh button pulls region updates from the server into the
 * same database.
 */
package com.android.SYKnowingLife.Base.Views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.Adapter.ArrayWheelAdapter;
import com.android.SYKnowingLife.Base.DataBase.AreaDatebaseManager;
import com.android.SYKnowingLife.Base.LocalBean.MciRegionInfo;
import com.android.SYKnowingLife.Base.LocalBean.OnWheelChangedListener;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.KLApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AreaWheel extends Dialog implements android.view.View.OnClickListener {

	private Button btnOk;
	private Button btnCancel;
	private Button btnRefresh;
	/**
	 * Display names for each wheel. Index 0 of each array is the localized "all" entry, and entry
	 * i matches entry i of the same level's ID list, whose first ID is the empty string.
	 */
	private String[] provArr;
	private String[] cityArr;
	private String[] countyArr;
	private ArrayList<String> provIdList = new ArrayList<String>();
	private ArrayList<String> cityIdList = new ArrayList<String>();
	private ArrayList<String> countyIdList = new ArrayList<String>();
	private OnSelectAreaDialogListener listener;
	private WheelView wv_province;
	private WheelView wv_city;
	private WheelView wv_zheng;
	private Context context;
	/**
	 * Wheel indices to preselect, counted in the arrays above, so a match at position i of the
	 * database list is stored as i + 1; 0 means "all".
	 */
	private int iCurrentProvice;
	private int iCurrentCity;
	private int iCurrentCounty;
	/**
	 * Must be set before initAreaPicker, which derives the wheel text size from it; left at 0 the
	 * text size is 0.
	 */
	public int screenheight;

	public AreaWheel(Context context, String proviceId, String cityId,
			String countyId) {
		super(context);
		this.context = context;
		initData(proviceId, cityId, countyId);
	}

	public void setListener(OnSelectAreaDialogListener listener) {
		this.listener = listener;
	}

	/**
	 * An empty province ID skips the city query and leaves only the "all" city, and an empty city
	 * ID does the same for the county. The county branch checks only cityId, so a city ID given
	 * with an empty province ID still loads that city's counties.
	 */
	private void initData(String proviceId, String cityId, String countyId) {

		loadProvice(proviceId);

		if (proviceId.equals("")) {
			cityArr = new String[] { context.getString(
					R.string.string_all) };
			cityIdList.add("");

		} else {
			loadCity(proviceId, cityId);
		}

		if (cityId.equals("")) {
			countyArr = new String[] { context.getString(R.string.string_all) };
			countyIdList.add("");
		} else {
			loadCounty(cityId, countyId);
		}
	}

	/**
	 * Fetches regions with getAreaInfo(true, ""), rebuilds provArr and provIdList, and selects the
	 * index whose ID equals currentId. Example: if currentId matches the third region returned,
	 * iCurrentProvice becomes 3; with no match, or an empty currentId, it stays 0.
	 */
	@SuppressWarnings("static-access")
	private void loadProvice(String currentId) {

		iCurrentProvice = 0;
		
		AreaDatebaseManager.getInstance();
		List<MciRegionInfo> info = AreaDatebaseManager.getAreaInfo(true, "");
		provIdList.clear();
		provArr = new String[info.size() + 1];
		provArr[0] = context.getString(R.string.string_all);
		provIdList.add("");
		if (info.size() > 0) {
			for (int i = 0; i < info.size(); i++) {
				provArr[i + 1] = info.get(i).getFName();
				provIdList.add(info.get(i).getFRID());
				if (!currentId.equals("")) {
					if (currentId.equals(info.get(i).getFRID())) {
						iCurrentProvice = i + 1;
					}
				}
			}
		}
	}

	/**
	 * Same scheme as loadProvice, for the children of sUpId; a null result leaves only the "all"
	 * entry. The province wheel listener calls it again on each change and replaces cityArr and
	 * cityIdList.
	 */
	@SuppressWarnings("static-access")
	private void loadCity(String sUpId, String currentId) {

		iCurrentCity = 0;
		AreaDatebaseManager.getInstance();
		List<MciRegionInfo> info = AreaDatebaseManager.getAreaInfo(false, sUpId);
		cityIdList.clear();
		cityArr = new String[info != null ? info.size() + 1 : 1];
		cityArr[0] = context.getString(R.string.string_all);
		cityIdList.add("");
		if (info != null && info.size() > 0) {
			for (int i = 0; i < info.size(); i++) {
				cityArr[i + 1] = info.get(i).getFName();
				cityIdList.add(info.get(i).getFRID());
				if (!currentId.equals("")) {
					if (currentId.equals(info.get(i).getFRID())) {
						iCurrentCity = i + 1;
					}
				}
			}
		}
	}

	/**
	 * Counties under sUpId, built like loadCity and called again from the city wheel listener.
	 */
	@SuppressWarnings("static-access")
	private void loadCounty(String sUpId, String currentId) {
		iCurrentCounty = 0;
		AreaDatebaseManager.getInstance();
		List<MciRegionInfo> info = AreaDatebaseManager.getAreaInfo(false, sUpId);
		countyIdList.clear();
		countyArr = new String[info != null ? info.size() + 1 : 1];
		countyArr[0] = context.getString(R.string.string_all);
		countyIdList.add("");
		if (info != null && info.size() > 0) {
			for (int i = 0; i < info.size(); i++) {
				countyArr[i + 1] = info.get(i).getFName();
				countyIdList.add(info.get(i).getFRID());
				if (!currentId.equals("")) {
					if (currentId.equals(info.get(i).getFRID())) {
						iCurrentCounty = i + 1;
					}
				}
			}
		}
	}

	/**
	 * requestWindowFeature must run before setContentView, as the platform requires. Cancel and OK
	 * each get half the screen width.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public void initAreaPicker() {
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 2,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		setContentView(R.layout.areawheel);
		btnCancel = (Button) this.findViewById(R.id.btCancel);
		btnOk = (Button) this.findViewById(R.id.btOK);
		btnRefresh = (Button) this.findViewById(R.id.area_wheel_refresh);
		btnRefresh.setOnClickListener(this);
		btnCancel.setLayoutParams(params);
		btnOk.setLayoutParams(params);
		wv_province = (WheelView) findViewById(R.id.province);
		wv_province.setAdapter(new ArrayWheelAdapter<String>(provArr, 3));
		wv_province.setCyclic(false);
		wv_province.setCurrentItem(iCurrentProvice);
		wv_city = (WheelView) findViewById(R.id.month);
		wv_city.setAdapter(new ArrayWheelAdapter<String>(cityArr, 3));
		wv_city.setCyclic(false);
		wv_city.setCurrentItem(iCurrentCity);
		wv_zheng = (WheelView) findViewById(R.id.month2);
		wv_zheng.setAdapter(new ArrayWheelAdapter<String>(countyArr, 3));
		wv_zheng.setCyclic(false);
		wv_zheng.setCurrentItem(iCurrentCounty);
		// A new province reloads the cities from its ID. The city adapter is then rebuilt, because
		// the old adapter still holds the previous array, and the city wheel returns to "all".
		wv_province.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				loadCity(provIdList.get(newValue), "");
				wv_city.setAdapter(new ArrayWheelAdapter<String>(cityArr, 3));
				wv_city.setCurrentItem(0);
			}
		});
		
		// Same cascade one level down: choosing a new city reloads its counties.
		wv_city.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				loadCounty(cityIdList.get(newValue), "");
				wv_zheng.setAdapter(new ArrayWheelAdapter<String>(countyArr, 3));
				wv_zheng.setCurrentItem(0);
				
			}
		});
		
		btnCancel.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		// Integer division comes first: a screenheight of 1920 gives 1920 / 100 = 19, and 19 * 3 =
		// 57.
		int iCurrentTextSize = (screenheight / 100) * 3;
		wv_province.TEXT_SIZE = iCurrentTextSize;
		wv_city.TEXT_SIZE = iCurrentTextSize;
		wv_zheng.TEXT_SIZE = iCurrentTextSize;
	}
	
	/**
	 * Joins the shown province and city labels with four spaces; the county is left out.
	 */
	public String getArea()
	{
		return wv_province.getAdapter().getItem(wv_province.getCurrentItem()) 
				+ "    " + wv_city.getAdapter().getItem(wv_city.getCurrentItem()) ;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btCancel:
			cancel();
			break;
		// Builds the label from the top and stops at the first wheel set to "all", giving the
		// province alone, province and city, or all three separated by spaces. With the province
		// on "all" the text is empty. Example: a province and a city chosen with the county on
		// "all" give "Province City".
		case R.id.btOK:
			StringBuffer text = new StringBuffer("");
			if (wv_province.getCurrentItem() != 0) 
			{
				text = new StringBuffer(provArr[wv_province.getCurrentItem()]);
				if(wv_city.getCurrentItem() != 0)
				{
					text.append(" ");
					text.append(cityArr[wv_city.getCurrentItem()]);
					if(wv_zheng.getCurrentItem() != 0)
					{
						text.append(" ");
						text.append(countyArr[wv_zheng.getCurrentItem()]);
					}
				}
			}else{
					text.append("");
			}
			// All three IDs are passed whatever the label holds, so a wheel on "all" yields "".
			// setListener must have been called before OK is pressed, because listener is used
			// here without a check.
			listener.onSubmit(text.toString(), provIdList.get(wv_province.getCurrentItem()), cityIdList.get(wv_city.getCurrentItem()), countyIdList.get(wv_zheng.getCurrentItem()));
			break;
			
		case R.id.area_wheel_refresh:
			getSysRegionData();
			break;
		}
	}

	/**
	 * Parameter names for the GetSysData request, matched by position with the values array built
	 * in getSysRegionData.
	 */
	public static String[] paraGetSysRegion=
		{
			 "type", 
			 "lastGetTime"
		};
	
	private String getRegionlastTime;
	public final String METHOD_GET_SYS_REGION = "GetSysData";// 获取服务器区域名单

	// 从服务器拉取区域数据并写入本地数据库
	private void getSysRegionData() {
		// Sends type 1 and the time stored under "getRegionlastTime" (empty on first use). A reply
		// is handled only if its tag is this method and it reports success. The content is passed
		// to RequestHelper.pharseZipResult with the list type and then read back as the region
		// list, the reply's msg is saved as the time for the next request, and any regions are
		// written to the database. The wheel arrays are not rebuilt here.
		getRegionlastTime = SharedPreferencesUtil.getStringValueByKey(
				"getRegionlastTime", "");
		Object[] values =
			{
			 1,
			 getRegionlastTime
			};
		KLApplication.getInstance().doRequest(context, METHOD_GET_SYS_REGION,paraGetSysRegion, values, 
				new Response.Listener<MciResult>() {
					@SuppressWarnings("unchecked")
					@Override
					public void onResponse(Object mTag, MciResult response) {
						if (!mTag.equals(METHOD_GET_SYS_REGION))
							return;
						if (!response.getSuccess())
							return;

						Type zipType = new TypeToken<List<MciRegionInfo>>() {}.getType();
						if (response.getContent() != null) {
							RequestHelper.pharseZipResult(response, zipType);
							List<MciRegionInfo> regionInfo = (List<MciRegionInfo>) response.getContent();
							if (response.getMsg() != null) {
								SharedPreferencesUtil.setStringValueByKey("getRegionlastTime", response.getMsg());
							}
							if (regionInfo != null && regionInfo.size() > 0) {
								AreaDatebaseManager.getInstance().insertOrUpdateRegionInfo(regionInfo, true);
							}
						}
					}
				}, 
				new Response.ErrorListener() { 
					// Errors are ignored; the stored time is written only on success, so the next
					// refresh asks again from the same point.
					@Override
					public void onErrorResponse(Object tag, VolleyError error) {
					} 
		});
	}
}
