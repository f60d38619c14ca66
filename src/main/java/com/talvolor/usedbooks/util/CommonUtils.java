package com.talvolor.usedbooks.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.utils.SPUtils;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Static helpers shared by the screens: labels for quality, rating, shipping and discount, number
 * and time formatting, photo intents and bitmaps, device ids and overlay views.
 */
public class CommonUtils
{
    // "HH:mm:ss" countdown text, hours not limited to 24.
    public static String formatDurationHourMinSec(long ms)
    {
        long seconds = ms / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    // "mm:ss" countdown text, minutes not limited to 60.
    public static String formatDurationMinSec(long ms)
    {
        long seconds = ms / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    // Quality scores as sent by ReleaseBookActivity: 10 全新, 9 较新, 7 一般, 5 陈旧, 4 破损.
    public static String getConditionLabel(int quality)
    {
        if (quality >= 10)
        {
            return "全新";
        } else if (quality >= 8)
        {
            return "较新";
        } else if (quality >= 6)
        {
            return "一般";
        } else if (quality >= 5)
        {
            return "陈旧";
        } else
        {
            return "破损";
        }
    }

    // 0 ships at once, otherwise the delay in days (ReleaseBookActivity's delivery list).
    public static String getShippingLabel(int delayDays)
    {
        if (delayDays == 0)
        {
            return "随时发货";
        }
        return "延后" + delayDays + "天";
    }

    // Text for a 0-5 star rate.
    public static String getRatingLabel(int rate)
    {
        switch (rate)
        {
            case 1:
                return "非常差";
            case 2:
                return "差";
            case 3:
                return "一般";
            case 4:
                return "好";
            case 5:
                return "非常好";
            default:
                return "";
        }
    }

    // salePrice / price as "x折", one decimal at most (4.5折, 3折).
    public static String getDiscountLabel(double salePrice, double price)
    {
        if (price <= 0)
        {
            return "";
        }
        BigDecimal discount = new BigDecimal(salePrice * 10 / price).setScale(1, BigDecimal.ROUND_HALF_UP);
        return trimTrailingZeros(discount.toPlainString()) + "折";
    }

    // "5.0" -> "5", "5.50" -> "5.5"; text without a decimal point is returned as it is.
    public static String trimTrailingZeros(String number)
    {
        if (number == null || number.indexOf('.') < 0)
        {
            return number;
        }
        number = number.replaceAll("0+$", "");
        if (number.endsWith("."))
        {
            number = number.substring(0, number.length() - 1);
        }
        return number;
    }

    public static String formatNumber(String number)
    {
        return trimTrailingZeros(number);
    }

    /**
     * Server time "yyyy-MM-dd HH:mm:ss" as "刚刚", "x分钟前", "x小时前", "x天前" (under a week), else the
     * date. Text that does not parse is returned unchanged.
     */
    public static String formatRelativeTime(String checkinTime)
    {
        if (checkinTime == null)
        {
            return "";
        }
        Date date;
        try
        {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(checkinTime);
        } catch (ParseException e)
        {
            return checkinTime;
        }
        long span = System.currentTimeMillis() - date.getTime();
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        if (span < minute)
        {
            return "刚刚";
        } else if (span < hour)
        {
            return span / minute + "分钟前";
        } else if (span < day)
        {
            return span / hour + "小时前";
        } else if (span < 7 * day)
        {
            return span / day + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    // Unique file-name suffix, appended to "avatar" / "camera".
    public static String generatePhotoFileName()
    {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(new Date()) + ".jpg";
    }

    public static Intent createCameraIntent(Uri output)
    {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        return intent;
    }

    public static Intent createCropIntent(int aspectX, int aspectY, int outputX, int outputY, boolean scale, Uri input, Uri output)
    {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(input, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", scale);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        return intent;
    }

    // A gallery content:// Uri as a file:// Uri of the picture's path; other Uris are returned as they are.
    public static Uri getFileUriFromContentUri(Context context, Uri uri)
    {
        if (uri == null || !ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()))
        {
            return uri;
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null)
        {
            return uri;
        }
        try
        {
            if (cursor.moveToFirst())
            {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                if (path != null)
                {
                    return Uri.fromFile(new File(path));
                }
            }
        } finally
        {
            cursor.close();
        }
        return uri;
    }

    // Decodes the picture, halving its size until the decoded bitmap is at most maxBytes.
    public static Bitmap decodeSampledBitmap(String path, int maxBytes)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while ((long) (options.outWidth / sampleSize) * (options.outHeight / sampleSize) * 4 > maxBytes)
        {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap compressBitmap(String path, int maxBytes)
    {
        return decodeSampledBitmap(path, maxBytes);
    }

    // Stable per-install id, made once and kept under "installationId" in the "config" preferences.
    public static String getInstallationId(Context context)
    {
        SPUtils spUtils = new SPUtils("config");
        String id = spUtils.getString("installationId");
        if (id == null)
        {
            id = UUID.randomUUID().toString();
            spUtils.putString("installationId", id);
        }
        return id;
    }

    public static String getDeviceId(Context context)
    {
        return getInstallationId(context);
    }

    public static String getDeviceBrand(Context context)
    {
        return Build.BRAND;
    }

    // Puts the view on top of the activity's content.
    public static void addViewToActivity(Activity activity, View view)
    {
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        content.addView(view);
    }

    public static void removeViewFromActivity(Activity activity, View view)
    {
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        content.removeView(view);
    }
}
