/*
 * Names the content URIs, MIME types and columns for the two history tables served by ZjProvider,
 * each holding unique content strings with a time.
 */
package com.solrevia.business.provider;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public interface ZjContract {
  /**
   * Built once, when this interface is first used, from the value ZjProvider.authority holds at
   * that moment, so ZjProvider.onCreate must set authority before any code touches ZjContract.
   */
  Uri CONTENT_URI =
      new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(ZjProvider.authority).build();



  interface GoodsHistory extends BaseColumns {
    /** 时间 */
    String COLUMN_TIME = "time";

    /** 内容 */
    String COLUMN_CONTENT = "content";

    String CONTENT_TYPE_DIR =
            ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.com.zjbl.business.goods_historys";

    String CONTENT_TYPE_ITEM =
            ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.com.zjbl.business.goods_historys";

    Uri CONTENT_URI = Uri.withAppendedPath(ZjContract.CONTENT_URI, "goods_historys");
  }


  interface LibsHistory extends BaseColumns {
    /** 时间 */
    String COLUMN_TIME = "time";

    /** 内容 */
    String COLUMN_CONTENT = "content";

    String CONTENT_TYPE_DIR =
            ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.com.zjbl.business.libs_historys";

    String CONTENT_TYPE_ITEM =
            ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.com.zjbl.business.libs_historys";

    Uri CONTENT_URI = Uri.withAppendedPath(ZjContract.CONTENT_URI, "libs_historys");
  }
}
