package com.lorrilia.where.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.personal.baseutils.glide.GlideLoader;
import com.personal.baseutils.utils.ToastUtil;
import com.lorrilia.where.network.bean.TagInfo;
import com.lorrilia.where.widget.GradientView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CommonUtils {

    /**
     * Tag chip colours, picked by position so a chip keeps its colour when the list is redrawn.
     */
    private static final int[] TAG_COLORS = {0xFFFF8A00, 0xFF2F80ED, 0xFF27AE60, 0xFFEB5757, 0xFF9B51E0};

    /**
     * Draws the screen under a transparent status bar and pads the top of view (the title bar) by
     * the status bar's height.
     */
    public static void setStatusBar(Activity activity, View view) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        int height = 0;
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            height = activity.getResources().getDimensionPixelSize(resId);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void startActivity(Activity activity, Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(activity, cls);
        activity.startActivity(intent);
    }

    /**
     * Names arrive URL-encoded (UTF-8). A name that is not validly encoded is returned as it is.
     */
    public static String decodeStr(String str) {
        if (str == null) {
            return null;
        }
        try {
            return URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return str;
        }
    }

    /**
     * Base64 (no line breaks) of the file's bytes; path is read when file is null. "" if it cannot
     * be read.
     */
    public static String getBase64Str(String path, File file) {
        File source = file != null ? file : new File(path);
        try (InputStream in = new FileInputStream(source)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static Bitmap base64ToImage(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Metres to text: below 1000 whole metres ("856m"), else kilometres with one decimal ("1.3km").
     */
    public static String distance(String meters) {
        double d = Double.parseDouble(meters);
        if (d < 1000) {
            return (int) d + "m";
        }
        return new BigDecimal(meters.trim()).movePointLeft(3).setScale(1, RoundingMode.HALF_UP) + "km";
    }

    /**
     * Scores are kept on a 0-10 scale; the rating bars show 0-5.
     */
    public static float div(String star) {
        return Float.parseFloat(star) / 2;
    }

    public static String getDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Text that does not match the pattern (e.g. a field not yet set) gives the current time.
     */
    public static Calendar stringToDate(String str, String pattern) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(pattern).parse(str));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * Milliseconds to a voice length: 3400 gives 3" and 65000 gives 1'05".
     */
    public static String translateTime(String millis) {
        long seconds = (Long.parseLong(millis) + 500) / 1000;
        if (seconds < 60) {
            return seconds + "\"";
        }
        return seconds / 60 + "'" + String.format("%02d", seconds % 60) + "\"";
    }

    /**
     * Pages of 10 rows; an empty result still counts as one page.
     */
    public static int getPageNum(int count) {
        return Math.max(1, (count + 9) / 10);
    }

    /**
     * Loads the sender's avatar of a chat row.
     */
    public static void loadPic(TextView textView, ImageView imageView, String url, Activity activity) {
        GlideLoader.init(activity).applyDefault("circle").load(url).into(imageView);
    }

    public static void copy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static void setRandomColor(Context context, GradientView view, List<TagInfo> items, int position) {
        view.setText(items.get(position).tag);
        view.setContentColor(Color.WHITE);
        view.setBgColor(TAG_COLORS[position % TAG_COLORS.length]);
    }

    /**
     * Draws a view that is not on screen (e.g. an inflated map marker) at its wrap-content size.
     */
    public static Bitmap convertView2Bitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static byte[] bmpToByteArray(Bitmap bmp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * The province and city list in assets/city.json.
     */
    public static String readJson(Context context) {
        try (InputStream in = context.getAssets().open("city.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Opens a driving route to the point in the AMap (高德) app.
     */
    public static void startGaoDeNavi(Context context, LatLng latLng, String name) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("amapuri://route/plan/?dlat=" + latLng.latitude
                + "&dlon=" + latLng.longitude + "&dname=" + Uri.encode(name == null ? "" : name) + "&dev=0&t=0"));
        intent.setPackage("com.autonavi.minimap");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(context, "请先安装高德地图");
        }
    }
}
