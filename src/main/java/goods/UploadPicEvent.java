/*
 * Request to upload one goods picture for a seller, either from a file path or from in-memory
 * bytes; GoodsHandler uses the path when it is non-empty.
 */
package goods;

/**
 * 添加商品——上传图片参数
 */
public class UploadPicEvent {

    public String tag;
    public String filePath;
    public int sellerId;

    public byte[] bytes;

    public UploadPicEvent(String tag, int sellerId, byte[] bytes) {
        this.tag = tag;
        this.sellerId = sellerId;
        this.bytes = bytes;
    }

    public UploadPicEvent(String tag, int sellerId, String filePath) {
        this.tag = tag;
        this.filePath = filePath;
        this.sellerId = sellerId;
    }
}
