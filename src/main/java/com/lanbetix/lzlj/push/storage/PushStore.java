/*
 * Stores push data in a local SQLite database and converts its rows to and from PushPayload,
 * NotifyContent and NetworkConfig objects. The constructor checks a key and then opens the
 * database through a static DbHelper, so every instance shares one helper and, through it, one
 * connection. Record writes go from a model through RecordMapper.prepare and a values builder into
 * insert or update. Reads go from a cursor through a chain of setters into RecordMapper.finish.
 * Most key arguments are passed through PushUtils2.decrypt before binding, and most strings read
 * back are passed through PushUtils2.encrypt before returning.
 */
package com.lanbetix.lzlj.push.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanbetix.lzlj.push.model.NetworkConfig;
import com.lanbetix.lzlj.push.model.NotifyContent;
import com.lanbetix.lzlj.push.model.PushPayload;
import com.lanbetix.lzlj.push.schedule.SocketFetcher;
import com.lanbetix.lzlj.push.util.Config;
import com.lanbetix.lzlj.push.util.Logger;
import com.lanbetix.lzlj.push.util.PushUtils2;
import com.lanbetix.lzlj.push.util.StringTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Most instance methods are synchronized on the instance, so calls on one PushStore run one at a
 * time. Two PushStore objects do not block each other, even though they reach the same database
 * through the shared static helper. Table names, column names, clauses and sort orders are rebuilt
 * on every call from the decode helpers rather than kept in fields.
 */
public class PushStore {

    /**
     * Used as the input of the decode calls and as the single selection argument of the one-row
     * lookups and writes. It is public, so other classes can use it too.
     */
    public static final String EMPTY = "";
    /**
     * Created by the first openDb call and reused by every later instance. It keeps the Context
     * from that first call, and getDatabase relies on it being set already.
     */
    private static DbHelper helper;
    /**
     * Schema version passed to DbHelper. onUpgrade is empty, so raising this number runs an
     * upgrade that leaves existing tables as they are.
     */
    private static int version = 1;
    /**
     * Connection for this instance, set by openDb and getDatabase. Most methods test it for null
     * and isOpen before each use and fall back to a default result instead of reopening it.
     */
    private SQLiteDatabase db;

    /**
     * Rejects an empty key, and any key whose PushUtils2.encrypt form differs from the StringTable
     * value, by throwing java.lang.Error rather than an Exception, so a catch of Exception around
     * the constructor does not stop it. Only a key that passes both checks reaches openDb.
     */
    public PushStore(Context ctx, String key) {
        if (PushUtils2.isEmpty(key)) {
            throw new Error(SocketFetcher.decode(282, EMPTY));
        }
        String str = PushUtils2.encrypt(key);
        if (PushUtils2.isEmpty(str) || !str.equals(
                StringTable.decode(EMPTY, 36))) {
            throw new Error(SocketFetcher.decode(77, EMPTY));
        }
        // Opening comes last, so a failed key check leaves this instance without a connection and
        // does not create the shared helper.
        openDb(ctx);
    }

    // XOR-decodes a string; the mask starts at key + 4 and drops by 5 per character
    public static String decode(String str, int key) {
        // toCharArray returns a new array, so str itself is never changed and the edits below
        // touch only the copy.
        char[] chars = str.toCharArray();
        int length = chars.length;
        // With key 10 the masks run 14, 9, 4, -1, -6; after the & 0x5F they become 14, 9, 4, 95,
        // 90. Only bits inside 0x5F flip, so bit 0x20 and every bit above 0x5F keep their values.
        // Because XOR undoes itself, calling decode again on the result with the same key gives
        // back the input.
        for (int index = 0, mask = key + 4; index != length; index++, mask -= 5) {
            chars[index] ^= mask & 0x5F;
        }
        // intern returns the pooled instance, so equal results from separate calls are the same
        // String object.
        return (String.valueOf(chars, 0, length)).intern();
    }

    // Stand-in for a hidden-string call: hands back str unchanged; nothing is decoded.
    public static String indexOf(String str, int key) {
        return str;
    }

    /**
     * Looks up at most one PushPayload. It runs the query with the caller's selection and
     * arguments, copies the first row through the setters by column name, and passes the result to
     * RecordMapper.finish. The result is null when nothing matched or the connection is closed.
     * getRecordById, getRecordByKey and findRecord differ only in the selection and argument they
     * supply.
     */
    private synchronized PushPayload queryPage(String sql, String[] selArgs) {
        PushPayload record = null;
        String[] columns = new String[] {
                SocketFetcher.decode(-4, EMPTY),
                SocketFetcher.decode(21, EMPTY),
                StringTable.decode(EMPTY, 166),
                SocketFetcher.decode(224, EMPTY),
                decode(EMPTY, 41),
                SocketFetcher.decode(282, EMPTY),
                StringTable.decode(EMPTY, 225),
                decode(EMPTY, 125),
                StringTable.decode(EMPTY, -16),
                SocketFetcher.decode(288, EMPTY),
                StringTable.decode(EMPTY, 513),
                SocketFetcher.decode(6, EMPTY),
                decode(EMPTY, 78),
        };
        Cursor cursor = null;
        // When db is null or closed no query runs: cursor stays null, record stays null, and
        // closeCursor accepts the null cursor.
        if (db != null && db.isOpen()) {
            cursor = db.query(decode(EMPTY, -5), columns, sql, selArgs, null, null, null);
            if (cursor != null) {
                // isOpen is checked again after the query and before reading. moveToNext moves
                // onto the first row, and any further rows are ignored.
                if (db.isOpen() && cursor.moveToNext()) {
                    record = new PushPayload();
                    record.setIcon(cursor.getString(cursor.getColumnIndex(decode(EMPTY, 207))));
                    record.setType(cursor.getInt(cursor.getColumnIndex(SocketFetcher.decode(5, EMPTY))));
                    record.setTitle(cursor.getString(cursor.getColumnIndex(decode(EMPTY, 147))));
                    record.setImage(cursor.getString(cursor.getColumnIndex(decode(EMPTY, 121))));
                    record.setSequence(cursor.getInt(cursor.getColumnIndex(decode(EMPTY, -3))));
                    record.setFlags(cursor.getInt(cursor.getColumnIndex(SocketFetcher.decode(274, EMPTY))));
                    record.setTime(cursor.getLong(cursor.getColumnIndex(decode(EMPTY, 300))));
                    record.setPriority(cursor.getInt(cursor.getColumnIndex(StringTable.decode(EMPTY, 6))));
                    record.setUrl(cursor.getString(cursor.getColumnIndex(StringTable.decode(EMPTY, 6))));
                    record.setBody(cursor.getString(cursor.getColumnIndex(SocketFetcher.decode(357, EMPTY))));
                    record.setCode(cursor.getInt(cursor.getColumnIndex(decode(EMPTY, 312))));
                    record.setLevel(cursor.getInt(cursor.getColumnIndex(StringTable.decode(EMPTY, 106))));
                    record.setStatus(cursor.getInt(cursor.getColumnIndex(SocketFetcher.decode(6, EMPTY))));
                }
            }
        }
        // The cursor is closed before the mapper runs, so finish works only on the copied object.
        closeCursor(cursor);
        // finish is also reached when record is still null, so in that case the caller gets
        // whatever RecordMapper.finish returns for null.
        RecordMapper mapper = RecordMapper.forKey(PushUtils2.decrypt(StringTable.decode(EMPTY, 221)));
        return mapper.finish(record);
    }

    /**
     * Creates the static helper with the given Context on first use, and gets a writable
     * connection only when this instance has none open. A later instance that passes a different
     * Context still uses the helper built from the first one.
     */
    private synchronized void openDb(Context ctx) {
        if (helper == null) {
            helper = new DbHelper(ctx);
        }
        if (db == null || !db.isOpen()) {
            db = helper.getWritableDatabase();
        }
    }

