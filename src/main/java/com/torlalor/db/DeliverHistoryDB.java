/*
 * Stores DeliverHistoryRecord rows in the "campus" database and reads them back whole, by primary
 * key or in pages. The pager depends on totalCount for both its page count and its offset. State
 * changes are written with a raw UPDATE keyed on work_position_id, and exceptions give null or
 * zero.
 */
package com.torlalor.db;

import com.torlalor.db.record.DeliverHistoryRecord;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class DeliverHistoryDB
{
	DbManager db;

	public DeliverHistoryDB()
	{
		db = DbConfig.getDbManager("campus");
	}

	// doubles single quotes so the value stays inside a quoted SQL literal
	private static String escapeSql(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

	public void deleteAEntity(long uid)
	{
		try
		{
			// A uid of 0 clears the whole table; otherwise only rows with that work_position_id
			// are deleted.
			if (uid == 0)
				db.delete(DeliverHistoryRecord.class);

			else
			{
				WhereBuilder wh = WhereBuilder.b("work_position_id", "=", uid);
				db.delete(DeliverHistoryRecord.class, wh);
			}
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	public List<DeliverHistoryRecord> getDeliverHistoryList()
	{
		List<DeliverHistoryRecord> list = null;
		try
		{
			list = db.selector(DeliverHistoryRecord.class).findAll();
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
		return list;
	}

	public void insertAEntity(DeliverHistoryRecord friend)
	{
		try
		{
			db.saveBindingId(friend);
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Example with 25 records and pageSize 10: this gives 3 pages, and pageNum 4 returns null.
	 * pageNum 2 gives 25 - 20 = 5, and pageNum 3 gives -5, clamped to 0, with only the 5 rows
	 * left, so no row comes twice. A pageSize of 0 throws
	 * ArithmeticException, which is not caught here.
	 */
	public List<DeliverHistoryRecord> searchHistoryDeliverRecord(int pageSize, int pageNum)
	{
		List<DeliverHistoryRecord> list = null;
		try
		{
			int totalCount = totalCount();
			int pages;
			if (totalCount % pageSize == 0)
				pages = totalCount / pageSize;
			else
				pages = totalCount / pageSize + 1;

			if (pageNum > pages)
				return list;

			// Rows are sorted newest last_modify first, and the offset counts back from the end.
			// With 25 rows and pageSize 10, page 1 skips 15 and reads rows 16 to 25, the oldest
			// ten, while page 3 reads rows 1 to 5, the newest.
			int limit = totalCount - pageNum * pageSize;

			if (limit < 0)
				limit = 0;

			list = db.selector(DeliverHistoryRecord.class).orderBy("last_modify", true).limit(Math.min(pageSize, totalCount - (pageNum - 1) * pageSize)).offset(limit).findAll();

		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
		return list;
	}

	public DeliverHistoryRecord selectByPostionId(Long id)
	{
		DeliverHistoryRecord position = null;

		try
		{
			// Looks up by primary key; exceptions are swallowed, so null also covers an error.
			position = db.findById(DeliverHistoryRecord.class, id);
		}
		catch (DbException e)
		{

		}
		return position;
	}

	public int totalCount()
	{
		int count = 0;
		try
		{
			// count(work_position_id) skips rows whose work_position_id is null, so the pager can
			// see fewer rows than the table holds.
			org.xutils.db.table.DbModel result = db.selector(DeliverHistoryRecord.class).select(new String[]
			{ "count(work_position_id) all_count " }).findFirst();
			if (result != null)
				count = result.getInt("all_count", 0);
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}

		return count;
	}

	public void updateByWorkPostionId(Long id, String state)
	{
		try
		{
			org.xutils.db.sqlite.SqlInfo sql = new org.xutils.db.sqlite.SqlInfo();
			// A null state passes through escapeSql unchanged and is concatenated as the text
			// null.
			sql.setSql("update  DeliverHistoryRecord set state ='" + escapeSql(state) + "' where work_position_id='" + id + "'");
			db.execNonQuery(sql);
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
	}

}
