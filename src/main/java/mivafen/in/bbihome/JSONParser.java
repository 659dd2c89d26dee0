/*
 * Sends one request per call with a fresh HTTP client and parses the reply body as a JSONObject. A
 * method of "POST" sends the parameters as a UTF-8 form body; any other string sends a GET with
 * them appended to the URL as a query. Each failure is logged with the URL before null is
 * returned.
 */
package mivafen.in.bbihome;

import android.util.Log;

import org.json.JSONObject;

import java.util.List;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.config.RequestConfig;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.client.utils.URLEncodedUtils;
import cz.msebera.android.httpclient.impl.client.CloseableHttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClientBuilder;
import cz.msebera.android.httpclient.util.EntityUtils;

public class JSONParser {
    /**
     * Milliseconds, used for both the connect and the socket timeout, so a stalled server is given
     * up on after about 15 seconds in either phase.
     */
    private static final int TIMEOUT = 15000;

    // Returns the reply parsed as JSON, or null on any failure (network, status, not JSON).
    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        try {
            HttpUriRequest request;
            if ("POST".equals(method)) {
                HttpPost post = new HttpPost(url);
                post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                request = post;
            } else {
                String query = URLEncodedUtils.format(params, "UTF-8");
                // An empty parameter list leaves the URL untouched; otherwise the query joins with
                // "&" when the URL already has a "?", e.g. "a?x=1" plus "y=2" gives "a?x=1&y=2".
                request = new HttpGet(query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query);
            }
            RequestConfig config = RequestConfig.custom().setConnectTimeout(TIMEOUT)
                    .setSocketTimeout(TIMEOUT).build();
            CloseableHttpClient client = HttpClientBuilder.create()
                    .setDefaultRequestConfig(config).build();
            try {
                HttpResponse response = client.execute(request);
                String body = EntityUtils.toString(response.getEntity(), "UTF-8");
                // Only exactly 200 is accepted; other 2xx codes such as 201 also end in null.
                if (response.getStatusLine().getStatusCode() != 200) {
                    Log.e("JSONParser", url + " " + response.getStatusLine());
                    return null;
                }
                return new JSONObject(body);
            } finally {
                // Runs on every path, including the early null return and JSON parse errors,
                // because this finally completes before the outer catch sees the exception.
                client.close();
            }
        } catch (Exception e) {
            Log.e("JSONParser", url + " " + e);
            return null;
        }
    }
}
