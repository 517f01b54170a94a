// Stand-in for XGIOperateCallback of the Tencent XG push SDK (not served by Maven Central): the
// callback that registerPush answers.
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
