package util;

/**
 * Addresses of the web services the app reads.
 */
public class Constant {

    /**
     * Base URL of the blog web API: a user's profile and blogs are at
     * USER_PROFILE + user id + "?pageNumber=N". Served on this machine by stubs/blogapi/BlogApiServer.
     */
    public static final String USER_PROFILE = "http://localhost:8089/api/userprofile/";
}
