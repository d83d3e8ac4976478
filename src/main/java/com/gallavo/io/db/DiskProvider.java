/*
 * Keeps records of type T as documents in an encrypted Couchbase Lite database, turning each
 * record into a property map and back through the three abstract methods. initialize must run
 * before any other call: it loads or creates an AES key, may move records out of a store that
 * existed before the key did, and opens the database with that key. Each read or write first
 * checks that the shared database field is open; writes serialize on writeLock. initialize and
 * _finalize share refCount so that only the first initialize opens the connection and the matching
 * last _finalize closes it.
 */
package com.gallavo.io.db;

import android.content.Context;
import android.util.Base64;

import com.couchbase.lite.CouchbaseLiteException;
import com.couchbase.lite.Database;
import com.couchbase.lite.DatabaseOptions;
import com.couchbase.lite.Document;
import com.couchbase.lite.Manager;
import com.couchbase.lite.QueryEnumerator;
import com.couchbase.lite.TransactionalTask;
import com.couchbase.lite.UnsavedRevision;
import com.couchbase.lite.android.AndroidContext;
import com.cynenix.rider.SecureStorageWrapper;
import com.gallavo.io.db.exceptions.DocumentAlreadyExistedException;
import com.gallavo.io.db.exceptions.DocumentNotFoundException;
import com.gallavo.rider.exceptions.DatabaseNotEstablishedException;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import rx.Observable;

import timber.log.Timber;

/**
 * Creates, updates, and deletes JSON records from local disk via the CouchbaseLite framework.
 * Can be used to store any model which can be translated to a Map<String, Object>.
 */
public abstract class DiskProvider<T> implements IDiskProvider<T> {
    /**
     * Name under which the Base64 form of the AES key is kept in SecureStorageWrapper; it is
     * separate from databaseName, which names the database file itself.
     */
    private static String DB_NAME = "a9lkMEc7kw-2!yDAS";

    // Int used in order to avoid double initialization
    private AtomicInteger refCount = new AtomicInteger(0);
    /**
     * Guards initialization and the connection check, so validateDatabaseConnected waits while an
     * initialize is in progress.
     */
    private final Object lock = new Object();
    /**
     * Serializes writes (insert, update, delete, batch upsert) so an existence check and the write
     * that follows it are not interleaved with another writer.
     */
    private final Object writeLock = new Object();
    /**
     * Filled by initSecretKey and then reused, in raw encoded form, both to register with the
     * Manager and to open the database.
     */
    private SecretKey secretKey = null;
    private final String databaseName;
    protected Database database;

    public DiskProvider(String databaseName) {
        this.databaseName = databaseName;
    }

    public void initialize(Context context) {
        synchronized (lock) {
            int ref = refCount.incrementAndGet();
            Timber.d("Initialized '%s' - refCount: '%d'", DiskProvider.this.getClass().getSimpleName(), ref);
            if (ref == 1) {
                Timber.d("Initialized new database connection for '%s'", DiskProvider.this.getClass().getSimpleName());

                Manager manager = null;

                try {
                    manager = new Manager(new AndroidContext(context), Manager.DEFAULT_OPTIONS);
                } catch (Exception e) {
                    Timber.w("Error getting database", e);
                }

                // initSecretKey returns true only when it has just generated and stored a new key.
                // Any store already on disk is then treated as one written without this key, so
                // its records are read out and moved into the encrypted database.
                migrateOpenDatabase(manager, initSecretKey());
                if (database == null || !database.isOpen()) {
                    // A failed open must not count as a connection; otherwise later initialize
                    // calls would find ref above 1 and never try to open again.
                    refCount.decrementAndGet();
                }
            } else {
                Timber.d("Did not initialize new connection to '%s' due to ongoing connections", DiskProvider.this.getClass().getSimpleName());
            }
        }
    }

