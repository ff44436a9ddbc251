// Stand-in for Luban's CompressionPredicate (top.zibin.luban, not served): the members the app calls.
package top.zibin.luban;

/** Whether the picture at path is compressed (else it is passed on unchanged). */
public interface CompressionPredicate {
    boolean apply(String path);
}
