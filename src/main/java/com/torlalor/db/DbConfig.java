/*
 * Builds xUtils DbManager instances for the app's SQLite files and migrates their schema when the
 * version changes. getDbManager names the file from the login state, and getDaoConfig sets the
 * version and attaches the upgrade listener. The listener drops some tables, then calls updateDb,
 * which adds missing columns by reflecting over the matching record class. The last version passed
 * to getDaoConfig is kept in a static field and reused by the one-argument getDbManager.
 */
package com.torlalor.db;

import android.database.Cursor;

import com.baidu.sapi2.SapiAccountManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.DbManager.DaoConfig;
import org.xutils.common.util.MD5;
import org.xutils.DbManager.DbUpgradeListener;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DbConfig
{
	/**
	 * -1 means no version has been set yet, and the one-argument getDbManager then uses 1.
	 */
	private static int currVersion = -1;

	static void dropTable(DbManager db, String className)
	{
		String sql = "drop table if exists " + className;
		try
		{
			db.execNonQuery(sql);
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	public static DaoConfig getDaoConfig(String dbName, String dbPath, int version)
	{
		// Recorded so that later getDbManager(name) calls open the file at this same version.
		currVersion = version;
		DaoConfig config = new DaoConfig().setDbName(dbName);
		config.setDbVersion(version);
		if (dbPath != null)
		{
			config.setDbDir(new File(dbPath));
		}
		config.setDbUpgradeListener(new DbUpgradeListener()
		{
			@Override
			public void onUpgrade(DbManager db, int oldVersion, int newVersion)
			{

				// FriendsRecord is dropped on every upgrade callback, before the version
				// comparison, so a downgrade drops it too.
				dropTable(db, "FriendsRecord");
				if (newVersion > oldVersion)
				{
					// Files older than version 200 lose these four tables entirely instead of
					// having them patched column by column.
					if (oldVersion < 200)
					{
						dropTable(db, "ChatPersonRecord");
						dropTable(db, "MessageRecord");
						dropTable(db, "CampusDynamicEntity");
						dropTable(db, "ArticleEntity");
					}
					// Each call only adds columns; nothing is removed or retyped, and a name with
					// no matching class is ignored inside updateDb.
					updateDb(db, "CampusNoticeRecord");
					updateDb(db, "ChatPersonRecord");
					updateDb(db, "DeliverHistoryRecord");
					updateDb(db, "FriendsRecord");
					updateDb(db, "MessageRecord");
					updateDb(db, "NewFriendsRecord");
					updateDb(db, "NotifyRecord");
					updateDb(db, "PhoneContactRecord");
					updateDb(db, "SimpleUserRecord");
					updateDb(db, "StUserScoreRecord");
					updateDb(db, "StUserScoreRecord");
					updateDb(db, "TaskRecord");
					updateDb(db, "WorkPositionRecord");
					updateDb(db, "TaskBaijiaGroupingEntity");
					updateDb(db, "TaskbaijiaResultEntity");
					updateDb(db, "ArticleEntity");
					updateDb(db, "NotifyEntity");
					updateDb(db, "GroupUserRecord");
					updateDb(db, "GroupRecord");
					updateDb(db, "CampusDynamicEntity");
				}

			}
		});
		return config;
	}

	public static DbManager getDbManager(String dbName)
	{
		// Example: with no earlier getDaoConfig call this opens version 1, and after
		// getDbManager("campus", null, 3) it opens version 3.
		if (currVersion == -1)
			currVersion = 1;
		return getDbManager(dbName, null, currVersion);
	}

	public static DbManager getDbManager(String dbName, String dbPath, int version)
	{
		DbManager manager = null;
		try
		{
		// a logged-in user gets a separate database file suffixed with the first 8 chars of the uid's MD5
		if (SapiAccountManager.getInstance().isLogin() && SapiAccountManager.getInstance().getSession().uid != null)
		{
			manager = x.getDb(getDaoConfig(dbName + MD5.md5(SapiAccountManager.getInstance().getSession().uid).substring(0, 8) + ".db", x.app().getFilesDir().getAbsolutePath(), version));
		}
		else
		{
			manager = x.getDb(getDaoConfig(dbName + ".db", x.app().getFilesDir().getAbsolutePath(), version));
		}
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
		// Null if the library throws while opening the database.
		return manager;
	}

	// adds a column for every field of the record class that the existing table lacks
	static void updateDb(DbManager db, String table)
	{
		// Any exception, including a failed alter, ends the method silently, so columns after the
		// failing one are not added.
		try
		{
			// The table name must match a class in com.torlalor.db.record; an unknown name throws
			// and is ignored below.
			Class<?> persion = Class.forName("com.torlalor.db.record." + table);
			TableEntity si = db.getTable(persion);

			if (si != null)
			{
				List<String> alist = new ArrayList<String>();
				// A select that returns no rows still exposes the column names through the cursor,
				// and the names are all that is read here.
				String sql = "select * from " + table;
				Cursor cursor = db.execQuery(sql);
				int count = cursor.getColumnCount();
				for (int i = 0; i < count; i++)
				{
					alist.add(cursor.getColumnName(i));
				}
				cursor.close();

				// getDeclaredFields sees only fields declared on this class, not inherited ones.
				Field[] fs = persion.getDeclaredFields();
				for (int i = 0; i < fs.length; i++)
				{
					String name = fs[i].getName();
					if (!name.equals("serialVersionUID"))
					{
						// Types are compared as text: boxed types print as "class
						// java.lang.Integer" and primitives as "int". Fields of any other type get
						// no column.
						String type = fs[i].getType().toString();
						// New columns are added without a default, so existing rows read NULL for
						// them.
						if (!alist.contains(name))
						{
							if (type.equals("class java.lang.String"))
							{
								db.execNonQuery("alter table " + table + " add " + name + " TEXT ");
							}
							else if (type.equals("class java.lang.Integer") || type.equals("int"))
								db.execNonQuery("alter table " + table + " add " + name + " INTEGER ");
							else if (type.equals("class java.lang.Long") || type.equals("long"))
								db.execNonQuery("alter table " + table + " add " + name + " BIGINT ");
							else if (type.equals("class java.lang.Boolean") || type.equals("boolean"))
								db.execNonQuery("alter table " + table + " add " + name + " BOOLEAN");
							else if (type.equals("class java.util.Date"))
							{
								db.execNonQuery("alter table " + table + " add " + name + " DATETIME ");
							}
						}
					}
				}
			}
		}
		catch (Exception e)
		{
		}
	}
}
