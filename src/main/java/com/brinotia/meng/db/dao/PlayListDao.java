/*
 * Stores playlist rows (id, type, status, create and update times) in the SQLite table "playlist"
 * through PlayListSQLHelper. Every public method is synchronized on the DAO instance, opens the
 * writable database, runs its query or write and closes the database again, so calls from several
 * threads on one instance run one at a time. fetchPlayListData turns cursor rows into PlayList
 * objects, and generateContentValues and update build rows from them, with times kept as
 * Constant.DB_FORMAT strings. save and saveOrUpdate first look a row up by id and type, then
 * choose between insert and update.
 */
package com.brinotia.meng.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.quavotia.data.Constant;

import com.brinotia.meng.db.helper.PlayListSQLHelper;
import com.brinotia.meng.model.PlayList;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class PlayListDao {

    /**
     * Only a factory for database handles; no handle is kept between calls.
     */
    private PlayListSQLHelper helper;

    public PlayListDao(Context context) {
        helper = new PlayListSQLHelper(context);
    }

    /**
     * Returns every row regardless of bookId, newest create_time first.
     */
    public synchronized List<PlayList> queryAll(int bookId) {
        List<PlayList> result = new ArrayList<PlayList>();
        SQLiteDatabase database = helper.getWritableDatabase();
        Cursor cursor = database.query("playlist", null, null, null, null, null, "create_time desc");
        while (cursor.moveToNext()) {
            PlayList play = fetchPlayListData(cursor);
            result.add(play);
        }
        cursor.close();
        database.close();

        return result;
    }

    /**
     * Rows with the given type, most recently updated first; the int is bound as a string
     * selection argument.
     */
    public synchronized List<PlayList> queryByType(int type) {
        List<PlayList> playList = new ArrayList<PlayList>();
        SQLiteDatabase database = helper.getWritableDatabase();
        Cursor cursor = database.query("playlist", null, "type=?", new String[]{type + ""}, null, null, "update_time desc");
        while (cursor.moveToNext()) {
            PlayList play = fetchPlayListData(cursor);
            playList.add(play);
        }
        cursor.close();
        database.close();

        return playList;
    }

    /**
     * Returns the first row with this id, or null when the cursor is empty.
     */
    public synchronized PlayList query(long id) {
        SQLiteDatabase database = helper.getWritableDatabase();
        Cursor cursor = database.query("playlist", null, "id=?", new String[]{id + ""}, null, null, null);
        PlayList playList = null;
        while (cursor.moveToNext()) {
            playList = fetchPlayListData(cursor);
            break;
        }
        cursor.close();
        database.close();

        return playList;
    }

    /**
     * Lookup on both id and type, used by save and saveOrUpdate to decide whether a row already
     * exists.
     */
    public synchronized PlayList queryByType(long id, int type) {
        SQLiteDatabase database = helper.getWritableDatabase();
        Cursor cursor = database.query("playlist", null, "id=? AND type=?", new String[]{id + "", type + ""}, null, null, "update_time desc");
        PlayList playList = null;
        while (cursor.moveToNext()) {
            playList = fetchPlayListData(cursor);
            break;
        }
        cursor.close();
        database.close();

        return playList;
    }

    /**
     * Walks the ids of this type newest first and returns the row that follows id. Example: ids 9,
     * 7, 4 with id 7: preId becomes 9, then 7, and at row 4 it matches, so row 4 is returned. If
     * id is the last one or absent, nextId stays -1 and the result is query(-1). The nested query
     * call runs after this database is closed and reenters the same monitor, so it does not block.
     */
    public synchronized PlayList queryNext(long id, int type) {
        SQLiteDatabase database = helper.getWritableDatabase();
        Cursor cursor = database.query("playlist", new String[]{"id"}, "type=?", new String[]{type + ""}, null, null, "create_time desc");
        long nextId = -1;
        long preId = -1;
        while (cursor.moveToNext()) {
            if (preId == id) {
                nextId = cursor.getLong(cursor.getColumnIndex("id"));
                break;
            }
            preId = cursor.getLong(cursor.getColumnIndex("id"));
        }
        cursor.close();
        database.close();

        return query(nextId);
    }

    /**
     * Same walk as the typed queryNext, but across all rows ordered by create_time.
     */
    public synchronized PlayList queryNext(long id) {
        SQLiteDatabase database = helper.getWritableDatabase();
        Cursor cursor = database.query("playlist", new String[]{"id"}, null, null, null, null, "create_time desc");
        long nextId = -1;
        long preId = -1;
        while (cursor.moveToNext()) {
            if (preId == id) {
                nextId = cursor.getLong(cursor.getColumnIndex("id"));
                break;
            }
            preId = cursor.getLong(cursor.getColumnIndex("id"));
        }
        cursor.close();
        database.close();

        return query(nextId);
    }

    public synchronized void insert(PlayList playList) {
        SQLiteDatabase database = helper.getWritableDatabase();
        database.insert("playlist", null, generateContentValues(playList));
        database.close();
    }

    public synchronized void delete(long id) {
        SQLiteDatabase database = helper.getWritableDatabase();
        // The id is a long concatenated into the SQL text, so only a number can reach the
        // statement.
        database.execSQL("delete from playlist where id=" + id);
        database.close();
    }

    /**
     * Inserts only when no row has both this id and this type; an existing row is left untouched.
     */
    public synchronized void save(PlayList playList) {
        PlayList data = queryByType(playList.getId(), playList.getType());
        if (data == null) {
            insert(playList);
        }
    }

    /**
     * Existence is checked on id and type, while update matches rows on id alone.
     */
    public synchronized void saveOrUpdate(PlayList playList) {
        PlayList data = queryByType(playList.getId(), playList.getType());
        if (data == null) {
            insert(playList);
        } else {
            update(playList);
        }
    }

    /**
     * create_time is not written here, so an update keeps the original creation time.
     */
    public synchronized void update(PlayList playList) {
        ContentValues values = new ContentValues();
        values.put("id", playList.getId());
        values.put("type", playList.getType());
        values.put("status", playList.getStatus());
        values.put("update_time", Constant.DB_FORMAT.format(playList.getUpdateTime()));
        String whereClause = "id=" + playList.getId();
        SQLiteDatabase database = helper.getWritableDatabase();
        database.update("playlist", values, whereClause, null);
        database.close();
    }

    /**
     * Unlike update, this also writes create_time; both times are formatted with
     * Constant.DB_FORMAT.
     */
    private ContentValues generateContentValues(PlayList playList) {
        ContentValues values = new ContentValues();
        values.put("id", playList.getId());
        values.put("type", playList.getType());
        values.put("status", playList.getStatus());
        values.put("create_time", Constant.DB_FORMAT.format(playList.getCreateTime()));
        values.put("update_time", Constant.DB_FORMAT.format(playList.getUpdateTime()));
        return values;
    }

    private PlayList fetchPlayListData(Cursor cursor) {
        if(cursor == null){
            return null;
        }
        // Columns are looked up by name, so their order in the table does not matter.
        int id = cursor.getInt(cursor.getColumnIndex("id"));
        int type = cursor.getInt(cursor.getColumnIndex("type"));
        int status = cursor.getInt(cursor.getColumnIndex("status"));
        String createTimeStr = cursor.getString(cursor.getColumnIndex("create_time"));
        String updateTimeStr = cursor.getString(cursor.getColumnIndex("update_time"));
        PlayList playList = new PlayList();
        playList.setId(id);
        playList.setType(type);
        playList.setStatus(status);
        // A null column leaves that time unset. A parse failure is swallowed, and if create_time
        // fails to parse, update_time is not parsed either.
        try {
            if (createTimeStr != null) {
                playList.setCreateTime(Constant.DB_FORMAT.parse(createTimeStr));
            }
            if (updateTimeStr != null) {
                playList.setUpdateTime(Constant.DB_FORMAT.parse(updateTimeStr));
            }
        } catch (ParseException e) {
        }
        return playList;
    }
}
