/*
 * Bottom sheet that asks the user to confirm a delete, built on TransparentPop. The constructor
 * inflates the sheet, wraps it in a full-screen style-2 popup and wires both buttons, and show()
 * displays the popup and animates it in. Pressing confirm sends a Delete_Car request carrying the
 * current user's account, password and the id given to setId. The response goes through the
 * handler, which shows a toast and starts the exit animation; on success DelCallBack also receives
 * the id. If setId is never called, the id sent is 0.
 */
package com.app.driver.defineview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.app.driver.DriverApplication;
import com.app.driver.OkHttpUtil;
import com.app.driver.R;
import com.app.driver.data.Resp;
import com.app.driver.util.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class BottomPop implements TransparentPop.InvokeListener{

    private TransparentPop mPop;
    private Context mContext;
    private Animation inAnimation;
    private Animation outAnimation;

    private View bottomView;
    private Button sure;
    private Button cancel;
    private int id;
    private DelCallBack delCallBack;

    public interface DelCallBack{
        void delete(int id);
    }

    /**
     * Bound to the looper of the thread that builds this object, which lets the network callback
     * hand results back. A what of 1 means failure and any other value means success; both paths
     * toast and then dismiss.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==1){
                Toast.makeText(mContext,"删除失败",Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(mContext,"删除成功",Toast.LENGTH_SHORT).show();
            }
            dismiss();
        }
    };


    public BottomPop(Context context){
        mContext = context;
        init();
    }

    private void init() {
        // Must happen before the TransparentPop is created, because that constructor calls
        // invokeView at once and adds this view.
        bottomView = LayoutInflater.from(mContext).inflate(R.layout.bottom_layout,new LinearLayout(mContext),false);
        sure = (Button) bottomView.findViewById(R.id.sure);
        cancel = (Button) bottomView.findViewById(R.id.cancel);
        mPop = new TransparentPop(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,mContext,2,this);
        inAnimation = AnimationUtils.loadAnimation(mContext, R.anim.pop_bottom_in);
        outAnimation = AnimationUtils.loadAnimation(mContext, R.anim.pop_bottom_out);
        mPop.setInAnimation(inAnimation);
        mPop.setOutAnimation(outAnimation);
        // Set after setOutAnimation, so it replaces the listener TransparentPop installed on the
        // same Animation; both only post a dismiss.
        outAnimation.setAnimationListener(new MyAnimationListener());
        mPop.setCanDismissFromOutside(true);
        initListener();
    }

    private void initListener() {
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<BasicNameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("action", "Delete_Car"));
                // Both casts run on each click, so mContext must be an Activity whose application
                // is a DriverApplication.
                params.add(new BasicNameValuePair("LoginAccount", ((DriverApplication) ((Activity) mContext).getApplication()).getCurrUser().getLoginAccount()));
                params.add(new BasicNameValuePair("password",((DriverApplication) ((Activity) mContext).getApplication()).getCurrUser().getPswd()));
                params.add(new BasicNameValuePair("ID",id+""));
                Request request = OkHttpUtil.post("http://www.service-host.example/tools/app_return.ashx", params).build();
                OkHttpUtil.enqueue(request, new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        Resp<String> resp = JsonUtils.fromJson(response.body().string(), new TypeToken<Resp<String>>() {
                        });
                        // Counts as deleted only when the HTTP code is 200, the body parses, and
                        // the parsed status is also 200. For example, HTTP 200 with status 500
                        // shows the failure toast and skips the callback.
                        boolean deleted = response.code() == 200 && resp != null && resp.getStatus() == 200;
                        handler.sendEmptyMessage(deleted ? 0 : 1);
                        // Called directly inside onResponse rather than through the handler, so it
                        // runs on whatever thread delivers the response.
                        if(deleted&&delCallBack!=null){
                            delCallBack.delete(id);
                        }
                    }
                });
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.disMiss();
            }
        });
    }

    public void show(View parent){
        mPop.showAtLocation(parent, Gravity.CENTER,0,0);
        mPop.startAnimation();
    }

    /**
     * Posts disMiss to run after the current callback returns. disMiss only plays the exit
     * animation; the animation's end listener does the real dismiss.
     */
    public void dismiss(){
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mPop.disMiss();
            }
        });
    }


    @Override
    public void invokeView(LinearLayout v) {
        v.setGravity(Gravity.BOTTOM);
        v.addView(bottomView);
    }

    /**
     * 退出动画结束后关闭弹窗
     */
    private class MyAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The dismissal is posted rather than run inline, so it happens after this animation
            // callback has returned.
            new Handler().post(new Runnable() {

                @Override
                public void run() {
                    mPop.dismiss();
                }
            });
        }


        @Override
        public void onAnimationRepeat(Animation animation) {

        }

    }

    /**
     * Read both when the request is built and when DelCallBack is notified, so it must be set
     * before confirm is pressed.
     */
    public void setId(int id){
        this.id = id;
    }

    public boolean isShow(){
        return mPop.isShowing();
    }

    public void setCallBack(DelCallBack callBack){
        this.delCallBack = callBack;
    }
}
