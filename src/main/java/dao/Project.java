/*
 * Reads rows from the playa, boya, sensor and sample tables through JDBC, maps each row into a DTO
 * from the dto package, and inserts new sample rows. Each method takes the caller's Connection,
 * runs one parameterized PreparedStatement, and closes only that statement, so the connection
 * stays open for the caller to reuse or close. List queries return a new ArrayList in result
 * order, empty when nothing matches. Exceptions are caught only to be rethrown unchanged.
 */
package dao;

import dto.FeedBoyas;
import dto.FeedPlayas;
import dto.FeedSample;
import dto.FeedSensores;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

public class Project {

    /**
     * Lists every playa row ordered by id, copying id and nombre as strings into one FeedPlayas
     * per row.
     */
    public ArrayList<FeedPlayas> GetPlayas(Connection con) throws Exception {
        ArrayList<FeedPlayas> feedData = new ArrayList<FeedPlayas>();
        try (
            PreparedStatement ps =
                    con.prepareStatement("SELECT id,nombre FROM playa ORDER BY id ASC");
        ) {
            // The ResultSet is not a declared resource, but JDBC closes it when the statement is
            // closed at the end of the try block.
            ResultSet rs = ps.executeQuery();
            FeedPlayas feedPlayasObject = null;
            while (rs.next()) {
                feedPlayasObject = new FeedPlayas();
                feedPlayasObject.setId(rs.getString("id"));
                feedPlayasObject.setNombre(rs.getString("nombre"));
                feedData.add(feedPlayasObject);
            }
        } catch (Exception e) {
            throw e;
        }
        return feedData;
    }

    /**
     * Follows the same pattern as GetPlayas over boya, and also carries the playa column as a
     * string.
     */
    public ArrayList<FeedBoyas> GetBoyas(Connection con) throws Exception {
        ArrayList<FeedBoyas> feedData = new ArrayList<FeedBoyas>();
        try (
            PreparedStatement ps =
                    con.prepareStatement("SELECT id,tag,playa FROM boya ORDER BY id ASC");
        ) {
            ResultSet rs = ps.executeQuery();
            FeedBoyas feedBoyasObject = null;
            while (rs.next()) {
                feedBoyasObject = new FeedBoyas();
                feedBoyasObject.setId(rs.getString("id"));
                feedBoyasObject.setTag(rs.getString("tag"));
                feedBoyasObject.setPlaya(rs.getString("playa"));
                feedData.add(feedBoyasObject);
            }
        } catch (Exception e) {
            throw e;
        }
        return feedData;
    }

    /**
     * Binds idPlaya as a parameter rather than concatenating it into the SQL. Only id and tag are
     * copied into each object, and there is no ORDER BY, so row order is whatever the database
     * returns.
     */
    public ArrayList<FeedBoyas> GetBoyasByIdPlaya(Connection con, String idPlaya) throws Exception {
        ArrayList<FeedBoyas> feedData = new ArrayList<FeedBoyas>();
        try (
            PreparedStatement ps =
                    con.prepareStatement("SELECT id,tag,playa FROM Boya.boya WHERE playa=?");
        ) {
            ps.setString(1, idPlaya);
            ResultSet rs = ps.executeQuery();
            FeedBoyas feedBoyasObject = null;
            while (rs.next()) {
                feedBoyasObject = new FeedBoyas();
                feedBoyasObject.setId(rs.getString("id"));
                feedBoyasObject.setTag(rs.getString("tag"));
                feedData.add(feedBoyasObject);
            }
        } catch (Exception e) {
            throw e;
        }
        return feedData;
    }

    public ArrayList<FeedSensores> GetSensores(Connection con) throws Exception {
        ArrayList<FeedSensores> feedData = new ArrayList<FeedSensores>();
        try (
            PreparedStatement ps =
                    con.prepareStatement("SELECT id,boya,tipo,rango,comentario FROM sensor ORDER BY id ASC");
        ) {
            ResultSet rs = ps.executeQuery();
            FeedSensores feedSensorsObject = null;
            while (rs.next()) {
                feedSensorsObject = new FeedSensores();
                feedSensorsObject.setId(rs.getString("id"));
                feedSensorsObject.setBoya(rs.getString("boya"));
                feedSensorsObject.setTipo(rs.getString("tipo"));
                feedSensorsObject.setRango(rs.getString("rango"));
                feedSensorsObject.setComentario(rs.getString("comentario"));
                feedData.add(feedSensorsObject);
            }
        } catch (Exception e) {
            throw e;
        }
        return feedData;
    }

    /**
     * Joins each sensor of the given boya with its tipoSen row, so tipo holds the type's nombre
     * rather than its id. The inner join drops any sensor without a matching tipoSen row.
     */
    public ArrayList<FeedSensores> GetSensoresByIdBoya(Connection con, String idBoya) throws Exception {
        ArrayList<FeedSensores> feedData = new ArrayList<FeedSensores>();
        try (
            PreparedStatement ps =
                    con.prepareStatement("SELECT S.id,S.tipo,S.boya,T.id,T.nombre FROM Boya.sensor S, Boya.tipoSen T WHERE T.id = S.tipo AND S.boya = ? ORDER BY S.id ASC");
        ) {
            ps.setString(1, idBoya);
            ResultSet rs = ps.executeQuery();
            FeedSensores feedSensoresObject = null;
            while (rs.next()) {
                feedSensoresObject = new FeedSensores();
                // Columns are read by their S. and T. prefixes because both tables contribute an
                // id column.
                feedSensoresObject.setId(rs.getString("S.id"));
                feedSensoresObject.setTipo(rs.getString("T.nombre"));
                feedData.add(feedSensoresObject);
            }
        } catch (Exception e) {
            throw e;
        }

        return feedData;
    }

    /**
     * Appends one sample row holding the sensor id and the value as given; this insert does not
     * supply fecha.
     */
    public void setSensorValueById(Connection con, String idSensor, String value) throws Exception {
        try (
            PreparedStatement ps =
                    con.prepareStatement("INSERT INTO Boya.sample (sensor,valor) values (?,?)");
        ) {
            ps.setString(1, idSensor);
            ps.setString(2, value);
            ps.executeUpdate();
        } catch (Exception e) {
            throw e;
        }
    }

    // Returns the most recent sample recorded for the given sensor
    public FeedSample GetSample(Connection con, String idSensor) throws Exception {
        try (
            PreparedStatement ps =
                    con.prepareStatement("SELECT id,sensor,fecha AS fecha ,valor FROM Boya.sample WHERE fecha = (SELECT MAX(fecha) FROM Boya.sample WHERE sensor=?) AND sensor=?");
        ) {
            // The same id is bound twice: once for the MAX(fecha) subquery and once for the outer
            // filter, so only this sensor's rows at its own latest time match.
            ps.setString(1, idSensor);
            ps.setString(2, idSensor);
            ResultSet rs = ps.executeQuery();
            FeedSample feedSampleObject = new FeedSample();
            // If several rows share the latest fecha, each one overwrites the previous and the
            // last row read is returned. If no row matches, the method returns a FeedSample with
            // no fields set rather than null.
            while (rs.next()) {
                feedSampleObject.setId(rs.getString("id"));
                feedSampleObject.setSensor(rs.getString("sensor"));
                feedSampleObject.setFecha(rs.getTimestamp("fecha").toString());
                // valor is read as a float and converted to text, so a stored 21.5 comes back as
                // "21.5".
                feedSampleObject.setValue(String.valueOf(rs.getFloat("valor")));
            }
            return feedSampleObject;
        } catch (Exception e) {
            throw e;
        }
    }
}
