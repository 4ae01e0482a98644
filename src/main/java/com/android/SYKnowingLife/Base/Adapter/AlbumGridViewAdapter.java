/*
 * Feeds a grid of square photo cells. getView reuses cells through a ViewHolder and loads each
 * picture from a local file, preferring the thumbnail path. It sets the cell's checked state from
 * selectedDataList and rebinds the tap listener to this position and path. createCell builds each
 * cell as three layers: the cropped picture, a full-cell ToggleButton that dims while checked, and
 * a tick that follows the toggle's checked state.
 */
package com.android.SYKnowingLife.Base.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.Map;

/**
 * Square cells of the photo picker. Each entry of the data list holds the picture's path under
 * "image" and its thumbnail's path (or null) under "thumb". A cell shows a tick and a dimmed
 * picture while its path is in the selected list; tapping it reports the cell to the listener,
 * which keeps the selected list.
 */
public class AlbumGridViewAdapter extends BaseAdapter {

	public interface OnItemClickListener {
		void onItemClick(ToggleButton toggleButton, int position, String path, boolean isChecked);
	}

	private Context mContext;
	private ArrayList<Map<String, String>> dataList;
	/**
	 * Read only through contains(); the adapter never changes it, so the click listener must
	 * update it for selection to persist across scrolling.
	 */
	private ArrayList<String> selectedDataList;
	private OnItemClickListener mOnItemClickListener;
	private DisplayImageOptions options;

	public AlbumGridViewAdapter(Context context, ArrayList<Map<String, String>> dataList,
			ArrayList<String> selectedDataList) {
		mContext = context;
		this.dataList = dataList;
		this.selectedDataList = selectedDataList;
		// Pictures are cached in memory only, decoded as RGB_565 (half the memory of ARGB_8888)
		// and rotated according to their EXIF orientation.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Map<String, String> getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// A new cell is built only when there is no view to recycle; its holder travels with
			// it as the tag.
			convertView = createCell(holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, String> item = dataList.get(position);
		final String path = item.get("image");
		String thumb = item.get("thumb");
		// FILE.wrap turns the bare path into a file URI for ImageLoader; the thumbnail is used
		// when present, otherwise the full image.
		ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(thumb != null ? thumb : path),
				holder.imageView, options);
		// Recycled cells keep the previous item's state, so the checked state is reset for this
		// path; setChecked also fires the tick listener in createCell.
		holder.toggleButton.setChecked(selectedDataList.contains(path));
		final ToggleButton toggleButton = holder.toggleButton;
		// Rebound on every getView, so a recycled toggle reports this cell's position and path.
		toggleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
					// ToggleButton toggles itself before onClick runs, so isChecked here is the
					// new state; the listener can call setChecked to undo a tap, for example past
					// a selection limit.
					mOnItemClickListener.onItemClick(toggleButton, position, path, toggleButton.isChecked());
				}
			}
		});
		return convertView;
	}

	private View createCell(ViewHolder holder) {
		FrameLayout cell = new FrameLayout(mContext) {
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				// Square cells: as tall as the column is wide.
				super.onMeasure(widthMeasureSpec, widthMeasureSpec);
			}
		};
		holder.imageView = new ImageView(mContext);
		holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		cell.addView(holder.imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// The ToggleButton covers the whole cell and carries no text, so it takes every tap and
		// serves only as the checked-state overlay.
		holder.toggleButton = new ToggleButton(mContext);
		holder.toggleButton.setText("");
		holder.toggleButton.setTextOn("");
		holder.toggleButton.setTextOff("");
		StateListDrawable background = new StateListDrawable();
		// While checked, the cell is dimmed by black at alpha 0x66 (about 40%).
		background.addState(new int[] { android.R.attr.state_checked }, new ColorDrawable(Color.argb(0x66, 0, 0, 0)));
		// The empty state set matches any state; it is added after the checked entry because the
		// first matching entry wins.
		background.addState(new int[] {}, new ColorDrawable(Color.TRANSPARENT));
		holder.toggleButton.setBackgroundDrawable(background);
		cell.addView(holder.toggleButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		final ImageView tick = new ImageView(mContext);
		tick.setImageResource(android.R.drawable.checkbox_on_background);
		tick.setVisibility(View.GONE);
		cell.addView(tick, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		// The tick is shown exactly while the toggle is checked, whether the change comes from a
		// tap or from setChecked in getView.
		holder.toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				tick.setVisibility(isChecked ? View.VISIBLE : View.GONE);
			}
		});
		return cell;
	}

	private static class ViewHolder {
		ImageView imageView;
		ToggleButton toggleButton;
	}
}
