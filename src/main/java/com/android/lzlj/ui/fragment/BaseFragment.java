/*
 * Base fragment that turns server response codes into user feedback. invokeApiSuccess accepts only
 * a response whose result is "0" and otherwise hands it to invokeApiFailure. That method maps each
 * known error code to a toast and, for "-6", clears the stored user and opens the login screen.
 * Toasts are queued through one shared handler and shown only if the fragment is still attached
 * when they run. openLoading creates and shows a loading dialog, and the caller keeps the returned
 * dialog to pass to closeLoading.
 */
package com.android.lzlj.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.android.lzlj.R;
import com.android.lzlj.common.GlobalActivityManager;
import com.android.lzlj.common.GlobalUser;
import com.android.lzlj.sdk.client.FtkmClient;
import com.android.lzlj.sdk.http.msg.AbstractResponseMsg;
import com.android.lzlj.ui.activity.login.LoginActivity;
import com.android.lzlj.ui.module.CustomProgressDialog;
import com.android.lzlj.util.StringUtil;

public class BaseFragment extends Fragment {

    /**
     * Static, so every instance of this class and its subclasses posts to the same handler, which
     * is bound to the looper of the thread that first loads the class.
     */
    protected static Handler handler = new Handler();
    
    /**
     * 判断业务返回结果是否成功
     */
    public boolean isBizSuccess(String result) {

        // A null result compares unequal to "0" and yields false, so no null check is needed.
        if ("0".equals(result)) {
            return true;
        }
        return false;
    }

    /**
     * 判断API返回结果是否成功
     */
    public <T> boolean invokeApiSuccess(AbstractResponseMsg<T> res) {
        // A null response counts as failure and still goes to invokeApiFailure, which shows the
        // generic failure toast for it.
        if (res != null && "0".equals(res.getResult()))
            return true;
        invokeApiFailure(res);
        return false;
    }

    /**
     * API返回结果失败
     */
    public <T> void invokeApiFailure(AbstractResponseMsg<T> res) {
        // 根据响应码处理错误信息
        if (res != null) {
            if ("-2".equals(res.getResult())) {

            } else if ("-6".equals(res.getResult())) {
                // Session expired: the message is queued first, then the user record is cleared
                // before the login screen is opened.
                showShortToast(R.string.login_timeout);
                GlobalUser.INSTANCE.clean();// 清除用户信息
                go2Login();
            } else if ("-4".equals(res.getResult())) {
                showShortToast(R.string.system_maintenance);
            } else if ("-5".equals(res.getResult())) {
                showShortToast(R.string.server_busy);
            } else if ("-1".equals(res.getResult())) {
                showShortToast(R.string.system_maintenance);
            } else {
                // Any code not matched above, for example "-3", ends here with the generic text.
                showShortToast("操作失败");
            }
        } else {
            showShortToast("操作失败");
        }
    }

    /**
     * Token失效后，跳转到登录界面
     */
    private void go2Login() {
        // Asks the activity manager to finish LoginActivity before a new LoginActivity is started
        // below.
        GlobalActivityManager.getInstance().finishActivity(LoginActivity.class);
        Intent login = new Intent();
        login.setClass(getActivity(), LoginActivity.class);
        startActivity(login);
    }

    /**
     * Listener base for callers that need no finish step, since onFinish does nothing here; being
     * an inner class, each instance holds a reference to its enclosing fragment.
     */
    public abstract class DefaultResponseListener<T> extends FtkmClient.ResponseListener<T> {

        @Override
        protected void onFinish() {

        }

    }

    private Toast getToast(String text, int duration) {
        return Toast.makeText(getActivity(), text, duration);
    }

    /**
     * getString needs the fragment attached, which the posted runnables check before they call
     * this.
     */
    private Toast getToast(int resId, int duration) {
        return getToast(getString(resId), duration);
    }

    protected void showShortToast(final int resId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Shown only while the fragment still has its activity; it may have left meanwhile.
                if (getActivity() != null) {
                    getToast(resId, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Same as the resource variant but takes the text directly, and it is public so code outside
     * subclasses can call it.
     */
    public void showShortToast(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    getToast(text, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 创建网络请求进度对话框
     *
     * @param content
     *            对话框显示内容
     */
    protected CustomProgressDialog openLoading(String content) {
        CustomProgressDialog mCustomProgressDialog;
        // Empty content uses the one-argument constructor instead of passing the text to the
        // dialog.
        if (StringUtil.isEmpty(content)) {
            mCustomProgressDialog = new CustomProgressDialog(getActivity());
        } else {
            mCustomProgressDialog = new CustomProgressDialog(getActivity(), content);
        }
        mCustomProgressDialog.show();
        return mCustomProgressDialog;
    }

    /**
     * 关闭加载进度框
     */
    protected void closeLoading(
            CustomProgressDialog mCustomProgressDialog) {
        // The null check lets callers pass a dialog that was never opened, and a dialog no longer
        // showing is left alone.
        if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
            mCustomProgressDialog.dismiss();
        }
    }

}
