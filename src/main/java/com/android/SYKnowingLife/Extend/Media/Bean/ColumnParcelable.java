/*
 * Holds one site column (its name, id, code, type and order number, plus the owning site's name
 * and that site's column ordering mode) so it can be handed between Android components as a
 * Parcel. writeToParcel writes the seven fields in a fixed order, and CREATOR.createFromParcel
 * reads them back in that same order into a new instance. The two sequences must change together:
 * if one read is out of place, every later value lands in the wrong field or a read fails on a
 * type mismatch. getCreator returns the same CREATOR object.
 */
package com.android.SYKnowingLife.Extend.Media.Bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ColumnParcelable implements Parcelable {

	// 站点名称
	private String siteName = "";
	// 站点对应的栏目排序方式 1，置顶，2发布时间倒序,3,发布时间正序,4，发布人名称正序
	private int FOrderType = 1;
	// 栏目名称
	private String FName;
	// 是否置顶
	private int FOrderNo;
	// 栏目ID
	private String FSCID;
	// 栏目类型（开发使用）
	private int FType;
	// 栏目编码
	private String FSCode;

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public int getFOrderType() {
		return FOrderType;
	}

	public void setFOrderType(int fOrderType) {
		FOrderType = fOrderType;
	}

	public String getFName() {
		return FName;
	}

	public void setFName(String fName) {
		FName = fName;
	}

	public int getFOrderNo() {
		return FOrderNo;
	}

	public void setFOrderNo(int fOrderNo) {
		FOrderNo = fOrderNo;
	}

	public String getFSCID() {
		return FSCID;
	}

	public void setFSCID(String fSCID) {
		FSCID = fSCID;
	}

	public int getFType() {
		return FType;
	}

	public void setFType(int fType) {
		FType = fType;
	}

	public String getFSCode() {
		return FSCode;
	}

	public void setFSCode(String fSCode) {
		FSCode = fSCode;
	}

	/**
	 * Android finds this through the public static field named CREATOR, so the name and modifiers
	 * must stay as they are.
	 */
	public static final Parcelable.Creator<ColumnParcelable> CREATOR = new Creator<ColumnParcelable>() {
		public ColumnParcelable createFromParcel(Parcel source) {
			ColumnParcelable mMciColumn = new ColumnParcelable();
			mMciColumn.siteName = source.readString();
			mMciColumn.FOrderType = source.readInt();
			mMciColumn.FName = source.readString();
			mMciColumn.FOrderNo = source.readInt();
			mMciColumn.FSCID = source.readString();
			mMciColumn.FType = source.readInt();
			mMciColumn.FSCode = source.readString();
			return mMciColumn;
		}

		public ColumnParcelable[] newArray(int size) {
			return new ColumnParcelable[size];
		}
	};

	public static Parcelable.Creator<ColumnParcelable> getCreator() {
		return CREATOR;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written into the parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Strings and ints alternate here; createFromParcel must use readString and readInt in
		// exactly this pattern.
		dest.writeString(siteName);
		dest.writeInt(FOrderType);
		dest.writeString(FName);
		dest.writeInt(FOrderNo);
		dest.writeString(FSCID);
		dest.writeInt(FType);
		dest.writeString(FSCode);
	}
}
