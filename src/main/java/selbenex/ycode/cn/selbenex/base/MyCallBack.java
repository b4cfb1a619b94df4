/*
 * Reports an async result through callback, or a failure through failed.
 */
package selbenex.ycode.cn.selbenex.base;

/**
 * 异步操作的结果回调
 */
public interface MyCallBack<T> {
    void callback(T t);

    void failed();
}
