/*
 * Holds the app settings that ConfigLoader.load reads from the JSON config: header theme, module
 * list, names and ids, host, ad settings and links. Setters are protected, so values are filled in
 * by code in this package or its subclasses, and callers read them through the public getters.
 * Every field except buildPk and appPk stays null until the loader sets it. Optional ones such as
 * splash URL, page link and the ad fields stay null when the config lacks them.
 */
package com.cyvotia.app194765.config;

import java.util.Map;

public final class AppConfig {
    private HeaderTheme theme;
    /**
     * Module configs keyed by module URL, in the order the config lists them; a later module with
     * a repeated URL replaces the earlier value but keeps its position.
     */
    private Map modules;
    /**
     * First value of modules, or null when the config lists none; the loader sets it right after
     * modules.
     */
    private ModuleConfig firstModule;
    private String displayName;
    private int appPk;
    /**
     * Starts empty rather than null, so getBuildPk never returns null, even on an AppConfig the
     * loader has not filled.
     */
    private String buildPk = "";
    /**
     * Read from the telephony service before the config stream is opened.
     */
    private String deviceId;
    private String host;
    private String adType;
    private String adTag;
    private String splashUrl;
    private String pageLink;

    public final HeaderTheme getTheme() {
        return this.theme;
    }

    protected final void setTheme(HeaderTheme theme) {
        this.theme = theme;
    }

    public final ModuleConfig getFirstModule() {
        return this.firstModule;
    }

    protected final void setFirstModule(ModuleConfig firstModule) {
        this.firstModule = firstModule;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    protected final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public final int getAppPk() {
        return this.appPk;
    }

    protected final void setAppPk(int appPk) {
        this.appPk = appPk;
    }

    public final String getBuildPk() {
        return this.buildPk;
    }

    protected final void setBuildPk(String buildPk) {
        this.buildPk = buildPk;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    protected final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final String getHost(){return this.host;}

    protected final void setHost(String host) {this.host = host;}

    public final String getAdType() {
        return this.adType;
    }

    protected final void setAdType(String adType) {
        this.adType = adType;
    }

    public final String getAdTag() {
        return this.adTag;
    }

    protected final void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    public final Map getModules() {
        return modules;
    }

    protected final void setModules(Map modules) {
        this.modules = modules;
    }

    public final String getSplashUrl() {
        return splashUrl;
    }

    protected final void setSplashUrl(String splashUrl) {
        this.splashUrl = splashUrl;
    }

    /**
     * The app's web page, named when an article is shared. Null when the config has none.
     */
    public final String getPageLink() {
        return pageLink;
    }

    protected final void setPageLink(String pageLink) {
        this.pageLink = pageLink;
    }
}
