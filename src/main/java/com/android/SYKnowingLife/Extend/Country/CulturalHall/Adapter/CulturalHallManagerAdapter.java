/*
 * Binds a list of CulturalHallInfo activities into manager rows and lets each row change that
 * activity's state on the server. getView fills a recycled Holder with the title image, the time
 * range cut to minutes, the address with the site name highlighted, the attention and comment
 * counts and a scope label, and picks the action icon by state. The action button either asks for
 * confirmation first (state 1) or calls changeState at once. changeState turns the state into a
 * request type, sends it through KLApplication.doRequest with the PostHvChangeState method and its
 * parameter names, shows a toast and, on success, sends message 1 to the owner's handler. Tapping
 * a row opens the publish screen or the details screen, chosen by the state stored in that row's
 * Holder.
 */
package com.android.SYKnowingLife.Extend.Country.CulturalHall.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Views.AppBaseDialog;
import com.android.SYKnowingLife.Core.Utils.ImageLoaderUtil;
import com.android.SYKnowingLife.Core.Utils.SharedPreferencesUtil;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.CulturalHalWebParam;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.CulturalHallInfo;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.CulturalHallWebInterface;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.ui.CulturalHallDetailsActivity;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.ui.CulturalHallPublishActivity;
import com.android.SYKnowingLife.KLApplication;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Acts as its own row click listener: getView sets it on every row, and onClick reads the row's
 * Holder back from the view tag.
 */
