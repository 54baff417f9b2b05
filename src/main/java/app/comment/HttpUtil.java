/*
 * postForm sends a form-encoded POST and returns the response body as one string. requestAsync
 * runs postForm on a new thread and passes the result to an optional callback. Failures are
 * printed and produce an empty or partial result rather than being thrown.
 */
package app.comment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpUtil {

    /**
     * The callback runs on the worker thread, not the caller's thread, so UI work inside it must
     * be posted to the main thread.
     */
    public static void requestAsync(final String url, final String parameter, final RequestCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = postForm(url, parameter);

                    if (callback != null) {
                        callback.onRequestComplete(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static String postForm(String url, String param) {
        PrintWriter out = null;
        BufferedReader in = null;
        // Lines are joined without separators, so a body "a\nb" comes back as "ab". Any exception
        // leaves whatever was read so far, often the empty string.
        String result = "";
        try {
            URL realUrl = new URL(url);

            HttpURLConnection conn = (HttpURLConnection) realUrl
                    .openConnection();
            // 设置通用的请求属性
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestMethod("POST");


            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("charset", "utf-8");

            conn.setUseCaches(false);
            // 发送POST请求必须设置如下两行
            conn.setDoOutput(true);
            conn.setDoInput(true);
            // Both timeouts are 5000 ms, so a server that does not respond fails after about 5 s
            // per phase.
            conn.setReadTimeout(5000);
            conn.setConnectTimeout(5000);

            // A null or blank parameter writes no body at all, though the method stays POST.
            if (param != null && !param.trim().equals("")) {
                // 获取URLConnection对象对应的输出流
                out = new PrintWriter(conn.getOutputStream());
                // 发送请求参数
                out.print(param);

                // flush输出流的缓冲
                out.flush();
            }
            // 定义BufferedReader输入流来读取URL的响应
            in = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 使用finally块来关闭输出流、输入流
        finally {
            // Streams are closed here even after a failure; a close error is printed and the
            // result is still returned.
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    public interface RequestCallback {
        void onRequestComplete(String content);
    }
}
