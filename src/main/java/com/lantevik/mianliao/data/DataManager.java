/*
 * Static helpers that read and write the local SQLite database opened through DatabaseHelper, plus
 * one shared-preferences file. Each call builds its own helper, opens a database handle, runs one
 * query or a batch of writes, and closes the handle before it returns. Every writing method holds
 * the DataManager class monitor, so writes from this class never overlap; the readers take no
 * lock. Rows are mapped to and from UserInfo, ContactItem, Course schedules and ChatMessage by
 * private ContentValues converters and one shared chat-record reader. clearAll removes the
 * database file and the preferences file together.
 */
package com.lantevik.mianliao.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lantevik.mianliao.data.contact.ContactItem;
import com.lantevik.mianliao.data.contact.UserInfo;
import com.lantevik.mianliao.net.Logger;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 数据操作类
 */
public class DataManager {
	private static final String  logTag = "DataHelper";
	/**
	 * getPrefs and clearAll both use this name, so clearAll empties the same file that getPrefs
	 * hands out.
	 */
	private static final String  prefsName = "light_weight_data";

	/**
	 * 加载全部好友详细信息
	 * @return 好友详细信息
	 */
	public static ArrayList<UserInfo> loadUsers(Context context) {
		// Returns every user_info row as a UserInfo, sorted by name in ascending order; an empty
		// table gives an empty list.
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query("user_info", null, null, null, null, null, "name ASC");
		ArrayList<UserInfo> results = new ArrayList<UserInfo>();
		// Indexes are looked up by name once, before the loop. Column order is not fixed: a fresh
		// install gets the order from onCreate, while an upgraded database has ALTER TABLE columns
		// appended at the end.
		int uid_col = cursor.getColumnIndex("uid");
		int guid_col = cursor.getColumnIndex("guid");
		int account_col = cursor.getColumnIndex("account");
		int user_type_col = cursor.getColumnIndex("user_type");
		int ids_col = cursor.getColumnIndex("ids");
		int name_col = cursor.getColumnIndex("name");
		int nick_col = cursor.getColumnIndex("nick");
		int phone_col = cursor.getColumnIndex("phone");
		int email_col = cursor.getColumnIndex("email");
		int gender_col = cursor.getColumnIndex("gender");
		int short_desc_col = cursor.getColumnIndex("short_desc");
		int avatar_col = cursor.getColumnIndex("avatar");
		int avatar_full_col = cursor.getColumnIndex("avatar_full");
		int bg_img_col = cursor.getColumnIndex("bg_img");
		int badge_id_col = cursor.getColumnIndex("primary_badge");
		int badge_image_col = cursor.getColumnIndex("primary_badge_image");
		int school_id_col = cursor.getColumnIndex("school_id");
		int school_name_col = cursor.getColumnIndex("school");
		int dept_id_col = cursor.getColumnIndex("department_id");
		int dept_name_col = cursor.getColumnIndex("department");
		int start_year_col = cursor.getColumnIndex("start_year");
		int face_id_col = cursor.getColumnIndex("face_id");
		int last_update_col = cursor.getColumnIndex("last_update");
		while (cursor.moveToNext()) {
			UserInfo entry = new UserInfo();
			entry.uid = cursor.getInt(uid_col);
			entry.guid = cursor.getString(guid_col);
			entry.userType = cursor.getInt(user_type_col);
			// userToValues stores ids as 1 or 0, so only a stored 1 reads back as true.
			entry.ids = cursor.getInt(ids_col) == 1;
			entry.setAccount(cursor.getString(account_col));
			entry.setName(cursor.getString(name_col));
			entry.nick = cursor.getString(nick_col);
			entry.phone = cursor.getString(phone_col);
			entry.email = cursor.getString(email_col);
			entry.gender = cursor.getInt(gender_col);
			entry.shortDesc = cursor.getString(short_desc_col);
			entry.avatar = cursor.getString(avatar_col);
			entry.avatarFull = cursor.getString(avatar_full_col);
			entry.bgImg = cursor.getString(bg_img_col);
			entry.primaryBadge = cursor.getInt(badge_id_col);
			entry.primaryBadgeImage = cursor.getString(badge_image_col);
			entry.schoolId = cursor.getInt(school_id_col);
			entry.school = cursor.getString(school_name_col);
			entry.departmentId = cursor.getInt(dept_id_col);
			entry.department = cursor.getString(dept_name_col);
			entry.startYear = cursor.getString(start_year_col);
			entry.faceId = cursor.getString(face_id_col);
			entry.lastUpdate = cursor.getString(last_update_col);
			results.add(entry);
		}
		// The cursor is closed before the database that owns it.
		cursor.close();
		db.close();
		return results;
	}
	
