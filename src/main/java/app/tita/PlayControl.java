/*
 * Extends task callbacks with showing a titled dialog and receiving a loaded web source's fields
 * plus a success flag.
 */
package app.tita;

public interface PlayControl extends TaskListener {
    void showDialog(boolean show, String title, String message);

    void showWebSource(boolean success, String name, String url, String searchUrl, String rule, String extra, boolean searchable, int type, int weight, boolean enabled);
}
