/*
 * Integration tests for dao.Project against a local MariaDB Boya database: setUp reloads a fixture
 * before each test, and each test calls Project on that connection and checks the DTO fields it
 * fills. The fixture is shaped for edge cases: a beach with no buoys, a sensor whose type has no
 * tipoSen row and no samples, and samples stored out of time order. The last test counts the
 * server's prepared statements before and after a round of Project calls.
 */
package dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import dto.FeedSample;
import dto.FeedSensores;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ProjectTest {

    private Connection con;
    private final Project project = new Project();

    @Before
    public void setUp() throws Exception {
        // A new connection for each test; tearDown closes it.
        con = DriverManager.getConnection("jdbc:mariadb://localhost:3306/Boya", "root", "");
        try (Statement st = con.createStatement()) {
            // Clearing every table first keeps rows added by earlier tests, such as recorded
            // samples, out of the next one.
            for (String table : new String[] {"playa", "boya", "tipoSen", "sensor", "sample"}) {
                st.executeUpdate("DELETE FROM " + table);
            }
            st.executeUpdate("INSERT INTO playa VALUES (1,'Riazor'),(2,'Orzan'),(3,'Lapas')");
            st.executeUpdate("INSERT INTO boya VALUES (10,'B10',1),(11,'B11',1),(12,'B12',2)");
            st.executeUpdate("INSERT INTO tipoSen VALUES (1,'temperatura'),(2,'salinidad')");
            // Sensor 101 uses type 9, which has no tipoSen row, and it gets no samples below.
            st.executeUpdate("INSERT INTO sensor VALUES (100,10,1,'0-40','surface'),"
                    + "(101,10,9,'0-1','unknown'),(102,11,2,'0-50','deep')");
            // Sample ids are left to the database, so tests only check they are not null; sensor
            // 100's last inserted row is not its newest, so GetSample must pick by fecha, not by
            // insertion.
            st.executeUpdate("INSERT INTO sample (sensor,fecha,valor) VALUES "
                    + "(100,'2026-01-01 10:00:00',18),(100,'2026-01-02 10:00:00',19.5),"
                    + "(100,'2026-01-01 12:00:00',17),(102,'2026-01-02 10:00:00',30)");
        }
    }

    @After
    public void tearDown() throws Exception {
        con.close();
    }

    @Test
    public void getPlayasGivesEveryBeachByAscendingId() throws Exception {
        assertEquals(List.of("1 Riazor", "2 Orzan", "3 Lapas"), project.GetPlayas(con).stream()
                .map(p -> p.getId() + " " + p.getNombre()).collect(Collectors.toList()));
    }

    @Test
    public void getBoyasGivesEveryBuoyByAscendingId() throws Exception {
        assertEquals(List.of("10 B10 1", "11 B11 1", "12 B12 2"), project.GetBoyas(con).stream()
                .map(b -> b.getId() + " " + b.getTag() + " " + b.getPlaya()).collect(Collectors.toList()));
    }

    @Test
    public void getBoyasByIdPlayaGivesOnlyThatBeachsBuoys() throws Exception {
        // Collected into a set, so the order is not checked.
        Set<String> boyas = project.GetBoyasByIdPlaya(con, "1").stream()
                .map(b -> b.getId() + " " + b.getTag()).collect(Collectors.toSet());
        assertEquals(Set.of("10 B10", "11 B11"), boyas);
        assertTrue(project.GetBoyasByIdPlaya(con, "3").isEmpty());
    }

    @Test
    public void getSensoresGivesEveryColumnByAscendingId() throws Exception {
        assertEquals(List.of("100 10 1 0-40 surface", "101 10 9 0-1 unknown", "102 11 2 0-50 deep"),
                project.GetSensores(con).stream().map(s -> s.getId() + " " + s.getBoya() + " "
                        + s.getTipo() + " " + s.getRango() + " " + s.getComentario())
                        .collect(Collectors.toList()));
    }

    @Test
    public void getSensoresByIdBoyaGivesTypeNameAndLeavesOutUnknownType() throws Exception {
        // Buoy 10 carries sensors 100 and 101, but only 100 comes back, with tipo holding the type
        // name.
        ArrayList<FeedSensores> sensores = project.GetSensoresByIdBoya(con, "10");
        assertEquals(1, sensores.size());
        assertEquals("100", sensores.get(0).getId());
        assertEquals("temperatura", sensores.get(0).getTipo());
    }

    @Test
    public void setSensorValueByIdRecordsAStampedSample() throws Exception {
        project.setSensorValueById(con, "102", "21.5");
        // The stamp is set on insert, so it must be newer than 102's fixture sample for this read
        // to return it.
        FeedSample sample = project.GetSample(con, "102");
        assertEquals("102", sample.getSensor());
        assertEquals("21.5", sample.getValue());
        assertNotNull(sample.getFecha());
    }

    @Test
    public void getSampleGivesTheNewestOrAnEmptySample() throws Exception {
        // Sensor 102 has a sample at the same fecha as sensor 100's newest.
        FeedSample sample = project.GetSample(con, "100");
        assertEquals("100", sample.getSensor());
        // The expected fecha keeps a trailing ".0" fraction.
        assertEquals("2026-01-02 10:00:00.0", sample.getFecha());
        assertEquals("19.5", sample.getValue());
        assertNotNull(sample.getId());
        // Sensor 101 has no samples, yet an object still comes back.
        FeedSample none = project.GetSample(con, "101");
        assertNull(none.getId());
        assertNull(none.getSensor());
        assertNull(none.getFecha());
        assertNull(none.getValue());
    }

    @Test
    public void everyJobClosesItsStatement() throws Exception {
        // useServerPrepStmts puts each prepared statement on the server, where Prepared_stmt_count
        // counts it; with cachePrepStmts off, closing one frees it at once.
        try (Connection server = DriverManager.getConnection("jdbc:mariadb://localhost:3306/Boya"
                + "?useServerPrepStmts=true&cachePrepStmts=false", "root", "")) {
            int before = openServerStatements();
            project.GetPlayas(server);
            project.GetBoyas(server);
            project.GetBoyasByIdPlaya(server, "1");
            project.GetSensores(server);
            project.GetSensoresByIdBoya(server, "10");
            project.setSensorValueById(server, "100", "1");
            project.GetSample(server, "100");
            try {
                // A non-numeric value is expected to make the insert fail; the catch lets the
                // count check run.
                project.setSensorValueById(server, "100", "abc");
            } catch (SQLException expected) {
                // A failed insert must close its statement too.
            }
            // Equal counts mean every statement above was closed, the failed insert's included;
            // the count is server-wide, so other clients can shift it.
            assertEquals(before, openServerStatements());
        }
    }

    private int openServerStatements() throws Exception {
        // Read over the test's own connection; the status row is name then value, so column 2
        // holds the count.
        try (Statement st = con.createStatement();
                ResultSet rs = st.executeQuery("SHOW GLOBAL STATUS LIKE 'Prepared_stmt_count'")) {
            rs.next();
            return rs.getInt(2);
        }
    }
}