	/**
	 * 更新用户详细信息
	 */
	public static void updateUsers(Context context, Collection<UserInfo> entries) {
		// A null or empty collection returns at once and opens no database.
		if (entries != null && entries.size() != 0) {
			synchronized (DataManager.class) {
				DatabaseHelper helper = new DatabaseHelper(context);
				SQLiteDatabase db = helper.getWritableDatabase();

			    // All updates commit together. If an exception escapes the loop,
			    // setTransactionSuccessful is skipped and endTransaction rolls back the whole
			    // batch.
			    db.beginTransaction();
			    try {
			        for (UserInfo entry : entries) {
						// Rows are matched by uid, and every column from userToValues is
						// rewritten. An entry whose uid has no row changes nothing and is not
						// inserted.
						db.update("user_info", userToValues(entry), "uid=" + entry.uid, null);
			        }
			        db.setTransactionSuccessful();
			    } finally {
			        db.endTransaction();
			    }
				db.close();
			}
		}
	}
	
	/**
	 * 插入用户详细信息
	 */
	public static void insertUsers(Context context, Collection<UserInfo> entries) {
		if (entries != null && entries.size() != 0) {
			synchronized (DataManager.class) {
				DatabaseHelper helper = new DatabaseHelper(context);
				SQLiteDatabase db = helper.getWritableDatabase();

				db.beginTransaction();
				try {
					for (UserInfo entry : entries) {
						// insert returns -1 when a row fails. The failure is logged and the loop
						// goes on, so the other rows still commit. user_info has no key or unique
						// constraint, so inserting a uid that already exists adds a second row.
						if (db.insert("user_info", null, userToValues(entry)) == -1) {
							Logger.error(logTag, "Failed inserting data: " + entry.account);
						}
					}
			        db.setTransactionSuccessful();
				} finally {
			        db.endTransaction();
				}
				db.close();
			}
		}
	}

	/**
	 * 删除用户详细信息
	 */
	public static void deleteUsers(Context context, Collection<UserInfo> entries) {
		// Only each entry's uid is read. Every row carrying that uid is removed.
		if (entries != null && entries.size() != 0) {
			synchronized (DataManager.class) {
				DatabaseHelper helper = new DatabaseHelper(context);
				SQLiteDatabase db = helper.getWritableDatabase();
				
			    db.beginTransaction();
			    try {
					for (UserInfo entry : entries) {
						String where = "uid='" + entry.uid + "'";
						db.delete("user_info", where, null);
					}
			        db.setTransactionSuccessful();
			    } finally {
			        db.endTransaction();
			    }
				db.close();
			}
		}
	}
	
	/**
	 * 将用户信息类转换为SQLite插入值
	 * @param entry 用户信息类
	 * @return 转换后的插入值
	 */
	private static ContentValues userToValues(UserInfo entry) {
		// Writes all 23 user_info columns, uid included. The keys must match the names loadUsers
		// looks up, or those fields read back from missing columns.
		ContentValues values = new ContentValues();
		values.put("uid", entry.uid);
		values.put("guid", entry.guid);
		values.put("account", entry.account);
		values.put("user_type", entry.userType);
		// The boolean is stored as 1 or 0 to match the == 1 test in loadUsers.
		values.put("ids", entry.ids ? 1 : 0);
		values.put("name", entry.name);
		values.put("nick", entry.nick);
		values.put("phone", entry.phone);
		values.put("email", entry.email);
		values.put("gender", entry.gender);
		values.put("short_desc", entry.shortDesc);
		values.put("avatar", entry.avatar);
		values.put("avatar_full", entry.avatarFull);
		values.put("bg_img", entry.bgImg);
		values.put("primary_badge", entry.primaryBadge);
		values.put("primary_badge_image", entry.primaryBadgeImage);
		values.put("school_id", entry.schoolId);
		values.put("school", entry.school);
		values.put("department_id", entry.departmentId);
		values.put("department", entry.department);
		values.put("start_year", entry.startYear);
		values.put("face_id", entry.faceId);
		values.put("last_update", entry.lastUpdate);
		return values;
	}
	
