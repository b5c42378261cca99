/*
 * Stand-in for Luban 1.1.x (top.zibin.luban, not served): decides which paths get compressed.
 */
package top.zibin.luban;

public interface CompressionPredicate {

    /** False leaves the file at path as it is. */
    boolean apply(String path);
}
