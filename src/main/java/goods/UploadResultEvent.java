/*
 * Upload outcome event: a code and message, the returned image URL in data, and the uploaded file
 * path as source.
 */
package goods;

import app.base.BaseResult;

public class UploadResultEvent extends BaseResult {
    public String data;
    public String source;//上传资源路径

    public UploadResultEvent(int rtn, String message, String data, String source) {
        super(rtn, message);
        this.data = data;
        this.source = source;
    }
}
