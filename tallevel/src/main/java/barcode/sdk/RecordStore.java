/*
 * Saves and loads one BarcodeRecord per user key in a KeyValueStore, encoding it as a Gson JSON
 * array of four strings. load returns null when the key is absent or the stored text cannot be
 * decoded. BarcodeManager then falls back to its preference values.
 */
package barcode.sdk;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

import storage.KeyValueStore;

final class RecordStore {

    private final KeyValueStore storage;
    private static final Type STRING_LIST_TYPE = new TypeToken<List<String>>(){}.getType();

    RecordStore(final Context context) {
        storage = new KeyValueStore(context);
    }

    final BarcodeRecord load(final String user) {
        final Gson gson = new Gson();
        final String jsonString = storage.get(user);
        if (jsonString == null) {
            return null;
        }
        // Any failure makes this return null: malformed JSON, a null or short list, or a
        // non-numeric time. For example, Long.valueOf("abc") throws and is caught here.
        try {
            final List<String> attrs = gson.fromJson(jsonString, STRING_LIST_TYPE);
            final ListIterator<String> iterator = attrs.listIterator();
            // Stored order: barcode number, issue time, renew time, usable flag
            final String barcodeNumber = iterator.next();
            final long issueAt = Long.valueOf(iterator.next());
            final long renewAfter = Long.valueOf(iterator.next());
            // Boolean.valueOf yields true only for "true" in any letter case, and false for
            // anything else.
            final boolean usable = Boolean.valueOf(iterator.next());
            return new BarcodeRecord(barcodeNumber, renewAfter, usable, issueAt);
        } catch (Exception e) {
            return null;
        }
    }

    final void clear() {
        storage.clear();
    }

    final void save(final String user, final BarcodeRecord record) {
        final Gson gson = new Gson();

        // The order must match load: number, issueAt, renewAfter, usable. For example, a record
        // with issue 1000, renew 2000 and usable true is stored as ["X","1000","2000","true"].
        final List<String> attrs =
                Arrays.asList(
                        record.getBarcodeNumber(),
                        Long.toString(record.getIssueAt()),
                        Long.toString(record.getRenewAfter()),
                        Boolean.toString(record.isUsable()));
        storage.put(user, gson.toJson(attrs));
    }
}
