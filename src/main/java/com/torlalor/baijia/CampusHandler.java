/*
 * Main-thread message handler for the campus-circle presenter, where msg.what selects which result
 * lands in which adapter. Codes 1 and 2 read the static loadMode: mode 0 replaces the list, and
 * anything else takes the load-more branch. Code 3 inserts or appends into the dynamic adapter,
 * and code 0 adds picked images to the image adapter. Codes 1 and 2 call size() on msg.obj, so
 * their senders must pass a non-null List.
 */
package com.torlalor.baijia;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.torlalor.util.CommonUtil;
import com.lzy.imagepicker.bean.ImageItem;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

class CampusHandler extends Handler {

    final CampusCirclePresenter fragment;
    
    CampusHandler(CampusCirclePresenter fragment){
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2:// 我的动态加载成功
                if (fragment.host.isLoading()) {
                    fragment.host.hideLoading(1);
                }
                // In mode 0, an empty result only toasts that the list is current, while a
                // non-empty one replaces the adapter's contents. Either way, the pull-to-refresh
                // spinner stops.
                List mlist = (List) msg.obj;
                if (CampusCirclePresenter.loadMode == 0) {
                    if (mlist.size() == 0) {
                        CommonUtil.showToast(x.app().getApplicationContext(), "已是最新！");
                    } else {
                        fragment.myDynamicAdapter.clear();
                        fragment.myDynamicAdapter.appendAll(mlist);
                    }
                    fragment.noticeRefreshLayout.setRefreshing(false);
                } else {
                    // When loading more, a non-empty result hides the content layout and is
                    // appended; an empty one only toasts.
                    if (mlist.size() == 0) {
                        CommonUtil.showToast(x.app().getApplicationContext(), "已无更多数据！");
                    } else {
                        fragment.contentLayout.setVisibility(View.GONE);
                        fragment.myDynamicAdapter.appendAll(mlist);
                    }
                }
                break;
            case 3:// 加载更多动态成功
                List clist = (List) msg.obj;
                // With more than 5 items, new ones are inserted from the sixth row on. With 5 or
                // fewer, they are appended.
                if (fragment.dynamicAdapter.getCount() > 5) {
                    fragment.dynamicAdapter.insertAllAtFifth(clist);
                }else {
                    fragment.dynamicAdapter.appendAll(clist);
                }
                fragment.refreshLayout.setRefreshing(false);
                break;
            case 1:// 加载动态列表
                List dlist = (List) msg.obj;
                // On refresh the badge resets to 0. A non-empty result replaces the list with the
                // pinned topEntity first and then the new rows. sendReply("-1", "3") runs whether
                // or not any rows arrived.
                if (CampusCirclePresenter.loadMode == 0) {
                    fragment.updateNoticeBadge(0);
                    if (dlist.size() == 0) {
                        CommonUtil.showToast(x.app().getApplicationContext(), "已是最新!");
                    } else {
                        fragment.emptyView.setVisibility(View.GONE);
                        fragment.dynamicAdapter.clear();
                        fragment.dynamicAdapter.appendWithoutNotify(fragment.topEntity);
                        fragment.dynamicAdapter.appendAll(dlist);
                    }
                    fragment.sendReply("-1", "3");
                } else {
                   
                    if (dlist.size() == 0) {
                        CommonUtil.showToast(x.app().getApplicationContext(),"无更多数据!");
                    } else {
                        fragment.emptyView.setVisibility(View.GONE);
                    }
                    // After a non-empty load-more while pageNo is 0, the next page is requested
                    // with the adapter's smallest id as cursor. If the adapter reports no id, the
                    // cursor is 0.
                    if(dlist.size()>0&&fragment.pageNo==0){
                        Long id = fragment.dynamicAdapter.getMinId();
                        fragment.showCampusDynamics(fragment.pageSize, id==null?0:id, 1);
                    }
                }
                break;
            case 0:// 添加图片
                ArrayList images = null;
                if(msg.obj!=null){
                    images = (ArrayList)msg.obj;
                    if (fragment.imageAdapter != null) {
                        // remain is the number of free slots below 10. For example, 7 entries and
                        // 5 picked gives remain 3, so only the first 3 are added and the break
                        // skips the rest of the case.
                        if (fragment.imageAdapter.getCount() < 10) {
                            int remain = 10 - fragment.imageAdapter.getCount();
                            if(images.size()>remain){
                                fragment.imageAdapter.prependAll(images.subList(0, remain));
                                break;
                            }
                            // When the image adapter is empty, a sentinel item with size -1 is
                            // added first, so the prepended images end up ahead of it.
                            if(fragment.imageAdapter.getCount()==0){
                                ImageItem item = new ImageItem();
                                item.size = -1;
                                item.path = "2130837573";
                                fragment.imageAdapter.addItem(item);
                            }
                            fragment.imageAdapter.prependAll(images);
                        } else {
                            // Reached only when the adapter already holds 10 or more entries.
                            Toast.makeText(fragment.host.getActivity(), "你选择的图片不能超过9张！", 1000).show();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
