/*
 * Static helpers for device and app facts, HTML text and dialog styling. Most of them read the app
 * context through BaseApplication.getContext, so they need the application object to exist, and
 * getDeviceDescription casts it to BaseApplication. Failed package lookups give -1 or an empty
 * string instead of exceptions.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.LocaleList;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import java.util.Locale;

public abstract class SystemUtils
{
    public static Spanned toSpanned(String string)
    {
        // Empty input, null or the text "null" in any case becomes an empty string, so fromHtml
        // never receives null.
        if(isEmptyOrNull(string))
        {
            string = "";
        }
        return HtmlCompat.fromHtml(string, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    public static String getManufacturer()
    {
        return Build.MANUFACTURER;
    }

    public static String getModel()
    {
        return Build.MODEL;
    }

    public static String getDeviceDescription()
    {
        // Produces key-value pairs, each ending in a semicolon, such as Manufacturer-X;Model-Y;
        // and so on. The Application value is the number returned by getAppNameRes, not the app
        // name.
        return "Manufacturer-" +
               getManufacturer() +
               ";" +
               "Model-" +
               getModel() +
               ";" +
               "OSVersion-" +
               getOsVersion() +
               ";" +
               "Locale-" +
               getLocaleName() +
               ";" +
               "VersionCode-" +
               getAppVersionCode() +
               ";" +
               "VersionName-" +
               getAppVersionName() +
               ";" +
               "Application-" +
               ((BaseApplication) BaseApplication.getContext()).getAppNameRes() +
               ";";
    }

    public static Drawable getDrawable(Context context, int drawableResource)
    {
        return ContextCompat.getDrawable(context, drawableResource);
    }

    public static Locale getLocale()
    {
        Context context = BaseApplication.getContext();
        // Before API 24 only the single deprecated locale field exists; from API 24 on, the first
        // entry of the locale list is the preferred one.
        if(isBelowApi24())
        {
            return context.getResources().getConfiguration().locale;
        }
        else
        {
            LocaleList locales = context.getResources().getConfiguration().getLocales();
            return locales.get(0);
        }
    }

    public static String getOsVersion()
    {
        return Build.VERSION.RELEASE;
    }

    public static String getStackTrace(Throwable ex)
    {
        return Log.getStackTraceString(ex);
    }

    public static String getLocaleName()
    {
        return getLocale().toString();
    }

    public static int getAppVersionCode()
    {
        return getVersionCodeFor(BaseApplication.getContext().getPackageName());
    }

    public static int getVersionCodeFor(String packageName)
    {
        try
        {
            // Any failure, such as an unknown package name, returns -1.
            return BaseApplication.getContext().getPackageManager().getPackageInfo(packageName, 0).versionCode;
        }
        catch(Exception ex)
        {
            return -1;
        }
    }

    public static String getAppVersionName()
    {
        return getVersionNameFor(BaseApplication.getContext().getPackageName());

    }

    public static String getVersionNameFor(String packageName)
    {
        try
        {
            // Returns an empty string on failure, in the same way getVersionCodeFor returns -1.
            return BaseApplication.getContext().getPackageManager().getPackageInfo(packageName, 0).versionName;
        }
        catch (Exception ex)
        {
            return "";
        }
    }

    public static boolean isEmptyOrNull(String string)
    {
        // TextUtils.isEmpty handles null and zero length first, so equalsIgnoreCase never runs on
        // null. "NULL" and "Null" also count as empty.
        return TextUtils.isEmpty(string) || string.equalsIgnoreCase("null");
    }

    public static boolean isBelowApi22()
    {
        return Build.VERSION.SDK_INT < 22;
    }

    public static boolean isBelowApi23()
    {
        return Build.VERSION.SDK_INT < 23;
    }

    public static boolean isBelowApi24()
    {
        // getLocale uses this to choose between the old and the new configuration APIs.
        return Build.VERSION.SDK_INT < 24;
    }

    public static boolean isBelowApi29()
    {
        return Build.VERSION.SDK_INT < 29;
    }

    public static void styleDialogButtons(AlertDialog dialog, int okColor, int cancelColor, float textSize)
    {
        TextView btnCancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        // getButton yields null for a button the dialog does not have, so each button is styled
        // only if it is present.
        if(btnCancel != null)
        {
            // A color of 0 means leave the color unchanged, so fully transparent black cannot be
            // set here.
            if(cancelColor != 0)
            {
                btnCancel.setTextColor(cancelColor);
            }
            if(textSize > 0)
            {
                // The size is in pixels. A size of zero or less leaves the current size unchanged.
                btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
        TextView btnOk = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if(btnOk != null)
        {
            if(okColor != 0)
            {
                btnOk.setTextColor(okColor);
            }
            if(textSize > 0)
            {
                btnOk.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
    }
}
