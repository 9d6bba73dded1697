package unnamed;

/**
 * The server's answer to the handshake, read by Gson from the JSON fields type and url.
 */
public class Handshake {
    private int type;
    private String url;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
