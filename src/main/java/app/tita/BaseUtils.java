package app.tita;

/**
 * The base of the app's static helper classes.
 */
public class BaseUtils {
}