	/**
	 * 加载联系人项目
	 */
	public static ArrayList<ContactItem> loadUserEntries(Context context) {
		// No ORDER BY is given, so the list follows SQLite's return order. The three stored
		// strings are passed to ContactItem as they are, and sub_status may be null.
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query("user_entry", null, null, null, null, null, null);
		ArrayList<ContactItem> results = new ArrayList<ContactItem>();
		int jid_col = cursor.getColumnIndex("jid");
		int sub_type_col = cursor.getColumnIndex("sub_type");
		int status_col = cursor.getColumnIndex("sub_status");
		while (cursor.moveToNext()) {
			ContactItem entry = new ContactItem(cursor.getString(jid_col), cursor.getString(sub_type_col),
					cursor.getString(status_col));
			results.add(entry);
		}
		cursor.close();
		db.close();
		return results;
	}
	
	/**
	 * 更新联系人项目
	 */
	public static void updateUserEntries(Context context, Collection<ContactItem> entries) {
		if (entries != null && entries.size() != 0) {
			synchronized (DataManager.class) {
				DatabaseHelper helper = new DatabaseHelper(context);
				SQLiteDatabase db = helper.getWritableDatabase();

			    db.beginTransaction();
			    try {
			        for (ContactItem entry : entries) {
			        	// Rows are matched by jid, which is bound as a parameter. An entry with no
			        	// matching row changes nothing.
			        	db.update("user_entry", entryToValues(entry), "jid=?",
			        			new String[] {String.valueOf(entry.jid)});
			        }
			        db.setTransactionSuccessful();
			    } finally {
			        db.endTransaction();
			    }
				db.close();
			}
		}
	}
	
	/**
	 * 插入联系人项目
	 */
	public static void insertUserEntries(Context context, Collection<ContactItem> entries) {
		if (entries != null && entries.size() != 0) {
			synchronized (DataManager.class) {
				DatabaseHelper helper = new DatabaseHelper(context);
				SQLiteDatabase db = helper.getWritableDatabase();

				db.beginTransaction();
				try {
					for (ContactItem entry : entries) {
						// A failed row is logged and skipped, and the rest of the batch still
						// commits. user_entry has no key, so a repeated jid adds another row.
						if (db.insert("user_entry", null, entryToValues(entry)) == -1) {
							Logger.error(logTag, "Failed inserting data: " + entry.toString());
						}
					}
			        db.setTransactionSuccessful();
				} finally {
			        db.endTransaction();
				}
				db.close();
			}
		}
	}
	
	/**
	 * 删除联系人项目
	 */
	public static void deleteUserEntries(Context context, Collection<ContactItem> entries) {
		if (entries != null && entries.size() != 0) {
			synchronized (DataManager.class) {
				DatabaseHelper helper = new DatabaseHelper(context);
				SQLiteDatabase db = helper.getWritableDatabase();
				
			    db.beginTransaction();
			    try {
					for (ContactItem entry : entries) {
						String where = "jid=?";
						// Every row with the entry's jid is removed.
						db.delete("user_entry", where, new String[] {String.valueOf(entry.jid)});
					}
			        db.setTransactionSuccessful();
			    } finally {
			        db.endTransaction();
			    }
				db.close();
			}
		}
	}
	
