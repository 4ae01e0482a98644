package com.android.SYKnowingLife.Extend.Dynamic.DataBase;

import com.android.SYKnowingLife.Base.DataBase.BaseColumn;

/**
 * Column names of the call log table. CallLogSQLManager writes and reads PHONENUM, CALLTIME,
 * DURATION, CALLTYPE, CONTACT and REGION under exactly these names.
 */
public class CallLogColumn extends BaseColumn {

	/**
	 * REGION</br>
	 * 所属区域 </br>
	 */
	public final static String REGION = "Region";

	/**
	 * FSMID</br>
	 * 站内id </br>
	 */
	public final static String FSMID = "FSMID";

	/**
	 * COMPANY</br>
	 * 公司 </br>
	 */
	public final static String COMPANY = "Company";

	/**
	 * JOB</br>
	 * 职务岗位 </br>
	 */
	public final static String JOB = "Job";

	/**
	 * HEADIMGURL</br>
	 * 成员头像url </br>
	 */
	public final static String HEADIMGURL = "HeadImgUrl";

	/**
	 * Cached contact name from the system call log. It is stored as an empty string when the log
	 * has none.
	 */
	public final static String CONTACT = "Contact";

	/**
	 * PHONENUM</br>
	 * 联系人电话 </br>
	 */
	public final static String PHONENUM = "PhoneNum";

	/**
	 * CallTime</br>
	 * 通话时间 </br>
	 */
	public final static String CALLTIME = "CallTime";

	/**
	 * Duration</br>
	 * 通电时长 </br>
	 */
	public final static String DURATION = "Duration";

	/**
	 * CallType</br>
	 * 通电类型 </br>
	 */
	public final static String CALLTYPE = "CallType";

}
