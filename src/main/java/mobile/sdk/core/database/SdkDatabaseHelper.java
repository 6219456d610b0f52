/*
 * Keeps the SDK's local SQLite file, named from a token, and manages the schema of its eight
 * tables: cloud page messages, region-message links, regions, messages, registration, analytic
 * items, the single-row location table and inbox message status. SQLiteOpenHelper runs onCreate,
 * onUpgrade or onDowngrade the first time getDatabase asks for a writable handle, and that handle
 * is then cached in the shared database field. onUpgrade moves older files to version 8 one step
 * at a time, rebuilding tables and copying rows where columns change, and some of its fallbacks
 * replace a table with an empty one. verifyTables can then be called to confirm every table
 * exists: missing tables are recreated with the onCreate layout, and a missing registration table
 * wipes the whole schema and raises TableResetException. cipher and context are used only during
 * the version 2 step, to re-encrypt registration attributes and fill device columns.
 */
package mobile.sdk.core.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.collection.ArraySet;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

import mobile.sdk.core.Logger;
import mobile.sdk.core.database.upgrade.CloudPageColumnUpgrade;
import mobile.sdk.core.database.upgrade.ColumnCleanupUpgrade;
import mobile.sdk.core.database.upgrade.MessageTableUpgrade;
import mobile.sdk.core.database.upgrade.ProximityColumnUpgrade;
import mobile.sdk.core.database.upgrade.RegistrationAttributeUpgrade;
import mobile.sdk.core.database.upgrade.SchemaUpgradeV7;
import mobile.sdk.core.database.upgrade.SchemaUpgradeV8;
import mobile.sdk.core.exception.TableResetException;
import mobile.sdk.core.util.AppInfo;
import mobile.sdk.core.util.Crypto;
import mobile.sdk.core.util.DeviceInfo;

/**
 * Restricted to library use; a single instance owns the file for one token, and every other method
 * in this class reaches SQLite through getDatabase or the db argument the framework passes in.
 */