	/**
	 * 将联系人项目转换为SQLite插入值
	 * @param entry 联系人项目
	 * @return 转换后的插入值
	 */
	private static ContentValues entryToValues(ContactItem entry) {
		// subType is dereferenced, so a null subType throws NullPointerException. A null subStatus
		// is stored as SQL NULL.
		ContentValues values = new ContentValues();
		values.put("jid", entry.jid);
		values.put("sub_type", entry.subType.toString());
		values.put("sub_status", entry.subStatus == null ? null : entry.subStatus.toString());
		Logger.debug(logTag, "fillUserEntry:" + entry.jid + ":"
			+ entry.subType.toString() + ":" + values.getAsString("sub_status"));
		return values;
	}
	
	/**
	 * 新建课程数据（每个上课时间一条）
	 * @param course 课程
	 */
	public static void insertCourse(Context context, Course course) {
		// Writes one course row per schedule slot, and each row repeats the course-level fields. A
		// course with three slots becomes three rows that share a course_id, and loadCourses
		// regroups them.
		if (course != null) {
			synchronized (DataManager.class) {
				DatabaseHelper helper = new DatabaseHelper(context);
				SQLiteDatabase db = helper.getWritableDatabase();
				for (Course.CourseSchedule slot : course.getSchedules()) {
					db.insert("course", null, slotToValues(slot));
				}
				db.close();
			}
		}
	}
	
	/**
	 * 将课程数据转换为数据条目
	 * @param slot 上课时间
	 * @return 转换后的插入值
	 */
	private static ContentValues slotToValues(Course.CourseSchedule slot) {
		ContentValues values = new ContentValues();
		// Course-level fields come from the slot's owning course, while classroom, weekday,
		// periods and weeks come from the slot itself.
		Course course = slot.getCourse();
		values.put("course_id", course.courseId);
		values.put("semester", course.semester);
		values.put("authed", course.authed);
		values.put("auth_user", course.authUser);
		values.put("name", course.name);
		values.put("teacher", course.teacher);
		values.put("classroom", slot.classroom);
		values.put("weekday", slot.weekday);
		values.put("period_start", slot.periodStart);
		values.put("period_end", slot.periodEnd);
		values.put("weeks", slot.weeks);
		return values;
	}

	/**
	 * 加载某一学期的全部课程
	 * @param semester 学期
	 */
	public static ArrayList<Course> loadCourses(Context context, int semester) {
		// Returns the courses of one semester, each with all of its schedule slots, ordered by
		// course_id.
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		ArrayList<Course> courses = new ArrayList<Course>();
		// Sorting by course_id keeps all rows of one course next to each other, which the grouping
		// loop below relies on.
		Cursor cursor = db.query("course", null, "semester=" + semester, null, null, null, "course_id");
		int course_id_col = cursor.getColumnIndex("course_id");
		int semester_col = cursor.getColumnIndex("semester");
		int authed_col = cursor.getColumnIndex("authed");
		int auth_user_col = cursor.getColumnIndex("auth_user");
		int name_col = cursor.getColumnIndex("name");
		int teacher_col = cursor.getColumnIndex("teacher");
		int classroom_col = cursor.getColumnIndex("classroom");
		int weekday_col = cursor.getColumnIndex("weekday");
		int period_start_col = cursor.getColumnIndex("period_start");
		int period_end_col = cursor.getColumnIndex("period_end");
		int weeks_col = cursor.getColumnIndex("weeks");
		Course course = null;
		while (cursor.moveToNext()) {
			int course_id = cursor.getInt(course_id_col);
			// A new Course starts whenever course_id differs from the previous row; otherwise the
			// row becomes one more slot. Example: rows with ids 5, 5, 7 give course 5 with two
			// slots and course 7 with one.
			if (course == null || course.courseId != course_id) {
				course = new Course(cursor.getInt(course_id_col), cursor.getInt(semester_col),
						cursor.getString(name_col), cursor.getString(teacher_col),
						cursor.getString(classroom_col), cursor.getInt(weekday_col),
						cursor.getInt(period_start_col), cursor.getInt(period_end_col),
						cursor.getInt(weeks_col));
				// authed and auth_user are read only from the first row of each course; later rows
				// of the same course contribute only slot fields.
				course.authed = cursor.getInt(authed_col) == 1;
				course.authUser = cursor.getInt(auth_user_col) == 1;
				courses.add(course);
			} else {
				course.addSchedule(new Course.CourseSchedule(cursor.getString(classroom_col), cursor.getInt(weeks_col),
						cursor.getInt(weekday_col), cursor.getInt(period_start_col),
						cursor.getInt(period_end_col)));
			}
		}
		cursor.close();
		db.close();
		return courses;
	}
	
