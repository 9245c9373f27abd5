/*
 * Reads and writes two linked tables, groupings (TaskBaijiaGroupingEntity) and their results
 * (TaskbaijiaResultEntity, tied by groupId), in the database opened under AppConfig.APP_NAME. Each
 * method catches DbException, prints it and returns null, 0 or nothing, so to the caller a failure
 * looks the same as an empty result. Inserts skip rows whose id already exists, and updates pass
 * every declared field of the entity as a column. A score of -2 removes the score filter from the
 * list and count queries, and the audit variants let a non-null leaderScore take precedence over
 * score.
 */
package com.torlalor.db;

import com.torlalor.constant.AppConfig;
import com.torlalor.entity.TaskBaijiaGroupingEntity;
import com.torlalor.entity.TaskbaijiaResultEntity;

import java.lang.reflect.Field;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.SqlInfo;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.DbModel;
import org.xutils.ex.DbException;

public class BaijiaTaskDB {
	DbManager db;

	public BaijiaTaskDB() {
		db = DbConfig.getDbManager(AppConfig.APP_NAME);
	}

	/**
	 * 删除
	 * 
	 * @param id
	 */
	public void deleteBaoEntity(Long id) {
		try {
			// -1 clears the whole grouping table; any other id removes only that row. Results of
			// the grouping stay in place, and deleteUrlEntityByBaoid removes those by groupId.
			if (id == -1) {
				db.delete(TaskBaijiaGroupingEntity.class);
			} else {
				db.deleteById(TaskBaijiaGroupingEntity.class, id);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void deleteUrlEntity(Long id) {
		try {
			// Follows the same -1 convention as deleteBaoEntity, applied to the result table.
			if (id == -1) {
				db.delete(TaskbaijiaResultEntity.class);
			} else {
				db.deleteById(TaskbaijiaResultEntity.class, id);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes every result whose groupId equals id and leaves the grouping row itself.
	 */
	public void deleteUrlEntityByBaoid(Long id) {
		try {
			db.delete(TaskbaijiaResultEntity.class,
					WhereBuilder.b("groupId", "=", id));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加
	 * 
	 * @param bao
	 */
	public void insertAEntity(TaskBaijiaGroupingEntity bao) {
		try {
			// Looks the id up first, so an existing row is left unchanged instead of being saved
			// again; updateBao is the way to change it.
			TaskBaijiaGroupingEntity e = selectBao(bao.getId());
			if (e == null) {
				db.save(bao);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void insertAEntity(TaskbaijiaResultEntity url) {
		try {
			// Same check-then-save as the grouping insert, keyed on the result's id.
			TaskbaijiaResultEntity e = selectUrl(url.getId());
			if (e == null) {
				db.save(url);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据Id查询
	 * 
	 */
	public TaskBaijiaGroupingEntity selectBao(long id) {
		TaskBaijiaGroupingEntity result = null;
		try {
			result = (TaskBaijiaGroupingEntity) db
					.selector(TaskBaijiaGroupingEntity.class).where("id", "=", id)
					.findFirst();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	public List<TaskbaijiaResultEntity> selectListByBaoId(long groupId, int score) {
		List<TaskbaijiaResultEntity> result=null;
		try {
			// -2 returns every result of the group; any other value also requires score to match
			// exactly.
			if (score==-2) {
				 result = db
							.selector(TaskbaijiaResultEntity.class)
							.where(WhereBuilder.b("groupId", "=",
									groupId)).findAll();
			}else{
				result = db
						.selector(TaskbaijiaResultEntity.class)
						.where(WhereBuilder.b("groupId", "=",
								groupId).and("score", "=", score)).findAll();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	public List<TaskbaijiaResultEntity> selectListByBaoIdForAudit(long groupId,
			int score) {
		List<TaskbaijiaResultEntity> result=null;
		try {
			if (score==-2) {
				 result = db
							.selector(TaskbaijiaResultEntity.class)
							.where(WhereBuilder.b("groupId", "=",
									groupId)).findAll();
			}else{
				// Keeps rows of the group whose leaderScore equals score, or whose leaderScore is
				// null and whose score equals score. Example with score 3: leaderScore null with
				// score 3 is kept, leaderScore 3 with score 1 is kept, and leaderScore 2 with
				// score 3 is dropped.
				result = db
						.selector(TaskbaijiaResultEntity.class)
						.where(WhereBuilder.b("groupId", "=",
								groupId))
						.and(WhereBuilder.b().expr("( leaderScore is NULL and score="+score+")").or("leaderScore", "=", score))
						.findAll();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	public TaskBaijiaGroupingEntity selectMyBao(long gradingUid) {
		TaskBaijiaGroupingEntity result = null;
		try {
			// findFirst returns only the first matching grouping, or null when none has this
			// gradingUid.
			result = (TaskBaijiaGroupingEntity) db
					.selector(TaskBaijiaGroupingEntity.class)
					.where(WhereBuilder.b("gradingUid", "=", gradingUid)).findFirst();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	public int selectSizeByBaoId(long groupId, int score) {
		int result = 0;
		try {
			// Counts the rows that selectListByBaoId returns for the same arguments, read from the
			// all_count alias; the result stays 0 when no row comes back or the query fails.
			DbModel row;
			if (score==-2) {
				row = db
						.selector(TaskbaijiaResultEntity.class)
						.select(new String[] { "count(id) all_count" }).where(WhereBuilder.b("groupId", "=", groupId)).findFirst();
			}
			else{
				row = db
						.selector(TaskbaijiaResultEntity.class)
						.select(new String[] { "count(id) all_count" }).where(WhereBuilder.b("groupId", "=", groupId).and("score", "=", score)).findFirst();
			}
			if (row!=null) {
				result=row.getInt("all_count", 0);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	public int selectSizeByBaoIdForAudit(long groupId, int score) {
		int result = 0;
		try {
			DbModel row;
			if (score==-2) {
				row = db
						.selector(TaskbaijiaResultEntity.class)
						.select(new String[] { "count(id) all_count" }).where(WhereBuilder.b("groupId", "=", groupId)).findFirst();
			}
			else{
				// Raw SQL with the same condition as selectListByBaoIdForAudit, so this count
				// agrees with that list for the same groupId and score.
				SqlInfo query = new SqlInfo("select count(id) all_count  from TaskbaijiaResultEntity where groupId ="+groupId+" and (( leaderScore is NULL and score="+score+") or leaderScore = "+score+");");
				row = db.findDbModelFirst(query);
			}
			if (row!=null) {
				result=row.getInt("all_count", 0);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	public TaskbaijiaResultEntity selectUrl(Long id) {
		TaskbaijiaResultEntity result = null;
		try {
			result = (TaskbaijiaResultEntity) db
					.selector(TaskbaijiaResultEntity.class)
					.where("id", "=", id).findFirst();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 更新此实体
	 * 
	 * @param e
	 */
	public synchronized void updateBao(TaskBaijiaGroupingEntity e) {
		try {
			// Collects the name of every declared field and passes them all as the column list, so
			// each mapped field is written from e. The method is synchronized on this instance, so
			// two updates through one BaijiaTaskDB do not interleave.
			Field[] fs = (TaskBaijiaGroupingEntity.class)
					.getDeclaredFields();// 得到所有的fields
			String[] ss = new String[fs.length];
			int i = 0;
			for (Field f : fs) {
				ss[i] = f.getName();// 得到此属性的名称
				i++;
			}// for to get all column names of entity
			db.update(e, ss);
		} catch (DbException ex) {
			ex.printStackTrace();
		}
	}

	public synchronized void updateUrl(TaskbaijiaResultEntity e) {
		try {
			// Same all-fields update as updateBao, applied to a result row.
			Field[] fs = (TaskbaijiaResultEntity.class)
					.getDeclaredFields();// 得到所有的fields
			String[] ss = new String[fs.length];
			int i = 0;
			for (Field f : fs) {
				ss[i] = f.getName();// 得到此属性的名称
				i++;
			}// for to get all column names of entity
			db.update(e, ss);
		} catch (DbException ex) {
			ex.printStackTrace();
		}
	}
}
