/*
 * Opens one JDBC connection for the whole run and passes it into every Project call;
 * try-with-resources closes it even when a query throws.
 */
package example;

import dao.Project;
import dto.FeedBoyas;
import dto.FeedPlayas;
import dto.FeedSample;
import dto.FeedSensores;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * A caller of dao.Project: records a value when given <idSensor> <valor>, then prints every beach
 * with its buoys, their sensors and each sensor's latest sample.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // Settings come from the db.url, db.user and db.password system properties, falling back
        // to a local MariaDB Boya database as root with an empty password.
        try (Connection con = DriverManager.getConnection(
                System.getProperty("db.url", "jdbc:mariadb://localhost:3306/Boya"),
                System.getProperty("db.user", "root"),
                System.getProperty("db.password", ""))) {
            Project project = new Project();
            // Any other argument count skips the write and only prints; both arguments go through
            // as text, unchecked.
            if (args.length == 2) {
                project.setSensorValueById(con, args[0], args[1]);
            }
            for (FeedPlayas playa : project.GetPlayas(con)) {
                System.out.println("playa " + playa.getId() + " " + playa.getNombre());
                for (FeedBoyas boya : project.GetBoyasByIdPlaya(con, playa.getId())) {
                    System.out.println("  boya " + boya.getId() + " " + boya.getTag());
                    for (FeedSensores sensor : project.GetSensoresByIdBoya(con, boya.getId())) {
                        // One more query per sensor; a sensor with no sample gives an empty
                        // sample, so its line ends in "null null".
                        FeedSample sample = project.GetSample(con, sensor.getId());
                        System.out.println("    sensor " + sensor.getId() + " " + sensor.getTipo()
                                + ": " + sample.getFecha() + " " + sample.getValue());
                    }
                }
            }
        }
    }
}
