/*
 * Describes one hotel in full and extends MciHvHotelList, so it also carries the price, original
 * price, score, and collection and remark counts declared further up that chain. On top of that it
 * holds the owning hall and its custodian, several text sections, size and capacity numbers,
 * equipment, images, visitor remarks and two rule lists. Every accessor stores or returns its
 * field directly. The list setters keep the given reference, so editing a list after setting it
 * edits this object's state.
 */
package com.android.SYKnowingLife.Extend.Hotel.bean;

import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.MciHvRemarkItem;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvImage;

import java.util.List;

public class MciHvHotelDetail extends MciHvHotelList {
    // 酒店详细ID
    private String FEID;
    // 所属展览馆ID
    private String FVID;
    /**
     * Stored apart from FVID, so setting one never updates the other.
     */
    private String FVName;
    // 是否收藏
    private boolean FIsCollect;
    //游客评价
    private List<MciHvRemarkItem> LRemarkItems;
    // 展览馆管理人ID
    private String FCustodianID;
    // 展览馆管理人电话
    private String FCustodianPhone;
    //主人推荐
    private String FTravel;
    //酒店规矩
    private String FHouse;
    //注意事项
    private String FRight;
    //互动环节
    private String FInteraction;
    //酒店优惠信息
    private String FDiscountInfo;
    //主标题
    private String FTitle;
    // 副标题
    private String FSummary;
    // 酒店介绍
    private String FDescription;
    // 酒店地址
    private String FAddress;
    // 酒店周边介绍
    private String FAbout;
    // 酒店内容面积
    private int FAcreage;
    //设置房间数
    private int FRooms;
    //房间总床位
    private int FBeds;
    //总体可入住人数
    private int FPeoples;
    //房屋类型
    private String FHouseType;
    //最晚离开时间
    private String FLevaeTime;
    //酒店总体设备列表
    private List<MciHvEquipment> FEquipment;
    //展览馆管理人姓名
    private String FCustodianName;
    //展览馆管理人头像
    private String FCustodianUrl;
    //酒店图片
    private List<MciHvImage> LImages;
    //优惠列表
    private List<MciHotelRule> LHotelRule;
    //详细条款
    private List<MciHotelRule> LHotelRuleAbout;

    /**
     * LHotelRule and LHotelRuleAbout hold the same element type, MciHotelRule, and no code here
     * sorts entries between them by each rule's FIsAbout flag; whoever fills the bean decides
     * which list a rule goes in.
     */
    public List<MciHotelRule> getLHotelRule() {
        return LHotelRule;
    }

    public void setLHotelRule(List<MciHotelRule> LHotelRule) {
        this.LHotelRule = LHotelRule;
    }

    public List<MciHotelRule> getLHotelRuleAbout() {
        return LHotelRuleAbout;
    }

    public void setLHotelRuleAbout(List<MciHotelRule> LHotelRuleAbout) {
        this.LHotelRuleAbout = LHotelRuleAbout;
    }

    public String getFVID() {
        return FVID;
    }

    public void setFVID(String FVID) {
        this.FVID = FVID;
    }

    public String getFVName() {
        return FVName;
    }

    public void setFVName(String FVName) {
        this.FVName = FVName;
    }

    public String getFEID() {
        return FEID;
    }

    public void setFEID(String FEID) {
        this.FEID = FEID;
    }

    /**
     * Reads false until the setter runs, because the field has no initializer.
     */
    public boolean isFIsCollect() {
        return FIsCollect;
    }

    public void setFIsCollect(boolean FIsCollect) {
        this.FIsCollect = FIsCollect;
    }

    /**
     * The element type MciHvRemarkItem is imported from the buyCommodity package, so remarks here
     * have the same shape as that module's remark items.
     */
    public List<MciHvRemarkItem> getLRemarkItems() {
        return LRemarkItems;
    }

    public void setLRemarkItems(List<MciHvRemarkItem> LRemarkItems) {
        this.LRemarkItems = LRemarkItems;
    }

    /**
     * FCustodianID, FCustodianPhone, FCustodianName and FCustodianUrl are four independent
     * strings; setting one leaves the others as they were.
     */
    public String getFCustodianID() {
        return FCustodianID;
    }

