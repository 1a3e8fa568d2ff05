/*
 * Logs a crew in through the app so the local SQLite tables are filled. It then opens the same
 * database with its own helper and reads rows back through the staff, accident and system DAOs.
 * Each test first adds rows directly, then checks the lookups.
 */
package com.galvaro.primeline.database;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.galvaro.primeline.AppHost;
import com.galvaro.primeline.database.dao.AccidentDAO;
import com.galvaro.primeline.database.dao.StaffDAO;
import com.galvaro.primeline.database.dao.SystemDAO;
import com.galvaro.primeline.database.models.Accident;
import com.galvaro.primeline.database.models.Staff;
import com.galvaro.primeline.http.accidentinfomation.response.AccidentArrange;
import com.galvaro.primeline.http.login.response.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tables that a login fills, read back through their DAOs. */
@RunWith(RobolectricTestRunner.class)
public class DAOTest {

    SQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        AppHost.backend();
        AppHost.setUpDevice();
        AppHost.startupMessageRead();
        AppHost.logIn(AppHost.launch(), "yamada", "yamada01!");
        // Uses the same file name and version as the helper in the fragment tests, so this handle
        // reads the rows the login wrote.
        db = new TSQMobileDBOpenHelper(RuntimeEnvironment.getApplication(), "tsq_mobile", null, 6).getWritableDatabase();
    }

    @Test
    public void staffRowsComeBackOnceEachWithTheirPartner() {
        // the crew's partner code also stands under another collecting partner
        db.execSQL("INSERT INTO Partner values(?,?,?)", new String[]{"C2002", "P1001", "南関東 別部署"});
        // a second crew whose auth date was stored blank
        User other = new User();
        other.setUserId("sato");
        other.setDeviceId("DEV-SATO-01");
        other.setPartnerCd("P1001");
        other.setCollectingPartnerCd("C2001");
        StaffDAO staffDAO = new StaffDAO(db);
        staffDAO.insert(other);

        // One staff row from the login plus the inserted one; a join that duplicated rows would
        // give more than two.
        assertEquals(2, staffDAO.FindAll().size());
        // The first row keeps the partner name it had after login.
        assertEquals("北関東ロードサービス 宇都宮営業所", staffDAO.FindAll().get(0).getPartnerName());
        Staff key = new Staff();
        key.setUserId("sato");
        assertEquals("DEV-SATO-01", staffDAO.findbyId(key).getDeviceId());
    }

    @Test
    public void accidentAndSystemLookupsReturnTheStoredRow() {
        AccidentDAO accidentDAO = new AccidentDAO(db);
        // Both rows share arrange number 01, so only the reception number can pick the right one.
        for (String receptionNo : new String[]{"2024061001", "2024061002"}) {
            AccidentArrange arrange = new AccidentArrange();
            arrange.setReceptionNo(receptionNo);
            arrange.setArrangeNo("01");
            arrange.setTroubleContent("content " + receptionNo);
            accidentDAO.insert(arrange);
        }
        Accident key = new Accident();
        key.setReceptionNo("2024061001");
        key.setArrangeNo("01");
        assertEquals("content 2024061001", accidentDAO.findbyId(key).getTroubleContent());

        // The system lookup is called with a null key and is expected to return the stored system
        // row.
        assertEquals("rak-key-7f3a9c21", new SystemDAO(db).findbyId(null).getRakApiKey());
    }
}
