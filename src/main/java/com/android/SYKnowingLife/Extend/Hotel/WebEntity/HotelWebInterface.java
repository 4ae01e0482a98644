package com.android.SYKnowingLife.Extend.Hotel.WebEntity;

/**
 * <p>
 * Description: 会员相关服务接口<br>
 */
public class HotelWebInterface
{
    /**
     * 获取我的酒店列表
     */
    public final static String METHOD_GET_Hv_MyHotelList = "GetHvMyHotelList";

    /**
     * 获取特产列表
     */
    public final static String METHOD_GET_Hv_ExhibitionList = "GetHvExhibitionList";

    /**
     * 获取首页的各个酒店馆的酒店列表(1榜首，2精品，3热点)
     */
    public final static String METHOD_GET_Hv_VillageExhibitionList = "GetHvVillageExhibitionList";

    /**
     * 获取特产详情
     */
    public final static String METHOD_GetHvExhibitionDetail = "GetHvExhibitionDetail";

    /**
     * 获取酒店详情
     */
    public final static String METHOD_GetHvHotelDetail = "GetHvHotelDetail";

    /**
     * 获取酒店类型数据
     */
    public final static String METHOD_GetHvHotelTypes = "GetHvHotelTypes";

    /**
     * 搜索酒店
     */
    public final static String METHOD_SearchHvHotel = "SearchHvHotel";

    /**
     * 获取我的订单
     */
    public final static String METHOD_GetHvMyHotelOrders = "GetHvMyHotelOrders";

    /**
     * 下订单
     */
    public static final String METHOD_PostHvOrder = "PostHvHotelOrder";

    // ********************************租户管理数据接口*******************************************//

    /**
     * 添加租户资料
     */
    public final static String METHOD_Post_AddHvTenant = "PostAddHvTenant";

    /**
     * 编辑租户资料
     */
    public final static String METHOD_Post_EditHvTenant = "PostEditHvTenant";

    /**
     * 租户列表
     */
    public final static String METHOD_Get_HvTenantList = "GetHvTenantList";

    /**
     * 删除租户资料
     */
    public final static String METHOD_Post_DelHvTenant = "PostDelHvTenant";

    /**
     * 获取特产订单列表
     */
    public final static String METHOD_GetHvHotelOrderList = "GetHvHotelOrderList";

    /**
     * 获取特产订单详情
     */
    public final static String METHOD_GetHvHotelOrderDetail = "GetHvHotelOrderDetail";

    // ********************************支付数据接口*******************************************//

    /**
     * 支付订单
     */
    public final static String METHOD_PostHvHotelPayment = "PostHvHotelPayment";

    /**
     * 支付结果处理
     */
    public final static String METHOD_PostHvHotelPaymentResultHandler = "PostHvHotelPaymentResultHandler";

    // ********************************处理商家服务类*******************************************//

    /**
     * 确认订单
     */
    public final static String METHOD_PostHvConfirmHotelOrder = "PostHvConfirmHotelOrder";

    /**
     * 取消订单
     */
    public final static String METHOD_PostHvCancelHotelOrder = "PostHvCancelHotelOrder";

}
