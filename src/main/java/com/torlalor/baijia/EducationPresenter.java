/*
 * Sends education-record requests under module 112 and receives their results: operation 2 fetches
 * one record, operations 0 and 1 save one, and operation 4 deletes one.
 */
package com.torlalor.baijia;

import android.os.Handler;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.torlalor.MainController;
import com.torlalor.entity.EducationalExperienceEntity;
import com.torlalor.result.RequestResult;

public class EducationPresenter {
	private View view;
	private MainController host = null;
	private long lastRequestTime = 0;
	public EducationPresenter(MainController host){
		this.host = host;
	}
	/**
	 * Bound to the thread that constructs the presenter, so posted runnables run there.
	 */
	private Handler handler = new EducationHandler(this);
	public void requestEducationDetail(long id){
		lastRequestTime = System.currentTimeMillis();
		host.sendRequest(112, 2,lastRequestTime, id+"");
	}
	public void setView(View View){
		this.view = View;
	}
	public void saveEducation(EducationalExperienceEntity education){
		String data=JSON.toJSONString(education);
		// A record with an id is sent as operation 1 and one without an id as operation 0; both
		// carry the entity serialized as JSON.
		if(education.getId() != null){
			host.sendRequest(112, 1,System.currentTimeMillis(),data);
		}else{
			host.sendRequest(112, 0,System.currentTimeMillis(),data);
		}
	}
	public void handleSaveResult(RequestResult result){
		EducationalExperienceEntity experience= JSON.parseObject(result.getData().toString(), EducationalExperienceEntity.class);
		handler.post(new EducationNoopRunnable(this));
	}
	
	public void requestDeleteEducation(long id) {// 删除教育经历
		host.sendRequest(112, 4, System.currentTimeMillis(), id + "");
	}
	
}
