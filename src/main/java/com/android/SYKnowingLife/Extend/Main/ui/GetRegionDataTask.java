/*
 * Reads the asset named "area", parses its JSON into region records and writes them to the region
 * database on a background thread. It returns a fixed success string, or a failure string when
 * nothing was parsed. The constructor ignores its context.
 */
package com.android.SYKnowingLife.Extend.Main.ui;

import android.content.Context;
import android.os.AsyncTask;

import com.android.SYKnowingLife.Base.DataBase.AreaDatebaseManager;
import com.android.SYKnowingLife.Base.LocalBean.MciRegionInfo;
import com.android.SYKnowingLife.Core.Utils.FileService;
import com.android.SYKnowingLife.Core.Utils.JsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GetRegionDataTask extends AsyncTask<Integer, Integer, String> {
	
	public GetRegionDataTask(Context context) {
		
	}

	@Override
	protected String doInBackground(Integer... arg0) {

		return getDataFromArea();
	}
	
	public String getDataFromArea(){
		String areaJson = FileService.readFileFromAssets("area");

		List<MciRegionInfo> retList = (List<MciRegionInfo>) JsonUtil.json2Any(areaJson, new TypeToken<List<MciRegionInfo>>() {
		}.getType());
		
		// A null or empty parse result skips the database write.
		if(retList != null && retList.size() > 0){
			AreaDatebaseManager.getInstance().insertOrUpdateRegionInfo(retList, true);
			return "成功";
		}else{
			return "失败";
		}

	}


}
