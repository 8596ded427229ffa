/*
 * Exposes the two history tables of ZjDatabaseHelper as a content provider. onCreate fixes the
 * authority and registers two path patterns in a static UriMatcher. query, insert and delete then
 * map the matched code to a table name and run on the writable database. Insert and delete notify
 * the table's contract URI, and query cursors watch the requested URI. Unmatched URIs give a null
 * cursor, a null URI or zero rows.
 */
package com.solrevia.business.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import com.solrevia.business.provider.ZjDatabaseHelper.DatabaseTables;

public class ZjProvider extends ContentProvider {

  /** 由包名动态生成的authority */
  public static String authority;
  /** 商品历史记录 */
  private static final int GOODS_HISTORY_CODE = 1000;
  private static final int LIBS_HISTORY_CODE = 1001;
  /**
   * Static, so it is shared by every instance; addUris adds to it on each onCreate.
   */
  private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
  /** 数据库帮助对象 */
  private ZjDatabaseHelper dbHelper;
  /** 内容解析者 */
  private ContentResolver contentResolver;

  @Override
  public boolean onCreate() {
    String packageName = getContext().getPackageName();
    // Adds ".business" unless it is already there. For example, "com.solrevia" becomes
    // "com.solrevia.business", while "com.solrevia.business" stays as it is.
    if (!packageName.endsWith(".business")) {
      authority = packageName + ".business";
    } else {
      authority = packageName;
    }
    // Opens no database yet; the file named "zjbl" is created or opened by getWritableDatabase on
    // the first query, insert or delete.
    dbHelper = new ZjDatabaseHelper(getContext(), "zjbl");
    contentResolver = getContext().getContentResolver();
    Log.i("provider_debug","contentprovider oncreate "+authority);
    addUris();
    return true;
  }

  private SQLiteDatabase getDatabase() {
    // Every operation, query included, takes the writable database; SQLiteOpenHelper keeps it open
    // and hands back the same one after the first call.
    return dbHelper.getWritableDatabase();
  }

  /**
   * Must run after authority is set, since the patterns are registered under it. A URI with
   * another authority or an extra segment, such as an appended row id, matches nothing.
   */
  private void addUris() {
    uriMatcher.addURI(authority, "goods_historys", GOODS_HISTORY_CODE);
    uriMatcher.addURI(authority, "libs_historys", LIBS_HISTORY_CODE);
  }

  @Override
  public Cursor query(
      Uri uri,
      String[] projection,
      String selection,
      String[] selectionArgs,
      String sortOrder) {
    Cursor cursor = null;
    SQLiteDatabase database = getDatabase();
    SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
    switch (uriMatcher.match(uri)) {
      case GOODS_HISTORY_CODE:
        builder.setTables(DatabaseTables.GOODS_TABLE);
        cursor = builder.query(database, projection, selection, selectionArgs, null, null, sortOrder);
        if (cursor != null) {
          // Watching the request URI lets the notifyChange calls in insert and delete reach this
          // cursor when the caller queried the contract URI.
          cursor.setNotificationUri(contentResolver, uri);
        }
        break;
      case LIBS_HISTORY_CODE:
        builder.setTables(DatabaseTables.LIB_TABLE);
        cursor = builder.query(database, projection, selection, selectionArgs, null, null, sortOrder);
        if (cursor != null) {
          cursor.setNotificationUri(contentResolver, uri);
        }
        break;
      default:
        break;
    }
    return cursor;
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    long ret = 0;
    Uri ret_uri = null;
    SQLiteDatabase database = getDatabase();
    switch (uriMatcher.match(uri)) {
      case GOODS_HISTORY_CODE:
        // Because content is UNIQUE, adding an existing text
        // deletes the old row and inserts a new one with a new _id and time.
        ret = database.insertWithOnConflict(DatabaseTables.GOODS_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        contentResolver.notifyChange(ZjContract.GoodsHistory.CONTENT_URI, null);
        // The row id from insertWithOnConflict, or -1 if SQLite reported an error, is appended to
        // the request URI, so row 7 gives .../goods_historys/7.
        ret_uri = ContentUris.withAppendedId(uri, ret);
        break;
      case LIBS_HISTORY_CODE:
        // Same replace rule as the goods table, since lib_history also has a UNIQUE content
        // column.
        ret = database.insertWithOnConflict(DatabaseTables.LIB_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        contentResolver.notifyChange(ZjContract.LibsHistory.CONTENT_URI, null);
        ret_uri = ContentUris.withAppendedId(uri, ret);
        break;
      default:
        break;
    }
    return ret_uri;
  }

  @Override
  public int delete(
      Uri uri, String selection, String[] selectionArgs) {
    int ret = 0;
    SQLiteDatabase database = getDatabase();
    String lastPath = uri.getLastPathSegment();
    switch (uriMatcher.match(uri)) {
      case GOODS_HISTORY_CODE:
        // A null selection deletes every row of the table, and the number of deleted rows is
        // returned.
        ret = database.delete(DatabaseTables.GOODS_TABLE, selection, selectionArgs);
        contentResolver.notifyChange(ZjContract.GoodsHistory.CONTENT_URI, null);
        break;
      case LIBS_HISTORY_CODE:
        ret = database.delete(DatabaseTables.LIB_TABLE, selection, selectionArgs);
        contentResolver.notifyChange(ZjContract.LibsHistory.CONTENT_URI, null);
        break;
      default:
        break;
    }
    return ret;
  }

  @Override
  public int update(
      Uri uri,
      ContentValues values,
      String selection,
      String[] selectionArgs) {
    return 0;
  }
}