    /**
     * Count probe that saveText uses to choose between update and insert. It reads the first
     * column of the first row as a number and reports true only when that number is above zero.
     */
    private synchronized boolean hasTextRow() {
        Cursor cursor = null;
        try {
            String[] columns = new String[] {
                    decode(EMPTY, 168),
            };
            String selection = decode(EMPTY, 35);
            String[] selectionArgs = new String[] {
                    EMPTY
            };
            // Starting at -1 lets a closed connection and a missing row both fall to false at the
            // > 0 test.
            long count = -1;
            if (db != null && db.isOpen()) {
                cursor = db.query(StringTable.decode(EMPTY, 308), columns, selection, selectionArgs, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToNext()) {
                        // getInt reads column 0 whatever its name is, so the count is taken from
                        // the first and only projected column.
                        count = cursor.getInt(0);
                    }
                }
            }
            closeCursor(cursor);
            return count > 0;
        } catch (StoreException ex) {
        }
        // Reached only when a StoreException is thrown inside the try; that case is answered like
        // "no match", which sends saveText to its insert branch.
        return false;
    }

    /**
     * Count probe behind saveTitle, with the same -1 start and > 0 test as hasTextRow. There is no
     * try here, so any exception from the query reaches the caller.
     */
    private synchronized boolean hasEntries() {
        Cursor cursor = null;
        String[] columns = new String[] {
                StringTable.decode(EMPTY, 3),
        };
        String selection = decode(EMPTY, -123);
        String[] selectionArgs = new String[] {
                EMPTY
        };
        long count = -1;
        if (db != null && db.isOpen()) {
            cursor = db.query(SocketFetcher.decode(64, EMPTY), columns, selection, selectionArgs, null, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    count = cursor.getInt(0);
                }
            }
        }
        closeCursor(cursor);
        return count > 0;
    }

    /**
     * Count probe behind saveUrl. saveUrl tests the connection before calling it, so a false
     * result there means no matching row rather than a closed db.
     */
    private synchronized boolean hasItems() {
        Cursor cursor = null;
        String[] columns = new String[] {
                SocketFetcher.decode(288, EMPTY),
        };
        String selection = StringTable.decode(EMPTY, 23);
        String[] selectionArgs = new String[] {
                EMPTY
        };
        long count = -1;
        if (db != null && db.isOpen()) {
            cursor = db.query(decode(EMPTY, -18), columns, selection, selectionArgs, null, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    count = cursor.getInt(0);
                }
            }
        }
        closeCursor(cursor);
        return count > 0;
    }

    /**
     * A string counts as present only when PushUtils2.isEmpty rejects it and its
     * PushUtils2.encrypt form is not the StringTable value. itemToValues relies on this, so such
     * strings leave their column out entirely.
     */
    private boolean isNonBlank(String s) {
        if (PushUtils2.isEmpty(s)) {
            return false;
        }
        String encrypted = PushUtils2.encrypt(s);
        return !StringTable.decode(EMPTY, 40).equals(encrypted);
    }

    /**
     * Builds the column map for a NotifyContent and adds only the fields that pass their tests. A
     * column left out is not touched by db.update and takes its table default on db.insert, so
     * unset fields never overwrite stored ones.
     */
    private ContentValues itemToValues(NotifyContent item) {
        ContentValues values = new ContentValues();
        if (isNonBlank(item.getKey())) {
            values.put(SocketFetcher.decode(6, EMPTY), item.getKey());
        }
        if (isNonBlank(item.getTitle())) {
            values.put(decode(EMPTY, 122), item.getTitle());
        }
        if (isNonBlank(item.getContent())) {
            values.put(decode(EMPTY, 99), item.getContent());
        }
        if (isNonBlank(item.getIcon())) {
            values.put(StringTable.decode(EMPTY, 9), item.getIcon());
        }
        if (isNonBlank(item.getImage())) {
            values.put(SocketFetcher.decode(-24, EMPTY), item.getImage());
        }
        if (isNonBlank(item.getUrl())) {
            values.put(decode(EMPTY, 100), item.getUrl());
        }
        if (isNonBlank(item.getAction())) {
            values.put(decode(EMPTY, 17), item.getAction());
        }
        // Mode is written only when it is exactly 0 or 1. For example, mode 2 or -1 leaves the
        // stored mode unchanged on update.
        if (item.getMode() == 0 || item.getMode() == 1) {
            values.put(decode(EMPTY, 33), item.getMode());
        }
        if (isNonBlank(item.getExtra())) {
            values.put(SocketFetcher.decode(-12, EMPTY), item.getExtra());
        }
        if (isNonBlank(item.getTag())) {
            values.put(SocketFetcher.decode(248, EMPTY), item.getTag());
        }
        if (isNonBlank(item.getGroup())) {
            values.put(StringTable.decode(EMPTY, 182), item.getGroup());
        }
        // Order 0 counts as set and is written, while any negative order is left out.
        if (item.getOrder() >= 0) {
            values.put(decode(EMPTY, 278), item.getOrder());
        }
        // State follows the same 0-or-1 rule as mode.
        if (item.getState() == 0 || item.getState() == 1) {
            values.put(decode(EMPTY, 3), item.getState());
        }
        return values;
    }

    /**
     * Builds the column map for a NetworkConfig. Strings are added when PushUtils2.isEmpty does
     * not reject them, type and times when they are above zero, and the show, sound, vibrate and
     * clear flags only when they are 0 or 1. The state column is also gated by the version already
     * stored for this key.
     */
    private ContentValues messageToValues(NetworkConfig m) {
        ContentValues values = new ContentValues();

        if (!PushUtils2.isEmpty(m.getKey())) {
            values.put(StringTable.decode(EMPTY, 180), m.getKey());
        }
        if (!PushUtils2.isEmpty(m.getTitle())) {
            values.put(StringTable.decode(EMPTY, 136), m.getTitle());
        }
        // Type 0 or below is treated as unset and left out.
        if (m.getType() > 0) {
            values.put(SocketFetcher.decode(35, EMPTY), m.getType());
        }
        if (!PushUtils2.isEmpty(m.getContent())) {
            values.put(SocketFetcher.decode(110, EMPTY), m.getContent());
        }
        if (!PushUtils2.isEmpty(m.getIcon())) {
            values.put(SocketFetcher.decode(260, EMPTY), m.getIcon());
        }
        if (m.getShowFlag() == 0 || m.getShowFlag() == 1) {
            values.put(SocketFetcher.decode(74, EMPTY), m.getShowFlag());
        }
        // Start and end times are written only when positive, so 0 keeps whatever value the row
        // already holds.
        if (m.getStartTime() > 0) {
            values.put(decode(EMPTY, 115), m.getStartTime());
        }
        if (m.getEndTime() > 0) {
            values.put(StringTable.decode(EMPTY, 238), m.getEndTime());
        }
        if (m.getSoundFlag() == 0 || m.getSoundFlag() == 1) {
            values.put(decode(EMPTY, 4), m.getSoundFlag());
        }
        if (m.getVibrateFlag() == 0 || m.getVibrateFlag() == 1) {
            values.put(StringTable.decode(EMPTY, 247), m.getVibrateFlag());
        }
        if (!PushUtils2.isEmpty(m.getImage())) {
            values.put(decode(EMPTY, 4), m.getImage());
        }
        if (!PushUtils2.isEmpty(m.getUrl())) {
            values.put(StringTable.decode(EMPTY, 198), m.getUrl());
        }
        if (!PushUtils2.isEmpty(m.getAction())) {
            values.put(decode(EMPTY, 86), m.getAction());
        }
        if (!PushUtils2.isEmpty(m.getTarget())) {
            values.put(decode(EMPTY, 5), m.getTarget());
        }
        if (!PushUtils2.isEmpty(m.getExtra())) {
            values.put(StringTable.decode(EMPTY, 7), m.getExtra());
        }
        if (!PushUtils2.isEmpty(m.getTag())) {
            values.put(decode(EMPTY, 280), m.getTag());
        }
        if (!PushUtils2.isEmpty(m.getGroup())) {
            values.put(SocketFetcher.decode(290, EMPTY), m.getGroup());
        }
        if (!PushUtils2.isEmpty(m.getChannel())) {
            values.put(StringTable.decode(EMPTY, 178), m.getChannel());
        }
        if (!PushUtils2.isEmpty(m.getButtonText())) {
            values.put(SocketFetcher.decode(9, EMPTY), m.getButtonText());
        }
        if (!PushUtils2.isEmpty(m.getSubtitle())) {
            values.put(StringTable.decode(EMPTY, 1325), m.getSubtitle());
        }
        if (!PushUtils2.isEmpty(m.getSummary())) {
            values.put(StringTable.decode(EMPTY, 147), m.getSummary());
        }
        if (!PushUtils2.isEmpty(m.getLargeIcon())) {
            values.put(SocketFetcher.decode(178, EMPTY), m.getLargeIcon());
        }
        if (!PushUtils2.isEmpty(m.getBanner())) {
            values.put(SocketFetcher.decode(2695, EMPTY), m.getBanner());
        }
        // The clear flag uses the same 0-or-1 rule as the other flags, so other values leave the
        // stored flag as it is.
        if (m.getClearFlag() == 0 || m.getClearFlag() == 1) {
            values.put(StringTable.decode(EMPTY, -24), m.getClearFlag());
        }
        if (!PushUtils2.isEmpty(m.getSource())) {
            values.put(StringTable.decode(EMPTY, 3), m.getSource());
        }
        if (!PushUtils2.isEmpty(m.getCategory())) {
            values.put(SocketFetcher.decode(32, EMPTY), m.getCategory());
        }
        if (!PushUtils2.isEmpty(m.getLabel())) {
            values.put(SocketFetcher.decode(3233, EMPTY), m.getLabel());
        }
        if (!PushUtils2.isEmpty(m.getDescription())) {
            values.put(decode(EMPTY, 184), m.getDescription());
        }

        // The state code is written only while the message's state is exactly 1.
        if (m.getState() == 1) {
            values.put(decode(EMPTY, 246), m.getStateCode());
        }

        // getVersion passes its argument through PushUtils2.decrypt before binding, so the raw key
        // is first passed through PushUtils2.encrypt here. This reads the database in the middle
        // of building values; with a closed connection getVersion returns -1.
        int storedVersion = getVersion(PushUtils2.encrypt(m.getKey()));
        int state = m.getState();
        // State is written unless the stored version is 1, or the stored version is 2 and state is
        // 3. Traced: no row gives -1 and state is written; version 1 blocks it; version 2 with
        // state 3 blocks it; version 2 with state 0 writes 0.
        if (storedVersion != 1 && (storedVersion != 2 || state != 3)) {
            values.put(StringTable.decode(EMPTY, 6), state);
        }

        return values;
    }

    /**
     * Copies one NotifyContent from the cursor's current row by column name and hands it to
     * RecordMapper.finish. It does not move the cursor, so callers position it first. A
     * StoreException returns null, and listItems and listAllItems add that null to their lists as
     * it is.
     */
    private NotifyContent readItem(Cursor cursor) {
        NotifyContent result = null;
        try {
            NotifyContent item = new NotifyContent();
            item.setKey(cursor.getString(cursor.getColumnIndex(decode(EMPTY, 340))));
            item.setTitle(cursor.getString(cursor.getColumnIndex(StringTable.decode(EMPTY, 87))));
            item.setContent(cursor.getString(cursor.getColumnIndex(StringTable.decode(EMPTY, 26))));
            item.setIcon(cursor.getString(cursor.getColumnIndex(SocketFetcher.decode(-38, EMPTY))));
            item.setImage(cursor.getString(cursor.getColumnIndex(SocketFetcher.decode(4, EMPTY))));
            item.setUrl(cursor.getString(cursor.getColumnIndex(SocketFetcher.decode(-59, EMPTY))));
            item.setAction(cursor.getString(cursor.getColumnIndex(SocketFetcher.decode(3, EMPTY))));
            item.setMode(cursor.getInt(cursor.getColumnIndex(decode(EMPTY, 126))));
            item.setExtra(cursor.getString(cursor.getColumnIndex(decode(EMPTY, 84))));
            item.setTag(cursor.getString(cursor.getColumnIndex(SocketFetcher.decode(525, EMPTY))));
            item.setGroup(cursor.getString(cursor.getColumnIndex(StringTable.decode(EMPTY, 1827))));
            item.setOrder(cursor.getInt(cursor.getColumnIndex(StringTable.decode(EMPTY, -35))));
            item.setState(cursor.getInt(cursor.getColumnIndex(SocketFetcher.decode(105, EMPTY))));
            // A mapper is looked up on every call, from a key passed through PushUtils2.decrypt.
            RecordMapper mapper = RecordMapper.forKey(PushUtils2.decrypt(decode(EMPTY, 3)));
            result = mapper.finish(item);

        } catch (StoreException ex) {
        }
        return result;
    }

    /**
     * Single-row NetworkConfig lookup for getMessageByKey. It queries with the caller's selection,
     * reads only the first row through readMessage, and returns null when nothing matched or db is
     * closed.
     */
    private synchronized NetworkConfig queryMessage(String sql, String[] selArgs) {
        String[] columns = new String[] {
                decode(EMPTY, 122),
                SocketFetcher.decode(122, EMPTY),
                StringTable.decode(EMPTY, 190),
                StringTable.decode(EMPTY, 1947),
                SocketFetcher.decode(184, EMPTY),
                decode(EMPTY, 4),
                SocketFetcher.decode(216, EMPTY),
                SocketFetcher.decode(-60, EMPTY),
                StringTable.decode(EMPTY, 999),
                StringTable.decode(EMPTY, 266),
                SocketFetcher.decode(240, EMPTY),
                decode(EMPTY, 4),
                SocketFetcher.decode(20, EMPTY),
                StringTable.decode(EMPTY, 62),
                SocketFetcher.decode(3213, EMPTY),
                StringTable.decode(EMPTY, 188),
                StringTable.decode(EMPTY, 945),
                StringTable.decode(EMPTY, -97),
                StringTable.decode(EMPTY, 174),
                SocketFetcher.decode(81, EMPTY),
                StringTable.decode(EMPTY, 6),
                StringTable.decode(EMPTY, 30),
                StringTable.decode(EMPTY, 174),
                decode(EMPTY, 222),
                StringTable.decode(EMPTY, 68),
                StringTable.decode(EMPTY, 9),
                decode(EMPTY, 5),
                SocketFetcher.decode(3, EMPTY),
                decode(EMPTY, 1813),
                decode(EMPTY, 270),
        };
        NetworkConfig message = null;
        Cursor cursor = null;
        if (db != null && db.isOpen()) {
            // This overload also takes a limit, passed as null, so no LIMIT clause is added; only
            // the first row is read anyway.
            cursor = db.query(StringTable.decode(EMPTY, 308), columns, sql, selArgs, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    message = readMessage(cursor);
                }
            }
        }
        closeCursor(cursor);
        return message;
    }

    /**
     * Builds the column map for a PushPayload with per-field rules: type, time, sequence, level
     * and status must be above 0, priority and flags only need to be 0 or more, and code must be 0
     * or 1. For example, a record with priority 0 and level 0 writes priority but leaves level
     * out.
     */
    private synchronized ContentValues recordToValues(PushPayload record) {
        ContentValues values = new ContentValues();
        if (record.getType() > 0) {
            values.put(SocketFetcher.decode(26, EMPTY), record.getType());
        }
        if (!PushUtils2.isEmpty(record.getTitle())) {
            values.put(StringTable.decode(EMPTY, 130), record.getTitle());
        }
        if (!PushUtils2.isEmpty(record.getImage())) {
            values.put(StringTable.decode(EMPTY, -43), record.getImage());
        }
        if (!PushUtils2.isEmpty(record.getUrl())) {
            values.put(SocketFetcher.decode(4, EMPTY), record.getUrl());
        }
        if (record.getTime() > 0) {
            values.put(StringTable.decode(EMPTY, 2989), record.getTime());
        }
        if (record.getSequence() > 0) {
            values.put(SocketFetcher.decode(-54, EMPTY), record.getSequence());
        }
        if (!PushUtils2.isEmpty(record.getIcon())) {
            values.put(StringTable.decode(EMPTY, 611), record.getIcon());
        }
        if (!PushUtils2.isEmpty(record.getBody())) {
            values.put(StringTable.decode(EMPTY, 212), record.getBody());
        }
        if (record.getPriority() >= 0) {
            values.put(SocketFetcher.decode(2745, EMPTY), record.getPriority());
        }
        if (record.getFlags() >= 0) {
            values.put(StringTable.decode(EMPTY, 139), record.getFlags());
        }
        if (record.getCode() == 0 || record.getCode() == 1) {
            values.put(SocketFetcher.decode(-23, EMPTY), record.getCode());
        }
        if (record.getLevel() > 0) {
            values.put(StringTable.decode(EMPTY, 663), record.getLevel());
        }
        if (record.getStatus() > 0) {
            values.put(StringTable.decode(EMPTY, 56), record.getStatus());
        }
        return values;
    }

    /**
     * Fills a NetworkConfig from the current cursor row by column name, ending with state and
     * state code, then passes it through RecordMapper.finish. A StoreException at any step returns
     * null instead of a partly filled object, because result is assigned only after finish.
     */
    private synchronized NetworkConfig readMessage(Cursor cursor) {
        NetworkConfig result = null;
        try {
            NetworkConfig message = new NetworkConfig();
            message.setKey(cursor.getString(cursor.getColumnIndex(StringTable.decode(EMPTY, 1519))));
            message.setTitle(cursor.getString(cursor.getColumnIndex(SocketFetcher.decode(2, EMPTY))));
            message.setType(cursor.getInt(cursor.getColumnIndex(StringTable.decode(EMPTY, 224))));
            message.setContent(cursor.getString(cursor.getColumnIndex(SocketFetcher.decode(1287, EMPTY))));
            message.setIcon(cursor.getString(cursor.getColumnIndex(decode(EMPTY, 3481))));
            message.setShowFlag(cursor.getInt(cursor.getColumnIndex(decode(EMPTY, 2655))));
            message.setStartTime(cursor.getLong(cursor.getColumnIndex(SocketFetcher.decode(334, EMPTY))));
            message.setEndTime(cursor.getLong(cursor.getColumnIndex(StringTable.decode(EMPTY, 549))));
            message.setSoundFlag(cursor.getInt(cursor.getColumnIndex(decode(EMPTY, 75))));
            message.setImage(cursor.getString(cursor.getColumnIndex(StringTable.decode(EMPTY, 199))));
            message.setVibrateFlag(cursor.getInt(cursor.getColumnIndex(SocketFetcher.decode(-40, EMPTY))));
            message.setUrl(cursor.getString(cursor.getColumnIndex(decode(EMPTY, 228))));
            message.setAction(cursor.getString(cursor.getColumnIndex(SocketFetcher.decode(118, EMPTY))));
            message.setTarget(cursor.getString(cursor.getColumnIndex(decode(EMPTY, 6))));
            message.setExtra(cursor.getString(cursor.getColumnIndex(StringTable.decode(EMPTY, 621))));
            message.setTag(cursor.getString(cursor.getColumnIndex(StringTable.decode(EMPTY, 136))));
            message.setGroup(cursor.getString(cursor.getColumnIndex(decode(EMPTY, -50))));
            message.setChannel(cursor.getString(cursor.getColumnIndex(SocketFetcher.decode(5, EMPTY))));
            message.setButtonText(cursor.getString(cursor.getColumnIndex(SocketFetcher.decode(6, EMPTY))));
            message.setSubtitle(cursor.getString(cursor.getColumnIndex(SocketFetcher.decode(4, EMPTY))));
            message.setSummary(cursor.getString(cursor.getColumnIndex(decode(EMPTY, 45))));
            message.setLargeIcon(cursor.getString(cursor.getColumnIndex(decode(EMPTY, 5))));
            message.setBanner(cursor.getString(cursor.getColumnIndex(SocketFetcher.decode(5, EMPTY))));
            message.setClearFlag(cursor.getInt(cursor.getColumnIndex(decode(EMPTY, 282))));
            message.setSource(cursor.getString(cursor.getColumnIndex(decode(EMPTY, 4))));
            message.setCategory(cursor.getString(cursor.getColumnIndex(decode(EMPTY, 287))));
            message.setLabel(cursor.getString(cursor.getColumnIndex(SocketFetcher.decode(157, EMPTY))));
            message.setDescription(cursor.getString(cursor.getColumnIndex(StringTable.decode(EMPTY, 72))));
            message.setState(cursor.getInt(cursor.getColumnIndex(StringTable.decode(EMPTY, 166))));
            message.setStateCode(cursor.getInt(cursor.getColumnIndex(StringTable.decode(EMPTY, 332))));
            RecordMapper mapper = RecordMapper.forKey(PushUtils2.decrypt(StringTable.decode(EMPTY, 76)));
            result = mapper.finish(message);

        } catch (StoreException ex) {
        }
        return result;
    }

    /**
     * Count probe that saveName uses to choose between update and insert; -1 from a closed db or
     * an empty result makes it false.
     */
    private synchronized boolean hasNameRow() {
        Cursor cursor = null;
        String[] columns = new String[] {
                SocketFetcher.decode(248, EMPTY),
        };
        String selection = SocketFetcher.decode(358, EMPTY);
        String[] selectionArgs = new String[] {
                EMPTY
        };
        long count = -1;
        if (db != null && db.isOpen()) {
            cursor = db.query(SocketFetcher.decode(2961, EMPTY), columns, selection, selectionArgs, null, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    count = cursor.getInt(0);
                }
            }
        }
        closeCursor(cursor);
        return count > 0;
    }

    /**
     * True when the first column of the first row holds a number above zero for the key after
     * PushUtils2.decrypt. updateTimestamp and markRead pass it the same key they bind, so both
     * sides decrypt that key in the same way.
     */
    public synchronized boolean existsByKey(String key) {
        Cursor cursor = null;
        try {
            String[] columns = new String[] {
                    SocketFetcher.decode(148, EMPTY),
            };
            String selection = StringTable.decode(EMPTY, 11);
            String[] selectionArgs = new String[] {
                    PushUtils2.decrypt(key)
            };
            if (db != null && db.isOpen()) {
                cursor = db.query(decode(EMPTY, 104), columns, selection, selectionArgs, null, null, null);
            }
            long count = -1;
            if (cursor != null) {
                // moveToFirst is used here while other probes use moveToNext; on a freshly
                // returned cursor both land on the first row.
                if (cursor.moveToFirst()) {
                    count = cursor.getLong(0);
                }
            }
            closeCursor(cursor);
            return (count > 0);
        } catch (StoreException ex) {
        }
        // Reached only after a StoreException inside the try; the cursor opened there is not
        // closed on this path.
        return false;
    }

    /**
     * Writes a new PushPayload row. The mapper's prepare step may replace the record, or refuse it
     * by returning null, which returns -1 with nothing written. Otherwise the result is insert's
     * row id: -1 from insert on failure or when db is closed, and 0 when a StoreException is
     * caught.
     */
    public synchronized long insertRecord(PushPayload record) {
        long result = -1;
        try {
            RecordMapper mapper = RecordMapper.forKey(
                    PushUtils2.decrypt(SocketFetcher.decode(108, EMPTY)));
            record = mapper.prepare(record);
            if (record == null) {
                return result;
            }
            ContentValues values = recordToValues(record);
            if (db != null && db.isOpen()) {
                result = db.insert(SocketFetcher.decode(300, EMPTY), SocketFetcher.decode(6, EMPTY), values);
            }
        } catch (StoreException ex) {
            // 0 here is distinct from the -1 of a closed connection, so callers can tell the two
            // cases apart.
            result = 0;
        }
        return result;
    }

    /**
     * Updates the NotifyContent row whose key matches, or inserts one when existsKey finds none.
     * The result is the updated row count, the new row id, -1 when db is closed, or 0 after a
     * StoreException.
     */
    public synchronized long upsertItem(NotifyContent item) {
        long result = -1;
        try {
            RecordMapper mapper = RecordMapper.forKey(
                    PushUtils2.decrypt(SocketFetcher.decode(70, EMPTY)));
            item = mapper.prepare(item);
            ContentValues values = itemToValues(item);
            if (db != null && db.isOpen()) {
                // existsKey passes what it gets through PushUtils2.decrypt, so the key is first
                // passed through PushUtils2.encrypt. The update below binds item.getKey()
                // directly.
                if (existsKey(PushUtils2.encrypt(item.getKey()))) {
                    String selection = SocketFetcher.decode(4, EMPTY);
                    String[] selectionArgs = new String[] {
                            item.getKey()
                    };
                    result = db.update(StringTable.decode(EMPTY, 196), values, selection, selectionArgs);
                } else {
                    // nullColumnHack is null here, so if itemToValues left out every field,
                    // SQLiteDatabase.insert fails and returns -1.
                    result = db.insert(decode(EMPTY, 147), null, values);
                }
            }
        } catch (StoreException ex) {
            result = 0;
        }
        return result;
    }

    /**
     * Same update-or-insert flow as upsertItem, for NetworkConfig, using existsByKey and
     * messageToValues. This insert supplies a nullColumnHack, so an empty value map still inserts
     * a row.
     */
    public synchronized long upsertMessage(NetworkConfig m) {
        long result = -1;
        try {
            RecordMapper mapper = RecordMapper.forKey(
                    PushUtils2.decrypt(decode(EMPTY, 161)));
            m = mapper.prepare(m);
            // messageToValues runs before the existence check and queries the stored version
            // itself, so two reads happen before the write.
            ContentValues values = messageToValues(m);
            if (db != null && db.isOpen()) {
                if (existsByKey(PushUtils2.encrypt(m.getKey()))) {
                    String selection = StringTable.decode(EMPTY, 226);
                    String[] selectionArgs = new String[] {
                            m.getKey()
                    };
                    result = db.update(SocketFetcher.decode(60, EMPTY), values, selection, selectionArgs);
                } else {
                    result = db.insert(SocketFetcher.decode(270, EMPTY), StringTable.decode(EMPTY, 56), values);
                }
            }
        } catch (StoreException ex) {
            result = 0;
        }
        return result;
    }

    /**
     * Keeps one value in a single-row table: if hasDefault finds the row it is updated, otherwise
     * a row is inserted. The return is update's row count or insert's row id, which is -1 when the
     * insert fails. The argument is passed through PushUtils2.decrypt before it is stored.
     */
    public synchronized long setStringValue(String s) {
        ContentValues values = new ContentValues();
        values.put(SocketFetcher.decode(203, EMPTY), PushUtils2.decrypt(s));
        long c = -1;
        if (hasDefault()) {
            c = db.update(
                    SocketFetcher.decode(52, EMPTY),
                    values,
                    StringTable.decode(EMPTY, 198),
                    new String[] { EMPTY });
        } else {
            c = db.insert(
                    StringTable.decode(EMPTY, 6),
                    decode(EMPTY, 3127),
                    values);
        }
        return c;
    }

    /**
     * Updates the integer column of the row matched by the decrypted k and returns the number of
     * rows changed. No row is inserted when none matches, so the result is 0 in that case and -1
     * when db is closed.
     */
    public synchronized long setIntValue(String k, int v) {
        ContentValues values = new ContentValues();
        values.put(decode(EMPTY, 228), v);
        int c = -1;
        if (db != null && db.isOpen()) {
            c = db.update(
                    decode(EMPTY, 4),
                    values,
                    StringTable.decode(EMPTY, 4),
                    new String[] { PushUtils2.decrypt(k) });
        }
        return c;
    }

    /**
     * Looks up a PushPayload by numeric id through queryPage, with the id bound as a string
     * argument. Returns null when nothing matches or a StoreException is caught.
     */
    public synchronized PushPayload getRecordById(int id) {
        PushPayload entry = null;
        try {
            entry = queryPage(decode(EMPTY, 272), new String[] { EMPTY + id });
        } catch (StoreException e) {
            return null;
        }
        return entry;
    }

    /**
     * Closes the connection. Other PushStore instances got their database from the same static
     * helper, so they see it closed afterwards and most of their methods return defaults until
     * getDatabase reopens it.
     */
    public synchronized void close() {
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    /**
     * Sets the flag column on the row with the given id. Nothing is returned, so a closed
     * connection or an id with no row goes unreported.
     */
    public synchronized void updateFlag(int flag, int id) {
        String selection = decode(EMPTY, 234);
        String[] selectionArgs = new String[] { EMPTY + id };
        ContentValues values = new ContentValues();
        values.put(StringTable.decode(EMPTY, 1653), flag);
        if (db != null && db.isOpen()) {
            db.update(
                    StringTable.decode(EMPTY, 25),
                    values, selection,
                    selectionArgs);
        }
    }

    /**
     * Close helper used after most queries here. It accepts null and already closed cursors, and
     * swallows a StoreException thrown by close.
     */
    public synchronized void closeCursor(Cursor cursor) {
        try {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        } catch (StoreException e) {
        }
    }

    /**
     * Reads one text column from the first row that matches the decrypted k and returns it through
     * PushUtils2.encrypt. When no row matches, result is still null when it reaches encrypt, so
     * the return is whatever encrypt gives for null.
     */
    public synchronized String getStringValue(String k) {
        String result = null;
        String selection = StringTable.decode(EMPTY, 46);
        String[] selectionArgs = new String[] { PushUtils2.decrypt(k) };
        String[] columns = new String[] {
                SocketFetcher.decode(156, EMPTY)
        };
        Cursor cursor = null;
        if (db != null && db.isOpen()) {
            cursor = db.query(
                    StringTable.decode(EMPTY, 178),
                    columns, selection,
                    selectionArgs,
                    null, null, null,
                    null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    result = cursor.getString(cursor.getColumnIndex(
                            StringTable.decode(EMPTY, 80)));
                }
            }
        }
        closeCursor(cursor);
        result = PushUtils2.encrypt(result);
        return result;
    }

    /**
     * Writes v only when existsKey confirms a row for k. existsKey and the selection argument both
     * pass k through PushUtils2.decrypt, so the check and the update match the same key. Returns
     * the row count, or -1 when db is closed or the key is absent.
     */
    public synchronized int updateIntValue(String k, int v) {
        String selection = StringTable.decode(EMPTY, 216);
        String[] selArgs = new String[] { PushUtils2.decrypt(k) };
        ContentValues values = new ContentValues();
        values.put(SocketFetcher.decode(4, EMPTY), v);
        int c = -1;
        if (db != null && db.isOpen() && existsKey(k)) {
            c = db.update(
                    decode(EMPTY, 901),
                    values, selection,
                    selArgs);
        }
        return c;
    }

    /**
     * Updates the PushPayload rows matched on the record's icon value, after the mapper's prepare
     * step; a null from prepare returns -1. Fields that fail recordToValues' tests keep their
     * stored values. No try surrounds this method, so exceptions reach the caller.
     */
    public synchronized long updateRecord(PushPayload record) {
        RecordMapper mapper = RecordMapper.forKey(
                PushUtils2.decrypt(StringTable.decode(EMPTY, 1701)));
        record = mapper.prepare(record);
        if (record == null) {
            return -1;
        }
        ContentValues values = recordToValues(record);
        String selection = SocketFetcher.decode(172, EMPTY);
        String[] selectionArgs = new String[] {
                record.getIcon()
        };
        int count = -1;
        if (db != null && db.isOpen()) {
            count = db.update(decode(EMPTY, 1071), values, selection, selectionArgs);
        }
        return count;
    }

    /**
     * Single-row store like setStringValue, but it checks for the row with hasRowFlag. c starts at
     * 0 and is returned unchanged when a StoreException is caught.
     */
    public synchronized long saveValue(String value) {
        long c = 0;
        try {
            ContentValues values = new ContentValues();
            values.put(
                    decode(EMPTY, 196),
                    PushUtils2.decrypt(value));
            if (hasRowFlag()) {
                c = db.update(
                        StringTable.decode(EMPTY, 176),
                        values,
                        StringTable.decode(EMPTY, 4),
                        new String[] { EMPTY });
            } else {
                c = db.insert(
                        StringTable.decode(EMPTY, 92),
                        decode(EMPTY, 1003),
                        values);
            }
        } catch (StoreException ex) {
            return c;
        }
        return c;
    }

    /**
     * Returns this instance's connection, reopening it through the static helper when it is null
     * or closed; this is the only public path that reopens after close(). It is not synchronized,
     * so it can run while a synchronized method is using the same db field.
     */
    public SQLiteDatabase getDatabase() {
        if (db == null || !db.isOpen()) {
            db = helper.getWritableDatabase();
        }
        return db;
    }

    /**
     * Returns the NotifyContent rows that match num, bound as the single selection argument, in
     * the order of the orderBy clause. Each row goes through readItem, so an element may be null
     * when that row threw a StoreException. Returns an empty list when db is closed or no row
     * matches.
     */
    public synchronized List<NotifyContent> listItems(int num) {
        String selection = SocketFetcher.decode(210, EMPTY);
        String[] selectionArgs = new String[] {
                Integer.toString(num)
        };
        Cursor cursor = null;
        List<NotifyContent> items = new ArrayList<NotifyContent>();
        String[] columns = new String[] {
                StringTable.decode(EMPTY, -24),
                SocketFetcher.decode(208, EMPTY),
                StringTable.decode(EMPTY, 589),
                decode(EMPTY, 42),
                decode(EMPTY, 45),
                SocketFetcher.decode(6, EMPTY),
                decode(EMPTY, 5),
                decode(EMPTY, 42),
                StringTable.decode(EMPTY, 148),
                decode(EMPTY, 250),
                StringTable.decode(EMPTY, 47),
                decode(EMPTY, 138),
                decode(EMPTY, 270),
        };
        if (db != null && db.isOpen()) {
            cursor = db.query(decode(EMPTY, 168), columns, selection,
                    selectionArgs, null,
                    null, decode(EMPTY, 671));
            // Looping on moveToNext inside while (cursor != null) ends after the last row; a null
            // cursor skips the loop altogether.
            while (cursor != null) {
                if (!cursor.moveToNext()) {
                    break;
                }
                items.add(readItem(cursor));
            }
        }
        closeCursor(cursor);
        return items;
    }

    /**
     * Logs the key through Logger.event before deleting, so the event is recorded even when db is
     * closed. Returns the deleted row count, -1 when closed, or 0 when a StoreException is caught.
     */
    public synchronized long deleteById(int key) {
        long result = 0;
        try {
            Logger.event(StringTable.decode(EMPTY, 2), EMPTY + key);
            String[] selectionArgs = new String[] {
                    EMPTY + key
            };
            String selection = SocketFetcher.decode(24, EMPTY);
            if (db != null && db.isOpen()) {
                result = db.delete(decode(EMPTY, 36), selection, selectionArgs);
            } else {
                result = -1;
            }
        } catch (StoreException ex) {
        }
        return result;
    }

    /**
     * Single-row store that checks for the row with hasAny, storing the argument after
     * PushUtils2.decrypt. The result is the update count or the insert id, and stays 0 after a
     * StoreException.
     */
    public synchronized long upsertString(String str) {
        long result = 0;
        try {
            ContentValues values = new ContentValues();
            values.put(
                    decode(EMPTY, 200),
                    PushUtils2.decrypt(str));
            if (hasAny()) {
                result = db.update(
                        StringTable.decode(EMPTY, 3),
                        values,
                        SocketFetcher.decode(92, EMPTY),
                        new String[] { EMPTY });
            } else {
                result = db.insert(
                        SocketFetcher.decode(69, EMPTY),
                        SocketFetcher.decode(-21, EMPTY),
                        values);
            }
        } catch (StoreException ex) {
        }
        return result;
    }

    /**
     * Returns the first matching row's value through PushUtils2.encrypt, or encrypt applied to
     * null when db is closed or nothing matched.
     */
    public synchronized String getFirstString() {
        String value = null;
        String column = SocketFetcher.decode(250, EMPTY);
        String selection = decode(EMPTY, 66);
        String[] selectionArgs = new String[] {
                EMPTY
        };
        String[] columns = new String[] { column };
        String table = decode(EMPTY, 5);
        Cursor cursor = null;
        if (db != null && db.isOpen()) {
            cursor = db.query(table, columns, selection, selectionArgs, null, null, null);
        }
        if (cursor != null) {
            String valueColumn = SocketFetcher.decode(122, EMPTY);
            if (cursor.moveToFirst()) {
                value = cursor.getString(cursor.getColumnIndex(valueColumn));
            }
        }
        closeCursor(cursor);
        return PushUtils2.encrypt(value);
    }

    /**
     * Single-row store that checks for the row with hasCount, with the same return rules as
     * upsertString.
     */
    public synchronized long saveField(String key) {
        long result = 0;
        try {
            ContentValues values = new ContentValues();
            values.put(
                    SocketFetcher.decode(240, EMPTY),
                    PushUtils2.decrypt(key));
            if (hasCount()) {
                result = db.update(
                        StringTable.decode(EMPTY, 119),
                        values,
                        decode(EMPTY, 4),
                        new String[] { EMPTY });
            } else {
                result = db.insert(
                        decode(EMPTY, 182),
                        decode(EMPTY, 1653),
                        values);
            }
        } catch (StoreException ex) {
        }
        return result;
    }

    /**
     * Returns the NetworkConfig rows for a two-argument selection whose first argument is limit as
     * text, sorted by the orderBy clause. Each row goes through readMessage, so an element may be
     * null after a StoreException in that row.
     */
    public synchronized List<NetworkConfig> listMessages(int limit) {
        String selection = SocketFetcher.decode(144, EMPTY);
        String[] selectionArgs = new String[] {
                EMPTY + limit,
                EMPTY
        };
        List<NetworkConfig> messages = new ArrayList<NetworkConfig>();

        String[] columns = new String[] {
                decode(EMPTY, 264),
                SocketFetcher.decode(1075, EMPTY),
                SocketFetcher.decode(6, EMPTY),
                StringTable.decode(EMPTY, 102),
                decode(EMPTY, 399),
                decode(EMPTY, 36),
                StringTable.decode(EMPTY, 212),
                decode(EMPTY, 78),
                decode(EMPTY, -88),
                StringTable.decode(EMPTY, 1159),
                SocketFetcher.decode(184, EMPTY),
                StringTable.decode(EMPTY, -53),
                SocketFetcher.decode(1855, EMPTY),
                SocketFetcher.decode(3, EMPTY),
                SocketFetcher.decode(1927, EMPTY),
                decode(EMPTY, 6),
                decode(EMPTY, 248),
                SocketFetcher.decode(525, EMPTY),
                SocketFetcher.decode(5, EMPTY),
                StringTable.decode(EMPTY, 114),
                SocketFetcher.decode(-21, EMPTY),
                SocketFetcher.decode(1323, EMPTY),
                SocketFetcher.decode(363, EMPTY),
                decode(EMPTY, 6),
                decode(EMPTY, 3),
                decode(EMPTY, 5),
                decode(EMPTY, 6),
                StringTable.decode(EMPTY, 92),
                SocketFetcher.decode(6, EMPTY),
                decode(EMPTY, 158),
        };
        Cursor cursor = null;
        if (db != null && db.isOpen()) {
            cursor = db.query(StringTable.decode(EMPTY, 66), columns, selection,
                    selectionArgs, null,
                    null, decode(EMPTY, 126));
            while (cursor != null) {
                if (!cursor.moveToNext()) {
                    break;
                }
                messages.add(readMessage(cursor));
            }
        }
        closeCursor(cursor);
        return messages;
    }

    /**
     * Count probe behind setStringValue: true only when the first column of the first row is above
     * zero.
     */
    public synchronized boolean hasDefault() {
        String[] columns = new String[] {
                SocketFetcher.decode(81, EMPTY),
        };
        Cursor cursor = null;
        String selection = StringTable.decode(EMPTY, -34);
        String[] selectionArgs = new String[] {
                EMPTY
        };
        String table = SocketFetcher.decode(459, EMPTY);
        long count = -1;
        if (db != null && db.isOpen()) {
            cursor = db.query(table, columns, selection, selectionArgs, null, null, null);
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = cursor.getLong(0);
            }
        }
        closeCursor(cursor);
        return count > 0;
    }

    /**
     * Deletes the rows whose key matches after PushUtils2.decrypt. Returns the deleted count, 0
     * when none match and -1 when db is closed.
     */
    public synchronized int deleteByKey(String key) {
        String selection = StringTable.decode(EMPTY, 3);
        String[] selectionArgs = new String[] {
                PushUtils2.decrypt(key)
        };
        int count = -1;
        if (db != null && db.isOpen()) {
            count = db.delete(
                    SocketFetcher.decode(120, EMPTY),
                    selection,
                    selectionArgs);
        }
        return count;
    }

    /**
     * The same one-column, first-row read as getFirstString, against another table. Returns the
     * value through PushUtils2.encrypt, or encrypt applied to null when nothing is found.
     */
    public synchronized String getStringField() {
        String column = SocketFetcher.decode(15, EMPTY);
        Cursor cursor = null;
        String selection = SocketFetcher.decode(6, EMPTY);
        String[] selectionArgs = new String[] {
                EMPTY
        };
        String[] columns = new String[] { column };
        String table = SocketFetcher.decode(37, EMPTY);
        String value = null;
        if (db != null && db.isOpen()) {
            cursor = db.query(table, columns, selection, selectionArgs, null, null, null);
        }
        if (cursor != null) {
            String valueColumn = SocketFetcher.decode(202, EMPTY);
            if (cursor.moveToFirst()) {
                value = cursor.getString(cursor.getColumnIndex(valueColumn));
            }
        }
        closeCursor(cursor);
        return PushUtils2.encrypt(value);
    }

    /**
     * Collects up to limit values from a query over the whole table, each passed through
     * PushUtils2.encrypt. Results that PushUtils2.isEmpty rejects are skipped and do not count
     * toward the limit. For example, with limit 2 and rows giving empty, a, b, c, the list holds a
     * and b; a limit of 0 or less gives an empty list.
     */
    public synchronized List<String> listStrings(int limit) {
        List<String> strings = new ArrayList<String>();
        Cursor cursor = null;
        if (db != null && db.isOpen()) {
            // A null projection asks for every column, so the value column is found by name below.
            cursor = db.query(decode(EMPTY, -88),
                    null, null,
                    null, null, null, StringTable.decode(EMPTY, 270));
            while (cursor != null && cursor.moveToNext() && strings.size() < limit) {
                String str = PushUtils2.encrypt(
                        cursor.getString(cursor.getColumnIndex(
                                StringTable.decode(EMPTY, 286))));
                if (!PushUtils2.isEmpty(str)) {
                    strings.add(str);
                }
            }
        }
        closeCursor(cursor);
        return strings;
    }

    /**
     * Count probe behind saveValue, with the same -1 start and > 0 test as the other probes.
     */
    public synchronized boolean hasRowFlag() {
        String column = SocketFetcher.decode(96, EMPTY);
        String selection = StringTable.decode(EMPTY, 110);
        long count = -1;
        Cursor cursor = null;
        String[] selectionArgs = new String[] {
                EMPTY
        };
        String[] columns = new String[] { column };
        if (db != null && db.isOpen()) {
            cursor = db.query(decode(EMPTY, 3127), columns, selection, selectionArgs, null, null, null);
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = cursor.getLong(0);
            }
        }
        closeCursor(cursor);
        return count > 0;
    }

    /**
     * True when the first-column count for the decrypted key is above zero; -1 from a closed db or
     * an empty result gives false.
     */
    public synchronized boolean existsField(String key) {
        String[] columns = new String[] {
                SocketFetcher.decode(224, EMPTY),
        };
        long count = -1;
        Cursor cursor = null;
        String selection = StringTable.decode(EMPTY, 60);
        String[] selectionArgs = new String[] {
                PushUtils2.decrypt(key)
        };
        String table = SocketFetcher.decode(86, EMPTY);
        if (db != null && db.isOpen()) {
            cursor = db.query(table, columns, selection, selectionArgs, null, null, null);
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = cursor.getLong(0);
            }
        }
        closeCursor(cursor);
        return count > 0;
    }

    /**
     * Single-value read like getFirstString, except that the value column name is built only after
     * moveToFirst finds a row.
     */
    public synchronized String getSettingValue() {
        String value = null;
        Cursor cursor = null;
        String[] columns = new String[] {
                decode(EMPTY, 92)
        };
        String[] selectionArgs = new String[] {
                EMPTY
        };
        String selection = decode(EMPTY, 286);
        String table = StringTable.decode(EMPTY, 186);
        if (db != null && db.isOpen()) {
            cursor = db.query(table, columns, selection, selectionArgs, null,
                    null, null);
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                String valueColumn = SocketFetcher.decode(142, EMPTY);
                value = cursor.getString(cursor.getColumnIndex(valueColumn));
            }
        }
        closeCursor(cursor);
        return PushUtils2.encrypt(value);
    }

    /**
     * Count probe keyed on the decrypted argument; a StoreException inside the try is answered
     * with false.
     */
    public synchronized boolean existsValue(String key) {
        Cursor cursor = null;
        try {
            String[] columns = new String[] {
                    StringTable.decode(EMPTY, 34),
            };
            String selection = decode(EMPTY, 693);
            String[] selectionArgs = new String[] { PushUtils2.decrypt(key)
            };
            long count = -1;
            if (db != null && db.isOpen()) {
                cursor = db.query(StringTable.decode(EMPTY, 4),
                        columns, selection,
                        selectionArgs, null, null, null);
            }
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    count = cursor.getLong(0);
                }
            }
            closeCursor(cursor);
            return (count > 0);
        } catch (StoreException ex) {
        }
        return false;
    }

    /**
     * queryPage lookup by the decrypted key instead of an id, with the same null results as
     * getRecordById.
     */
    public synchronized PushPayload getRecordByKey(String key) {
        PushPayload entry = null;
        try {
            entry = queryPage(decode(EMPTY, 150), new String[] {PushUtils2.decrypt(key) });
        } catch (StoreException e) {
            return null;
        }
        return entry;
    }

    /**
     * Count probe that upsertString uses to choose between update and insert.
     */
    public synchronized boolean hasAny() {
        long count = -1;
        Cursor cursor = null;
        String[] columns = new String[] {
                SocketFetcher.decode(156, EMPTY),
        };
        String selection = decode(EMPTY, -30);
        String[] selectionArgs = new String[] {
                EMPTY
        };
        String table = StringTable.decode(EMPTY, 322);
        if (db != null && db.isOpen()) {
            cursor = db.query(table, columns, selection, selectionArgs, null, null, null);
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = cursor.getLong(0);
            }
        }
        closeCursor(cursor);
        return count > 0;
    }

    /**
     * Reads one column from the first matching row and returns it through PushUtils2.encrypt, or
     * encrypt applied to null when nothing is found.
     */
    public synchronized String getName() {
        String column = decode(EMPTY, -7);
        Cursor cursor = null;
        String selection = SocketFetcher.decode(6, EMPTY);
        String[] selectionArgs = new String[] {
                EMPTY
        };
        String[] columns = new String[] { column };
        String table = SocketFetcher.decode(230, EMPTY);
        String value = null;
        if (db != null && db.isOpen()) {
            cursor = db.query(table, columns, selection, selectionArgs, null, null, null);
        }
        if (cursor != null) {
            String valueColumn = decode(EMPTY, 63);
            if (cursor.moveToFirst()) {
                value = cursor.getString(cursor.getColumnIndex(valueColumn));
            }
        }
        closeCursor(cursor);
        return PushUtils2.encrypt(value);
    }

    /**
     * Returns the value for the decrypted key through PushUtils2.encrypt. After a StoreException
     * it returns null without calling encrypt, whereas the no-row case still calls encrypt on
     * null.
     */
    public synchronized String getStringByKey(String key) {
        String result = null;
        try {
            String[] columns = new String[] {
                    SocketFetcher.decode(258, EMPTY),
            };
            String selection = decode(EMPTY, 127);
            String[] selectionArgs = new String[] {
                    PushUtils2.decrypt(key)
            };
            String value = null;
            Cursor cursor = null;
            if (db != null && db.isOpen()) {
                String table = StringTable.decode(EMPTY, 57);
                cursor = db.query(table, columns, selection, selectionArgs, null,
                        null, null,
                        null);
                if (cursor != null) {
                    if (cursor.moveToNext()) {
                        String valueColumn = decode(EMPTY, 3);
                        value = cursor.getString(cursor.getColumnIndex(valueColumn));
                    }
                }
            }
            closeCursor(cursor);
            return PushUtils2.encrypt(value);
        } catch (StoreException ex) {
        }
        return result;
    }

    /**
     * Integer lookup for the decrypted key. -1 means no row or a closed db, and it cannot be told
     * apart from a stored -1.
     */
    public synchronized int getIntValue(String key) {
        String[] columns = new String[] {
                decode(EMPTY, 67),
        };
        Cursor cursor = null;
        String selection = StringTable.decode(EMPTY, 75);
        String[] selectionArgs = new String[] {
                PushUtils2.decrypt(key)
        };
        int value = -1;
        if (db != null && db.isOpen()) {
            String table = StringTable.decode(EMPTY, 1887);
            cursor = db.query(table, columns, selection, selectionArgs, null,
                    null, null,
                    null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    String valueColumn = SocketFetcher.decode(96, EMPTY);
                    value = cursor.getInt(cursor.getColumnIndex(valueColumn));
                }
            }
        }
        closeCursor(cursor);
        return value;
    }

    /**
     * Count probe that saveField uses to choose between update and insert.
     */
    public synchronized boolean hasCount() {
        String[] columns = new String[] {
                decode(EMPTY, 162),
        };
        Cursor cursor = null;
        String selection = decode(EMPTY, 242);
        String[] selectionArgs = new String[] {
                EMPTY
        };
        String table = SocketFetcher.decode(106, EMPTY);
        long count = -1;
        if (db != null && db.isOpen()) {
            cursor = db.query(table, columns, selection, selectionArgs, null, null, null);
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = cursor.getLong(0);
            }
        }
        closeCursor(cursor);
        return count > 0;
    }

    /**
     * Reads the first column of the first row that matches the fixed argument 5, as an int; -1
     * when no row matches or db is closed.
     */
    public synchronized int getFirstInt() {
        String[] columns = new String[] {
                SocketFetcher.decode(-65, EMPTY),
        };
        String selection = StringTable.decode(EMPTY, 110);
        String[] selectionArgs = new String[] {
                Integer.toString(5)
        };
        String table = StringTable.decode(EMPTY, 451);
        Cursor cursor = null;
        int value = -1;
        if (db != null && db.isOpen()) {
            cursor = db.query(table, columns, selection, selectionArgs, null,
                    null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    value = cursor.getInt(0);
                }
            }
        }
        closeCursor(cursor);
        return value;
    }

    /**
     * A third queryPage lookup that differs from getRecordByKey only in its selection text; the
     * key is decrypted the same way.
     */
    public synchronized PushPayload findRecord(String key) {
        PushPayload entry = null;
        try {
            entry = queryPage(decode(EMPTY, 304),
                    new String[] { PushUtils2.decrypt(key) });
        } catch (StoreException e) {
            return null;
        }
        return entry;
    }

    /**
     * Single-row store that checks for the row with hasNameRow. c stays -1 when db is closed and
     * becomes 0 after a StoreException.
     */
    public synchronized long saveName(String n) {
        long c = -1;
        try {
            n = PushUtils2.decrypt(n);
            ContentValues values = new ContentValues();
            values.put(StringTable.decode(EMPTY, 106), n);
            if (db != null && db.isOpen()) {
                if (hasNameRow()) {
                    c = db.update(decode(EMPTY, 5),
                            values,
                            StringTable.decode(EMPTY, 435),
                            new String[] { EMPTY });
                } else {
                    c = db.insert(SocketFetcher.decode(124, EMPTY),
                            StringTable.decode(EMPTY, 242),
                            values);
                }
            }
        } catch (StoreException e) {
            c = 0;
        }
        return c;
    }

    /**
     * Runs a raw SQL statement and collects one column from every row through PushUtils2.encrypt.
     * Unlike listStrings and listKeys, it keeps every result, including those isEmpty would
     * reject.
     */
    public synchronized List<String> listNames() {
        Cursor cursor = null;
        List<String> names = new ArrayList<String>();
        if (db != null && db.isOpen()) {
            cursor = db.rawQuery(decode(EMPTY, 6), null);
        }
        // rawQuery is given null arguments, so the statement binds nothing and the loop reads
        // every returned row.
        while (cursor != null && cursor.moveToNext()) {
            names.add(PushUtils2.encrypt(
                    cursor.getString(cursor.getColumnIndex(
                            SocketFetcher.decode(2, EMPTY)))));
        }
        closeCursor(cursor);
        return names;
    }

    /**
     * Single-row store that checks for the row with hasRows; returns -1 when db is closed and 0
     * after a StoreException.
     */
    public synchronized long saveFlag(String n) {
        long c = -1;
        try {
            n = PushUtils2.decrypt(n);
            ContentValues values = new ContentValues();
            values.put(StringTable.decode(EMPTY, 1007), n);
            if (db != null && db.isOpen()) {
                if (hasRows()) {
                    c = db.update(StringTable.decode(EMPTY, 286),
                            values,
                            StringTable.decode(EMPTY, 319),
                            new String[] { EMPTY });
                } else {
                    c = db.insert(decode(EMPTY, 232),
                            StringTable.decode(EMPTY, 371),
                            values);
                }
            }
        } catch (StoreException e) {
            c = 0;
        }
        return c;
    }

    /**
     * Lists the PushPayload rows that match the fixed argument 4, filling each through the setters
     * and RecordMapper.finish. A StoreException anywhere returns null instead of the partly built
     * list, so callers can get null as well as an empty list.
     */
    public synchronized List<PushPayload> listAllRecords() {
        try {
            List<PushPayload> result = new ArrayList<PushPayload>();
            String[] columns = new String[] {
                    StringTable.decode(EMPTY, 90),
                    decode(EMPTY, 62),
                    StringTable.decode(EMPTY, 153),
                    decode(EMPTY, 3),
                    decode(EMPTY, 21),
                    StringTable.decode(EMPTY, 254),
                    SocketFetcher.decode(1085, EMPTY),
                    decode(EMPTY, 80),
                    SocketFetcher.decode(88, EMPTY),
                    SocketFetcher.decode(202, EMPTY),
                    StringTable.decode(EMPTY, 48),
                    SocketFetcher.decode(31, EMPTY),
                    SocketFetcher.decode(3, EMPTY)
            };
            Cursor cursor = null;
            if (db != null && db.isOpen()) {
                cursor = db.query(SocketFetcher.decode(93, EMPTY), columns, decode(EMPTY, 250),
                        new String[] { Integer.toString(4) }, null,
                        null, null);
                while (cursor != null) {
                    if (!cursor.moveToNext()) {
                        break;
                    }
                    PushPayload record = new PushPayload();
                    record.setIcon(cursor.getString(cursor.getColumnIndex(decode(EMPTY, 258))));
                    record.setType(cursor.getInt(cursor.getColumnIndex(SocketFetcher.decode(62, EMPTY))));
                    record.setTitle(cursor.getString(cursor.getColumnIndex(StringTable.decode(EMPTY, 296))));
                    record.setImage(cursor.getString(cursor.getColumnIndex(StringTable.decode(EMPTY, 188))));
                    record.setSequence(cursor.getInt(cursor.getColumnIndex(StringTable.decode(EMPTY, 150))));
                    record.setFlags(cursor.getInt(cursor.getColumnIndex(SocketFetcher.decode(186, EMPTY))));
                    record.setTime(cursor.getLong(cursor.getColumnIndex(StringTable.decode(EMPTY, 140))));
                    record.setPriority(cursor.getInt(cursor.getColumnIndex(decode(EMPTY, 82))));
                    record.setUrl(cursor.getString(cursor.getColumnIndex(decode(EMPTY, 5))));
                    record.setBody(cursor.getString(cursor.getColumnIndex(StringTable.decode(EMPTY, 6))));
                    record.setCode(cursor.getInt(cursor.getColumnIndex(decode(EMPTY, 6))));
                    record.setLevel(cursor.getInt(cursor.getColumnIndex(SocketFetcher.decode(310, EMPTY))));
                    record.setStatus(cursor.getInt(cursor.getColumnIndex(StringTable.decode(EMPTY, 174))));
                    // A new mapper lookup is made for every row.
                    String mapperKey = PushUtils2.decrypt(StringTable.decode(EMPTY, 5));
                    RecordMapper mapper = RecordMapper.forKey(mapperKey);
                    record = mapper.finish(record);
                    result.add(record);
                }
            }
            closeCursor(cursor);
            return result;
        } catch (StoreException ex) {
        }
        return null;
    }

    /**
     * Deletes the rows for the decrypted argument. Returns the deleted count, -1 when db is
     * closed, or 0 after a StoreException.
     */
    public synchronized long deleteString(String n) {
        long result = 0;
        try {
            String selection = decode(EMPTY, 3);
            String[] selectionArgs = new String[] {
                    PushUtils2.decrypt(n)
            };
            if (db != null && db.isOpen()) {
                String table = decode(EMPTY, 210);
                result = db.delete(table, selection, selectionArgs);
            } else {
                result = -1;
            }
        } catch (StoreException ex) {
        }
        return result;
    }

    /**
     * Reads every row of the table, with no selection and no order, mapping each like
     * listAllRecords. There is no try, so exceptions reach the caller and the returned list is
     * never null.
     */
    public synchronized List<PushPayload> listRecordsFull() {
        List<PushPayload> records = new ArrayList<PushPayload>();
        String[] columns = new String[] {
                StringTable.decode(EMPTY, 17),
                StringTable.decode(EMPTY, 4),
                decode(EMPTY, 145),
                StringTable.decode(EMPTY, 15),
                SocketFetcher.decode(109, EMPTY),
                StringTable.decode(EMPTY, -34),
                decode(EMPTY, 2989),
                decode(EMPTY, 4),
                decode(EMPTY, -34),
                StringTable.decode(EMPTY, 4),
                StringTable.decode(EMPTY, 81),
                decode(EMPTY, 4),
                StringTable.decode(EMPTY, 108),
        };

        Cursor cursor = null;
        if (db != null && db.isOpen()) {
            cursor = db.query(SocketFetcher.decode(165, EMPTY),
                    columns, null, null,
                    null, null, null);
            while (cursor != null) {
                if (!cursor.moveToNext()) {
                    break;
                }
                PushPayload entry = new PushPayload();
                entry.setIcon(cursor.getString(cursor.getColumnIndex(decode(EMPTY, 170))));
                entry.setType(cursor.getInt(cursor.getColumnIndex(StringTable.decode(EMPTY, 885))));
                entry.setTitle(cursor.getString(cursor.getColumnIndex(StringTable.decode(EMPTY, 1701))));
                entry.setImage(cursor.getString(cursor.getColumnIndex(decode(EMPTY, 112))));
                entry.setSequence(cursor.getInt(cursor.getColumnIndex(StringTable.decode(EMPTY, 200))));
                entry.setFlags(cursor.getInt(cursor.getColumnIndex(SocketFetcher.decode(46, EMPTY))));
                entry.setTime(cursor.getLong(cursor.getColumnIndex(SocketFetcher.decode(194, EMPTY))));
                entry.setPriority(cursor.getInt(cursor.getColumnIndex(StringTable.decode(EMPTY, 6))));
                entry.setUrl(cursor.getString(cursor.getColumnIndex(decode(EMPTY, 135))));
                entry.setBody(cursor.getString(cursor.getColumnIndex(StringTable.decode(EMPTY, 91))));
                entry.setCode(cursor.getInt(cursor.getColumnIndex(SocketFetcher.decode(222, EMPTY))));
                entry.setLevel(cursor.getInt(cursor.getColumnIndex(StringTable.decode(EMPTY, 48))));
                entry.setStatus(cursor.getInt(cursor.getColumnIndex(StringTable.decode(EMPTY, 4))));
                String mapperKey = PushUtils2.decrypt(decode(EMPTY, 318));
                RecordMapper mapper = RecordMapper.forKey(mapperKey);
                entry = mapper.finish(entry);
                records.add(entry);
            }
        }
        closeCursor(cursor);
        return records;
    }

    /**
     * Reads an int column from the first row that matches the decrypted argument; -1 when nothing
     * is found or db is closed.
     */
    public synchronized int getCount(String n) {
        int count = -1;
        String selection = StringTable.decode(EMPTY, 87);
        String[] selectionArgs = new String[] {
                PushUtils2.decrypt(n)
        };

        Cursor cursor = null;
        String[] columns = new String[] {
                decode(EMPTY, 3)
        };
        if (db != null && db.isOpen()) {
            cursor = db.query(decode(EMPTY, 17), columns, selection, selectionArgs,
                    null, null, null, null);
        }
        if (cursor != null) {
            if (cursor.moveToNext()) {
                String valueColumn = SocketFetcher.decode(483, EMPTY);
                count = cursor.getInt(cursor.getColumnIndex(valueColumn));
            }
        }
        closeCursor(cursor);
        return count;
    }

    /**
     * Runs a fixed raw SQL statement and maps only its first row to a PushPayload through
     * RecordMapper.finish. Returns null when the query gives no row or db is closed.
     */
    public synchronized PushPayload getLastRecord() {
        Cursor cursor = null;
        if (db != null && db.isOpen()) {
            cursor = db.rawQuery(decode(EMPTY, 212), null);
        }
        if (cursor != null) {
            if (cursor.moveToNext()) {
                PushPayload record = new PushPayload();
                record.setIcon(cursor.getString(cursor.getColumnIndex(decode(EMPTY, 4))));
                record.setType(cursor.getInt(cursor.getColumnIndex(SocketFetcher.decode(124, EMPTY))));
                record.setTitle(cursor.getString(cursor.getColumnIndex(decode(EMPTY, 4))));
                record.setImage(cursor.getString(cursor.getColumnIndex(StringTable.decode(EMPTY, 22))));
                record.setSequence(cursor.getInt(cursor.getColumnIndex(StringTable.decode(EMPTY, 232))));
                record.setFlags(cursor.getInt(cursor.getColumnIndex(SocketFetcher.decode(231, EMPTY))));
                record.setTime(cursor.getLong(cursor.getColumnIndex(SocketFetcher.decode(302, EMPTY))));
                record.setPriority(cursor.getInt(cursor.getColumnIndex(decode(EMPTY, 157))));
                record.setUrl(cursor.getString(cursor.getColumnIndex(StringTable.decode(EMPTY, 741))));
                record.setBody(cursor.getString(cursor.getColumnIndex(decode(EMPTY, -99))));
                record.setCode(cursor.getInt(cursor.getColumnIndex(SocketFetcher.decode(310, EMPTY))));
                record.setLevel(cursor.getInt(cursor.getColumnIndex(StringTable.decode(EMPTY, 66))));
                record.setStatus(cursor.getInt(cursor.getColumnIndex(SocketFetcher.decode(140, EMPTY))));
                String mapperKey = PushUtils2.decrypt(StringTable.decode(EMPTY, 186));
                RecordMapper mapper = RecordMapper.forKey(mapperKey);
                record = mapper.finish(record);
                // Closing before this early return keeps the cursor from staying open on the
                // success path.
                closeCursor(cursor);
                return record;
            }
        }
        closeCursor(cursor);
        return null;
    }

    /**
     * Returns one column from the first matching row through PushUtils2.encrypt, or encrypt
     * applied to null when nothing is found.
     */
    public synchronized String getLastString() {
        String value = null;
        String column = StringTable.decode(EMPTY, 1653);
        Cursor cursor = null;
        String[] selectionArgs = new String[] {
                EMPTY
        };
        String selection = StringTable.decode(EMPTY, 4);
        String[] columns = new String[] {
                column
        };
        String table = StringTable.decode(EMPTY, 118);
        if (db != null && db.isOpen()) {
            cursor = db.query(table, columns, selection, selectionArgs, null, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    String valueColumn = StringTable.decode(EMPTY, 242);
                    value = cursor.getString(cursor.getColumnIndex(valueColumn));
                }
            }
        }
        return PushUtils2.encrypt(value);
    }

    /**
     * Count probe on the decrypted key. upsertItem uses it to choose update over insert, and
     * updateIntValue uses it to decide whether to write at all.
     */
    public synchronized boolean existsKey(String key) {
        Cursor cursor = null;
        String[] columns = new String[] {
                StringTable.decode(EMPTY, 74),
        };
        long count = -1;
        String sql = SocketFetcher.decode(172, EMPTY);
        String[] selectionArgs = new String[] {
                PushUtils2.decrypt(key)
        };
        if (db != null && db.isOpen()) {
            cursor = db.query(SocketFetcher.decode(4, EMPTY), columns, sql, selectionArgs,
                    null, null, null);
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = cursor.getLong(0);
            }
        }
        closeCursor(cursor);
        return count > 0;
    }

    /**
     * Returns the first NotifyContent for the decrypted name in orderBy order, read through
     * readItem, or null when nothing matches. A null from readItem is passed on as it is.
     */
    public synchronized NotifyContent getItemByName(String n) {
        String[] columns = new String[] {
                SocketFetcher.decode(74, EMPTY),
                decode(EMPTY, 80),
                SocketFetcher.decode(186, EMPTY),
                StringTable.decode(EMPTY, 36),
                SocketFetcher.decode(104, EMPTY),
                StringTable.decode(EMPTY, 61),
                decode(EMPTY, 152),
                StringTable.decode(EMPTY, 274),
                StringTable.decode(EMPTY, 164),
                StringTable.decode(EMPTY, 70),
                SocketFetcher.decode(174, EMPTY),
                decode(EMPTY, 3),
                StringTable.decode(EMPTY, 146),
        };
        Cursor cursor = null;
        String sql = decode(EMPTY, 88);
        String[] selectionArgs = new String[] {
                PushUtils2.decrypt(n)
        };
        if (db != null && db.isOpen()) {
            String table = decode(EMPTY, 174);
            cursor = db.query(table, columns, sql, selectionArgs, null, null,
                    decode(EMPTY, -19));
        }
        if (cursor != null) {
            if (cursor.moveToNext()) {
                NotifyContent record = readItem(cursor);
                closeCursor(cursor);
                return record;
            }
        }
        closeCursor(cursor);
        return null;
    }

    /**
     * Reads one column from the first row of a whole table, with no selection, and returns it
     * through PushUtils2.encrypt.
     */
    public synchronized String getFirstName() {
        String column = StringTable.decode(EMPTY, 224);
        String[] columns = new String[] { column };
        Cursor cursor = null;
        if (db != null && db.isOpen()) {
            String table = SocketFetcher.decode(5, EMPTY);
            cursor = db.query(table, columns, null, null,
                    null, null, null);
        }
        String value = null;
        if (cursor != null) {
            if (cursor.moveToNext()) {
                String valueColumn = SocketFetcher.decode(320, EMPTY);
                value = cursor.getString(cursor.getColumnIndex(valueColumn));
            }
        }
        return PushUtils2.encrypt(value);
    }

    /**
     * Keyed text lookup: the key is passed through PushUtils2.decrypt, the first matching row is
     * read, and the value, or null, is returned through PushUtils2.encrypt.
     */
    public synchronized String getValueByKey(String key) {
        String[] columns = new String[] { SocketFetcher.decode(-61, EMPTY)
        };
        Cursor cursor = null;
        String selection = StringTable.decode(EMPTY, 43);
        String decryptedKey = PushUtils2.decrypt(key);
        String[] selectionArgs = new String[] { decryptedKey
        };
        if (db != null && db.isOpen()) {
            cursor = db.query(StringTable.decode(EMPTY, 216), columns, selection, selectionArgs,
                    null, null, null, null);
        }
        String value = null;
        if (cursor != null) {
            if (cursor.moveToNext()) {
                String valueColumn = decode(EMPTY, 531);
                value = cursor.getString(cursor.getColumnIndex(valueColumn));
            }
        }
        closeCursor(cursor);
        return PushUtils2.encrypt(value);
    }

    /**
     * Count probe behind saveFlag. A StoreException answers false, which sends saveFlag to its
     * insert branch.
     */
    public synchronized boolean hasRows() {
        Cursor cursor = null;
        try {
            String[] columns = new String[] {
                    SocketFetcher.decode(258, EMPTY),
            };
            long count = -1;
            String selection = decode(EMPTY, 39);
            String[] selectionArgs = new String[] {
                    EMPTY
            };
            String table = decode(EMPTY, 260);
            if (db != null && db.isOpen()) {
                cursor = db.query(table, columns, selection, selectionArgs,
                        null, null, null);
            }
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    count = cursor.getLong(0);
                }
            }
            closeCursor(cursor);
            return (count > 0);
        } catch (StoreException ex) {
        }
        return false;
    }

    /**
     * Single-row store that checks for the row with hasTextRow; returns -1 when db is closed and 0
     * after a StoreException.
     */
    public synchronized long saveText(String n) {
        long c = -1;
        try {
            n = PushUtils2.decrypt(n);
            ContentValues values = new ContentValues();
            values.put(SocketFetcher.decode(73, EMPTY), n);
            if (db != null && db.isOpen()) {
                if (hasTextRow()) {
                    c = db.update(SocketFetcher.decode(286, EMPTY),
                            values,
                            StringTable.decode(EMPTY, 42),
                            new String[] { EMPTY });
                } else {
                    c = db.insert(decode(EMPTY, -13),
                            decode(EMPTY, 84),
                            values);
                }
            }
        } catch (StoreException e) {
            c = 0;
        }
        return c;
    }

    /**
     * Returns all NotifyContent rows, with no selection, in orderBy order, each read through
     * readItem, so null elements can occur as in listItems.
     */
    public synchronized List<NotifyContent> listAllItems() {
        List<NotifyContent> items = new ArrayList<NotifyContent>();
        Cursor cursor = null;
        String[] columns = new String[] {
                StringTable.decode(EMPTY, 91),
                decode(EMPTY, 24),
                SocketFetcher.decode(122, EMPTY),
                StringTable.decode(EMPTY, 561),
                StringTable.decode(EMPTY, 132),
                StringTable.decode(EMPTY, 6),
                StringTable.decode(EMPTY, 162),
                StringTable.decode(EMPTY, -12),
                StringTable.decode(EMPTY, 144),
                decode(EMPTY, 250),
                decode(EMPTY, 87),
                StringTable.decode(EMPTY, 73),
                StringTable.decode(EMPTY, 825),
        };
        if (db != null && db.isOpen()) {
            cursor = db.query(decode(EMPTY, 4), columns, null,
                    null, null,
                    null, decode(EMPTY, 1829));
            while (cursor != null) {
                if (!cursor.moveToNext()) {
                    break;
                }
                NotifyContent entry = readItem(cursor);
                items.add(entry);
            }
        }
        closeCursor(cursor);
        return items;
    }

    /**
     * Single-row store that checks for the row with hasEntries. There is no try, so exceptions
     * from hasEntries or from the write reach the caller, and -1 means db was closed.
     */
    public synchronized long saveTitle(String str) {
        long result = -1;
        String[] selectionArgs = new String[] { EMPTY
        };
        str = PushUtils2.decrypt(str);
        String column = StringTable.decode(EMPTY, 61);
        ContentValues values = new ContentValues();
        values.put(column, str);
        if (db != null && db.isOpen()) {
            if (hasEntries()) {
                result = db.update(decode(EMPTY, 162),
                        values,
                        StringTable.decode(EMPTY, 67),
                        selectionArgs);
            } else {
                String table = SocketFetcher.decode(5, EMPTY);
                String nullColumnHack = StringTable.decode(EMPTY, 158);
                result = db.insert(table, nullColumnHack, values);
            }
        }
        return result;
    }

    /**
     * Returns one column from the first matching row through PushUtils2.encrypt, or encrypt
     * applied to null when nothing is found.
     */
    public synchronized String getTitle() {
        String column = decode(EMPTY, 84);
        String[] selectionArgs = new String[] {
                EMPTY
        };
        String selection = SocketFetcher.decode(93, EMPTY);
        Cursor cursor = null;
        if (db != null && db.isOpen()) {
            String table = decode(EMPTY, 74);
            cursor = db.query(table, new String[] { column
            }, selection, selectionArgs,
                    null, null, null);
        }
        String value = null;
        if (cursor != null) {
            if (cursor.moveToNext()) {
                String valueColumn = StringTable.decode(EMPTY, 28);
                value = cursor.getString(cursor.getColumnIndex(valueColumn));
            }
        }
        return PushUtils2.encrypt(value);
    }

    /**
     * Single-row store that checks for the row with hasItems; returns -1 when db is closed and 0
     * after a StoreException.
     */
    public synchronized long saveUrl(String str) {
        long result = -1;
        try {
            str = PushUtils2.decrypt(str);
            ContentValues values = new ContentValues();
            values.put(SocketFetcher.decode(142, EMPTY), str);
            if (db != null && db.isOpen()) {
                if (hasItems()) {
                    result = db.update(SocketFetcher.decode(88, EMPTY),
                            values,
                            StringTable.decode(EMPTY, 5),
                            new String[] { EMPTY });
                } else {
                    result = db.insert(decode(EMPTY, 1325),
                            SocketFetcher.decode(7, EMPTY),
                            values);
                }
            }
        } catch (StoreException e) {
            result = 0;
        }
        return result;
    }

    /**
     * The selection and its argument are built only when db is open. Returns the first row's value
     * through PushUtils2.encrypt, or encrypt applied to null.
     */
    public synchronized String getUrl() {
        String column = StringTable.decode(EMPTY, 893);
        String[] columns = new String[] { column
        };
        Cursor cursor = null;
        if (db != null && db.isOpen()) {
            String selection = StringTable.decode(EMPTY, 103);
            String[] selectionArgs = new String[] {
                    EMPTY
            };
            String table = decode(EMPTY, 5);
            cursor = db.query(table, columns, selection, selectionArgs, null, null, null);
        }
        String value = null;
        if (cursor != null) {
            if (cursor.moveToNext()) {
                String valueColumn = SocketFetcher.decode(6, EMPTY);
                value = cursor.getString(cursor.getColumnIndex(valueColumn));
            }
        }
        return PushUtils2.encrypt(value);
    }

    /**
     * Reads the stored version for the decrypted key; -1 when the key is absent or db is closed.
     * messageToValues treats -1 as allowing the state column to be written.
     */
    public synchronized int getVersion(String key) {
        String column = StringTable.decode(EMPTY, 2695);
        int value = -1;
        String[] columns = new String[] { column
        };
        String selection = StringTable.decode(EMPTY, -15);
        Cursor cursor = null;
        String decryptedKey = PushUtils2.decrypt(key);
        String[] selectionArgs = new String[] { decryptedKey
        };
        if (db != null && db.isOpen()) {
            String table = decode(EMPTY, 98);
            cursor = db.query(table, columns, selection, selectionArgs, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    String valueColumn = StringTable.decode(EMPTY, 3);
                    value = cursor.getInt(cursor.getColumnIndex(valueColumn));
                }
            }
        }
        closeCursor(cursor);
        return value;
    }

    /**
     * Returns one column from the first matching row through PushUtils2.encrypt, or encrypt
     * applied to null when nothing is found.
     */
    public synchronized String getLastValue() {
        Cursor cursor = null;
        String[] columns = new String[] {
                SocketFetcher.decode(68, EMPTY),
        };
        String selection = SocketFetcher.decode(40, EMPTY);
        String[] selectionArgs = new String[] {
                EMPTY
        };
        String table = SocketFetcher.decode(1891, EMPTY);
        String value = null;
        if (db != null && db.isOpen()) {
            cursor = db.query(table, columns, selection, selectionArgs, null, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    String valueColumn = decode(EMPTY, -74);
                    value = cursor.getString(cursor.getColumnIndex(valueColumn));
                }
            }
        }
        return PushUtils2.encrypt(value);
    }

    /**
     * Stamps the row for key with System.currentTimeMillis, only when existsByKey finds that row.
     * Both the check and the update pass key through PushUtils2.decrypt. Returns the row count, or
     * -1 when db is closed or the key is absent.
     */
    public synchronized int updateTimestamp(String key) {
        String selection = decode(EMPTY, 130);
        String[] selectionArgs = new String[] { PushUtils2.decrypt(key)
        };
        ContentValues values = new ContentValues();
        values.put(decode(EMPTY, 159), System.currentTimeMillis());
        int c = -1;
        if (db != null && db.isOpen() && existsByKey(key)) {
            c = db.update(StringTable.decode(EMPTY, 212), values,
                    selection, selectionArgs);
        }
        return c;
    }

    /**
     * Collects one column from every row in orderBy order through PushUtils2.encrypt, with no
     * limit, skipping results that PushUtils2.isEmpty rejects.
     */
    public synchronized List<String> listKeys() {
        Cursor cursor = null;
        List<String> keys = new ArrayList<String>();
        String[] columns = new String[] {
                decode(EMPTY, 4),
        };
        if (db != null && db.isOpen()) {
            String table = SocketFetcher.decode(278, EMPTY);
            cursor = db.query(table, columns, null, null, null, null,
                    decode(EMPTY, -112));
            while (cursor != null) {
                if (!cursor.moveToNext()) {
                    break;
                }
                String str = PushUtils2.encrypt(
                        cursor.getString(cursor.getColumnIndex(
                                StringTable.decode(EMPTY, 64))));
                if (!PushUtils2.isEmpty(str)) {
                    keys.add(str);
                }
            }
        }
        closeCursor(cursor);
        return keys;
    }

    /**
     * Sets a column to 1 on the row for key when existsByKey confirms it. Returns the updated
     * count, or -1 when db is closed or the key is absent.
     */
    public synchronized int markRead(String key) {
        String selection = StringTable.decode(EMPTY, 11);
        String[] selectionArgs = new String[] { PushUtils2.decrypt(key) };
        ContentValues values = new ContentValues();
        values.put(decode(EMPTY, 3), 1);
        int c = -1;
        if (db != null && db.isOpen() && existsByKey(key)) {
            c = db.update(StringTable.decode(EMPTY, 168),
                    values, selection,
                    selectionArgs);
        }
        return c;
    }

    /**
     * Returns every NetworkConfig row in orderBy order, each read through readMessage, so null
     * elements can occur.
     */
    public synchronized List<NetworkConfig> listAllMessages() {
        List<NetworkConfig> result = new ArrayList<NetworkConfig>();
        Cursor cursor = null;
        String[] projection = new String[] {
                StringTable.decode(EMPTY, 14),
                StringTable.decode(EMPTY, 357),
                SocketFetcher.decode(38, EMPTY),
                decode(EMPTY, 25),
                StringTable.decode(EMPTY, 1113),
                StringTable.decode(EMPTY, 3),
                StringTable.decode(EMPTY, 4),
                StringTable.decode(EMPTY, 180),
                SocketFetcher.decode(11, EMPTY),
                StringTable.decode(EMPTY, 6),
                StringTable.decode(EMPTY, 451),
                decode(EMPTY, -26),
                StringTable.decode(EMPTY, 399),
                SocketFetcher.decode(122, EMPTY),
                decode(EMPTY, 194),
                StringTable.decode(EMPTY, 3),
                decode(EMPTY, 4),
                StringTable.decode(EMPTY, 318),
                StringTable.decode(EMPTY, -28),
                StringTable.decode(EMPTY, 260),
                decode(EMPTY, 176),
                SocketFetcher.decode(31, EMPTY),
                SocketFetcher.decode(425, EMPTY),
                decode(EMPTY, 252),
                StringTable.decode(EMPTY, 3),
                decode(EMPTY, 85),
                SocketFetcher.decode(28, EMPTY),
                decode(EMPTY, 55),
                SocketFetcher.decode(224, EMPTY),
                SocketFetcher.decode(24, EMPTY),
        };
        if (db != null && db.isOpen()) {
            cursor = db.query(SocketFetcher.decode(-11, EMPTY), projection, null,
                    null, null, null, decode(EMPTY, 4));
            while (cursor != null && cursor.moveToNext()) {
                NetworkConfig message = readMessage(cursor);
                result.add(message);
            }
        }
        closeCursor(cursor);
        return result;
    }

    /**
     * Passes the decrypted key to queryMessage. Returns null when nothing matches, when db is
     * closed, or after a StoreException.
     */
    public synchronized NetworkConfig getMessageByKey(String key) {
        NetworkConfig result = null;
        try {
            String sql = decode(EMPTY, -33);
            String[] selArgs = new String[] {
                    PushUtils2.decrypt(key),
            };
            result = queryMessage(sql, selArgs);
        } catch (StoreException ex) {
        }
        return result;
    }

    /**
     * Reads an int column for the decrypted key. The result is -1 when no row matches or db is
     * closed, but 0 when a StoreException is caught, so a 0 result may also be a stored 0.
     */
    public synchronized int getIdByKey(String key) {
        try {
            Cursor cursor = null;
            int code = -1;
            String sql = decode(EMPTY, 187);
            String[] selArgs = new String[] {
                    PushUtils2.decrypt(key),
            };
            String[] projection = new String[] {
                    SocketFetcher.decode(775, EMPTY),
            };
            if (db != null && db.isOpen()) {
                cursor = db.query(decode(EMPTY, 58), projection, sql,
                        selArgs, null,
                        null, null,
                        null);
            }
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    code = cursor.getInt(cursor.getColumnIndex(
                            StringTable.decode(EMPTY, 156)));
                }
            }
            closeCursor(cursor);
            return code;
        } catch (StoreException ex) {
        }
        return 0;
    }

    /**
     * Opens the database file named by the SocketFetcher call at the static version. Building it
     * also initialises the Config singleton with the same Context.
     */
    public static class DbHelper extends SQLiteOpenHelper {
        public DbHelper(Context ctx) {
            super(ctx, SocketFetcher.decode(60, EMPTY),
                    null, version);
            Config.getInstance().init(ctx);
        }

        /**
         * Runs twelve statements in order the first time the database is created. A StoreException
         * stops at the failing statement and is swallowed, so SQLiteOpenHelper still treats
         * creation as complete and the remaining statements are not retried later.
         */
        @Override
        public void onCreate(SQLiteDatabase database) {
            try {
                database.execSQL(SocketFetcher.decode(5, EMPTY));
                database.execSQL(PushStore.decode(EMPTY, 250));
                database.execSQL(SocketFetcher.decode(3, EMPTY));
                database.execSQL(StringTable.decode(EMPTY, 559));
                database.execSQL(SocketFetcher.decode(138, EMPTY));
                database.execSQL(PushStore.decode(EMPTY, -2));
                database.execSQL(SocketFetcher.decode(333, EMPTY));
                database.execSQL(SocketFetcher.decode(-47, EMPTY));
                database.execSQL(SocketFetcher.decode(-4, EMPTY));
                database.execSQL(SocketFetcher.decode(4, EMPTY));
                database.execSQL(SocketFetcher.decode(84, EMPTY));
                database.execSQL(SocketFetcher.decode(124, EMPTY));
            } catch (StoreException ex) {
            }
        }

        /**
         * Empty, so raising version leaves existing tables and data as they are.
         */
        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        }
    }
}
