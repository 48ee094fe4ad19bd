/* Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo (firebase-config is not served here); see FirebaseRemoteConfig. */
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigInfo {
    /** When the last successful fetch happened, or -1 when none has yet. */
    long getFetchTimeMillis();
}
