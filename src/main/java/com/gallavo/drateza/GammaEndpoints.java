/*
 * Holds a base endpoint and a mobile web string, and builds page URLs by appending fixed path
 * segments, each followed by "/", to the endpoint's URL.
 */
package com.gallavo.drateza;

import retrofit.Endpoint;

/**
 * Wrap version of retrofit's endpoint that provides useful endpoints for the gamma service.
 */
public class GammaEndpoints {
    private static final String FEEDBACK = "mobilefeedback";
    private static final String TERMS = "terms";
    private static final String FAQ = "faq-page";
    private static final String USER = "user";
    private static final String PASSWORD = "password";

    private Endpoint baseUrl;
    private String mobileWeb;

    public GammaEndpoints(Endpoint url, String mobileWeb) {
        baseUrl = url;
        this.mobileWeb = mobileWeb;
    }

    public Endpoint getBaseUrl() {return baseUrl;}

    public String getMobileWeb() {return mobileWeb;}

    public String getHelpDeskFeedbackUrl() {
        return getURLString(FEEDBACK);
    }

    public String getTermsUrl() {
        return getURLString(TERMS);
    }

    public String getForgotPasswordUrl() {
        return getURLString(USER, PASSWORD);
    }

    public String getFaqUrl() { return getURLString(FAQ); }

    /**
     * Adds no separator before the first segment, so the base URL's own trailing slash, if it has
     * one, is the only one there. For base text B, getForgotPasswordUrl gives B + "user/password/"
     * and getFaqUrl gives B + "faq-page/". The URL is read from the Endpoint on every call.
     */
    private String getURLString(String ... paths) {
        StringBuilder url = new StringBuilder(baseUrl.getUrl());
        for (String path : paths) {
            url.append(String.format("%s/", path));
        }
        return url.toString();
    }
}
