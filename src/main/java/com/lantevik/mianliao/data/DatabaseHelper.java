/*
 * Creates and migrates the local SQLite schema that DataManager reads and writes. onCreate builds
 * all four tables directly in their current form. onUpgrade replays per-version statement lists so
 * an older database gains the tables and columns it lacks. The list stored under version N holds
 * the changes from N to N+1, and all lists together must end at the same schema that onCreate
 * builds.
 */
package com.lantevik.mianliao.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

/**
 * SQLite数据库创建与版本更新类
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Raising this number makes existing databases run onUpgrade. Each new step needs a list
	 * stored under the previous version number, and the same change made in onCreate.
	 */
	private static final int     DATABASE_VERSION = 8;			/* 数据库版本号 */
	/**
	 * DataManager.clearAll deletes the database by this same literal, so the two must stay equal.
	 */
	protected static final String  DATABASE_NAME = "tjutim";	/* 数据库名 */
	
	/**
	 * Version 1 creates course without authed and auth_user; those columns are added by the
	 * version 4 list.
	 */
	private static final String[] version1Statements = {		/* 从版本1升级的语句列表 */
		"CREATE TABLE course ("
		+ "course_id INTEGER, "
		+ "semester INTEGER,"
		+ "name VARCHAR(100), "
		+ "teacher VARCHAR(100), "
		+ "classroom VARCHAR(100), "
		+ "weekday INTEGER, "
		+ "period_start INTEGER, "
		+ "period_end INTEGER, "
		+ "weeks INTEGER)",
		"ALTER TABLE user_info ADD user_type INTEGER"
	};

	private static final String[] version2Statements = {		/* 从版本2升级的语句列表 */
		"ALTER TABLE user_info ADD nick VARCHAR(255)",
		"ALTER TABLE user_info ADD guid CHAR(32)",
		"ALTER TABLE user_info ADD avatar_full VARCHAR(255)"
	};

	private static final String[] version3Statements = {		/* 从版本3升级的语句列表 */
		"ALTER TABLE user_info ADD primary_badge_image VARCHAR(255)"
	};

	private static final String[] version4Statements = {		/* 从版本4升级的语句列表 */
		"ALTER TABLE course ADD authed INTEGER",
		"ALTER TABLE course ADD auth_user INTEGER"
	};

	private static final String[] version5Statements = {		/* 从版本5升级的语句列表 */
		"ALTER TABLE user_info ADD school_id INTEGER",
		"ALTER TABLE user_info ADD school VARCHAR(255)",
		"ALTER TABLE user_info ADD department_id INTEGER",
		"ALTER TABLE user_info ADD department VARCHAR(255)",
		"ALTER TABLE user_info ADD start_year VARCHAR(255)"
	};

	private static final String[] version6Statements = {		/* 从版本6升级的语句列表 */
		"ALTER TABLE user_info ADD face_id VARCHAR(255)",
		"ALTER TABLE user_info ADD bg_img VARCHAR(255)"
	};

	private static final String[] version7Statements = {		/* 从版本7升级的语句列表 */
		"ALTER TABLE user_info ADD ids INTEGER"
	};

	/* 更新语句列表 */
	private static SparseArray<String[]> versionStatements = new SparseArray<String[]>();
	static {
		// Keys run from 1 to 7, one for each step up to DATABASE_VERSION 8. onUpgrade looks up
		// every version from oldVersion to newVersion - 1.
		versionStatements.append(1, version1Statements);
		versionStatements.append(2, version2Statements);
		versionStatements.append(3, version3Statements);
		versionStatements.append(4, version4Statements);
		versionStatements.append(5, version5Statements);
		versionStatements.append(6, version6Statements);
		versionStatements.append(7, version7Statements);
	}
	
	/**
	 * DatabaseHelper 构造函数 
	 * @param context 语境
	 */
	public DatabaseHelper(Context context) {
		// A null factory makes the database use the default cursor type.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * 第一次创建数据库时执行的语句
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// The column order here differs from upgraded databases, where added columns sit at the
		// end. DataManager therefore looks columns up by name, not by position.
		db.execSQL("CREATE TABLE course ("
			+ "course_id INTEGER, "
			+ "semester INTEGER,"
			+ "authed INTEGER,"
			+ "auth_user INTEGER,"
			+ "name VARCHAR(100), "
			+ "teacher VARCHAR(100), "
			+ "classroom VARCHAR(100), "
			+ "weekday INTEGER, "
			+ "period_start INTEGER, "
			+ "period_end INTEGER, "
			+ "weeks INTEGER)");
		db.execSQL("CREATE TABLE user_entry (jid VARCHAR(255), sub_type VARCHAR(20), sub_status VARCHAR(20))");
		db.execSQL("CREATE TABLE user_info ("
			+ "uid INTEGER,"
			+ "guid CHAR(32),"
			+ "account VARCHAR(255), "
			+ "user_type INTEGER, "
			+ "ids INTEGER, "
			+ "name VARCHAR(255), "
			+ "nick VARCHAR(255), "
			+ "phone VARCHAR(50), "
			+ "email VARCHAR(100), "
			+ "gender INTEGER, "
			+ "short_desc VARCHAR(255), "
			+ "avatar VARCHAR(255),"
			+ "avatar_full VARCHAR(255),"
			+ "bg_img VARCHAR(255),"
			+ "primary_badge INTEGER," 
			+ "primary_badge_image VARCHAR(255),"
			+ "school_id INTEGER,"
			+ "school VARCHAR(255),"
			+ "department_id INTEGER,"
			+ "department VARCHAR(255),"
			+ "start_year VARCHAR(255),"
			+ "face_id VARCHAR(255),"
			+ "last_update VARCHAR(255))");
		// An INTEGER PRIMARY KEY column is SQLite's rowid alias, so inserts that leave out _id get
		// a new id, which insert returns.
		db.execSQL("CREATE TABLE chat_record (_id INTEGER PRIMARY KEY ASC,"
			+ "target VARCHAR(255), from_id VARCHAR(255), timestamp INTEGER, typ_id INTEGER, message TEXT,"
			+ " voice_length FLOAT, voice_file VARCHAR(255), picture VARCHAR(255), call_info VARCHAR(255),"
			+ " disable_emo BOOLEAN)");
	}

	/**
	 * 更新数据库版本时执行的语句
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Example: going from 5 to 8 runs the lists for 5, 6 and 7. They add the school and
		// department columns, then face_id and bg_img, then ids. SQLiteOpenHelper runs this inside
		// its upgrade transaction, so if one statement fails, the whole upgrade is undone.
		for (int i = oldVersion; i < newVersion; i++) {
			String[] statements = versionStatements.get(i);
			for (int j = 0; j < statements.length; j++) {
				db.execSQL(statements[j]);
			}
		}
	}
}
