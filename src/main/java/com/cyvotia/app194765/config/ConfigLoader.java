/*
 * Turns a JSON config into an AppConfig, while subclasses decide where the bytes come from. load
 * opens the stream through openStream, reads it as UTF-8, and parses the application,
 * configuration, build and modules sections. It always hands the stream and the parsed object to
 * release in a finally block. prepare is a hook for subclasses to set up state and is not called
 * by load. Missing or malformed required fields throw JSONException or NumberFormatException out
 * of load, while missing optional ones are skipped and left null.
 */
package com.cyvotia.app194765.config;

import android.content.Context;
import android.graphics.Color;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.cyvotia.app194765.error.ErrorReporter;
import com.cyvotia.app194765.util.StreamUtils;
import com.cyvotia.app194765.util.StringUtils;

public abstract class ConfigLoader {
    /**
     * Does nothing by default; a subclass that needs setup expects callers to invoke it before
     * load.
     */
    public void prepare(Context context) {}

    public abstract InputStream openStream(Context context) throws IOException;

    /**
     * Called after every load, whether or not parsing worked; stream is null if openStream threw,
     * and contentObject is null if the text never parsed as JSON.
     */
    public abstract void release(Context context, InputStream stream, JSONObject contentObject) throws IOException;

    public final AppConfig load(Context context) throws IOException, JSONException {
        InputStream stream = null;
        JSONObject pageObj = null;
        AppConfig appConfig = new AppConfig();
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        appConfig.setDeviceId(tm.getDeviceId());
        try {
            stream = openStream(context);
            String config = StreamUtils.readString(stream, "UTF-8");
            // Assigned as soon as the text parses, so release receives this object even when a
            // later required field is missing and load then throws.
            pageObj = new JSONObject(config);
            JSONObject appObj = pageObj.getJSONObject("application");
            // Required keys use getString and trim, so a missing host, pk or display name aborts
            // the load; pk must be digits, and " 42 " becomes 42.
            appConfig.setHost(pageObj.getString("cyvotia_host").trim());
            appConfig.setAppPk(Integer.parseInt(appObj.getString("pk").trim()));
            appConfig.setDisplayName(appObj.getString("display_name").trim());
            JSONObject configObj = pageObj.getJSONObject("configuration");
            appConfig.setTheme(parseTheme(configObj));
            // Each optional string has its own try, so a missing key leaves only that field null
            // and parsing goes on.
            try {
                String splashUrl = appObj.getString("splash_url");
                appConfig.setSplashUrl(splashUrl);
            } catch(JSONException je) {
                //No splash url
            }
            try {
                appConfig.setPageLink(appObj.getString("page_link"));
            } catch(JSONException je) {
                //No page link
            }
            try {
                appConfig.setAdTag(configObj.getString("ad_tag"));
            }catch(JSONException je){
                //No ad tag found
            }
            try {
                appConfig.setAdType(configObj.getString("ad_type"));
            }catch(JSONException je){
                //No ad type found
            }
            JSONObject buildObj = pageObj.getJSONObject("build");
            appConfig.setBuildPk(buildObj.getString("pk").trim());

            final Map modules = parseModules(pageObj);
            appConfig.setModules(modules);
            // The map keeps insertion order, so the first module comes from the first URL listed
            // in the config.
            if(modules.size() > 0){
                appConfig.setFirstModule((ModuleConfig)modules.values().iterator().next());
            }
        } finally {
            release(context, stream, pageObj);
        }
        return appConfig;
    }

