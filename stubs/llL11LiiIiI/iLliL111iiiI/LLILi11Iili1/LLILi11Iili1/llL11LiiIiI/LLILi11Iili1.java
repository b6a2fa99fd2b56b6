// Stand-in for the string decoder that com.syvetor.vipgift.StringDecryptor calls, which is not in the
// first commit. It decodes nothing: for any input it returns an empty string.
package llL11LiiIiI.iLliL111iiiI.LLILi11Iili1.LLILi11Iili1.llL11LiiIiI;

public class LLILi11Iili1 {

    public String LIII1IiIi(byte[] data, byte[] key) {
        return "";
    }
}
