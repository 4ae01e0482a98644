/*
 * Binds MciHvVillageList records to list rows, each showing an image, name, distance, collection
 * count and colour-coded tag labels. The owner builds the adapter with a list and a key. It then
 * either swaps the list and search keyword through notifyDataSetChanged(list, keyword) or appends
 * a page with addList, and both end by refreshing the view. getView reuses rows through the Holder
 * set up in loadView, fills them through addTag and imageLoader, and wires the image click to
 * startActivity. The Context must be an Activity, because getHight casts it to one.
 */
package com.android.SYKnowingLife.Extend.Country.Village.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Core.Utils.DensityUtil;
import com.android.SYKnowingLife.Core.Utils.ImageLoaderUtil;
import com.android.SYKnowingLife.Core.Utils.MobileUtils;
import com.android.SYKnowingLife.Extend.Country.CulturalHall.WebEntry.MciHvTag;
import com.android.SYKnowingLife.Extend.Country.Village.WebEntity.MciHvVillageList;
import com.android.SYKnowingLife.Extend.Country.Village.ui.VillageDetailsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.math.BigDecimal;
import java.util.List;

public class MyVillageListViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<MciHvVillageList> mList;
    /**
     * Empty by default, so names show unhighlighted until a keyword arrives through
     * notifyDataSetChanged.
     */
    private String keyWord = "";
    
    /**
     * Background colours for tag labels, picked by the index from formatStringHex, which only
     * yields 0 to 8.
     */
    private int[] colorList = {R.color.cycling, R.color.old_town, R.color.drift, 
    		R.color.pick, R.color.fish, R.color.folkways, R.color.camping, 
    		R.color.landscape, R.color.self_driving_travel, R.color.shoot, 
    		R.color.pick};

    /**
     * Keeps the given list reference rather than a copy, so later addList calls append into this
     * same list.
     */
    public void notifyDataSetChanged(List<MciHvVillageList> mList, String keyWord) {
        this.mList = mList;
        this.keyWord = keyWord;
        this.notifyDataSetChanged();
    }

    /**
     * Appends into the list currently held, which is the object the caller passed to the
     * constructor or to notifyDataSetChanged.
     */
    public void addList(List<MciHvVillageList> mList) {
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return mList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id, so an id follows the slot rather than the village.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        // Rows are inflated once and then recycled; the Holder stored as the view tag keeps the
        // child views, so findViewById runs only on inflation.
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_villages_listview_item, null);
            loadView(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final MciHvVillageList info = mList.get(position);
        // The listener is set again on every bind, so a recycled row opens the village it now
        // shows.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startActivity(VillageDetailsActivity.class, info.getFVID());
            }
        });
        // Shows the attention block only when the adapter was built with the key
        // specialVillageFragment.
        if(key.equals("specialVillageFragment")){
        	holder.llAttention.setVisibility(View.VISIBLE);
        }
        
        holder.rl.setVisibility(View.VISIBLE);
        // With a keyword, every occurrence in the name is wrapped in a red font tag and the result
        // is parsed as HTML; for example, name ABA with keyword A shows both letters A in red.
        if(TextUtils.isEmpty(keyWord)){
            holder.tvName.setText(info.getFName());
        }else{
            // highlight the search keyword (matched literally)
            holder.tvName.setText(Html.fromHtml(info.getFName().replace(keyWord,"<font color='#FF0000'>"+keyWord+"</font>")));
        }
        imageLoader(info.getFTitleImgUrl(),holder.img,R.drawable.xfxc_icon02);
        
        // The double passes through its decimal string so BigDecimal rounds the printed value half
        // up to two places; for example, 3.456 becomes 3.46 and shows as 3.46Km.
        BigDecimal bd = new BigDecimal(
        		new StringBuilder(String.valueOf(info.getFDistance())).toString()).setScale(2, BigDecimal.ROUND_HALF_UP);
        // Anything over 100 shows as >100Km, while exactly 100 still shows as 100.00Km.
        if(info.getFDistance() > 100){
        	holder.tvDistance.setText(">100Km");
        }else{
        	holder.tvDistance.setText(new StringBuilder(String.valueOf(bd.toString())).append("Km").toString());
        }
        
        holder.collectNumber.setText("" + info.getFCollections());
        addTag(holder, info);
        return convertView;
    }

    private void addTag(Holder holder, MciHvVillageList info) {
    	// Splits the space left after 75 dip and six 3-dip gaps into six equal label widths. For
    	// example, if getWidth returns 1080 and dip2px gives 225 and 9, the width is (1080 - 225 -
    	// 54) / 6 = 133 by integer division.
    	int width = (MobileUtils.getWidth(mContext) - DensityUtil.dip2px(75) - DensityUtil.dip2px(3) * 6) / 6;
		List<MciHvTag> LTags = info.getLTags();

		// Clears the strip before adding labels, because a recycled row still holds the previous
		// village's tags; with no tags, the strip is emptied and removed from the layout.
		if (LTags != null && LTags.size() > 0) {
			holder.mTag.setVisibility(View.VISIBLE);
			holder.mTag.removeAllViews();
			for (int i = 0; i < LTags.size(); i++) {
				addView(LTags, i, width, holder);
			}
		} else {
			holder.mTag.removeAllViews();
			holder.mTag.setVisibility(View.GONE);
		}
	}

	private void addView(List<MciHvTag> LTags, int position, int width,
			Holder holder) {
		TextView mIv = new TextView(mContext);
		ViewGroup.LayoutParams mLl = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mIv.setLayoutParams(mLl);
		mIv.setText(getTagName(LTags, position));

		// Each label gets the width computed in addTag, and setMargins takes pixels, so the side
		// margins are 5 pixels regardless of density.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(5, 0, 5, 0);
		mIv.setLayoutParams(lp);
		mIv.setTextColor(mContext.getResources().getColor(
				R.color.activity_bg_white));
		// The colour depends only on the tag name, so the same name always gets the same colour.
		int index = formatStringHex(LTags.get(position).getFName());
		if (index < colorList.length) {
			mIv.setBackgroundColor(mContext.getResources().getColor(
					colorList[index]));
		}
		mIv.setGravity(Gravity.CENTER);
		holder.mTag.addView(mIv);
	}

	// maps a tag name to a colour index
	private int formatStringHex(String str) {
		// Takes the remainder of the name's hash by 9 and makes it non-negative, so the result is
		// 0 to 8; for name a, the hash is 97 and 97 % 9 is 7, which selects R.color.landscape.
		int n = 9;
		int hashCode = str.hashCode();
		int yu = Math.abs(hashCode % n);
		return yu;
	}

    /**
     * Sizes the image to the MobileUtils width by half that width, and the whole row to the half
     * display width from getHight.
     */
    private void loadView(View convertView, Holder holder) {
        holder.img = (ImageView) convertView.findViewById(R.id.my_villages_img);
        holder.img.setLayoutParams(new RelativeLayout.LayoutParams(MobileUtils.getWidth(mContext), MobileUtils.getWidth(mContext) / 2));
        holder.mTag = (LinearLayout)convertView.findViewById(R.id.tag);
        holder.rl = (RelativeLayout) convertView.findViewById(R.id.my_villages_message_rl);
        holder.tvName = (TextView) convertView.findViewById(R.id.my_villages_name_tv);
        holder.tvDistance = (TextView) convertView.findViewById(R.id.my_villages_distance_tv);
        holder.collectNumber = (TextView) convertView.findViewById(R.id.collect_number);
        holder.llAttention = (LinearLayout)convertView.findViewById(R.id.my_villages_listview_item_attention_ll);
        holder.llItem = (RelativeLayout)convertView.findViewById(R.id.my_villages_listview_item);
        holder.llItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getHight()));
        holder.gray = convertView.findViewById(R.id.my_villages_gray);
    }

    class Holder {
        ImageView img;
        LinearLayout mTag;
        RelativeLayout rl;
        TextView tvName;
        TextView tvDistance;
        TextView collectNumber;
        LinearLayout llAttention;
        RelativeLayout llItem;
        View gray;

    }

    /**
     * Shortens tag names to their first two characters, so abcd shows as ab, while names of two or
     * fewer characters are kept whole.
     */
    private String getTagName(List<MciHvTag> LTags, int position) {
        String str;
        if (LTags.get(position).getFName().length() > 2) {
            str = LTags.get(position).getFName().substring(0, 2);
        } else {
            str = LTags.get(position).getFName();
        }
        return str;
    }
    /**
     * Opens the given screen with the village id stored under the extra key id.
     */
    private void startActivity(Class<? extends Activity> activity,String FVID) {
        Intent intent = new Intent(mContext,activity);
        intent.putExtra("id",FVID);
        mContext.startActivity(intent);
    }
    private void imageLoader(String url,ImageView img,int defaultImage) {
    	// A null or empty URL becomes a drawable-scheme URI for xfxc_icon02, so the loader shows
    	// that bundled image.
    	if (url == null || url.equals("")) {
			url = ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.xfxc_icon02));
		}
        ImageLoader.getInstance().displayImage(url, img, ImageLoaderUtil.getInstance().getDisplayOptions(defaultImage));
    }
    /**
     * Chooses per-screen behaviour in getView, where it is called with equals, so it must not be
     * null.
     */
    private String key;
    public MyVillageListViewAdapter(Context context, List<MciHvVillageList> list,String key) {
        this.mContext = context;
        this.mList = list;
        this.key=key;
    }

    private int getHight() {
        // Half the display width in pixels, used as the row height; for example, a 1080-pixel
        // display gives 540.
        return ((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth() * 1 / 2;
    }


}
