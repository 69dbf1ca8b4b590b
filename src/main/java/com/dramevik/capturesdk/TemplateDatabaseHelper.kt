/*
 * SQLite helper for a database at schema version 5 that holds a templates table and a users table.
 * A new database runs onCreate, and an older one goes through onUpgrade. There, only the step from
 * 4 to 5 keeps existing rows, by adding the quality_raw column. Every other upgrade drops both
 * tables and recreates them, losing their rows.
 */
package com.dramevik.capturesdk

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

@Suppress("MagicNumber")
class TemplateDatabaseHelper(context: Context) :
    SQLiteOpenHelper(context, "MPH_BIO_SDK_DATABASE", null, 5) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(createTemplatesSql)
        db.execSQL(createUsersSql)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        if (oldVersion == 4 && newVersion == 5) {
            // The column is added with no declared type and a default of 0, while a freshly
            // created table declares it TEXT.
            db.execSQL("ALTER TABLE templates ADD COLUMN quality_raw default 0")
        } else {
            db.execSQL("DROP TABLE IF EXISTS templates")
            db.execSQL("DROP TABLE IF EXISTS users")
            db.execSQL(createTemplatesSql)
            db.execSQL(createUsersSql)
        }
    }

    private val createTemplatesSql: String =
        "CREATE TABLE templates (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            " uuid TEXT, " +
            " uuid_user TEXT, " +
            " biometric_location TEXT, " +
            " biometric_modality TEXT, " +
            " type TEXT, " +
            " format TEXT, " +
            " source TEXT, " +
            " template BLOB, " +
            " quality_raw TEXT " +
            ")"

    private val createUsersSql: String =
        "CREATE TABLE users (_id INTEGER PRIMARY KEY AUTOINCREMENT,  uuid_user TEXT,  name TEXT )"
}
