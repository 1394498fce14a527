/*
 * Writes FormData rows straight into the table the RecordDao opened, using
 * RecordDao.toContentValues, then reads them back through loadRecords into dao.source and checks
 * ids, fields, nulls and order; the second test shows that the column set follows FormData.type.
 */
package work.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.records.FormData;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The record columns RecordListDialog stores and lists: toContentValues and loadRecords. */
@RunWith(RobolectricTestRunner.class)
public class RecordDaoRecordsTest {
    @Test
    public void personsRoundTripSortedByRecord() {
        RecordDao dao = new RecordDao(RuntimeEnvironment.getApplication(), "person");
        // The test reaches the DAO's database through dao.store and inserts directly, so only
        // toContentValues and loadRecords are under test.
        SQLiteDatabase db = (SQLiteDatabase) dao.store;
        FormData zed = person("Zed Roe", "Zed", "9 Pine Rd", "zed@example.org");
        FormData amy = person("Amy Poe", "Amy", "1 Oak St", null);
        long zedId = db.insert("person", null, RecordDao.toContentValues(zed));
        // Amy is inserted second but must come first, so loadRecords orders by the record column,
        // not by row id.
        long amyId = db.insert("person", null, RecordDao.toContentValues(amy));
        dao.loadRecords();
        List<?> records = (List<?>) dao.source;
        assertEquals(2, records.size());
        FormData first = (FormData) records.get(0);
        FormData second = (FormData) records.get(1);
        assertEquals(amyId, first.id);
        assertEquals("Amy Poe", first.record);
        assertEquals("Amy", first.firstName);
        assertEquals("1 Oak St", first.street);
        // A null field is stored as NULL and read back as null, not as an empty string.
        assertNull(first.email);
        assertEquals(zedId, second.id);
        assertEquals("zed@example.org", second.email);
        dao.loadRecords();                                      // reloading replaces, not appends
        assertEquals(2, records.size());
    }

    @Test
    public void columnsFollowTheTable() {
        FormData boat = new FormData();
        boat.type = "watercraft";
        boat.record = "Blue Bird";
        boat.hullId = "H-1";
        ContentValues values = RecordDao.toContentValues(boat);
        // hull_id is the column toContentValues uses for FormData.hullId in the watercraft table.
        assertEquals("H-1", values.getAsString("hull_id"));
        assertEquals(9, values.size());
        // This DAO opens a watercraft table, matching boat.type, so the same values insert there.
        RecordDao dao = new RecordDao(RuntimeEnvironment.getApplication(), "watercraft");
        ((SQLiteDatabase) dao.store).insert("watercraft", null, values);
        dao.loadRecords();
        assertEquals("H-1", ((FormData) ((List<?>) dao.source).get(0)).hullId);

        boat.type = "boat";                                     // no such table: no columns
        assertEquals(0, RecordDao.toContentValues(boat).size());
    }

    private static FormData person(String record, String first, String street, String email) {
        FormData data = new FormData();
        data.type = "person";
        data.record = record;
        data.firstName = first;
        data.street = street;
        data.email = email;
        return data;
    }
}
