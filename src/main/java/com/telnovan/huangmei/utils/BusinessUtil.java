/*
 * Stateless helpers used by data-bound rows and form screens: time formatting, Base64 picture
 * conversion in both directions, Gson parsing of goods and model-tag lists, and the MD5 request
 * signature. uriToBitmapString and stringToBitmap are the two halves of passing a picture as text.
 */
package com.telnovan.huangmei.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import com.telnovan.huangmei.entity.NTbkItemBean;
import com.telnovan.huangmei.mvvm.facemerge.FaceMergeModelTag;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.ArrayList;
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
        // A new formatter is made per call, since SimpleDateFormat is not thread-safe; the
        // device's time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /** The bitmap a Base64 string carries (the form screens pass a picture in as an extra). */
    public static Bitmap stringToBitmap(String string) {
        byte[] bytes = Base64.decode(string, Base64.DEFAULT);
        // decodeByteArray gives null for bytes that are not a picture, and Base64.decode throws on
        // text that is not Base64.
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
        // TreeMap orders the entries by name. Example: secret s with b=2 and a=1 hashes "sa1b2s".
        // A null name makes TreeMap throw.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            text.append(e.getKey()).append(e.getValue());
        }
        text.append(secret);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            // BigInteger drops leading zero bytes, so %032X pads the result back to 32 hex digits.
            return String.format("%032X", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /** The bytes of the picture at uri (a content/file uri or a plain path) as Base64; "" when it cannot be read. */
    public static String uriToBitmapString(Uri uri, Context context) {
        if (uri == null) return "";
        // A uri without a scheme is taken as a plain file path; any other uri is opened by the
        // content resolver. try-with-resources closes the stream.
        try (InputStream in = uri.getScheme() == null ? new FileInputStream(new File(uri.toString()))
                : context.getContentResolver().openInputStream(uri)) {
            if (in == null) return "";
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            // Bytes that do not decode as a picture give "" rather than Base64 of arbitrary data.
            if (BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size()) == null) return "";
            // NO_WRAP keeps the text on one line, and stringToBitmap's DEFAULT decoding accepts
            // it.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException | SecurityException e) {
            return "";
        }
    }

    /** The face-merge filter tags of a JSON list ({"key":..,"value":..}). */
    public static ArrayList<FaceMergeModelTag> parseModelTags(String json) {
        return new Gson().fromJson(json, new TypeToken<ArrayList<FaceMergeModelTag>>() {}.getType());
    }

    public static ArrayList<FaceMergeModelTag> getDefaultModelTags() {
        ArrayList<FaceMergeModelTag> tags = new ArrayList<>();
        tags.add(new FaceMergeModelTag("", "全部"));
        tags.add(new FaceMergeModelTag("popular", "热门"));
        tags.add(new FaceMergeModelTag("type", "合成"));
        return tags;
    }
}
