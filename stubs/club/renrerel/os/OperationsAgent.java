// Stand-in for the MECE OS management agent, another program on the device that answers
// ContentResolver.call at content://club.renrerel.os.operations. It answers a Bundle holding the
// method and the arguments that it was given.
package club.renrerel.os;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

public final class OperationsAgent extends ContentProvider {
  public static final String AUTHORITY = "club.renrerel.os.operations";

  @Override
  public Bundle call(String method, String arg, Bundle extras) {
    Bundle reply = new Bundle();
    reply.putString("method", method);
    reply.putString("arguments", arg);
    return reply;
  }

  @Override
  public boolean onCreate() {
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    return null;
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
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
