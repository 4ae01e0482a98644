/*
 * Shows a one-column category dropdown whose first row is a built-in 全部分类 entry with an empty id,
 * followed by the McHvType list the caller supplies. Each constructor and getData rebuild
 * allTypeItems the same way and then call init. init inflates the layout, lists the names through
 * a TextAdapter and sizes the list. A tap stores the row's name in showText and passes its name
 * and id to the OnSelectListener.
 */
package com.android.SYKnowingLife.Extend.Country.CountryIndustry.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.KnowingLife.Core.Widget.Table.ViewBaseAction;
import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Core.Utils.ListUtils;
import com.android.SYKnowingLife.Extend.Contact.buyCommodity.bean.McHvType;
import com.android.SYKnowingLife.Extend.Country.CountryIndustry.Adapter.TextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉列表 --分类
 * 
 */
public class ViewMiddle extends RelativeLayout implements ViewBaseAction {

	/**
	 * Shown in place of the list when allTypeItems is empty.
	 */
	private ImageView mNoDataIma;// 无数据视图
	private OnSelectListener mOnSelectListener;//下拉列表单击事件监听
	private ListView mListView;
	private TextAdapter adapter;
	private List<McHvType> allTypeItems = new ArrayList<McHvType>();
	/**
	 * Returned by getShowText and replaced by the name of a tapped row while a listener is set.
	 */
	private String showText = "全部分类    ";

	public ViewMiddle(Context context, List<McHvType> list) {
		super(context);
		this.allTypeItems = addItem();
		// The supplied list must not be null, because ArrayList.addAll throws on null. Its items
		// follow the 全部分类 entry, so list index i sits at row i + 1.
		allTypeItems.addAll(list);
		init(context);

	}
	/**
	 * 添加"全部分类" type数据项
	 */

	// 添加"全部分类"
	private List<McHvType> addItem() {
		// A fresh list is made on each call, so the caller's list is never changed, only copied
		// from.
		List<McHvType> items = new ArrayList<McHvType>();
		McHvType mMcHvType = new McHvType();
		mMcHvType.setFName("全部分类");
		mMcHvType.setId("");
		items.add(mMcHvType);
		return items;
	}

	public ViewMiddle(Context context, AttributeSet attrs, List<McHvType> list) {
		super(context, attrs);
		this.allTypeItems = addItem();
		allTypeItems.addAll(list);
		init(context);
	}

	public ViewMiddle(Context context, AttributeSet attrs, int defStyle,
			List<McHvType> allTypeItems) {
		super(context, attrs, defStyle);
		this.allTypeItems = addItem();
		this.allTypeItems.addAll(allTypeItems);
		init(context);

	}

	public String getShowText() {
		return showText;
	}
    
	/**
	 * 为控件赋值
	 * @param mContext
	 * @param types
	 */
	public void getData(Context mContext, List<McHvType> types) {
		// The new types replace the old ones completely, with 全部分类 again first.
		this.allTypeItems = addItem();
		allTypeItems.addAll(types);
		// init inflates the list again, so the first one goes (else it lies under the new one)
		removeAllViews();
		init(mContext);
	}

	
	/**
	 * 初始化 控件
	 * @param context
	 */
	private void init(Context context) {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.view_distance, this, true);
		this.setBackgroundColor(getResources().getColor(R.color.white));

		mNoDataIma = (ImageView) findViewById(R.id.no_data);
		mListView = (ListView) findViewById(com.KnowingLife.Core.R.id.listView);
		// The adapter gets only the names, so the row positions it reports index back into
		// allTypeItems.
		List<String> allTypeName = new ArrayList<String>();
		// 获取type名称
		for (int i = 0; i < allTypeItems.size(); i++) {
			allTypeName.add(allTypeItems.get(i).getFName());
		}
		adapter = new TextAdapter(context, allTypeName, 0);
		adapter.setTextSize(17);
		mListView.setAdapter(adapter);
		if (allTypeItems.size() > 0) {// 有数据 显示ListView
			mNoDataIma.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		} else {// 无数据 显示默认图片
			mNoDataIma.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}

		// 动态设置List Hight值
		int height = ListUtils.getListHeight(adapter, mListView) * 5;
		if (allTypeItems.size() > 5) {
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, height);
			mListView.setLayoutParams(layoutParams);
		} else {
			// 按照内容动态更新Hight值
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			mListView.setLayoutParams(layoutParams);
		}

		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				// showText changes only while a listener is attached; without one, taps do
				// nothing.
				if (mOnSelectListener != null) {
					showText = allTypeItems.get(position).getFName();
					mOnSelectListener.getValue(allTypeItems.get(position)
							.getFName(), allTypeItems.get(position).getId());
				}

			}
		});
	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}

	//定义下拉列表item 单击事件
	public interface OnSelectListener {
		public void getValue(String showText, String mcHtyId);
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.mOnSelectListener = onSelectListener;
	}

}
