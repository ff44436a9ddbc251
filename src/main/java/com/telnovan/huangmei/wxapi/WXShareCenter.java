/*
 * Shares content to WeChat chat or Moments through one IWXAPI that is registered when the object
 * is built. Callers get the shared instance from Companion.getInstance, which creates it lazily.
 * Web pages, the app link and music are built into a WXMediaMessage and passed to sendMessage with
 * a scene; remote thumbnails are loaded with Glide first. Sharing a picture takes two steps.
 * sharePicAsync starts a SharePicTask on a new thread, and loadAndSendPic blocks while Glide
 * decodes the bitmap, then posts a Message to handler. Handler copies the caption to the clipboard
 * and calls shareImage on the handler's thread.
 */
package com.telnovan.huangmei.wxapi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.couplower.yu.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telnovan.huangmei.entity.HmPic;
import com.telnovan.huangmei.entity.User;
import com.telnovan.huangmei.utils.LogUtil;

import java.util.concurrent.ExecutionException;

import unnamed.AppInstallChecker;
import unnamed.AppUtils;
import unnamed.ByteUtils;
import unnamed.SharePicTask;

public final class WXShareCenter {
    /**
     * Holds the one shared instance; it stays null until setInstance or the first
     * Companion.getInstance call.
     */
    private static WXShareCenter sCenter;
    public static final WXShareCenter getInstance() {
        return sCenter;
    }

    public static final void setInstance(WXShareCenter wxShareCenter) {
        sCenter = wxShareCenter;
    }

    public static final Companion Companion = new Companion();
    public static final class Companion {
        public static WXShareCenter getInstance(Context ctx) {
            // getClass throws NullPointerException for a null ctx before anything is created.
            ctx.getClass();
            // Only the first call builds the instance, so the ctx passed to later calls is
            // ignored.
            if(WXShareCenter.getInstance() == null)
                WXShareCenter.setInstance(new WXShareCenter(ctx));
            WXShareCenter center = WXShareCenter.getInstance();
            center.getClass();
            return center;
        }

    }
    private final Context mContext;
    private final IWXAPI mApi;
    private Handler handler;
    public WXShareCenter(Context ctx) {
        // The application context is preferred so the long-lived singleton does not hold an
        // Activity. mContext is an Activity only if getApplicationContext returns null, which is
        // the only case where the isDestroyed checks below apply.
        Context context = ctx.getApplicationContext();
        if (context != null) {
            ctx = context;
        }
        mContext = ctx;

        // The no-argument Handler binds to the Looper of the constructing thread, so construction
        // must happen on a thread that has a Looper, and handleMessage runs on that thread.
        handler = new Handler(){
            @Override
            public final void handleMessage(Message msg) {
                // A null msg or pic throws NullPointerException here instead of sharing anything.
                if(msg==null)
                    msg.getClass();    /*throwing null parameter exception*/
                super.handleMessage(msg);
                // The keys "shareBitmap" and "pic" must match the ones loadAndSendPic writes;
                // msg.what 1 sends to Moments and 0 sends to chat.
                Bitmap bitmap =  msg.getData().getParcelable("shareBitmap");
                HmPic pic =  (HmPic) msg.getData().getSerializable("pic");

                if(pic==null)
                    pic.getClass();

                // The caption is copied only when the description is non-empty; the image is
                // shared either way.
                if(!TextUtils.isEmpty(pic.description)) {
                    Context context = WXShareCenter.this.mContext;
                    context.getClass();
                    AppInstallChecker.copyToClipboard(context,buildShareText(pic));
                    AppUtils.postToExecutor(context,context.getString(R.string.copied_to_clipboard));
                }
                //moment select
                shareImage(bitmap,msg.what==1);
            }
        };

        IWXAPI wxapi = WXAPIFactory.createWXAPI(ctx, "YOUR_WX_APP_ID", true);
        wxapi.getClass();
        mApi = wxapi;

        try {
            // A registration failure is only logged, and the instance is still created with this
            // mApi.
            mApi.registerApp("YOUR_WX_APP_ID");
        } catch (RuntimeException e) {
            LogUtil.e(e.getMessage());
        }


    }

    /**
     * Builds the caption as the description plus a share-from note with the app name. The
     * uploader's display name is appended only when the picture is not anonymous and the user has
     * a non-empty display name. The closing parenthesis is added last in both cases.
     */
    public final String buildShareText(HmPic pic) {
        String description = pic.description;
        Context context = mContext;
        String text = description + " (分享自" + context.getString(R.string.app_name) + "app";
        if (!pic.isAnonymous) {
            User user = pic.user;
            if (user != null && !TextUtils.isEmpty(user.getDisplayName())) {
                text = text + " 上传者:" + pic.user.getDisplayName();
            }
        }
        return text.concat(")");
    }

