// Stand-in for Firebase Remote Config, which is a remote service not rebuilt here. Nothing is ever
// fetched from a server, so every key answers the default value for a boolean, false.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key) {
        return false;
    }
}
