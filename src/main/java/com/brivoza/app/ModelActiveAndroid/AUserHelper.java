/*
 * Wraps ActiveAndroid queries on the user table: single inserts with a duplicate check, batched
 * inserts in one transaction, deletes, updates and lookups by column. Every method builds and runs
 * its own query, and the helper keeps no state between calls.
 */
package com.brivoza.app.ModelActiveAndroid;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;

import java.util.List;

public class AUserHelper {

	public void insert(User user) {
		// Skips the save when a row with the same user_id already exists, so inserting one user
		// twice leaves a single row.
		if (!ObIsExist(user)) {
			user.save();
		}
	}

	public void insertList(List<User> userList) {
		// All saves share one transaction. If any save throws, setTransactionSuccessful is skipped
		// and endTransaction in finally rolls back the whole batch.
		ActiveAndroid.beginTransaction();
		try {
			for (User user : userList) {
				user.save();
			}
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
		}
	}

	public void delete(User user) {
		user.delete();
	}

	public void updateUser(User user) {
		user.save();
	}

	public List<User> query() {
		return new Select().from(User.class).execute();
	}

	public String[] queryPhones() {
		// Stays null when the table is empty, so callers get null rather than an empty array.
		String[] result = null;
		List<User> users = new Select().from(User.class).execute();
		if (users.size() > 0) {
			result = new String[users.size()];
			for (int i = 0; i < users.size(); i++) {
				result[i] = users.get(i).phone;
			}
		}
		return result;
	}

	/**
	 * 条件查询
	 * @param conWhere 列名
	 * @param whereargs 列值
	 * @return 符合条件的用户
	 */
	public List<User> query(String conWhere, String whereargs) {
		return new Select().from(User.class)
				.where(conWhere + " = ?", whereargs).execute();
	}

	public boolean ObIsExist(User user) {
		boolean result = false;
		// Matches on the model's id field, which is stored in the user_id column, not on the row
		// id that Model manages. Any match makes the result true.
		User user2 = new Select().from(User.class)
				.where("user_id = ?", Integer.valueOf(user.id)).orderBy("RANDOM()")
				.executeSingle();
		if (user2 != null) {
			result = true;
		}
		return result;
	}

	public boolean IsExist(String key, String value) {
		boolean result = false;
		List<User> users = new Select().from(User.class)
				.where(key + " = ?", value).execute();
		if (users.size() > 0) {
			result = true;
		}
		return result;
	}

	/**
	 * 获取单条记录，按RANDOM()排序
	 * @param key 未使用
	 * @param value 未使用
	 * @return 一条用户记录
	 */
	public User singleQuery(String key, String value) {
		return new Select().from(User.class).orderBy("RANDOM()")
				.executeSingle();

	}

	public void delete(String userName) {
		new Delete().from(User.class).where("userName = ?", userName).execute();
	}

	public void update(String userName) {
		Update update = new Update(User.class);
		// Writes the fixed value 上海 into the addr column of every row whose userName matches.
		update.set("addr = ?", "上海").where("userName=?", userName).execute();
	}
}
