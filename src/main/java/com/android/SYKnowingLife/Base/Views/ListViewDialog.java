/*
 * Dialog that walks a four-level area hierarchy (province, city, county, town) one level per step,
 * loading each level from AreaData and showing it in one ListView through a single adapter over a
 * shared list. The field s is the current level, 0 to 3, and select holds the chosen row at each
 * level. Row 0 at a level stands for the whole parent area: choosing it reports the parent's ID
 * and names. Results go to two optional callbacks, one with ID plus full and short name, one with
 * the ID only. In type 1 only a non-zero town row is accepted.
 */
package com.android.SYKnowingLife.Base.Views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.DataBase.AreaData;
import com.android.SYKnowingLife.Base.LocalBean.AreaInfo;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ListViewDialog extends Dialog implements View.OnClickListener{
	private Context mContext;
	private ListView mListView;
	private Button pButton;
	private Button nButton;
	private ImageView dBack;
	/**
	 * Adapter's backing list: levels are swapped in by clear and addAll, never by reassigning,
	 * because the adapter was built over this instance.
	 */
	private List<AreaInfo> list = new ArrayList<>();
	private ListViewDialogAdapter dAdapter;
	private List<AreaInfo> prAreaInfos = new ArrayList<>();//省份
	private List<AreaInfo> ciAreaInfos = new ArrayList<>();//城市
	private List<AreaInfo> coAreaInfos = new ArrayList<>();//区县
	private List<AreaInfo> toAreaInfos = new ArrayList<>();//镇
	private int s = 0;
	/**
	 * select[i] is the chosen row at level i; a level's entry is reset to 0 whenever its parent's
	 * choice changes, so that child list is reloaded.
	 */
	private int[] select = new int[4];
	/**
	 * rID, ReRName and ciName always hold the area to report if the dialog finishes now.
	 */
	private String rID = null;
	private String ReRName = "全部";
	private String ciName = "全部";
	/**
	 * Type 1 insists on a town-level choice; type 0 accepts any level, including row 0.
	 */
	private int type = 0;
	private DialogCallBack mDialogBack;
	private FilterOnCallBack mCallBack;
	public interface DialogCallBack{
		public void getName(String rId,String fullName,String name);
	}
	public interface FilterOnCallBack{
		public void filter(String rId);
	}
	/**
	 * Name-reporting mode; the filter callback stays null, so setFilter does nothing.
	 */
	public ListViewDialog(Context context,int type,DialogCallBack mCallBack) {
		super(context,R.style.MyDialog);
		this.mContext = context;
		this.type =type;
		this.mDialogBack = mCallBack;
	}

	/**
	 * Filter mode: type stays 0 and the name callback is null.
	 */
	public ListViewDialog(Context context,FilterOnCallBack mCallBack) {
		super(context,R.style.MyDialog);
		this.mContext = context;
		this.mCallBack = mCallBack;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commodity_mycustomdialog_layout);
		// init must run first, since initData uses the list view, buttons and adapter it creates.
		init();
		initData();
	}
	
	private void init() {
		mListView = (ListView)findViewById(R.id.mycustomdialog_lv);
		pButton = (Button)findViewById(R.id.mycustomdialog_previous);
		nButton = (Button)findViewById(R.id.mycustomdialog_next);
		dBack = (ImageView)findViewById(R.id.mycustomdialog_back);
	   	pButton.setVisibility(View.GONE);
		pButton.setOnClickListener(this);
		nButton.setOnClickListener(this);
		dBack.setOnClickListener(this);
		dAdapter = new ListViewDialogAdapter(mContext, list);
		
	}

	private void initData() {
		list.clear();
		s = 0;
		// Provinces are reloaded each time; the row at select[0], initially 0, is marked selected.
		prAreaInfos = AreaData.loadProvice("");
		prAreaInfos.get(select[0]).setSelect(true);
		list.addAll(prAreaInfos);
		mListView.setAdapter(dAdapter);
		mListView.setFocusable(true);
		// With row 0 selected the button reads "完成" (done) rather than "下一步" (next), as Next would
		// finish at once.
		if(select[0] == 0){
			nButton.setText("完成");
		}
		mListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(s == 0){
					// Tapping row 0 or a different row resets the child selection; retapping the
					// same non-zero row keeps it. Example: province 3 and city 2 chosen, go back,
					// tap province 3 again: select[1] stays 2 and the city list is not reloaded.
					if(position == 0 || select[s] != position)
						select[s + 1] = 0;
					prAreaInfos.get(select[s]).setSelect(false);
					select[s] = position;
					prAreaInfos.get(select[s]).setSelect(true);
					if(position > 0){
						rID = list.get(position).getFRID();//此ID为区域ID
						ReRName = list.get(position).getFFullName();
						ciName = list.get(position).getFName();
					}else{
						rID = null;
						ReRName = null;
						ciName = "全部";
					}					
					list.clear();
					// The child list is fetched only after a reset; otherwise the cached list for
					// the same parent is reused.
					if(select[s + 1] == 0){
						ciAreaInfos = AreaData.loadCity(prAreaInfos.get(position).getFRID());
						ciAreaInfos.get(0).setSelect(true);
					}
					list.addAll(ciAreaInfos);
					s +=1;
					pButton.setVisibility(View.VISIBLE);
				}else if(s == 1){
					if(position == 0 || select[s] != position)
						select[s + 1] = 0;
					ciAreaInfos.get(select[s]).setSelect(false);
					select[s] = position;
					ciAreaInfos.get(select[s]).setSelect(true);
					if(position > 0){
						rID = list.get(position).getFRID();//此ID为区域ID
						ReRName = list.get(position).getFFullName();
						ciName = list.get(position).getFName();
					}else{
						// Row 0 at city level reports the chosen province itself.
						rID = prAreaInfos.get(select[0]).getFRID();//将省级ID带过去
						ReRName = prAreaInfos.get(select[0]).getFFullName();
						ciName = prAreaInfos.get(select[0]).getFName();
					}
					list.clear();
					if(select[s + 1] == 0){
						coAreaInfos = AreaData.loadCounty(ciAreaInfos.get(position).getFRID());
						coAreaInfos.get(0).setSelect(true);
					}
					list.addAll(coAreaInfos);
					s +=1;
				}else if(s == 2){
					if(position == 0 || select[s] != position)
						select[s + 1] = 0;
					coAreaInfos.get(select[s]).setSelect(false);
					select[s] = position;
					coAreaInfos.get(select[s]).setSelect(true);
					if(position > 0){
						rID = list.get(position).getFRID();//此ID为区域ID
						ReRName = list.get(position).getFFullName();
						ciName = list.get(position).getFName();
					}else{
						rID = ciAreaInfos.get(select[1]).getFRID();//将市级ID带过去
						ReRName = ciAreaInfos.get(select[1]).getFFullName();
						ciName = ciAreaInfos.get(select[1]).getFName();
					}			
					list.clear();
					if(select[s + 1] == 0){
						toAreaInfos = AreaData.loadCounty(coAreaInfos.get(position).getFRID());
						toAreaInfos.get(0).setSelect(true);
					}
					list.addAll(toAreaInfos);
					if(type == 1){
						if(position == 0){
							if(select[s] != 0 && s==3){
								setDialogCallBack(rID, list.get(position).getFFullName(),list.get(position).getFName());
							}else{
								ToastUtils.showMessage("最低到镇级");
								setDialogCallBack("", "","");
							}
						}
					}
					s +=1;
				}
				else if(s == 3){						
					// Last level: there is no deeper level to reset, and every tap here ends the
					// selection.
					toAreaInfos.get(select[s]).setSelect(false);
					select[s] = position;
					toAreaInfos.get(select[s]).setSelect(true);
					if(position > 0){
						rID = list.get(position).getFRID();//此ID为区域ID
						ReRName = list.get(position).getFFullName();
						ciName = list.get(position).getFName();
					}else{
						rID = coAreaInfos.get(select[2]).getFRID();//将区级ID带过去
						ReRName = coAreaInfos.get(select[2]).getFFullName();
						ciName = coAreaInfos.get(select[2]).getFName();
					}
					// Type 1 finishes only on a non-zero town row; row 0 shows a toast, sends
					// empty strings and leaves the dialog open.
					if(type ==1){
						if(select[s] != 0 && s == 3){
							setDialogCallBack(rID, list.get(position).getFFullName(),list.get(position).getFName());
							dismiss();
						}else{
							ToastUtils.showMessage("最低到镇级");
							setDialogCallBack("", "","");
						}
					}else{
						setDialogCallBack(rID, ReRName,ciName);
						dismiss();
					}
					// The filter callback gets rID on every tap at town level; the return skips
					// the shared tail below.
					setFilter(rID);
					return;
				}
				// Here s already points at the newly shown level, so the label reflects that
				// level's current choice.
				if(select[s] == 0 || s == 3){
					nButton.setText("完成");
				}
				// Row 0 at levels 0 to 2 finishes with the parent area. Example: row 0 on the
				// province list sets rID and ReRName to null and ciName to "全部", then in type 0
				// reports them and dismisses.
				if(position == 0){
					setFilter(rID);
					if(type == 1){
						if(select[s] != 0 && s==3){
							setDialogCallBack(rID, list.get(position).getFFullName(),list.get(position).getFName());
							dismiss();
						}else{
							ToastUtils.showMessage("最低到镇级");
							setDialogCallBack("", "","");
						}
					}else{
						setDialogCallBack(rID, ReRName,ciName);
						dismiss();
					}
				}
				dAdapter.notifyDataSetChanged();
				// Each new or refreshed list starts scrolled to its top.
				mListView.setSelection(0);
			}
		});
	}


	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.mycustomdialog_back:
				dismiss();
				break;
			case R.id.mycustomdialog_previous:
				// Previous restores the parent's cached list without reloading, so every level's
				// selection survives.
				if(s ==3){
					list.clear();
					list.addAll(coAreaInfos);
					nButton.setText("下一步");
					s -=1;
				}else if(s ==2){
					list.clear();
					list.addAll(ciAreaInfos);
					s -=1;
					nButton.setText("下一步");
				}else if (s == 1){
					list.clear();
					list.addAll(prAreaInfos);
					s -=1;
					pButton.setVisibility(View.GONE);
					nButton.setText("下一步");
				}
				if(select[s] == 0){
					nButton.setText("完成");	
				}
				dAdapter.notifyDataSetChanged();
				break;
			case R.id.mycustomdialog_next:
				// Next with row 0 selected finishes with the values already held in rID and the
				// names.
				if(select[s] == 0){
					if(type == 1){
						if(select[s] != 0 && s==3){
							setDialogCallBack(rID, toAreaInfos.get(select[s]).getFFullName(),list.get(select[s]).getFName());
							dismiss();
						}else{
							ToastUtils.showMessage("最低到镇级");
							setDialogCallBack("", "","");
						}
					}else{
						setDialogCallBack(rID, ReRName,ciName);
						dismiss();
					}
					setFilter(rID);
					break;
				}
				// Advancing shows the child list cached by the last tap at this level, and takes
				// the ID and names from this level's selected row.
				if(s == 0 && select[s] >= 0){
					list.clear();
					list.addAll(ciAreaInfos);
					rID = prAreaInfos.get(select[s]).getFRID();
					ReRName = prAreaInfos.get(select[s]).getFFullName();
					ciName = prAreaInfos.get(select[s]).getFName();
					s +=1;
					pButton.setVisibility(View.VISIBLE);
				}else if(s == 1 && select[s] >= 0){
					list.clear();
					list.addAll(coAreaInfos);
					rID = ciAreaInfos.get(select[s]).getFRID();
					ReRName = ciAreaInfos.get(select[s]).getFFullName();
					ciName = ciAreaInfos.get(select[s]).getFName();
					s +=1;
				}else if(s == 2 && select[s] >= 0){
					list.clear();
					list.addAll(toAreaInfos);
					rID = coAreaInfos.get(select[s]).getFRID();
					ReRName = coAreaInfos.get(select[s]).getFFullName();
					ciName = coAreaInfos.get(select[s]).getFName();
					nButton.setText("完成");
					s +=1;
				}else if(s == 3 && select[s] >= 0){
					rID = toAreaInfos.get(select[s]).getFRID();
					ReRName = toAreaInfos.get(select[s]).getFFullName();
					ciName = toAreaInfos.get(select[s]).getFName();
					setFilter(rID);
					if(type ==0 )
						setDialogCallBack(rID, ReRName,ciName);
					dismiss();
				}
				if(s<=3){
					if(select[s] == 0){
						nButton.setText("完成");	
					}
				}
				dAdapter.notifyDataSetChanged();
				break;
		}
	}
	/**
	 * Both callback helpers check for null, so either constructor can be used without the other
	 * callback.
	 */
	private void setFilter(String rId){
		if(mCallBack !=null)
			mCallBack.filter(rId);
	}
	public void setDialogCallBack(String rId,String fullName,String name){
		if(mDialogBack !=null)
			mDialogBack.getName(rId, fullName,name);
	}
}
