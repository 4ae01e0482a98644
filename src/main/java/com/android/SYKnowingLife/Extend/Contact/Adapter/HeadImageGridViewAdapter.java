/*
 * Backs a grid of relation member avatars with names. Each SiteMemberRelItem is either a member or
 * an "add" entry. A remove-state flag switches the grid between a normal view and a mode that
 * shows each member's delete marker and blanks the add entry. The setters only replace fields, so
 * callers must notify the adapter themselves after changing the list or the flag. Images come from
 * an AsyncImageLoader created with the adapter's context.
 */
package com.android.SYKnowingLife.Extend.Contact.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.SiteMemberRelItem;
import com.android.SYKnowingLife.Extend.User.view.AsyncImageLoader;

import java.util.List;

/**
 * 成员关系头像Gridview适配器
 */
public class HeadImageGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<SiteMemberRelItem> siteMemberRelList;
    private SiteMemberDetail siteMemberDetail;
    /**
     * When true, member cells show the delete view and the add entry is made invisible, keeping
     * its grid slot.
     */
    private boolean removeState;
    private AsyncImageLoader ImageLoader;

    /**
     * @param removeState the removeState to set
     */
    public void setRemoveState(boolean removeState) {
        this.removeState = removeState;
    }

    /**
     * @param siteMemberRelList the siteMemberRelList to set
     */
    public void setSiteMemberRelList(List<SiteMemberRelItem> siteMemberRelList) {
        // Replaces the backing list without calling notifyDataSetChanged, so the grid refreshes
        // only when the caller notifies.
        this.siteMemberRelList = siteMemberRelList;
    }

    public HeadImageGridViewAdapter(Context c, List<SiteMemberRelItem> siteMemberRelList, SiteMemberDetail siteMemberDetail, boolean removeState) {
        mContext = c;
        this.siteMemberRelList = siteMemberRelList;
        this.siteMemberDetail = siteMemberDetail;
        this.removeState = removeState;
        ImageLoader = new AsyncImageLoader(c);
    }

    public int getCount() {
        return siteMemberRelList.size();
    }

    public Object getItem(int position) {
        return siteMemberRelList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the same value as getCount.
     */
    public int getSize() {
        return siteMemberRelList.size();
    }



    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Inflates a new cell when there is no view to reuse or the view carries no ViewHolder
        // tag. Otherwise it reuses the cached children.
        if ((convertView == null) || (convertView.getTag() == null)) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.site_member_detail_item_relation_grid_item, null);
            holder.ivHead = (ImageView) convertView.findViewById(R.id.grid_item_image);
            holder.txtName = (TextView) convertView.findViewById(R.id.grid_item_label);

            holder.deleteImg = convertView.findViewById(R.id.deleteLayout);
            holder.llgridItem = (LinearLayout) convertView.findViewById(R.id.grid_item_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Add entries hide their label. It is reset on every bind because recycled cells keep
        // their last visibility.
        if (siteMemberRelList.get(position).isAdd()) {
            holder.txtName.setVisibility(View.GONE);
        } else {
            holder.txtName.setVisibility(View.VISIBLE);
        }
        // Resets the image to visible with a center crop on every bind, undoing the INVISIBLE
        // state a recycled cell may keep from remove mode.
        holder.ivHead.setAdjustViewBounds(false);
        holder.ivHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.ivHead.setVisibility(View.VISIBLE);
        if (position <= siteMemberRelList.size()) {
            SiteMemberRelItem siteMemberRelItem = siteMemberRelList.get(position);

            if (removeState) {//删除状态
                holder.deleteImg.setVisibility(View.VISIBLE);

                // In remove state the add entry uses INVISIBLE rather than GONE, so the cell keeps
                // its space in the grid.
                if (siteMemberRelItem.isAdd()) {//删除状态下隐藏添加按钮

                    holder.ivHead.setVisibility(View.INVISIBLE);
                    holder.deleteImg.setVisibility(View.INVISIBLE);
                    holder.txtName.setVisibility(View.INVISIBLE);
                } else {

                    holder.txtName.setText(siteMemberRelItem.getFName());
                    // Loads the member's head URL into the image, passing the default avatar
                    // resource and fixed size arguments.
                    ImageLoader.LoadImage(holder.ivHead, siteMemberRelItem.getFSlaveHeadURL(), R.drawable.bg_group_member_avatar_defult,
                            100, 100, 10.0f);
                }
            } else {
                // In normal mode the delete view is hidden and the whole cell is forced visible.
                holder.deleteImg.setVisibility(View.INVISIBLE);
                convertView.setVisibility(View.VISIBLE);
                holder.txtName.setText(siteMemberRelItem.getFName());
                ImageLoader.LoadImage(holder.ivHead, siteMemberRelItem.getFSlaveHeadURL(), R.drawable.bg_group_member_avatar_defult,
                        100, 100, 10.0f);

            }
        } else {
            holder.deleteImg.setVisibility(View.INVISIBLE);
            holder.ivHead.setVisibility(View.INVISIBLE);
            holder.txtName.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Holds a cell's image, label, delete view and container, looked up once at inflation.
     */
    public class ViewHolder {

        ImageView ivHead;
        TextView txtName;
        View deleteImg;
        LinearLayout llgridItem;
    }

}
