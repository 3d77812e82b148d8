/*
 * Robolectric tests of how Warning rows are stored. One checks the text form of the ALERT column
 * and reading it back, including a warning whose alert is null. The other checks how AlertKey and
 * Warning compare in a HashSet. Database work goes through off because Room rejects main-thread
 * queries.
 */
package persistence;

import static com.lanvarel.redboxsystemanalyzer.activities.warninglist.WarningListActivityTest.off;
import static com.lanvarel.redboxsystemanalyzer.activities.warninglist.WarningListActivityTest.warning;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import androidx.room.Room;

import com.lanvarel.redboxsystemanalyzer.persistence.RedBoxDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class WarningDaoImplTest {
    private final RedBoxDatabase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), RedBoxDatabase.class, "RedBoxSA_db").build();
    private final WarningDao dao = db.getWarningDao();

    @After
    public void close() {
        db.close();
    }

    @Test
    public void storesTheAlertAsTextAndReadsItBack() throws Exception {
        // Built with an alert and then cleared, to check that null is stored and read back as
        // null.
        Warning noAlert = warning(2000, 1, 3, 85, 90);
        noAlert.alert = null;
        off(() -> {
            dao.insert(warning(1000, 3, 1, 38, 52));
            dao.insert(noAlert);
            return null;
        });
        String stored = off(() -> {
            // Raw SQL bypasses the DAO to see the text actually stored; 1000 is the first
            // warning's event date in milliseconds.
            try (Cursor c = db.query("SELECT ALERT FROM WARNINGS WHERE EVENT_DATE = ?", new Object[]{1000})) {
                c.moveToFirst();
                return c.getString(0);
            }
        });
        // Component 3 and type 1 are stored as CPU and TEMPERATURE, then the level, joined by
        // semicolons.
        assertEquals("CPU;TEMPERATURE;38", stored);

        List<Warning> all = off(dao::getAll);
        // get(0) relies on getAll returning the 1000 ms warning first, as it was both inserted
        // first and is the oldest.
        Warning cpu = all.get(0);
        assertEquals(new Date(1000), cpu.eventDate);
        assertEquals(3, cpu.alert.hardwareComponent);
        assertEquals(1, cpu.alert.alertType);
        assertEquals(38, cpu.alert.alertValue);
        assertEquals(52, cpu.detectedValue);
        assertNull(all.get(1).alert);
    }

    @Test
    public void equalAlertKeysAndWarningsMeetInAHashSet() {
        Set<Object> keys = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            AlertKey key = new AlertKey();
            key.component = 4;
            key.type = 1;
            key.level = 35;
            keys.add(key);
            keys.add(warning(3000, 4, 1, 35, 41));
        }
        assertEquals(2, keys.size());
    }
}