@SuppressLint("UnknownNullness")
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class SdkDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Log tag for the warnings written when a table is recreated or the file is downgraded.
     */
    public static final String LOG_TAG = Logger.tagFor(SdkDatabaseHelper.class.getSimpleName());

    /**
     * Used only in the version 2 upgrade step, to decrypt each registration row's attributes
     * column and encrypt the de-duplicated list before writing it back.
     */
    public final Crypto cipher;

    /**
     * Used only in the version 2 upgrade step, to look up the device id and app version written
     * into existing registration rows.
     */
    public final Context context;
    /**
     * Null until the first getDatabase call, which stores the writable handle here; every later
     * call returns this same object.
     */
    public SQLiteDatabase database;

    /**
     * Set to true by onDowngrade after every table has been dropped and recreated empty, so
     * callers can tell that stored data was discarded. Nothing in this class sets it back to
     * false.
     */
    public boolean downgraded = false;
    // Database Version
    private static final int DATABASE_VERSION = 8;

    // Analytics Table Names and Column Names
    final static String ANALYTIC_ITEM_TABLE = "analytic_item";
    /**
     * Declared INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns ids, and they are not reused
     * after rows are deleted.
     */
    final static String ANALYTIC_ITEM_COLUMN_ID = "id";
    final static String ANALYTIC_ITEM_COLUMN_DATE = "event_date";
    final static String ANALYTIC_ITEM_COLUMN_PRODUCT_TYPE = "analytic_product_type";
    final static String ANALYTIC_ITEM_COLUMN_TYPE = "analytic_type";
    final static String ANALYTIC_ITEM_VALUE = "value";
    /**
     * Stored as SMALLINT; the version 2 upgrade copies it with getInt, so it holds a numeric flag.
     */
    final static String ANALYTIC_ITEM_READY_TO_SEND = "ready_to_send";
    final static String ANALYTIC_ITEM_EVENT_OBJECT_IDS = "object_ids";
    final static String ANALYTIC_ITEM_PAYLOAD = "json_payload";
    /**
     * Present in the onCreate layout but not in the table built by the version 2 rebuild, whose
     * row copy has no request id to carry over.
     */
    final static String ANALYTIC_ITEM_REQUEST_ID = "request_id";

    // Registration Table Names and Column Names
    final static String REGISTRATION_TABLE = "registration";
    /**
     * Unlike the message and region keys, this id is an auto-incremented integer rather than a
     * string.
     */
    final static String REGISTRATION_COLUMN_ID = "id";
    final static String REGISTRATION_COLUMN_PLATFORM = "platform";
    final static String REGISTRATION_COLUMN_SUBSCRIBER_KEY = "subscriber_key";
    final static String REGISTRATION_COLUMN_APP_ID = "et_app_id";
    final static String REGISTRATION_COLUMN_TIMEZONE = "timezone";
    final static String REGISTRATION_COLUMN_DST_STATUS = "dst";
    final static String REGISTRATION_COLUMN_TAGS = "tags";
    final static String REGISTRATION_COLUMN_ATTRIBUTES = "attributes";
    /**
     * This is a table name, although it sits among the registration columns; its own column names
     * are declared further down.
     */
    final static String REGISTRATION_CLOUD_PAGE_MESSAGES_TABLE = "cloud_page_messages";
    final static String REGISTRATION_COLUMN_PLATFORM_VERSION = "platform_version";
    final static String REGISTRATION_COLUMN_PUSH_ENABLED = "push_enabled";
    final static String REGISTRATION_COLUMN_LOCATION_ENABLED = "location_enabled";
    final static String REGISTRATION_COLUMN_PROXIMITY_ENABLED = "proximity_enabled";
    final static String REGISTRATION_COLUMN_HWID = "hwid";
    /**
     * Left null by the version 2 row copy, which fills only device_id, app_version and sdk_version
     * in the rows it moved.
     */
    final static String REGISTRATION_COLUMN_SYSTEM_TOKEN = "system_token";
    final static String REGISTRATION_COLUMN_DEVICE_ID = "device_id";
    final static String REGISTRATION_COLUMN_APP_VERSION = "app_version";
    final static String REGISTRATION_COLUMN_SDK_VERSION = "sdk_version";
    final static String REGISTRATION_COLUMN_SIGNED_STRING = "signed_string";
    final static String REGISTRATION_COLUMN_LOCALE = "locale";


    // Messaging Table Names and Column Names
    final static String MESSAGE_TABLE = "messages";
    /**
     * VARCHAR primary key, so a second insert with the same message id conflicts instead of adding
     * a row.
     */
    final static String MESSAGE_COLUMN_ID = "id";
    final static String MESSAGE_COLUMN_ALERT = "alert";
    final static String MESSAGE_COLUMN_SOUND = "sound";
    final static String MESSAGE_COLUMN_URL = "url";
    final static String MESSAGE_COLUMN_DIRECT = "open_direct";
    final static String MESSAGE_COLUMN_CONTENT_TYPE = "content_type";
    final static String MESSAGE_COLUMN_START_DATE = "start_date";
    final static String MESSAGE_COLUMN_END_DATE = "end_date";
    final static String MESSAGE_COLUMN_LAST_SHOWN_DATE = "last_shown_date";
    final static String MESSAGE_COLUMN_NEXT_ALLOWED_SHOW = "next_allowed_show";
    final static String MESSAGE_COLUMN_SHOW_COUNT = "show_count";
    final static String MESSAGE_COLUMN_MESSAGE_LIMIT = "message_limit";
    final static String MESSAGE_COLUMN_ROLLING_PERIOD = "rolling_period";
    final static String MESSAGE_COLUMN_PERIOD_TYPE = "period_type";
    final static String MESSAGE_COLUMN_NUMBER_OF_PERIODS = "number_of_periods";
    final static String MESSAGE_COLUMN_MESSAGES_PER_PERIOD = "messages_per_period";
    final static String MESSAGE_COLUMN_PERIOD_SHOW_COUNT = "period_show_count";
    final static String MESSAGE_COLUMN_MESSAGE_TYPE = "message_type";
    final static String MESSAGE_COLUMN_CUSTOM = "custom";
    /**
     * Also used as a column of the cloud page messages table, which reuses several message column
     * names.
     */
    final static String MESSAGE_COLUMN_KEYS = "keys";
    final static String MESSAGE_COLUMN_NOTIFY_ID = "notify_id";
    final static String MESSAGE_COLUMN_PROXIMITY = "proximity";
    final static String MESSAGE_COLUMN_TITLE = "title";
    /**
     * The two media column names are camelCase and must match the literal names in the version 4
     * upgrade SQL exactly.
     */
    final static String MESSAGE_COLUMN_MEDIA_URL = "mediaUrl";
    final static String MESSAGE_COLUMN_MEDIA_ALT = "mediaAlt";

    /**
     * These names are also used as plain strings in the version 2 and version 5 upgrade SQL, so
     * renaming a constant here does not rename the column in those steps.
     */
    final static String REGISTRATION_CLOUD_PAGE_MESSAGES_TABLE_ID = "id";
    final static String REGISTRATION_CLOUD_PAGE_MESSAGES_TABLE_START_DATE = "start_date";
    final static String REGISTRATION_CLOUD_PAGE_MESSAGES_TABLE_END_DATE = "end_date";
    final static String REGISTRATION_CLOUD_PAGE_MESSAGES_TABLE_MESSAGE_TYPE = "message_type";
    final static String REGISTRATION_CLOUD_PAGE_MESSAGES_TABLE_URL = "url";
    final static String REGISTRATION_CLOUD_PAGE_MESSAGES_TABLE_SUBJECT = "subject";
    final static String REGISTRATION_CLOUD_PAGE_MESSAGES_TABLE_CONTENT_TYPE = "content_type";
    final static String REGISTRATION_CLOUD_PAGE_MESSAGES_TABLE_READ = "read";
    final static String REGISTRATION_CLOUD_PAGE_MESSAGES_TABLE_MESSAGE_DELETED = "message_deleted";
    final static String REGISTRATION_CLOUD_PAGE_MESSAGES_TABLE_HASH = "message_hash";
    final static String REGISTRATION_CLOUD_PAGE_MESSAGES_TABLE_REQUEST_ID = "request_id";

    // Location tables
    final static String LOCATION_TABLE = "location_table";
    /**
     * Shared by the regions table and the location table; both store coordinates as VARCHAR text,
     * not as numbers.
     */
    final static String LATITUDE = "latitude";
    final static String LONGITUDE = "longitude";

    /**
     * Key of the location table; its CHECK (id = 0) constraint means the table can hold only one
     * row.
     */
    final static String COLUMN_ID = "id";

    /**
     * Link table between messages and regions. It declares no foreign keys, so dropping either
     * side leaves its link rows behind.
     */
    final static String MESSAGE_REGION_TABLE = "region_message";
    final static String MESSAGE_REGION_COLUMN_ID = "id";
    final static String MESSAGE_REGION_MESSAGE_ID = "message_id";
    final static String MESSAGE_REGION_REGION_ID = "region_id";

    final static String REGION_TABLE = "regions";
    final static String REGION_COLUMN_ID = "id";
    final static String REGION_COLUMN_RADIUS = "radius";
    final static String REGION_COLUMN_GUID = "beacon_guid";
    final static String REGION_COLUMN_MAJOR = "beacon_major";
    final static String REGION_COLUMN_MINOR = "beacon_minor";
    final static String REGION_COLUMN_DESCRIPTION = "description";
    final static String REGION_COLUMN_NAME = "name";
    final static String REGION_COLUMN_LOCATION_TYPE = "location_type";
    /**
     * Added to existing files by the version 4 upgrade step; onCreate includes it directly.
     */
    final static String REGION_COLUMN_IS_INSIDE = "is_inside";

    // Inbox message status
    final static String MESSAGE_INBOX_STATUS_TABLE = "inbox_message_status";
    /**
     * One status row per inbox message id; the VARCHAR primary key allows only one status for each
     * id.
     */
    final static String MESSAGE_INBOX_COLUMN_MESSAGE_ID = "id";
    final static String MESSAGE_INBOX_COLUMN_MESSAGE_STATUS = "status";

    /**
     * Only records arguments; the file is not opened, created or upgraded until getDatabase or
     * getWritableDatabase runs. No cursor factory is passed, and the schema version is 8.
     */
    public SdkDatabaseHelper(Context context, Crypto cipher, String token) {
        super(context, databaseFileName(token), null, DATABASE_VERSION);
        this.context = context;
        this.cipher = cipher;
    }

    /**
     * Builds the per-token file name with a fixed locale, for example token "abc" gives
     * "mcsdk_abc.db". A null token is formatted as the text "null".
     */
    public static String databaseFileName(String token) {
        return String.format(Locale.ENGLISH, "mcsdk_%s.db", token);
    }

    /**
     * Drops each of the eight tables with IF EXISTS, so a table that is already gone causes no
     * error. verifyTables and onDowngrade use it before calling onCreate. Any SQL failure goes to
     * the caller unchanged.
     */
    public final void dropAllTables(SQLiteDatabase db) {
        try {
            // None of the CREATE statements in this class declare foreign keys, so the order of
            // these drops does not matter.
            db.execSQL(String.format(Locale.ENGLISH, "DROP TABLE IF EXISTS  %s", REGISTRATION_CLOUD_PAGE_MESSAGES_TABLE));
            db.execSQL(String.format(Locale.ENGLISH, "DROP TABLE IF EXISTS  %s", MESSAGE_REGION_TABLE));
            db.execSQL(String.format(Locale.ENGLISH, "DROP TABLE IF EXISTS  %s", ANALYTIC_ITEM_TABLE));
            db.execSQL(String.format(Locale.ENGLISH, "DROP TABLE IF EXISTS %s", REGION_TABLE));
            db.execSQL(String.format(Locale.ENGLISH, "DROP TABLE IF EXISTS %s", MESSAGE_TABLE));
            db.execSQL(String.format(Locale.ENGLISH, "DROP TABLE IF EXISTS %s", REGISTRATION_TABLE));
            db.execSQL(String.format(Locale.ENGLISH, "DROP TABLE IF EXISTS %s", LOCATION_TABLE));
            db.execSQL(String.format(Locale.ENGLISH, "DROP TABLE IF EXISTS %s", MESSAGE_INBOX_STATUS_TABLE));
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Returns true only when the table was missing and is still missing after the drop and create,
     * which the caller treats as fatal. It returns false when the table already existed (the table
     * is left untouched, whatever its columns) or when it was rebuilt successfully.
     */
    public final boolean recreateTable(@NonNull String table, @NonNull String createQuery) {
        if (isTableMissing(table)) {
            try {
                SQLiteDatabase db = getDatabase();
                Logger.warn(LOG_TAG, "Database table %s was not initialized properly and will be dropped and recreated.  Some data may be lost.", table);
                // The drop lets the create statement run without an "already exists" error, even
                // if a table of that name appears between the check and this call.
                db.execSQL(String.format(Locale.ENGLISH, "DROP TABLE IF EXISTS %s", table));
                db.execSQL(createQuery);
            } catch (Exception e) {
                // Any failure while dropping or creating is rethrown as IllegalStateException with
                // the original as its cause, so it does not go back to the caller as a false
                // result.
                throw new IllegalStateException(e.getMessage(), e);
            }

            // Checks sqlite_master again, so true means the create statement ran but the table
            // still cannot be found.
            return isTableMissing(table);
        }

        return false;
    }

    /**
     * Verifies that all tables exist and recreates any that are missing.
     * @exception IllegalStateException was thrown if a table could not be created or an exception
     * occurred while creating the table.
     * @exception TableResetException was thrown if the registration table was missing and all tables
     * were dropped and recreated.
     */
    public void verifyTables() throws TableResetException {

        // Only the registration table triggers a full reset; any other missing table is rebuilt on
        // its own below, and the rest of its data is kept.
        if (isTableMissing(REGISTRATION_TABLE)) {
            Logger.warn(LOG_TAG, "Database table %s was not initialized properly and will be dropped and recreated.  Some data may be lost.", REGISTRATION_TABLE);
            try {
                SQLiteDatabase db = getDatabase();
                dropAllTables(db);
                // VACUUM rebuilds the file to release the pages of the dropped tables; SQLite
                // refuses VACUUM inside an open transaction, which would surface here as
                // IllegalStateException.
                db.execSQL("VACUUM");

                // Recreates all eight tables, so this path always ends with empty tables or an
                // exception.
                onCreate(db);
            } catch (Exception e) {
                throw new IllegalStateException(e.getMessage(), e);
            }

            // Both outcomes throw: IllegalStateException if the rebuild did not take, and
            // TableResetException if it did, so the checks below run only when registration
            // already existed.
            if (isTableMissing(REGISTRATION_TABLE)) {
                throw new IllegalStateException(String.format(Locale.ENGLISH, "%s could not be initialized.", REGISTRATION_TABLE));
            } else {
                // the tables were recreated, so the stored data is gone
                throw new TableResetException();
            }
        }

        // Each remaining table is checked by name only, and only a missing one is created, using
        // the same column list as onCreate. Keep these statements and onCreate in step when
        // changing a layout.
        if (recreateTable(REGISTRATION_CLOUD_PAGE_MESSAGES_TABLE,
                "CREATE TABLE " + REGISTRATION_CLOUD_PAGE_MESSAGES_TABLE + " (" +
                        REGISTRATION_CLOUD_PAGE_MESSAGES_TABLE_ID + " VARCHAR PRIMARY KEY, " +
                        REGISTRATION_CLOUD_PAGE_MESSAGES_TABLE_START_DATE + " VARCHAR, " +
                        REGISTRATION_CLOUD_PAGE_MESSAGES_TABLE_END_DATE + " VARCHAR, " +
                        REGISTRATION_CLOUD_PAGE_MESSAGES_TABLE_MESSAGE_TYPE + " INTEGER, " +
                        REGISTRATION_CLOUD_PAGE_MESSAGES_TABLE_CONTENT_TYPE + " INTEGER, " +
                        REGISTRATION_CLOUD_PAGE_MESSAGES_TABLE_URL + " VARCHAR, " +
                        REGISTRATION_CLOUD_PAGE_MESSAGES_TABLE_SUBJECT + " VARCHAR, " +
                        REGISTRATION_CLOUD_PAGE_MESSAGES_TABLE_READ + " SMALLINT, " +
                        REGISTRATION_CLOUD_PAGE_MESSAGES_TABLE_MESSAGE_DELETED + " SMALLINT, " +
                        MESSAGE_COLUMN_CUSTOM + " VARCHAR, " +
                        MESSAGE_COLUMN_KEYS + " VARCHAR, " +
                        MESSAGE_COLUMN_TITLE + " VARCHAR, " +
                        MESSAGE_COLUMN_ALERT + " VARCHAR, " +
                        MESSAGE_COLUMN_SOUND + " VARCHAR, " +
                        MESSAGE_COLUMN_MEDIA_URL + " VARCHAR, " +
                        MESSAGE_COLUMN_MEDIA_ALT + " VARCHAR, " +
                        REGISTRATION_CLOUD_PAGE_MESSAGES_TABLE_HASH + " VARCHAR, " +
                        REGISTRATION_CLOUD_PAGE_MESSAGES_TABLE_REQUEST_ID + " VARCHAR" +
                        ");")) {
            throw new IllegalStateException(String.format(Locale.ENGLISH, "%s could not be initialized.", REGISTRATION_CLOUD_PAGE_MESSAGES_TABLE));
        }

        // Link table between regions and messages, rebuilt empty if it is missing.
        if (recreateTable(MESSAGE_REGION_TABLE,
                "CREATE TABLE " + MESSAGE_REGION_TABLE + " (" +
                        MESSAGE_REGION_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        MESSAGE_REGION_REGION_ID + " VARCHAR, " +
                        MESSAGE_REGION_MESSAGE_ID + " VARCHAR " +
                        ");")) {
            throw new IllegalStateException(String.format(Locale.ENGLISH, "%s could not be initialized.", MESSAGE_REGION_TABLE));
        }

        // Analytic items table in the onCreate layout, including request_id.
        if (recreateTable(ANALYTIC_ITEM_TABLE,
                "CREATE TABLE " + ANALYTIC_ITEM_TABLE + " (" +
                        ANALYTIC_ITEM_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        ANALYTIC_ITEM_COLUMN_DATE + " VARCHAR, " +
                        ANALYTIC_ITEM_COLUMN_PRODUCT_TYPE + " INTEGER, " +
                        ANALYTIC_ITEM_COLUMN_TYPE + " INTEGER, " +
                        ANALYTIC_ITEM_VALUE + " INTEGER, " +
                        ANALYTIC_ITEM_READY_TO_SEND + " SMALLINT, " +
                        ANALYTIC_ITEM_EVENT_OBJECT_IDS + " VARCHAR, " +
                        ANALYTIC_ITEM_PAYLOAD + " VARCHAR, " +
                        ANALYTIC_ITEM_REQUEST_ID + " VARCHAR" +
                        ");")) {
            throw new IllegalStateException(String.format(Locale.ENGLISH, "%s could not be initialized.", ANALYTIC_ITEM_TABLE));
        }

        // Regions table including is_inside, the column the version 4 upgrade adds to older files.
        if (recreateTable(REGION_TABLE,
                "CREATE TABLE " + REGION_TABLE + " (" +
                        REGION_COLUMN_ID + " VARCHAR PRIMARY KEY, " +
                        LATITUDE + " VARCHAR, " +
                        LONGITUDE + " VARCHAR, " +
                        REGION_COLUMN_RADIUS + " INTEGER, " +
                        REGION_COLUMN_GUID + " VARCHAR, " +
                        REGION_COLUMN_MAJOR + " INTEGER, " +
                        REGION_COLUMN_MINOR + " INTEGER, " +
                        REGION_COLUMN_DESCRIPTION + " VARCHAR, " +
                        REGION_COLUMN_NAME + " VARCHAR, " +
                        REGION_COLUMN_LOCATION_TYPE + " INTEGER, " +
                        REGION_COLUMN_IS_INSIDE + " SMALLINT " +
                        ");")) {
            throw new IllegalStateException(String.format(Locale.ENGLISH, "%s could not be initialized.", REGION_TABLE));
        }

        // Messages table with title and the media columns placed right after id, as in onCreate.
        if (recreateTable(MESSAGE_TABLE, "CREATE TABLE " + MESSAGE_TABLE + " (" +
                MESSAGE_COLUMN_ID + " VARCHAR PRIMARY KEY, " +
                MESSAGE_COLUMN_TITLE + " VARCHAR, " +
                MESSAGE_COLUMN_ALERT + " VARCHAR, " +
                MESSAGE_COLUMN_SOUND + " VARCHAR, " +
                MESSAGE_COLUMN_MEDIA_URL + " VARCHAR, " +
                MESSAGE_COLUMN_MEDIA_ALT + " VARCHAR, " +
                MESSAGE_COLUMN_DIRECT + " VARCHAR, " +
                MESSAGE_COLUMN_START_DATE + " VARCHAR, " +
                MESSAGE_COLUMN_END_DATE + " VARCHAR, " +
                MESSAGE_COLUMN_MESSAGE_TYPE + " INTEGER, " +
                MESSAGE_COLUMN_CONTENT_TYPE + " INTEGER, " +
                MESSAGE_COLUMN_URL + " VARCHAR, " +
                MESSAGE_COLUMN_CUSTOM + " VARCHAR, " +
                MESSAGE_COLUMN_KEYS + " VARCHAR, " +
                MESSAGE_COLUMN_PERIOD_SHOW_COUNT + " INTEGER, " +
                MESSAGE_COLUMN_LAST_SHOWN_DATE + " VARCHAR, " +
                MESSAGE_COLUMN_NEXT_ALLOWED_SHOW + " VARCHAR, " +
                MESSAGE_COLUMN_SHOW_COUNT + " INTEGER, " +
                MESSAGE_COLUMN_MESSAGE_LIMIT + " INTEGER, " +
                MESSAGE_COLUMN_ROLLING_PERIOD + " SMALLINT, " +
                MESSAGE_COLUMN_PERIOD_TYPE + " INTEGER, " +
                MESSAGE_COLUMN_NUMBER_OF_PERIODS + " INTEGER, " +
                MESSAGE_COLUMN_MESSAGES_PER_PERIOD + " INTEGER, " +
                MESSAGE_COLUMN_PROXIMITY + " INTEGER, " +
                MESSAGE_COLUMN_NOTIFY_ID + " INTEGER " +
                ");")) {
            throw new IllegalStateException(String.format(Locale.ENGLISH, "%s could not be initialized.", MESSAGE_TABLE));
        }

        // Single-row location table; CHECK (id = 0) rejects any row whose key is not 0.
        if (recreateTable(LOCATION_TABLE, "CREATE TABLE "
                + LOCATION_TABLE + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY CHECK (id = 0), "
                + LATITUDE + " VARCHAR, "
                + LONGITUDE + " VARCHAR "
                + ");")) {
            throw new IllegalStateException(String.format(Locale.ENGLISH, "%s could not be initialized.", LOCATION_TABLE));
        }

        // Inbox status table keyed by message id.
        if (recreateTable(MESSAGE_INBOX_STATUS_TABLE,
                "CREATE TABLE " + MESSAGE_INBOX_STATUS_TABLE + " ("
                        + MESSAGE_INBOX_COLUMN_MESSAGE_ID + " VARCHAR PRIMARY KEY, "
                        + MESSAGE_INBOX_COLUMN_MESSAGE_STATUS + " INTEGER"
                        + ");")) {
            throw new IllegalStateException(String.format(Locale.ENGLISH, "%s could not be initialized.", MESSAGE_INBOX_STATUS_TABLE));
        }
    }

    /**
     * Called by SQLiteOpenHelper only when the file has no schema yet, and called directly by
     * verifyTables and onDowngrade after every table has been dropped. None of the statements use
     * IF NOT EXISTS, so it fails if any of these tables already exists.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // add cloud page table
        db.execSQL("CREATE TABLE " + REGISTRATION_CLOUD_PAGE_MESSAGES_TABLE + " (" +
                        REGISTRATION_CLOUD_PAGE_MESSAGES_TABLE_ID + " VARCHAR PRIMARY KEY, " +
                        REGISTRATION_CLOUD_PAGE_MESSAGES_TABLE_START_DATE + " VARCHAR, " +
                        REGISTRATION_CLOUD_PAGE_MESSAGES_TABLE_END_DATE + " VARCHAR, " +
                        REGISTRATION_CLOUD_PAGE_MESSAGES_TABLE_MESSAGE_TYPE + " INTEGER, " +
                        REGISTRATION_CLOUD_PAGE_MESSAGES_TABLE_CONTENT_TYPE + " INTEGER, " +
                        REGISTRATION_CLOUD_PAGE_MESSAGES_TABLE_URL + " VARCHAR, " +
                        REGISTRATION_CLOUD_PAGE_MESSAGES_TABLE_SUBJECT + " VARCHAR, " +
                        REGISTRATION_CLOUD_PAGE_MESSAGES_TABLE_READ + " SMALLINT, " +
                        REGISTRATION_CLOUD_PAGE_MESSAGES_TABLE_MESSAGE_DELETED + " SMALLINT, " +
                        MESSAGE_COLUMN_CUSTOM + " VARCHAR, " +
                        MESSAGE_COLUMN_KEYS + " VARCHAR, " +
                        MESSAGE_COLUMN_TITLE + " VARCHAR, " +
                        MESSAGE_COLUMN_ALERT + " VARCHAR, " +
                        MESSAGE_COLUMN_SOUND + " VARCHAR, " +
                        MESSAGE_COLUMN_MEDIA_URL + " VARCHAR, " +
                        MESSAGE_COLUMN_MEDIA_ALT + " VARCHAR, " +
                        REGISTRATION_CLOUD_PAGE_MESSAGES_TABLE_HASH + " VARCHAR, " +
                        REGISTRATION_CLOUD_PAGE_MESSAGES_TABLE_REQUEST_ID + " VARCHAR" +
                        ");");

        // Location tables
        db.execSQL("CREATE TABLE " + MESSAGE_REGION_TABLE + " (" +
                        MESSAGE_REGION_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        MESSAGE_REGION_REGION_ID + " VARCHAR, " +
                        MESSAGE_REGION_MESSAGE_ID + " VARCHAR " +
                        ");");

        // Regions table in the version 8 layout, with is_inside included from the start.
        db.execSQL("CREATE TABLE " + REGION_TABLE + " (" +
                        REGION_COLUMN_ID + " VARCHAR PRIMARY KEY, " +
                        LATITUDE + " VARCHAR, " +
                        LONGITUDE + " VARCHAR, " +
                        REGION_COLUMN_RADIUS + " INTEGER, " +
                        REGION_COLUMN_GUID + " VARCHAR, " +
                        REGION_COLUMN_MAJOR + " INTEGER, " +
                        REGION_COLUMN_MINOR + " INTEGER, " +
                        REGION_COLUMN_DESCRIPTION + " VARCHAR, " +
                        REGION_COLUMN_NAME + " VARCHAR, " +
                        REGION_COLUMN_LOCATION_TYPE + " INTEGER, " +
                        REGION_COLUMN_IS_INSIDE + " SMALLINT " +
                        ");");

        // In a new file, title, mediaUrl and mediaAlt follow id; in a file upgraded through
        // version 4 they are the last columns. Column positions therefore differ between files, so
        // rows must be read by column name.
        db.execSQL("CREATE TABLE " + MESSAGE_TABLE + " (" +
                        MESSAGE_COLUMN_ID + " VARCHAR PRIMARY KEY, " +
                        MESSAGE_COLUMN_TITLE + " VARCHAR, " +
                        MESSAGE_COLUMN_ALERT + " VARCHAR, " +
                        MESSAGE_COLUMN_SOUND + " VARCHAR, " +
                        MESSAGE_COLUMN_MEDIA_URL + " VARCHAR, " +
                        MESSAGE_COLUMN_MEDIA_ALT + " VARCHAR, " +
                        MESSAGE_COLUMN_DIRECT + " VARCHAR, " +
                        MESSAGE_COLUMN_START_DATE + " VARCHAR, " +
                        MESSAGE_COLUMN_END_DATE + " VARCHAR, " +
                        MESSAGE_COLUMN_MESSAGE_TYPE + " INTEGER, " +
                        MESSAGE_COLUMN_CONTENT_TYPE + " INTEGER, " +
                        MESSAGE_COLUMN_URL + " VARCHAR, " +
                        MESSAGE_COLUMN_CUSTOM + " VARCHAR, " +
                        MESSAGE_COLUMN_KEYS + " VARCHAR, " +
                        MESSAGE_COLUMN_PERIOD_SHOW_COUNT + " INTEGER, " +
                        MESSAGE_COLUMN_LAST_SHOWN_DATE + " VARCHAR, " +
                        MESSAGE_COLUMN_NEXT_ALLOWED_SHOW + " VARCHAR, " +
                        MESSAGE_COLUMN_SHOW_COUNT + " INTEGER, " +
                        MESSAGE_COLUMN_MESSAGE_LIMIT + " INTEGER, " +
                        MESSAGE_COLUMN_ROLLING_PERIOD + " SMALLINT, " +
                        MESSAGE_COLUMN_PERIOD_TYPE + " INTEGER, " +
                        MESSAGE_COLUMN_NUMBER_OF_PERIODS + " INTEGER, " +
                        MESSAGE_COLUMN_MESSAGES_PER_PERIOD + " INTEGER, " +
                        MESSAGE_COLUMN_PROXIMITY + " INTEGER, " +
                        MESSAGE_COLUMN_NOTIFY_ID + " INTEGER " +
                        ");");

        // Registration Table
        db.execSQL("CREATE TABLE " + REGISTRATION_TABLE + " (" +
                        REGISTRATION_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        REGISTRATION_COLUMN_PLATFORM + " VARCHAR, " +
                        REGISTRATION_COLUMN_SUBSCRIBER_KEY + " VARCHAR, " +
                        REGISTRATION_COLUMN_APP_ID + " VARCHAR, " +
                        REGISTRATION_COLUMN_TIMEZONE + " INTEGER, " +
                        REGISTRATION_COLUMN_DST_STATUS + " SMALLINT, " +
                        REGISTRATION_COLUMN_TAGS + " VARCHAR, " +
                        REGISTRATION_COLUMN_ATTRIBUTES + " VARCHAR, " +
                        REGISTRATION_COLUMN_PLATFORM_VERSION + " VARCHAR, " +
                        REGISTRATION_COLUMN_PUSH_ENABLED + " SMALLINT, " +
                        REGISTRATION_COLUMN_LOCATION_ENABLED + " SMALLINT, " +
                        REGISTRATION_COLUMN_PROXIMITY_ENABLED + " SMALLINT, " +
                        REGISTRATION_COLUMN_HWID + " VARCHAR, " +
                        REGISTRATION_COLUMN_SYSTEM_TOKEN + " VARCHAR, " +
                        REGISTRATION_COLUMN_DEVICE_ID + " VARCHAR, " +
                        REGISTRATION_COLUMN_APP_VERSION + " VARCHAR, " +
                        REGISTRATION_COLUMN_SDK_VERSION + " VARCHAR, " +
                        REGISTRATION_COLUMN_SIGNED_STRING + " VARCHAR, " +
                        REGISTRATION_COLUMN_LOCALE + " VARCHAR " +
                        ");"
        );

        // Analytics table
        db.execSQL("CREATE TABLE " + ANALYTIC_ITEM_TABLE + " (" +
                        ANALYTIC_ITEM_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        ANALYTIC_ITEM_COLUMN_DATE + " VARCHAR, " +
                        ANALYTIC_ITEM_COLUMN_PRODUCT_TYPE + " INTEGER, " +
                        ANALYTIC_ITEM_COLUMN_TYPE + " INTEGER, " +
                        ANALYTIC_ITEM_VALUE + " INTEGER, " +
                        ANALYTIC_ITEM_READY_TO_SEND + " SMALLINT, " +
                        ANALYTIC_ITEM_EVENT_OBJECT_IDS + " VARCHAR, " +
                        ANALYTIC_ITEM_PAYLOAD + " VARCHAR, " +
                        ANALYTIC_ITEM_REQUEST_ID + " VARCHAR" +
                        ");"
        );

        // Holds at most one row, because the primary key must equal 0.
        db.execSQL("CREATE TABLE " + LOCATION_TABLE + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY CHECK (id = 0), "
                + LATITUDE + " VARCHAR, "
                + LONGITUDE + " VARCHAR "
                + ");"
        );

        // Inbox status table, one integer status per message id.
        db.execSQL("CREATE TABLE " + MESSAGE_INBOX_STATUS_TABLE + " ("
                + MESSAGE_INBOX_COLUMN_MESSAGE_ID + " VARCHAR PRIMARY KEY, "
                + MESSAGE_INBOX_COLUMN_MESSAGE_STATUS + " INTEGER"
                + ");"
        );
    }

    /**
     * Synchronized so that concurrent first calls open the file once and share one handle. That
     * first call is what triggers onCreate, onUpgrade or onDowngrade.
     */
    public synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            database = getWritableDatabase();
        }
        return database;
    }

    /**
     * Each step is guarded by oldVersion < N and they run in ascending order, so a version 1 file
     * runs every step from 2 to 8, while a version 5 file runs only 6, 7 and 8. newVersion is not
     * read, because every step up to version 8 is coded here. Most steps log a failure and replace
     * the table with an empty one instead of throwing, so an upgrade can finish with data lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The version 2 step rebuilds nearly every table, using literal SQL because it needs the
        // column layouts of that version rather than the current constants.
        if (oldVersion < 2) {
            String tag = RegistrationAttributeUpgrade.TAG;

            // move cloud page messages out of the messages table
            try {
                db.beginTransaction();
                // Created with nine columns only; the custom, keys and other message columns are
                // added by the version 5 step.
                db.execSQL("CREATE TABLE cloud_page_messages (id VARCHAR PRIMARY KEY, start_date VARCHAR, end_date VARCHAR, message_type INTEGER, content_type INTEGER, url VARCHAR, subject VARCHAR, read SMALLINT, message_deleted SMALLINT)");
                // Copies only rows with message_type 1 and content_type 2, and the delete below
                // removes exactly the same rows from messages.
                db.execSQL("INSERT INTO cloud_page_messages SELECT id,start_date,end_date,message_type,content_type,url,subject,read,message_deleted FROM messages WHERE message_type=1 AND content_type=2");
                db.execSQL("DELETE FROM messages WHERE message_type=1 AND content_type=2");
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                Logger.errorWithCause(tag, e, "Failed to move Messages to CloudPage Messages table.");
                // The fallback leaves an empty cloud page table and marks the transaction
                // successful, so any rows copied before the failure are dropped, and the messages
                // table keeps those rows unless the delete had already run.
                try {
                    db.execSQL("DROP TABLE IF EXISTS cloud_page_messages");
                    db.execSQL("CREATE TABLE cloud_page_messages (id VARCHAR PRIMARY KEY, start_date VARCHAR, end_date VARCHAR, message_type INTEGER, content_type INTEGER, url VARCHAR, subject VARCHAR, read SMALLINT, message_deleted SMALLINT)");
                    db.setTransactionSuccessful();
                } catch (Exception e2) {
                    Logger.errorWithCause(tag, e2, "Could not create cloud_page_messages table.");
                }
            } finally {
                // The transaction commits only if one of the branches marked it successful;
                // otherwise every statement in this block is rolled back.
                db.endTransaction();
            }

            try {
                // Keeps only messages whose message_type is 5, 3 or 4; any failure is logged and
                // the rebuild below goes ahead.
                db.execSQL("DELETE FROM messages WHERE message_type NOT IN ( 5, 3, 4 )");
            } catch (Exception e) {
                Logger.errorWithCause(tag, e, "Unable to clean unused messages from db.");
            }

            // rebuild the messages table
            try {
                db.beginTransaction();
                // The rename, create, copy and drop sequence keeps only the columns named in the
                // SELECT, so any other column in the old table is removed.
                db.execSQL("ALTER TABLE messages RENAME TO old_messages");
                // This layout still includes has_entered, which the version 4 step removes with
                // the same copy pattern.
                db.execSQL("CREATE TABLE messages (id VARCHAR PRIMARY KEY, alert VARCHAR, sound VARCHAR, open_direct VARCHAR, start_date VARCHAR, end_date VARCHAR, message_type INTEGER, content_type INTEGER, url VARCHAR, custom VARCHAR, keys VARCHAR, period_show_count INTEGER, last_shown_date VARCHAR, next_allowed_show VARCHAR, show_count INTEGER, message_limit INTEGER, rolling_period SMALLINT, period_type INTEGER, number_of_periods INTEGER, messages_per_period INTEGER, proximity INTEGER, has_entered SMALLINT, notify_id INTEGER );");
                db.execSQL("INSERT INTO messages SELECT id, alert, sound, open_direct, start_date, end_date, message_type, content_type, url, custom, keys, period_show_count, last_shown_date, next_allowed_show, show_count, message_limit, rolling_period, period_type, number_of_periods, messages_per_period, proximity, has_entered, notify_id FROM "
                        + "old_messages");
                db.execSQL("DROP TABLE old_messages");
                db.setTransactionSuccessful();
            } catch (Exception e) {
                // The failed transaction is marked and ended first, so that the drop and recreate
                // run in a fresh transaction. The finally block then ends that second transaction.
                db.setTransactionSuccessful();
                // On this path the messages table is recreated empty, so all stored messages are
                // lost.
                db.endTransaction();
                try {
                    db.beginTransaction();
                    db.execSQL("DROP TABLE IF EXISTS messages");
                    db.execSQL("CREATE TABLE messages (id VARCHAR PRIMARY KEY, alert VARCHAR, sound VARCHAR, open_direct VARCHAR, start_date VARCHAR, end_date VARCHAR, message_type INTEGER, content_type INTEGER, url VARCHAR, custom VARCHAR, keys VARCHAR, period_show_count INTEGER, last_shown_date VARCHAR, next_allowed_show VARCHAR, show_count INTEGER, message_limit INTEGER, rolling_period SMALLINT, period_type INTEGER, number_of_periods INTEGER, messages_per_period INTEGER, proximity INTEGER, has_entered SMALLINT, notify_id INTEGER );");
                    db.setTransactionSuccessful();
                } catch (Exception e2) {
                    Logger.errorWithCause(tag, e2, "Unable a create message table.");
                }
                Logger.errorWithCause(tag, e, "Unable to update message table");
            } finally {
                db.endTransaction();
            }

            try {
                db.beginTransaction();
                // Added in the version 2 step as a single-row table; id must be 0.
                db.execSQL("CREATE TABLE location_table (id INTEGER PRIMARY KEY CHECK (id = 0), latitude VARCHAR, longitude VARCHAR );");
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Logger.errorWithCause(tag, e, "Unable to create location table");
            } finally {
                db.endTransaction();
            }

            try {
                // No IF EXISTS here, so if the first table is missing the second drop is skipped;
                // the error is only logged.
                db.execSQL("DROP TABLE beacon_request");
                db.execSQL("DROP TABLE geofence_request");
            } catch (Exception e) {
                Logger.errorWithCause(tag, e, "Unable to drop unused request tables");
            }

            try {
                db.beginTransaction();
                // Regions are always recreated empty and all region-message links are deleted, so
                // region data is never carried through this step.
                db.execSQL("DROP TABLE IF EXISTS regions");
                db.execSQL("CREATE TABLE regions (id VARCHAR PRIMARY KEY, latitude VARCHAR, longitude VARCHAR, radius INTEGER, beacon_guid VARCHAR, beacon_major INTEGER, beacon_minor INTEGER, description VARCHAR, name VARCHAR, location_type INTEGER );");
                db.execSQL("DELETE FROM region_message");
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                // The fallback runs inside the transaction that is still open and commits a fresh,
                // empty pair of tables.
                db.execSQL("DROP TABLE IF EXISTS regions");
                db.execSQL("DROP TABLE IF EXISTS region_message");
                db.execSQL("CREATE TABLE regions (id VARCHAR PRIMARY KEY, latitude VARCHAR, longitude VARCHAR, radius INTEGER, beacon_guid VARCHAR, beacon_major INTEGER, beacon_minor INTEGER, description VARCHAR, name VARCHAR, location_type INTEGER );");
                db.execSQL("CREATE TABLE region_message (id INTEGER PRIMARY KEY AUTOINCREMENT, region_id VARCHAR, message_id VARCHAR );");
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

            // rebuild the registration table and fill in the new device columns
            try {
                db.beginTransaction();
                // Rebuilds registration with device columns; the 15 columns listed below are
                // copied and the rest start as null.
                db.execSQL("ALTER TABLE registration RENAME TO old_registration");
                db.execSQL("CREATE TABLE registration (id INTEGER PRIMARY KEY AUTOINCREMENT, platform VARCHAR, subscriber_key VARCHAR, et_app_id VARCHAR, badge INTEGER, timezone INTEGER, dst SMALLINT, tags VARCHAR, attributes VARCHAR, platform_version VARCHAR, push_enabled SMALLINT, location_enabled SMALLINT, hwid VARCHAR, gcm_sender_id VARCHAR, system_token VARCHAR, device_id VARCHAR, app_version VARCHAR, sdk_version VARCHAR, locale VARCHAR )");
                String columns = "id,platform,subscriber_key,et_app_id,badge,timezone,dst,tags,attributes,platform_version,push_enabled,location_enabled,hwid,gcm_sender_id,locale";
                db.execSQL("INSERT INTO registration (" + columns + ") SELECT " + columns + " FROM old_registration");
                // The update has no where clause, so it writes the current device id, app version
                // and a fixed sdk_version string into every copied row.
                if (DatabaseUtils.queryNumEntries(db, "registration") > 0L) {
                    ContentValues values = new ContentValues(3);
                    values.put("device_id", DeviceInfo.getDeviceId(context));
                    values.put("app_version", AppInfo.getAppVersion(context));
                    values.put("sdk_version", "6.0.1");
                    db.update("registration", values, null, null);
                }
                db.execSQL("DROP TABLE old_registration");
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                Logger.errorWithCause(tag, e, "Unable to update registration table");
                try {
                    // On failure the table is recreated empty and committed, so every registration
                    // row is lost.
                    db.execSQL("DROP TABLE IF EXISTS registration");
                    db.execSQL("CREATE TABLE registration (id INTEGER PRIMARY KEY AUTOINCREMENT, platform VARCHAR, subscriber_key VARCHAR, et_app_id VARCHAR, badge INTEGER, timezone INTEGER, dst SMALLINT, tags VARCHAR, attributes VARCHAR, platform_version VARCHAR, push_enabled SMALLINT, location_enabled SMALLINT, hwid VARCHAR, gcm_sender_id VARCHAR, system_token VARCHAR, device_id VARCHAR, app_version VARCHAR, sdk_version VARCHAR, locale VARCHAR )");
                    db.setTransactionSuccessful();
                } catch (Exception e2) {
                    Logger.errorWithCause(tag, e2, "Unable to create registration table");
                }
            } finally {
                db.endTransaction();
            }

            // remove duplicate attributes from each registration row
            try {
                // Walks every registration row and rewrites its encrypted attributes so that equal
                // entries appear only once.
                db.beginTransaction();
                Cursor cursor = db.rawQuery("SELECT id, attributes FROM registration", null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            try {
                                // A row whose attributes cannot be read, decrypted or deserialized
                                // fails here and is only logged; the loop goes on to the next row.
                                ArrayList list = RegistrationAttributeUpgrade.deserializeAttributes(cipher.decrypt(cursor.getString(cursor.getColumnIndex("attributes"))));
                                Set set = new ArraySet<>();
                                // An empty list leaves the row unchanged, so no update runs for
                                // it.
                                if (!list.isEmpty()) {
                                    // Adds from the last element to the first into an ArraySet,
                                    // which keeps one entry for each group that is equal by equals
                                    // and hashCode. ArraySet does not keep insertion order, so the
                                    // rewritten list order can change.
                                    for (int index = list.size() - 1; index >= 0; index--) {
                                        set.add(list.get(index));
                                    }
                                    ContentValues values = new ContentValues();
                                    values.put("attributes", cipher.encrypt(RegistrationAttributeUpgrade.serializeAttributes(set)));
                                    // Updates by the id of the cursor's current row while the
                                    // cursor is still open on the same table.
                                    db.update("registration", values, "id=?",
                                            new String[]{cursor.getString(cursor.getColumnIndex("id"))});
                                }
                            } catch (Exception e) {
                                Logger.error(tag, "Unable to remove duplicate attributes from row", e);
                            }
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
                // Marked successful even when some rows failed, so the rows that were rewritten
                // are committed.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

            // copy analytic items into the new table layout
            try {
                db.beginTransaction();
                // Rebuilds analytic_item through old_analytic_item, copying row by row so that
                // product type can be derived from the old pi_app_key column.
                db.execSQL("ALTER TABLE analytic_item RENAME TO " + "old_analytic_item");
                // This layout has analytic_types as VARCHAR and no request_id, unlike the onCreate
                // layout and the fallback below, which use analytic_type INTEGER and request_id.
                db.execSQL("CREATE TABLE analytic_item (id INTEGER PRIMARY KEY AUTOINCREMENT, event_date VARCHAR, analytic_product_type INTEGER, analytic_types VARCHAR, value INTEGER, ready_to_send SMALLINT, object_ids VARCHAR, json_payload VARCHAR)");
                Cursor cursor = db.rawQuery("SELECT * FROM old_analytic_item", null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            ContentValues values = new ContentValues();
                            try {
                                values.put("id", Integer.valueOf(cursor.getInt(cursor.getColumnIndex("id"))));
                                values.put("event_date", cursor.getString(cursor.getColumnIndex("event_date")));
                                // Maps pi_app_key to 0 when it is null or empty and to 1
                                // otherwise, so "" gives 0 and "k1" gives 1.
                                values.put("analytic_product_type",
                                        Integer.valueOf(TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("pi_app_key"))) ? 0 : 1));
                                values.put("analytic_types", cursor.getString(cursor.getColumnIndex("analytic_types")));
                                values.put("value", Integer.valueOf(cursor.getInt(cursor.getColumnIndex("value"))));
                                values.put("ready_to_send", Integer.valueOf(cursor.getInt(cursor.getColumnIndex("ready_to_send"))));
                                values.put("object_ids", cursor.getString(cursor.getColumnIndex("object_ids")));
                                values.put("json_payload", cursor.getString(cursor.getColumnIndex("json_payload")));
                                // The original id is inserted explicitly, so existing item ids
                                // keep their values. A row that fails is logged and skipped.
                                db.insert("analytic_item", null, values);
                            } catch (Exception e) {
                                Logger.errorWithCause(tag, e, "Failed to update item in Analytics local storage during upgrade.");
                            }
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
                // Dropped only after every row has been tried; a failed row is not kept anywhere.
                db.execSQL("DROP TABLE old_analytic_item");
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                Logger.errorWithCause(tag, e, "Failed to upgrade Analytics local storage.  Starting fresh.  Some analytics items may have been lost.");
                try {
                    // The fallback uses the current column layout and commits whatever the
                    // transaction holds, so unsent analytic items can be lost.
                    db.execSQL("CREATE TABLE analytic_item (id INTEGER PRIMARY KEY AUTOINCREMENT, event_date VARCHAR, analytic_product_type INTEGER, analytic_type INTEGER, value INTEGER, ready_to_send SMALLINT, object_ids VARCHAR, json_payload VARCHAR, request_id VARCHAR);");
                    db.setTransactionSuccessful();
                } catch (SQLException e2) {
                    Logger.errorWithCause(tag, e2, "Failed to create local storage for Analytics.");
                }
            } finally {
                db.endTransaction();
            }
        }

        // The version 3 step is delegated and runs with no try block here, so any exception it
        // throws ends onUpgrade.
        if (oldVersion < 3) {
            ColumnCleanupUpgrade.apply(db);
        }

        if (oldVersion < 4) {
            // The version 4 step copies messages through messages_temp to drop has_entered, then
            // appends title, mediaUrl and mediaAlt to the end of the table.
            String tag = MessageTableUpgrade.TAG;
            try {
                db.beginTransaction();
                db.execSQL("CREATE TABLE messages_temp (id VARCHAR PRIMARY KEY, alert VARCHAR, sound VARCHAR, open_direct VARCHAR, start_date VARCHAR, end_date VARCHAR, message_type INTEGER, content_type INTEGER, url VARCHAR, custom VARCHAR, keys VARCHAR, period_show_count INTEGER, last_shown_date VARCHAR, next_allowed_show VARCHAR, show_count INTEGER, message_limit INTEGER, rolling_period SMALLINT, period_type INTEGER, number_of_periods INTEGER, messages_per_period INTEGER, proximity INTEGER, notify_id INTEGER);");
                db.execSQL("INSERT INTO messages_temp SELECT id, alert, sound, open_direct, start_date, end_date, message_type, content_type, url, custom, keys, period_show_count, last_shown_date, next_allowed_show, show_count, message_limit, rolling_period, period_type, number_of_periods, messages_per_period, proximity, notify_id FROM messages");
                db.execSQL("DROP TABLE messages");
                db.execSQL("CREATE TABLE messages (id VARCHAR PRIMARY KEY, alert VARCHAR, sound VARCHAR, open_direct VARCHAR, start_date VARCHAR, end_date VARCHAR, message_type INTEGER, content_type INTEGER, url VARCHAR, custom VARCHAR, keys VARCHAR, period_show_count INTEGER, last_shown_date VARCHAR, next_allowed_show VARCHAR, show_count INTEGER, message_limit INTEGER, rolling_period SMALLINT, period_type INTEGER, number_of_periods INTEGER, messages_per_period INTEGER, proximity INTEGER, notify_id INTEGER);");
                db.execSQL("INSERT INTO messages SELECT id, alert, sound, open_direct, start_date, end_date, message_type, content_type, url, custom, keys, period_show_count, last_shown_date, next_allowed_show, show_count, message_limit, rolling_period, period_type, number_of_periods, messages_per_period, proximity, notify_id FROM messages_temp");
                db.execSQL("DROP TABLE messages_temp");
                // ADD COLUMN appends, and existing rows get null in the three new columns.
                db.execSQL("ALTER TABLE messages ADD COLUMN title VARCHAR;");
                db.execSQL("ALTER TABLE messages ADD COLUMN mediaUrl VARCHAR;");
                db.execSQL("ALTER TABLE messages ADD COLUMN mediaAlt VARCHAR;");
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                try {
                    db.execSQL("DROP TABLE IF EXISTS messages");
                    // Fallback: a fresh, empty messages table in the current column order,
                    // committed before the error is logged.
                    db.execSQL("CREATE TABLE messages (id VARCHAR PRIMARY KEY, title VARCHAR, alert VARCHAR, sound VARCHAR, mediaUrl VARCHAR, mediaAlt VARCHAR, open_direct VARCHAR, start_date VARCHAR, end_date VARCHAR, message_type INTEGER, content_type INTEGER, url VARCHAR, custom VARCHAR, keys VARCHAR, period_show_count INTEGER, last_shown_date VARCHAR, next_allowed_show VARCHAR, show_count INTEGER, message_limit INTEGER, rolling_period SMALLINT, period_type INTEGER, number_of_periods INTEGER, messages_per_period INTEGER, proximity INTEGER, notify_id INTEGER);");
                    db.setTransactionSuccessful();
                    Logger.errorWithCause(tag, e, "Unable to update messages table");
                } catch (SQLException e2) {
                    Logger.errorWithCause(tag, e2, "Unable to create messages table");
                }
            } finally {
                db.endTransaction();
            }

            try {
                db.beginTransaction();
                // Existing region rows get null in is_inside, since no default is given.
                db.execSQL("ALTER TABLE regions ADD COLUMN is_inside SMALLINT");
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                try {
                    // Used only if the ALTER failed; if regions already exists this create fails
                    // as well and only the second error is logged.
                    db.execSQL("CREATE TABLE regions (id VARCHAR PRIMARY KEY, latitude VARCHAR, longitude VARCHAR, radius INTEGER, beacon_guid VARCHAR, beacon_major INTEGER, beacon_minor INTEGER, description VARCHAR, name VARCHAR, location_type INTEGER, is_inside SMALLINT );");
                    db.setTransactionSuccessful();
                    Logger.errorWithCause(tag, e, "Unable to update regions table");
                } catch (SQLException e2) {
                    Logger.errorWithCause(tag, e2, "Unable to create regions table");
                }
            } finally {
                db.endTransaction();
            }
        }

        if (oldVersion < 5) {
            String tag = CloudPageColumnUpgrade.TAG;
            try {
                // A query with every argument null selects all columns of cloud_page_messages, and
                // only the cursor's column names are read.
                Cursor cursor = db.query("cloud_page_messages", null, null, null, null, null, null);
                if (cursor != null) {
                    // the table still lacks the message columns
                    if (cursor.getColumnIndex("custom") == -1) {
                        CloudPageColumnUpgrade.addMissingColumns(db);
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                // Any failure in the version 5 step is logged without its cause and the upgrade
                // continues.
                Logger.error(tag, "Failed to update cloud_page_messages table.");
            }
        }

        if (oldVersion < 6) {
            String tag = ProximityColumnUpgrade.TAG;
            try {
                db.beginTransaction();
                // DEFAULT 0 gives every existing registration row proximity_enabled 0 instead of
                // null.
                db.execSQL("ALTER TABLE registration ADD COLUMN proximity_enabled SMALLINT DEFAULT 0");
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                try {
                    Logger.errorWithCause(tag, e, "Unable to update registration table");
                    db.execSQL("DROP TABLE IF EXISTS registration");
                    // Fallback: registration is recreated empty in the version 6 layout and
                    // committed, so every stored registration is lost.
                    db.execSQL("CREATE TABLE registration (id INTEGER PRIMARY KEY AUTOINCREMENT, platform VARCHAR, subscriber_key VARCHAR, et_app_id VARCHAR, timezone INTEGER, dst SMALLINT, tags VARCHAR, attributes VARCHAR, platform_version VARCHAR, push_enabled SMALLINT, location_enabled SMALLINT, proximity_enabled SMALLINT, hwid VARCHAR, system_token VARCHAR, device_id VARCHAR, app_version VARCHAR, sdk_version VARCHAR, locale VARCHAR );");
                    db.setTransactionSuccessful();
                } catch (SQLException e2) {
                    Logger.errorWithCause(tag, e2, "Unable to create registration table");
                }
            } finally {
                db.endTransaction();
            }
        }

        if (oldVersion < 7) {
            // Steps 7 and 8 are delegated and run with no try block here, so their exceptions go
            // straight to SQLiteOpenHelper.
            SchemaUpgradeV7.apply(db);
        }

        if (oldVersion < 8) {
            SchemaUpgradeV8.apply(db);
        }
    }

    /**
     * Called by SQLiteOpenHelper when the file's version is above 8. Instead of migrating down,
     * every table is dropped and recreated empty, and downgraded is set so callers can tell that
     * data was discarded.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.warn(LOG_TAG, "SQLite database being downgraded from %d to %d", oldVersion, newVersion);
        downgraded = true;
        dropAllTables(db);
        onCreate(db);
    }

    /**
     * Looks the name up in sqlite_master with a bound parameter, so only an exact table name
     * matches. A name with no row returns true; if rawQuery returns null the method returns false,
     * meaning the table is treated as present.
     */
    public final boolean isTableMissing(@NonNull String table) {
        SQLiteDatabase db = getDatabase();
        boolean tableNotFound = false;
        Cursor integrityCursor = db.rawQuery("SELECT DISTINCT tbl_name FROM sqlite_master WHERE tbl_name=?", new String[]{table});
        if (null != integrityCursor) {
            tableNotFound = !integrityCursor.moveToFirst();
            integrityCursor.close();
        }

        return tableNotFound;
    }
}
