/*
 * Lets the user post a comment on a site member, made up of text limited to 10 to 200 characters,
 * a star rating and an optional non-negative whole-number average spend. The member is passed in
 * the intent under SHOW_SITE_MEMBER_POST_COMMENT. Submitting checks the text length and the
 * average, then sends "PostSiteMemberRemark" with the member id, the text, the truncated rating
 * and the average. The isLoading flag blocks a second submission until onSuccess or onFailed
 * clears it.
 */
package com.android.SYKnowingLife.Extend.Contact.ui;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.KnowingLife.xfxc.zhct.R;
import com.android.SYKnowingLife.Base.BaseActivity;
import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.SYKnowingLife.Base.Views.ClearEditText;
import com.android.SYKnowingLife.Core.Utils.StringUtils;
import com.android.SYKnowingLife.Core.Utils.ToastUtils;
import com.android.SYKnowingLife.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYKnowingLife.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYKnowingLife.KLApplication;

public class SiteMemberPostCommentActivity extends BaseActivity{
	/**
	 * This is the intent key under which the caller must put the SiteMemberDetail; its getFSMID
	 * value is sent with the comment.
	 */
	public final static String SHOW_SITE_MEMBER_POST_COMMENT= "site_member_post_comment_activity_show";
	private ImageButton mBtnBack;
    private TextView txtRemain;
    private EditText etComment;
    private ClearEditText etAverage;
    private TextView txtScore;
    private RatingBar rbScore;
    /**
     * The minimum is checked only on submit. The maximum is enforced while typing by a
     * LengthFilter and is shown in the counter.
     */
    private int I_MIN_TEXT = 10;
    private int I_MAX_TEXT = 200;
    private Button btnPostComment;
    private ProgressDialog progressDialog;
	private boolean isLoading=false;
	private ImageView imgClear;
	
	private SiteMemberDetail mbDetailItem;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mbDetailItem = (SiteMemberDetail)getIntent().getSerializableExtra(SHOW_SITE_MEMBER_POST_COMMENT);
		initView();
		this.setTitleBarText("", getResources().getString(
				R.string.site_member_postcomment_name),"");
		showTitleBar(true, true, false); 
		
		this.getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
		this.setContainerViewVisible(true, false, true);
	}
	private void initView(){
		View view = loadContentView(R.layout.site_member_postcomment_layout);
		
		etComment=(EditText)view.findViewById(R.id.site_member_postcomment_et_comment_msg);
		// Because the filter stops input at 200 characters, afterTextChanged never sees a longer
		// length.
		InputFilter[] filters = {new InputFilter.LengthFilter(I_MAX_TEXT)};
		etComment.setFilters(filters); 
		txtRemain=(TextView)view.findViewById(R.id.site_member_postcomment_tv_remain);
		imgClear = (ImageView)view.findViewById(R.id.site_member_postcomment_clear);
		etComment.addTextChangedListener(new TextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The clear icon shows only while there is text. It starts hidden, which is set
				// further down.
				if(TextUtils.isEmpty(s)){
                    imgClear.setVisibility(View.GONE);
                }else{ 
                    imgClear.setVisibility(View.VISIBLE);
                } 
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// The counter reads "n/200". It turns red at exactly 200 and gray for 1 to 199; at
				// 0 neither branch runs, so the previous color stays.
				txtRemain.setText(s.length()+"/"+I_MAX_TEXT); 
				if(s.length() == I_MAX_TEXT){
					txtRemain.setTextColor(Color.RED);
				}
				else if(s.length()>0 && s.length()<I_MAX_TEXT)
				{
					txtRemain.setTextColor(getResources().getColor(R.color.text_color_gray));
				} 
			} 
        });
        
		etAverage=(ClearEditText)view.findViewById(R.id.site_member_postcomment_et_average);
		rbScore=(RatingBar)view.findViewById(R.id.site_member_postcomment_rb_rating);
		txtScore=(TextView)view.findViewById(R.id.site_member_postcomment_tv_score); 
		
		rbScore.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener(){
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// The rating is truncated for display, so 3.5 stars shows "3分". The same cast is
				// used when posting.
				txtScore.setText((int)rating+"分");
			} 
		}); 
		
		imgClear.setVisibility(View.GONE);
		imgClear.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) { 
				etComment.setText("");
			}
		});
		
		btnPostComment = (Button)view.findViewById(R.id.site_member_postcomment_btn);
		btnPostComment.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{ 
				hideSoftInputView();
				// The length counts every character, including whitespace.
				if(etComment.getText().toString().length()<I_MIN_TEXT)
				{
					etComment.setError(getString(R.string.string_input_err));
				}
				else
				{
					// An empty average skips validation and is posted as 0. A non-empty average
					// must pass StringUtils.isNumeric and isValidAverage on its trimmed text.
					if(!etAverage.getText().toString().equals(""))
					{
						if(StringUtils.isNumeric(etAverage.getText().toString().trim()) && isValidAverage(etAverage.getText().toString().trim()))
						{
							postSiteMemberComment();
						}
						else
						{
							etAverage.requestFocus();
							Toast.makeText(SiteMemberPostCommentActivity.this, R.string.string_err_input_var_average, Toast.LENGTH_SHORT).show();
						}
					}
					else
					{
						postSiteMemberComment();
					}
				}
			}
		});
	}
	/**
	 * This returns false when the text doesn't fit in an int. For example, "99999999999" fails to
	 * parse and leads to the error toast.
	 */
	private boolean isValidAverage(String text)
	{
		try {
			return Integer.parseInt(text) >= 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}
	private void postSiteMemberComment()
	{
		// Repeated taps are ignored while a request is pending.
		if(!isLoading)
		{
			isLoading = true;
			// The progress dialog is dismissed in onFailed.
			progressDialog=ProgressDialog.show(this,null,"正在提交...");//弹出进度条
			
			
			int average = 0;
			//人均消费，未填写时为0
			if(!etAverage.getText().toString().trim().equals(""))
				average = Integer.valueOf(etAverage.getText().toString().trim());	
			
			// The rating is cast to int, so 4.5 is sent as 4.
			Object arrParaValues[] = { mbDetailItem.getFSMID(), etComment.getText().toString(), (int)rbScore.getRating(), average};
			KLApplication.getInstance().doRequest(mContext,"PostSiteMemberRemark", ContactWebParam.paraPostSiteMemberRemark, arrParaValues,mWebService, mWebService);
		}
	}
		
	@Override
	public void onLeftClick()
	{
		// The soft keyboard is hidden before the activity finishes.
		hideSoftInputView();
		finish();
	}

	@Override
	public void onMiddleClick()
	{
	}

	@Override
	public void onRightClick()
	{
	}
	@Override
	public void onSuccess(String mTag, MciResult response) { 
		if(mTag.equals("PostSiteMemberRemark")){
			ToastUtils.showMessage(getResources().getString(R.string.string_post_comment_suc));
		}
		// The screen closes after any success response; the toast appears only for the remark tag.
		finish();
		isLoading = false;
	}
	@Override
	public void onFailed(String mTag, String errorMsg) { 
		// The toast appears only when an error message is present. The progress dialog is dismissed
		// and isLoading is reset either way, so the user can retry.
		if(progressDialog!=null)
			progressDialog.dismiss();
		if(errorMsg!=null){
			ToastUtils.showMessage(errorMsg); 
		}
		isLoading=false;
	}
}
