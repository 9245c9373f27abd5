/*
 * Main-thread handler for the topic screen of CampusTagHandler. Code 2 loads the topic list, using
 * the static loadMode: 0 replaces the list, and anything else appends. Code 3 fills the
 * topic-dynamic list and toggles the no-topic panel. Code 0 opens the host's loading dialog with a
 * LoadingCallback.
 */
package com.torlalor.baijia;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torlalor.R;

import java.util.List;

class TopicHandler extends Handler {

    final CampusTagHandler fragment;

    TopicHandler(CampusTagHandler fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2:// 话题列表加载结果
                if (fragment.tagAdapter != null) {
                    List list = (List) msg.obj;
                    // A refresh with rows replaces the entities and notifies, while an empty
                    // refresh only toasts. Load-more appends the rows, or toasts that nothing is
                    // left.
                    if (CampusTagHandler.loadMode == 0) {
                        if (list.size() > 0) {
                            fragment.tagAdapter.getEntities().clear();
                            fragment.tagAdapter.getEntities().addAll(0, list);
                            fragment.tagAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(fragment.host.getActivity(), "已是最新", 1000).show();
                        }
                    } else {
                        if (list.size() > 0) {
                            fragment.tagAdapter.appendAll(list);
                        } else {
                            Toast.makeText(fragment.host.getActivity(), "没有更多", 1000).show();
                        }
                    }
                    // The empty view is hidden once the adapter has any rows, but it is never
                    // shown again here.
                    if (fragment.tagAdapter.getCount() > 0) {
                        fragment.emptyView.setVisibility(View.GONE);
                    }
                }
                break;
            case 3:// 话题动态加载结果
                if (fragment.dynamicAdapter != null) {
                    if(fragment.host.isLoading()){
                        fragment.host.hideLoading(1);
                    }
                    // The dynamic list is always replaced, never appended. An empty result shows
                    // the no-topic panel, and a non-empty one hides it.
                    fragment.dynamicAdapter.getItems().clear();
                    List dlist = (List)msg.obj;
                    fragment.dynamicAdapter.setItems(dlist);
                    if(dlist.size()==0){// 未找到相关话题
                        if(fragment.tagContainer!=null){
                            fragment.tagContainer.setVisibility(View.VISIBLE);
                            // When sortType equals 0, the create-topic button is hidden. Any other
                            // value shows it along with the longer hint text.
                            if(fragment.sortType.equals(0)){
                                fragment.tagContainer.findViewById(R.id.bg_create_tag).setVisibility(View.GONE);
                                ((TextView) fragment.tagContainer.findViewById(R.id.no_tag_words)).setText("E...没有找到相关话题^@#￥...");
                            }else{
                                fragment.tagContainer.findViewById(R.id.bg_create_tag).setVisibility(View.VISIBLE);
                                ((TextView) fragment.tagContainer.findViewById(R.id.no_tag_words)).setText("E...没有找到相关话题^@#￥...不要紧~你可以新建话题哦~");
                            }
                        }
                    }else{
                        if(fragment.tagContainer!=null){
                            fragment.tagContainer.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case 0:// 显示加载提示
                fragment.host.showLoading(5000, "数据加载中...", new LoadingCallback(this));
                break;
            default:
                break;
        }
    }
}
