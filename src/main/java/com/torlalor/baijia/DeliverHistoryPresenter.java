/*
 * Coordinates the delivery-history list. It reads pages from the local store, asks the server for
 * changes since the last saved update time, merges server results into the local tables and hands
 * the resulting pages to DeliverHistoryHandler. The handler, adapter, root view and page counter
 * are shared with that handler, which changes page and the adapter directly. Call getAdapter and
 * setView before loadLocalHistory or before any server result arrives, because the handler uses
 * both. Apply results also update the work-position table and, through DeliverStateUpdater, the
 * open job-detail screen.
 */
package com.torlalor.baijia;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.db.DeliverHistoryDB;
import com.torlalor.db.WorkPositionRecordDB;
import com.torlalor.db.record.DeliverHistoryRecord;
import com.torlalor.preferences.DeliverHistoryPreferences;
import com.torlalor.result.RequestResult;
import com.torlalor.ui.adapter.DeliverHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

public class DeliverHistoryPresenter {
	 /**
	  * Module code sent with every request; the methods differ only in the operation number that
	  * follows it.
	  */
	 private Integer moduleId = 108;
	 MainController host = null;
	 public Integer loadState = 0;
	 public int pageSize = 10;
	 /**
	  * -1 means no list row is waiting for a delivered mark; setPendingPosition stores the row
	  * index and DeliverStateUpdater reads it.
	  */
	 int positionId;
	 public int page = 1;
	 DeliverHistoryAdapter adapter;
	 View rootView;
	 private final int stateFirst = 1;
	 private final int stateSecond = 2;
	 private final int stateThird = 3;
	 public DeliverHistoryPresenter(MainController host) {
   	positionId = -1;
	  this.host = host;
    }
	 
	/**
	 * Created once, with an empty list; later calls return the same adapter that the handler
	 * updates.
	 */
	public DeliverHistoryAdapter getAdapter(){
  	 if (adapter == null) {
  		 adapter =  new DeliverHistoryAdapter(host.getActivity(),
					new ArrayList<DeliverHistoryRecord>(), R.layout.item_torlalor_deliver_history_list);
			}
  	 return adapter;
    }
	
	/**
	 * Operation 1; the update time is sent as text, and it is -1 when nothing has been synced
	 * before.
	 */
	public void requestDeliverHistory(long updateTime) {
		DeliverHistoryPreferences deliverHistoryPre = new DeliverHistoryPreferences(host);
		host.sendRequest(moduleId, 1, System.currentTimeMillis(), updateTime + "" , 
				System.currentTimeMillis() + "");
	}
	
	public void setView(View rootView) {
		this.rootView = rootView;
	}
	
	public void handleHistoryResult(RequestResult result){
		DeliverHistoryPreferences deliverHistoryPre = new DeliverHistoryPreferences(host);
		// Saved before parsing, so the next request asks only for changes after this response's
		// timestamp.
		deliverHistoryPre.saveUpdateDate(result.getTimestamp());
		List<Object> items = JSON.parseObject(result.getData().toString(),
				ArrayList.class);
		DeliverHistoryDB db = new DeliverHistoryDB();
		for (int i = 0; i < items.size(); i++) {
			DeliverHistoryRecord historyRecord = JSON.parseObject(items.get(i).toString(),
					DeliverHistoryRecord.class);
			if (historyRecord != null) {
				// The checks run in this order and each one overwrites the last, so the furthest
				// stage wins: a record that is both applied and in interview ends with state "2".
				if (historyRecord.isApplyed()) {
					historyRecord.setState("0");
				}
				if (historyRecord.isResumeRead()) {
					historyRecord.setState("1");
				}
				if (historyRecord.isInterview()) {
					historyRecord.setState("2");
				}
				if (historyRecord.isOffer()) {
					historyRecord.setState("3");
				}
				// Upsert keyed by work position: an existing row only has its state updated, while
				// a new one is inserted whole.
				if (db.selectByPostionId(historyRecord.getWorkPositionId()) != null) {
					db.updateByWorkPostionId(historyRecord.getWorkPositionId(), historyRecord.getState());
				} else {
					db.insertAEntity(historyRecord);
				}
				WorkPositionRecordDB workrecord = new WorkPositionRecordDB();
				if (workrecord.queryById(historyRecord.getWorkPositionId()) != null) {

					workrecord.updateDeliveryState(historyRecord.getWorkPositionId());
				}
			}
		}
		
		// Reloads the task list only when that list has a view and the server sent at least one
		// record.
		if (items != null && items.size() != 0 && host.taskController.getView() != null) {
			host.taskController.adapter.clear();
			host.taskController.loadLocalRecords();
		}
		
		// Always the first page, so message 3 in the handler replaces whatever is shown.
		List<DeliverHistoryRecord> records = db.searchHistoryDeliverRecord(pageSize, 1);
		Message msg = new Message();
		msg.what = 3;
		msg.obj = records;
		handler.sendMessage(msg);
	}
	
