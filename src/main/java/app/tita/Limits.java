/*
 * Holds one shared length limit, 65500, which any code can change.
 */
package app.tita;

/**
 * 限制类
 */
public class Limits {

    public static int maxLength = 65500;
}
