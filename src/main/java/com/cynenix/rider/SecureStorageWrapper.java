/*
 * Keeps alias-to-string pairs in a java.util.Properties file whose path initialize sets. Every
 * read reloads the file, and every add rewrites the whole file. All three public methods
 * synchronize on the class, so the load and the store inside addKey run with no other call in
 * between.
 */
package com.cynenix.rider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Keeps named Base64 keys in a file of the app's folder under the storage directory given to
 * initialize; getKey gives null for a name never added.
 */
public class SecureStorageWrapper {

    /**
     * Null until initialize runs; until then load returns an empty set, so getKey gives null for
     * every alias.
     */
    private static File keyFile;

    public static synchronized void initialize(String packageName, String storageDirectory) {
        keyFile = new File(new File(storageDirectory, packageName), "secure_keys");
    }

    public static synchronized String getKey(String alias) {
        return load().getProperty(alias);
    }

    public static synchronized boolean addKey(String alias, String base64Key) {
        Properties keys = load();
        keys.setProperty(alias, base64Key);
        // Creates the packageName folder under the storage directory if it is missing, before the
        // file is opened for writing.
        keyFile.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(keyFile)) {
            keys.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static Properties load() {
        Properties keys = new Properties();
        // A missing file gives an empty set. A read error is swallowed, and whatever was read
        // before it is kept.
        if (keyFile != null && keyFile.exists()) {
            try (InputStream in = new FileInputStream(keyFile)) {
                keys.load(in);
            } catch (IOException ignored) {
            }
        }
        return keys;
    }
}
