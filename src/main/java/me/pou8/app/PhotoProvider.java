/*
 * getUri builds an address whose last segment is Assets.getFileName of the given path. openFile
 * and query pass that segment through getFileName again and look the name up in the "photos"
 * folder of the app's external files. Only reading is served, and the write methods change
 * nothing.
 */
package me.pou8.app;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;

import me.pou8.app.engine.Assets;

/**
 * Lets the app that a photo is shared with read it: content://me.pou8.app.photos/<file name>
 * stands for that file of the photos folder, read only.
 */
public class PhotoProvider extends ContentProvider {

	/**
	 * Must equal the authority the provider is registered under, since content addresses are
	 * routed to a provider by their authority.
	 */
	static final String AUTHORITY = "me.pou8.app.photos";

	static Uri getUri(String path) {
		return new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath(Assets.getFileName(path)).build();
	}

	private File getFile(Uri uri) {
		return new File(getContext().getExternalFilesDir("photos"), Assets.getFileName(uri.getLastPathSegment()));
	}

	@Override
	public boolean onCreate() {
		// Nothing to set up, because each request looks up its file afresh.
		return true;
	}

	@Override
	public String getType(Uri uri) {
		// Every address is reported as PNG, which is the format PhotoTask writes photos in.
		return "image/png";
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// The requested mode is ignored and the descriptor is always read only; a file that is not
		// there makes open throw FileNotFoundException back to the caller.
		return ParcelFileDescriptor.open(getFile(uri), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	/**
	 * The name and size of the photo, which receivers may ask for.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		File file = getFile(uri);
		// The projection is ignored and both columns always come back; for a file that is not
		// there, length() gives 0, so the row still has a size of 0.
		MatrixCursor cursor = new MatrixCursor(new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE });
		cursor.addRow(new Object[] { file.getName(), file.length() });
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Writes are refused: no row is made, and delete and update report 0 rows changed.
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
