package app.callback2;

/**
 * 带进度的异步回调
 *
 * @param <T> 数据类型
 */
public interface ProgressCallback<T> extends DataCallback<T> {

    /**
     * 进度回调
     *
     * @param transed 已传输大小
     * @param total   总大小
     */
    void onProgress(long transed, long total);
}
