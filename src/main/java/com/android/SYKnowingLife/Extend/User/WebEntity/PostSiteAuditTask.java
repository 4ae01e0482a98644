/*
 * Captures every argument of one site-audit operation in its constructor and keeps them in fields
 * for the background step, which yields an MciResult. The ten arguments other than the Context
 * match UserWebParam.paraPostSiteJoinAudit in name and order.
 */
package com.android.SYKnowingLife.Extend.User.WebEntity;

import android.content.Context;
import android.os.AsyncTask;

import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;

/**
 * 基地入组审核操作接口异步 PostHvSiteAudit
 * 
 */
public class PostSiteAuditTask extends AsyncTask<Void, Void, MciResult> {
	private Context context;

	// 基地编号
	private String siteCode;

	// 用户id
	private int uid;

	// 基地码
	private String serialNo;

	// 试吃试喝月份
	private int tryMonths;

	// 针对基地授予权限编码
	private int rightCode;

	// 入组用户组
	private String groupId;

	// 针对用户组授予的权限
	private int groupRightCode;
	// 操作类型:
	// 1：审核通过（团队成员入团又未申请会员注册，则同时进行会员注册，并设置其用户名、密码）
	// 2：审核拒绝；
	// 3：期限调整
	// 4：用户移除
	// 5：取消审核拒绝的用户的身份
	int opType;

	// 操作类型为1且当前接口尚无基地用户时，此项必填：
	// 0：默认用户（由系统自动生成账户，入住或参观用户）；
	// 1：手机用户（需开通手机App账户，用户填写、修改、编辑的各项信息受到指定后方可保存）
	// 2：管理账户（对该基地具有管理权限吗，相应员工填写的各项信息非手机用户不显示）
	int bindState;

	// 审核意见（针对操作类型2）
	String reviewOpinion;

	/**
	 * Stores each argument as given, with no checks. Six of the parameters are int, so passing uid
	 * and tryMonths in swapped positions, for example, still compiles without error. The fields
	 * for opType, bindState and reviewOpinion have no access modifier, so other classes in this
	 * package can read them.
	 */
	public PostSiteAuditTask(Context context, String siteCode, int uid, String serialNo, int tryMonths, int rightCode, String groupId, int groupRightCode,
			int opType, int bindState, String reviewOpinion) {
		this.context = context;
		this.siteCode = siteCode;
		this.uid = uid;
		this.serialNo = serialNo;
		this.tryMonths = tryMonths;
		this.rightCode = rightCode;
		this.groupId = groupId;
		this.groupRightCode = groupRightCode;
		this.opType = opType;
		this.bindState = bindState;
		this.reviewOpinion = reviewOpinion;

	}

	@Override
	protected MciResult doInBackground(Void... params) {
		return null;
	}
}
