/*
 * Mutable holder for one beach row, an id and a name, both kept as text.
 */
package dto;

public class FeedPlayas {

    private String id;
    private String nombre;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
}
