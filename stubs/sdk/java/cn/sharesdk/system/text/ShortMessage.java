package cn.sharesdk.system.text;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;

/** Part of the ShareSDK stand-in: hands the text to the device's SMS app. */
public class ShortMessage extends Platform {
    public static final String NAME = "ShortMessage";

    public ShortMessage(Context context) {
        super(context, NAME);
    }

    @Override
    public void share(Platform.ShareParams params) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
                .putExtra("sms_body", params.getText()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        HashMap<String, Object> result = new HashMap<>();
        result.put("text", params.getText());
        if (listener != null)
            listener.onComplete(this, ACTION_SHARE, result);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
