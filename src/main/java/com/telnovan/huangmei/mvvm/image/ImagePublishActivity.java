/*
 * Lets a signed-in user pick an image, mark it anonymous or not, and publish it. The picker result
 * is kept in imageUri and previewed with Glide, and the publish button needs it. uploadImage then
 * reads the picture's size, uploads the file through FileUtils and, only after the upload returns
 * its address, saves the HmPic. The loading view is shown before the upload and hidden on every
 * later outcome, and the screen closes only after a successful save.
 */
package com.telnovan.huangmei.mvvm.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RadioGroup;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.bumptech.glide.Glide;
import com.couplower.yu.R;
import com.telnovan.huangmei.entity.HmPic;
import com.telnovan.huangmei.entity.User;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.utils.FileUploadListener;
import com.telnovan.huangmei.utils.FileUtils;
import com.telnovan.huangmei.utils.ToastUtil;

import java.io.IOException;
import java.io.InputStream;

import unnamed.AppUtilsKt;
import unnamed.RadioCheckListener;

/**
 * A fan publishes a photo (FansImageActivity's add button): pick a picture, choose whether it is
 * anonymous, and publish it as an HmPic of the signed-in user. Signed out, publishing asks to sign
 * in and saves nothing.
 */
public final class ImagePublishActivity extends BaseActivity {
    public static int initFlag;

    /** Request code of the picture picker. */
    public static final int requestCode = 1001;

    public final ImagePublishViewModel viewModel = new ImagePublishViewModel();

    public Uri imageUri;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ImagePublishActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_publish);
        findViewById(R.id.iv_image).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode));
        ((RadioGroup) findViewById(R.id.rg_anonymous)).setOnCheckedChangeListener(new RadioCheckListener(0, this));
        findViewById(R.id.btn_publish).setOnClickListener(v -> {
            if (imageUri == null) {
                AppUtilsKt.showToast(mContext, "请先选择图片");
                return;
            }
            uploadImage();
        });
    }

    @Override
    protected void onActivityResult(int request, int resultCode, Intent data) {
        super.onActivityResult(request, resultCode, data);
        // A cancelled pick, or one without data, keeps the previous imageUri, so an earlier choice
        // survives.
        if (request == requestCode && resultCode == RESULT_OK && data != null && data.getData() != null) {
            imageUri = data.getData();
            Glide.with(this).load(imageUri).into((ImageView) findViewById(R.id.iv_image));
        }
    }

    /** Uploads the picked picture and saves its uploaded address as an HmPic of the signed-in user. */
    public void uploadImage() {
        User user = BmobUser.getCurrentUser(User.class);
        if (user == null) {
            requestLogin(true);
            return;
        }
        HmPic pic = new HmPic();
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Reads the bounds only: the decoder fills outWidth and outHeight without allocating
        // pixels, and leaves them at -1 if the stream is not an image.
        size.inJustDecodeBounds = true;
        // try-with-resources closes the stream on every path; a missing or unreadable Uri ends
        // here with a toast, before anything is uploaded.
        try (InputStream in = getContentResolver().openInputStream(imageUri)) {
            BitmapFactory.decodeStream(in, null, size);
        } catch (IOException e) {
            AppUtilsKt.showToast(mContext, "图片读取失败");
            return;
        }
        pic.width = size.outWidth;
        pic.height = size.outHeight;
        pic.isAnonymous = viewModel.anonymous.get();
        pic.user = user;
        pic.status = 1;
        showLoading();
        // The HmPic is built before the upload, so only url is still unset when onSuccess runs.
        FileUtils.uploadFile(uploadContext(), imageUri, "huangmeixi-image", new FileUploadListener() {
            @Override
            public void onSuccess(String url) {
                pic.url = url;
                pic.save(new SaveListener<String>() {
                    @Override
                    public void done(String objectId, BmobException e) {
                        // Hidden before the error check, so both outcomes of the save end the
                        // loading state.
                        hideLoading();
                        if (e != null) {
                            AppUtilsKt.showToast(mContext, "发布失败");
                            return;
                        }
                        AppUtilsKt.showToast(mContext, "发布成功");
                        // On failure the screen stays open with the same picture, so publishing
                        // can be tried again.
                        finish();
                    }
                });
            }

            @Override
            public void onFailure() {
                hideLoading();
                ToastUtil.showError(mContext, "上传失败，请稍后重试");
            }
        });
    }
}