    /**
     * Returns true only when the SDK reports WeChat installed. A false result or a
     * RuntimeException posts the not-installed notice and returns false, so callers just return.
     */
    public final boolean isWeChatInstalled(){
        try {
            if (mApi.isWXAppInstalled()) return true;
        } catch (RuntimeException e) {
            LogUtil.e(e.getMessage());
        }
        AppUtils.postToExecutor(mContext, mContext.getString(R.string.wechat_not_installed));
        return false;
    }

    public final void shareWebPageToFriend(String webpageTitle, String webpageUrl, String webpageThumb, String webpageDescription) {
        // These checks throw NullPointerException for null arguments, while webpageThumb may be
        // null or empty.
        webpageTitle.getClass();
        webpageUrl.getClass();
        webpageDescription.getClass();
        if (!isWeChatInstalled()) {
            return;
        }
        WXMediaMessage message = new WXMediaMessage();
        WXWebpageObject webpage = new WXWebpageObject(); //网页分享对象的引用
        webpage.webpageUrl = webpageUrl;    //网页url用于分享
        message.mediaObject = webpage;
        message.title = webpageTitle;
        Context context = mContext;
        context.getClass();
        message.description = "分享自" + context.getString(R.string.app_name) + "-"
                + mContext.getString(R.string.app_slogan);
        if (TextUtils.isEmpty(webpageDescription)) {
            message.description = mContext.getString(R.string.app_share_abs);

        } else
            message.description = webpageDescription;
        // The logo thumbnail is set first so the message always has one when the remote thumbnail
        // is skipped or fails; a successful load then replaces thumbData.
        message.setThumbImage(((BitmapDrawable) mContext.getResources().getDrawable(com.telnovan.huangmei.R.drawable.logo_white_rectangle)).getBitmap());
        // With no thumbnail URL the message is sent at once. Otherwise sending waits for Glide,
        // and if mContext is a destroyed Activity nothing is sent.
        if (TextUtils.isEmpty(webpageThumb)) {
            sendMessage(message, SendMessageToWX.Req.WXSceneSession);
            return;
        } else if (!(mContext instanceof Activity) || !((Activity) mContext).isDestroyed()) {

            RequestBuilder<Bitmap> request = Glide.with(mContext).asBitmap().load(webpageThumb).sizeMultiplier(0.2f);
            request.into(new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // Rechecked because the Activity may be destroyed while the image loads.
                    if (!(mContext instanceof Activity) || !((Activity) mContext).isDestroyed()) {
                        // The thumbnail is forced to 120x120 regardless of aspect ratio before
                        // being encoded to bytes.
                        message.thumbData = ByteUtils.toByteArray(Bitmap.createScaledBitmap(resource, 120, 120, true));
                        sendMessage(message, SendMessageToWX.Req.WXSceneSession);
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // A failed load still sends the message, keeping the logo thumbnail.
                    sendMessage(message, SendMessageToWX.Req.WXSceneSession);
                }
            });
        }
    }

    public final void shareWebPageToMoment(String titlePrefix,String webpageUrl, String webpageThumb,
                                 String titleSuffix) {
        titlePrefix.getClass();
        webpageUrl.getClass();
        titleSuffix.getClass();
        if(!isWeChatInstalled())return;
        // Prefix and suffix are joined with no separator; this message gets no description.
        String webpageTitle = titlePrefix + titleSuffix;
        WXMediaMessage message = new WXMediaMessage();
        WXWebpageObject webPageObject = new WXWebpageObject();
        webPageObject.webpageUrl = webpageUrl;
        message.mediaObject = webPageObject;
        message.title = webpageTitle;
        message.setThumbImage(((BitmapDrawable) mContext.getResources().getDrawable(com.telnovan.huangmei.R.drawable.logo_white_rectangle)).getBitmap());
        // Same flow as the chat version but sent to the Timeline scene.
        if (TextUtils.isEmpty(webpageThumb)) {
            sendMessage(message, SendMessageToWX.Req.WXSceneTimeline);
        } else if (mContext != null && (!(mContext instanceof Activity) || !((Activity) mContext).isDestroyed())) {
            RequestBuilder<Bitmap> request = Glide.with(mContext).asBitmap().load(webpageThumb);
            request.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    message.thumbData = ByteUtils.toByteArray(Bitmap.createScaledBitmap(resource, 120, 120, true));
                    sendMessage(message, SendMessageToWX.Req.WXSceneTimeline);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    sendMessage(message, SendMessageToWX.Req.WXSceneTimeline);
                }
            });
        }
    }

    public final void sendMessage(WXMediaMessage message, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction ID is two millisecond readings joined as text, e.g. 1000 and 1001 give
        // "10001001".
        req.transaction = "" + System.currentTimeMillis() + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        try {
            mApi.sendReq(req);
        } catch (RuntimeException e) {
            LogUtil.e(e.getMessage());
            Context context =mContext;
            AppUtils.postToExecutor(context,context.getString(R.string.wechat_not_installed));
        }
    }


    public final void sharePicAsync(boolean onMoment, HmPic pic) {
        // Each call starts a new plain Thread, with no pool or cancellation.
        SharePicTask task = new SharePicTask(pic, this, onMoment);
        new Thread(task).start();
    }





    /**
     * Static and blocking: submit().get() waits for Glide on the calling thread, so this belongs
     * off the main thread; the result returns through center.handler.
     */
    public static final void loadAndSendPic(HmPic pic, WXShareCenter center, boolean onMoment) {
        Bitmap bitmap;

        try {
            int w = pic.width;

            int h = pic.height;

            // cap the width at 1080 and keep the aspect ratio
            if(w>1080) {
                w = 1080;
                // Keeps the aspect ratio with integer division: width 2160 and height 1440 give w
                // 1080 and h 1440*1080/2160 = 720.
                h = h*1080/pic.width;
            }

            RequestBuilder<Bitmap> request = Glide.with(center.mContext).asBitmap().load(pic.url);
            request.getClass();

            // Unknown or zero sizes, including an h truncated to 0 by the division above, fall
            // back to loading at the original size.
            if(w>0 && h>0){
                bitmap = request.submit(w, h).get();
            } else {
                // no usable size, load at the original size
                bitmap = request.submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            }

            Message msg = new Message();
            Bundle data = new Bundle();
            data.putParcelable("shareBitmap",bitmap);
            data.putSerializable("pic",pic);
            msg.setData(data);
            // what carries the destination, which handleMessage reads back to pick the scene.
            if(!onMoment) {
                msg.what = 0;
            } else {
                msg.what = 1;
            }
            // Hands the bitmap and pic to the handler's thread, where the caption copy and the
            // share happen.
            center.handler.sendMessage(msg);

        } catch (InterruptedException e) {

            e.printStackTrace();

        } catch (ExecutionException e) {

            e.printStackTrace();
        }

    }

    public final void shareImage(Bitmap bitmap, boolean shareToMoment) {
        WXImageObject imgObj;
        if (!isWeChatInstalled()) {
            return;
        }
        if (bitmap == null) {
            AppUtils.postToExecutor(mContext, "图片为空");
            return;
        }
        // The image object takes the full bitmap before the variable is reassigned to the 120x120
        // thumbnail copy.
        imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        msg.description = mContext.getString(R.string.app_slogan);
        msg.title = mContext.getString(R.string.app_name);
        bitmap = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
        bitmap.getClass();
        msg.thumbData = ByteUtils.toByteArray(bitmap);
        sendMessage(msg, shareToMoment ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession);
    }

    public final void shareApp() {
        if (!isWeChatInstalled()) {
            return;
        }
        WXMediaMessage msg = new WXMediaMessage();
        WXWebpageObject wxPage = new WXWebpageObject();
        // Shares the app's download page as a web link in chat.
        wxPage.webpageUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.couplower.yu";
        msg.mediaObject = wxPage;
        msg.title = mContext.getString(R.string.app_slogan);
        msg.description = mContext.getString(R.string.app_share_abs);
        msg.setThumbImage(((BitmapDrawable) mContext.getResources().getDrawable(com.telnovan.huangmei.R.drawable.logo_white_rectangle)).getBitmap());
        msg.messageExt = "推荐使用" + mContext.getString(R.string.app_name);
        sendMessage(msg, SendMessageToWX.Req.WXSceneSession);
    }


    public final void shareMusic(String musicUrl, String title, String description,
                                 Bitmap thumb, boolean shareToFriend) {
        if (!isWeChatInstalled()) {
            return;
        }
        WXMusicObject music = new WXMusicObject();
        String webpageUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.couplower.yu";
        // The fixed page link goes into musicUrl, and the caller's musicUrl becomes the data URL
        // that is played.
        music.musicUrl = webpageUrl;
        music.musicDataUrl = musicUrl;
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = music;
        message.title = title;
        message.description = description;
        message.messageAction = "http://www.share-site.example";
        // The caller's thumbnail is encoded as given; otherwise the logo resource is decoded, and
        // a failed decode throws NullPointerException on the next line.
        if (thumb != null) {
            message.thumbData = ByteUtils.toByteArray(thumb);
        } else {
            Bitmap logo = BitmapFactory.decodeResource(mContext.getResources(), com.telnovan.huangmei.R.drawable.logo);
            logo.getClass();
            message.thumbData = ByteUtils.toByteArray(logo);
        }
        // Here true means chat and false means Moments, the opposite sense of shareImage's flag.
        sendMessage(message, shareToFriend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline);
    }
}
