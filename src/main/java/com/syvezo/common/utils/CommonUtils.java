/*
 * Static helpers used across the app: image decoding with downsampling, drawable positioning and
 * tiled backgrounds, text wrapping by pixel width, day-boundary checks, reflection lookups, Java
 * serialization, private file I/O, and toasts, dialogs and system services. Helpers that take no
 * Context reach the system through WaybookApp.getInstance(), so the application object must exist
 * before they run. decodeSampledBitmap relies on calcSampleSize, which rounds the raw factor from
 * computeSampleSize. isToday and isTomorrow compare against dayStart and startOfDay. Most failures
 * are caught and become null, a default value or a printed stack trace instead of an exception.
 */
package com.syvezo.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.iflytek.speech.SynthesizerPlayer;
import com.syvezo.common.R;
import com.syvezo.common.WaybookApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.util.EncodingUtils;

public class CommonUtils {

    public static float distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        float[] result = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, result);
        return result[0];
    }

    // Rounds up to a power of two up to 8, above that to a multiple of 8.
    public static int calcSampleSize(BitmapFactory.Options options, int minSideLength, int maxPixels) {
        int sampleSize = computeSampleSize(options, minSideLength, maxPixels);
        // Example: a raw factor of 3 becomes 4 and 5 becomes 8, while 9 becomes 16 and 17 becomes
        // 24. A factor of 1 or less leaves temp at 1.
        if (sampleSize <= 8) {
            int temp = 1;
            while (temp < sampleSize) {
                temp <<= 1;
            }
            sampleSize = temp;
        } else {
            sampleSize = ((sampleSize + 7) / 8) * 8;
        }
        return sampleSize;
    }

    public static Bitmap decodeSampledBitmap(File file, int width, int height) {
        Bitmap bitmap = null;
        // Returns null when the file is null or missing, when decoding fails, or when memory runs
        // out.
        if (file != null && file.exists()) {
            BitmapFactory.Options options = null;
            // With a non-positive width or height the options stay null and the image is decoded
            // at full size.
            if (width > 0 && height > 0) {
                options = new BitmapFactory.Options();
                // The bounds-only pass fills outWidth and outHeight without allocating pixels,
                // giving computeSampleSize the source size.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getPath(), options);
                // The shorter requested side becomes the minimum side length and the requested
                // area the pixel cap, e.g. 800x600 passes 600 and 480000.
                options.inSampleSize = CommonUtils.calcSampleSize(options, Math.min(width, height), width * height);
                // Must be cleared, or the second decode returns no bitmap.
                options.inJustDecodeBounds = false;
                options.inInputShareable = true;
                options.inPurgeable = true;
            }
            try {
                bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public static Drawable alignDrawable(Drawable drawable, DrawableAlign align) {
        Drawable result = null;
        if (drawable != null && align != null) {
            Rect r = drawable.getBounds();
            if (r.height() == 0 || r.width() == 0) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            r = drawable.getBounds();
            // Bounds are placed around the origin and always centered horizontally. CENTER also
            // centers vertically, CENTER_BOTTOM puts the bottom edge at 0, and any other value
            // puts the top edge at 0. For a 40x30 drawable, CENTER gives (-20,-15,20,15) and
            // CENTER_BOTTOM gives (-20,-30,20,0).
            int x = -r.width() / 2;
            int halfHeight = -r.height() / 2;
            int y = 0;
            if (align == DrawableAlign.CENTER) {
                y = halfHeight;
            }
            else if (align == DrawableAlign.CENTER_BOTTOM) {
                y = halfHeight * 2;
            }
            drawable.setBounds(x, y, x + r.width(), y + r.height());
            // The same drawable is changed in place and returned.
            result = drawable;
        }
        return result;
    }

    public static Object getStaticField(String className, String field, Object defaultValue) {
        try {
            Class<?> cls = Class.forName(className);
            // Field.get ignores its object argument for a static field. A missing class or a
            // missing or non-public field yields defaultValue.
            return cls.getField(field).get(cls);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    public static Object invokeStaticMethod(String className, String methodName, Object... args) {
        Object result = null;
        try {
            Class<?> cls = Class.forName(className);
            Class<?>[] params = new Class<?>[args.length];
            for (int i = 0; i < args.length; i++) {
                // Parameter types come from each argument's runtime class, so getMethod finds only
                // a public method declared with exactly those classes. A primitive parameter, a
                // wider declared type, a null argument or any thrown exception all end in a null
                // result.
                params[i] = args[i].getClass();
            }
            Method method = cls.getMethod(methodName, params);
            result = method.invoke(null, args);
        } catch (Exception e) {
        }
        return result;
    }

    public static Object deserialize(byte[] bytes) {
        Object result = null;
        try {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
            ObjectInputStream objectStream = new ObjectInputStream(byteStream);
            // Returns null when the bytes are not a valid serialized stream or the class cannot be
            // loaded. Callers must cast the result.
            result = objectStream.readObject();
            byteStream.close();
            objectStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getDeviceId() {
        TelephonyManager telephonyManager = (TelephonyManager) WaybookApp
                .getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    private static String readMetaData(Context context, String name) {
        String value = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                // Stays null when the package lookup fails, the manifest has no meta-data, or name
                // has no string entry.
                value = info.metaData.getString(name);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return value;
    }

    public static String getMetaDataOrDefault(Context context, String name, String defaultValue) {
        String result = readMetaData(context, name);
        return result == null ? defaultValue : result;
    }

    // Breaks text into lines that fit the width, preferring line breaks and then spaces.
    public static ArrayList<String> splitTextByWidth(int width, String text, Paint paint) {
        ArrayList<String> rows = new ArrayList<String>();
        int startIndex = 0;
        int count = text.length();
        float[] measuredWidths = new float[1];
        while (startIndex < count) {
            // breakText counts how many characters from startIndex fit within width, measuring
            // forward.
            int measuredLength = paint.breakText(text, startIndex, count, true, width,
                    measuredWidths);
            int endIndex = startIndex + measuredLength;
            int lineBreakIndex = text.substring(startIndex, endIndex).indexOf('\n');
            int blankIndex = text.substring(startIndex, endIndex).lastIndexOf(' ');
            // Within the fitting chunk, the first newline ends the row and is dropped. Failing
            // that, the last space ends the row and stays on it; otherwise the row is cut at the
            // width. If ten characters fit in "hello world", the chunk "hello worl" has its last
            // space at 5, so the row is "hello " and the next row starts at "world". Only indexes
            // above 0 count, so a newline or space in a chunk's first position does not split it.
            if (lineBreakIndex > 0) {
                rows.add(text.substring(startIndex, startIndex + lineBreakIndex));
                startIndex += lineBreakIndex + 1;
            } else if (blankIndex > 0) {
                rows.add(text.substring(startIndex, startIndex + blankIndex + 1));
                startIndex += blankIndex + 1;
            } else {
                rows.add(text.substring(startIndex, endIndex));
                startIndex = endIndex;
            }
        }
        return rows;
    }

    public static Calendar startOfDay(Date date) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        return instance;
    }

    public static void showToast(int resourceId) {
        // Uses the application context, so no Activity is needed; as with any Toast, call it from
        // a thread with a Looper, normally the UI thread.
        Toast.makeText(WaybookApp.getInstance(), resourceId, Toast.LENGTH_SHORT).show();
    }

    public static void showAlert(Context context, int resourceId) {
        // The context must be able to show a window, such as an Activity. The confirm button only
        // dismisses the dialog.
        new AlertDialog.Builder(context).setTitle(R.string.alert).setMessage(resourceId)
                .setPositiveButton(R.string.confirm, null).create().show();
    }

    public static void tileBackground(Context context, View view, int resourceId,
            TileDirection tileDirection) {
        // The resource must be a bitmap, or this cast fails.
        BitmapDrawable bmp = (BitmapDrawable) context.getResources().getDrawable(resourceId);
        int tileWidth = -1, tileHeight = -1;
        // The tiled axis takes the view's size and the other axis the image's own. X on a 480-wide
        // view with a 20x12 image gives a 480x12 bitmap.
        switch (tileDirection) {
            case X:
                tileWidth = view.getWidth();
                tileHeight = bmp.getIntrinsicHeight();
                bmp.setTileModeX(Shader.TileMode.REPEAT);
                break;
            case Y:
                tileWidth = bmp.getIntrinsicWidth();
                tileHeight = view.getHeight();
                bmp.setTileModeY(Shader.TileMode.REPEAT);
                break;
            case XY:
                tileWidth = view.getWidth();
                tileHeight = view.getHeight();
                bmp.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                break;
        }
        // The view must already be laid out, since a zero width or height makes
        // Bitmap.createBitmap throw.
        Rect r = new Rect(0, 0, tileWidth, tileHeight);
        bmp.setBounds(r);
        Bitmap myBitmap = Bitmap.createBitmap(r.width(), r.height(), bmp.getBitmap().getConfig());
        // The tiles are drawn once into a fixed-size bitmap, so the background does not re-tile if
        // the view later changes size.
        bmp.draw(new Canvas(myBitmap));
        view.setBackgroundDrawable(new BitmapDrawable(myBitmap));
    }

    public static void showMessageDialog(Context context, String title, CharSequence message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.confirm, null).create().show();
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) WaybookApp.getInstance().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showToast(String text) {
        Toast.makeText(WaybookApp.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void writeFile(String fileName, String text) {
        try {
            // MODE_PRIVATE replaces any existing file.
            FileOutputStream output = WaybookApp.getInstance().openFileOutput(fileName, Context.MODE_PRIVATE);
            // Stored as UTF-8 to match readFile. A failure is only printed, so the caller cannot
            // tell it happened.
            output.write(text.getBytes("UTF-8"));
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void vibrate(long[] pattern, boolean isRepeat) {
        Vibrator vibrator = (Vibrator) WaybookApp.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        // Index 1 makes the pattern repeat from its second entry, skipping the initial delay
        // pattern[0], until the vibrator is cancelled. -1 plays the pattern once.
        vibrator.vibrate(pattern, isRepeat ? 1 : -1);
    }

    public static boolean isToday(Calendar calendarTime) {
        Calendar today = startOfDay(new Date());
        Calendar tomorrow = dayStart(1);
        // Both comparisons are strict: the window runs from the start of today to the start of
        // tomorrow.
        return calendarTime.after(today) && calendarTime.before(tomorrow);
    }

    public static byte[] serialize(Serializable object) {
        byte[] bytes = null;
        try {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            ObjectOutputStream objectStream = new ObjectOutputStream(byteStream);
            objectStream.writeObject(object);
            // Stays null on failure, including when the object graph holds a non-serializable
            // member.
            bytes = byteStream.toByteArray();
            byteStream.close();
            objectStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * -1 disables a limit. lowerBound is the factor that brings the pixel count under maxPixels.
     * upperBound is the largest factor that keeps both sides at least minSideLength. The larger of
     * the two is returned, and 1 when both limits are disabled.
     */
    private static int computeSampleSize(BitmapFactory.Options options, int minSideLength,
            int maxPixels) {
        double width = options.outWidth;
        double height = options.outHeight;
        // Example: a 4000x3000 source asked for 800x600 gives lowerBound
        // ceil(sqrt(12000000/480000)) = 5 and upperBound min(6, 5) = 5. Since 5 is not below 5,
        // upperBound 5 is returned, and calcSampleSize turns it into 8.
        double lowerBound = maxPixels == -1 ? 1 : Math.ceil(Math.sqrt(width * height / maxPixels));
        int upperBound = minSideLength == -1 ? 128 : Math.min((int) Math.floor(width / minSideLength),
                (int) Math.floor(height / minSideLength));
        // When the two bounds conflict, the pixel cap wins over the minimum side.
        if (upperBound < lowerBound) {
            return (int) lowerBound;
        } else {
            if (maxPixels == -1 && minSideLength == -1) {
                return 1;
            }
            return minSideLength == -1 ? (int) lowerBound : upperBound;
        }
    }

    public static void showLongToast(int resourceId) {
        Toast.makeText(WaybookApp.getInstance(), resourceId, Toast.LENGTH_LONG).show();
    }

    public static void showLongToast(String text) {
        Toast.makeText(WaybookApp.getInstance(), text, Toast.LENGTH_LONG).show();
    }

    public static boolean isTomorrow(Calendar calendarTime) {
        Calendar tomorrow = dayStart(1);
        Calendar nextDay = dayStart(2);
        return calendarTime.after(tomorrow) && calendarTime.before(nextDay);
    }

    // Start of the day that lies delta days from today.
    public static Calendar dayStart(int delta) {
        Calendar instance = Calendar.getInstance();
        // Calendar is lenient by default, so a day past the month's end rolls over: on Jan 31, a
        // delta of 1 gives Feb 1. Negative deltas go back the same way.
        instance.set(Calendar.DAY_OF_MONTH, instance.get(Calendar.DAY_OF_MONTH) + delta);
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        return instance;
    }

    public static void speak(String text) {
        SynthesizerPlayer synthesizerPlayer = SynthesizerPlayer.getSynthesizerPlayer();
        synthesizerPlayer.playText(text, null, null);
    }

    public static boolean isValidUsername(String username) {
        if (username == null) {
            return false;
        }
        // matches() tests the whole string, so a username must be 3 to 18 letters, digits,
        // underscores or hyphens. "ab" fails and "a_b-1" passes.
        Pattern p = Pattern.compile("[\\w\\-]{3,18}$");
        Matcher m = p.matcher(username);
        return m.matches();
    }

    public static boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        // Takes an optional +86 prefix, an optional 0, then 1, then 3, 5 or 8, then nine more
        // digits. "+8613812345678" and "13812345678" pass; "12812345678" fails.
        Pattern p = Pattern.compile("^(\\+86|)(|0)1[358]\\d{9}$");
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    public static String readFile(String filename) {
        String value = null;
        try {
            FileInputStream input = WaybookApp.getInstance().openFileInput(filename);
            // The buffer is sized from available() and filled by a single read. Returns null and
            // prints the error when the file is missing.
            byte[] buffer = new byte[input.available()];
            input.read(buffer);
            value = EncodingUtils.getString(buffer, "UTF-8");
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

}
