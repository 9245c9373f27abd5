/*
 * Task publishing screen. onCreateView injects the layout, takes the controller from the activity,
 * sets resize mode for the soft keyboard and calls initView. initView sets the hint focus listener
 * and an image grid whose adapter starts with one add-button item and is shared through the circle
 * controller. Submit shows a toast when the text is blank and only that item is present; otherwise
 * it calls the circle controller. onDestroy clears the shared adapter.
 */
package com.torlalor.ui.baijia;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.ui.adapter.ImageListAdapter;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TaskPublishFragment extends BaseFragment{
	
	@ViewInject(R.id.task_edit_content)
	TextView contentEdit;
	@ViewInject(R.id.task_image_gridView)
    private GridView imageGridView;
	Bundle bundle;
	MainController host;
	TorlalorActivity activity;
		
	@Event(R.id.tv_title_button_submit)
    private void onSubmitClick(View view) {
		// For example, content "  " trims to length 0, and with only the add-button item the size
		// is 1, so the toast shows.
		if(contentEdit.getText().toString().trim().length() == 0 &&  host.circleController.imageAdapter.getItems().size() == 1){
			Toast.makeText(host.getActivity(), "内容不能为空！", 1000).show();
		} else {
			host.circleController.showNotImplemented(this);
		}
	}
	
	@Event(R.id.fragment_button_left)
	private void onCancelClick(View view) {
		host.popFragment(this);
	}
	
	public void initView() {
		if (bundle != null) {}
		contentEdit.setOnFocusChangeListener(new TaskHintFocusListener(this));
		
		List<ImageItem> tempList = new ArrayList<>();
		ImageItem item = new ImageItem();
		// The add-button item carries its drawable resource id in the size field.
		item.size = R.drawable.torlalor_circle_add_image_btn;
		tempList.add(item);
		ImageListAdapter adapter = new ImageListAdapter(host, 
				tempList, R.layout.item_torlalor_task_image);
		host.circleController.imageAdapter = adapter;
		imageGridView.setAdapter(adapter);
		imageGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.layout_torlalor_partake_task_fragment, container, false);
		x.view().inject(this, view);
		view.setOnTouchListener(new TaskTouchListener(this));
		
		activity = (TorlalorActivity)getActivity();
	    host = activity.getController();
	    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	    initView();
		return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// This clears the shared reference after super.onDestroy, so the circle controller no
		// longer holds this screen's adapter.
		host.circleController.imageAdapter = null;
		
	}	
}