	/**
	 * 删除ID为course_id的课程
	 * @param course_id 课程ID
	 */
	public static void deleteCourse(Context context, int course_id) {
		// An id of 0 is ignored. Any other id removes every slot row of that course.
		if (course_id != 0) {
			synchronized (DataManager.class) {
				DatabaseHelper helper = new DatabaseHelper(context);
				SQLiteDatabase db = helper.getWritableDatabase();
				String where = "course_id=" + course_id;
				db.delete("course", where, null);
				db.close();
			}
		}
	}
	
	
	/**
	 * 加载ID为_id的聊天消息
	 * @param id 消息ID
	 * @return 找不到时返回null
	 */
	public static ChatMessage loadChatRecord(Context context, long id) {
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		// _id is the primary key, so at most one row matches. readChatRecords is reused, and an
		// empty result becomes null.
		Cursor cursor = db.query("chat_record", null, "_id=" + id, null, null, null, null, null);
		ArrayList<ChatMessage> results = new ArrayList<ChatMessage>();
		readChatRecords(cursor, results);
		cursor.close();
		db.close();
		return results.size() != 0 ? results.get(0) : null;
	}
	
	/**
	 * 判断频道在某一时间之前是否还有消息
	 */
	public static boolean hasMessagesBefore(Context context, String stack, long timestamp) {
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		// Only rows strictly earlier than timestamp count, so a message at exactly that time does
		// not. LIMIT 1 is enough because only whether a row exists matters.
		Cursor cursor = db.query("chat_record", null, "target=? and timestamp<" + timestamp,
				new String[] {String.valueOf(stack)}, null, null, "timestamp DESC", "1");
		boolean result = cursor.getCount() > 0;
		cursor.close();
		db.close();
		return result;
	}
	
	/**
	 * 加载特定频道聊天消息
	 * @param stack 频道
	 * @param timestamp 大于0时只加载此时间之前的消息
	 * @param amount 大于0时为最多加载条数
	 */
	public static ArrayList<ChatMessage> loadMessages(Context context, String stack, long timestamp, int amount) {
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		// The query takes the newest rows first (timestamp DESC plus LIMIT), and readChatRecords
		// then reverses them, so the list runs from oldest to newest. Example: stored times 10,
		// 20, 30, 40, with timestamp 35 and amount 2, give the rows 30 and 20 and the list [20,
		// 30].
		String limit = amount > 0 ? String.valueOf(amount) : null;
		// String.valueOf turns a null stack into the text "null", which is then bound as the
		// target.
		String[] target = {String.valueOf(stack)};
		String where = "target=?";
		// A timestamp of 0 or less adds no time bound; an amount of 0 or less adds no limit.
		if (timestamp > 0) {
			where += " and timestamp<" + timestamp;
		}
		Cursor cursor = db.query("chat_record", null, where, target, null, null, "timestamp DESC", limit);
		ArrayList<ChatMessage> results = new ArrayList<ChatMessage>();
		readChatRecords(cursor, results);
		cursor.close();
		db.close();
		return results;
	}
	
