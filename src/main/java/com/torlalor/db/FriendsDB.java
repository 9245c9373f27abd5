/*
 * Serves FriendsRecord queries in the "campus" database, telling relations apart by the
 * relationType column. It provides lists and counts for values 1, 3 and 4, searches by name or
 * uid, and lists that leave out the members of a group stored in GroupUserRecord. Group filtering
 * is done either in Java after two queries, or in SQL with a NOT IN subquery whose rows are then
 * copied field by field into new records. insertAEntity calls queryByUid first, so each uid and
 * relationType pair is stored once.
 */
package com.torlalor.db;

import com.torlalor.db.record.FriendsRecord;
import com.torlalor.db.record.GroupUserRecord;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class FriendsDB
{
	DbManager db;

	public FriendsDB()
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
			// A uid of 0 deletes every friend row.
			if (uid == 0)
				db.delete(FriendsRecord.class);

			else
			{
				WhereBuilder wh = WhereBuilder.b("uid", "=", uid);
				db.delete(FriendsRecord.class, wh);
			}
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	public List<FriendsRecord> getFansList()
	{
		List<FriendsRecord> list = null;
		try
		{
			// Rows with relationType 4 or 1; getFansNum counts the same set.
			list = db.selector(FriendsRecord.class).where("relationType", "=", 4).or("relationType", "=", 1).findAll();
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
		return list;
	}

	public int getFansNum()
	{
		int count = 0;
		try
		{
			org.xutils.db.table.DbModel result = db.selector(FriendsRecord.class).select(new String[]
			{ "count(id) all_count " }).where("relationType", "=", 4).or("relationType", "=", 1).findFirst();

			if (result != null)
				count = result.getInt("all_count", 0);
		}
		catch (DbException e)
		{

			e.printStackTrace();
		}
		return count;
	}

	public List<FriendsRecord> getFriendsList()
	{
		List<FriendsRecord> list = null;
		try
		{
			list = db.selector(FriendsRecord.class).where("relationType", "=", 1).findAll();
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
		return list;
	}

	public List<FriendsRecord> getFriendsListByNameAndUid(String key, int relationType)
	{
		List<FriendsRecord> list = null;
		try
		{
			String safeKey = escapeSql(key);
			// Matches relationType 1 or the given value, plus a uid or showName containing key.
			// escapeSql doubles the quotes, but % and _ in key still act as LIKE wildcards.
			list = db.selector(FriendsRecord.class).where(WhereBuilder.b().expr("(relationType=1 or relationType=" + relationType + ")")).and(WhereBuilder.b().expr("(uid like '%" + safeKey + "%'" + "  or showName like '%" + safeKey + "%')")).findAll();
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
		return list;
	}

	public List<FriendsRecord> getFriendsListByNameAndUidNotMember(long groupId, String key)
	{
		List<FriendsRecord> list = null;
		try
		{
			String safeKey = escapeSql(key);
			// The group's member rows are loaded first and matched against each friend below.
			List<GroupUserRecord> gus = db.selector(GroupUserRecord.class).where("groupId", "=", groupId).findAll();
			list = db.selector(FriendsRecord.class).where("relationType", "=", 1).and(WhereBuilder.b().expr("(uid like '%" + safeKey + "%'" + "  or showName like '%" + safeKey + "%')")).findAll();
			int size = list.size();
			// Matches are collected and removed afterwards so that the index loop over list is not
			// disturbed. A friend whose uid appears twice among the members is added twice, and
			// the second remove finds nothing.
			List<FriendsRecord> exsitList = new ArrayList<FriendsRecord>();
			for (int i = 0; i < size; i++)
			{
				FriendsRecord fr = list.get(i);
				for (int m = 0; gus != null && m < gus.size(); m++)
				{
					if (fr.getUid().equals(gus.get(m).getUid()))
					{
						exsitList.add(fr);
					}
				}
			}
			for (FriendsRecord del : exsitList)
			{
				// remove matches by equals; del came from list itself, so the same object is
				// found.
				list.remove(del);
			}
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
		return list;
	}

	public List<FriendsRecord> getFriendsListNotMember(long groupId)
	{
		List<FriendsRecord> list = null;
		try
		{
			List<GroupUserRecord> gus = db.selector(GroupUserRecord.class).where("groupId", "=", groupId).findAll();
			list = db.selector(FriendsRecord.class).where("relationType", "=", 1).findAll();
			// A null or empty friends list is returned unchanged.
			if (list != null && list.size() > 0)
			{
				List<FriendsRecord> exsitList = new ArrayList<FriendsRecord>();
				for (int i = 0; i < list.size(); i++)
				{
					FriendsRecord fr = list.get(i);
					if (gus != null && gus.size() > 0)
					{
						for (int m = 0; m < gus.size(); m++)
						{
							if (fr.getUid().equals(gus.get(m).getUid()))
							{
								exsitList.add(fr);
							}
						}
					}
				}
				for (FriendsRecord del : exsitList)
				{
					list.remove(del);
				}
			}
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
		return list;
	}

	public int getGuanzhuNum()
	{
		int count = 0;
		try
		{
			// Counts relationType 3 or 1, the same set that getWatchList returns.
			org.xutils.db.table.DbModel result = db.selector(FriendsRecord.class).select(new String[]
			{ "count(id) all_count " }).where("relationType", "=", 3).or("relationType", "=", 1).findFirst();

			if (result != null)
				count = result.getInt("all_count", 0);
		}
		catch (DbException e)
		{

			e.printStackTrace();
		}
		return count;
	}

	public List<FriendsRecord> getInviteList(long groupId)
	{
		List<FriendsRecord> list = null;
		try
		{
			// Without a group, returns all relationType 3 rows; with a group, only those whose uid
			// is not a member of it.
			if (groupId == 0)
			{
				list = db.selector(FriendsRecord.class).where("relationType", "=", 3).findAll();
			}
			else
			{
				list = new ArrayList<FriendsRecord>();
				org.xutils.db.sqlite.SqlInfo sql = new org.xutils.db.sqlite.SqlInfo();
				sql.setSql("select * from FriendsRecord where relationType=3 and uid not in (select uid from GroupUserRecord where groupId=" + groupId + ")");
				// Raw SQL returns DbModel rows, so each one is rebuilt by hand. Only relationType,
				// headImgUrl, uid, key and showName are copied, and every other field keeps its
				// default.
				List<org.xutils.db.table.DbModel> dl = db.findDbModelAll(sql);
				for (org.xutils.db.table.DbModel d : dl)
				{
					FriendsRecord friend = new FriendsRecord();
					friend.setRelationType(d.getInt("relationType", 0));
					friend.setHeadImgUrl(d.getString("headImgUrl"));
					friend.setUid(d.getLong("uid", 0L));
					friend.setKey(d.getInt("key", 0));
					friend.setShowName(d.getString("showName"));
					list.add(friend);
				}
			}
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
		return list;
	}

	public List<FriendsRecord> getInviteListByNameAndUid(String key, int groupId)
	{
		List<FriendsRecord> list = null;

		try
		{
			String safeKey = escapeSql(key);
			// Same split as getInviteList, with the key filter added to both branches.
			if (groupId == 0)
			{
				list = db.selector(FriendsRecord.class).where("relationType", "=", 3).and(WhereBuilder.b().expr("(uid like '%" + safeKey + "%'" + "  or showName like '%" + safeKey + "%')")).findAll();
			}
			else
			{
				list = new ArrayList<FriendsRecord>();
				org.xutils.db.sqlite.SqlInfo sql = new org.xutils.db.sqlite.SqlInfo();
				sql.setSql("select * from FriendsRecord where relationType=3 and (uid like '%" + safeKey + "%'" + "  or showName like '%" + safeKey + "%') and uid not in (select uid from GroupUserRecord where groupId=" + groupId + ")");
				List<org.xutils.db.table.DbModel> dl = db.findDbModelAll(sql);
				for (org.xutils.db.table.DbModel d : dl)
				{
					FriendsRecord friend = new FriendsRecord();
					friend.setRelationType(d.getInt("relationType", 0));
					friend.setHeadImgUrl(d.getString("headImgUrl"));
					friend.setUid(d.getLong("uid", 0L));
					friend.setKey(d.getInt("key", 0));
					friend.setShowName(d.getString("showName"));
					list.add(friend);
				}
			}
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
		return list;
	}

	public List<FriendsRecord> getWatchList()
	{
		List<FriendsRecord> list = null;
		try
		{
			list = db.selector(FriendsRecord.class).where("relationType", "=", 3).or("relationType", "=", 1).findAll();
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
		return list;
	}

	public void insertAEntity(FriendsRecord friend)
	{
		try
		{

			// Skips the insert when a row with this uid and relationType already exists; the same
			// uid under another relationType is still added.
			if (queryByUid(friend.getUid(), friend.getRelationType()) == null)
			{
				db.saveBindingId(friend);
			}
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * First row for uid under any relationType; exceptions are swallowed, giving null.
	 */
	public FriendsRecord queryByUid(long uid)
	{
		FriendsRecord msg = null;
		try
		{
			org.xutils.db.Selector selector = db.selector(FriendsRecord.class).where("uid", "=", uid);
			if (selector != null)
				msg = (FriendsRecord) selector.findFirst();
		}
		catch (DbException e)
		{

		}

		return msg;
	}

	public FriendsRecord queryByUid(long uid, int relationType)
	{
		FriendsRecord msg = null;
		try
		{
			org.xutils.db.Selector selector = db.selector(FriendsRecord.class).where("uid", "=", uid).and("relationType", "=", relationType);

			if (selector != null)
				msg = (FriendsRecord) selector.findFirst();
		}
		catch (DbException e)
		{

		}

		return msg;
	}

	public int totalCount()
	{
		int count = 0;
		try
		{
			// count(id) ignores rows whose id is null.
			org.xutils.db.table.DbModel result = db.selector(FriendsRecord.class).select(new String[]
			{ "count(id) all_count" }).findFirst();
			if (result != null)
				count = result.getInt("all_count", 0);
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}

		return count;
	}

	public void updateById(long uid, String name)
	{
		try
		{
			String safeName = escapeSql(name);
			org.xutils.db.sqlite.SqlInfo sql = new org.xutils.db.sqlite.SqlInfo();
			// remarkName and showName both take the new name, on every row with that uid.
			sql.setSql("update  FriendsRecord set remarkName ='" + safeName + "' , showName ='" + safeName + "' where uid=" + uid);
			db.execNonQuery(sql);
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	public void updateByUid(FriendsRecord f1)
	{
		try
		{
			// Every declared field name of the record's runtime class is passed to update as a
			// column to write.
			Class<?> persion = f1.getClass();
			String[] parms;
			Field[] fs = persion.getDeclaredFields();
			parms = new String[fs.length];
			for (int i = 0; i < fs.length; i++)
			{
				parms[i] = fs[i].getName();
			}
			db.update(f1, parms);
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	public void updateRelationType(long uid, int relationType)
	{
		try
		{
			// Same effect as updateTypeById, but built with KeyValue and WhereBuilder instead of
			// raw SQL.
			KeyValue[] ue = { new KeyValue("relationType", relationType) };
			db.update(FriendsRecord.class, WhereBuilder.b("uid", "=", uid), ue);
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	public void updateTypeById(long uid, int relationType)
	{
		try
		{
			org.xutils.db.sqlite.SqlInfo sql = new org.xutils.db.sqlite.SqlInfo();
			sql.setSql("update  FriendsRecord set relationType =" + relationType + "  where uid=" + uid);
			db.execNonQuery(sql);
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
	}

}
