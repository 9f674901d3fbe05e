// Stand-in for ZDownload's TaskListener; called on the main thread.
package com.zhengsr.zdwon_lib.callback;

import com.zhengsr.zdwon_lib.bean.ZBean;

public interface TaskListener {

    /** path is the saved file; extra is the URL it came from. */
    void onSuccess(String path, String extra);

    void onDownloading(ZBean bean);

    void onFail(String errorMsg);
}
