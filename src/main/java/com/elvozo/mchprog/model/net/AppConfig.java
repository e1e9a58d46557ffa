package com.elvozo.mchprog.model.net;

import java.io.File;

/**
 * Network settings.
 */
public class AppConfig {

    /**
     * Logs full request and response bodies when set.
     */
    public static final boolean DEBUG = false;

    /**
     * HTTP cache directory. On Android java.io.tmpdir is the app's cache directory.
     */
    public static final String CACHE_DIR = new File(System.getProperty("java.io.tmpdir"), "http-cache").getPath();

    /**
     * The app server (API, upload, WeChat OAuth and update check); ends in "/". Set the system
     * property mchprog.server to aim the app at another server.
     */
    public static final String BASE_URL = System.getProperty("mchprog.server", "http://127.0.0.1:8080/");
}
