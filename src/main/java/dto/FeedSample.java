/*
 * Mutable holder for one sensor reading; Project.GetSample fills it, and gives back one with every
 * field null when the sensor has no sample.
 */
package dto;

public class FeedSample {

    private String id;
    private String sensor;
    private String fecha;
    /**
     * The reading as text, e.g. "19.5"; it is not parsed here.
     */
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSensor() {
        return sensor;
    }

    public void setSensor(String sensor) {
        this.sensor = sensor;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
