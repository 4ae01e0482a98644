/*
 * Builds the rows of a pull-to-refresh expandable list from a list of SiteGroup headers and a
 * parallel list of child lists, where both are indexed by group position. The header's flag
 * chooses what the children are and how they are drawn: flag 0 gives member rows
 * (SiteMemberDetail), flag 1 gives directory rows (SiteDirListItem) and flag 2 gives site rows
 * (SiteListItem). Member rows read phone numbers and display-property order from ContactSQLManager
 * while they bind. Clicks on member and site rows open detail activities, passing the row's object
 * as a Serializable extra. A clicked large-avatar image is handed to an OnWidgetClickListener.
 */
package com.android.SYKnowingLife.Extend.Contact.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.Views.CircleImageView;
import com.android.SYKnowingLife.Base.Views.TextDrawable;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.BaseSwipeMenuExpandableListAdapter;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.ContentViewWrapper;
import com.android.SYKnowingLife.Base.Views.widget.swipemenulistview.pulltoRefresh.PullToRefreshExpandableListView;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.SiteDirListItem;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.SiteGroup;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciSiteMembProp;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.MciSiteMemberPhone;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.SiteListItem;
import com.android.SYKnowingLife.Extend.Contact.ui.SiteDetailActivity;
import com.android.SYKnowingLife.Extend.Contact.ui.XFXCSiteMemberDetailInfoActivity;
import com.android.SYKnowingLife.Extend.User.view.AsyncImageLoader;

import java.util.List;

/**
 * 社群组适配器【社群通讯录列表适配器】
 */
