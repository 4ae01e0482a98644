/*
 * Grid adapter for tag buttons used when choosing scenery tags. Selection lives in the static
 * SceneryTagManagerActivity.selTagList rather than in the adapter, each row recomputes its look
 * from that list, and at most three tags can be selected. Non-system tags also get a delete button
 * that sends the tag id out as a local broadcast.
 */
package com.android.SYKnowingLife.Extend.Country.scenery.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvTag;
import com.android.SYKnowingLife.Extend.Country.scenery.ui.SceneryTagManagerActivity;

import java.util.List;

public class SceneryTagGVAdapter extends BaseAdapter {
	private Context context;
	private List<MciHvTag> list;
	private LayoutInflater layoutInflater;
	/**
	 * Chooses the selected-button background and whether the delete button shows; true means
	 * system tags.
	 */
	private boolean isSys;

	public SceneryTagGVAdapter(Context mcontext, List<MciHvTag> list,
			boolean isSys) {
		this.list = list;
		this.context = mcontext;
		this.isSys = isSys;
		this.layoutInflater = LayoutInflater.from(mcontext);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final MciHvTag tags = (MciHvTag) list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			// Inflates with the parent's context, replacing the inflater made in the constructor.
			layoutInflater = LayoutInflater.from(parent.getContext());
			convertView = layoutInflater.inflate(R.layout.scenery_tag_item_layout,
					null);
			holder = new ViewHolder();
			holder.tagName = (Button) convertView.findViewById(R.id.tagName_tv);
			holder.tagDel = (ImageButton) convertView
					.findViewById(R.id.tagDel_ib);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		holder.tagName.setText(tags.getFName());
		// Recomputed on every bind because holders are recycled across tags; contains relies on
		// MciHvTag equality.
		holder.isSelect = SceneryTagManagerActivity.selTagList.contains(tags);
		if (holder.isSelect) {
			holder.tagName.setBackgroundResource(isSys ? R.drawable.xtbutton
					: R.drawable.zjbutton);
		} else {
			holder.tagName.setBackgroundResource(R.drawable.ptbutton);
		}
		final ViewHolder currentHolder = holder;
		holder.tagName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping toggles selection. Adding is refused once the shared list holds three:
				// with three selected, a fourth tap only shows a toast and leaves the button
				// unselected.
				if (!currentHolder.isSelect) {
					if (SceneryTagManagerActivity.selTagList.size() < 3) {

						currentHolder.isSelect = true;
						if (isSys) {
							currentHolder.tagName
									.setBackgroundResource(R.drawable.xtbutton);
						} else {
							currentHolder.tagName
									.setBackgroundResource(R.drawable.zjbutton);
						}

						SceneryTagManagerActivity.selTagList.add(tags);
					} else {
						ToastUtils.showMessage("最多添加3个标签");
					}
				} else {
					currentHolder.isSelect = false;
					currentHolder.tagName
							.setBackgroundResource(R.drawable.ptbutton);
					SceneryTagManagerActivity.selTagList.remove(tags);
				}
			}
		});
		// 判断标签是系统还是自己的
		if (!isSys) {// 不是系统的
			holder.tagDel.setVisibility(View.VISIBLE);
			holder.tagDel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The adapter does not remove the tag itself: it only broadcasts the id
					// locally under the action com.tag.action.broadcast, and notifyDataSetChanged
					// redraws with the list as it stands.
					Intent intentToFragment = new Intent(
							"com.tag.action.broadcast");
					intentToFragment.putExtra("tagId", tags.getFTID());
					LocalBroadcastManager.getInstance(
							SceneryTagGVAdapter.this.context).sendBroadcast(
							intentToFragment);
					SceneryTagGVAdapter.this.notifyDataSetChanged();
				}
			});

		} else {// 系统标签
			holder.tagDel.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Per-row view cache kept in the row's tag; isSelect mirrors whether the bound tag is in
	 * selTagList.
	 */
	class ViewHolder {
		Button tagName;
		ImageButton tagDel;

		boolean isSelect;
	}
}
