/*
 * Network timeout lengths in seconds; the shared client uses the long one for reads.
 */
package app.network;

public class ApiConstants {

    //短超时时间
    public static final int TIMEOUT_SECONDS_SHORT = 20;
    //长超时时间
    public static final int TIMEOUT_SECONDS_LONG = 30;

}
