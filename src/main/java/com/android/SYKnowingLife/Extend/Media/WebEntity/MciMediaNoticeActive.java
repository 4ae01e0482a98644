/*
 * Describes an activity notice: it adds sign-up rules and state to the text notice fields
 * inherited from MciMediaNoticeText. It holds the phase, several times as plain strings, a fee
 * mode, flags for using items, prices and stock, limits per person, and the list LAddItems of
 * selectable MciMediaNoticeActiveItem entries. The getters and setters only store and return
 * values; no limit or phase is checked here. The class implements Serializable with a fixed id, so
 * it can be written as one object graph that includes the item list.
 */
package com.android.SYKnowingLife.Extend.Media.WebEntity;

import java.io.Serializable;
import java.util.List;

public class MciMediaNoticeActive extends MciMediaNoticeText implements
		Serializable {

	/**
	 * Serializing this object also serializes LAddItems, which works because
	 * MciMediaNoticeActiveItem is Serializable, but the List implementation stored there must be
	 * serializable too.
	 */
	private static final long serialVersionUID = 8014749320116049783L;

	/**
	 * FActSite is a separate field from FToSite, and each has its own accessors.
	 */
	private String FActSite;

	// / 活动阶段 0：未开始， 1：报名阶段，2：取消阶段，3：活动结束，
	private int FActStatus;

	// / 人均消费点数
	private int FAverage;

	// / 取消原因说明
	private String FCancelReason;

	// / 确认人以及联系方式
	private String FContact;

	// / 报名截止时间
	private String FEndTime;

	// / 收费模式
	private int FFeeMode;

	// / 是否已取消报名
	private boolean FIsCancel;

	// / 是否第一次投票
	private boolean FIsFirstVote;

	// / 是否使用地址项
	private boolean FIsUseItem;

	// / 是否使用价格项
	private boolean FIsUsePrice;

	// / 是否使用计数器
	private boolean FIsUseStock;

	// / 地址说明项名称
	private String FItemMemo;

	// / 地址是否可自定义 0：不可自定义，1：可追加，2：用户自定义
	/// 增加第3选择，用户选择中不选中任何信息
	private int FItemMode;

	// / 单人最多追加个数
	private int FMaxCount;

	// / 单人最多选择几项
	private int FMaxSelect;
	
	// / 签到时间
	private String FSignTime;
	

	// / 开始签到时间
	private String FStartTime;

	// / 确认报名次数
	private int FSureCount;

	// / 活动地点
	private String FToSite;

	// / 活动时间
	private String FToTime;

	// / 自带数据
	private String FTransport;

	// / 要征询地点
	private List<MciMediaNoticeActiveItem> LAddItems;

	public String getFSignTime() {
		return FSignTime;
	}

	public void setFSignTime(String fSignTime) {
		FSignTime = fSignTime;
	}

	public String getFActSite() {
		return FActSite;
	}

	public void setFActSite(String fActSite) {
		FActSite = fActSite;
	}

	/**
	 * The value is stored as given; nothing here limits it to the phases listed at the field.
	 */
	public int getFActStatus() {
		return FActStatus;
	}

	public void setFActStatus(int fActStatus) {
		FActStatus = fActStatus;
	}

	public int getFAverage() {
		return FAverage;
	}

	public void setFAverage(int fAverage) {
		FAverage = fAverage;
	}

	public String getFCancelReason() {
		return FCancelReason;
	}

	public void setFCancelReason(String fCancelReason) {
		FCancelReason = fCancelReason;
	}

	public String getFContact() {
		return FContact;
	}

	public void setFContact(String fContact) {
		FContact = fContact;
	}

	public String getFEndTime() {
		return FEndTime;
	}

	public void setFEndTime(String fEndTime) {
		FEndTime = fEndTime;
	}

	public int getFFeeMode() {
		return FFeeMode;
	}

	public void setFFeeMode(int fFeeMode) {
		FFeeMode = fFeeMode;
	}

	public boolean isFIsCancel() {
		return FIsCancel;
	}

	public void setFIsCancel(boolean fIsCancel) {
		FIsCancel = fIsCancel;
	}

	public boolean isFIsFirstVote() {
		return FIsFirstVote;
	}

	public void setFIsFirstVote(boolean fIsFirstVote) {
		FIsFirstVote = fIsFirstVote;
	}

	public boolean isFIsUseItem() {
		return FIsUseItem;
	}

	public void setFIsUseItem(boolean fIsUseItem) {
		FIsUseItem = fIsUseItem;
	}

	public boolean isFIsUsePrice() {
		return FIsUsePrice;
	}

	public void setFIsUsePrice(boolean fIsUsePrice) {
		FIsUsePrice = fIsUsePrice;
	}

	public boolean isFIsUseStock() {
		return FIsUseStock;
	}

	public void setFIsUseStock(boolean fIsUseStock) {
		FIsUseStock = fIsUseStock;
	}

	public String getFItemMemo() {
		return FItemMemo;
	}

	public void setFItemMemo(String fItemMemo) {
		FItemMemo = fItemMemo;
	}

	/**
	 * Int fields such as this default to 0 until set, so an object that was never filled reads as
	 * mode 0.
	 */
	public int getFItemMode() {
		return FItemMode;
	}

	public void setFItemMode(int fItemMode) {
		FItemMode = fItemMode;
	}

	public int getFMaxCount() {
		return FMaxCount;
	}

	public void setFMaxCount(int fMaxCount) {
		FMaxCount = fMaxCount;
	}

	public int getFMaxSelect() {
		return FMaxSelect;
	}

	public void setFMaxSelect(int fMaxSelect) {
		FMaxSelect = fMaxSelect;
	}

	public String getFStartTime() {
		return FStartTime;
	}

	public void setFStartTime(String fStartTime) {
		FStartTime = fStartTime;
	}

	public int getFSureCount() {
		return FSureCount;
	}

	public void setFSureCount(int fSureCount) {
		FSureCount = fSureCount;
	}

	public String getFToSite() {
		return FToSite;
	}

	public void setFToSite(String fToSite) {
		FToSite = fToSite;
	}

	public String getFToTime() {
		return FToTime;
	}

	public void setFToTime(String fToTime) {
		FToTime = fToTime;
	}

	public String getFTransport() {
		return FTransport;
	}

	public void setFTransport(String fTransport) {
		FTransport = fTransport;
	}

	/**
	 * Returns the stored reference, which is null until set; a caller that edits the list changes
	 * this notice's items.
	 */
	public List<MciMediaNoticeActiveItem> getLAddItems() {
		return LAddItems;
	}

	/**
	 * Stores the list reference as given rather than a copy.
	 */
	public void setLAddItems(List<MciMediaNoticeActiveItem> lAddItems) {
		LAddItems = lAddItems;
	}

}
