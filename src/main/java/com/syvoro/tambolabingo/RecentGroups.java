/*
 * Keeps a local SQLite record of private-game groups (one row per member per group name) and a
 * table of user ids, through one shared `SQLiteOpenHelper`. Every method re-fetches the database
 * handle from the helper into the shared `db` field before using it. Several read methods call
 * `close()` when they finish, so the next call relies on the helper opening the database again.
 * The `UNIQUE(user_id, group_name) ON CONFLICT REPLACE` rule makes adding an existing member to a
 * group overwrite that member's row instead of duplicating it.
 */
package com.syvoro.tambolabingo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syvoro.tambolabingo.privateGame.FriendList;
import com.syvoro.tambolabingo.utilities.GroupObject;
import com.syvoro.tambolabingo.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

public class RecentGroups {

    /**
     * Last handle obtained from `openHelper`; `close()` closes whichever handle was stored here
     * most recently.
     */
    private SQLiteDatabase db;
    private static final String DATABASE_NAME = Utility.DATABASE_NAME;
    private static final int DATABASE_VERSION = 1;

    private Context context;

    public RecentGroups(Context context) {
        this.context = context;
        openHelper = new OpenHelper(this.context);
        db = openHelper.getWritableDatabase();
        // The tables are also created here because `onCreate` only runs when the database file is
        // new. A file under the shared `Utility.DATABASE_NAME` that was first created elsewhere
        // would otherwise lack these tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + Utility.RECENT_GROUP_TABLE
                + " (user_id TEXT ,group_name TEXT,user_name TEXT,group_image TEXT,auto_id INTEGER PRIMARY KEY AUTOINCREMENT, UNIQUE(user_id, group_name) ON CONFLICT REPLACE);");
        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + Utility.USER_DETAIL_TABLE
                + " (user_id TEXT ,auto_id INTEGER PRIMARY KEY AUTOINCREMENT)");
    }

    OpenHelper openHelper;


    /**
     * Method use for Insert UserData in a table
     */

    public void insertUserData(String userId) {
        // Rows get a new `auto_id` each time; `user_id` has no uniqueness rule here, so inserting
        // the same id twice stores two rows.
        SQLiteDatabase db = openHelper.getWritableDatabase();
        ContentValues initialValues = new ContentValues();
        initialValues.put("user_id", userId);
        try {
            db.insert(Utility.USER_DETAIL_TABLE, null, initialValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }


        @Override
        public void onCreate(SQLiteDatabase userDetail) {
            userDetail.execSQL("CREATE TABLE IF NOT EXISTS "
                    + Utility.RECENT_GROUP_TABLE
                    + " (user_id TEXT ,group_name TEXT,user_name TEXT,group_image TEXT,auto_id INTEGER PRIMARY KEY AUTOINCREMENT, UNIQUE(user_id, group_name) ON CONFLICT REPLACE);");

            userDetail.execSQL("CREATE TABLE IF NOT EXISTS "
                    + Utility.USER_DETAIL_TABLE
                    + " (user_id TEXT ,auto_id INTEGER PRIMARY KEY AUTOINCREMENT)");
        }


        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The version is fixed at 1 and both statements use `IF NOT EXISTS`, so an upgrade
            // only adds missing tables and keeps existing rows.
            onCreate(db);
        }
    }


    /**
     * The caller owns the returned cursor and must read it before anything calls `close()` on this
     * object, since that closes the database behind the cursor.
     */
    public Cursor fetchUserData() {
        db = openHelper.getReadableDatabase();
        return db.rawQuery("select user_id from "
                + Utility.USER_DETAIL_TABLE, null);
    }

    public void close() {
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    /**
     * Writes one row per friend under the same group name and image; an empty list writes nothing.
     * Because of the table's unique rule, a friend already in `groupName` has their row replaced,
     * for example with an updated name or image.
     */
    public void createOrAlterGroup(List<FriendList> object, String groupName, String groupImage) {
        db = openHelper.getWritableDatabase();
        ContentValues cv;
        for (int i = 0; i < object.size(); i++) {
            cv = new ContentValues();
            cv.put("user_id", object.get(i).getId());
            cv.put("group_name", groupName);
            cv.put("user_name", object.get(i).getName());
            cv.put("group_image", groupImage);
            try {

                // A failed row is only logged, so the remaining friends are still inserted.
                db.insert(Utility.RECENT_GROUP_TABLE, null, cv);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Adds one member; if `contactId` is already in `groupName`, the REPLACE conflict rule
     * overwrites that row.
     */
    public void insertContactToGroup(String contactId, String contactName, String groupName, String groupImage) {
        db = openHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("user_id", contactId);
        cv.put("group_name", groupName);
        cv.put("user_name", contactName);
        cv.put("group_image", groupImage);
        try {

            db.insert(Utility.RECENT_GROUP_TABLE, null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public ArrayList<GroupObject> getGroup() {

        ArrayList<GroupObject> arrayList = new ArrayList<GroupObject>();

        try {
            db = openHelper.getReadableDatabase();
            // DISTINCT works on the pair, so a group whose rows carry two different images is
            // listed twice. For example, rows ("A","x") and ("A","y") give two entries.
            Cursor cursor = db.rawQuery("SELECT DISTINCT group_name,group_image  FROM " + Utility.RECENT_GROUP_TABLE, null);
            if (cursor.moveToFirst()) {
                do {
                    GroupObject model = new GroupObject();
                    model.groupName = cursor.getString(cursor.getColumnIndex("group_name"));
                    model.groupImage = cursor.getString(cursor.getColumnIndex("group_image"));
                    arrayList.add(model);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
                // Closes the database as well as the cursor; a later call reopens it through the
                // helper.
                close();
            }
        } catch (Exception e) {


            e.printStackTrace();
        }

        return arrayList;


    }

    /**
     * Collects the member ids of the first `length` group names in `objects`. If `length` exceeds
     * the array size, the resulting exception is caught and the ids gathered so far are returned.
     */
    public ArrayList<GroupObject> getUserIdFromGroups(String[] objects, int length) {
        ArrayList<GroupObject> user_ids = new ArrayList<>();
        db = openHelper.getWritableDatabase();
        try {
            for (int j = 0; j < length; j++) {
                String query = "SELECT user_id FROM " + Utility.RECENT_GROUP_TABLE + " WHERE group_name = ?";
                Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(objects[j])});
                if (cursor.moveToFirst()) {
                    do {
                        // The duplicate check uses `ArrayList.contains`, which depends on how
                        // `GroupObject` defines equality.
                        if (user_ids.size() != 0) {
                            GroupObject groupObject = new GroupObject();
                            groupObject.id = cursor.getString(0);
                            if (!user_ids.contains(groupObject)) {
                                user_ids.add(groupObject);
                            }
                        } else {
                            GroupObject groupObject = new GroupObject();
                            groupObject.id = cursor.getString(0);
                            user_ids.add(groupObject);
                        }

                    } while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
            close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user_ids;
    }

    public ArrayList<FriendList> getGroupDetails(String id) {

        ArrayList<FriendList> arrayList = new ArrayList<FriendList>();
        db = openHelper.getWritableDatabase();

        try {
            // With `SELECT *`, column 0 is `user_id` and column 2 is `user_name`, in the order the
            // table was declared. Adding or reordering columns would shift these indices.
            Cursor cursor = db.rawQuery("SELECT * FROM " + Utility.RECENT_GROUP_TABLE + " WHERE group_name = ?", new String[]{String.valueOf(id)});
            if (cursor.moveToFirst()) {
                do {
                    FriendList user_friendsObj = new FriendList();
                    user_friendsObj.setId(cursor.getString(0));
                    user_friendsObj.setName(cursor.getString(2));
                    arrayList.add(user_friendsObj);

                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
                close();
            }
        } catch (Exception e) {


        }

        return arrayList;


    }

    /**
     * Returns one entry per row matching the user, which is one per group, since the unique rule
     * allows a user only once in each group.
     */
    ArrayList<String> getUserGroups(String userId) {
        final ArrayList<String> sources = new ArrayList<>();
        db = openHelper.getWritableDatabase();
        try {
            Cursor cursor = db.rawQuery("SELECT group_name FROM " + Utility.RECENT_GROUP_TABLE + " WHERE user_id = ?", new String[]{String.valueOf(userId)});
            if (cursor.moveToFirst()) {
                do {
                    sources.add(cursor.getString(cursor.getColumnIndex("group_name")));
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
                close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sources;
    }


    public void deleteContact(String groupName, String id) {
        db = openHelper.getWritableDatabase();
        // `id` must be non-null because `toString()` is called on it before the query runs.
        db.delete(Utility.RECENT_GROUP_TABLE, "group_name= ? AND user_id= ?", new String[]{String.valueOf(groupName), id.toString()});
    }

    public void deleteGroup(String groupName) {
        db = openHelper.getWritableDatabase();
        try {
            db.delete(Utility.RECENT_GROUP_TABLE, "group_name = ?", new String[]{groupName});

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteTable() {
        db = openHelper.getWritableDatabase();
        db.execSQL("delete from " + Utility.RECENT_GROUP_TABLE);

    }

    public void deleteUserTable() {
        db = openHelper.getWritableDatabase();
        db.execSQL("delete from " + Utility.USER_DETAIL_TABLE);
    }

    public void updateGroupName(String oldGroupName, String newName) {
        db = openHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("group_name", newName);
        // The REPLACE conflict rule also applies to this update. Renaming onto a group that
        // already holds the same user deletes the old row for that user, so the two groups merge.
        db.update(Utility.RECENT_GROUP_TABLE, cv, "group_name = ?", new String[]{String.valueOf(oldGroupName)});


    }


}