    private void migrateOpenDatabase(Manager manager, boolean migrate) {
        List<T> toMigrate = null;

        // Records must be read before the key is registered and the database is opened, because
        // checkForMigrationData deletes the old store and the open that follows creates a new one.
        if(migrate) {
            Timber.d("checking existing data");
            toMigrate = checkForMigrationData(manager);
        }

        manager.registerEncryptionKey(secretKey.getEncoded(), databaseName);

        DatabaseOptions options = new DatabaseOptions();
        options.setCreate(true);
        options.setEncryptionKey(secretKey.getEncoded());
        try {
            database = manager.openDatabase(databaseName, options);
        } catch (CouchbaseLiteException e) {
            Timber.e(e, "initialize - error opening db");
            // Status codes 400, 401 or 490 while not already migrating lead to one retry with
            // migration forced, which reads and deletes the old store before opening again. The
            // recursion stops there, because the retry runs with migrate true and so cannot retry
            // again.
            if((e.getCBLStatus().getCode() == 400 || e.getCBLStatus().getCode() == 401 || e.getCBLStatus().getCode() == 490) && !migrate) {
                migrateOpenDatabase(manager, true);
            }
            return;
        }

        if(migrate && toMigrate != null) {
            Timber.d("migrating data: " + toMigrate);

            // Observable.create runs its body when subscribed, here on the calling thread, so the
            // records are written before initialize returns. upsertAll's connection check takes
            // lock again, which works because Java monitors are reentrant. Example: two records
            // read from the old store are written in one transaction, and the emitted list holds
            // both.
            upsertAll(toMigrate).first()
                    .subscribe(
                            success -> Timber.d("upsert: " + success),
                            error -> Timber.d(error, error.getMessage()));
        } else {
            Timber.d("no data to migrate");
        }
    }

    /**
     * Points the shared database field at the existing store so readAllDocuments can read it. It
     * then closes and deletes that store. The finally block always resets database to null, so the
     * encrypted open that follows starts clean. Returns null if no store exists or reading fails.
     */
    private List<T> checkForMigrationData(Manager manager) {
        List<T> migrateData = null;
            try {
                // This second Manager opens the store without any encryption key, which is how a
                // store written before the key existed can still be read.
                database = new Manager(manager.getContext(), Manager.DEFAULT_OPTIONS).getDatabase(databaseName);
                if (database != null) {
                    migrateData = readAllDocuments();
                    database.close();
                    database.delete();
                }
            } catch(CouchbaseLiteException e) {
                Timber.e(e, "initialize error migrating db " + databaseName);
            } catch(Exception e) {
                Timber.e(e, "initialize io error migrating db " + databaseName);
            } finally{
                database = null;
            }
        return migrateData;
    }

    boolean initSecretKey() {
        String base64Key = SecureStorageWrapper.getKey(DB_NAME);
        // A stored key that is missing or empty falls through to generating a new one.
        if (base64Key != null && base64Key.compareTo("") != 0) {
            byte[] decodedKey = Base64.decode(base64Key, 0);
            secretKey = new SecretKeySpec(decodedKey, 0, decodedKey.length, "AES");
        }

        if (secretKey == null) {
            try {
                // Generates a 256-bit AES key. The value returned by addKey becomes the migrate
                // flag, so a failed store of the key means no migration is attempted.
                KeyGenerator KeyGen = KeyGenerator.getInstance("AES");
                KeyGen.init(256);
                secretKey = KeyGen.generateKey();
                byte[] bytes = secretKey.getEncoded();
                return SecureStorageWrapper.addKey(DB_NAME, Base64.encodeToString(bytes, 0));
            } catch (NoSuchAlgorithmException e) {
                Timber.e(e, "DataModule - error initializing db");
            }
        }

        // Reached when an existing key was loaded, or when key generation threw; both cases skip
        // migration.
        return false;
    }

    public Observable<List<T>> list() {
        Timber.v("list()");
        validateDatabaseConnected();
        // The query runs right away, at call time; Observable.just only replays the finished list
        // to each subscriber.
        return Observable.just(internalList());
    }

    private List<T> internalList() {
        try {
            return readAllDocuments();
        } catch (CouchbaseLiteException ex) {
            Timber.w("Failed to get all documents", ex);
        }
        // A query failure is logged and becomes an empty list rather than an error emission.
        return new ArrayList<>();
    }

    private List<T> readAllDocuments() throws CouchbaseLiteException {
        List<T> list = new ArrayList<>();
        // Walks every row of the all-documents query and turns each row's user properties into a
        // T. Reading a row's document does not set the database field, so checkForMigrationData
        // can use this while pointing database at the old store.
        QueryEnumerator allDocsQuery = database.createAllDocumentsQuery().run();
        while (allDocsQuery.hasNext()) {
            list.add(fromProperties(allDocsQuery.next().getDocument().getUserProperties()));
        }
        return list;
    }

    public Observable<T> get(String id) {
        Timber.v("get(%s)", id);
        try {
            // DocumentNotFoundException becomes an error emission, but
            // DatabaseNotEstablishedException from the connection check is thrown directly to the
            // caller.
            return Observable.just(deserializeRecord(id));
        } catch (DocumentNotFoundException ex) {
            return Observable.error(ex);
        }
    }

    private T deserializeRecord(Document doc) {
        Map<String, Object> props = doc.getCurrentRevision().getUserProperties();
        return fromProperties(props);
    }

