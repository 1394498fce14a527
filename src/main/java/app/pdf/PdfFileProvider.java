/*
 * Serves the PDFs under the app's files/pdf directory by content URI. getFile maps a URI to a file
 * by its last path segment alone, and both openFile and query go through it; insert, delete and
 * update change nothing.
 */
package app.pdf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The app's file provider (authority com.drarerio.powerofattorney.fileprovider): serves
 * files/pdf/&lt;file&gt; read-only as content://com.drarerio.powerofattorney.fileprovider/mypdfs/&lt;file&gt;.
 */
public final class PdfFileProvider extends ContentProvider {

    public final File getFile(Uri uri) {
        // Only the last segment counts, so .../mypdfs/doc.pdf maps to <filesDir>/pdf/doc.pdf.
        return new File(new File(getContext().getFilesDir(), "pdf"), uri.getLastPathSegment());
    }

    @Override
    public final boolean onCreate() {
        return true;
    }

    @Override
    public final ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The requested mode is ignored; the file always opens read-only, and a missing file
        // raises FileNotFoundException.
        return ParcelFileDescriptor.open(getFile(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = getFile(uri);
        // The projection is ignored; the single row always gives the name and byte size, which is
        // 0 for a missing file.
        MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        cursor.addRow(new Object[] {file.getName(), file.length()});
        return cursor;
    }

    @Override
    public final String getType(Uri uri) {
        return "application/pdf";
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
