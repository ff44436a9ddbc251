package com.telnovan.huangmei.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.gson.Gson;
import com.telnovan.huangmei.entity.NTbkItemBean;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import unnamed.NTbkItemListToken;

/**
 * Display helpers for the data-bound rows.
 */
public class BusinessUtil {
    /** A time in milliseconds as "yyyy-MM-dd HH:mm". */
    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /** The bitmap a Base64 string carries (the form screens pass a picture in as an extra). */
    public static Bitmap stringToBitmap(String string) {
        byte[] bytes = Base64.decode(string, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** A JSON list of goods. */
    public static List<NTbkItemBean> parseTbkItems(String text) {
        return new Gson().fromJson(text, new NTbkItemListToken().getType());
    }

    /**
     * The md5 signature of the Taobao open API: the upper-case hex md5 of secret, each name and
     * value in name order, secret.
     */
    public static String signParams(HashMap<String, String> params, String secret) {
        StringBuilder text = new StringBuilder(secret);
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            text.append(e.getKey()).append(e.getValue());
        }
        text.append(secret);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
