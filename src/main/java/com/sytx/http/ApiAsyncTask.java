/*
 * A single-use background request. The constructor captures the URL, a flat name/value list, the
 * model class and the listener. doInBackground builds and posts the form and maps the JSON answer
 * onto a fresh model, recording the HTTP status in a field. onPostExecute then reads that result
 * and status to pick onSuccess or onError.
 */
package com.sytx.http;

import android.os.AsyncTask;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts a form to the fusion server off the main thread and parses its JSON answer into the model:
 * each field of the model takes the JSON value of the same name. The listener hears on the main
 * thread: onSuccess with the model, or onError with the HTTP status (-1 when there is no answer).
 */
public class ApiAsyncTask extends AsyncTask<Void, Void, Object> {
    private final String url;
    /**
     * Alternates name, value, name, value; an odd length throws on the last pair, which the catch
     * turns into onError(-1).
     */
    private final String[] params;
    private final Class<?> model;
    private final ApiRequestListener listener;
    /**
     * Stays -1 when the failure comes before any answer, such as a refused connection; otherwise
     * it holds the real response code.
     */
    private int status = -1;

    public ApiAsyncTask(String url, String[] params, Class<?> model, ApiRequestListener listener) {
        this.url = url;
        this.params = params;
        this.model = model;
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Void... voids) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                // The first pair gets no ampersand; only values are URL-encoded and a null value
                // is sent empty, e.g. "appid","1001","json",null gives appid=1001&json=.
                form.append(i == 0 ? "" : "&").append(params[i]).append('=')
                        .append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            // Any status other than 200 returns null, so the listener gets that code through
            // onError.
            status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                // InputStream.read returns -1 at end of stream, which ends the loop.
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            // The model needs a no-argument constructor; its fields are then set by reflection
            // even when private.
            Object result = model.getDeclaredConstructor().newInstance();
            for (Field field : model.getDeclaredFields()) {
                if (json.has(field.getName())) {
                    field.setAccessible(true);
                    // Only boolean or Boolean fields are read with getBoolean; every other field
                    // gets getString. JSON keys with no matching field are ignored, and missing
                    // keys leave the field at its default.
                    boolean flag = field.getType() == boolean.class || field.getType() == Boolean.class;
                    field.set(result, flag ? (Object) json.getBoolean(field.getName()) : json.getString(field.getName()));
                }
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // null is the single failure signal from doInBackground.
        if (result == null) {
            listener.onError(status);
        } else {
            listener.onSuccess(result);
        }
    }
}
