/*
 * Fakes the system contacts provider for Robolectric. install stores the rows in a static array
 * and registers this provider under ContactsContract.AUTHORITY, and query answers every contacts
 * URI from those rows. Each row is {id, name, number}, and writes are ignored.
 */
package com.dorrovel.xkd.customers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

/** The phone's contacts for the tests: contacts (id, name, number) behind Android's contacts provider authority. */
public class PhoneContacts extends ContentProvider {
    /**
     * Shared by every query until the next install replaces it; starts out empty.
     */
    static String[][] rows = {};

    static void install(String[]... contacts) {
        rows = contacts;
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        List<String> all = Arrays.asList("_id", "contact_id", "display_name", "data1");
        // With no projection, all four known columns are returned.
        String[] cols = projection == null ? all.toArray(new String[0]) : projection;
        MatrixCursor c = new MatrixCursor(cols);
        // A contacts URI with an id after "contacts", such as contacts/7, selects the row with
        // that id; any other URI keeps all rows.
        String one = uri.getPathSegments().get(0).equals("contacts") && uri.getPathSegments().size() > 1 ? uri.getLastPathSegment() : null;
        for (String[] r : rows) {
            // Since && binds tighter than ||, a row is skipped if it misses the URI id, or if a
            // selection is given that is not exactly contact_id=<its id>.
            if (one != null && !one.equals(r[0]) || selection != null && !selection.equals("contact_id=" + r[0])) continue;
            Object[] v = new Object[cols.length];
            // _id and contact_id both map to r[0], display_name to r[1] and data1 to r[2]; any
            // other requested column is null.
            for (int i = 0; i < cols.length; i++) v[i] = all.indexOf(cols[i]) < 0 ? null : r[Math.max(0, all.indexOf(cols[i]) - 1)];
            c.addRow(v);
        }
        return c;
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues v) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