public class XFXCSiteDirExpandableAdapter extends
		BaseSwipeMenuExpandableListAdapter
{
	private PullToRefreshExpandableListView listView;
	/**
	 * Group headers; index i here must line up with child list i, because both are read with the
	 * same groupPosition.
	 */
	private List<SiteGroup> group;
	/**
	 * One list per group, and its element type must match that group's flag (0 SiteMemberDetail, 1
	 * SiteDirListItem, 2 SiteListItem), since getChildViewAndReUsable casts without checking.
	 */
	private List<List<?>> child;
	private Activity context;
	/**
	 * One loader per adapter, shared by every row, for both member avatars and site icons.
	 */
	private AsyncImageLoader ImageLoader;
	/**
	 * A round TextDrawable builder, used to draw a letter avatar for members who have no head URL.
	 */
	private TextDrawable.IBuilder mDrawableBuilder;
	/**
	 * Only read when a member's photo is clicked, so it must be set before rows with a head URL
	 * can be tapped.
	 */
	private XFXCSiteDirExpandableAdapter.OnWidgetClickListener onWidgetClickListener;

	/**
	 * 图片点击监听接口
	 */
	public interface OnWidgetClickListener
	{
		/**
		 * 圆角头像图片【大图】点击回调事件
		 * @param str_PathName 圆角图片路径
		 */
		public void onImageHeadClick(String str_PathName);
	}

	/**
	 * The lists are stored by reference, not copied, so later changes the caller makes to them
	 * show up here.
	 */
	public XFXCSiteDirExpandableAdapter(Activity context, List<SiteGroup> group,
			List<List<?>> child, PullToRefreshExpandableListView listView)
	{
		super();
		this.context = context;
		this.group = group;
		this.child = child;
		this.listView = listView;
		// Built from the Activity so that image loads can reach the app's resources.
		ImageLoader = new AsyncImageLoader(context);
		// round() makes every letter avatar built later a filled circle.
		mDrawableBuilder = TextDrawable.builder().round();
	}

	public List<List<?>> getChild()
	{
		return child;
	}

	/**
	 * Swaps in a new set of child lists; it must still hold one entry per group, or
	 * getChildrenCount will index past its end.
	 */
	public void setChild(List<List<?>> child)
	{
		this.child = child;
	}

	/**
	 * 设置点击监听器
	 */
	public void setOnWidgetClickListener(
			XFXCSiteDirExpandableAdapter.OnWidgetClickListener listener)
	{
		onWidgetClickListener = listener;
	}

	/**
	 * 获取点击监听器
	 */
	public XFXCSiteDirExpandableAdapter.OnWidgetClickListener getOnWidgetClickListener()
	{
		return onWidgetClickListener;
	}

	/**
	 * The size of the header list decides the group count, whatever size child has.
	 */
	@Override
	public int getGroupCount()
	{
		return group.size();
	}

	/**
	 * Throws if child has fewer lists than group has entries.
	 */
	@Override
	public int getChildrenCount(int groupPosition)
	{
		return child.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return group.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return child.get(groupPosition).get(childPosition);
	}

	/**
	 * Ids are plain positions, which fits hasStableIds returning false: an id changes whenever the
	 * lists are reordered.
	 */
	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

	/**
	 * With both swipe checks false, no group or child row shows a swipe menu.
	 */
	@Override
	public boolean isGroupSwipable(int groupPosition)
	{
		return false;
	}

	@Override
	public boolean isChildSwipable(int groupPosition, int childPosition)
	{
		return false;
	}

	/**
	 * Draws a header row: the indicator icon follows isExpanded and the title comes from the
	 * group's name.
	 */
	@Override
	public ContentViewWrapper getGroupViewAndReUsable(int groupPosition,
			boolean isExpanded, View convertView, ViewGroup parent)
	{
		// Each returned wrapper marks its view as reusable.
		boolean reUseable = true;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(
					R.layout.site_expandable_group, null);
		}
		ImageView iv = (ImageView) convertView.findViewById(R.id.group_indicator);
		// This runs on every bind, not only on inflate, so a reused header always shows the right
		// open or fold icon.
		if (isExpanded)
		{
			iv.setImageResource(R.drawable.icon_list_open);
		} else
		{
			iv.setImageResource(R.drawable.icon_list_fold);
		}
		TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
		tvTitle.setText(group.get(groupPosition).getName());
		return new ContentViewWrapper(convertView, reUseable);
	}

	/**
	 * Binds a child row according to its group's flag. The three flag blocks are tested one after
	 * another; a flag other than 0, 1 or 2 binds nothing and returns convertView as it was passed
	 * in.
	 */
	@Override
	public ContentViewWrapper getChildViewAndReUsable(int groupPosition,
			int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent)
	{
		// An empty child list returns the empty layout; a non-null convertView is passed back as
		// it is, without being re-inflated.
		boolean reUseable = true;
		// 判断根数据数目是否为空
		if (child.get(groupPosition).size() == 0)
		{
			if (convertView == null)
			{
				convertView = LayoutInflater.from(context).inflate(
						R.layout.site_expandable_empty, null);
				return new ContentViewWrapper(convertView, reUseable);
			} else
			{
				return new ContentViewWrapper(convertView, reUseable);
			}
		}

		// 根据根数据结构判断加载相应根数据子级视图
		if (group.get(groupPosition).getFlag() == 0)
		{
			// 社群通讯录列表
			memberItemHolder meberhold = null;
			// The member holder for the view being bound, taken either from a new inflate or from
			// the view's tag.
			memberItemHolder meberhold1;
			// When a row is inflated, its holder is stored as the tag, so the next bind can cast
			// the tag back in the else branch.
			if (convertView == null || convertView.getTag() != meberhold
					|| convertView.getTag() == null)
			{
				convertView = LayoutInflater.from(context).inflate(
						R.layout.site_member_list_layout_xfxc, null);
				meberhold1 = new memberItemHolder();
				meberhold1.tvName = (TextView) convertView
						.findViewById(R.id.site_member_list_name_tv);
				meberhold1.tvJob = (TextView) convertView
						.findViewById(R.id.site_member_list_fjob_tv);
				meberhold1.ivIcon = (ImageView) convertView
						.findViewById(R.id.site_member_list_item_image_iv);
				meberhold1.civHeadIcon = (CircleImageView) convertView
						.findViewById(R.id.site_member_list_item_image_icv);
				meberhold1.ivMoreIcon = (ImageView) convertView
						.findViewById(R.id.site_member_list_item_more_iv);
				meberhold1.flImageHead = (FrameLayout) convertView
						.findViewById(R.id.site_member_list_item_head_fl);
				convertView.setTag(meberhold1);
			} else
			{
				meberhold1 = (memberItemHolder) convertView.getTag();
			}
			// 获取成员数据
			final SiteMemberDetail siteMeber = (SiteMemberDetail) child.get(
					groupPosition).get(childPosition);
			// The member object is cast from the child list, so this group's list must hold
			// SiteMemberDetail.
			meberhold1.tvName.setText(siteMeber.getFName());
			// 从数据库获取电话信息
			List<MciSiteMemberPhone> siteMemberPhones = ContactSQLManager
					.getInstance().getSiteMemberPhoneListByFSMID(
							siteMeber.getFSMID());
			// A null or empty phone list leaves the member's phone fields as they were before this
			// bind.
			if (siteMemberPhones != null && !siteMemberPhones.isEmpty())
			{
				for (MciSiteMemberPhone siteMemberPhone : siteMemberPhones)
				{
					// Field codes 8 to 16 each fill one phone slot; codes outside that range are
					// ignored. If two entries share a code, the later one wins.
					if (siteMemberPhone.getFFieldCode() == 8)
					{
						siteMeber.setFPhone(siteMemberPhone.getFPhoneCode());
					} else if (siteMemberPhone.getFFieldCode() == 9)
					{
						siteMeber.setFMPhone(siteMemberPhone.getFPhoneCode());
					} else if (siteMemberPhone.getFFieldCode() == 10)
					{
						siteMeber.setFUPhone(siteMemberPhone.getFPhoneCode());
					} else if (siteMemberPhone.getFFieldCode() == 11)
					{
						siteMeber.setFTPhone(siteMemberPhone.getFPhoneCode());
					} else if (siteMemberPhone.getFFieldCode() == 12)
					{
						siteMeber.setFOPhone(siteMemberPhone.getFPhoneCode());
					} else if (siteMemberPhone.getFFieldCode() == 13)
					{
						siteMeber.setFHPhone(siteMemberPhone.getFPhoneCode());
					} else if (siteMemberPhone.getFFieldCode() == 14)
					{
						siteMeber.setFXPhone(siteMemberPhone.getFPhoneCode());
					} else if (siteMemberPhone.getFFieldCode() == 15)
					{
						siteMeber.setFXUPhone(siteMemberPhone.getFPhoneCode());
					} else if (siteMemberPhone.getFFieldCode() == 16)
					{
						siteMeber.setFXTPhone(siteMemberPhone.getFPhoneCode());
					}
				}
			}
			// 设置成员属性
			List<MciSiteMembProp> mciSiteMembProps = ContactSQLManager
					.getInstance().getSiteMembNameOrderForSCode(
							siteMeber.getFSCode());
			// Each property with a value overwrites tvJob in turn, so the last entry that has a
			// value decides the text. Entries whose code has no match, or whose value is null (or
			// 0 for code 2), are passed over. For example, codes [4, 7] for a member with a job
			// but no address show the job.
			meberhold1.tvJob.setText("");
			for (MciSiteMembProp mciSiteMembProp : mciSiteMembProps)
			{
				if (mciSiteMembProp.getFFieldCode() == 2
						&& siteMeber.getFAverCons() != 0)
				{// 消费
					meberhold1.tvJob.setText("￥" + siteMeber.getFAverCons()
							+ "/人");
				} else if (mciSiteMembProp.getFFieldCode() == 3
						&& siteMeber.getFCName() != null)
				{// 公司
					meberhold1.tvJob.setText(siteMeber.getFCName());
				} else if (mciSiteMembProp.getFFieldCode() == 4
						&& siteMeber.getFJob() != null)
				{// 职务
					meberhold1.tvJob.setText(siteMeber.getFJob());
				} else if (mciSiteMembProp.getFFieldCode() == 5
						&& siteMeber.getFSex() != null)
				{// 性别
					meberhold1.tvJob.setText(siteMeber.getFSex());
				} else if (mciSiteMembProp.getFFieldCode() == 6
						&& siteMeber.getFBlookType() != null)
				{// 血型
					meberhold1.tvJob.setText(siteMeber.getFBlookType());
				} else if (mciSiteMembProp.getFFieldCode() == 7
						&& siteMeber.getFAddress() != null)
				{// 地址
					meberhold1.tvJob.setText(siteMeber.getFAddress());
				} else if (mciSiteMembProp.getFFieldCode() == 8
						&& siteMeber.getFPhone() != null)
				{// 手机电话
					meberhold1.tvJob.setText(siteMeber.getFPhone());
				} else if (mciSiteMembProp.getFFieldCode() == 9
						&& siteMeber.getFMPhone() != null)
				{// 其它手机
					meberhold1.tvJob.setText(siteMeber.getFMPhone());
				} else if (mciSiteMembProp.getFFieldCode() == 10
						&& siteMeber.getFUPhone() != null)
				{// 其它手机
					meberhold1.tvJob.setText(siteMeber.getFUPhone());
				} else if (mciSiteMembProp.getFFieldCode() == 11
						&& siteMeber.getFTPhone() != null)
				{// 其它手机
					meberhold1.tvJob.setText(siteMeber.getFTPhone());
				} else if (mciSiteMembProp.getFFieldCode() == 12
						&& siteMeber.getFOPhone() != null)
				{// 其它手机
					meberhold1.tvJob.setText(siteMeber.getFOPhone());
				} else if (mciSiteMembProp.getFFieldCode() == 13
						&& siteMeber.getFHPhone() != null)
				{// 住宅电话
					meberhold1.tvJob.setText(siteMeber.getFHPhone());
				} else if (mciSiteMembProp.getFFieldCode() == 14
						&& siteMeber.getFXPhone() != null)
				{// 公司电话
					meberhold1.tvJob.setText(siteMeber.getFXPhone());
				} else if (mciSiteMembProp.getFFieldCode() == 15
						&& siteMeber.getFXUPhone() != null)
				{// 其它电话
					meberhold1.tvJob.setText(siteMeber.getFXUPhone());
				} else if (mciSiteMembProp.getFFieldCode() == 16
						&& siteMeber.getFXTPhone() != null)
				{// 其它电话
					meberhold1.tvJob.setText(siteMeber.getFXTPhone());
				} else if (mciSiteMembProp.getFFieldCode() == 17
						&& siteMeber.getFEmail() != null)
				{// E-mail
					meberhold1.tvJob.setText(siteMeber.getFEmail());
				} else if (mciSiteMembProp.getFFieldCode() == 18
						&& siteMeber.getFQQ() != null)
				{// QQ
					meberhold1.tvJob.setText(siteMeber.getFQQ());
				} else if (mciSiteMembProp.getFFieldCode() == 19
						&& siteMeber.getFCarNumber() != null)
				{// 车牌号
					meberhold1.tvJob.setText(siteMeber.getFCarNumber());
				} else if (mciSiteMembProp.getFFieldCode() == 20
						&& siteMeber.getFMemo() != null)
				{// 备注
					meberhold1.tvJob.setText(siteMeber.getFMemo());
				} else if (mciSiteMembProp.getFFieldCode() == 23
						&& siteMeber.getFMSN() != null)
				{// MSN
					meberhold1.tvJob.setText(siteMeber.getFMSN());
				} else if (mciSiteMembProp.getFFieldCode() == 24
						&& siteMeber.getFFavorite() != null)
				{// 爱好
					meberhold1.tvJob.setText(siteMeber.getFFavorite());
				}
			}

			/*
			 * 加载图像信息及设置控件可见性
			 */
			meberhold1.ivIcon.setTag(siteMeber);
			// Every clickable view carries the member as its tag; the detail button reads it back
			// through v.getTag().
			meberhold1.civHeadIcon.setTag(siteMeber);
			meberhold1.flImageHead.setTag(siteMeber);
			meberhold1.ivMoreIcon.setTag(siteMeber);
			// 判断默认图标或者头像信息
			if (!siteMeber.getFName().equals("")
					&& siteMeber.getFHeadURL().equals(""))
			{// 成员头像数据为空，则加载姓名头像

				// 设置对应控件可见性
				meberhold1.ivIcon.setVisibility(View.VISIBLE);
				// The letter avatar and the photo view take turns: exactly one of them is visible
				// in each of the two branches below. A member whose name and head URL are both
				// empty matches neither branch.
				meberhold1.civHeadIcon.setVisibility(View.GONE);

				// 加载头像
				String siteMeberName = StringUtils.StringFilterAll(siteMeber
						.getFName());
				// Uses the last character of the filtered name; if filtering leaves an empty
				// string, substring(-1, 0) throws StringIndexOutOfBoundsException.
				TextDrawable drawable = mDrawableBuilder.build(siteMeberName
						.substring(siteMeberName.length() - 1,
								siteMeberName.length()),
						context.getResources().getColor(
								R.color.site_member_blue));
				meberhold1.ivIcon.setImageDrawable(drawable);

				// Letter-avatar rows get a listener that does nothing, so tapping their frame has
				// no effect.
				meberhold1.flImageHead.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{
					}
				});
			} else if (!siteMeber.getFHeadURL().equals(""))
			{// 成员头像存在，则加载成员头像

				// 设置对应控件可见性
				meberhold1.ivIcon.setVisibility(View.GONE);
				// The photo is loaded at 80 by 80 with no corner radius, and icon_user_xfxc2 is
				// shown while it loads or if loading fails.
				meberhold1.civHeadIcon.setVisibility(View.VISIBLE);

				// 加载头像
				ImageLoader.LoadImage(meberhold1.civHeadIcon,
						siteMeber.getFHeadURL(), R.drawable.icon_user_xfxc2,
						80, 80, 0.0f);

				meberhold1.civHeadIcon.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{
						// Passes the large-image URL rather than the thumbnail URL that was loaded
						// above, and calls the listener without a null check.
						onWidgetClickListener.onImageHeadClick(siteMeber
								.getFHeadBigURL());
					}
				});
			}

			/*
			 * 设置详情按钮监听事件
			 */
			meberhold1.ivMoreIcon.setOnClickListener(new View.OnClickListener()
			{
				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View v)
				{
					// Opens the member detail screen. Before it does, it decides whether the
					// member's remark may be shown, first from the site's settings and then from
					// the member's.
					Intent toDetail = new Intent(
							XFXCSiteDirExpandableAdapter.this.context,
							XFXCSiteMemberDetailInfoActivity.class);
					Bundle bdl = new Bundle();
					SiteMemberDetail siteMemberItem = (SiteMemberDetail) v
							.getTag();
					// Stays true when the cursor has no rows, so a site with no local record
					// counts as open.
					boolean fIsOpenRemark = true;
					@SuppressWarnings("deprecation")
					Cursor siteCursor = ContactSQLManager.getInstance()
							.getSiteInfoBySCode(siteMemberItem.getFSCode());
					// Each row overwrites the flag, so only the last row's FIsOpenRemark value
					// counts: 1 gives true and any other value gives false.
					while (siteCursor.moveToNext())
					{
						if (siteCursor.getInt(siteCursor
								.getColumnIndex("FIsOpenRemark")) == 1)
						{
							fIsOpenRemark = true;
						} else
						{
							fIsOpenRemark = false;
						}
					}
					siteCursor.close();
					// The per-member lookup can only narrow an open site; a closed site stays
					// false without making the second query.
					if (fIsOpenRemark)
					{
						fIsOpenRemark = ContactSQLManager.getInstance()
								.getFIsOpenRemarkBySCodeAndFSDID(
										siteMemberItem.getFSCode(),
										siteMemberItem.getFSDID());
					}
					siteMemberItem.setFIsOpenRemark(fIsOpenRemark);
					// The detail activity must read the member back under this exact key.
					bdl.putSerializable(
							"site_member_detailinfo_activity_show",
							siteMemberItem);
					toDetail.putExtras(bdl);
					XFXCSiteDirExpandableAdapter.this.context
							.startActivity(toDetail);
				}
			});

		}

		// 成员通讯录分组列表适配器
		if (group.get(groupPosition).getFlag() == 1)
		{
			// The directory row holder, filled in the same way as the member holder but showing
			// only a name.
			dirItemHolder mHolder = null;
			dirItemHolder mHolder1;
			if (convertView == null || convertView.getTag() != mHolder
					|| convertView.getTag() == null)
			{
				convertView = LayoutInflater.from(context).inflate(
						R.layout.site_member_dir_list_item_layout, null);
				mHolder1 = new dirItemHolder();
				mHolder1.tvName = (TextView) convertView
						.findViewById(R.id.site_member_dir_item_name);
				convertView.setTag(mHolder1);
			} else
			{
				mHolder1 = (dirItemHolder) convertView.getTag();
			}
			// This group's list must hold SiteDirListItem for the cast to succeed.
			SiteDirListItem siteDirListItem = (SiteDirListItem) child.get(
					groupPosition).get(childPosition);
			mHolder1.tvName.setText(siteDirListItem.getFName());
		}
		// 社群列表页面
		else if (group.get(groupPosition).getFlag() == 2)
		{
			// The site row holder, which binds name, memo, code, icon, a group-site badge and a
			// status label.
			Hold hold = null;
			Hold hold1;
			if (convertView == null || convertView.getTag() != hold
					|| convertView.getTag() == null)
			{
				convertView = LayoutInflater.from(context).inflate(
						R.layout.site_expandable_child, null);
				hold1 = new Hold();
				hold1.tvName = (TextView) convertView
						.findViewById(R.id.site_main_list_name_tv);
				hold1.tvDes = (TextView) convertView
						.findViewById(R.id.site_main_list_memo_tv);
				hold1.tvCode = (TextView) convertView
						.findViewById(R.id.site_main_list_item_fscode_tv);
				hold1.ivIcon = (ImageView) convertView
						.findViewById(R.id.site_main_list_item_image_iv);
				hold1.ivGroupSite = (ImageView) convertView
						.findViewById(R.id.site_main_list_item_group_site_iv);
				hold1.ivSiteStatus = (ImageView) convertView
						.findViewById(R.id.site_main_list_item_status_iv);
				hold1.tvFsCodeName = (TextView) convertView
						.findViewById(R.id.site_main_list_item_fscodename_tv);
				convertView.setTag(hold1);
			} else
			{
				hold1 = (Hold) convertView.getTag();
			}

			// final, because the icon's click listener is an inner class. That listener actually
			// reads the item back from the view's tag, which is set just below.
			final SiteListItem item = (SiteListItem) child.get(groupPosition)
					.get(childPosition);
			hold1.tvName.setText(item.getFName());
			hold1.tvDes.setText(item.getFMemo());
			hold1.tvCode.setText(item.getFSCode());
			// Site icons are drawn with a 10.0f corner radius, while member photos use none.
			ImageLoader.LoadImage(hold1.ivIcon, item.getFHeadURL(),
					R.drawable.icon_group_avatar_defulat, 80, 80, 10.0f);
			hold1.ivIcon.setTag(item);

			hold1.ivIcon.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					Intent toDetail = new Intent(
							XFXCSiteDirExpandableAdapter.this.context,
							SiteDetailActivity.class);
					Bundle bdl = new Bundle();
					SiteListItem item = (SiteListItem) arg0.getTag();
					// The joined flag is written onto the shared item object just before it is
					// sent: status 2 means joined, and any other status means not joined.
					if (item.getFStatusCode() == 2)
					{
						item.setFIsJoined(true);
					} else
					{
						item.setFIsJoined(false);
					}
					bdl.putSerializable("site_detail_activity_show", item);
					toDetail.putExtras(bdl);
					XFXCSiteDirExpandableAdapter.this.context
							.startActivity(toDetail);
				}
			});

			// The group-site badge is set on both paths, so a reused row never keeps the previous
			// site's badge.
			if (item.getFIsGroupSite())
			{
				hold1.ivGroupSite.setVisibility(View.VISIBLE);
			} else
			{
				hold1.ivGroupSite.setVisibility(View.GONE);
			}

			// Status 0 is the only state that turns all four texts red and shows the pending
			// label.
			if (item.getFStatusCode() == 0)
			{// 待审核状态
				hold1.ivSiteStatus
						.setImageResource(R.drawable.lable_group_daishen);
				hold1.ivSiteStatus.setVisibility(View.VISIBLE);
				hold1.tvName.setTextColor(context.getResources().getColor(
						R.color.activity_font_color_red));
				hold1.tvDes.setTextColor(context.getResources().getColor(
						R.color.activity_font_color_red));
				hold1.tvFsCodeName.setTextColor(context.getResources().getColor(
						R.color.activity_font_color_red));
				hold1.tvCode.setTextColor(context.getResources().getColor(
						R.color.activity_font_color_red));
			} else if (item.getFStatusCode() == 2 && item.getFIsRealAudit())
			{
				// Status 2 shows this label only when real audit is also true; status 2 without
				// real audit matches none of the three tests and sets no label or colours.
				hold1.ivSiteStatus
						.setImageResource(R.drawable.lable_group_renzheng);
				hold1.ivSiteStatus.setVisibility(View.VISIBLE);
				hold1.tvName.setTextColor(context.getResources().getColor(
						R.color.activity_font_color_black));
				hold1.tvDes.setTextColor(context.getResources().getColor(
						R.color.activity_font_color_gray_white));
				hold1.tvFsCodeName.setTextColor(context.getResources().getColor(
						R.color.activity_font_color_gray_white));
				hold1.tvCode.setTextColor(context.getResources().getColor(
						R.color.activity_font_color_gray_white));
			} else if (item.getIType() != 2 && item.getFStatusCode() == 1
					|| item.getFStatusCode() == -1)
			{
				// && binds tighter than ||, so this branch is taken for status 1 when iType is not
				// 2, and for status -1 whatever the iType. For example, status 1 with iType 2
				// matches nothing.
				hold1.ivSiteStatus
						.setImageResource(R.drawable.lable_group_yichang);
				hold1.ivSiteStatus.setVisibility(View.VISIBLE);
				hold1.tvName.setTextColor(context.getResources().getColor(
						R.color.activity_font_color_black));
				hold1.tvDes.setTextColor(context.getResources().getColor(
						R.color.activity_font_color_gray_white));
				hold1.tvFsCodeName.setTextColor(context.getResources().getColor(
						R.color.activity_font_color_gray_white));
				hold1.tvCode.setTextColor(context.getResources().getColor(
						R.color.activity_font_color_gray_white));
			}
		}
		// Flag-0, flag-1 and flag-2 rows all end here with the view that was inflated or reused
		// above.
		return new ContentViewWrapper(convertView, reUseable);
	}

	/*
	 * 成员视图固定页面属性
	 */
	private class memberItemHolder
	{
		// 成员姓名
		TextView tvName;
		// 职务信息
		TextView tvJob;
		// 成员头像
		ImageView ivIcon;
		// 圆角头像【大图】
		CircleImageView civHeadIcon;
		// 更多信息按钮
		ImageView ivMoreIcon;
		// 图像容器
		FrameLayout flImageHead;
	}

	/*
	 * 社群固定页面属性
	 */
	public class Hold
	{
		/**
		 * Filled once for each inflated site_expandable_child row; tvFsCodeName only ever gets a
		 * text colour, and no text is set on it here.
		 */
		TextView tvName;
		TextView tvDes;
		ImageView ivIcon;
		TextView tvCode;
		ImageView ivGroupSite;
		ImageView ivSiteStatus;
		TextView tvFsCodeName;
	}

	/*
	 * 成员通讯录分组页面属性
	 */
	private class dirItemHolder
	{
		/**
		 * The only view a directory row binds, set from SiteDirListItem.getFName().
		 */
		TextView tvName;
	}
}
