/*
 * Builds each single-choice row in code, with a text filling the width and a check box on the
 * right, and keeps one selected index that a row tap changes. Rows are recycled through a
 * ViewHolder kept in the view's tag, so each bind must reset both the text and the checked state.
 */
package com.android.SYKnowingLife.Base.Views.widget.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.SYKnowingLife.Extend.User.WebEntity.MciSiteUserGroup;

import java.util.List;

/**
 * Rows of a single-choice dialog: the choice's name and a check box drawn with the given
 * drawable; tapping a row makes it the one selected choice. A user group shows its name, any
 * other choice its text.
 */
public class UserGroupSingleChoicAdapter<T> extends BaseAdapter implements AdapterView.OnItemClickListener {
	private Context mContext;
	private List<T> mList;
	private int mCheckDrawable;
	/**
	 * Starts at 0, so the first row shows as checked before any tap.
	 */
	private int mSelectItem = 0;

	public UserGroupSingleChoicAdapter(Context context, List<T> list, int checkDrawable) {
		mContext = context;
		mList = list;
		mCheckDrawable = checkDrawable;
	}

	public int getSelectItem() {
		return mSelectItem;
	}

	@Override
	public int getCount() {
		// A null list shows no rows instead of failing.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			float density = mContext.getResources().getDisplayMetrics().density;
			LinearLayout row = new LinearLayout(mContext);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			// The sides get 16 dp of padding and the top and bottom get half that, truncated:
			// density 2.625 gives 42 px and 21 px.
			int pad = (int) (16 * density);
			row.setPadding(pad, pad / 2, pad, pad / 2);
			holder = new ViewHolder();
			holder.name = new TextView(mContext);
			holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			row.addView(holder.name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			holder.check = new CheckBox(mContext);
			holder.check.setButtonDrawable(mCheckDrawable);
			// The row takes the taps.
			holder.check.setClickable(false);
			holder.check.setFocusable(false);
			row.addView(holder.check, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			convertView = row;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		T item = mList.get(position);
		// A MciSiteUserGroup shows its getFName(); anything else shows String.valueOf, so a null
		// element shows the text null.
		holder.name.setText(item instanceof MciSiteUserGroup ? ((MciSiteUserGroup) item).getFName() : String.valueOf(item));
		// Set on every bind, because a recycled row may still carry another row's check.
		holder.check.setChecked(position == mSelectItem);
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mSelectItem = position;
		// Redraws the visible rows so the previously selected row loses its check.
		notifyDataSetChanged();
	}

	private static class ViewHolder {
		TextView name;
		CheckBox check;
	}
}
