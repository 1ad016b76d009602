/*
 * Key strings for key-value extras, kept as compile-time constants so that writer and reader share
 * one spelling. A value stored under one key is found only by the exact same text.
 */
package app.web.bridge;

import org.jetbrains.annotations.NotNull;

public final class BundleKeys {

    @NotNull
    public static final String URL = "url";
    @NotNull
    public static final String STYLE = "style";
    @NotNull
    public static final String TITLE = "title";
    @NotNull
    public static final String MESSAGE = "message";
    @NotNull
    public static final String TOKEN = "token";
    @NotNull
    public static final String AUTH_POLICY = "authPolicy";
    @NotNull
    public static final String CREDENTIAL = "credential";
    @NotNull
    public static final String STATUS = "status";
    @NotNull
    public static final String NAME = "name";
    @NotNull
    public static final String PARAMS = "params";
    @NotNull
    public static final String CONTENT_ID = "contentId";


    /**
     * Shared instance of this stateless holder, which callers never need in order to reach the
     * static keys.
     */
    @NotNull
    public static final BundleKeys INSTANCE = new BundleKeys();
}
