package app.api;

/** One setting of the server's answer, read from its element's text (SwitchListener sets it). */
public final class ApiSettings {
    public String value;
}
