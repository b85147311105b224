package lormerix.co.smileasy.util;

import org.json.JSONObject;

/* Respuesta de un servicio: "error" o resultado, y el objeto */
public class ResponseDao {

    private final JSONObject json = new JSONObject();

    private Object object;

    public JSONObject getJson() {
        return json;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

}
