/*
 * Lets the user share a fixed message through one of five ShareSDK platforms. onCreate initialises
 * ShareSDK and binds the five share TextViews. A tap is routed by onClick to a method that fills
 * that platform's ShareParams, fetches the Platform by name and calls share. Each share method
 * registers this activity as the PlatformActionListener, so the outcome returns to onComplete,
 * onError or onCancel, each of which shows a toast.
 */
package com.app.driver.More;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.app.driver.BaseActivity;
import com.app.driver.R;

import java.util.HashMap;

public class ShareActivity extends BaseActivity implements PlatformActionListener {
    @Bind(R.id.share_message)
    TextView msgTxt;
    @Bind(R.id.share_wechat)
    TextView wechatTxt;
    @Bind(R.id.share_wechat_circle)
    TextView wechatCircleTxt;
    @Bind(R.id.share_sina)
    TextView sinaTxt;
    @Bind(R.id.share_qzone)
    TextView qzoneTxt;

    /**
     * setContentView must run before ButterKnife.bind, because bind looks the share views up in
     * the inflated layout. ShareSDK.initSDK runs here so the SDK is ready before any tap reaches
     * ShareSDK.getPlatform.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ShareSDK.initSDK(this);
        ButterKnife.bind(this);
        setTitle("推荐有奖");
    }

    /**
     * The switch keys on the clicked view's id. share_wechat_circle maps to the WechatMoments
     * share and share_wechat to the Wechat one; an id not listed leads to no action.
     */
    @OnClick({R.id.share_message, R.id.share_wechat, R.id.share_sina, R.id.share_wechat_circle, R.id.share_qzone})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_message:
                shareWithMessage();
                break;
            case R.id.share_wechat:
                shareWithWechatFriend();
                break;
            case R.id.share_wechat_circle:
                shareWithWechatMoments();
                break;
            case R.id.share_sina:
                shareWithSina();
                break;
            case R.id.share_qzone:
                shareWithQzone();
                break;
        }
    }

    /**
     * Sends text only; the ShortMessage params get no title, image or link.
     */
    private void shareWithMessage() {
        ShortMessage.ShareParams sp = new ShortMessage.ShareParams();
        sp.setText("这是分享内容");
        Platform sm = ShareSDK.getPlatform(ShortMessage.NAME);
        sm.setPlatformActionListener(this);
        sm.share(sp);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return super.handleMessage(msg);
    }

    /**
     * The QZone params carry a title with its own link, text, an image by URL, and a site name and
     * address.
     */
    private void shareWithQzone() {
        QZone.ShareParams sp = new QZone.ShareParams();
        sp.setTitle("测试分享的标题");
        sp.setTitleUrl("http://sharesdk.cn"); // 标题的超链接
        sp.setText("测试分享的文本");
        sp.setImageUrl("http://img2.imgtn.bdimg.com/it/u=3238663658,2749508218&fm=21&gp=0.jpg");
        sp.setSite("发布分享的网站名称");
        sp.setSiteUrl("发布分享网站的地址");

        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(this); // 设置分享事件回调
        qzone.share(sp);// 执行图文分享
    }

    private void shareWithQQ() {
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setTitle("我是分享标题");
        sp.setText("我是分享文本，啦啦啦~" + "http://app.example/");
        sp.setImageUrl("http://images.example/share.jpg");
        sp.setTitleUrl("http://www.baidu.com");

        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(this); // 设置分享事件回调
        qq.share(sp);// 执行图文分享
    }

    /**
     * Only text and an image URL are set, so the link reaches SinaWeibo as part of the text
     * string.
     */
    private void shareWithSina() {
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setText("我是分享文本，啦啦啦~" + "http://app.example/");
        sp.setImageUrl("http://images.example/share.jpg");

        Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        sinaWeibo.setPlatformActionListener(this); // 设置分享事件回调
        sinaWeibo.share(sp);// 执行图文分享
    }

    /**
     * With the webpage share type set, setUrl supplies the page the shared item links to.
     * shareWithWechatMoments sends the same params to WechatMoments.
     */
    private void shareWithWechatFriend() {
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);// 非常重要：一定要设置分享属性
        sp.setTitle("我是分享标题");
        sp.setText("我是分享文本，啦啦啦~" + "http://app.example/");
        sp.setImageUrl("http://images.example/share.jpg");
        sp.setUrl("http://sharesdk.cn");
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(this); // 设置分享事件回调
        wechat.share(sp);// 执行图文分享
    }

    private void shareWithWechatMoments() {
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);// 非常重要：一定要设置分享属性
        sp.setTitle("我是分享标题");
        sp.setText("我是分享文本，啦啦啦~" + "http://app.example/");
        sp.setImageUrl("http://images.example/share.jpg");
        sp.setUrl("http://sharesdk.cn");

        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        wechatMoments.setPlatformActionListener(this); // 设置分享事件回调
        wechatMoments.share(sp);// 执行图文分享
    }

    /**
     * Reached through the listener set in each share method. The toast shows the returned map's
     * toString, and platform.getName() is compared with each class's NAME constant to tell which
     * share finished.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        showToast("Complete:" + hashMap.toString());
        String name = platform.getName();
        if (name.equals(WechatMoments.NAME)) {

        } else if (name.equals(QZone.NAME)) {

        } else if (name.equals(Wechat.NAME)) {

        } else if (name.equals(ShortMessage.NAME)) {

        } else if (name.equals(SinaWeibo.NAME)) {

        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Shows only the throwable's message, so the toast reads "Error:null" when the throwable
        // carries no message.
        showToast("Error:" + throwable.getMessage());
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // action is the integer code passed with the cancelled operation, shown unchanged.
        showToast("Cancel:" + action);
    }
}
