/*
 * Main-thread handler for ArticleController that maps message codes to list and loading-dialog
 * updates. Code 0 uses only the size of the received list and then reloads articles from local
 * storage. Codes 1 and 7 refresh one row or the whole article list, and code 3 reloads subscribe
 * records from the database. Codes 4 and 5 fill the comment list, and code 9 fills the author
 * article list. Codes 2 and 8 close the loading dialog, and code 6 toasts a message.
 */
package com.torlalor.baijia;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.torlalor.R;
import com.torlalor.db.ZhuanlanDB;
import com.torlalor.db.record.SubscribeRecord;
import com.torlalor.entity.ArticleEntity;
import com.torlalor.util.CommonUtil;

import org.xutils.x;

import java.util.List;

class ZhuanlanHandler extends Handler {
    final ArticleController host;
    
    ZhuanlanHandler(ArticleController host){
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                if (host.articleAdapter != null) {
                    List entitys = (List) msg.obj;
                    // An empty result only toasts: "already latest" when loadDirection is 0, "no
                    // more data" otherwise.
                    if (entitys.size() == 0) {
                        if (ArticleController.loadDirection == 0) {
                            CommonUtil.showToast(x.app().getApplicationContext(), R.string.yishizuixin);
                        } else {
                            CommonUtil.showToast(x.app().getApplicationContext(), R.string.meiyougengduoshujule);
                        }
                    } else {
                        // The received rows are not added here. The background becomes colour 0,
                        // then the list reloads from the local store: from cursor -1 after
                        // clearing on refresh, or after the last row's version when loading more.
                        host.refreshLayout.setBackground(new ColorDrawable(0));
                        if (ArticleController.loadDirection == 0) {
                            host.articleAdapter.clear();
                            host.showLocalArticles(host.pageSize, -1L);
                        } else {
                            // Example: with 20 rows, the version of the row at index 19 becomes
                            // the cursor for the next page.
                            long origin = host.articleAdapter.getArticle(host.articleAdapter.getCount() - 1).getVersion();
                            host.showLocalArticles(host.pageSize, origin);
                        }
                    }
                }
                break;
            case 1:

                if (host.articleAdapter != null) {
                    ArticleEntity record = (ArticleEntity) msg.obj;
                    host.articleAdapter.updateArticle(record);
                }
                break;
            case 2:
                host.parent.hideLoading(1);
                break;
            case 3:
                if(host.notifyAdapter!=null){
                    // Records come from a new ZhuanlanDB query, not from msg.obj. A null query
                    // result leaves the adapter untouched, and the loading view hides only when at
                    // least one record exists.
                    ZhuanlanDB zdb = new ZhuanlanDB();
                    List<SubscribeRecord> list = zdb.selectSubscribeRecordList();
                    if (list != null) {
                        host.notifyAdapter.getItems().clear();
                        host.notifyAdapter.setItems(list);
                        if(list.size()>0){
                            if(host.loadingView!=null){
                                host.loadingView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                break;
            case 4:
                host.parent.hideLoading(3);
                // 无 break，继续按 case 5 处理
            case 5:
                // A non-empty list replaces the comments and shows the list view. An empty list
                // shows the tag layout instead, and null changes nothing.
                if (host.commentAdapter != null) {
                    List list = (List) msg.obj;
                    if (list != null) {
                        if (list.size() > 0) {
                            host.tagLayout.setVisibility(View.GONE);
                            host.listView.setVisibility(View.VISIBLE);
                            host.commentAdapter.getArticles().clear();
                            host.commentAdapter.appendArticles(list);
                        } else {
                            host.tagLayout.setVisibility(View.VISIBLE);
                            host.listView.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case 6:
                // For code 6, msg.obj must be the toast text as a String.
                Toast.makeText(host.parent.getActivity(), (String) msg.obj, 1000).show();
                break;
            case 7:
                if (host.articleAdapter != null) {
                    host.articleAdapter.notifyDataSetChanged();
                }
                break;
            case 8:
                host.parent.hideLoading(2);
                break;
            case 9:
                // an author's page shows the reply's articles, not the whole cache; 2 tells its
                // loading dialog that there are none
                List<ArticleEntity> articles = (List<ArticleEntity>) msg.obj;
                host.parent.hideLoading(articles.isEmpty() ? 2 : 1);
                // The dialog closes even when the subscribe adapter is missing, and a null msg.obj
                // throws at isEmpty() before anything closes.
                if (host.subscribeAdapter != null) {
                    host.scrollContainer.setRefreshing(false);
                    host.subscribeAdapter.getArticles().clear();
                    host.subscribeAdapter.appendArticles(articles);
                }
                break;
            default:
                break;
        }
    }
}
