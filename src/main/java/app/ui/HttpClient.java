/*
 * Wraps one shared OkHttp client with a 10-second connect timeout for blocking GET and form-POST
 * requests that return the body as a string, or null on failure. Cookies pass through
 * SharedCookieJar, which forwards to cookieJar when one is set and otherwise keeps them in the
 * static cookies map keyed by host. Calls block the calling thread.
 */
package app.ui;

import androidx.annotation.NonNull;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpClient
{
  public static OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
  /**
   * Null unless assigned elsewhere; SharedCookieJar checks it on every load and save, so assigning
   * it later redirects cookie handling for the already-built client.
   */
  public static CookieJar cookieJar;
  public static final OkHttpClient client = clientBuilder.cookieJar(new SharedCookieJar())
          .connectTimeout(10, TimeUnit.SECONDS)
          .build();
  public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

  public static boolean cookiesEnabled = true;
  public final static HashMap<String, List<Cookie>> cookies = new HashMap<>();

  public static CookieJar getCookieJar() {
    return cookieJar;
  }
  public static HashMap getCookies() {
    return cookies;
  }

  public static class SharedCookieJar implements CookieJar
  {
    @NonNull
    @Override
    public List<Cookie> loadForRequest(@NonNull HttpUrl url)
    {
      if (getCookieJar() == null)
      {
        List list = (List) HttpClient.getCookies().get(url.host());
        return list == null ? new ArrayList<>() : list;
      }
      return getCookieJar().loadForRequest(url);
    }

    @Override
    public void saveFromResponse(@NonNull HttpUrl url, @NonNull List<Cookie> cookies)
    {
      if (getCookieJar() == null)
      {
        // Each response replaces the whole list stored for the host rather than merging, and
        // lookups match on host alone.
        HttpClient.getCookies().put(url.host(), cookies);
      }
      else
      {
        getCookieJar().saveFromResponse(url, cookies);
      }
    }
  }

  public static String fetchUrl(String url)
  {
    Request request = new Request.Builder()
            .url(url)
            .build();
    return executeForBody(request);
  }

  public static String postForm(String url, Map<String, String> form)
  {
    FormBody.Builder builder = new FormBody.Builder();
    for (String key : form.keySet())
    {
      String value = form.get(key);
      // Entries with null values are left out of the form.
      if (value != null) builder.add(key, value);
    }
    FormBody formBody = builder.build();

    Request request = new Request.Builder()
            .url(url)
            .post(formBody)
            .build();
    return executeForBody(request);
  }

  public static Response execute(Request request)
  {
    try
    {
      return client.newCall(request).execute();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    // A network failure is printed and reported as null, the same value executeForBody gives for a
    // non-success response.
    return null;
  }

  public static String executeForBody(Request request)
  {
    try
    {
      Response response = execute(request);
      if (response != null && response.isSuccessful())
      {
        ResponseBody body = response.body();
        if (body != null) return body.string();
      }
      // Reached for non-success responses or a missing body, so the unread response is closed
      // here.
      if (response != null) response.close();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return null;
  }
}
