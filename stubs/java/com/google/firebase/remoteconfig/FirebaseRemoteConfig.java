/*
 * Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig: firebase-config is served by
 * no registry here. It keeps fetched and activated values and answers getBoolean,
 * getString and getLong from the activated ones, as the real one does (the app sets no defaults). A fetch
 * posts the Remote Config REST fetch request for the default FirebaseApp's project and reads the
 * "entries" of the answer; the host is the system property firebase.remoteconfig.url (tests point
 * it at the replacement server), else Google's Remote Config host. The minimum fetch interval and
 * fetch timeout of the settings apply.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * Fetched and activated values and the last fetch time live only in this object's memory, so each
 * run starts with nothing activated and no fetch time, unlike the Firebase SDK, which keeps them
 * on the device across restarts.
 */
public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;

    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);
    private static final Map<String, FirebaseRemoteConfig> INSTANCES = new HashMap<>();

    private final FirebaseApp app;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "FirebaseRemoteConfig");
        thread.setDaemon(true);
        return thread;
    });
    private volatile Map<String, String> fetched;
    private volatile Map<String, String> activated = Collections.emptyMap();
    private volatile FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private volatile long fetchTimeMillis = -1L;

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        // Values fetched from one Remote Config host are not another host's: one instance per app and host.
        String key = app.getName() + " " + System.getProperty("firebase.remoteconfig.url", "");
        FirebaseRemoteConfig instance = INSTANCES.get(key);
        if (instance == null) {
            instance = new FirebaseRemoteConfig(app);
            INSTANCES.put(key, instance);
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Fetches (unless the last fetch is younger than the minimum interval), then activates; true when values changed. */
    public Task<Boolean> fetchAndActivate() {
        final TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        executor.execute(() -> {
            try {
                fetchNow();
                source.setResult(activateNow());
            } catch (Exception e) {
                // A failure such as a non-200 answer or malformed JSON fails the task with the
                // exception as thrown, often an IOException here, where the Firebase SDK fails it
                // with a FirebaseRemoteConfigException subclass.
                source.setException(e);
            }
        });
        return source.getTask();
    }

    private synchronized boolean activateNow() {
        Map<String, String> values = fetched;
        if (values == null || values.equals(activated)) {
            return false;
        }
        activated = values;
        return true;
    }

    private void fetchNow() throws IOException {
        long intervalMillis = settings.getMinimumFetchIntervalInSeconds() * 1000L;
        if (fetchTimeMillis >= 0 && System.currentTimeMillis() - fetchTimeMillis < intervalMillis) {
            return;
        }
        FirebaseOptions options = app.getOptions();
        String host = System.getProperty("firebase.remoteconfig.url", "https://firebaseremoteconfig.googleapis.com");
        String project = options.getGcmSenderId() != null ? options.getGcmSenderId() : options.getProjectId();
        URL url = new URL(host.replaceAll("/+$", "") + "/v1/projects/" + project + "/namespaces/firebase:fetch");
        int timeout = (int) (settings.getFetchTimeoutInSeconds() * 1000L);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("X-Goog-Api-Key", options.getApiKey());
            // The body carries only these four fields and no Firebase installation id or auth
            // token, both of which the Firebase SDK's fetch request sends.
            JSONObject body = new JSONObject()
                    .put("appId", options.getApplicationId())
                    .put("packageName", app.getApplicationContext().getPackageName())
                    .put("languageCode", Locale.getDefault().toLanguageTag())
                    .put("platformVersion", String.valueOf(android.os.Build.VERSION.SDK_INT));
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("Remote Config fetch failed with HTTP " + code);
            }
            JSONObject answer = new JSONObject(read(connection.getInputStream()));
            Map<String, String> values = new HashMap<>();
            JSONObject entries = answer.optJSONObject("entries");
            if (entries != null) {
                for (Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    values.put(key, entries.getString(key));
                }
            }
            fetched = "NO_CHANGE".equals(answer.optString("state")) && fetched != null ? fetched : values;
            fetchTimeMillis = System.currentTimeMillis();
        } catch (org.json.JSONException e) {
            throw new IOException("Remote Config answer is not valid JSON", e);
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private String value(String key) {
        return activated.get(key);
    }

    public String getString(String key) {
        String value = value(key);
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }

    public boolean getBoolean(String key) {
        String value = value(key);
        if (value != null && TRUE.matcher(value).matches()) {
            return true;
        }
        if (value != null && FALSE.matcher(value).matches()) {
            return false;
        }
        return DEFAULT_VALUE_FOR_BOOLEAN;
    }

    public long getLong(String key) {
        String value = value(key);
        if (value != null) {
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException ignored) {
                // not a number: the default below, as the real one logs and falls back
            }
        }
        return DEFAULT_VALUE_FOR_LONG;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        final long time = fetchTimeMillis;
        return () -> time;
    }
}