    private T deserializeRecord(String id) throws DocumentNotFoundException {
        validateDatabaseConnected();
        Document doc;
        doc = database.getExistingDocument(id);
        if (doc == null) {
            throw new DocumentNotFoundException(id);
        }
        return deserializeRecord(doc);
    }

    public Observable<T> upsert(T data) {
        Timber.v("upsert(%s)", data.toString());
        validateDatabaseConnected();
        // The existence check happens outside writeLock; update and insert each take the lock
        // themselves.
        if (_exists(getId(data))) {
            return update(data);
        }
        return insert(data);
    }

    /**
     * All writes run in one Couchbase transaction under writeLock. Returning false from run()
     * rolls back the batch, and the first failing object stops the loop. The subscriber then
     * receives onError with that failure instead of onNext and onCompleted.
     */
    public Observable<List<T>> upsertAll(final Collection<T> objects) {
        Timber.v("upsertAll()");
        validateDatabaseConnected();
        // Created once per upsertAll call and filled inside the transaction, in the same order as
        // the input collection.
        final List<T> updatedObjects = new ArrayList();
        return Observable.create( subscriber -> {
            synchronized (writeLock) {
                // runInTransaction commits only if run() returns true. All writes in the batch
                // therefore land together or not at all.
                database.runInTransaction(new TransactionalTask() {
                    @Override
                    public boolean run() {
                        Exception failure = null;
                        for (T object : objects) {
                            String id = getId(object);
                            if (_exists(id)) {
                                try {
                                    T updatedObj = _update(object);
                                    updatedObjects.add(updatedObj);
                                } catch (DocumentNotFoundException ex) {
                                    Timber.w(ex, "Document not found while trying to update during a batch upsert");
                                    failure = ex;
                                    break;
                                } catch (CouchbaseLiteException ex) {
                                    Timber.w(ex, "Couchebase exception while trying to batch upsert");
                                    failure = ex;
                                    break;
                                }
                            } else {
                                try {
                                    T insertedObj = _insert(object);
                                    updatedObjects.add(insertedObj);
                                } catch (CouchbaseLiteException ex) {
                                    Timber.w(ex, "CouchebaseLiteException while inserting during a batch upsert");
                                    failure = ex;
                                    break;
                                }
                            }
                        }
                        // The subscriber is notified inside run(), before the transaction commits
                        // or rolls back.
                        if (failure == null) {
                            subscriber.onNext(updatedObjects);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(failure);
                        }
                        return failure == null;
                    }
                });
            }
        });
    }

    public Observable<Boolean> exists(T data) {
        Timber.v("exists(%s)", data);
        validateDatabaseConnected();
        String id = getId(data);
        return exists(id);
    }

    public Observable<Boolean> exists(String id) {
        Boolean exists;
        try {
            // _exists runs the connection check, so a closed database reaches the caller as an
            // error emission instead of a thrown exception.
            exists = _exists(id);
            return Observable.just(exists);
        } catch (DatabaseNotEstablishedException ex) {
            return Observable.error(ex);
        }
    }

    /**
     * Tests presence by reading and deserializing the whole record; only DocumentNotFoundException
     * counts as absent.
     */
    private Boolean _exists(String id) {
        Timber.v("exists(%s)", id);
        try {
            deserializeRecord(id);
        } catch (DocumentNotFoundException ex) {
            return false;
        }
        return true;
    }

    public Observable<Boolean> current(T data) {
        Timber.v("current(%s)", data.toString());
        String id = getId(data);

        try {
            Document doc = getDocument(id);
            Map<String, Object> props = doc.getCurrentRevision().getUserProperties();
            Map<String, Object> newProps = toProperties(data);
            // Compares the full map from toProperties with the stored user properties. Because
            // _update merges maps, a stored key that data no longer produces makes this false.
            // Example: stored {a:1,b:2} against new {b:2} gives false.
            return Observable.just(newProps.equals(props));
        } catch (DocumentNotFoundException ex) {
            // A record with no stored document is reported as not current rather than as an error.
            return Observable.just(false);
        }
    }

    private Document getDocument(String id) throws DocumentNotFoundException {
        validateDatabaseConnected();
        Document doc = database.getExistingDocument(id);
        if (doc == null) {
            throw new DocumentNotFoundException(id);
        }
        return doc;
    }

    /**
     * Same lookup as getDocument(String), with the id taken from the record through getId.
     */
    private Document getDocument(T data) throws DocumentNotFoundException {
        validateDatabaseConnected();
        String id = getId(data);
        Document doc = database.getExistingDocument(id);
        if (doc == null) {
            throw new DocumentNotFoundException(id);
        }
        return doc;
    }

