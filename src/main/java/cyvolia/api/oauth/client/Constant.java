/*
 * Holds the test and production host prefixes and the loader and search paths that are appended to
 * them to build request URLs.
 */
package cyvolia.api.oauth.client;

class Constant {
    static String OAUTH_HOST_TEST = "https://test.api.its-mo.com/cgi/";

    static String OAUTH_HOST_PRODUCTION = "https://api.its-mo.com/cgi/";

    static String LOADER_URL = "loader.cgi";

    static String SEARCH_URL = "jsapi/";
}
