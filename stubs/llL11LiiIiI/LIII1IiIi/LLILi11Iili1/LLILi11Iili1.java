// Stand-in for an obfuscated interface of outside code that the app does not ship (package llL11LiiIiI): a provider
// of one configuration string. The app only implements it (com.syvetor.vipgift.IlLILI1I.EmptyConfigProvider, which
// answers ""); nothing in the tree calls it.
package llL11LiiIiI.LIII1IiIi.LLILi11Iili1;

public interface LLILi11Iili1 {

    String LLILi11Iili1();
}
