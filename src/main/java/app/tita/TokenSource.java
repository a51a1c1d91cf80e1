package app.tita;

public interface TokenSource {

    /**
     * Maps a Java class to its ClassInfo description.
     */
    ClassInfo getClassInfo(Class<?> cls);

}
