/*
 * Saves NotifyEntity rows in the database opened under AppConfig.APP_NAME and reads them back in
 * pages ordered by descending id.
 */
package com.torlalor.db;

import com.torlalor.constant.AppConfig;
import com.torlalor.entity.NotifyEntity;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class ArticleNotifyDB {
	DbManager db;

	public ArticleNotifyDB() {
		db = DbConfig.getDbManager(AppConfig.APP_NAME);
	}
	/**
	 * 添加
	 */
	public void insertAEntity(NotifyEntity habitEntity) {
		try {
			db.saveBindingId(habitEntity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public List<NotifyEntity> searchHistoryList(Long id, int pageSize) {
		List<NotifyEntity> result = null;
		try {
			// -1 asks for the first page; any other id returns rows with smaller ids, so the last
			// id of one page fetches the next. The id must not be null, because the comparison
			// unboxes it. A DbException leaves the result null.
			if (id == -1) {
				result = db.selector(NotifyEntity.class).orderBy("id", true).limit(pageSize).findAll();
			} else {
				result = db
						.selector(NotifyEntity.class)
						.where("id", "<", id)
						.orderBy("id", true).limit(pageSize).findAll();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}
}
