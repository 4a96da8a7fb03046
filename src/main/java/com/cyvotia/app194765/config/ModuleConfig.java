/*
 * Holds one module parsed by ConfigLoader.parseModules: display name, url, type, icon, and CSS and
 * JavaScript snippets, any of which may be null.
 */
package com.cyvotia.app194765.config;

public final class ModuleConfig {
    private String name;

    /**
     * Only the last path segment of the configured icon URL, such as "home.png".
     */
    private String icon;

    /**
     * Also this module's key in AppConfig's module map.
     */
    private String url;

    private String type;

    private String cssSnippet;

    private String jsSnippet;

    public final String getName() {
        return this.name;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getCssSnippet() {
        return cssSnippet;
    }

    public final void setCssSnippet(String cssSnippet) {
        this.cssSnippet = cssSnippet;
    }

    public final String getJsSnippet() {
        return jsSnippet;
    }

    public final void setJsSnippet(String jsSnippet) {
        this.jsSnippet = jsSnippet;
    }
}
