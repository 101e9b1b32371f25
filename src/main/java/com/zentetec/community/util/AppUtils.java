/*
 * Gathers static helpers: Glide image loading into ImageViews, bitmap recolouring, date and
 * relative-time text, version and signing-hash lookup, external storage paths, scrolling a nested
 * view into sight, and whether the clock is inside the user's etiquette window. The etiquette
 * check reads start and end times as hour:minute strings from UserPreferences and combines two
 * private comparisons, one against the start and one against the end. Upload key prefixes join the
 * app id, the user id and the current date and time. The only shared state is a cached locale
 * language and a table of English month abbreviations.
 */
package com.zentetec.community.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zentetec.community.auth.UserPreferences;
import com.zentetec.community.network.api.model.Article;
import com.zentetec.traham.R;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class AppUtils {
    /**
     * Filled on the first isKorean call and then reused, so a later change of default locale is
     * not seen.
     */
    private static String language = null;
    /**
     * Indexed by month number minus one in getDateFormat.
     */
    private static String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    /**
     * Walks up the parent chain, adding each view's top within its parent, until it reaches the
     * scroll view or runs out of parents, then smooth-scrolls to the sum after 200 ms. For
     * example, a view 40 px down in a layout that sits 300 px down in the scroll view gives 340.
     * new Handler() binds to the calling thread's looper, so this must run on a looper thread.
     */
    private static void scrollParentsTo(View view, ScrollView scrollView, int scrollY) {
        if ((view == null) || (view == scrollView)) {
            if (scrollView != null) {
                new Handler().postDelayed(() -> scrollView.smoothScrollTo(0, scrollY), 200);
            }
            return;
        }
        int top = view.getTop() + scrollY;
        scrollParentsTo((View) view.getParent(), scrollView, top);
    }

    private static boolean isKorean() {
        if (language == null) {
            language = Locale.getDefault().getLanguage();
        }

        // Only the language code is compared, so any Korean locale, such as ko_KR, counts.
        return "ko".equalsIgnoreCase(language);
    }

    /**
     * True when the current local time is at or after the stored start time, comparing hours and
     * then minutes. With a start of 22:30, 22:45 gives true and 22:10 gives false. Any failure,
     * such as a missing ':' or a null preference, gives false.
     */
    private static boolean isEtiquetteStarted(Context context) {
        boolean result = true;

        try {
            Date date = new Date(System.currentTimeMillis());

            SimpleDateFormat hhFormat = new SimpleDateFormat("HH");
            int _hour = Integer.parseInt(hhFormat.format(date));

            SimpleDateFormat mmFormat = new SimpleDateFormat("mm");
            int _minute = Integer.parseInt(mmFormat.format(date));

            String startTime = UserPreferences.instance().getEtiquetteStartTime(context);
            int startHour = Integer.parseInt(startTime.split(":")[0]);
            int startMinute = Integer.parseInt(startTime.split(":")[1]);

            if (!((_hour > startHour) || (_hour == startHour && _minute >= startMinute))) {
                result = false;
            }
        } catch (Exception e) {
            Logger.e("isEtiquetteStartTime - Exception : " + e.getMessage());
            result = false;
        }

        return result;
    }

    /**
     * Six-digit year, month and day stamp in the default time zone, used as one path segment.
     */
    private static String getDateString() {
        SimpleDateFormat format = new SimpleDateFormat("yyMMdd");
        Date date = new Date();

        return format.format(date);
    }

    /**
     * True when the current time is at or before the stored end time, including the end minute
     * itself. With an end of 07:00, 07:00 gives true and 07:01 gives false. Parse errors give
     * false.
     */
    private static boolean isEtiquetteEnded(Context context) {
        boolean result = true;

        try {
            Date date = new Date(System.currentTimeMillis());

            SimpleDateFormat hhFormat = new SimpleDateFormat("HH");
            int _hour = Integer.parseInt(hhFormat.format(date));

            SimpleDateFormat mmFormat = new SimpleDateFormat("mm");
            int _minute = Integer.parseInt(mmFormat.format(date));

            String endTime = UserPreferences.instance().getEtiquetteEndTime(context);
            int endHour = Integer.parseInt(endTime.split(":")[0]);
            int endMinute = Integer.parseInt(endTime.split(":")[1]);

            if (!((_hour < endHour) || (_hour == endHour && _minute <= endMinute))) {
                result = false;
            }
        } catch (Exception e) {
            Logger.e("isEtiquetteEndTime - Exception : " + e.getMessage());
            result = false;
        }

        return result;
    }

    /**
     * Six-digit stamp on a 24-hour clock; together with getDateString it makes upload prefixes
     * differ from one second to the next.
     */
    private static String getTimeString() {
        SimpleDateFormat format = new SimpleDateFormat("HHmmss");
        Date date = new Date();

        return format.format(date);
    }

    /**
     * Cancels any pending Glide load for the view and releases its image, so a reused view does
     * not show a stale picture.
     */
    public static void clearImage(Context context, ImageView imageView) {
        Glide.with(context).clear(imageView);
    }

    /**
     * The row of a refetched article: the requested position while it still holds that article,
     * else the first row that does, or -1 once the list no longer has it. The list may have been
     * refreshed or shortened while the refetch was on its way.
     */
    public static int findArticlePosition(List<Article> articles, long articleId, int position) {
        // Trying the requested row first avoids the scan in the usual case where the list did not
        // change.
        if (position >= 0 && position < articles.size() && articles.get(position).id == articleId) return position;
        for (int i = 0; i < articles.size(); i++) {
            if (articles.get(i).id == articleId) return i;
        }
        return -1;
    }

    /**
     * Builds a relative key prefix of the form app_id/userId/yyMMdd/HHmmss/. The trailing slash
     * lets a file name be appended directly.
     */
    public static String getAmazonS3ContentsDir(Context context) {
        return context.getResources().getString(R.string.app_id) + "/"
                + UserPreferences.instance().getUserId(context) + "/"
                + getDateString() + "/"
                + getTimeString() + "/";
    }

    /**
     * Returns the manifest versionName, or an empty string when the package lookup fails.
     */
    public static String getAppVersionName(Context context) {
        String version = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("getAppVersionName - NameNotFoundException : " + e.getMessage());
        }

        return version;
    }

    /**
     * Makes a same-size copy in which each pixel becomes the grey (color, color, color) and keeps
     * its source alpha, so only the shape's silhouette survives. For example, 128 gives mid grey.
     */
    public static Bitmap getBitmap(Bitmap src, int color) {
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap dst = Bitmap.createBitmap(w, h, src.getConfig());

        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                dst.setPixel(i, j, Color.argb(Color.alpha(src.getPixel(i, j)), color, color, color));
            }
        }

        return dst;
    }

    /**
     * Like the grey variant, but fills with the given red, green and blue; transparent areas stay
     * transparent because alpha is copied.
     */
    public static Bitmap getBitmap(Bitmap src, int redValue, int greenValue, int blueValue) {
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap dst = Bitmap.createBitmap(w, h, src.getConfig());

        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                dst.setPixel(i, j, Color.argb(Color.alpha(src.getPixel(i, j)), redValue, greenValue, blueValue));
            }
        }

        return dst;
    }

    /**
     * A pixel with any channel below its redCompareValue, greenCompareValue or blueCompareValue
     * threshold is replaced by the colour (redValue, greenValue, blueValue). Otherwise its colour is copied. For example, with thresholds
     * (200,200,200), a pixel (250,190,250) is replaced because green is below 200. Alpha is always
     * kept.
     */
    public static Bitmap getBitmap(Bitmap src, int redValue, int greenValue, int blueValue,
                                   int redCompareValue, int greenCompareValue, int blueCompareValue) {
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap dst = Bitmap.createBitmap(w, h, src.getConfig());

        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                int color = src.getPixel(i, j);
                int redColor = Color.red(color);
                int greenColor = Color.green(color);
                int blueColor = Color.blue(color);

                if (redColor < redCompareValue || greenColor < greenCompareValue || blueColor < blueCompareValue) {
                    dst.setPixel(i, j, Color.argb(Color.alpha(color), redValue, greenValue, blueValue));
                } else {
                    dst.setPixel(i, j, Color.argb(Color.alpha(color), redColor, greenColor, blueColor));
                }
            }
        }

        return dst;
    }

    /**
     * Returns empty text for zero or negative times. A Korean locale uses the R.string.date_format
     * pattern. Other locales get the abbreviation, a space and "dd, yyyy"; month 3, for example,
     * picks months[2], "Mar". If that fails, the resource pattern is the fallback.
     */
    public static String getDateFormat(Context context, long time) {
        if (time <= 0) {
            return "";
        } else {
            Date date = new Date();
            date.setTime(time);

            if (isKorean()) {
                return new SimpleDateFormat(context.getString(R.string.date_format)).format(date);
            } else {
                try {
                    SimpleDateFormat format = new SimpleDateFormat("MM");
                    int month = Integer.parseInt(format.format(date));
                    String monthName = AppUtils.months[month - 1];
                    String dateString = new SimpleDateFormat("dd, yyyy").format(date);

                    return monthName + " " + dateString;
                } catch (Exception e) {
                    Logger.e("getDateFormat - Exception : " + e.getMessage());
                }

                return new SimpleDateFormat(context.getString(R.string.date_format)).format(date);
            }
        }
    }

    /**
     * Converts elapsed seconds to the largest whole unit by dividing gap in place: minutes, hours,
     * days, 30-day months, then 12-month years. For example, 90000 s becomes 1500 min, then 25 h,
     * then 1 day, giving "1" plus day_ago. Truncation makes 119 s read as one minute. A future
     * time gives a negative gap and shows just_now.
     */
    public static String getDateTimeFormat(Context context, long time) {
        if (time <= 0) {
            return "";
        } else {
            long curTime = System.currentTimeMillis();
            long gap = (curTime - time) / 1000;
            String ret;

            if (gap < 60) {
                ret = context.getString(R.string.just_now);
            } else if ((gap /= 60) < 60) {
                ret = gap + ((gap == 1 ? context.getString(R.string.minute_ago) : context.getString(R.string.minutes_ago)));
            } else if ((gap /= 60) < 24) {
                ret = gap + ((gap == 1 ? context.getString(R.string.hour_ago) : context.getString(R.string.hours_ago)));
            } else if ((gap /= 24) < 30) {
                ret = gap + ((gap == 1 ? context.getString(R.string.day_ago) : context.getString(R.string.days_ago)));
            } else if ((gap /= 30) < 12) {
                ret = gap + ((gap == 1 ? context.getString(R.string.month_ago) : context.getString(R.string.months_ago)));
            } else {
                gap /= 12;
                ret = gap + ((gap == 1 ? context.getString(R.string.year_ago) : context.getString(R.string.years_ago)));
            }
            return ret;
        }
    }

    /**
     * Only resolves dirPath against the shared external storage root; nothing is created here.
     */
    public static File getDirPath(String dirPath) {
        return new File(Environment.getExternalStorageDirectory() + File.separator + dirPath);
    }

    /**
     * Logs at error level the Base64 SHA-1 digest of each signing certificate of this package and
     * returns nothing. Lookup or digest failures are only logged.
     */
    public static void getHashKey(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : packageInfo.signatures) {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                String hashKey = Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT);
                Logger.e("getHashKey - hashKey : " + hashKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("getHashKey - NameNotFoundException : " + e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            Logger.e("getHashKey - NoSuchAlgorithmException : " + e.getMessage());
        }
    }

    /**
     * True inside the window. For a same-day window of 09:00–18:00, 12:00 passes both checks. For
     * an overnight window of 22:00–07:00, 23:00 and 03:00 each pass one check and count, while
     * 12:00 passes neither. Equal start and end times match only that minute. The minutesOf calls
     * are not inside a try, so a malformed or null time throws out of this method.
     */
    public static boolean isEtiquetteTime(Context context) {
        boolean value = true;

        // A window within one day (start not after end) needs both; one across midnight either.
        if (minutesOf(UserPreferences.instance().getEtiquetteStartTime(context)) <= minutesOf(UserPreferences.instance().getEtiquetteEndTime(context))
                ? !(isEtiquetteStarted(context) && isEtiquetteEnded(context))
                : !isEtiquetteStarted(context) && !isEtiquetteEnded(context)) {
            value = false;
        }

        return value;
    }

    /**
     * Converts hour:minute into minutes after midnight; for example, 22:30 gives 1350.
     */
    private static int minutesOf(String time) {
        return Integer.parseInt(time.split(":")[0]) * 60 + Integer.parseInt(time.split(":")[1]);
    }

    public static boolean isGif(String url) {
        boolean ret = false;

        // Takes the text after the last dot. With no dot, lastIndexOf returns -1, so the whole
        // string is compared. A query suffix such as ".gif?x=1" does not match.
        String ext = url.substring(url.lastIndexOf(".") + 1, url.length());
        if (!ext.isEmpty()) {
            if (ext.equalsIgnoreCase("gif")) {
                ret = true;
            }
        }

        return ret;
    }

    /**
     * Tries at most twice to create the directory and its parents, and stops once it exists or a
     * creation succeeds. A failure is not reported.
     */
    public static void mkdirs(String dirName) {
        File dirFile = getDirPath(dirName);
        for (int i = 0; i < 2; i++) {
            if (!dirFile.exists()) {
                if (dirFile.mkdirs()) {
                    break;
                }
            } else {
                break;
            }
        }
    }

    public static void scrollToView(View view, final ScrollView scrollView) {
        // The offset sum starts at zero; scrollParentsTo accumulates it.
        scrollParentsTo(view, scrollView, 0);
    }

    public static void setImageUrl(Context context, ImageView imageView, Uri uri) {
        // Loads the uri as given, without the S3 prefix or any change to visibility.
        Glide.with(context).load(uri).into(imageView);
    }

    public static void setImageUrl(Context context, ImageView imageView, String url) {
        // Relative keys get the S3 base URL from Constants prepended. An empty url or the literal
        // "string" hides the view instead.
        if (!TextUtils.isEmpty(url) && !url.equals("string")) {
            Glide.with(context).load(Constants.getAmazonS3Url(context) + url).into(imageView);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    public static void setLevelImageUrl(Context context, ImageView imageView, String url) {
        // Unlike setImageUrl, the url is loaded as is, without the S3 prefix.
        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.GONE);
        } else {
            Glide.with(context).load(url).into(imageView);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    public static void setSocialPhotoUrl(Context context, ImageView imageView, Uri uri) {
        // A null uri falls back to the ic_profile drawable; otherwise Glide loads it with a circle
        // crop.
        if (uri == null) {
            imageView.setImageResource(R.drawable.ic_profile);
        } else {
            Glide.with(context).load(uri).apply(RequestOptions.circleCropTransform()).into(imageView);
        }
    }

    public static void setSocialPhotoUrl(Context context, ImageView imageView, String url) {
        // Uses the same fallback for empty text or the literal "string". Otherwise the url is
        // loaded as is.
        if (TextUtils.isEmpty(url) || url.equals("string")) {
            imageView.setImageResource(R.drawable.ic_profile);
        } else {
            Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
        }
    }
}