	public void markDelivered(Long id){
		host.sendRequest(moduleId, 0, System.currentTimeMillis(), host.getCurrentUserId()+"", id+""); 
		new WorkPositionRecordDB().updateDeliveryState(id);
	}
	
	/**
	 * Operation 7 with the work id; the row index is kept for DeliverStateUpdater.
	 */
	public void setPendingPosition(Long workId, int positionId){
		this.positionId=positionId;
		host.sendRequest(moduleId,7,System.currentTimeMillis(), workId + "");
	}
   
    /**
     * A Handler built without a Looper argument binds to the thread that builds the presenter, so
     * its messages and posts run there. Field initializers run before the constructor body,
     * whatever their position in the class.
     */
    private Handler handler = new DeliverHistoryHandler(this);
	
	/**
	 * Message 1 shows the empty page when nothing is stored; otherwise the stored first page replaces
	 * the list, as message 3, also when the page opens again. The server is asked in both cases.
	 */
	public void loadLocalHistory() {
		List<DeliverHistoryRecord> items = new DeliverHistoryDB().searchHistoryDeliverRecord(pageSize, 1);
		DeliverHistoryPreferences preferences = new DeliverHistoryPreferences(host);
		if (items == null) {
			items = new ArrayList<DeliverHistoryRecord>();
			handler.sendEmptyMessage(stateFirst);
		} else {
			Message msg1 = new Message();
			msg1.what = stateThird;
			msg1.obj = items;
			handler.sendMessage(msg1);
		}
		// Both branches mark loading as started; a stored time of 0 is sent as -1.
		if (preferences.getLastUpdateDate() != 0) {
			loadState = 1;
			requestDeliverHistory(preferences.getLastUpdateDate());
		} else {
			loadState = 1;
			requestDeliverHistory(-1);
		}
	}
	
	public void handleApplyResult(RequestResult result){
		if (result.getData() != null) {
			DeliverHistoryDB db = new DeliverHistoryDB();
			DeliverHistoryRecord record = JSON.parseObject(result.getData().toString(), DeliverHistoryRecord.class);
			if (record != null) {
				// The same upsert as in handleHistoryResult, but the state is kept exactly as the
				// server sent it.
				if (db.selectByPostionId(record.getWorkPositionId()) != null) {
					db.updateByWorkPostionId(record.getWorkPositionId(), record.getState());
				} else {
					db.insertAEntity(record);
				}
				WorkPositionRecordDB workrecord = new WorkPositionRecordDB();
				workrecord.updateDeliveryState(record.getWorkPositionId());
				// Only an applied record refreshes the open detail screen, and the update is
				// posted to the handler's thread.
				if (record.isApplyed()) {
					this.handler.post(new DeliverStateUpdater(this));
				}
			}
		}
	}
	
	public void loadNextPage() {
		List<DeliverHistoryRecord> records = new DeliverHistoryDB().searchHistoryDeliverRecord(pageSize, page);
		Message msg = new Message();
		msg.what = stateSecond;
		msg.obj = records;
		// Called directly rather than queued, so the page is applied at once on the caller's
		// thread.
		handler.handleMessage(msg);
	}
}
