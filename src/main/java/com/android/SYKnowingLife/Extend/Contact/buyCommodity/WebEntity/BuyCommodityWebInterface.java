package com.android.SYKnowingLife.Extend.Contact.buyCommodity.WebEntity;

/** 
* @ClassName: BuyCommodityWebInterface 
* @Description: Web
*/
public class BuyCommodityWebInterface {
	/**
	 * 购物车品牌好货和促销精选结算接口
	 */
	public static final String  Post_HvOrder="PostHvOrder";
	/**
	 * 品牌好货和促销精选获取列表接口
	 */
	public static final String  Get_HvBrandsOrder_List="GetHvBrandsOrderList";
	/**
	 * 获取有品牌好货的品牌列表
	 */
	public static final String Get_HvMyBrand_List="GetHvMyBrandList";
	/**
	 * 获取有促销精选的品牌列表
	 */
	public static final String Get_HvMySpecial_List="GetHvMySpecialList";
	/**
	 * 品牌好货和促销精选订单查看接口
	 */
	public static final String Get_HvOrderDetail="GetHvOrderDetail";
	/**
	 * 品牌好货和促销精选订单取消接口
	 */
	public static final String Post_HvCancelOrder="PostHvCancelOrder";
	/**
	 * 品牌好货和促销精选订单确认接口（收货）
	 */
	public static final String Post_HvConfirmOrder="PostHvConfirmOrder";
	/**
	 * 支付接口
	 */
	public static final String Post_HvPayment="PostHvPayment";
	/**
	 * 添加地址接口
	 */
	public static final String Post_HvAddAddress="PostHvAddAddres";
	/**
	 * 获取地址列表接口
	 */
	public static final String Get_HvAddress_List="GetHvAddressList";
	/**
	 * 设置默认地址接口
	 */
	public static final String Post_HvSetDefaultAddrs="PostHvSetDefaultAddrs";
	/**
	 * 删除地址接口
	 */
	public static final String Post_HvDeleteAddress="PostHvDeleteAddress";
	/**
	 * 支付结果确认接口
	 */
	public static final String Post_HvPaymentResultcConfirmed="PostHvPaymentResultcConfirmed";
	/**
	 * 发表评论
	 */
	public static final String Post_PostHvComment="PostHvComment";
	
	

}
