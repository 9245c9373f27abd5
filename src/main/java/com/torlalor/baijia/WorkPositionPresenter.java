/*
 * Loads the job-position list for a view from a local database and from the server, and hands
 * results to RefreshHandler as messages. Local pages come from WorkPositionRecordDB; when a local
 * page is empty, refresh asks the server through MainController.sendRequest. Server responses
 * passed to saveFetchedRecords or handleRefreshResult upsert rows by id. loadMode, set to 0 by
 * refresh and 1 by loadMore, decides whether a refresh result reloads a local page (what 0) or
 * prepends only new records (what 3).
 */
package com.torlalor.baijia;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.baidu.sapi2.SapiAccountManager;
import com.torlalor.MainController;
import com.torlalor.db.WorkPositionRecordDB;
import com.torlalor.db.record.WorkPositionRecord;
import com.torlalor.result.RequestResult;
import com.torlalor.ui.adapter.WorkPositionAdapter;
import com.torlalor.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class WorkPositionPresenter {


    /**
     * 管理列表的服务端交互
     */
    private Integer requestType = 107;
    /**
     * Sends the server requests and receives hideLoading codes from RefreshHandler; it is set once
     * by the constructor.
     */
    MainController statusCallback = null;
    //列表适配器
    public WorkPositionAdapter adapter = null;

    /**
     * Set by setView; RefreshHandler ignores every message while this is null.
     */
    View view;
    /**
     * Holds the time of the latest refresh or loadMore call.
     */
    private long lastRequestTime = 0;


    /**
     * Rows per page for local reads and for loadMore requests.
     */
    private Integer pageSize = 7;

    //刷新模式
    private Integer loadMode = 0;

    //最终状态
    private final int stateInitial = 0;
    private final int stateLoading = 3;
    private final int stateEmpty = 2;
    /**
     * Only stateError is ever sent, as message what 1, which RefreshHandler answers by showing the
     * empty-list background.
     */
    private final int stateError = 1;

    /**
     * Built during construction with the no-arg Handler constructor, so the constructing thread
     * must have a Looper or construction throws.
     */
    private Handler handler = new RefreshHandler(this);

    public WorkPositionPresenter(MainController statusCallback) {
        this.statusCallback = statusCallback;
    }

    /**
     * 上拉加载
     */
    public void loadMore() {
        this.lastRequestTime = System.currentTimeMillis();
        this.loadMode = 1;
        // With more than one row, the request starts one above row 0's version; for example,
        // version 41 sends start "42" and size "7". With zero or one row it falls back to the
        // initial request, start -1 and size 0.
        if (this.adapter != null && this.adapter.getCount() > 1) {
            WorkPositionRecord oldestRecord = this.adapter.getRecord(0);
            Long endVersion = oldestRecord.getVersion() + 1L;
            this.requestRecords(endVersion, pageSize, this.lastRequestTime);
        } else {
            this.requestRecords(-1L, 0, this.lastRequestTime);
        }
    }

    /**
     * 读取本地缓存数据库中的数据
     */
    public void loadLocalRecords() {
        WorkPositionRecordDB db = new WorkPositionRecordDB();
        Long startVersion = null;
        // startVersion stays null on an empty adapter; otherwise findList is given the version of
        // the last shown row.
        if (this.adapter != null && this.adapter.getCount() != 0) {
            WorkPositionRecord oldestRecord = this.adapter.getRecord(this.adapter.getCount() - 1);
            startVersion = oldestRecord.getVersion();
        }
        List<WorkPositionRecord> recordList = db.findList(startVersion, pageSize);
        // An empty local page on first load posts what 1 (empty background) and then asks the
        // server; on later pages only the server request is made.
        if (recordList == null || recordList.size() == 0) {
            if (startVersion == null) {
                this.handler.sendEmptyMessage(this.stateError);
            }
            this.refresh();
        } else {
            WorkPositionRecord firstRecord = recordList.get(0);
            // The page's first row is written back to the database before the page is posted as
            // what 2 for appending.
            db.updateWorkPostion(firstRecord);
            Message message = new Message();
            message.obj = recordList;
            message.what = 2;
            this.handler.sendMessage(message);
        }
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * 存储抓取的数据
     *
     * @param result
     */
    public void saveFetchedRecords(RequestResult result) {
        List array = null;
        // The data is parsed as a list of generic objects, and each element is re-serialized and
        // parsed again into a WorkPositionRecord.
        array = JSON.parseObject(result.getData().toString(), ArrayList.class);
        WorkPositionRecordDB db = new WorkPositionRecordDB();
        if (array == null || array.size() == 0) {
            return;
        } else {
            // Elements are handled from last to first and upserted by id. Company JSON, name and
            // logo are copied from the nested company entity, so a record without one throws at
            // getName.
            for (int i = array.size() - 1; i >= 0; --i) {
                Object obj = array.get(i);
                WorkPositionRecord record = JSON.parseObject(obj.toString(), WorkPositionRecord.class);
                record.setCompanyJson(JSON.toJSONString(record.getCompanyEntity()));
                record.setIsDelivery(0);
                record.setCompanyName(record.getCompanyEntity().getName());
                record.setLogoUrl(record.getCompanyEntity().getLogoUrl());
                WorkPositionRecord postion = db.queryById(record.getId());
                if (postion != null) {
                    db.updateWorkPostion(record);
                } else {
                    db.saveWorkPosition(record);
                }
            }

            // When rows are already shown, the adapter's record list is cleared and
            // loadLocalRecords is called to refill it from the database.
            if (adapter != null && adapter.getCount() != 0) {
                adapter.getRecords().clear();
                loadLocalRecords();
            }

        }
    }

    public void requestPage(Long requestTime) {
        UrlUtil.buildUrl(requestType, 4, SapiAccountManager.getInstance().getSession().uid, System.currentTimeMillis(), requestTime + "", "3");
        statusCallback.sendRequest(requestType, 5, System.currentTimeMillis(), requestTime + "", "");
    }



    public void requestRecords(Long startVersion, Integer requestSize, Long requestTime) {
        // Sends request code 5 with the start version and size as strings, and requestTime is not
        // sent; for example, loadMore with row 0 at version 41 sends "42" and "7".
        statusCallback.sendRequest(requestType, 5, System.currentTimeMillis(), startVersion + "", requestSize + "");
    }

    public View getView() {
        return this.view;
    }

    /**
     * 搜索本地数据库
     */
    public void searchRecords(String keywords, String type) {
        WorkPositionRecordDB db = new WorkPositionRecordDB();
        List<WorkPositionRecord> recordList = db.findListByWordsAndArea(keywords, type);
        // The adapter is cleared before the results are added, so a search with no match leaves
        // the list empty; adapter must already be set or this throws.
        adapter.clear();
        if (recordList != null && recordList.size() != 0) {
            adapter.addRecords(recordList);
        }

    }

    public void notifyFinished() {
        // Sends request code 6 for this list with a single empty argument.
        statusCallback.sendRequest(requestType, 6, System.currentTimeMillis(), "");
    }

    /**
     * 存储查询到的职位的详情数据
     *
     * @param result
     */
    public void saveRecordDetail(RequestResult result) {
        // A detail response overwrites the stored row; unlike the list paths, company name and
        // logo are not copied from the entity.
        WorkPositionRecord record = JSON.parseObject(result.getData().toString(), WorkPositionRecord.class);
        record.setCompanyJson(JSON.toJSONString(record.getCompanyEntity()));
        record.setIsDelivery(0);
        WorkPositionRecordDB db = new WorkPositionRecordDB();
        db.updateWorkPostion(record);
    }

    /**
     * 下拉刷新
     */
    public void refresh() {
        this.lastRequestTime = System.currentTimeMillis();
        this.loadMode = 0;
        // Uses the last row's version. A version of 0 posts what 0 with no records, which
        // RefreshHandler reports as hideLoading 2. Otherwise it requests one below that version
        // with size -7; for example, version 10 sends "9" and "-7". An empty adapter sends the
        // initial request, -1 and 0.
        if (this.adapter != null && this.adapter.getCount() != 0) {
            WorkPositionRecord newestRecord = this.adapter.getRecord(this.adapter.getCount() - 1);
            Long startVersion = newestRecord.getVersion();
            if (startVersion == 0) {
                handler.sendEmptyMessage(0);
            } else {
                this.requestRecords(startVersion - 1, -7, this.lastRequestTime);
            }
        } else {
            this.requestRecords(-1L, 0, this.lastRequestTime);
        }
    }

    /**
     * 处理刷新返回来的信息
     * @param result
     */
    public void handleRefreshResult(RequestResult result) {
        List array = null;
        array = JSON.parseObject(result.getData().toString(), ArrayList.class);
        List<WorkPositionRecord> recordList = new ArrayList<WorkPositionRecord>();
        WorkPositionRecordDB db = new WorkPositionRecordDB();
        // A null parsed array throws at size(), while an empty one skips the loop and still posts
        // the follow-up message.
        for (int i = array.size() - 1; i >= 0; --i) {
            Object obj = array.get(i);
            WorkPositionRecord record = JSON.parseObject(obj.toString(), WorkPositionRecord.class);
            record.setCompanyJson(JSON.toJSONString(record.getCompanyEntity()));
            record.setIsDelivery(0);
            record.setCompanyName(record.getCompanyEntity().getName());
            record.setLogoUrl(record.getCompanyEntity().getLogoUrl());
            WorkPositionRecord postion = db.queryById(record.getId());
            // Only rows not already stored by id go into recordList; existing rows are updated in
            // place and not prepended again.
            if (postion == null) {
                db.saveWorkPosition(record);
                recordList.add(record);
            } else {
                db.updateWorkPostion(record);
            }
        }

        Message message = new Message();
        // In refresh mode (0) the response is applied by re-reading one local page after the last
        // shown row and posting it as what 0. In loadMore mode (1) only the newly saved records
        // are posted, as what 3, to be prepended.
        if (this.loadMode.intValue() == 0) {
            message.what = 0;
            Long startVersion = null;
            if (this.adapter != null && this.adapter.getCount() != 0) {
                WorkPositionRecord oldestRecord = (WorkPositionRecord) this.adapter.getRecords().get(this.adapter.getCount() - 1);
                startVersion = oldestRecord.getVersion();
            }
            message.obj = db.findList(startVersion, pageSize);

        } else {
            message.what = 3;
            message.obj = recordList;
        }
        this.handler.sendMessage(message);
    }
}
