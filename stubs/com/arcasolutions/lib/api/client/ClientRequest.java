/*
 * Stand-in for the API client library's request: sends what its Builder was given to API_URL over
 * HTTP (GET, or a form POST), parses the JSON answer into the result class and calls its listener
 * on the main thread. A failure reaches onFail wrapped, with the underlying exception as cause.
 */
package com.arcasolutions.lib.api.client;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.arcasolutions.lib.api.client.constant.OrderBy;
import com.arcasolutions.lib.api.client.constant.Resource;
import com.arcasolutions.lib.api.client.constant.SearchBy;
import com.arcasolutions.lib.api.client.model.Account;
import com.arcasolutions.lib.api.client.model.BaseResult;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class ClientRequest {
    public static String API_URL;
    public static String API_KEY;
    public static String API_USERNAME;
    public static String API_PASSWORD;
    public static String EDIR_LANG;
    public static long ACCOUNT_ID;
    public static Location MY_LOCATION;

    private static final Gson GSON = new Gson();
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Builder mBuilder;
    private RequestListener mListener;
    private OrderBy mOrderBy;
    private AtomicBoolean mPending;

    private ClientRequest(Builder builder) {
        mBuilder = builder;
    }

    public void setRequestListener(RequestListener listener) {
        mListener = listener;
    }

    public void setOrderBy(OrderBy orderBy) {
        mOrderBy = orderBy;
    }

    public void asyncGet() {
        asyncGet(1);
    }

    public void asyncGet(int page) {
        send(false, page);
    }

    public void asyncPost() {
        send(true, 1);
    }

    public void cancel() {
        if (mPending != null) {
            mPending.set(true);
            mPending = null;
            if (mListener != null) mListener.onCancel();
        }
    }

    private void send(final boolean post, int page) {
        final Map<String, String> params = new LinkedHashMap<>(mBuilder.mParams);
        params.put("resource", Resource.of(mBuilder.mResultClass).path());
        params.put("page", String.valueOf(page));
        if (API_KEY != null) params.put("key", API_KEY);
        if (EDIR_LANG != null) params.put("lang", EDIR_LANG);
        if (mOrderBy != null) params.put("orderBy", mOrderBy.name().toLowerCase(Locale.US));
        if (MY_LOCATION != null) {
            params.put("lat", String.valueOf(MY_LOCATION.getLatitude()));
            params.put("lon", String.valueOf(MY_LOCATION.getLongitude()));
        }
        Account account = mBuilder.mAccount;
        params.put("account", String.valueOf(account != null ? account.getId() : ACCOUNT_ID));
        if (account != null && account.getUsername() != null) {
            params.put("username", account.getUsername());
            params.put("password", String.valueOf(account.getPassword()));
        }
        final AtomicBoolean cancelled = new AtomicBoolean();
        mPending = cancelled;
        POOL.execute(() -> {
            BaseResult result = null;
            Throwable error = null;
            try {
                result = GSON.fromJson(exchange(post, encode(params)), mBuilder.mResultClass);
            } catch (Exception e) {
                error = new Exception(e.getMessage(), e);
            }
            final BaseResult answer = result;
            final Throwable failure = error;
            MAIN.post(() -> {
                if (cancelled.get()) return;
                if (mPending == cancelled) mPending = null;
                if (mListener == null) return;
                if (failure != null) mListener.onFail(failure);
                else mListener.onSuccess(answer);
            });
        });
    }

    private static String exchange(boolean post, String query) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(post ? API_URL : API_URL + "?" + query).openConnection();
        c.setConnectTimeout(15000);
        c.setReadTimeout(15000);
        if (post) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(query.getBytes(StandardCharsets.UTF_8));
            }
        }
        if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + c.getResponseCode());
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    public static class Builder {
        private final Class<? extends BaseResult> mResultClass;
        private final Account mAccount;
        private final Map<String, String> mParams = new LinkedHashMap<>();

        public Builder(Class<? extends BaseResult> resultClass) {
            this(resultClass, null, 0);
        }

        public Builder(Class<? extends BaseResult> resultClass, Account account, long id) {
            mResultClass = resultClass;
            mAccount = account;
            if (id != 0) id(id);
        }

        public Builder id(long id) {
            return set("id", id);
        }

        public Builder searchBy(SearchBy searchBy) {
            return set("searchBy", searchBy.name().toLowerCase(Locale.US));
        }

        public Builder categoryId(long categoryId) {
            return set("categoryId", categoryId);
        }

        public Builder keyword(String keyword) {
            return set("keyword", keyword);
        }

        public Builder where(String where) {
            return set("where", where);
        }

        public Builder date(String date) {
            return set("date", date);
        }

        public Builder featured(boolean featured) {
            return set("featured", featured);
        }

        public Builder limit(int limit) {
            return set("limit", limit);
        }

        private Builder set(String key, Object value) {
            mParams.put(key, String.valueOf(value));
            return this;
        }

        public ClientRequest create() {
            return new ClientRequest(this);
        }
    }
}