    public void setFCustodianID(String FCustodianID) {
        this.FCustodianID = FCustodianID;
    }

    public String getFCustodianPhone() {
        return FCustodianPhone;
    }

    public void setFCustodianPhone(String FCustodianPhone) {
        this.FCustodianPhone = FCustodianPhone;
    }

    public String getFDiscountInfo() {
        return FDiscountInfo;
    }

    public void setFDiscountInfo(String FDiscountInfo) {
        this.FDiscountInfo = FDiscountInfo;
    }

    /**
     * The element type MciHvImage comes from the CulturalHall package, the same type
     * MciHvExhibitionDetail uses for its images.
     */
    public List<MciHvImage> getLImages() {
        return LImages;
    }

    public void setLImages(List<MciHvImage> LImages) {
        this.LImages = LImages;
    }

    /**
     * FHouse, FRight, FInteraction and FTravel are separate text sections held as raw strings,
     * with no markup handling here.
     */
    public String getFHouse() {
        return FHouse;
    }

    public void setFHouse(String FHouse) {
        this.FHouse = FHouse;
    }

    public String getFRight() {
        return FRight;
    }

    public void setFRight(String FRight) {
        this.FRight = FRight;
    }

    public String getFInteraction() {
        return FInteraction;
    }

    public void setFInteraction(String FInteraction) {
        this.FInteraction = FInteraction;
    }

    public String getFTravel() {
        return FTravel;
    }

    public void setFTravel(String FTravel) {
        this.FTravel = FTravel;
    }

    public String getFTitle() {
        return FTitle;
    }

    public void setFTitle(String FTitle) {
        this.FTitle = FTitle;
    }

    public String getFSummary() {
        return FSummary;
    }

    public void setFSummary(String FSummary) {
        this.FSummary = FSummary;
    }

    public String getFDescription() {
        return FDescription;
    }

    public void setFDescription(String FDescription) {
        this.FDescription = FDescription;
    }

    public String getFAddress() {
        return FAddress;
    }

    public void setFAddress(String FAddress) {
        this.FAddress = FAddress;
    }

    public String getFAbout() {
        return FAbout;
    }

    public void setFAbout(String FAbout) {
        this.FAbout = FAbout;
    }

    /**
     * FAcreage, FRooms, FBeds and FPeoples are plain ints that read 0 until set. Nothing here
     * checks that beds cover people or rooms cover beds, so any combination is kept, negatives
     * included.
     */
    public int getFAcreage() {
        return FAcreage;
    }

    public void setFAcreage(int FAcreage) {
        this.FAcreage = FAcreage;
    }

    /**
     * Unlike the other list fields this one has no L prefix, so its accessors are getFEquipment
     * and setFEquipment; each MciHvEquipment entry carries its own count and main marker.
     */
    public List<MciHvEquipment> getFEquipment() {
        return FEquipment;
    }

    public void setFEquipment(List<MciHvEquipment> FEquipment) {
        this.FEquipment = FEquipment;
    }

    public String getFCustodianName() {
        return FCustodianName;
    }

    public void setFCustodianName(String FCustodianName) {
        this.FCustodianName = FCustodianName;
    }

    public String getFCustodianUrl() {
        return FCustodianUrl;
    }

    public void setFCustodianUrl(String FCustodianUrl) {
        this.FCustodianUrl = FCustodianUrl;
    }

    public int getFRooms() {
        return FRooms;
    }

    public void setFRooms(int FRooms) {
        this.FRooms = FRooms;
    }

    public int getFBeds() {
        return FBeds;
    }

    public void setFBeds(int FBeds) {
        this.FBeds = FBeds;
    }

    public int getFPeoples() {
        return FPeoples;
    }

    public void setFPeoples(int FPeoples) {
        this.FPeoples = FPeoples;
    }

    public String getFHouseType() {
        return FHouseType;
    }

    public void setFHouseType(String FHouseType) {
        this.FHouseType = FHouseType;
    }

    /**
     * Leave time is kept as text; no format is parsed or enforced, so writers and readers must use
     * the same one.
     */
    public String getFLevaeTime() {
        return FLevaeTime;
    }

    public void setFLevaeTime(String FLevaeTime) {
        this.FLevaeTime = FLevaeTime;
    }
}
