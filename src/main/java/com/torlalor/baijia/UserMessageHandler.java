/*
 * Runs on the controller's Looper and turns UserController's message codes into view updates.
 * MSG_USER_LIST fills or empties the search results, MSG_SELF_INFO redraws the own profile from
 * UserPreferences, MSG_APPLY_INFO fills the applicant card, and the apply codes end loading. The
 * two background codes run a two-step loading sequence: an upload wait reported through
 * ApplyResultCallback, then, after the upload completes, a second wait whose
 * BackgroundUpdateCallback reloads the chosen ImageView. Every view comes from the owner's fields
 * or the activity.
 */
package com.torlalor.baijia;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torlalor.R;
import com.torlalor.db.record.SimpleUserRecord;
import com.torlalor.entity.UserEntity;
import com.torlalor.preferences.UserPreferences;
import com.torlalor.util.CommonUtil;

import java.util.List;

class UserMessageHandler extends Handler {
	
	final UserController owner;

	UserMessageHandler(UserController userController) {
		this.owner = userController;
	}

	@Override
	public void handleMessage(final Message msg) {
				   switch (msg.what) {
				   case UserController.MSG_USER_LIST:
					   // Null entries are removed in place, and this list is the same object as
					   // msg.obj, so the later appendAll receives the filtered list.
					   List<UserEntity> list = (List<UserEntity>) msg.obj;
					   for(java.util.Iterator<UserEntity> it = list.iterator(); it.hasNext();) {
						   if(null == it.next()) {
							   it.remove();
						   }
					   }
					   View resultView = this.owner.searchView.findViewById(R.id.add_friend_result_view);
					   View searchView1 = this.owner.searchView.findViewById(R.id.add_friends_search_part);
					   TextView searchTitle =  (TextView)this.owner.searchView.findViewById(R.id.search_result_title);
					   ImageView searchImage = (ImageView)this.owner.searchView.findViewById(R.id.search_result_img);
					   // A non-empty list hides the empty-result view, shows the list part and
					   // replaces the adapter's items. An empty list shows the meiyouhaoyou text
					   // and the add_friend_kong image and clears the adapter.
					   if(list.size()>0)
					   {
						   resultView.setVisibility(View.GONE);
						   searchView1.setVisibility(View.VISIBLE);
						   this.owner.searchAdapter.getItems().clear();
						   this.owner.searchAdapter.notifyDataSetChanged();
						   this.owner.searchAdapter.appendAll((List<UserEntity>) msg.obj);
					   }else {
						   resultView.setVisibility(View.VISIBLE);
						   searchView1.setVisibility(View.GONE);
						   searchTitle.setText(R.string.meiyouhaoyou);
						   searchImage.setImageResource(R.drawable.add_friend_kong);
						   this.owner.searchAdapter.getItems().clear();
						   this.owner.searchAdapter.notifyDataSetChanged();
					   }
					   break;
				   case UserController.MSG_SELF_INFO:
					   // Rechecked when the message is handled, so a message queued while the tab
					   // was selected draws nothing if it no longer is; nothing is drawn when no
					   // user is stored either.
					   if(this.owner.activity.isMeTabSelected())
					   {
						   UserPreferences userPre = UserPreferences.getInstance(this.owner.host);
						   UserEntity user = userPre.queryUser();
						   if(user!=null){
							   ImageView head = (ImageView)this.owner.selfView.findViewById(R.id.user_head_img);
		        			   TextView tvName = (TextView)this.owner.selfView.findViewById(R.id.nick_name);
		        			   TextView tvSignture =(TextView)this.owner.selfView.findViewById(R.id.signture);
		        			   ImageView vipImage2 =(ImageView)this.owner.selfView.findViewById(R.id.vip_img);
		        			   ImageView sex = (ImageView)this.owner.selfView.findViewById(R.id.self_sex_img);
		        			   ImageView bgImage = (ImageView)this.owner.selfView.findViewById(R.id.self_background_img);
		        			   ImageView dzImage = (ImageView)this.owner.selfView.findViewById(R.id.self_background_zhezhao);
		        			   if(user.getAuthState()!=null &&2==user.getAuthState()){
		        				   vipImage2.setVisibility(View.VISIBLE);
		        			   }
		        			   if(user.getHeadImgUrl()!=null)
		        			   {
		        				   // The head image goes through DrawableTarget, so only a
		        				   // successfully loaded drawable replaces it;
		        				   // DiskCacheStrategy.SOURCE keeps the original download in the
		        				   // disk cache.
		        				   com.bumptech.glide.Glide.with(org.xutils.x.app().getApplicationContext()).load(user.getHeadImgUrl())
				        	  		 .diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.default_touxiang).error(R.drawable.default_touxiang).into(new DrawableTarget(this, head));
		        			   }
		        			   if(user.getBgimgUrl()!=null)
		        			   {
		        				   com.bumptech.glide.Glide.with(org.xutils.x.app().getApplicationContext()).load(user.getBgimgUrl())
		        				   .diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.def).error(R.drawable.loaderror)
		        				   .into(bgImage);
		        			   }
		        			   // Raises the self_background_zhezhao overlay above its siblings,
		        			   // including the background image, in its parent's drawing order.
		        			   dzImage.bringToFront();
		        			   tvName.setText(CommonUtil.getUserEntityDisplayName(user));
		        			   tvName.setShadowLayer(1, 1, 5, tvName.getResources().getColor(R.color.textshadow));
		        			   tvSignture.setText(user.getSignture());
		        			   // A sex of "0" gets card_boy; any other value, including null, gets
		        			   // card_girl.
		        			   if("0".equals(user.getSex()))
			        			{
		        				   sex.setImageResource(R.drawable.card_boy);
			        			}
			        			else {
			        				sex.setImageResource(R.drawable.card_girl);
			        			}
		        			   
		        				   // Sets vip_img again, this time also hiding it when authState
		        				   // is missing or not 2, so its final visibility reflects only
		        				   // the current user.
		        				   ImageView vipImage =(ImageView)this.owner.selfView.findViewById(R.id.vip_img);
		        				   if(user!=null&&null!=user.getAuthState()&& user.getAuthState()==2 )
		       					{
		        					   vipImage.setVisibility(View.VISIBLE);
		       					}else
		       					{
		       						vipImage.setVisibility(View.INVISIBLE);
		       					}
		        			   
						   }
					   }
					   break;
				   case UserController.MSG_APPLY_INFO:
					   SimpleUserRecord sur = (SimpleUserRecord) msg.obj;
					   // A null record ends loading with status 2 and stops; otherwise loading
					   // ends with status 1 before the card is filled.
					   if(sur!=null)
					   {
						   this.owner.host.hideLoading(1);
					   }else {
						   this.owner.host.hideLoading(2);
						   break;
					   }
					   ImageView apply_image = (ImageView)this.owner.applyView.findViewById(R.id.apply_person_image);
					   ImageView apply_sex  = (ImageView)this.owner.applyView.findViewById(R.id.apply_gender);
					   TextView tvSchoool = (TextView)this.owner.applyView.findViewById(R.id.add_friend_school_name);
					   TextView tvName1 = (TextView)this.owner.applyView.findViewById(R.id.add_friend_person_name);
					   com.bumptech.glide.Glide.with(this.owner.host.getActivity()).load(sur.getHeadImgUrl()).placeholder(R.drawable.def).error(R.drawable.loaderror).into(apply_image);
					   // A null sex leaves the gender image unchanged; "0" gives nan, and any
					   // other value gives nv.
					   if(sur.getSex()!=null)
					   {
						   if("0".equals(sur.getSex()))
							{
								apply_sex.setImageResource(R.drawable.nan);
							}else {
								apply_sex.setImageResource(R.drawable.nv);
							}
					   }
					   	tvName1.setText(CommonUtil.getSimpleUserDisplayName(sur));
					   	// Joins school and major: both present gives "School/Major", only a major
					   	// gives "/Major", and neither gives empty text.
					   	StringBuffer sucm = new StringBuffer("");
					   	if(sur.getSchool()!=null){
					   		sucm.append(sur.getSchool());
					   	}
					   	if(sur.getMajor()!=null)
					   	{
					   		sucm.append("/"+sur.getMajor());
					   	}
					   	tvSchoool.setText(sucm);
					   break;
				   case UserController.MSG_APPLY_SUCCESS:
					   // Only handleSimpleUserSaved attaches a record; handleApplyResult sends
					   // this code with no obj, so nothing is saved in that case.
					   if(msg.obj!=null)
					   {
						   UserPreferences  pre = UserPreferences.getInstance(this.owner.host);
						   pre.saveAEntity((SimpleUserRecord) msg.obj);
					   }
					   this.owner.host.hideLoading(1);
					   break;
				   case UserController.MSG_APPLY_FAILED:
					   this.owner.host.hideLoading(3);
					   break;
				   case UserController.MSG_START_UPLOAD_BG:
					   this.owner.host.showLoading(40000, "上传背景图片中...", new ApplyResultCallback(this));
					   break;
				   case UserController.MSG_UPDATE_BG_VIEW:
					   // arg1 holds the view id passed to uploadImageAsync and is looked up in the
					   // activity's whole view tree. The upload wait is closed with status 1
					   // before the second loading step starts.
					   Integer id = msg.arg1;
					   ImageView imageView = (ImageView) this.owner.host.getActivity().findViewById(id);								//上传背景成功刷新用户信息
					   this.owner.host.hideLoading(1);
					   this.owner.host.showLoading(40000, "用户信息更新中...", new BackgroundUpdateCallback(this,imageView));
					   break;
				   default:
						break;
				   }
		      
	}
}
