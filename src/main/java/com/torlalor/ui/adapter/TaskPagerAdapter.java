/*
 * Supplies one ImageView per task to a ViewPager. instantiateItem creates the image, loads the
 * task's resource URL with Glide, and attaches a TaskItemClickListener when the task has an id. It
 * then adds the image to the container. The view itself is the page key, matched by identity in
 * isViewFromObject. setTasks must run before the pager asks for the count.
 */
package com.torlalor.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.StTaskEntity;

import java.util.List;

public class TaskPagerAdapter extends PagerAdapter {

    public View currentView;
    List<StTaskEntity> tasks;
    MainController host;

    public TaskPagerAdapter(MainController host) {
        this.host = host;
    }

    public List<StTaskEntity> getTasks() {
        return tasks;
    }

    public void setTasks(List<StTaskEntity> tasks) {
        this.tasks = tasks;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // The default result is POSITION_UNCHANGED, so notifyDataSetChanged does not rebuild pages
        // already created.
        return super.getItemPosition(object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        ImageView imageView = new ImageView(host.getActivity());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Tasks without an id get no click handling.
        if (tasks.get(position).getId() != null) {
            imageView.setOnClickListener(new TaskItemClickListener(this, position));
        }

        if (tasks.size() > 0) {
            com.bumptech.glide.Glide.with(host.getActivity())
                    .load(tasks.get(position).getResourceUrl())
                    .placeholder(R.drawable.def)
                    .error(R.drawable.loaderror).into(imageView);
        }

        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
