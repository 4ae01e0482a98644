/*
 * Defines a background task, typed as AsyncTask<Void, Void, MciResult>, that takes no inputs,
 * reports no progress and yields an MciResult. It keeps the Context passed to its constructor.
 */
package com.android.SYKnowingLife.Extend.User.WebEntity;

import android.content.Context;
import android.os.AsyncTask;

import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;

/**基地入组申请信息接口异步
 * GetHvSiteJoinAudit
 *
 */
public class GetHvSiteJoinAuditTask extends AsyncTask<Void, Void, MciResult> {

	private Context mContext;

	public GetHvSiteJoinAuditTask(Context context){
		this.mContext = context;
	}

	@Override
	protected MciResult doInBackground(Void... params) {
        return null;
	}

}