    public Observable<T> insert(T data) {
        Timber.v("insert(%s)", data);
        validateDatabaseConnected();
        synchronized (writeLock) {
            if (_exists(getId(data))) {
                // Inserting a record whose id already exists is refused with an error emission; it
                // is not an overwrite.
                return Observable.error(new DocumentAlreadyExistedException(data.toString()));
            }

            try {
                T inserted = _insert(data);
                return Observable.just(inserted);
            } catch (CouchbaseLiteException ex) {
                Timber.w(ex, "Failed to insert record");
                return Observable.error(ex);
            }
        }
    }

    private T _insert(T data) throws CouchbaseLiteException {
        String id = getId(data);
        // Couchbase Lite's getDocument returns the document object for this id, creating it if
        // needed. The first revision is then saved with exactly the properties from toProperties.
        Document doc = database.getDocument(id);
        UnsavedRevision newRev = doc.createRevision();
        Map<String, Object> newProps = toProperties(data);
        newRev.setUserProperties(newProps);
        newRev.save();
        Timber.v("Document %s inserted into database %s", id, databaseName);
        return data;
    }

    public Observable<T> update(T data) {
        Timber.v("update(%s)", data.toString());
        try {
            synchronized (writeLock) {
                T updated = _update(data);
                return Observable.just(updated);
            }
        } catch (DocumentNotFoundException ex) {
            Timber.w(ex, "Failed to update since record did not exist");
            return Observable.error(ex);
        } catch (CouchbaseLiteException ex) {
            Timber.w(ex, "Exception when updating record");
            return Observable.error(ex);
        }
    }

    private T _update(T data) throws DocumentNotFoundException, CouchbaseLiteException {
        validateDatabaseConnected();
        String id = getId(data);
        Document doc = getDocument(id);

        Map<String, Object> newProps = toProperties(data);
        Map<String, Object> oldProps = doc.getCurrentRevision().getUserProperties();
        UnsavedRevision newRev = doc.createRevision();
        // Stored values are merged with the new ones: keys in newProps overwrite, and keys only in
        // the stored map survive. Example: stored {a:1,b:2} updated with {b:3} saves {a:1,b:3}.
        oldProps.putAll(newProps);

        newRev.setUserProperties(oldProps);
        newRev.save();
        Timber.v("Document %s in database %s updated", data.toString(), databaseName);
        return data;
    }

    public Observable<T> delete(T data) {
        return delete(this.getId(data));
    }

    public Observable<T> delete(String id) {
        Timber.v("delete(%s)", id);
        validateDatabaseConnected();
        Document doc;
        try {
            doc = getDocument(id);
        } catch (DocumentNotFoundException x) {
            return Observable.error(x);
        }
        synchronized (writeLock) {
            try {
                // The record is rebuilt before deletion, so the emitted value is its last stored
                // state.
                T user = fromProperties(doc.getUserProperties());
                boolean deleted = doc.delete();
                if (deleted) {
                    return Observable.just(user);
                } else {
                    // doc.delete() returning false becomes a RuntimeException emission.
                    return Observable.error(new RuntimeException("Could not delete object"));
                }
            } catch (CouchbaseLiteException ex) {
                return Observable.error(ex);
            }
        }
    }

    /**
     * Deletes the whole database file, which closes it, so the refCount goes back to 0 and the next
     * initialize opens a new one.
     */
    public Observable<Boolean> dropDatabase() {
        validateDatabaseConnected();
        try {
            database.delete();
        } catch (CouchbaseLiteException ex) {
            return Observable.error(ex);
        }
        refCount.set(0);
        return Observable.just(true);
    }

    public void _finalize() {
        // The connection check runs first, so calling this while the database is closed throws
        // rather than changing refCount.
        validateDatabaseConnected();
        int ref = refCount.decrementAndGet();
        Timber.d("Initialized '%s' - refCount: '%d'", DiskProvider.this.getClass().getSimpleName(), ref);
        // Only the call that brings the count to exactly 0 closes the shared database, leaving it
        // open for other holders.
        if (ref == 0) {
            Timber.d("Closed database connection: '%s'", DiskProvider.this.getClass().getSimpleName());
            database.close();
        }
    }

    private void validateDatabaseConnected() {
        synchronized (lock) {
            // Both null (never opened, or cleared during migration) and closed count as not
            // connected.
            if (database == null || !database.isOpen()) {
                throw new DatabaseNotEstablishedException();
            }
        }
    }

    /**
     * Gives the document id for a record; every lookup, insert and update depends on it.
     */
    protected abstract String getId(T data);

    /**
     * Rebuilds a record from stored user properties. current reports true only when toProperties
     * turns a record into a map equal to the stored one.
     */
    protected abstract T fromProperties(Map<String, Object> map);

    protected abstract Map<String, Object> toProperties(T data);
}
