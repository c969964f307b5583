/*
 * Each public method runs one open, use, close cycle on PushStore, and a null store from open
 * means nothing is done. Every id or name goes through PushUtils2.encrypt before a lookup or
 * update, so the store only sees the encrypted form. No store stays open between calls.
 */
package com.lanbetix.lzlj.push.storage;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.lanbetix.lzlj.push.model.NetworkConfig;
import com.lanbetix.lzlj.push.util.PushUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries for the views, kept in PushStore. Each call opens PushStore with the key the
 * host app gives in its manifest (application meta-data "push_key"); when PushStore refuses
 * the key, the call finds nothing and changes nothing.
 */
public final class PushStorage {

    public static NetworkConfig findEntry(Context context, String id) {
        PushStore store = open(context);
        if (store == null) {
            return null;
        }
        // The lookup key is the encrypted id, so the same encrypt must have been used when the
        // entry was written.
        NetworkConfig entry = store.getMessageByKey(PushUtils2.encrypt(id));
        // Closed before returning; the caller gets only the entry object.
        store.close();
        return entry;
    }

    public static void markShown(Context context, String name) {
        PushStore store = open(context);
        if (store != null) {
            store.markRead(PushUtils2.encrypt(name));
            store.close();
        }
    }

    public static void markClicked(Context context, String name) {
        PushStore store = open(context);
        if (store != null) {
            store.updateTimestamp(PushUtils2.encrypt(name));
            store.close();
        }
    }

    // Every stored entry, for the list page (AutoPageTimer).
    public static List<NetworkConfig> listEntries(Context context) {
        // Always a fresh list, empty when the store cannot open or returns null, so callers need
        // no null check.
        List<NetworkConfig> entries = new ArrayList<NetworkConfig>();
        PushStore store = open(context);
        if (store != null) {
            List<NetworkConfig> stored = store.listAllMessages();
            if (stored != null) {
                entries.addAll(stored);
            }
            store.close();
        }
        return entries;
    }

    private static PushStore open(Context context) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Without any meta-data the key is null and goes to PushStore just as a missing
            // push_key would.
            return new PushStore(context, meta == null ? null : meta.getString("push_key"));
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package and a refused key both give null, which every caller treats as
            // nothing to do.
            return null;
        } catch (Error refused) {
            // PushStore throws Error when it refuses the key
            return null;
        }
    }
}
