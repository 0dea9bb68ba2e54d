/*
 * Mutable holder for one sensor row, with every field kept as text, filled by dao.Project's sensor
 * queries.
 */
package dto;

public class FeedSensores {

    private String id;
    /**
     * Id of the buoy that carries the sensor.
     */
    private String boya;
    /**
     * Holds the type id when filled by GetSensores, e.g. "1", but the type name when filled by
     * GetSensoresByIdBoya, e.g. "temperatura".
     */
    private String tipo;
    private String rango;
    private String comentario;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBoya() {
        return boya;
    }

    public void setBoya(String boya) {
        this.boya = boya;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getRango() {
        return rango;
    }

    public void setRango(String rango) {
        this.rango = rango;
    }

    public String getComentario() {
        return comentario;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }
}
