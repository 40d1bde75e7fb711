package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Stand-in for the ShareSDK, which isn't served: it hands a text message to the device's SMS app,
 * and reports an error for the social platforms, whose apps aren't here.
 */
public class ShareSDK {
    static Context context;

    public static void initSDK(Context ctx) {
        context = ctx;
    }

    public static Platform getPlatform(String name) {
        switch (name) {
            case ShortMessage.NAME:
                return new ShortMessage(context);
            case Wechat.NAME:
                return new Wechat(context);
            case WechatMoments.NAME:
                return new WechatMoments(context);
            case SinaWeibo.NAME:
                return new SinaWeibo(context);
            case QZone.NAME:
                return new QZone(context);
            case QQ.NAME:
                return new QQ(context);
            default:
                return null;
        }
    }
}
