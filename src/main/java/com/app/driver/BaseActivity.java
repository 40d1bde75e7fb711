/*
 * Base for the app's screens that routes network callbacks, progress-dialog changes and toasts
 * through one Handler, so work started on an OkHttp callback thread ends up in handleMessage on
 * the thread that built the activity. A request sent with enqueue(Request) reports back here:
 * onResponse posts the Response, handleMessage reads its body and hands non-empty text to
 * onSuccess, which subclasses override, and then the dialog is hidden. Subclasses hook in through
 * preCreate, which runs before the dialog exists, and initView, which runs after it. It also
 * builds GET URLs and POST builders against one fixed endpoint.
 */
package com.app.driver;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.driver.util.LogUtil;
import com.app.driver.util.MyProgressDialog;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class BaseActivity extends ActionBarActivity implements Callback, Handler.Callback {
    /**
     * Built with the no-Looper constructor, so messages are delivered on the thread that
     * constructs the activity, and every what-code below is handled in handleMessage.
     */
    protected Handler handler = new Handler(this);
    protected MyProgressDialog progressDialog;

    /**
     * paramsWithHost and postWithHost both append their parameters to this one address.
     */
    public static final String HOST = "http://www.app-server.example/tools/app_return.ashx";

    /** 服务器返回成功 **/
    public final int ON_RESPONSE = 1;
    /** 服务器返回失败 **/
    public final int ON_FAILE = 2;
    /** 显示对话框 **/
    public final int PROGRESS_SHOW = 0x1000;
    /** 隐藏对话框 **/
    public final int PROGRESS_HIDE = 0x1001;
    /** TOAST **/
    public final int TOAST_SHORT = 0x1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // preCreate runs before progressDialog is assigned, so an override must not use the
        // dialog.
        preCreate();
        progressDialog = new MyProgressDialog(this, R.style.progress_dialog);
        // initView runs last, after the dialog exists, so subclasses can build their views there.
        initView();
    }

    public void preCreate() {

    }

    protected void initView() {

    }

    protected DriverApplication getApp() {
        return (DriverApplication) getApplication();
    }

    public void showProgress() {
        showProgress("请稍等...");
    }

    public void showProgress(String msg) {
        // Posted instead of shown directly so it can be called from a network callback thread;
        // handleMessage does the showing.
        handler.sendMessage(handler.obtainMessage(PROGRESS_SHOW, msg));
    }

    public void hideProgress() {
        handler.sendEmptyMessage(PROGRESS_HIDE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // handleMessage only hides the dialog, so it stays attached until it is dismissed here.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * 将请求添加到队列
     */
    public void enqueue(Request request, Callback responseCallback) {
        OkHttpUtil.enqueue(request, responseCallback);
    }

    protected void enqueue(Request request) {
        OkHttpUtil.enqueue(request, this);
    }

    @Override
    public void onFailure(Request request, IOException e) {
        // The exception is dropped; the failure only hides the dialog, through the ON_FAILE case.
        handler.sendMessage(handler.obtainMessage(ON_FAILE));
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // The body is not read here; the Response travels in msg.obj and is read on the handler's
        // thread.
        handler.sendMessage(handler.obtainMessage(ON_RESPONSE, response));
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case PROGRESS_SHOW:
                if (progressDialog == null)
                    progressDialog = new MyProgressDialog(this, R.style.progress_dialog);
                // msg.obj is the text given to showProgress, so that text must not be null because
                // toString is called on it.
                progressDialog.setMessage(msg.obj.toString());
                progressDialog.show();
                break;
            case PROGRESS_HIDE:
            // A failure shares the hide path, so the dialog closes and the user sees no message.
            case ON_FAILE:
                if (progressDialog != null)
                    progressDialog.hide();
                break;
            case ON_RESPONSE:
                Response resp;
                try {
                    resp = (Response) msg.obj;
                    // string() reads the whole body, which can be consumed only once, so onSuccess
                    // receives the text rather than the Response.
                    String result = resp.body().string();
                    if (TextUtils.isEmpty(result))
                        showToast("服务器未返回数据");
                    else
                        onSuccess(result);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Sent even when reading failed or the body was empty, so the dialog does not stay
                // up after a response.
                handler.sendEmptyMessage(PROGRESS_HIDE);
                break;
            case TOAST_SHORT:
                Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
        }
        // Returning false lets the Handler fall through to its own empty handleMessage; subclasses
        // call super and return its result.
        return false;
    }

    /**
     * 网络请求成功
     */
    protected void onSuccess(String response) {
        // A null or empty body throws a RuntimeException; handleMessage passes none on, and shows
        // the same words instead.
        if (response == null || "".equals(response))
            throw new RuntimeException("服务器未返回数据");
        LogUtil.d(response);
        // handleMessage also queues a hide after onSuccess returns, so overrides that skip super
        // still end with the dialog hidden.
        hideProgress();
    }

    public String paramsWithHost(List<BasicNameValuePair> params) {
        if (params == null)
            throw new NullPointerException("BaseActivity-114:参数不能为空");
        // The parameters go into the URL; postWithHost puts them in the body instead.
        return HOST + "?" + OkHttpUtil.formatParams(params);
    }

    /** The request for params that carry a password: they go in a POST body, not the URL. */
    public Request.Builder postWithHost(List<BasicNameValuePair> params) {
        return OkHttpUtil.post(HOST, params);
    }
    
    public String paramsWithHost(BasicNameValuePair param) {
        if (param == null)
            throw new NullPointerException("BaseActivity-121:参数不能为空");
        // Name and value are joined exactly as given, with no encoding here; for example, name id
        // and value 5 give HOST?id=5.
        return HOST + "?" + param.getName() + "=" + param.getValue();
    }

    @SuppressWarnings("unchecked")
    protected <E extends View> E findView(int id) {
        try {
            // The type the caller assigns to decides E, so no cast is written at the call site.
            return (E) super.findViewById(id);
        } catch (ClassCastException ex) {
            ex.printStackTrace();
            throw ex;
        }
    }

    public void showToast(String msg) {
        // Posted so that it works when called from a network callback thread.
        handler.sendMessage(handler.obtainMessage(TOAST_SHORT, msg));
    }

    public void loadImage(ImageView img, String imgUrl) {
        // A null view or an empty URL is skipped without any message, and Picasso loads the image
        // into the view asynchronously.
        if (img != null && !TextUtils.isEmpty(imgUrl)) {
            Picasso.with(this).load(imgUrl).into(img);
        }
    }
    
    /**
     * ListView ViewHolder 再封装
     */
    public static class ViewHolder {
        @SuppressWarnings("unchecked")
        public static <T extends View> T get(View view, int id) {
            // The view's tag holds a per-row cache keyed by child id, so each child is looked up
            // once per recycled row, and the tag must hold nothing else.
            SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<View>();
                view.setTag(viewHolder);
            }
            View childView = viewHolder.get(id);
            if (childView == null) {
                // A missing id stores null, which counts as absent, so the lookup runs again on
                // every later call.
                childView = view.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }
    }
}
