/*
 * Backs the contact home list: it shows each ContactBean row with an avatar, a name, an optional
 * highlighted number and a letter header that appears at the first row of each letter group. The
 * constructor builds a letter-to-first-index map for the QuickAlphabeticBar. Searching goes
 * through ContactFilter, which swaps the visible list and records the last constraint in
 * oldFilterString. getView then reads oldFilterString to highlight matches and to decide whether
 * numbers show. The row's click handlers open either the system contact page or a detail dialog,
 * and they share the scratch uri field.
 */
package com.android.SYKnowingLife.Extend.Contact.Adapter;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.Views.QuickAlphabeticBar;
import com.android.SYKnowingLife.Base.Views.RoundAngleImageView;
import com.android.SYKnowingLife.Base.Views.TextDrawable;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.ContactBean;
import com.android.SYKnowingLife.Extend.Contact.ui.ContactPersonalInformationDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds two lists: the full contact list passed in, and the list currently shown. The two start as
 * the same object, and the filter later replaces the shown list.
 */
public class ContactHomeAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<ContactBean> allContactList;
    private List<ContactBean> list;
    /**
     * Scratch field shared by getView and every click handler. Each user sets it before reading
     * it, and getView clears it at the end.
     */
    private Uri uri;
    private ContactPersonalInformationDialog mContactPersonalDialog;
    private TextDrawable.IBuilder mDrawableBuilder;


    /**
     * The alphabet bar gets its index during construction, so the list passed in should already be
     * in display order. The indexer records positions in that list.
     */
    public ContactHomeAdapter(Context context, List<ContactBean> array, QuickAlphabeticBar alpha) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        allContactList = array;
        // The shown list starts as the full list, so getCount covers every contact until a filter
        // result is published.
        list = allContactList;
        initData(alpha);
        mDrawableBuilder = TextDrawable.builder().roundRect(10);
    }

    /**
     * Scans the full list in order and records, for each header letter, the index of its first
     * contact. For example, sort keys "anna", "alex", "bob" give A→0 and B→2. The map is handed to
     * the alphabet bar.
     */
    private void initData(QuickAlphabeticBar alpha) {
        alphaIndexer = new HashMap<String, Integer>();

        for (int i = 0; i < allContactList.size(); i++) {
            String name = getAlpha(allContactList.get(i).getSortKey());

            if (!alphaIndexer.containsKey(name)) {
                alphaIndexer.put(name, i);
            }
        }

        Set<String> sectionLetters = alphaIndexer.keySet();
        ArrayList<String> sectionList = new ArrayList<String>(sectionLetters);

        // Plain String ordering puts "#" (code 35) before the letters A–Z (65–90).
        Collections.sort(sectionList);

        sections = new String[sectionList.size()];
        sectionList.toArray(sections);
        alpha.setAlphaIndexer(alphaIndexer);
        // 每一次筛选都是从头开始
        oldFilterString = null;
    }

    /**
     * Maps each header letter ("A"–"Z" or "#") to the position of its first contact in the full
     * list.
     */
    private HashMap<String, Integer> alphaIndexer;
    private String[] sections;
    private ContactFilter mContactFilter;
    /**
     * The last published non-empty constraint, or null. The filter uses it to choose its source
     * list, and getView uses it to decide on highlighting.
     */
    private String oldFilterString;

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

    public void remove(int index) {

    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // New rows inflate the layout and cache their child views in a ViewHolder tag. Recycled
        // rows reuse that tag.
        if (convertView == null) {//加载布局

            convertView = mInflater.inflate(R.layout.contact_home_list_item, null);
            holder = new ViewHolder();
            holder.txtAlpha = (TextView) convertView.findViewById(R.id.contact_home_list_alpha);
            holder.txtName = (TextView) convertView.findViewById(R.id.contact_home_list_name);
            holder.txtNumber = (TextView) convertView.findViewById(R.id.contact_home_list_number);
            holder.imgContact = (ImageView) convertView.findViewById(R.id.contact_home_list_btn_person_detail);
            holder.rlContactInfo = (RelativeLayout) convertView.findViewById(R.id.contact_home_list_rl_contact_info);
            holder.raivName = (RoundAngleImageView) convertView.findViewById(R.id.contact_home_list_item_head_name_iv);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.contact_home_list_item_image_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ContactBean CB = list.get(position);
        // Listeners are reassigned on every bind, so a recycled row always acts on the contact it
        // currently shows.
        holder.imgContact.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                uri = ContactsContract.Contacts.CONTENT_URI;
                Uri personUri = ContentUris.withAppendedId(uri, CB.getContactId());
                mContext.startActivity(new Intent().setAction(Intent.ACTION_VIEW).setData(personUri));
            }
        });
        holder.rlContactInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the system contact page when the contact has neither a non-empty cell list
                // (with a phone count above 0) nor a non-empty ordinary list. Otherwise it shows
                // the detail dialog.
                if (!((CB.getPhoneCount() > 0) && (CB.getCellPhoneNumberList() != null) && (CB.getCellPhoneNumberList().size() != 0)
                        || (CB.getOrdinaryPhoneNumberList() != null) && (CB.getOrdinaryPhoneNumberList().size() != 0))) {
                    uri = ContactsContract.Contacts.CONTENT_URI;
                    Uri personUri = ContentUris.withAppendedId(uri, CB.getContactId());
                    mContext.startActivity(new Intent().setAction(Intent.ACTION_VIEW).setData(personUri));
                } else {
                    showContactPersonalDialog(CB);
                }

            }
        });

        // Three avatar cases. A positive photo id loads the contact's photo. A non-blank name
        // draws its last character on a blue rounded tile. Anything else gets the default avatar.
        if ((CB.getPhotoId() != 0) && CB.getPhotoId() > 0) {//显示联系人头像
            uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, CB.getContactId());
            holder.ivIcon.setVisibility(View.GONE);
            holder.raivName.setVisibility(View.VISIBLE);
            holder.raivName.setImageBitmap(BitmapFactory.decodeStream(ContactsContract.Contacts
                    .openContactPhotoInputStream(mContext.getContentResolver(), uri)));
            // Only the round image gets a click listener. In the letter-tile case it is hidden, so
            // no handler is needed there.
            holder.raivName.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    uri = ContactsContract.Contacts.CONTENT_URI;
                    Uri personUri = ContentUris.withAppendedId(uri, CB.getContactId());
                    mContext.startActivity(new Intent().setAction(Intent.ACTION_VIEW).setData(personUri));
                }
            });
        } else {
            if (!CB.getDisplayName().equals("") && (CB.getPhotoId() <=0)) {//显示图标
                holder.ivIcon.setVisibility(View.VISIBLE);
                holder.raivName.setVisibility(View.GONE);
                // The letter is taken from the name after StringUtils.StringFilterAll. If that
                // leaves nothing, the tile is drawn with no text.
                String displayName = StringUtils.StringFilterAll(CB.getDisplayName());
                if (!displayName.equals("") && !displayName.isEmpty()) {
                    TextDrawable drawable = mDrawableBuilder.build(
                            displayName.substring(displayName.length() - 1, displayName.length()),
                            mContext.getResources().getColor(R.color.blue));
                    holder.ivIcon.setImageDrawable(drawable);
                } else {
                    TextDrawable drawable = mDrawableBuilder.build(
                            "",
                            mContext.getResources().getColor(R.color.blue));
                    holder.ivIcon.setImageDrawable(drawable);
                }
            } else {//显示默认图标
                holder.ivIcon.setVisibility(View.GONE);
                holder.raivName.setVisibility(View.VISIBLE);
                holder.raivName.setImageResource(R.drawable.bg_group_member_avatar_defult);
                holder.raivName.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        uri = ContactsContract.Contacts.CONTENT_URI;
                        Uri personUri = ContentUris.withAppendedId(uri, CB.getContactId());
                        mContext.startActivity(new Intent().setAction(Intent.ACTION_VIEW).setData(personUri));
                    }
                });
            }
        }
        // While a filter is active, every occurrence of the constraint in the name is wrapped in a
        // red font tag and rendered through Html.fromHtml.
        if ((oldFilterString != null) && (oldFilterString.length() > 0)) {
            holder.txtName.setText(Html.fromHtml(
                    CB.getDisplayName().replace(oldFilterString, "<font color='#cc0000'>" + oldFilterString + "</font>")));
            // Numbers are highlighted only for a digit-only constraint, so replaceAll's regex sees
            // plain digits. For multi-number contacts the filter has already set getPhoneNum to
            // the matching number.
            if (isNumeric(oldFilterString)) {
                holder.txtNumber.setText(Html.fromHtml(
                        CB.getPhoneNum()
                                .replaceAll(
                                        oldFilterString,
                                        "<font color='#cc0000'>" + oldFilterString
                                                + "</font>")));
            } else {
                holder.txtNumber.setText(CB.getPhoneNum());
            }
            holder.txtNumber.setVisibility(View.VISIBLE);
        } else {
            holder.txtName.setText(CB.getDisplayName());
            holder.txtNumber.setVisibility(View.GONE);
        }
        // A header shows when this row's letter differs from the previous row's letter in the
        // shown list. Row 0 compares against " ", which getAlpha never returns, so the first row
        // always gets a header.
        String currentStr = getAlpha(CB.getSortKey());
        String previewStr;
        if (position - 1 >= 0) {
            previewStr = getAlpha(list.get(position - 1).getSortKey());
        } else {
            previewStr = " ";
        }
        if (!previewStr.equals(currentStr)) {

            holder.txtAlpha.setVisibility(View.VISIBLE);
            holder.txtAlpha.setText(currentStr);
        } else {

            holder.txtAlpha.setVisibility(View.GONE);
        }
        uri = null;
        return convertView;
    }

    /**
     * 展示该联系人的详细信息
     *
     * @param contactBean
     */
    private void showContactPersonalDialog(final ContactBean contactBean) {
        mContactPersonalDialog = new ContactPersonalInformationDialog(mContext, contactBean,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uri = ContactsContract.Contacts.CONTENT_URI;
                        Uri personUri = ContentUris.withAppendedId(uri, contactBean.getContactId());
                        mContext.startActivity(new Intent().setAction(Intent.ACTION_VIEW).setData(personUri));
                        mContactPersonalDialog.dismiss();
                    }
                });
        mContactPersonalDialog.show();
    }

    /**
     * Caches row child views so findViewById runs only when a row is inflated.
     */
    private static class ViewHolder {
        ImageView imgContact;
        TextView txtAlpha;
        TextView txtName;
        TextView txtNumber;
        RelativeLayout rlContactInfo;
        RoundAngleImageView raivName;
        ImageView ivIcon;
    }

    /**
     * Returns the uppercase first non-blank letter, or "#" for null, blank or non-Latin input. For
     * example, "  bob" gives "B", "Ž…" gives "#" and "9x" gives "#".
     */
    private String getAlpha(String str) {

        String Alpha;

        if (str == null) {
            return "#";
        }
        if (str.trim().length() == 0) {
            return "#";
        }

        char c = str.trim().substring(0, 1).charAt(0);
        // 正则表达式，判断首字母是否是英文字母
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            Alpha = (c + "").toUpperCase(Locale.US);
        } else {
            Alpha = "#";
        }
        return Alpha;
    }

    /**
     * 返回Filter实例
     */
    public Filter getFilter() {
        if (mContactFilter == null) {
            mContactFilter = new ContactFilter();
        }
        return mContactFilter;
    }

    /**
     * Runs matching off the UI thread in performFiltering. It applies the result and the new
     * constraint on the UI thread in publishResults.
     */
    private class ContactFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // An empty or null constraint restores the full list, and publishResults then resets
            // oldFilterString to null.
            if (constraint == null || constraint.length() == 0) {// 过滤器为空，则显示所有
                results.values = allContactList;
                results.count = allContactList.size();
            } else {
                List<ContactBean> contactList = new ArrayList<>();
                List<ContactBean> scrList;
                String strCurrent;
                // 获取原始datelist还是刷选过后的datelist
                if (oldFilterString == null || oldFilterString.length() == 0) {
                    strCurrent = constraint.toString();
                    scrList = allContactList;
                } else {
                    if (oldFilterString.length() < constraint.length()) {
                        strCurrent = constraint.toString();
                        scrList = list;
                    } else {
                        strCurrent = constraint.toString();
                        scrList = allContactList;
                    }
                }
                // A digit-only constraint matches the name or any phone number. Any other
                // constraint matches only the name.
                if (isNumeric(strCurrent)) {// 判断筛选关键字是数字
                    for (ContactBean b : scrList) {
                        if ((b.getDisplayName().contains(strCurrent))) {// 联系人里含有关键字，直接添加
                            contactList.add(b);
                        } else if ((b.getPhoneCount() == 1) && (!b.getPhoneNum().isEmpty())) {// 这里的单个手机号
                            if (b.getPhoneNum().contains(strCurrent)) {
                                contactList.add(b);
                            }
                        } else if ((b.getPhoneCount() > 1) && ((!b.getCellPhoneNumberList().isEmpty())
                                || (!b.getOrdinaryPhoneNumberList().isEmpty()))) {
                            // Multi-number contacts check cell numbers first, then ordinary
                            // numbers. The first hit overwrites the bean's phone number so the row
                            // shows the number that matched. The contains check stops a second
                            // add.
                            List<String> tmp = b.getCellPhoneNumberList();

                            for (String strCell : tmp) {
                                if (strCell.contains(strCurrent)) {
                                    b.setPhoneNum(strCell);
                                    contactList.add(b);
                                    break;
                                }
                            }
                            for (String strOrdinary : b.getOrdinaryPhoneNumberList()) {
                                if (strOrdinary.contains(strCurrent) && !contactList.contains(b)) {
                                    b.setPhoneNum(strOrdinary);
                                    contactList.add(b);
                                    break;
                                }
                            }
                        }
                    }
                } else { // 非数字

                    for (ContactBean b : scrList) {
                        if ((b.getDisplayName().contains(strCurrent))) {
                            contactList.add(b);
                        }
                    }
                }
                results.values = contactList;
                results.count = contactList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the shown list with the result and remembers the constraint for the next
            // narrowing and for highlighting.
            list = (List<ContactBean>) results.values;
            oldFilterString = (constraint == null || constraint.length() == 0) ? null : constraint.toString();
            // An empty result invalidates the data set instead of notifying a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }

    /**
     * Returns true for a string made only of ASCII digits. Because the pattern is "[0-9]*", the
     * empty string also returns true.
     */
    private boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }
}
