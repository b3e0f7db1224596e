/*
 * Sends one form-encoded POST and returns the whole response body as a UTF-8 string, or null when
 * any I/O step fails. The health.server system property can redirect the host, so the fixed URLs
 * in callers can reach another server without changes.
 */
package com.fenvoza.android.utilty;

import android.content.Context;

import com.fenvoza.framework.collection.Mapx;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class NetworkUtil {

	/**
	 * 以表单(UTF-8)方式 POST params 到 url，返回响应内容；请求失败时返回 null。
	 * 设置了系统属性 health.server (如 http://127.0.0.1:8080) 时，用它替换 url 的协议、主机和端口；
	 * 路径开头的 "//" 合为一个 "/"，如同服务器读它那样。
	 */
	public static String getContent(Context ctx, String url, Mapx<String, String> params) {
		String server = System.getProperty("health.server");
		if (server != null) {
			int hostStart = url.indexOf("://") + 3;
			int pathStart = url.indexOf('/', hostStart);
			url = server + (pathStart < 0 ? "" : url.substring(pathStart).replaceFirst("^/+", "/"));
		}
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			// Mapx is a HashMap, so the pairs go out in no set order; keys and values are
			// percent-encoded as UTF-8 and joined with '&'.
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// HttpURLConnection throws here for an error status such as 404 or 500, so those also
			// end in the catch with a null result.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			return bytes.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			// Callers must treat null as a failed request; an empty string is a real empty
			// response.
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
