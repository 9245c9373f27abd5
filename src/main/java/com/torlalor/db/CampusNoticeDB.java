/*
 * Wraps the "campus" xUtils database for CampusNoticeRecord rows. It deletes, inserts, looks up
 * single notices, counts them, pages them ten at a time by notice-type group, and rewrites type
 * and timestamp in place. Each method runs one query on the DbManager opened in the constructor. A
 * DbException is caught and turns into a null, zero or no-op result, so callers must check for
 * null lists and records.
 */
package com.torlalor.db;

import com.torlalor.db.record.CampusNoticeRecord;

import java.io.Serializable;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class CampusNoticeDB implements Serializable
{
	DbManager db;

	/**
	 * DbConfig chooses the database file from the login state when the instance is built, so an
	 * instance made before login keeps using the shared file without the uid suffix.
	 */
	public CampusNoticeDB()
	{
		db = DbConfig.getDbManager("campus");
	}

	public void deleteById(Long id, Integer noticeType)
	{
		try
		{
			WhereBuilder wh = WhereBuilder.b("id", "=", id).and("noticeType", "=", noticeType);
			db.delete(CampusNoticeRecord.class, wh);
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Matches the newId and toType columns; the noticeType argument is compared with toType, not
	 * with the noticeType column.
	 */
	public void deleteByNewId(Long id, Integer noticeType)
	{
		try
		{
			WhereBuilder wh = WhereBuilder.b("newId", "=", id).and("toType", "=", noticeType);
			db.delete(CampusNoticeRecord.class, wh);
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * saveBindingId inserts the row and writes the generated id back into the record.
	 */
	public void insert(CampusNoticeRecord record)
	{
		try
		{
			db.saveBindingId(record);
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns null both when no row matches and when the query throws, because the exception is
	 * only logged.
	 */
	public CampusNoticeRecord queryByIdAndnoticeType(Long id, Integer msgType)
	{
		CampusNoticeRecord msg = null;
		try
		{
			org.xutils.db.Selector selector = db.selector(CampusNoticeRecord.class).where("id", "=", id).and("noticeType", "=", msgType);
			if (selector != null)
				msg = (CampusNoticeRecord) selector.findFirst();
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}

		return msg;
	}

	/**
	 * Returns every row, newest timestamp first, since the true flag asks for descending order; no
	 * limit is applied.
	 */
	public List<CampusNoticeRecord> queryByIdLimit()
	{
		List<CampusNoticeRecord> list = null;
		try
		{
			org.xutils.db.Selector selector = db.selector(CampusNoticeRecord.class).orderBy("timestamp", true);
			list = selector.findAll();
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}

		return list;

	}

	/**
	 * Looks up by the same three keys that update uses; exceptions are swallowed without logging,
	 * so null also covers a failed query.
	 */
	public CampusNoticeRecord queryByToId(Long id, Integer toType, Long uid)
	{
		CampusNoticeRecord msg = null;
		try
		{
			org.xutils.db.Selector selector = db.selector(CampusNoticeRecord.class).where("toId", "=", id).and("toType", "=", toType).and("uid", "=", uid);

			if (selector != null)
				msg = (CampusNoticeRecord) selector.findFirst();
		}
		catch (DbException e)
		{

		}

		return msg;
	}

	/**
	 * Returns 0 if the count query fails.
	 */
	public long queryCount()
	{
		long msg = 0;
		try
		{
			org.xutils.db.Selector selector = db.selector(CampusNoticeRecord.class);
			msg = selector.count();
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}

		return msg;
	}

	/**
	 * Type 1 selects noticeType 2 or 3, type 2 selects 8, and type 3 selects 0 or 1; any other
	 * type leaves the list null. Each branch returns at most the ten newest rows.
	 */
	public List<CampusNoticeRecord> queryListByType(int type)
	{
		List<CampusNoticeRecord> list = null;
		try
		{
			if (type == 1)
			{
				list = db.selector(CampusNoticeRecord.class).where("noticeType", "=", 2).or("noticeType", "=", 3).orderBy("timestamp", true).limit(10).findAll();
			}
			else if (type == 2)
			{
				list = db.selector(CampusNoticeRecord.class).where("noticeType", "=", 8).orderBy("timestamp", true).limit(10).findAll();
			}
			else if (type == 3)
			{
				list = db.selector(CampusNoticeRecord.class).where("noticeType", "=", 0).or("noticeType", "=", 1).orderBy("timestamp", true).limit(10).findAll();
			}

		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Continues a previous page by keeping only rows with an id below the given one. The nested
	 * WhereBuilder keeps the two noticeType tests grouped, so the id test applies to both.
	 */
	public List<CampusNoticeRecord> queryListByType(long id, int type)
	{
		List<CampusNoticeRecord> list = null;
		try
		{
			if (type == 1)
			{
				list = db.selector(CampusNoticeRecord.class).where("id", "<", id)
						.and(WhereBuilder.b().expr("noticeType = 2 or noticeType= 3"))
						.orderBy("timestamp", true).limit(10).findAll();
			}
			else if (type == 2)
			{
				list = db.selector(CampusNoticeRecord.class).where("id", "<", id)
						.and("noticeType", "=", 8).orderBy("timestamp", true).limit(10).findAll();
			}
			else if (type == 3)
			{
				list = db.selector(CampusNoticeRecord.class).where("id", "<", id)
						.and(WhereBuilder.b().expr("noticeType = 0 or noticeType= 1"))
						.orderBy("timestamp", true).limit(10).findAll();
			}

		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Sets noticeType and timestamp on every row that shares the record's toId, toType and uid,
	 * the keys queryByToId reads by.
	 */
	public void update(CampusNoticeRecord CampusNotice)
	{
		try
		{
			org.xutils.db.sqlite.SqlInfo sql = new org.xutils.db.sqlite.SqlInfo();
			sql.setSql("update  CampusNoticeRecord set " + "noticeType = " + CampusNotice.getNoticeType() + "," + "timestamp = " + CampusNotice.getTimestamp() + " where toId=" + CampusNotice.getToId() + " and toType = " + CampusNotice.getToType() + " and uid =" + CampusNotice.getUid());
			db.execNonQuery(sql);
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
	}
}
