package com.torlalor.db;

import com.torlalor.db.record.CampusNoticeRecord;

import java.io.Serializable;
import java.util.List;

import org.xutils.a;
import org.xutils.db.sqlite.d;
import org.xutils.ex.DbException;

/**
 * Each instance opens the "campus" database through DbConfig when it is built, so it keeps the
 * per-user file chosen at that moment.
 */
public class CampusNoticeDB implements Serializable
{
	a db;

	public CampusNoticeDB()
	{
		db = DbConfig.getDbManager("campus");
	}

	public void deleteById(Long id, Integer noticeType)
	{
		try
		{
			d wh = d.a("id", "=", id).b("noticeType", "=", noticeType);
			db.a(CampusNoticeRecord.class, wh);
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Matches the newId and toType columns, not id and noticeType; the noticeType argument is
	 * compared against toType.
	 */
	public void deleteByNewId(Long id, Integer noticeType)
	{
		try
		{
			d wh = d.a("newId", "=", id).b("toType", "=", noticeType);
			db.a(CampusNoticeRecord.class, wh);
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	public void insert(CampusNoticeRecord record)
	{
		try
		{
			db.a(record);
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns null both when no row matches and when the query throws, because the exception is
	 * swallowed.
	 */
	public CampusNoticeRecord queryByIdAndnoticeType(Long id, Integer msgType)
	{
		CampusNoticeRecord msg = null;
		try
		{
			org.xutils.db.d selector = db.d(CampusNoticeRecord.class).a("id", "=", id).b("noticeType", "=", msgType);
			if (selector != null)
				msg = (CampusNoticeRecord) selector.f();
		}
		catch (DbException e)
		{

		}

		return msg;
	}

	/**
	 * No id filter is applied, and unlike queryListByType no count of 10 is passed, so every
	 * record comes back.
	 */
	public List<CampusNoticeRecord> queryByIdLimit()
	{
		List<CampusNoticeRecord> list = null;
		try
		{
			org.xutils.db.d selector = db.d(CampusNoticeRecord.class).a("timestamp", true);
			list = selector.g();
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}

		return list;

	}

	public CampusNoticeRecord queryByToId(Long id, Integer toType, Long uid)
	{
		CampusNoticeRecord msg = null;
		try
		{
			org.xutils.db.d selector = db.d(CampusNoticeRecord.class).a("toId", "=", id).b("toType", "=", toType).b("uid", "=", uid);

			if (selector != null)
				msg = (CampusNoticeRecord) selector.f();
		}
		catch (DbException e)
		{

		}

		return msg;
	}

	/**
	 * Yields 0 for an empty table and also when the count query fails.
	 */
	public long queryCount()
	{
		long msg = 0;
		try
		{
			org.xutils.db.d selector = db.d(CampusNoticeRecord.class);
			msg = selector.h();
		}
		catch (DbException e)
		{

		}

		return msg;
	}

	/**
	 * Type 1 selects noticeType 2 or 3, type 2 selects 8, and type 3 selects 0 or 1. Any other
	 * type returns null, not an empty list.
	 */
	public List<CampusNoticeRecord> queryListByType(int type)
	{
		List<CampusNoticeRecord> list = null;
		try
		{
			if (type == 1)
			{
				list = db.d(CampusNoticeRecord.class).a("noticeType", "=", 2).c("noticeType", "=", 3).a("timestamp", true).a(10).g();
			}
			else if (type == 2)
			{
				list = db.d(CampusNoticeRecord.class).a("noticeType", "=", 8).a("timestamp", true).a(10).g();
			}
			else if (type == 3)
			{
				list = db.d(CampusNoticeRecord.class).a("noticeType", "=", 0).c("noticeType", "=", 1).a("timestamp", true).a(10).g();
			}

		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Uses the same type mapping as queryListByType(int), limited to rows whose id is below the
	 * given id.
	 */
	public List<CampusNoticeRecord> queryListByType(long id, int type)
	{
		List<CampusNoticeRecord> list = null;
		try
		{
			if (type == 1)
			{
				list = db.d(CampusNoticeRecord.class).a("id", "<", id)
						.b(d.a().a("noticeType = 2 or noticeType= 3"))
						.a("timestamp", true).a(10).g();
			}
			else if (type == 2)
			{
				list = db.d(CampusNoticeRecord.class).a("id", "<", id)
						.b("noticeType", "=", 8).a("timestamp", true).a(10).g();
			}
			else if (type == 3)
			{
				list = db.d(CampusNoticeRecord.class).a("id", "<", id)
						.b(d.a().a("noticeType = 0 or noticeType= 1"))
						.a("timestamp", true).a(10).g();
			}

		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Sets noticeType and timestamp on every row sharing this toId, toType and uid. A null getter
	 * value is concatenated as the word null.
	 */
	public void update(CampusNoticeRecord CampusNotice)
	{
		try
		{
			org.xutils.db.sqlite.a sql = new org.xutils.db.sqlite.a();
			sql.a("update  CampusNoticeRecord set " + "noticeType = " + CampusNotice.getNoticeType() + "," + "timestamp = " + CampusNotice.getTimestamp() + " where toId=" + CampusNotice.getToId() + " and toType = " + CampusNotice.getToType() + " and uid =" + CampusNotice.getUid());
			db.d(sql);
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
	}
}
