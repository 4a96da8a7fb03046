/*
 * Sends one HTTP GET to a session analytics endpoint built from live config; send reads the url
 * that prepareUrl stores, so prepareUrl must run first. When local config turns sessions off or no
 * host is set, the caller is disabled and send reports success without making any request. A 200
 * response counts as success; any other status is logged and send returns false.
 */
package com.cyvotia.app194765.session.api;

import com.cyvotia.app194765.ModuleRegistry;
import com.cyvotia.app194765.config.AppConfig;
import com.cyvotia.app194765.logging.LoggerModule;
import com.cyvotia.app194765.session.Sendable;
import com.cyvotia.app194765.util.Md5HexEncoder;
import com.cyvotia.app194765.util.StringUtils;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.IOException;

public final class SessionApiCaller implements Sendable {

   private String url;
   private boolean enabled = true;
   
   public final void prepareUrl() {
      final AppConfig appConfig = ModuleRegistry.getInstance().getConfigModule().getLiveConfig();
      if(!ModuleRegistry.getInstance().getConfigModule().getLocalConfig().getBoolean("session.enabled") ||
            StringUtils.isNullText(appConfig.getHost())) {
         enabled = false;
         return;
      }

      String udid = appConfig.getDeviceId();
      int appPk = appConfig.getAppPk();
      String buildPk = appConfig.getBuildPk();
      // k is the upper-case MD5 hex of a fixed prefix followed by the device id and the app
      // number, and it is sent as the k parameter.
      String k = Md5HexEncoder.md5Hex("<SESSION_SALT>" + udid + appPk).toUpperCase();
      // The path comes from session.url.root and defaults to /analytics/log_application_download.
      url = appConfig.getHost() + 
         ModuleRegistry.getInstance().getConfigModule().getLocalConfig().getStringOr(
               "session.url.root",
               "/analytics/log_application_download") + 
         "?udid=" + udid + "&app=" + appPk + "&build=" + buildPk + "&k=" + k;
   }
   
   @Override
   public final boolean send() throws IOException {
      if(!enabled) {
         return true;
      }
      
      DefaultHttpClient hc = new DefaultHttpClient();
      LoggerModule.getLogger().info("Calling session api [" + url + "]");
      HttpResponse response = hc.execute(new HttpGet(url));
      Integer responseCode = response.getStatusLine().getStatusCode();
      
      if(responseCode == HttpStatus.SC_OK) {
         return true;
      }
         
      LoggerModule.getLogger().warning("Session api responded with [" + responseCode + "].  Session will be queued");
      
      return false;
   }

}