	/**
	 * 将Cursor读取的聊天记录转换为ArrayList对象，每条记录插入到列表开头，即与游标顺序相反
	 */
	private static void readChatRecords(Cursor cursor, ArrayList<ChatMessage> results) {
		// The caller owns the cursor and closes it. Indexes are found by name, and entries are
		// appended to the given list, which may already hold items.
		int _id_col = cursor.getColumnIndex("_id");
		int target_col = cursor.getColumnIndex("target");
		int from_id_col = cursor.getColumnIndex("from_id");
		int timestamp_col = cursor.getColumnIndex("timestamp");
		int typ_id_col = cursor.getColumnIndex("typ_id");
		int emo_col = cursor.getColumnIndex("disable_emo");
		int msg_col = cursor.getColumnIndex("message");
		int len_col = cursor.getColumnIndex("voice_length");
		int aud_col = cursor.getColumnIndex("voice_file");
		int pic_col = cursor.getColumnIndex("picture");
		int tel_col = cursor.getColumnIndex("call_info");
		while (cursor.moveToNext()) {
			// disable_emo is read as true only when it is stored as 1.
			ChatMessage entry = new ChatMessage(cursor.getLong(_id_col),
					cursor.getString(target_col), cursor.getString(from_id_col), cursor.getLong(timestamp_col),
					cursor.getInt(typ_id_col), cursor.getString(msg_col), cursor.getInt(emo_col) == 1,
					cursor.getFloat(len_col), cursor.getString(aud_col), cursor.getString(pic_col),
					cursor.getString(tel_col));
			// Each row goes to index 0, which reverses the cursor order. A DESC query comes back
			// oldest-first, and the ASC query in loadRecentChats comes back newest-first.
			results.add(0, entry);
		}
	}

	/**
	 * 加载所有本地记录的消息（每个频道加载最新的一条）
	 */
	public static ArrayList<ChatMessage> loadRecentChats(Context context) {
		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		
		// max(_id) picks the most recently inserted row of each target. That is the latest row by
		// insertion, and it is the latest by timestamp only if inserts arrived in time order.
		String where = "_id in (SELECT max(_id) FROM chat_record GROUP BY target)";
		// Rows are sorted by ascending timestamp, and readChatRecords reverses them, so the most
		// recent channel comes first.
		Cursor cursor = db.query("chat_record", null, where, null, null, null, "timestamp ASC");
		ArrayList<ChatMessage> results = new ArrayList<ChatMessage>();
		readChatRecords(cursor, results);
		cursor.close();
		db.close();
		return results;
	}
	
	/**
	 * 插入本地聊天消息
	 * @param message 消息，插入后其ID被设为新行的ID
	 */
	public static void insertChatRecord(Context context, ChatMessage message) {
		synchronized (DataManager.class) {
			DatabaseHelper helper = new DatabaseHelper(context);
			SQLiteDatabase db = helper.getWritableDatabase();
			// _id is left out, so SQLite assigns the next rowid. insert returns that id, or -1 on
			// failure, and it is written back into message.id.
			ContentValues values = new ContentValues();
			values.put("target", message.target);
			values.put("from_id", message.fromId);
			values.put("typ_id", message.typeId);
			values.put("message", message.message);
			values.put("disable_emo", message.disableEmo);
			values.put("picture", message.picture);
			values.put("voice_length", message.voiceLength);
			values.put("voice_file", message.voiceFile);
			values.put("call_info", message.callInfo);
			values.put("timestamp", message.timestamp);
			message.id = db.insert("chat_record", null, values);
			Logger.debug(logTag, "insertChatRecord: " + message.target);
			if (message.id == -1) {
				Logger.error(logTag, "Failed inserting data: " + message.toString());
			}
			db.close();
		}
	}
	
	/**
	 * 删除与某一用户存档
	 * @param target 频道
	 */
	public static void deleteChatRecords(Context context, String target) {
		synchronized (DataManager.class) {
			DatabaseHelper helper = new DatabaseHelper(context);
			SQLiteDatabase db = helper.getWritableDatabase();
			String where = "target=?";
			// Removes every message of the channel. As elsewhere, a null target binds the text
			// "null".
			db.delete("chat_record", where, new String[] {String.valueOf(target)});
			db.close();
		}
	}

	/**
	 * 清空所有内容
	 */
	public static void clearAll(Context context) {
		synchronized (DataManager.class) {
			// The name must equal DatabaseHelper.DATABASE_NAME. The next DatabaseHelper open finds
			// no file and rebuilds all tables through onCreate.
			context.deleteDatabase("tjutim");
			// commit writes the cleared preferences before returning. The class lock keeps this
			// class's writers from reopening the database during the delete.
			context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().clear().commit();
		}
	}
	
	/**
	 * 获取轻量数据存储
	 * @return SharedPreferences
	 */
	public static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}
}