public class CulturalHallManagerAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Gets empty message 1 after a state change succeeds.
	 */
	private Handler mHandler;
	private Context mContext;
	private List<CulturalHallInfo> mList;
	/**
	 * Shared by getView, the action button, the delete dialog and changeState. changeState and its
	 * response callback read whatever value was written last.
	 */
	private int state;
	/**
	 * Kept in a field so the dialog's own negative callback can dismiss it.
	 */
	private AppBaseDialog dialog;
	public CulturalHallManagerAdapter(Context context,List<CulturalHallInfo> list,Handler handler) {
		this.mContext = context;
		this.mList = list;
		this.mHandler=handler;
	}
	/**
	 * @param list
	 * 设置适配器数据
	 */
	public void notifyDataSetChanged(List<CulturalHallInfo> list) {
		// Keeps the given list itself, not a copy, so later addList calls append into the caller's
		// list.
		this.mList = list;
		notifyDataSetChanged();
	}

	/**
	 * 为适配器添加数据
	 * @param list
	 */
	public void addList(List<CulturalHallInfo> list) {
		mList.addAll(list);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			// Inflated with no parent, so loadView sets the row's layout params itself.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.culturalhall_manager_list_item, null);
			loadView(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final CulturalHallInfo info = mList.get(position);
		imageLoader(info.getFTitleImgUrl(), holder,R.drawable.xfxc_icon02);
		// id and state are copied into the recycled Holder on every bind. This makes onClick see
		// this item, not the one the view showed before.
		holder.id = info.getId();
		holder.state=info.getFState();
		holder.attention.setText(info.getFAttentionCount()+"");
		holder.comment.setText(info.getFRemarkCount()+"");
		String addressName = getAddressName(info.getReRName(), info.getFSName());
		// FSName is matched literally and wrapped in an HTML font tag,
		// so only that part of the address is blue. For example, ReRName "A.B" with FSName "C"
		// gives "B C" with "C" highlighted.
		holder.address.setText(info.getFSName() == null ? addressName : Html.fromHtml(addressName.replace(info.getFSName(), "<font color='#0c80e8'>"+info.getFSName()+"</font>")));
		holder.time.setText(getTime(info.getFStartTime())+" 至 "+getTime(info.getFEndTime()));
		holder.title.setText(info.getFTitle());
		state = info.getFState();
		// State 1 gets the delete icon, 2 the suspend icon and any other value the write icon.
		// changeState uses the same three-way split to pick the request type.
		if (state == 1) {
			holder.del.setBackgroundResource(R.drawable.btn_smartinfo_delete);
		}else if (state == 2) {
			holder.del.setBackgroundResource(R.drawable.btn_smartinfo_suspend);
		}else {
			holder.del.setBackgroundResource(R.drawable.btn_smartinfo_write);
		}
		isVisibleView(holder, state);
	
		holder.fanwei.setVisibility(View.VISIBLE);
		// Show type 0 and 1 each get their own label; any other value leaves the text as it was.
		if (info.getFShowType()==0) {
			holder.fanwei.setText("公开");
		} else if(info.getFShowType()==1){
			holder.fanwei.setText("本村");
		}
		
		holder.del.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reads the item's state again at click time, because binding other rows may have
				// overwritten the shared field since this row was bound.
				state=info.getFState();
				// State 1 asks for confirmation first; every other state sends the change at once.
				if (state==1) {
					showDialog(info.getId());
				}else{
					changeState(info.getId());
				}
				
			}
		});
		convertView.setOnClickListener(this);
		return convertView;
	}
	/**
	 * 加载控件
	 * @param holder
	 * @param view
	 */
	private void loadView(Holder holder, View view) {
		holder.rl = (RelativeLayout) view.findViewById(R.id.culturalhall_list_item_rl);
		// Row height comes from getHight and is half the screen width, for example 540 px on a
		// screen 1080 px wide.
		holder.rl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, getHight()));
		holder.img = (ImageView) view.findViewById(R.id.culturalhall_list_item_img);
		holder.title = (TextView) view.findViewById(R.id.culturalhall_list_item_tv_title);
		holder.time=(TextView) view.findViewById(R.id.culturalhall_list_item_tv_time);
		holder.address = (TextView) view.findViewById(R.id.culturalhall_list_item_tv_address);
		holder.ll=(LinearLayout) view.findViewById(R.id.culturalhall_list_item_ll);
		holder.attention = (TextView) view.findViewById(R.id.culturalhall_list_item_tv_attention);
		holder.comment = (TextView) view.findViewById(R.id.culturalhall_list_item_tv_comment);
		holder.fanwei = (TextView) view.findViewById(R.id.culturalhall_list_item_tv_fanwei);
		holder.del = (ImageView) view.findViewById(R.id.culturalhall_list_item_tv_del);
	}

	/**
	 * @param url
	 * @param holder
	 * @param def_id
	 *             加载图片 
	 */
	private void imageLoader(String url, Holder holder,int def_id) {
		ImageLoader.getInstance().displayImage(url, holder.img, ImageLoaderUtil.getInstance().getDisplayOptions(def_id));
	}

	/**
	 * @param time
	 * @return
	 * 处理时间格式（截取到分）
	 */
	private String getTime(String time){
		// Cuts at the last colon, so "08:30:00" becomes "08:30". A null time is returned as is.
		if (time!=null) {
			int indexOf = time.lastIndexOf(":");
			time=time.substring(0, indexOf);
		}
		return time;
	}
	
	/**
	 * @param reName
	 * @param fSName
	 * @return
	 * 处理地址
	 */
	private String getAddressName(String reName,String fSName){
		// Only the text after the first dot is kept, and only when that dot is past index 0. For
		// example, "X.Y.Z" with fSName "W" gives "Y.Z W".
		int indexOf = reName.indexOf(".");
		if (indexOf>0) {
			reName=reName.substring(indexOf+1, reName.length());
		}
		String addressName = reName+" "+fSName;
		return addressName;
	}
	
	
	/**
	 * @param holder
	 * @param state
	 *           根据状态显示隐藏控件
	 */
	private void isVisibleView(Holder holder,int state){
		// State 1 shows the scope label and hides ll; every other state shows ll and hides the
		// label.
		if (state==1) {
			holder.fanwei.setVisibility(View.VISIBLE);
			holder.ll.setVisibility(View.GONE);
		}else{
			holder.ll.setVisibility(View.VISIBLE);
			holder.fanwei.setVisibility(View.GONE);
		}
	}
	/**
	 * @return 控件高度
	 */
	private int getHight(){
		// mContext must be an Activity for this cast to work. Integer math rounds an odd width
		// down, so 1081 gives 540.
		int hight=((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth()* 1 / 2;
		return hight;
	}
	
	/**
	 * 修改活动状态
	 * @param id
	 */
	private void changeState(String id){
		// Maps the shared state to a request type: 1 becomes 4, 2 becomes 3 and anything else
		// becomes 2. The success toasts below call these delete, pause and publish.
		int type;
		if (state==1) {
			type=4;
		}else if (state==2) {
			type=3;
		}else{
			type=2;
		}
		// Values are in the same order as the names in paraparaPostHvChangeState: id first, then
		// type.
		Object[] paraValues={id,type};
		
		KLApplication.getInstance().doRequest(mContext, CulturalHallWebInterface.METHOD_Post_HvChangeState, CulturalHalWebParam.paraparaPostHvChangeState, paraValues,
				new Response.Listener<MciResult>() {

					@Override
					public void onResponse(Object tag, MciResult t) {
					  if (t.getSuccess()) {
						if (state==1) {
							ToastUtils.showMessage("删除成功");
						}else if (state==2) {
							ToastUtils.showMessage("暂停成功");
						}else{
							ToastUtils.showMessage("发布成功");
						}
						// Message 1 is sent only on success. On failure the server's message is
						// toasted if it is not empty.
						mHandler.sendEmptyMessage(1);
					}else {
							if (!TextUtils.isEmpty(t.getMsg())) {
								ToastUtils.showMessage(t.getMsg());
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(Object tag, VolleyError error) {			
					}
				});
	}
	@Override
	public void onClick(View v) {
		// The tag is the Holder set in getView, so it carries the id and state from this row's
		// last bind.
		Holder holder=(Holder) v.getTag();
		Intent intent=new Intent();
		intent.putExtra("id", holder.id);
		intent.putExtra("sname", holder.sName);
		// State 1 saves the isFromActivityManager flag and opens the publish screen. Other states
		// open the details screen with isManagerType 1.
		if (holder.state==1) {
			SharedPreferencesUtil.setBooleanValueByKey("isFromActivityManager", true);
			intent.setClass(mContext, CulturalHallPublishActivity.class);
		}else{
			intent.putExtra("isManagerType", 1);
			intent.setClass(mContext, CulturalHallDetailsActivity.class);
		}
		mContext.startActivity(intent);
	}
	/**
	 * Caches the row's views, looked up once in loadView, plus the bound item's id and state.
	 */
	class Holder {
		RelativeLayout rl;
		ImageView img;
		TextView title;
		TextView time;
		TextView address;
		LinearLayout ll;
		TextView attention;
		TextView comment;
		TextView fanwei;
		ImageView del;
		String id;
		int state;
		String sName;
	}
	
	/**
	 * Confirms a delete. The positive choice sets the shared state to 1 first, so changeState
	 * sends type 4 and the response toasts a delete.
	 */
	private void showDialog(final String id) {
		dialog = new AppBaseDialog(mContext, "提示", R.style.MyDialog, "确定删除？",
				"确定", "取消", new AppBaseDialog.DialogListener() {
					@Override
					public void onPositive() {
						state=1;
						changeState(id);

					}
					@Override
					public void onNegative() {
						dialog.dismiss();
					}
				});
		dialog.show();
	}
}
