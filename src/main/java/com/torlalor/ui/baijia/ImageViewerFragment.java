/*
 * Full-screen pager for images passed in the "imgData", "index" and "edit" arguments, with
 * optional deletion. onCreateView injects views and creates the adapter, then initImagePager
 * builds one PhotoView per image, loads each through Glide into an ImageScaleTarget, and wires the
 * pager listeners. imageItems, photoViews and currentPosition are shared by index with the
 * listener classes, which update the label and delete entries. Immersive mode is turned on when
 * the view is created and off when it is destroyed.
 */
package com.torlalor.ui.baijia;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import uk.co.senab.photoview.PhotoView;

public class ImageViewerFragment extends BaseFragment {
	@ViewInject(R.id.layout_torlalor_campus_cricle_img_viewpager) ViewPager imagePager;
	@ViewInject(R.id.select_img_delete)LinearLayout deleteBar;
	@ViewInject(R.id.campus_select_img_index)TextView indexView;
	@ViewInject(R.id.my_toolbar)Toolbar toolbar;
    
    private ImageView[] dotViews;
    
    /**
     * Kept parallel to photoViews, so the same index names the same image in both.
     */
    public ArrayList<ImageItem> imageItems;
    List<PhotoView> photoViews ;
    /**
     * Zero-based page on screen; ImagePageChangeListener sets it to -1 when no images remain.
     */
    Integer currentPosition;
    
    /**
     * Read from the "edit" argument; decides whether the delete bar is shown.
     */
    boolean editable;
    
    private TorlalorActivity activity;
    
    ImagePagerAdapter adapter;
    MainController controller;

    private final String fragmentTag = "BigImgFragment";

    public ImageViewerFragment(){
    }
    
    Handler handler = new Handler();
    
    
    private void initImagePager() {
		// Defaults to the first image.
		currentPosition = getArguments().getInt("index", 0);
		imageItems = (ArrayList<ImageItem>) getArguments().getSerializable("imgData");
		   // A single image named "0" hides the delete bar here, but onCreateView then sets the
		   // visibility again from the "edit" flag.
		   if(imageItems.size()==1 && imageItems.get(0).name != null && imageItems.get(0).name.equals("0")){
	        	deleteBar.setVisibility(View.GONE);
	        }else{
	        	deleteBar.setVisibility(View.VISIBLE);
	        }
	        photoViews = new ArrayList<PhotoView>();
	        //添加界面
	        for (int i = 0; i < imageItems.size(); i++) {
	            PhotoView photo = new PhotoView(activity);
	            // Upper zoom limit, which ImageScaleTarget also respects.
	            photo.setMaximumScale(10);
	            String path = imageItems.get(i).path; 
	            photoViews.add(photo);
	            // Shows a 10% thumbnail first, caches the source on disk, and falls back to
	            // loaderror on failure.
	            com.bumptech.glide.Glide.with(this)
						.load(path)
		                .error(R.drawable.loaderror)
		                .thumbnail(0.1f)
		                  .diskCacheStrategy(DiskCacheStrategy.SOURCE)  
		                .fitCenter()
		                .into(new ImageScaleTarget(this, photo, photo));
	        }

	        //将界面与适配器绑定
	        imagePager.setAdapter(adapter);
	        //监听页面滚动事件
	        imagePager.setOnPageChangeListener(new ImagePageChangeListener(this));
	        imagePager.setOnTouchListener(new ImageTouchListener(this));
	        // For example, index 0 with 3 images reads "1/3".
	        indexView.setText((currentPosition+1) + "/" + photoViews.size());
	        //设置当前界面
	        imagePager.setCurrentItem(currentPosition);
	}
    
	
	@Event(type = View.OnClickListener.class, value = R.id.select_img_delete)
	private void showDeleteDialog(View view) {
		// Item positions 0 and 1 are the delete and close cases handled by DeleteDialogListener.
		new AlertDialog.Builder(activity).setItems(new String[] { "","" },
				new DeleteDialogListener(this)).show();
	}
    
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

    }
    
    @Override
	public void onHiddenChanged(boolean hidden) {
		
	}

	/** Fragment创建 */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getActivity().getLayoutInflater().inflate(R.layout.torlalor_campuscircle_showbigimg,container,false);
		x.view().inject(this, view);
		view.setOnTouchListener(new ImageViewerConsumeListener(this));
        activity = (TorlalorActivity) getActivity();
        controller = activity.getController();
        
        // Must exist before initImagePager attaches it to the pager.
        adapter = new ImagePagerAdapter(this); 

        initImagePager();
      //全屏显示
        controller.enableImmersiveMode();
        editable = getArguments().getBoolean("edit");
        if(editable)
        {
        	deleteBar.setVisibility(View.VISIBLE);
        }else
        {
        	// INVISIBLE rather than GONE keeps the bar's space in the layout.
        	deleteBar.setVisibility(View.INVISIBLE);
        }
        
        return view;
    }
    
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops the list once the view is gone.
		imageItems=null;
		controller.disableImmersiveMode();
	}


}
