// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk): only the members this app calls.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

/** WeChat's answer to a request, carried back in the extras of the intent that opens WXEntryActivity. */
public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
    }

    public int errCode;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("wechat.command", getType());
        bundle.putInt("wechat.resp.errCode", errCode);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("wechat.resp.errCode");
    }
}