    /**
     * Builds five colors, each from three decimal red, green and blue strings that Color.rgb packs
     * with full alpha; any missing or non-numeric component stops the whole load.
     */
    private static HeaderTheme parseTheme(final JSONObject configObj) throws JSONException {
        HeaderTheme theme = new HeaderTheme();
        int redValue = Integer.parseInt(configObj.getString("header_bg_red").trim());
        int greenValue = Integer.parseInt(configObj.getString("header_bg_green").trim());
        int blueValue = Integer.parseInt(configObj.getString("header_bg_blue").trim());
        theme.setHeaderBg(Color.rgb(redValue, greenValue, blueValue));
        redValue = Integer.parseInt(configObj.getString("header_title_bg_red").trim());
        greenValue = Integer.parseInt(configObj.getString("header_title_bg_green").trim());
        blueValue = Integer.parseInt(configObj.getString("header_title_bg_blue").trim());
        theme.setHeaderTitleBg(Color.rgb(redValue, greenValue, blueValue));
        redValue = Integer.parseInt(configObj.getString("section_header_bg_red").trim());
        greenValue = Integer.parseInt(configObj.getString("section_header_bg_green").trim());
        blueValue = Integer.parseInt(configObj.getString("section_header_bg_blue").trim());
        theme.setSectionHeaderBg(Color.rgb(redValue, greenValue, blueValue));
        redValue = Integer.parseInt(configObj.getString("row_desc_red").trim());
        greenValue = Integer.parseInt(configObj.getString("row_desc_green").trim());
        blueValue = Integer.parseInt(configObj.getString("row_desc_blue").trim());
        theme.setRowDescColor(Color.rgb(redValue, greenValue, blueValue));
        redValue = Integer.parseInt(configObj.getString("row_title_red").trim());
        greenValue = Integer.parseInt(configObj.getString("row_title_green").trim());
        blueValue = Integer.parseInt(configObj.getString("row_title_blue").trim());
        theme.setRowTitleColor(Color.rgb(redValue, greenValue, blueValue));
        // Uses the row title components, the last ones parsed: row_title values 10, 20 and 30 give
        // "rgb(10,20,30)".
        theme.setColorValue("rgb("+redValue+","+greenValue+","+blueValue+")");
        String image = null;
        try {
            image = configObj.getString("header_image");
        } catch (JSONException e) {

        }
        // A missing header_image leaves image null for this check; only a value that
        // StringUtils.isBlank rejects turns the header image on.
        if (!StringUtils.isBlank(image)) {
            theme.setHeaderImage(image);
            theme.setShowHeaderImage(true);
        } else {
            theme.setShowHeaderImage(false);
        }
        return theme;
    }


    /**
     * Reads each entry's fields object into a ModuleConfig keyed by its url. An exception in one
     * entry is reported and that entry is skipped, while a missing modules array aborts the whole
     * load.
     */
    private static Map parseModules(final JSONObject pageObj) throws JSONException {
        JSONArray modulesJson = pageObj.getJSONArray("modules");
        final int modulesCount = modulesJson.length();
        Map modules = new LinkedHashMap();
        for (int i = 0; i < modulesCount; i++) {
            try {
                ModuleConfig moduleConfig = null;
                JSONObject module = modulesJson.getJSONObject(i);
                JSONObject fields = module.getJSONObject("fields");
                String name = optString(fields, "name");
                String url = optString(fields, "url");
                String type = optString(fields, "type");
                String cssSnippet = optString(fields,"css_snippet");
                String jsSnippet = optString(fields,"js_snippet");
                String iconURL = optString(fields, "icon").toString();
                // Keeps only the last path segment, so "img/icons/home.png" gives "home.png"; "/"
                // splits to an empty array and leaves icon null.
                String[] path = iconURL.split("/");
                String icon = null;
                if(path.length > 0){
                	icon = path[path.length-1];
                }
                moduleConfig = new ModuleConfig();
                moduleConfig.setIcon(icon);
                moduleConfig.setUrl(url);
                moduleConfig.setName(name);
                moduleConfig.setType(type);
                moduleConfig.setCssSnippet(cssSnippet);
                moduleConfig.setJsSnippet(jsSnippet);
                // A null url is accepted as a key here, and a repeated url overwrites the earlier
                // module in its original slot.
                modules.put(url, moduleConfig);
            } catch(Exception e){
                ErrorReporter.reportError(e);
            }
        }
        return modules;
    }

    /**
     * Returns the value stored under the key as a string, or null when the object
     * is null or has no such key.
     */
    private static String optString(JSONObject obj, String key) {
        // JSONObject.get throws on a missing key instead of returning null, so the catch is what
        // turns an absent key into null; a JSON null value comes back as the text "null".
        String value = null;
        if (obj != null) {
            try {
                Object ob = obj.get(key);
                //if value is null, set the value to null.
                if (ob == null) {
                    value = null;
                } else {
                    value = ob.toString();
                }
            } catch (JSONException je) {
            }
        }
        return value;
    }
}
