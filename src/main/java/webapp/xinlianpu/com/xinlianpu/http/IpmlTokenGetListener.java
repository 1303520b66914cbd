/*
 * Callback that supplies a token string; HttpUtils accepts one through setTokenListener.
 */
package webapp.xinlianpu.com.xinlianpu.http;

public interface IpmlTokenGetListener {
    public String getToken();
}
