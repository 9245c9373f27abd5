/*
 * Cancelable dialog with no title that shows a user's avatar, display name, sex icon, an optional
 * badge and a QR code. The QR image is generated at 300 by 300 pixels from a link carrying the
 * signed-in session's uid, URL-encoded, so it reflects the current account rather than the user
 * entity passed in.
 */
package com.torlalor.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.sapi2.SapiAccountManager;
import com.torlalor.R;
import com.torlalor.entity.UserEntity;
import com.torlalor.util.CommonUtil;
import com.torlalor.util.QrCodeFactory;
import com.torlalor.util.UrlUtil;

public class QrCodeDialog extends Dialog {
	
	private DialogListener listener ;

	QrCodeDialog self;
	
	TextView nameText;
	ImageView avatarView;
	ImageView sexView;
	ImageView qrCodeView;
	ImageView vipBadge;
	
	/**
	 * This constructor only applies the theme and sets no layout, so the view fields stay null.
	 */
	public QrCodeDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public QrCodeDialog(Context context,UserEntity u,Drawable avatar) {
		super(context);
		
		self = this;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_torlalor_user_qrcode_dialog);
		setCancelable(true);
		
		nameText = (TextView)findViewById(R.id.self_user_name_text);
		avatarView = (ImageView) findViewById(R.id.self_user_img);
		sexView = (ImageView) findViewById(R.id.self_sex_img);
		vipBadge = (ImageView) findViewById(R.id.user_v);
		qrCodeView = (ImageView) findViewById(R.id.my_qrcode);
		
		avatarView.setImageDrawable(avatar);
		// The null check comes first because comparing with 2 unboxes the value; only a value of
		// exactly 2 shows the badge.
		if (u.getAuthState() != null && 2 == u.getAuthState()) {
			vipBadge.setVisibility(View.VISIBLE);
		}
		
		nameText.setText(CommonUtil.getUserEntityDisplayName(u));
		// Only the string "0" selects the first icon; every other value, null included, selects
		// the second.
		if("0".equals(u.getSex())){
			sexView.setImageResource(R.drawable.nan);
		}else{
			sexView.setImageResource(R.drawable.nv);
		}
		
		String url =  "http://friends.example/add_friend?uid="+UrlUtil.encode(SapiAccountManager.getInstance().getSession().uid);
		Bitmap bitmap = QrCodeFactory.createQrCode(url, 300, 300, null);
		qrCodeView.setImageBitmap(bitmap);
		
		listener = new QrCodeListener(this) ;
	}

	public void setListener(DialogListener listener) {
		this.listener = listener;
	}
	
}
