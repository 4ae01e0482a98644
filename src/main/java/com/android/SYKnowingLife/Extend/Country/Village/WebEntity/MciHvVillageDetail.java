/*
 * Holds the full record for one village. On top of the list fields it inherits from
 * MciHvVillageList, it adds village and hotel counts, one hotel record, a recommend flag, two
 * coordinates, body text, a video id, an image list and a brand record. Every accessor only reads
 * or writes its field, with no checks or copies.
 */
package com.android.SYKnowingLife.Extend.Country.Village.WebEntity;

import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.MciHvBrandBase;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvImage;
import com.android.SYKnowingLife.Extend.Hotel.bean.MciHvHotelBase;

import java.util.List;

/**
 * Description: 村庄详细类<br/> 
 */
public class MciHvVillageDetail extends MciHvVillageList {

	private int FVillageCount;
	private int FHotelCount;
	private MciHvHotelBase HotelData;
	private boolean FIsRecommend;// 0非推荐，1推荐
	/**
	 * FLon and FLat default to 0.0 when never set.
	 */
	private double FLon;
	private double FLat;
	private String FContent;
	private String FVideoID;
	/**
	 * Null unless set; getLImages hands back this same list object, so changes made through it
	 * change the record.
	 */
	private List<MciHvImage> LImages;
	/**
	 * Brand record typed MciHvBrandBase; like every object field in this class, it starts as null.
	 */
	private MciHvBrandBase SpecialData;

	public MciHvHotelBase getHotelData() {
		return HotelData;
	}

	public void setHotelData(MciHvHotelBase hotelData) {
		HotelData = hotelData;
	}

	public int getFHotelCount() {
		return FHotelCount;
	}

	public void setFHotelCount(int fHotelCount) {
		FHotelCount = fHotelCount;
	}

	public boolean isFIsRecommend() {
		return FIsRecommend;
	}

	public void setFIsRecommend(boolean fIsRecommend) {
		FIsRecommend = fIsRecommend;
	}

	public double getFLon() {
		return FLon;
	}

	public void setFLon(double fLon) {
		FLon = fLon;
	}

	public double getFLat() {
		return FLat;
	}

	public void setFLat(double fLat) {
		FLat = fLat;
	}

	public String getFContent() {
		return FContent;
	}

	public void setFContent(String fContent) {
		FContent = fContent;
	}

	public String getFVideoID() {
		return FVideoID;
	}

	public void setFVideoID(String fVideoID) {
		FVideoID = fVideoID;
	}

	public List<MciHvImage> getLImages() {
		return LImages;
	}

	public void setLImages(List<MciHvImage> lImages) {
		LImages = lImages;
	}

	public MciHvBrandBase getSpecialData() {
		return SpecialData;
	}

	public void setSpecialData(MciHvBrandBase specialData) {
		SpecialData = specialData;
	}

	public int getFVillageCount() {
		return FVillageCount;
	}

	public void setFVillageCount(int fVillageCount) {
		FVillageCount = fVillageCount;
	}

}
