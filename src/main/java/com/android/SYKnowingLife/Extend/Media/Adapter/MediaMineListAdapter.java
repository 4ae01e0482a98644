/*
 * Backs a list that shows one of three kinds of entries, picked once by the fragmentTag given to
 * the constructor: 0 for collected articles, 1 for the user's own articles and 2 for remarks.
 * notifyDataSetChange takes a server MciResult, runs RequestHelper.pharseZipResult on it with the
 * matching list type, then uses the content as that list and redraws. getCount, getItem, getView,
 * inflaterLayout and the click listener all branch on the same tag, so each one reads only the
 * list that matches it. Remark text goes through replaceFormat, which swaps emoji tokens for
 * bracketed text using two resource arrays held in static fields.
 */
package com.android.SYKnowingLife.Extend.Media.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Net.WebService.RequestHelper;
import com.android.SYKnowingLife.Base.Views.GifTextView;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaCollectArticle;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaMyArticle;
import com.android.SYKnowingLife.Extend.Media.WebEntity.MciMediaNoticeMyRemark;
import com.android.SYKnowingLife.Extend.Media.ui.MediaNoticeDetailActivity;
import com.android.SYKnowingLife.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MediaMineListAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Chooses the list, the row layout and the click handling, and never changes after
     * construction. Any value other than 0, 1 or 2 gives zero rows and null items.
     */
    private int fragmentTag;

    /**
     * Each list starts empty so getCount works before any response arrives. notifyDataSetChange
     * later either replaces the list with the response's list or clears it.
     */
    private List<MciMediaCollectArticle> myCollectArticleList = new ArrayList<MciMediaCollectArticle>();

    private List<MciMediaMyArticle> myArticleList = new ArrayList<MciMediaMyArticle>();

    private List<MciMediaNoticeMyRemark> myRemarkList = new ArrayList<MciMediaNoticeMyRemark>();

    public MediaMineListAdapter(Context context, int fragmentTag) {
        this.mContext = context;
        this.fragmentTag = fragmentTag;
    }

    /**
     * The unchecked cast relies on getContent() being a List of the zipType element type once
     * pharseZipResult returns. Null content clears the current list instead. A tag outside 0 to 2
     * changes nothing and does not redraw.
     */
    public void notifyDataSetChange(MciResult response) {
        Type zipType = null;
        switch (fragmentTag) {
            case 0:
                zipType = new TypeToken<List<MciMediaCollectArticle>>() {
                }.getType();
                if (response.getContent() != null) {
                    RequestHelper.pharseZipResult(response, zipType);
                    myCollectArticleList = (List<MciMediaCollectArticle>) response.getContent() ;
                } else {
                    // clear() empties the list currently held, which may be the very list taken
                    // from an earlier response.
                    myCollectArticleList.clear();
                }
                notifyDataSetChanged();
                break;
            case 1:
                zipType = new TypeToken<List<MciMediaMyArticle>>() {
                }.getType();
                if (response.getContent() != null) {
                    RequestHelper.pharseZipResult(response, zipType);
                    myArticleList = (List<MciMediaMyArticle>) response.getContent();
                } else {
                    myArticleList.clear();
                }
                notifyDataSetChanged();
                break;
            case 2:
                zipType = new TypeToken<List<MciMediaNoticeMyRemark>>() {
                }.getType();
                if (response.getContent() != null) {
                    RequestHelper.pharseZipResult(response, zipType);
                    myRemarkList = (List<MciMediaNoticeMyRemark>) response.getContent();
                } else {
                    myRemarkList.clear();
                }
                notifyDataSetChanged();
                break;
        }
    }

    @Override
    public int getCount() {
        // Unknown tags report 0 rows, so the list shows nothing rather than failing.
        int count = 0;
        switch (fragmentTag) {
            case 0:
                count = myCollectArticleList.size();
                break;
            case 1:
                count = myArticleList.size();
                break;
            case 2:
                count = myRemarkList.size();
                break;
            default:
                break;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Stays null for an unknown tag. onClick casts this result to the type that matches
        // fragmentTag.
        Object object = null;
        switch (fragmentTag) {
            case 0:
                object = myCollectArticleList.get(position);
                break;
            case 1:
                object = myArticleList.get(position);
                break;
            case 2:
                object = myRemarkList.get(position);
                break;
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parentView) {
        // A recycled view was inflated by this adapter under the same fixed tag, so its holder
        // already has the views of this tag's layout.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflaterLayout(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MciMediaCollectArticle myCollectArticle = null;
        MciMediaMyArticle myArticle = null;
        MciMediaNoticeMyRemark myRemark = null;
        switch (fragmentTag) {
            case 0:
                myCollectArticle = myCollectArticleList.get(position);
                viewHolder.title.setText(myCollectArticle.getFTitle());
                viewHolder.publisher.setText(myCollectArticle.getFSiteName());
                setStatus(viewHolder, myCollectArticle.getFStatusCode());
                break;
            case 1:
                myArticle = myArticleList.get(position);
                viewHolder.title.setText(myArticle.getFTitle());
                viewHolder.publisher.setText(myArticle.getFSiteName());
                setStatus(viewHolder, myArticle.getFStatusCode());
                break;
            case 2:
                myRemark = myRemarkList.get(position);
                // Remark rows put a fixed prefix before the article title.
                viewHolder.title.setText("[原文]" + myRemark.getFTitle());
                viewHolder.publisher.setText(myRemark.getFSiteName());
                // remarkTime is null only if the comment layout has no such view. The last three
                // characters are dropped, so "12:30:45" shows as "12:30". A value shorter than
                // three characters would throw here.
                if (viewHolder.remarkTime != null) {
                    String remarkTime = myRemark.getFRemarkTime().substring(0,
                            myRemark.getFRemarkTime().length() - 3);
                    viewHolder.remarkTime.setText(remarkTime);
                }
                // A new Handler is created on each bind. The comment is passed to GifTextView
                // after replaceFormat has turned its emoji tokens into bracketed text.
                viewHolder.myComment.setEmojiText(new Handler(),
                        replaceFormat(myRemark.getFRemarkContent()));
                break;
        }
        if (convertView != null) {
            // Each bind attaches a fresh listener holding the current position, so a recycled row
            // acts on the item it now shows.
            convertView.setOnClickListener(new OnItemClickListeners(position));
        }
        return convertView;
    }

    /**
     * Holds a row's views. state is filled only for tags 0 and 1; myComment and remarkTime are
     * filled only for tag 2.
     */
    private class ViewHolder {
        TextView title;
        TextView publisher;
        ImageView state;

        GifTextView myComment;
        TextView remarkTime;
    }

    /**
     * Inflates with no parent. Tags 0 and 1 share the article row layout, and the holder is stored
     * as the view's tag so getView can reuse it.
     */
    @SuppressLint("InflateParams")
    private View inflaterLayout(ViewHolder holder) {
        View convertView = null;
        LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
        switch (fragmentTag) {
            case 0:
            case 1:
                convertView = mLayoutInflater.inflate(
                        R.layout.media_notice_mine_collect_article, null);
                holder.title = (TextView) convertView
                        .findViewById(R.id.my_collect_item_title);
                holder.publisher = (TextView) convertView
                        .findViewById(R.id.my_collect_item_publisher);
                holder.state = (ImageView)convertView.findViewById(R.id.my_collect_item_check_state);
                convertView.setTag(holder);
                break;
            case 2:
                convertView = mLayoutInflater.inflate(
                        R.layout.media_notice_mine_comment, null);
                holder.title = (TextView) convertView
                        .findViewById(R.id.media_my_comment_article_title);
                holder.publisher = (TextView) convertView
                        .findViewById(R.id.media_my_comment_article_publisher);
                holder.myComment = (GifTextView) convertView
                        .findViewById(R.id.media_my_comment_article_remark_content);
                holder.remarkTime = (TextView) convertView
                        .findViewById(R.id.media_my_comment_article_remark_time);
                convertView.setTag(holder);
                break;
        }
        return convertView;
    }

    /**
     * Only codes 1, 2, 4, 5 and 6 have an icon. Any other code clears the image.
     */
    private void setStatus(ViewHolder convertView, int state) {
        switch (state) {
            case 1:
                convertView.state.setImageResource(R.drawable.btn_smartinfo_pending);
                break;
            case 2:
                convertView.state.setImageResource(R.drawable.btn_smartinfo_adopted);
                break;
            case 4:
                convertView.state.setImageResource(R.drawable.btn_smartinfo_closed);
                break;
            case 5:
                convertView.state.setImageResource(R.drawable.btn_events_cancel);
                break;
            case 6:
                convertView.state.setImageResource(R.drawable.btn_smartinfo_notadopted);
                break;
            default:
                convertView.state.setImageDrawable(null);
                break;
        }
    }

    /**
     * Built per row in getView. It reads the item through getItem at click time, so it sees the
     * lists as they are when the row is tapped.
     */
    public class OnItemClickListeners implements View.OnClickListener {

        private int position;

        public OnItemClickListeners(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            switch (fragmentTag) {
                case 0:
                    MciMediaCollectArticle myCollectArticle = (MciMediaCollectArticle) getItem(position);
                    int status = myCollectArticle.getFStatusCode();
                    dealStatus(status,myCollectArticle.getFNID());
                    break;
                case 1:
                    MciMediaMyArticle myArticle = (MciMediaMyArticle) getItem(position);
                    int status0 = myArticle.getFStatusCode();
                    dealStatus(status0,myArticle.getFNID());
                    break;
                case 2:
                    MciMediaNoticeMyRemark myRemark = (MciMediaNoticeMyRemark) getItem(position);
                    // Remarks carry no status code. An open article is passed on as status 2,
                    // which opens its detail; a closed one only shows a message.
                    if(!myRemark.isFIsClose())
                        dealStatus(2, myRemark.getFNID());
                    else
                        ToastUtils.showMessage(mContext.getResources().getString(R.string.article_type_6));
                    break;
            }
        }

        /**
         * Status 2 opens MediaNoticeDetailActivity with the article id under the extra key
         * "noticeID". Statuses 0, 1, 3, 4, 5 and 6 each show a message, with 3 and 5 sharing one
         * string. Any other code does nothing.
         */
        private void dealStatus(int status, String FNID) {
            switch (status) {
                case 0:
                    ToastUtils.showMessage(mContext.getResources().getString(R.string.article_type_1));
                    break;
                case 1:
                    ToastUtils.showMessage(mContext.getResources().getString(R.string.article_type_2));
                    break;
                case 2: {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MediaNoticeDetailActivity.class);
                    intent.putExtra("noticeID", FNID);
                    mContext.startActivity(intent);
                }
                    break;
                case 3:
                    ToastUtils.showMessage(mContext.getResources().getString(R.string.article_type_3));
                    break;
                case 4:
                    ToastUtils.showMessage(mContext.getResources().getString(R.string.article_type_4));
                    break;
                case 5:
                    ToastUtils.showMessage(mContext.getResources().getString(R.string.article_type_3));
                    break;
                case 6:
                    ToastUtils.showMessage(mContext.getResources().getString(R.string.article_type_5));
                    break;
            }
        }
    }

    //表情解析

    static String[] arrEmoji = KLApplication.getInstance().getResources()
            .getStringArray(R.array.arr_emoji);

    /**
     * These load when the class initialises, so KLApplication.getInstance() must already return
     * a usable instance. Index i of arrEmojiText is the text for index i of arrEmoji, so both
     * arrays must stay the same length and order.
     */
    static String[] arrEmojiText = KLApplication.getInstance().getResources()
            .getStringArray(R.array.arr_emoji_text);

    /**
     * Shared by every replaceFormat call, nested ones included. The outer call returns whatever
     * the innermost call stored here last.
     */
    private static String result;
    /**
     * Copies of arrEmoji and arrEmojiText, filled on the first isContain call and reused
     * afterwards.
     */
    private static List<String> arrayList = new ArrayList<String>();
    private static List<String> emojiList = new ArrayList<String>();

    /**
     * Returns the position of tmp in arrEmoji, or -1, using a linear scan. The same position
     * indexes the matching text in emojiList.
     */
    private static int isContain(String tmp) {
        if (arrayList.isEmpty()) {
            for (int i = 0; i < arrEmoji.length; i++) {
                arrayList.add(arrEmoji[i]);
            }
        }
        if (emojiList.isEmpty()) {
            for (int i = 0; i < arrEmojiText.length; i++) {
                emojiList.add(arrEmojiText[i]);
            }
        }
        for (int i = 0; i < arrayList.size(); i++) {
            String emoji = arrayList.get(i);
            if (emoji.equals(tmp)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Replaces the first "{:name:}" token, and every other copy of it, with "[" plus the matching
     * emojiList text plus "]", then recurses on the new string. For "a{:x:}b", tmp0 is "{:x:}",
     * tmp1 is "x" and the lookup key is "emoji_x". An unknown first token stops the work, so any
     * later tokens stay as written. A null msg throws at indexOf.
     */
    private static String replaceFormat(String msg) {
        int pStart = msg.indexOf("{:");
        // With no "{:" pStart is -1 and this search starts at 1. The pStart check below keeps that
        // match from being used.
        int pEnd = msg.indexOf(":}", pStart + 2);
        if (pStart >= 0 && pEnd >= 0) {
            String tmp0 = msg.substring(pStart, pEnd + 2);
            String tmp1 = msg.substring(pStart + 2, pEnd);
            int index = isContain("emoji_" + tmp1);
            if (index > -1) {
                result = msg.replace(tmp0, "[" + emojiList.get(index) + "]");
                // The return value is dropped here. The nested call's final text reaches the
                // caller through the static result field. Each pass removes every copy of the
                // token it replaced.
                replaceFormat(result);
            } else {
                result = msg;
            }
        } else {
            result = msg;
        }

        return result;
    }
}
