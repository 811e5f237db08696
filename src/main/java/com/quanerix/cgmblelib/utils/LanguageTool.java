/*
 * Applies the current default locale to the application resources and the JVM default locale, and
 * offers helpers for screen width and checks for Russian, Polish and Italian.
 */
package com.quanerix.cgmblelib.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.Locale;

public class LanguageTool {

    /**
     * 将当前的语言应用到应用资源
     */
    public static Context setLocale(Context context) {
        // Returns the same context it was given, because the change is applied to the application
        // resources in place.
        return updateLanguage(context, getLanguage());
    }

    public static Locale getLanguage(){
        // Index 0 is the highest-priority locale in the list, and LocaleList requires API level
        // 24.
        Locale locale = LocaleList.getDefault().get(0);
        return locale;
    }

    public static int getScreenWidth(Context context){
        WindowManager windowManager=(WindowManager)context.getSystemService(context.WINDOW_SERVICE);
        DisplayMetrics outMetrics=new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        // Measured in pixels from the default display's metrics, not in dp.
        int width = outMetrics.widthPixels;
        return width;
    }

    public static boolean isRuLanguage(){
        return getLanguage().getLanguage().equals("ru");
    }

    public static boolean isPlLanguage(){
        return getLanguage().getLanguage().equals("pl");
    }
    public static boolean isItalianLanguage(){
        // All three checks compare only the language code, so for example ru_RU and ru_UA both
        // count as Russian.
        return "it".equals(getLanguage().getLanguage());
    }


    @SuppressWarnings("deprecation")
    private static Context updateLanguage(Context context, Locale locale) {
        try {
            if (context != null && context.getApplicationContext() != null) {
                Resources resources = context.getApplicationContext().getResources();

                //获取设置对象
                Configuration config = resources.getConfiguration();
                //获取屏幕参数：获取语言  分辨率  缩放参数
                DisplayMetrics dm = resources.getDisplayMetrics();
                //设置对象为指定的local
                Configuration configuration = new Configuration(config);
                configuration.setLocale(locale);
                LocaleList localeList = new LocaleList(locale);
                // Sets the process-wide LocaleList default, which getLanguage reads on its next
                // call.
                LocaleList.setDefault(localeList);
                configuration.setLocales(localeList);
                context.getApplicationContext().createConfigurationContext(configuration);
                Locale.setDefault(locale);
                // The deprecated updateConfiguration is the call here that changes the shared
                // application resources in place.
                resources.updateConfiguration(configuration, dm);
            }
        }catch (Exception e){
            // Any failure is only printed, and the context is returned as it came in.
            e.printStackTrace();
        }
        return context;
    }

}
