package cn.sharesdk.framework;

import android.content.Context;

/**
 * Part of the ShareSDK stand-in. A platform whose app isn't on the device reports an error and
 * never a share that didn't happen.
 */
public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    protected final Context context;
    private final String name;
    protected PlatformActionListener listener;

    protected Platform(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the params and checks for no client. With a listener set it always reports onError,
     * and with none it does nothing, whereas a real ShareSDK platform attempts the share.
     */
    public void share(ShareParams params) {
        if (listener != null)
            listener.onError(this, ACTION_SHARE, new Throwable(getName() + " client is not installed"));
    }

    public static class ShareParams {
        String text;
        String title;
        String titleUrl;
        String imageUrl;
        String site;
        String siteUrl;
        String url;
        int shareType;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
