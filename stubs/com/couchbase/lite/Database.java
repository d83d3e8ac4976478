// Stand-in for Couchbase Lite 1.4 (its storage is Android native SQLite code that cannot load in a desktop JVM):
// part of a small document store, with only the members that com.gallavo.io.db.DiskProvider calls.
// A database is the folder "<name>.cblite2" in the manager's files directory; its documents (id -> properties) are
// kept as one JSON file there, encrypted with AES/CBC (a random IV before the text) when a key is given. A file
// that can't be read with the key given fails to open with status 401.
package com.couchbase.lite;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Database {
    private static final String DOCUMENTS_FILE = "documents.json";
    private static final String CIPHER = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private final File directory;
    private final byte[] encryptionKey;
    private final Map<String, Map<String, Object>> documents = new TreeMap<>();
    private boolean open;
    private boolean inTransaction;

    Database(File directory, byte[] encryptionKey) {
        this.directory = directory;
        this.encryptionKey = encryptionKey;
    }

    synchronized void open(boolean create) throws CouchbaseLiteException {
        File file = new File(directory, DOCUMENTS_FILE);
        if (file.exists()) {
            try {
                byte[] bytes = Files.readAllBytes(file.toPath());
                JSONObject stored = new JSONObject(new String(crypt(Cipher.DECRYPT_MODE, bytes), StandardCharsets.UTF_8));
                Iterator<String> ids = stored.keys();
                while (ids.hasNext()) {
                    String id = ids.next();
                    documents.put(id, (Map<String, Object>) fromJson(stored.get(id)));
                }
            } catch (IOException e) {
                throw new CouchbaseLiteException("Cannot read database " + directory, e, Status.INTERNAL_SERVER_ERROR);
            } catch (GeneralSecurityException | JSONException e) {
                throw new CouchbaseLiteException("Cannot open database " + directory + " with this key", e, Status.UNAUTHORIZED);
            }
        } else if (!create) {
            throw new CouchbaseLiteException("No database " + directory, Status.NOT_FOUND);
        } else if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new CouchbaseLiteException("Cannot create database " + directory, Status.INTERNAL_SERVER_ERROR);
        }
        open = true;
    }

    public synchronized boolean isOpen() {
        return open;
    }

    /**
     * Always true here, since nothing is held open; Couchbase Lite's close reports false when it
     * cannot close the database.
     */
    public synchronized boolean close() {
        open = false;
        return true;
    }

    public synchronized void delete() throws CouchbaseLiteException {
        close();
        documents.clear();
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        if (directory.exists() && !directory.delete()) {
            throw new CouchbaseLiteException("Cannot delete database " + directory, Status.INTERNAL_SERVER_ERROR);
        }
    }

    /** The document with this id; one that doesn't exist yet is made when its first revision is saved. */
    public Document getDocument(String documentId) {
        // A new Document on each call in this stub, whereas Couchbase Lite hands back its cached
        // instance for an id, so two calls with the same id give objects that are not identical
        // here.
        return new Document(this, documentId);
    }

    /** The document with this id, or null if none is saved under it. */
    public synchronized Document getExistingDocument(String documentId) {
        return documents.containsKey(documentId) ? new Document(this, documentId) : null;
    }

    public Query createAllDocumentsQuery() {
        return new Query(this);
    }

    /** Runs the task; its changes are written when it returns true, and undone when it returns false or throws. */
    public synchronized boolean runInTransaction(TransactionalTask task) {
        Map<String, Map<String, Object>> before = new TreeMap<>(documents);
        boolean committed = false;
        inTransaction = true;
        try {
            committed = task.run();
            if (committed) {
                inTransaction = false;
                write();
            }
        } catch (CouchbaseLiteException e) {
            committed = false;
        } finally {
            inTransaction = false;
            if (!committed) {
                documents.clear();
                documents.putAll(before);
            }
        }
        return committed;
    }

    synchronized List<QueryRow> allDocumentRows() {
        List<QueryRow> rows = new ArrayList<>();
        for (String id : documents.keySet()) {
            rows.add(new QueryRow(new Document(this, id)));
        }
        return rows;
    }

    synchronized Map<String, Object> getProperties(String documentId) {
        return documents.get(documentId);
    }

    synchronized void putProperties(String documentId, Map<String, Object> properties) throws CouchbaseLiteException {
        Map<String, Object> previous = documents.put(documentId, properties);
        try {
            write();
        } catch (CouchbaseLiteException e) {
            if (previous == null) {
                documents.remove(documentId);
            } else {
                documents.put(documentId, previous);
            }
            throw e;
        }
    }

    synchronized boolean removeProperties(String documentId) throws CouchbaseLiteException {
        Map<String, Object> previous = documents.remove(documentId);
        if (previous == null) {
            return false;
        }
        try {
            write();
        } catch (CouchbaseLiteException e) {
            documents.put(documentId, previous);
            throw e;
        }
        return true;
    }

    /**
     * Every save rewrites the whole JSON file through a temporary file and a move; there is no
     * revision history as in Couchbase Lite.
     */
    private void write() throws CouchbaseLiteException {
        if (!open) {
            throw new CouchbaseLiteException("Database " + directory + " is not open", Status.INTERNAL_SERVER_ERROR);
        }
        if (inTransaction) {
            return;
        }
        try {
            JSONObject stored = new JSONObject();
            for (Map.Entry<String, Map<String, Object>> document : documents.entrySet()) {
                stored.put(document.getKey(), new JSONObject(document.getValue()));
            }
            File temp = new File(directory, DOCUMENTS_FILE + ".tmp");
            Files.write(temp.toPath(), crypt(Cipher.ENCRYPT_MODE, stored.toString().getBytes(StandardCharsets.UTF_8)));
            Files.move(temp.toPath(), new File(directory, DOCUMENTS_FILE).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException | JSONException | GeneralSecurityException e) {
            throw new CouchbaseLiteException("Cannot write database " + directory, e, Status.INTERNAL_SERVER_ERROR);
        }
    }

    private byte[] crypt(int mode, byte[] bytes) throws GeneralSecurityException {
        if (encryptionKey == null) {
            return bytes;
        }
        Cipher cipher = Cipher.getInstance(CIPHER);
        SecretKeySpec key = new SecretKeySpec(encryptionKey, "AES");
        if (mode == Cipher.ENCRYPT_MODE) {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            cipher.init(mode, key, new IvParameterSpec(iv));
            byte[] cipherText = cipher.doFinal(bytes);
            byte[] out = Arrays.copyOf(iv, IV_LENGTH + cipherText.length);
            System.arraycopy(cipherText, 0, out, IV_LENGTH, cipherText.length);
            return out;
        }
        if (bytes.length < IV_LENGTH) {
            throw new GeneralSecurityException("Database file too short");
        }
        cipher.init(mode, key, new IvParameterSpec(bytes, 0, IV_LENGTH));
        return cipher.doFinal(bytes, IV_LENGTH, bytes.length - IV_LENGTH);
    }

    // JSON back to maps and lists; numbers come back as Integer, Long or Double as org.json reads them.
    private static Object fromJson(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, fromJson(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
