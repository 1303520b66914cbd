/* Stand-in for the IM kit (not served): answer of a list fragment's data query. */
package io.rong.imkit.fragment;

public interface IHistoryDataResultCallback<T> {
    void onResult(T data);

    void onError();
}
