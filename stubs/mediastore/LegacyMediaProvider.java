// Stand-in for the media store of a device whose apps target SDK 28: an app may insert a row with
// its own "_data" path. Such rows are kept here; everything else goes to the delegate provider.
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class LegacyMediaProvider extends ContentProvider {
    /** Our ids start far above any id the delegate hands out. */
    private static final long FIRST_ID = 1_000_000;

    private final ContentProvider delegate;
    /** Rows inserted with "_data"; the row with id FIRST_ID + i is at index i. */
    private final List<ContentValues> rows = new ArrayList<>();

    public LegacyMediaProvider(ContentProvider delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (values == null || !values.containsKey("_data")) {
            return delegate.insert(uri, values);
        }
        synchronized (rows) {
            long id = FIRST_ID + rows.size();
            ContentValues row = new ContentValues(values);
            row.put("_id", id);
            rows.add(row);
            return ContentUris.withAppendedId(uri, id);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor own = ownRow(uri, projection);
        return own != null ? own : delegate.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder,
            CancellationSignal signal) {
        Cursor own = ownRow(uri, projection);
        return own != null ? own : delegate.query(uri, projection, selection, selectionArgs, sortOrder, signal);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal signal) {
        Cursor own = ownRow(uri, projection);
        return own != null ? own : delegate.query(uri, projection, queryArgs, signal);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return delegate.update(uri, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return delegate.delete(uri, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return delegate.getType(uri);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return delegate.openFile(uri, mode);
    }

    /** A one-row cursor when the uri ends in one of our ids, else null. */
    private Cursor ownRow(Uri uri, String[] projection) {
        String last = uri.getLastPathSegment();
        if (last == null || !last.matches("\\d{1,18}")) {
            return null;
        }
        synchronized (rows) {
            long index = Long.parseLong(last) - FIRST_ID;
            if (index < 0 || index >= rows.size()) {
                return null;
            }
            ContentValues row = rows.get((int) index);
            String[] columns = projection != null ? projection : row.keySet().toArray(new String[0]);
            MatrixCursor cursor = new MatrixCursor(columns, 1);
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
            return cursor;
        }
    }
}
