// Stand-in for SQLCipher's database class, with only loadLibs: its native library cannot load on the
// JVM, and the app opens no encrypted database.
package net.sqlcipher.database;

import android.content.Context;

public class SQLiteDatabase {
    public static void loadLibs(Context context) {
    }
}
